/*
 * Shows a paged, pull-to-refresh list of sale vouchers and opens a subscription screen for the row
 * that is tapped. Nothing loads until onResult receives a JSONObject of query parameters. It
 * stores them, may add a saleVoucherType, and starts the refresh layout, whose refresh and
 * load-more callbacks call loadPage. loadPage sends the query through ApiRequests with
 * messageHandler, and handleSuccess merges each returned page into saleVouchers, the list the
 * adapter was built on. Tapping a row's phone number dials it, or offers a chooser when it holds
 * several comma-separated numbers.
 */
package com.ellelix.collaboration.fragment.transcation;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import app.base.ui.listener.OnMyItemClickListener;

import butterknife.BindView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.house.SubscribeActivity;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.bean.SaleVoucherListBean;
import com.ellelix.collaboration.fragment.Base3Fragment;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.utils.PhoneCallHelper;
import com.ellelix.collaboration.weight.CircleView;
import com.ellelix.collaboration.weight.SearchListDialog;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter2;
import com.ellelix.collaboration.weight.RecyclerViewHolder;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SaleVoucherFragment extends Base3Fragment {

    /**
     * Both view fields are filled by SaleVoucherFragment$$ViewBinder and set back to null when it
     * unbinds.
     */
    @BindView(R.id.listRecycler)
    RecyclerView listRecycler;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    //数据列表
    private List<SaleVoucherListBean.SaleVoucherBean> saleVouchers = new ArrayList<SaleVoucherListBean.SaleVoucherBean>();
    //列表
    private SaleVoucherListBean voucherListBean = new SaleVoucherListBean();
    //adapter
    private SaleVoucherAdapter adapter = null;
    //分页
    private PageBean page = null;
    //结构id
    private String struId = null;

    //请求参数
    private JSONObject params = null;

    @Override
    protected void initViews(View contentView) {
        // Pull-down always asks for page 1, which handleSuccess takes as the signal to clear the
        // list. Pull-up asks for the page after the last one received.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                loadPage(1);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // page stays null until a response carries one, so load-more then only closes its
                // indicator. For example, after page 2 arrives, load-more requests page 3.
                if (page != null) {
                    loadPage(page.getCurrentPage() + 1);
                } else {
                    refreshLayout.finishLoadmore();
                }
            }

        });
        //创建适配器对象
        adapter = new SaleVoucherAdapter(getContext(), saleVouchers);
        //创建布局管理器对象
        RecyclerView.LayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        //设置适配器以及布局管理器
        listRecycler.setLayoutManager(manager);
        listRecycler.setAdapter(adapter);
        // The ClassBean carries a fixed class code and name plus the tapped voucher's oid, and
        // position indexes saleVouchers directly.
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                InitDataBean.ClassBean classBean = new InitDataBean.ClassBean();
                classBean.setClassCode("SubscribeV");
                classBean.setClassName("认购签约");
                classBean.setOid(saleVouchers.get(position).getOid());
                Intent intent = new Intent(getContext(), SubscribeActivity.class);
                intent.putExtra("classBean", classBean);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
    }




    @Override
    public View createContentView(LayoutInflater inflater) {
        // Inflating with a null root gives the view no parent layout params.
        return inflater.inflate(R.layout.fragment_sale_voucher, null);
    }

    /**
     * Left empty because loading is driven by onResult.
     */
    @Override
    public void onLoadData() {

    }


    @Override
    public void onResult(Object obj) throws Exception {
        super.onResult(obj);
        // Results that are not a JSONObject are ignored after super, so no request goes out. The
        // stored params object is reused by every later loadPage, including load-more.
        if (obj instanceof JSONObject) {
            params = (JSONObject) obj;
            struId = JsonUtil.getStringOrEmpty(params, "struId");
            // Three specific struId values set saleVoucherType to "1", "2" or "3". Any other
            // struId, including an empty one, leaves params without that key.
            if ("0082100I1003".equals(struId)) {
                JsonUtil.putString(params, "saleVoucherType", "1");
            } else if ("0082100I1004".equals(struId)) {
                JsonUtil.putString(params, "saleVoucherType", "2");
            } else if ("0082100I1005".equals(struId)) {
                JsonUtil.putString(params, "saleVoucherType", "3");
            }
            // Starting the refresh layout is what leads to loadPage(1) through the listener set in
            // initViews.
            refreshLayout.startRefresh();
        }
    }

    @Override
    public void handleFailure(Message msg) {
        // Both indicators are closed because the failed request may have come from either a
        // refresh or a load-more.
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefreshing();
    }

    @Override
    public void handleSuccess(Message msg) {
        // Messages carrying any other object are ignored, and the indicators are left running.
        if (msg.obj instanceof SaleVoucherListBean) {
            //停止刷新
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefreshing();
            voucherListBean = (SaleVoucherListBean) msg.obj;
            // Each response replaces page, so the next load-more counts from it. If a response has
            // no page, the list is not cleared and load-more only closes its indicator.
            page = voucherListBean.getResult().getPage();
            if (page != null && page.getCurrentPage() == 1) {
                saleVouchers.clear();
            }
            // A null or empty data list keeps the existing rows and only shows a toast, so loading
            // past the last page loses nothing.
            if (voucherListBean.getResult().getDataList() != null && !voucherListBean.getResult().getDataList().isEmpty()) {
                saleVouchers.addAll(voucherListBean.getResult().getDataList());
            } else {
                ViewUtils.showToastText("暂无更多数据!", getContext());
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The arguments are positional: query name, page number, page size 10, then params. params is
     * still null if onResult has not run yet.
     */
    public void loadPage(int pageNo) {
        JSONArray jsonArray = new JSONArray();
        jsonArray.put("SubscribeVoucherQuery");
        jsonArray.put(pageNo);
        jsonArray.put(10);
        jsonArray.put(params);
        // voucherListBean is passed as the type to parse into, and the reply comes back through
        // messageHandler.
        ApiRequests.invokeService(getContext(), "findTranscationListData", jsonArray, voucherListBean, messageHandler);
    }

    //电话点击
    public View.OnClickListener phoneClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // convert stores the customer's office phone on each row's phone view under
            // R.id.phone.
            String phone = (String) v.getTag(R.id.phone);
            if (TextUtils.isEmpty(phone)) {
                ViewUtils.showToastText("手机号码为空！", v.getContext());
            } else {
                // Splitting on commas means "a,b" gives two entries and a chooser, while a value
                // without a comma is dialed as it is.
                String[] phones = phone.split("\\,");
                if (phones.length == 1) {
                    PhoneCallHelper.dialNumber(getContext(), phone);
                } else {
                    List<String> phoneList = new ArrayList<String>();
                    Collections.addAll(phoneList, phones);
                    showPhoneDialog(v.getContext(), phoneList);
                }
            }
        }
    };

    /**
     * 多个号码时弹出选择列表，点击后拨号
     */
    public void showPhoneDialog(final Context context, final List<String> phoneList) {
        // Choosing item i dials phoneList.get(i) using the context the dialog was opened with.
        SearchListDialog phoneDialog = new SearchListDialog(context);
        phoneDialog.showStringItems(phoneList);
        phoneDialog.setItemClickListener(new OnMyItemClickListener() {
            @Override
            public void onMyItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                PhoneCallHelper.dialNumber(context, phoneList.get(i));
            }
        });
    }

    //自定义adapter
    public class SaleVoucherAdapter extends BaseRecyclerAdapter2<SaleVoucherListBean.SaleVoucherBean> {

        public SaleVoucherAdapter(Context context, List<SaleVoucherListBean.SaleVoucherBean> datas) {
            // Every row uses layout_homedatail_item.
            super(context, R.layout.layout_homedatail_item, datas);
        }

        @Override
        protected void convert(RecyclerViewHolder holder, SaleVoucherListBean.SaleVoucherBean data, int position) {
            // Rows are recycled, so both branches set the color dot's visibility. Otherwise a dot
            // hidden for one voucher would stay hidden for the next one drawn in that row.
            if (!TextUtils.isEmpty(data.getColor())) {
                CircleView colorView = (CircleView) holder.getView(R.id.colorView);
                colorView.setColor(data.getColor());
                colorView.setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.colorView).setVisibility(View.GONE);
            }
            //客户
            holder.setText(R.id.itemTv3, data.getSaleOpporunity$$customer());
            // itemTv7 is made visible on every bind before the agreement amount is written into
            // it.
            holder.getView(R.id.itemTv7).setVisibility(View.VISIBLE);
            holder.setText(R.id.itemTv7, data.getAgreementAmount());
            //房间名
            holder.setText(R.id.itemTv1, data.getRoom());
            holder.setText(R.id.itemTv4, data.getSalesDesc());
            holder.setText(R.id.itemTv5, data.getSaleOpporunity$$customer$$officeTel());
            // The number is stored as a tag so the single shared phoneClickListener can read it
            // from whichever view was clicked.
            holder.getView(R.id.itemTv5).setTag(R.id.phone, data.getSaleOpporunity$$customer$$officeTel());
            holder.getView(R.id.itemTv5).setOnClickListener(phoneClickListener);
            holder.setTextColorRes(R.id.itemTv5, R.color.blue);
            holder.setText(R.id.itemTv6, data.getVoucherDate());
        }
    }
}
