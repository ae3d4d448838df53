/*
 * Binds one sales-report row per SaleReportItemBean: house and customer names, areas and unit
 * prices, amounts in 万, discount, payment, sales group and saler, a contract or subscription date,
 * and the amounts received in the current period. Every value that may be null is shown with a
 * fallback such as "0", "0.00" or an empty string, so no row shows "null" for those fields. When
 * showTotal is set, a second column with cumulative received amounts is filled and shown next to
 * the current-period one.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.HouseSaleReportInfoBean;

import java.util.List;

public class SaleReportInfoAdapter extends BaseListAdapter<HouseSaleReportInfoBean.SaleReportItemBean> {
    /**
     * All these view fields are reassigned at the start of every convert call, so they refer only
     * to the row being bound and hold no state between rows.
     */
    private TextView houseNameView;
    private TextView customerNameView;
    private TextView buildAreaView;
    private TextView buildPriceView;
    private TextView innerAreaView;
    private TextView innerPriceView;
    private TextView saleGroupView;
    private TextView moneyView;
    private TextView amountView;
    private TextView attachView;
    private TextView renovationView;
    private TextView saleView;
    private TextView collectionView;
    private TextView collectedView;
    private TextView discountView;
    private TextView paymentView;
    private TextView dateView;
    private TextView receiverView;
    private TextView depositView;
    private TextView mortgageView;
    private TextView housePriceView;
    private TextView receiverAmountView;
    private TextView receiverView2;
    private TextView depositView2;
    private TextView mortgageView2;
    private TextView housePriceView2;
    private TextView receiverAmountView2;
    private View lineView;
    private View amountLinear;
    /**
     * Read at bind time in convert, so a change affects rows bound afterwards; rows already on
     * screen change only when they are bound again.
     */
    private boolean showTotal=false;
    /**
     * Hands the item list and the row layout id to BaseListAdapter, which calls convert for each
     * row.
     */
    public SaleReportInfoAdapter(Context context, List<HouseSaleReportInfoBean.SaleReportItemBean> items) {
        super(context, items, R.layout.layout_housesaleinfo_item);
    }

    @Override
    public void convert(CommonViewHolder holder, HouseSaleReportInfoBean.SaleReportItemBean item) {
        houseNameView=(TextView)holder.findView(R.id.houseNameTv);
        customerNameView=(TextView)holder.findView(R.id.customerNameTv);
        buildAreaView=(TextView)holder.findView(R.id.buildAreaTv);
        buildPriceView=(TextView)holder.findView(R.id.buildPriceTv);
        innerAreaView=(TextView)holder.findView(R.id.innerAreaTv);
        innerPriceView=(TextView)holder.findView(R.id.innerPriceTv);
        saleGroupView=(TextView)holder.findView(R.id.saleGroupTv);
        moneyView=(TextView)holder.findView(R.id.moneyTv);
        amountView=(TextView)holder.findView(R.id.amountTv);
        attachView=(TextView)holder.findView(R.id.attachTv);
        renovationView=(TextView)holder.findView(R.id.renovationTv);
        saleView=(TextView)holder.findView(R.id.saleTv);
        collectionView=(TextView)holder.findView(R.id.collectionTv);
        collectedView=(TextView)holder.findView(R.id.collectedTv);
        discountView=(TextView)holder.findView(R.id.discountTv);
        paymentView=(TextView)holder.findView(R.id.paymentTv);
        dateView=(TextView)holder.findView(R.id.dateTv);
        receiverView=(TextView)holder.findView(R.id.receiverTv);
        depositView=(TextView)holder.findView(R.id.depositTv);
        mortgageView=(TextView)holder.findView(R.id.mortgageTv);
        housePriceView=(TextView)holder.findView(R.id.housePriceTv);
        receiverAmountView=(TextView)holder.findView(R.id.receiverAmountTv);
        receiverView2=(TextView)holder.findView(R.id.receiverTv2);
        depositView2=(TextView)holder.findView(R.id.depositTv2);
        mortgageView2=(TextView)holder.findView(R.id.mortgageTv2);
        housePriceView2=(TextView)holder.findView(R.id.housePriceTv2);
        receiverAmountView2=(TextView)holder.findView(R.id.receiverAmountTv2);
        lineView=holder.findView(R.id.line);
        amountLinear=holder.findView(R.id.amountLinear);

        // Building and room are joined with three tabs on a single line.
        houseNameView.setText(item.getBuilding()+"\t\t\t"+item.getRoom());
        customerNameView.setText(item.getCustomer());
        // A null area or price shows as 0 with its unit, e.g. a missing build area gives "建面:0㎡".
        buildAreaView.setText("建面:"+(item.getBuildArea()!=null?item.getBuildArea():"0")+"㎡");
        buildPriceView.setText("建单:"+(item.getBuildPrice()!=null?item.getBuildPrice():"0")+"元/㎡");
        innerPriceView.setText("套单:"+(item.getInnerPrice()!=null?item.getInnerPrice():"0")+"元/㎡");
        innerAreaView.setText("套面:"+(item.getInnerArea()!=null?item.getInnerArea():"0")+"㎡");
        // Money values fall back to "0.00" and carry the 万 unit, e.g. a null amount money shows
        // "0.00万".
        moneyView.setText((item.getAmountMoney()!=null?item.getAmountMoney():"0.00")+"万");
        amountView.setText("总价:"+(item.getRoomAmount()!=null?item.getRoomAmount():"0.00")+"万");
        attachView.setText("附属:"+(item.getAttachAmount()!=null?item.getAttachAmount():"0.00")+"万");
        renovationView.setText("装修:"+(item.getRenovationMoney()!=null?item.getRenovationMoney():"0.00")+"万");
        collectionView.setText("代收:"+(item.getCollectionMoney()!=null?item.getCollectionMoney():"0.00")+"万");
        collectedView.setText("已收代收:"+(item.getCollectedMoney()!=null?
                item.getCollectedMoney():"0.00")+"万");
        // Discount falls back to "0" and is shown with a percent sign.
        discountView.setText("折扣:"+(item.getDiscount()!=null?item.getDiscount():"0")+"%");
        // A null payment leaves only the label, with no value after the colon.
        paymentView.setText("付款:"+(item.getPayment()!=null?item.getPayment():""));
        depositView.setText("定金:"+(item.getCurrentDeposit()!=null?
                item.getCurrentDeposit():"0.00")+"万");
        mortgageView.setText("按揭:"+(item.getCurrentMortgage()!=null?
                item.getCurrentMortgage():"0.00")+"万");
        housePriceView.setText("房款:"+(item.getCurrentHouseMoney()!=null?
                item.getCurrentHouseMoney():"0.00")+"万");
        receiverAmountView.setText("合计:"+(item.getCurrentAmount()!=null?
                item.getCurrentAmount():"0.00")+"万");
        saleGroupView.setText(item.getSalerGroup()!=null?item.getSalerGroup():"");
        saleView.setText(item.getSaler()!=null?item.getSaler():"");
        // A non-empty contract date wins and is prefixed 签; otherwise the subscription date is
        // prefixed 认. For example, an empty contract date with a null subscription date shows just
        // "认:".
        dateView.setText(
                !TextUtils.isEmpty(item.getContractDate())?"签:"+item.getContractDate():
                        "认:"+(item.getSubscribeDate()!=null?item.getSubscribeDate():""));

        // The cumulative column is made visible here when showTotal is true. With showTotal
        // false, it is hidden.
        if (showTotal){
            lineView.setVisibility(View.VISIBLE);
            amountLinear.setVisibility(View.VISIBLE);
            // Both column headings are set only in this branch: the current-period receipts on the
            // left and the cumulative receipts on the right.
            receiverView.setText("本期已收");
            receiverView2.setText("累计已收");
            depositView2.setText("定金:"+(item.getTotalDeposit()!=null?
                    item.getTotalDeposit():"0.00")+"万");
            mortgageView2.setText("按揭:"+(item.getTotalMortgage()!=null?
                    item.getTotalMortgage():"0.00")+"万");
            housePriceView2.setText("房款:"+(item.getTotalHouseMoney()!=null?
                    item.getTotalHouseMoney():"0.00")+"万");
            receiverAmountView2.setText("合计:"+(item.getTotalAmount() !=null?
                    item.getTotalAmount() :"0.00")+"万");
        } else {
            lineView.setVisibility(View.GONE);
            amountLinear.setVisibility(View.GONE);
        }

    }

    /**
     * Only stores the flag. The adapter is not refreshed here, so rows change on their next bind.
     */
    public void setShowTotal(boolean showTotal) {
        this.showTotal = showTotal;
    }
}
