/*
 * Shows a grouped list of sale contracts, customers or rooms, chosen by the title passed in the
 * intent, and opens the matching detail screen when a row is tapped. getLayoutId stores classCode,
 * filter and title from the intent. initView sends them to "getHomeDetailInfoByTypeFilter" with an
 * empty bean picked by title. dataHandler then keeps the returned list and installs the matching
 * expandable adapter. The activity serves as that adapter's row click listener and as the list's
 * pinned header source, which reads the same stored list and title.
 */
package com.ellelix.collaboration.activity.sale;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.ui.listener.OnChildClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.activity.customer.CusOppoDetailActivity;
import com.ellelix.collaboration.activity.house.HouseDetailActivity;
import com.ellelix.collaboration.activity.house.SubscribeActivity;
import com.ellelix.collaboration.adapter.HomeCusExAdapter;
import com.ellelix.collaboration.adapter.HomeRoomExAdapter;
import com.ellelix.collaboration.adapter.SaleContactExpandableAdapter;
import com.ellelix.collaboration.bean.HomeCustomerInfoBean;
import com.ellelix.collaboration.bean.HomeRoomInfoBean;
import com.ellelix.collaboration.bean.HomeSaleContaceInfoBean;
import com.ellelix.collaboration.bean.MyTag;
import com.ellelix.collaboration.bean.RoomBean;
import com.ellelix.collaboration.bean.SaleContactBean;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.CircleView;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

import org.json.JSONArray;

public class ContactListActivity extends Base2Activity implements PinnedHeaderExpandableListView.OnHeaderUpdateListener, OnChildClickListener {


    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.title_leftlinear)
    AutoLinearLayout titleLeftlinear;
    @BindView(R.id.title_Text)
    TextView titleText;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.title_rightlinear)
    AutoLinearLayout titleRightlinear;
    @BindView(R.id.titleLine)
    View titleLine;
    @BindView(R.id.dataExpandableLv)
    PinnedHeaderExpandableListView dataExpandableLv;
    /**
     * Built from the first header view passed to updatePinnedHeader and reused for every later
     * update.
     */
    private ViewHolder headerHolder;
    private String groupName;
    private String groupCountText;
    private String classCode;
    /**
     * One of these empty beans is handed to the request in initView, and onSuccess dispatches on
     * the class of msg.obj, so the three bean types must stay distinct.
     */
    private HomeSaleContaceInfoBean saleContactInfo = new HomeSaleContaceInfoBean();
    /**
     * Each of these lists is set only when a response of its bean type arrives; until then it is
     * null, which updatePinnedHeader checks.
     */
    private List<HomeSaleContaceInfoBean.ResultBean> saleContacts;
    private List<HomeCustomerInfoBean.ResultBean> customers;
    private List<HomeRoomInfoBean.ResultBean> rooms;

    private String title;
    private String filter;
    private HomeRoomInfoBean roomInfo = new HomeRoomInfoBean();
    private HomeCustomerInfoBean customerInfo = new HomeCustomerInfoBean();
    /**
     * Holds whichever bean initView picks by title before sending the request.
     */
    private MyTag currentData;

    /**
     * Every successful response stores its result list and sets a new adapter, so a repeated
     * response replaces what the list shows rather than adding to it.
     */
    private BaseMessageHandler dataHandler = new BaseMessageHandler() {
        @Override
        public void onSuccess(Message msg) {
            if (msg.obj instanceof HomeSaleContaceInfoBean) {
                saleContactInfo = (HomeSaleContaceInfoBean) msg.obj;
                saleContacts = saleContactInfo.getResult();
                SaleContactExpandableAdapter adapter = new SaleContactExpandableAdapter(saleContacts, ContactListActivity.this);
                // Room details are shown only for the titles "诚意认购", "房屋认购" and "房屋签约"; any other
                // sale title, such as "租赁合同", gets them hidden.
                adapter.setShowRoom("诚意认购".equals(title) || "房屋认购".equals(title) || "房屋签约".equals(title));
                adapter.setChildClickListener(ContactListActivity.this);
                dataExpandableLv.setAdapter(adapter);
                // The header listener is attached only after an adapter with data is in place,
                // because updatePinnedHeader reads the stored lists.
                dataExpandableLv.setOnHeaderUpdateListener(ContactListActivity.this);
            } else if (msg.obj instanceof HomeCustomerInfoBean) {
                customerInfo = (HomeCustomerInfoBean) msg.obj;
                customers = customerInfo.getResult();
                HomeCusExAdapter adapter = new HomeCusExAdapter(customers, ContactListActivity.this);
                adapter.setChildClickListener(ContactListActivity.this);
                dataExpandableLv.setAdapter(adapter);
                dataExpandableLv.setOnHeaderUpdateListener(ContactListActivity.this);
            } else if (msg.obj instanceof HomeRoomInfoBean) {
                roomInfo = (HomeRoomInfoBean) msg.obj;
                rooms = roomInfo.getResult();
                HomeRoomExAdapter adapter = new HomeRoomExAdapter(rooms, ContactListActivity.this);
                adapter.setChildClickListener(ContactListActivity.this);
                dataExpandableLv.setAdapter(adapter);
                dataExpandableLv.setOnHeaderUpdateListener(ContactListActivity.this);
            }
        }

        @Override
        public void onNetworkError(Message msg) {

            // On a network error only a toast is shown, and the list keeps whatever adapter it
            // had, or none.
            ViewUtils.showToastResource(R.string.internet_error, ContactListActivity.this);
        }
    };


    @Override
    protected void onViewReady() {

    }

    @Override
    public Handler bindHandler() {
        return dataHandler;
    }


    @Override
    protected int getLayoutId() {
        // title, classCode and filter are assigned only here, so initView, onChildClick and
        // updatePinnedHeader see them as null unless this method has run.
        classCode = getIntent().getStringExtra("classCode");
        filter = getIntent().getStringExtra("filter");
        title = getIntent().getStringExtra("title");
        return R.layout.activity_contact_list;
    }


    @Override
    public View getPinnedHeader() {
        // The header is inflated without a parent, so its layout params are set by hand here;
        // updatePinnedHeader fills in its text and icon later.
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_opporunity_level, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return headerView;
    }


    @Override
    protected void initView() {
        titleText.setText(title);
        JSONArray params = new JSONArray();
        // The service takes a two-element array: the class code string, then the filter parsed
        // from its JSON text, for example ["subscribeV", {…}].
        params.put(classCode);

        params.put(JsonUtil.parseObject(filter));
        // Title "客户" requests customers and "房屋" requests rooms; every other title requests sale
        // contracts.
        if ("客户".equals(title)) {
            currentData = customerInfo;
        } else if ("房屋".equals(title)) {
            currentData = roomInfo;
        } else {
            currentData = saleContactInfo;
        }

        ApiRequests.invokeServiceWithDialog(this,
                "getHomeDetailInfoByTypeFilter", params, currentData, dataHandler, true);
    }


    @Override
    public void onChildClick(View view, int groupPosition, int childPosition) {

        // Each branch reads the row's bean from the tag under R.id.itemTv1. The cast matches
        // because the same title chose the adapter in onSuccess.
        if ("客户".equals(title)) {
            SaleOppoBean saleOppoBean = (SaleOppoBean) view.getTag(R.id.itemTv1);
            Intent intent = new Intent(this, CusOppoDetailActivity.class);
            intent.putExtra("saleOpporunity", saleOppoBean);
            startActivity(intent);
        } else if ("房屋".equals(title)) {
            RoomBean room = (RoomBean) view.getTag(R.id.itemTv1);
            Intent intent = new Intent(this, HouseDetailActivity.class);
            intent.putExtra("room", room);
            // Room rows always open the detail page with rentalType "租赁".
            intent.putExtra("rentalType", "租赁");//出租房屋
            startActivity(intent);
        } else {
            SaleContactBean saleContactBean = (SaleContactBean) view.getTag(R.id.itemTv1);
            Intent intent = new Intent(this, SubscribeActivity.class);
            // sale lists open the sale contract page, the lease list opens the lease signing page
            if ("诚意认购".equals(title) || "房屋认购".equals(title) || "房屋签约".equals(title)) {
                intent.putExtra("type", "销售合同");
                // For example, classCode "subscribeV" sends title "认购" and classCode "SubscribeV".
                // "bookingVoucher" sends "诚意认购" and "bookingVoucher". Any other code sends "签约"
                // and "SaleContract".
                intent.putExtra("title", "subscribeV".equals(classCode) ? "认购" : "bookingVoucher".equals(classCode) ? "诚意认购" : "签约");
                intent.putExtra("classCode", "subscribeV".equals(classCode) ? "SubscribeV" : "bookingVoucher".equals(classCode) ? "bookingVoucher" : "SaleContract");
            } else if ("租赁合同".equals(title)) {
                intent.putExtra("type", "租赁合同");
                intent.putExtra("title", "租赁签约");
                intent.putExtra("classCode", "RentSignning");
            }
            // oid is sent for every sale row, whichever branch above ran.
            intent.putExtra("oid", saleContactBean.getOid());
            startActivity(intent);
        }

    }

    @OnClick({R.id.title_leftlinear})
    public void onClick() {
        // The back container in the title bar closes this screen.
        finish();
    }

    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
        // When all three lists are null or empty, the header is hidden and no list index is read.
        if ((saleContacts == null || saleContacts.size() <= 0)
                && (customers == null || customers.size() <= 0)
                && (rooms == null || rooms.size() <= 0)) {
            headerView.setVisibility(View.GONE);
            return;
        }

        // The list is chosen by title, just as initView chose the request, so firstVisibleGroupPos
        // indexes the same list that the current adapter shows.
        if ("客户".equals(title)) {
            groupName = customers.get(firstVisibleGroupPos).getName();
            groupCountText = customers.get(firstVisibleGroupPos).getCount() + "";
        } else if ("房屋".equals(title)) {
            groupName = rooms.get(firstVisibleGroupPos).getName();
            groupCountText = rooms.get(firstVisibleGroupPos).getCount() + "";
        } else {
            groupName = saleContacts.get(firstVisibleGroupPos).getName();
            groupCountText = saleContacts.get(firstVisibleGroupPos).getCount() + "";
        }
        headerView.setVisibility(View.VISIBLE);
        if (headerHolder == null) {
            headerHolder = new ViewHolder(headerView);
        }
        // The color dot from the group row layout is always hidden in the pinned header.
        headerHolder.colorView.setVisibility(View.GONE);
        // Example: name "A" and count 3 become "A" in dark grey followed by "(3)" in lighter grey,
        // rendered through Html.fromHtml. The plain "(3)" is also set on groupCount.
        groupName = "<font color=\"#3c3c3c\">" + groupName + "   </font>" +
                "<font color=\"#919191\">  " + "(" + groupCountText + ")   </font>";
        headerHolder.groupto.setText(Html.fromHtml(groupName));
        headerHolder.groupCount.setText("(" + groupCountText + ")");
        // The arrow follows the group's state: down when the group is expanded, right when it is
        // collapsed.
        if (dataExpandableLv.isGroupExpanded(firstVisibleGroupPos)) {
            headerHolder.groupIcon.setImageResource(R.mipmap.btn_down);
        } else {
            headerHolder.groupIcon.setImageResource(R.mipmap.btn_right);

        }
    }

    /**
     * Holds the views of one group header; ButterKnife.bind fills the four fields from the view
     * passed in.
     */
    static class ViewHolder {
        @BindView(R.id.colorView)
        CircleView colorView;
        @BindView(R.id.groupIcon)
        ImageView groupIcon;
        @BindView(R.id.groupto)
        TextView groupto;
        @BindView(R.id.group_count)
        TextView groupCount;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
