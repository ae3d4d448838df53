/*
 * Displays a local document in a TbsReaderView placed at the top of the root layout, with either a
 * confirmation checkbox or, for PDF files, a print button. The path comes from the "filePath"
 * extra. When "checkRemark" is non-empty, the checkbox shows that text and reports each change to
 * the listener held by TbsReaderHelper. Otherwise the print control appears only for paths ending
 * in ".pdf". Errors during setup are caught and printed, which leaves the screen partly built.
 */
package com.ellelix.collaboration.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.utils.PrintHelper;
import com.ellelix.collaboration.utils.TbsReaderHelper;
import com.ellelix.collaboration.utils.LogUtils;
import com.tencent.smtt.sdk.TbsReaderView;

public class TbsWebActivity extends AppCompatActivity implements TbsReaderView.ReaderCallback {

    private ViewGroup root;
    private TbsReaderView reader;
    private String filePath = null;
    private CheckBox checkBox;
    private TextView printView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tbs_web);
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        root = (ViewGroup) findViewById(R.id.root);
        printView = (TextView)findViewById(R.id.printTv);
        printView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // filePath is read when the button is clicked, so it holds the value assigned
                // further down in onCreate.
                PrintHelper.printFile(TbsWebActivity.this, filePath);
            }
        });
        try {

            filePath = getIntent().getStringExtra("filePath");
            checkBox = (CheckBox) findViewById(R.id.checkbox);
            String checkRemark = getIntent().getStringExtra("checkRemark");
            LogUtils.warn("checkRemark", checkRemark + "--" + filePath);
            if (!TextUtils.isEmpty(checkRemark)) {
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setText(checkRemark);
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        // Every change is reported. Once checked, the box hides itself, so it
                        // cannot be unchecked afterwards.
                        TbsReaderHelper.getInstance().getListener().onChanged(b);
                        if (b) {
                            checkBox.setVisibility(View.GONE);
                        }
                    }
                });
            } else {
                checkBox.setVisibility(View.GONE);
                // The comparison ignores case, so "Report.PDF" also shows the print button.
                if (filePath != null && filePath.toLowerCase().endsWith(".pdf")) {
                    printView.setVisibility(View.VISIBLE);
                }
            }
            reader = new TbsReaderView(this, this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.weight = 1;
            // Index 0 places the reader above the other children, and weight 1 lets it fill the
            // space the siblings leave.
            root.addView(reader, 0, params);
            TbsReaderHelper.getInstance().openDocument(filePath, reader);
            reader.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);

            reader.getChildCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCallBackAction(Integer integer, Object o, Object o1) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the reader when the screen is destroyed.
        reader.onStop();
    }


}
