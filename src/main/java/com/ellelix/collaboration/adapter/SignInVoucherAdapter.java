/*
 * Binds sign-in voucher beans into recycler rows showing a status badge, class name, staff with
 * days, voucher date and remark; the remark row appears only when there is remark text.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.SignInVoucherListBean;
import com.ellelix.collaboration.weight.BorderTextView;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter2;
import com.ellelix.collaboration.weight.RecyclerViewHolder;

import java.util.List;

public class SignInVoucherAdapter extends BaseRecyclerAdapter2<SignInVoucherListBean.SignInVoucherBean> {
    public SignInVoucherAdapter(Context ctx, List<SignInVoucherListBean.SignInVoucherBean> datas) {
        super(ctx,R.layout.layout_item_signinvoucher, datas);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, SignInVoucherListBean.SignInVoucherBean item, int position) {
        BorderTextView statusTv = (BorderTextView) holder.getView(R.id.statusTv);
        statusTv.setText(item.getStatus());
        // Blue only when the status equals the exact literal 有效; any other status, null included,
        // is red.
        statusTv.setBackgroundColor("有效".equals(item.getStatus()) ? "#028BE6" : "#FF6666");
        holder.setText(R.id.classNameTv, item.getClassName());
        // Tabs separate staff and days; string concatenation prints a null field as "null".
        holder.setText(R.id.infoTv, item.getStaff() + "\t\t" + item.getDays());
        holder.setText(R.id.dateTv, item.getVoucherDate());
        holder.setText(R.id.remarkTv, item.getRemark());
        // Hidden when the remark is null or empty.
        holder.setVisible(R.id.remarkTv, !TextUtils.isEmpty(item.getRemark()));
    }
}
