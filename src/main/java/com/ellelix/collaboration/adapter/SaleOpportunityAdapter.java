package com.ellelix.collaboration.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.SimpleSwipeListener;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.customer.DistributeActivity;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.CustomerBean;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.bean.StaffBean;
import com.ellelix.collaboration.fragment.ConsultCustomerFragment;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.BorderTextView;
import app.base.common.listener.CheckedListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Binds sales-opportunity rows. Each row shows the customer, the lead source, an HTML line with
 * project, salesperson and public-pool marker, the opportunity name, the contact, a coloured level
 * badge, a masked phone and a date chosen by dateFilter. A swipe menu offers distribute, which
 * opens DistributeActivity, and pin, which calls the setTopProperty service and then flips the
 * local flag and refreshes. A long press, when swiping is enabled, switches a selection mode
 * together with the fragment's add icon, district view and popups. In that mode checkboxes appear
 * and checkedOppos collects the checked items. One shared swipe listener tracks the single open
 * row so that opening another row closes it.
 */
public class SaleOpportunityAdapter extends BaseListAdapter<SaleOppoBean> implements View.OnClickListener {

    private ConsultCustomerFragment fragment;

    /**
     * These view fields are reassigned on every bind, so they point at the last bound row. Click
     * handling reads rows from tags, never from these fields.
     */
    private BorderTextView phaseView;
    private TextView districtView, toppingView;
    private View topIcon;
    private View itemView;
    private SwipeLayout swipeLayout;
    private SwipeLayout openLayout;
    private CheckedListener checkListener;

    private CustomerBean customer;
    private StaffBean sales;

    private SaleOppoBean selectedItem;
    private SaleOppoBean.SaleOpporunityVO saleOpporunity;

    private CheckBox checkBox;
    /**
     * getSelectedList returns this same list, so callers see later check changes; setSelectedList
     * replaces it outright.
     */
    private ArrayList<SaleOppoBean> checkedOppos = new ArrayList<>();

    // 是否可以左滑、选择
    private boolean swipeEnabled = false;
    /**
     * Changed by a long press or by setSelectMode, and read on every bind.
     */
    private boolean selectMode;

    private DelImageResultBean delImageResultBean = new DelImageResultBean();

    //监听滑动打开情况，所有条目共用一个监听
    private final SimpleSwipeListener openListener = new SimpleSwipeListener() {
        @Override
        public void onStartOpen(SwipeLayout layout) {//关闭上一个打开的条目
            // Only a row that is still fully open is closed, and the record is cleared either way
            // that branch runs.
            if (openLayout != null && openLayout.getOpenStatus() == SwipeLayout.Status.Open) {
                openLayout.close();
                openLayout = null;
            }

        }

        @Override
        public void onOpen(SwipeLayout swipeLayout) {
            // The record is cleared first, so it is set only when the layout really reports Open.
            openLayout = null;
            if (swipeLayout.getOpenStatus() == SwipeLayout.Status.Open)
                openLayout = swipeLayout;//记录打开的条目
        }
    };

    private String dateFilter = null; // 时间过滤，是更倾向于那个时间

    public SaleOpportunityAdapter(Activity context, List<SaleOppoBean> list) {
        super(context, list, R.layout.layout_saleopporunity_list);

    }

    @Override
    public void convert(CommonViewHolder vh, SaleOppoBean item) {
        // Every item must carry a non-null add-info value object, as it is dereferenced here.
        saleOpporunity = item.getAddInfo().getValueObject();
        customer = saleOpporunity.getCustomer();
        sales = saleOpporunity.getSales();
        // The customer object's name is used when present; otherwise the item's plain customer
        // string is shown.
        vh.setText2(R.id.cusName, customer != null ? customer.getName() : item.getCustomer());
        vh.setText2(R.id.obtainTypeTv, item.getObtainType()); // 线索来源
        String proInfo = "";
        if (saleOpporunity.getProject()!=null){
            // For example, project "P", salesperson "S" and publicGroup "true" give <span><font
            // color="#666666">P&nbsp;&nbsp;</font>S<font
            // color="#FF6100">&nbsp;&nbsp;公池</font></span>.
            proInfo += "<font color=\"#666666\">"+item.getProject()+"&nbsp;&nbsp;</font>";
        }
        proInfo+=sales != null ? sales.getName() : item.getSales();
        proInfo = "true".equals(item.getSaleGroup$$publicGroup())?proInfo+"<font color=\"#FF6100\">&nbsp;&nbsp;公池</font>":proInfo;
        ((TextView) vh.findView(R.id.proInfoTv)).setText(Html.fromHtml("<span>"+proInfo+"</span>"));
        String oppoName = "";
        if (!TextUtils.isEmpty(saleOpporunity.getName()))
            oppoName = saleOpporunity.getName();
        // A null or empty opportunity name hides its view.
        vh.findView(R.id.oppoName).setVisibility(TextUtils.isEmpty(oppoName) ? View.GONE : View.VISIBLE);
        vh.setText2(R.id.oppoName, oppoName);

        TextView contactView = (TextView) vh.findView(R.id.contact);
        if (!TextUtils.isEmpty(item.getCustomer$$contact())) {
            contactView.setVisibility(View.VISIBLE);
            contactView.setText(item.getCustomer$$contact()); // 联系人名
        } else {
            contactView.setVisibility(View.GONE);
        }
        vh.setText2(R.id.phaseName, item.getOpporunityLevel());
        phaseView = (BorderTextView) vh.findView(R.id.phaseName);
        phaseView.setBackgroundColor(BaseApplication.levelColors.get(item.getOpporunityLevel()));
        // The phone is always shown masked.
        vh.setText2(R.id.phone, "********");
        // For example, a filter containing "endDate" with a non-empty last contact date shows that
        // date; a null filter or an empty last contact date shows the first date.
        vh.setText2(R.id.date, dateFilter != null && dateFilter.contains("endDate")
                && !TextUtils.isEmpty(item.getLastcontactDate()) ? item.getLastcontactDate() : item.getFirstDate());

        districtView = (TextView) vh.findView(R.id.districtTv);
        // Each clickable view carries its item under its own id, which onClick reads back after
        // matching that id.
        districtView.setTag(R.id.districtTv, item);
        districtView.setOnClickListener(this);

        toppingView = (TextView) vh.findView(R.id.toppingTv);
        toppingView.setTag(R.id.toppingTv, item);
        toppingView.setOnClickListener(this);

        topIcon = vh.findView(R.id.topIv);
        topIcon.setVisibility("true".equals(item.getTopping()) ? View.VISIBLE : View.GONE);
        toppingView.setText("true".equals(item.getTopping()) ? "取消置顶" : "置顶");

        checkBox = (CheckBox) vh.findView(R.id.checkbox);
        swipeLayout = (SwipeLayout) vh.findView(R.id.swipelayout);
        swipeLayout.setTag(R.id.swipelayout, item);
        swipeLayout.setSwipeEnabled(swipeEnabled);
        // The pin view also carries its row's SwipeLayout, so a successful pin closes the row that
        // was tapped.
        toppingView.setTag(R.id.swipelayout, swipeLayout);

        itemView = vh.findView(R.id.itemLinear);
        itemView.setTag(R.id.itemLinear, item);
        if (checkListener == null)
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // With swiping disabled the press is not consumed; otherwise selection mode
                    // toggles and every row is rebound to show or hide its checkbox.
                    if (swipeEnabled) {
                        if (fragment != null) {
                            if (selectMode) {
                                selectMode = false;
                                notifyDataSetChanged();
                                fragment.addIv.setVisibility(View.VISIBLE);
                                fragment.filterPopup.dismiss();
                            } else {
                                selectMode = true;
                                notifyDataSetChanged();
                                fragment.addIv.setVisibility(View.GONE);
                                fragment.district.setVisibility(View.VISIBLE);
                                fragment.showCheckPopup(SaleOpportunityAdapter.this);
                            }
                        }
                        return true;
                    } else return false;
                }
            });
        // Rows are recycled, so the check state is rebuilt from checkedOppos on every bind, and
        // swiping is turned off while selecting.
        if (selectMode) {
            swipeLayout.setSwipeEnabled(false);
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(checkedOppos.contains(item));
            checkBox.setTag(R.id.checkbox, item);
            checkBox.setOnClickListener(this);
        } else {
            swipeLayout.setSwipeEnabled(true);
            // The distribute action is hidden whenever swiping is disabled through
            // setSwipeEnabled.
            if (!swipeEnabled) districtView.setVisibility(View.GONE);
            checkBox.setVisibility(View.GONE);

            //监听滑动打开情况
            swipeLayout.removeSwipeListener(openListener);
            swipeLayout.addSwipeListener(openListener);
        }
    }

    public ArrayList<SaleOppoBean> getSelectedList() {
        return checkedOppos;
    }

    public ArrayList<SaleOppoBean> getAllItems() {
        // Returns a new list, so callers can change it without changing the adapter's data.
        return new ArrayList<>(dataList);
    }

    public void setSelectMode(boolean selectMode) {
        // Does not refresh the list; rows change only at their next bind.
        this.selectMode = selectMode;
    }

    @Override
    public void onClick(final View view) {
        if (R.id.districtTv == view.getId()) {
            selectedItem = (SaleOppoBean) view.getTag(R.id.districtTv);
            Intent intent = new Intent(context, DistributeActivity.class);
            // The whole item is passed to the distribute screen as the "saleOpporunity" extra.
            intent.putExtra("saleOpporunity", selectedItem);
            context.startActivity(intent);
        }

        if (R.id.toppingTv == view.getId()) {
            selectedItem = (SaleOppoBean) view.getTag(R.id.toppingTv);
            // The item is copied to a final local so the async success handler flips the one that
            // was tapped, even if selectedItem changes meanwhile.
            final SaleOppoBean toppingItem = selectedItem;
            JSONArray parms = new JSONArray();
            parms.put("SaleOpporunity");
            parms.put(selectedItem.getOid());
            // "0" unpins an item whose flag is "true"; "1" pins any other value, including null.
            parms.put("true".equals(selectedItem.getTopping()) ? "0" : "1");
            ApiRequests.invokeService(context, "setTopProperty", parms, delImageResultBean, new BaseMessageHandler() {
                @Override
                public void onSuccess(Message msg) {
                    // The flag flips "true" to "false" and anything else to "true", the same rule
                    // used for the request.
                    toppingItem.setTopping("true".equals(toppingItem.getTopping()) ? "false" : "true");
                    ViewUtils.showToastText("操作成功!", context);
                    swipeLayout = (SwipeLayout) view.getTag(R.id.swipelayout);
                    swipeLayout.close();
                    notifyDataSetChanged();
                }
            });
        }

        // CheckBox toggles before the click listener runs, so isChecked already holds the new
        // state when it is read here.
        if (view instanceof CheckBox) {
            selectedItem = (SaleOppoBean) view.getTag(R.id.checkbox);
            checkBox = (CheckBox) view;
            if (selectedItem != null) {
                if (checkBox.isChecked()) {
                    checkedOppos.add(selectedItem);
                } else {
                    checkedOppos.remove(selectedItem);
                }
            }
        }
    }

    public void setSelectedList(ArrayList<SaleOppoBean> list){
        this.checkedOppos = list;
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        // Read on the next bind and on each long press.
        this.swipeEnabled = swipeEnabled;
    }

    public void setFragment(ConsultCustomerFragment fragment) {
        this.fragment = fragment;
    }

    public void setDateFilter(String filter) {
        this.dateFilter = filter;
    }

}
