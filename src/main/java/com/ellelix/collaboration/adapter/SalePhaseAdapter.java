/*
 * Draws a vertical phase timeline in which each row has a name, a connector above, a circle and a
 * connector below. Reached phases (isState true) are blue and the others use bg2. The first row
 * hides its top connector and the last row hides its bottom one. Connectors are then greyed when
 * the neighbouring phase is not reached, so a line stays blue only between two reached phases.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.SalePhaseBean;
import com.ellelix.collaboration.weight.CircleView;

import java.util.List;

public class SalePhaseAdapter extends BaseListAdapter<SalePhaseBean> {

    /**
     * These views are fetched again from the holder on each convert call; the fields only keep the
     * views of the last bound row.
     */
    private TextView phaseNameView;
    private TextView topView, bottomView;
    private CircleView centerView;

    public SalePhaseAdapter(Context context, List<SalePhaseBean> list) {
        super(context, list, R.layout.salephase);
    }

    @Override
    public void convert(CommonViewHolder holder, SalePhaseBean bean) {

        phaseNameView = holder.findView(R.id.phaseName);
        topView = holder.findView(R.id.topImg);
        centerView = holder.findView(R.id.centerImg);
        bottomView = holder.findView(R.id.bottomImg);
        if (bean != null) {
            phaseNameView.setText(bean.getName());
            if (bean.isState()) {
                phaseNameView.setTextColor(context.getResources().getColor(R.color.blue));
                topView.setBackgroundColor(context.getResources().getColor(R.color.blue));
                bottomView.setBackgroundColor(context.getResources().getColor(R.color.blue));
                centerView.setColorId(R.color.blue);
            } else {
                phaseNameView.setTextColor(context.getResources().getColor(R.color.blacktv2));
                topView.setBackgroundColor(context.getResources().getColor(R.color.bg2));
                bottomView.setBackgroundColor(context.getResources().getColor(R.color.bg2));
                centerView.setColorId(R.color.bg2);
            }

            if (holder.getPosition() == 0) {
                topView.setVisibility(View.INVISIBLE);
            } else {
                topView.setVisibility(View.VISIBLE);
            }
            if (holder.getPosition() == dataList.size() - 1) {
                bottomView.setVisibility(View.INVISIBLE);
            } else {
                bottomView.setVisibility(View.VISIBLE);
            }

            // The size-2 bound makes sure a next item exists before reading it; for example, with
            // phases [true, true, false], row 1's bottom connector turns grey because row 2 is not
            // reached.
            if (holder.getPosition() <= dataList.size() - 2 && !dataList.get(holder.getPosition()
                    + 1).isState()) {
                bottomView.setBackgroundColor(context.getResources().getColor(R.color.bg2));
            }

            // The same check applies upwards: in [true, false, true], row 2 gets a grey top
            // connector because row 1 is not reached.
            if (holder.getPosition() >= 1 && !dataList.get(holder.getPosition()
                    - 1).isState()) {
                topView.setBackgroundColor(context.getResources().getColor(R.color.bg2));
            }
        }
    }
}
