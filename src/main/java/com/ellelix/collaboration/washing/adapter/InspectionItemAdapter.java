package com.ellelix.collaboration.washing.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter2;
import com.ellelix.collaboration.weight.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 卫生间检查表: each row is a map with "name", "datas" (the KeyValueBean options) and "checks"
 * (the keys already chosen, comma-separated). One option can be chosen a row; getSelectedValues
 * gives every row that has a choice, mapped to the chosen keys.
 */
public class InspectionItemAdapter extends BaseRecyclerAdapter2<Map> {

    private Map<Map, List<String>> selectedValues = new LinkedHashMap<>();
    private int spanCount = 1;

    public InspectionItemAdapter(Context context, List<Map> items) {
        super(context, R.layout.layout_inspection_item, items);
    }

    /**
     * Number of columns of the grid the rows sit in. In a grid the options go below the name
     * instead of beside it, so narrow cells keep them readable.
     */
    public void setSpanCount(int spanCount) {
        this.spanCount = Math.max(1, spanCount);
    }

    /**
     * Rows in the order they were first chosen or loaded, each with the chosen keys (one key).
     */
    public Map<Map, List<String>> getSelectedValues() {
        return selectedValues;
    }

    @Override
    protected void convert(RecyclerViewHolder holder, final Map item, int position) {
        boolean stacked = spanCount > 1;
        LinearLayout rowLinear = holder.getView(R.id.rowLinear);
        rowLinear.setOrientation(stacked ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        TextView nameView = holder.getView(R.id.nameTv);
        LinearLayout.LayoutParams nameParams = (LinearLayout.LayoutParams) nameView.getLayoutParams();
        nameParams.width = stacked ? LinearLayout.LayoutParams.MATCH_PARENT : 0;
        nameParams.weight = stacked ? 0 : 1;
        nameView.setLayoutParams(nameParams);
        nameView.setText(item.get("name") == null ? "" : item.get("name").toString());

        List<KeyValueBean> options = new ArrayList<>();
        if (item.get("datas") instanceof List) {
            for (Object data : (List) item.get("datas")) {
                if (data instanceof KeyValueBean) {
                    options.add((KeyValueBean) data);
                }
            }
        }

        // Option keys stored on the record ("checks") count as chosen until the user picks
        // another; values that are no option key are ignored.
        if (!selectedValues.containsKey(item) && item.get("checks") != null && !TextUtils.isEmpty(item.get("checks").toString())) {
            List<String> checks = new ArrayList<>();
            for (String key : item.get("checks").toString().split(",")) {
                for (KeyValueBean option : options) {
                    if (key.trim().equals(option.getKey()) && !checks.contains(option.getKey())) {
                        checks.add(option.getKey());
                    }
                }
            }
            if (!checks.isEmpty()) {
                selectedValues.put(item, checks);
            }
        }

        RadioGroup optionGroup = holder.getView(R.id.optionRg);
        optionGroup.setOnCheckedChangeListener(null);
        optionGroup.removeAllViews();
        optionGroup.setOrientation(stacked ? RadioGroup.VERTICAL : RadioGroup.HORIZONTAL);
        List<String> chosen = selectedValues.get(item);
        for (KeyValueBean option : options) {
            RadioButton button = new RadioButton(mContext);
            button.setId(View.generateViewId());
            button.setText(option.getValue());
            button.setTag(option.getKey());
            optionGroup.addView(button);
            if (chosen != null && chosen.contains(option.getKey())) {
                optionGroup.check(button.getId());
            }
        }
        optionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                View button = group.findViewById(checkedId);
                if (button != null && button.getTag() != null) {
                    List<String> keys = new ArrayList<>();
                    keys.add(button.getTag().toString());
                    selectedValues.put(item, keys);
                }
            }
        });
    }
}
