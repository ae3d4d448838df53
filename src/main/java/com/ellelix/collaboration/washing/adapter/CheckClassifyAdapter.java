package com.ellelix.collaboration.washing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.washing.bean.CheckClassifyBean;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter2;
import com.ellelix.collaboration.weight.RecyclerViewHolder;

import java.util.List;

/**
 * 工程验收 check table: one block a classification with a "不涉及" box and its check contents,
 * each answered 合格 ("1") or 不合格 ("2"). The choices are written straight into the beans
 * (content result, classification info "true" when not involved), which the screen sends on save.
 * A read-only table shows the stored answers and takes no input.
 */
public class CheckClassifyAdapter extends BaseRecyclerAdapter2<CheckClassifyBean> {

    public static final String RESULT_QUALIFIED = "1";
    public static final String RESULT_UNQUALIFIED = "2";

    private boolean editable;

    public CheckClassifyAdapter(Context context, List<CheckClassifyBean> classifies, boolean editable) {
        super(context, R.layout.layout_check_classify_item, classifies);
        this.editable = editable;
    }

    @Override
    protected void convert(RecyclerViewHolder holder, final CheckClassifyBean classify, int position) {
        holder.setText(R.id.classifyNameTv, (position + 1) + "." + (classify.getName() == null ? "" : classify.getName()));

        CheckBox notInvolvedBox = holder.getView(R.id.notInvolvedCb);
        // The listener is dropped before the box is set, so binding is not taken for a tap.
        notInvolvedBox.setOnCheckedChangeListener(null);
        notInvolvedBox.setChecked("true".equals(classify.getInfo()));
        notInvolvedBox.setEnabled(editable);
        notInvolvedBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                classify.setInfo(isChecked ? "true" : "false");
            }
        });

        LinearLayout contentLinear = holder.getView(R.id.contentLinear);
        contentLinear.removeAllViews();
        if (classify.getContents() == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (final CheckClassifyBean.CheckContentBean content : classify.getContents()) {
            View row = inflater.inflate(R.layout.layout_check_content_item, contentLinear, false);
            ((TextView) row.findViewById(R.id.contentNameTv)).setText(content.getName());
            RadioGroup statusGroup = (RadioGroup) row.findViewById(R.id.statusRg);
            if (RESULT_QUALIFIED.equals(content.getResult())) {
                statusGroup.check(R.id.qualifiedRb);
            } else if (RESULT_UNQUALIFIED.equals(content.getResult())) {
                statusGroup.check(R.id.unqualifiedRb);
            }
            for (int i = 0; i < statusGroup.getChildCount(); i++) {
                statusGroup.getChildAt(i).setEnabled(editable);
            }
            statusGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    content.setResult(checkedId == R.id.qualifiedRb ? RESULT_QUALIFIED : RESULT_UNQUALIFIED);
                }
            });
            contentLinear.addView(row);
        }
    }
}
