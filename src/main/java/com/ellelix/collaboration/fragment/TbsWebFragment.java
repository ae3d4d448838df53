/*
 * Opens a file in a TbsReaderView and can show a checkbox whose state is reported to the shared
 * TbsReaderHelper listener. The file path and the checkbox label both come from the fragment
 * arguments. The reader is placed first in the layout's root group and handed to TbsReaderHelper
 * to open the file, and it is stopped when the fragment's view is destroyed.
 */
package com.ellelix.collaboration.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.utils.TbsReaderHelper;
import com.tencent.smtt.sdk.TbsReaderView;

public class TbsWebFragment extends Fragment implements TbsReaderView.ReaderCallback {
    TbsReaderView readerView = null;
    ViewGroup rootView = null;
    CheckBox checkBox = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The local rootView shadows the field: the field holds the inner root group that receives
        // the reader, while this inflated view is what the method returns.
        View rootView = inflater.inflate(R.layout.activity_tbs_web, null);
        this.rootView = (ViewGroup) rootView.findViewById(R.id.root);
        try {
            String filePath = getArguments().getString("filePath");
            checkBox = (CheckBox) rootView.findViewById(R.id.checkbox);
            String checkRemark = getArguments().getString("checkRemark");
            // With an empty or absent remark, the checkbox keeps its layout state and gets no
            // listener.
            if (!TextUtils.isEmpty(checkRemark)) {
                checkBox.setText(checkRemark);
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        TbsReaderHelper.getInstance().getListener().onChanged(isChecked);
                        // Every change is forwarded, but the box is hidden as soon as it becomes
                        // checked.
                        if (isChecked) {
                            checkBox.setVisibility(View.GONE);
                        }
                    }
                });
            }

            readerView = new TbsReaderView(getContext(), this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // Index 0 puts the reader ahead of the other children, and weight 1 lets it take the
            // space they leave.
            params.weight = 1;
            this.rootView.addView(readerView, 0, params);
            TbsReaderHelper.getInstance().openDocument(filePath, readerView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

    @Override
    public void onCallBackAction(Integer actionType, Object args, Object result) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // readerView stays null if construction failed, hence the check.
        if (readerView != null) {
            readerView.onStop();
        }
    }
}
