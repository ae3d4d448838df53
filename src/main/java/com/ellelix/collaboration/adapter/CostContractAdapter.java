/*
 * Binds each cost-contract bean to a row of the contract item layout. Subject, contract,
 * department, date and counterpart texts are filled the same way for every row. The money texts
 * take one of two layouts, chosen by the showChange flag. The change-aware layout packs several
 * amounts into combined lines and hides the separate should-pay and paid views. The default layout
 * gives each amount its own view and makes those views visible again.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.view.View;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.CostContractInfoBean;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter2;
import com.ellelix.collaboration.weight.RecyclerViewHolder;

import java.util.List;

public class CostContractAdapter extends BaseRecyclerAdapter2<CostContractInfoBean.CostContractBean> {
    public CostContractAdapter(Context context, List<CostContractInfoBean.CostContractBean> list) {
        super(context, R.layout.layout_cost_contract_item,list);
    }

    /**
     * Read on every convert call. A recycled row may have last passed through either branch, so
     * each branch sets the visibility of both shouldPayTv and payedTv itself.
     */
    boolean showChange = false;
    @Override
    protected void convert(RecyclerViewHolder holder, CostContractInfoBean.CostContractBean bean, int position) {
        // Code and account name are joined by a colon and a tab, so code 5001 and name X give
        // "5001:\tX".
        holder.setText(R.id.subjectTv, bean.getCode()+":\t"+bean.getFacctname());
        holder.setText(R.id.contractTv, bean.getContractname());
        holder.setText(R.id.contractIdTv, bean.getContractID());
        holder.setText(R.id.deptTv, bean.getDutydepartment() + "." + bean.getGestor());
        holder.setText(R.id.dateTv, bean.getGestDate());
        holder.setText(R.id.partBTv, bean.getPartb());

        if (showChange){
            // A null amount concatenates as the text "null", and replaceAll turns it into "0.00".
            // With total null, signed amount 100 and change null, the line ends "0.00（100 +
            // 0.00）".
            holder.setText(R.id.moneyTv, ("合同金额（签约+变更）:"+ bean.getContractTotal()+"（"+bean.getContractAmount()+" + "+bean.getAlteramount()+"）").replaceAll("null", "0.00"));
            holder.setText(R.id.productValueTv, ("预估变更:"+ bean.getEstimate()+"\t\t产值:"+bean.getProducevalue()+"\t\t结算金额:" + bean.getSettleAmount()).replaceAll("null", "0.00"));
            holder.getView(R.id.shouldPayTv).setVisibility(View.GONE);
            holder.setText(R.id.applyPayTv, ("预估/结算金额:"+ bean.getEstimateSettle()+"\t\t已付款金额:"+bean.getPayment()+"\t\t合同付款申请:" + bean.getContractPayment()+"\n"+"已付款:"+bean.getHavePayment()+"\t\t累计已发生:0").replaceAll("null", "0.00"));
            holder.getView(R.id.payedTv).setVisibility(View.GONE);
        }else {
            // No replaceAll runs in this branch. Only the amounts below are checked for null, and
            // each one falls back to "0".
            holder.setText(R.id.moneyTv, "合同金额（签约+变更）:\t" + bean.getContractalter() + "（" + bean.getContractAmount() + " + " + bean.getAlteramount() + "）");
            holder.setText(R.id.productValueTv, "产值:\t" + (bean.getProducevalue()==null?"0":bean.getProducevalue()));
            holder.getView(R.id.shouldPayTv).setVisibility(View.VISIBLE);
            holder.setText(R.id.shouldPayTv, "应付款:\t" + (bean.getSumpresscontractmoney()==null?"0":bean.getSumpresscontractmoney()));
            holder.setText(R.id.applyPayTv, "付款申请金额:\t" + (bean.getPaymentplanamount()==null?"0":bean.getPaymentplanamount()));
            holder.getView(R.id.payedTv).setVisibility(View.VISIBLE);
            holder.setText(R.id.payedTv, "已付款:\t" + (bean.getAmountpaid()==null?"0":bean.getAmountpaid()));
        }
    }

    /**
     * Only stores the flag. Rows already on screen keep their old layout until they are bound
     * again.
     */
    public void setShowChange(boolean showChange) {
        this.showChange = showChange;
    }
}
