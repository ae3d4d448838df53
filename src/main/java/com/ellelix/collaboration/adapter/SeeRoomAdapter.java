/*
 * Lists room viewing records. Each row shows the room, the tracer and the trace date in grey, then
 * a line with the area in square metres followed by the unit price and total, unless
 * setShowPriceInfo(false) was called.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.SeeRoomBean;

import java.util.List;

public class SeeRoomAdapter extends BaseListAdapter<SeeRoomBean> {

    /**
     * Fields reused as scratch space for the row currently being bound.
     */
    String area, price, total;
    boolean showPriceInfo = true;

    public SeeRoomAdapter(Context context, List<SeeRoomBean> list) {
        super(context, list, R.layout.cushistory);
    }

    @Override
    public void convert(CommonViewHolder holder, SeeRoomBean bean) {

        holder.setText2(R.id.customerName, bean.getRoom());
        holder.setText2(R.id.xsyname, bean.getTracePeople());
        holder.setText2(R.id.clientphone, bean.getTraceDate());
        holder.setTextColor2(R.id.clientphone,context.getResources().getColor(R.color.graytv));
        holder.findView(R.id.clientphone).setVisibility(View.VISIBLE);

        area = bean.getArea();
        price = bean.getPrice();
        total = bean.getTotal();
        String price2 = "";
        // Empty values print as "0", so area "90" with no price or total gives
        // "90平米\t\t0元/㎡\t\t0元\t\t", and with price info hidden only "90平米\t\t" remains.
        price2 += (TextUtils.isEmpty(price) ? "0" : price) + "元/㎡\t\t";
        price2 += (TextUtils.isEmpty(total) ? "0" : total) + "元\t\t";
        if (!showPriceInfo) {
            price2 = "";
        }

        holder.setText2(R.id.dateTv, (TextUtils.isEmpty(area) ? "0" : area)+"平米\t\t"+price2);
    }

    public void setShowPriceInfo(boolean showPriceInfo) {
        this.showPriceInfo = showPriceInfo;
    }

}
