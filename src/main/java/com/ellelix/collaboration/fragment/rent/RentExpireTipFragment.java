/*
 * Shows a paged list of rent reminder rows fetched from a service named in the fragment's
 * arguments. createContentView reads the service code and an optional JSON condition. initViews
 * wires refresh and load-more, which both call invokeService with an array of cond, page size and
 * page number, then starts a refresh at once. Replies reaching handleSuccess merge into rows,
 * which the nested adapter shows. The adapter picks one of three layouts per row: rent intent,
 * charge, or lease term.
 */
package com.ellelix.collaboration.fragment.rent;

import android.content.Context;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.bean.rent.RentExpireTipListBean;
import com.ellelix.collaboration.fragment.Base3Fragment;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter2;
import com.ellelix.collaboration.weight.RecyclerViewHolder;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RentExpireTipFragment extends Base3Fragment {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    /**
     * Replaced in createContentView by the "serviceCode" argument.
     */
    private String serviceCode="findRentExpireTipData";

    private List<RentExpireTipListBean.RowsBean> rows=new ArrayList<>();
    private RentExpireTipFragment.RentTipAdapter adapter=null;
    /**
     * Stays an empty object unless the arguments hold a parseable "cond" string; a string that
     * fails to parse is printed and the empty object is kept.
     */
    private JSONObject cond=new JSONObject();
    private PageBean page=null;
    private int pageSize=10;
    /**
     * Handed to each service call and replaced by the reply's bean.
     */
    private RentExpireTipListBean rentExpireTipList=new RentExpireTipListBean();


    @Override
    protected void initViews(View view) {
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                if (page != null && page.isHasNext()) {
                    JSONArray array = new JSONArray();
                    array.put(cond);
                    array.put(pageSize);
                    // Same array as refresh, but the page number is taken from the last reply's
                    // next page.
                    array.put(page.getNextPageNumber());
                    ApiRequests.invokeService(getContext(), serviceCode, array, rentExpireTipList, messageHandler);
                } else {
                    ViewUtils.showToastText("暂无更多数据", getContext());
                    refreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                JSONArray array = new JSONArray();
                array.put(cond);
                array.put(pageSize);
                // Refresh always asks for page 1, e.g. the array holds cond, 10 and 1.
                array.put(1);
                ApiRequests.invokeService(getContext(), serviceCode, array, rentExpireTipList, messageHandler);
            }
        });
        recycler.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        adapter=new RentExpireTipFragment.RentTipAdapter(getContext(), rows);
        recycler.setAdapter(adapter);

        // Runs after the listener and adapter are set, so the first reply has an adapter to
        // notify.
        refreshLayout.startRefresh();
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        // getArguments() must be non-null, so the fragment has to be created with arguments
        // holding "serviceCode" and, optionally, "cond".
        String condString = getArguments().getString("cond");
        serviceCode=getArguments().getString("serviceCode");
        if(!TextUtils.isEmpty(condString)){
            try {
                cond=new JSONObject(condString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return inflater.inflate(R.layout.fragment_rent_expire_tip, null);
    }

    @Override
    public void onLoadData() {

    }

    @Override
    public void handleSuccess(Message msg) {
        // Both indicators close before the reply type is checked.
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefreshing();
        LogUtils.warn("class", msg.obj.toString());
        if (msg.obj instanceof RentExpireTipListBean) {
            rentExpireTipList = (RentExpireTipListBean) msg.obj;
            List<RentExpireTipListBean.RowsBean> resultRows = rentExpireTipList.getResult().getRows();
            LogUtils.warn("数量",(resultRows == null ? 0 : resultRows.size())+"");
            page = rentExpireTipList.getResult().getPage();
            // Page 1 replaces the rows and later pages append, e.g. 10 rows then 3 more gives 13.
            if (page.getCurrentPage() == 1) {
                rows.clear();
            }
            if (rentExpireTipList.getResult().getRows() != null) {
                rows.addAll(rentExpireTipList.getResult().getRows());
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void handleFailure(Message msg) {
        // A failed request closes both indicators and leaves the rows as they were.
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefreshing();
    }

    /**
     * Binds each RowsBean to one reminder item; the list it is given is the fragment's rows, which
     * the fragment refills before notifying.
     */
    public static class RentTipAdapter extends BaseRecyclerAdapter2<RentExpireTipListBean.RowsBean> {

        public RentTipAdapter(Context context, List<RentExpireTipListBean.RowsBean> mData) {
            super(context, R.layout.layout_rent_exprie_tip_item, mData);
        }

        @Override
        protected void convert(RecyclerViewHolder holder, RentExpireTipListBean.RowsBean item, int position) {
            holder.setText(R.id.nameTv,item.getCusName());
            holder.setText(R.id.roomTv,item.getRoom());
            holder.setText(R.id.mobileTv,item.getTel());
            holder.setText(R.id.areaTv,item.getRentArea()+"㎡");
            // The remark joins property type and brand with two tabs, e.g. "A" and "B" give
            // "A\t\tB". If either is empty the other is used alone, and the view is hidden when
            // both are empty.
            String cusRemark = item.getRentPropertyType();
            if(TextUtils.isEmpty(cusRemark)){
                cusRemark = item.getFmanageBrand();
            }else{
                if(!TextUtils.isEmpty(item.getFmanageBrand())){
                    cusRemark +="\t\t"+ item.getFmanageBrand();
                }
            }
            if(!TextUtils.isEmpty(cusRemark)){
                holder.getView(R.id.cusRemarkTv).setVisibility(View.VISIBLE);
                holder.setText(R.id.cusRemarkTv, cusRemark);
            }else{
                holder.getView(R.id.cusRemarkTv).setVisibility(View.GONE);
            }
            // A non-empty book date selects the rent intent texts. Otherwise a non-empty amount
            // due selects the charge texts, and if that is empty too, the lease term texts are
            // used. All three cases fill the same three text views.
            if(!TextUtils.isEmpty(item.getBookDate())){       //租赁意向
                holder.setText(R.id.contractTv,"租赁意向");
                holder.setText(R.id.rentDateTv,"预定日期:"+item.getBookDate());
                holder.setText(R.id.dateTv,"约定签约日期:"+item.getPlanDate());
            }else if(!TextUtils.isEmpty(item.getShouldPay())){//                   收费信息
                holder.setText(R.id.contractTv,item.getMoneyName());
                holder.setText(R.id.rentDateTv,"应交:"+item.getShouldPay() + "\t\t已交:"+item.getHavePay());
                holder.setText(R.id.dateTv,"应交日期:"+item.getPayDate());
            }else{                                                      //租赁期限
                holder.setText(R.id.contractTv,"租赁期限");
                holder.setText(R.id.rentDateTv,"租期:"+item.getBeginDate() +" 至 "+item.getEndDate());
                holder.setText(R.id.dateTv,"续租提前期:"+item.getRentDeadline());
            }
            // These fields are filled the same way whichever of the three cases was chosen.
            holder.setText(R.id.delaydayTv,"逾期"+item.getOverDays()+"天");
            holder.setText(R.id.lastDateTv,item.getLastcontactDate());
            holder.setText(R.id.salesTv,item.getSalerGroup()+"\t\t" + item.getSaler());
            holder.setText(R.id.lastContentTv,item.getLastContactContent());

        }
    }
}
