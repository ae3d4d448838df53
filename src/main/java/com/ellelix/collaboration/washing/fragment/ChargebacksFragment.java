/*
 * Lists the toilet inspections page by page and lets the user open one, start a new one, or pick
 * withdrawal check contents. initViews wires the title buttons, the TwinklingRefreshLayout and the
 * RecyclerView, then starts a refresh. onRefresh clears the list and asks for page 1; onLoadMore
 * asks for the page after the current one; both use a page size of 15. Both requests report to
 * handler, which appends the returned rows, keeps the page info for the next load and stops the
 * spinners. onResume refreshes again when ViewUtils.needRefresh is set.
 */
package com.ellelix.collaboration.washing.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.fragment.Base2Fragment;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.washing.activity.InspectionActivity;
import com.ellelix.collaboration.washing.activity.WithDrawingChooseActivity;
import com.ellelix.collaboration.washing.bean.InspectionListInfoBean;
import com.ellelix.collaboration.washing.bean.WithdrawingInspectionListBean;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter2;
import com.ellelix.collaboration.weight.RecyclerViewHolder;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 撤场检查: the toilet inspections done so far, 15 a page; a row shows the inspection read-only in
 * InspectionActivity, the add button starts a new one. The title button picks the withdrawal
 * check contents (WithDrawingChooseActivity) and shows how many were picked and their score.
 */
public class ChargebacksFragment extends Base2Fragment {

    /**
     * Request code for the contents picker; onActivityResult acts only when this code comes back
     * together with result code 200.
     */
    private static final int REQUEST_CONTENTS = 200;

    private TwinklingRefreshLayout refreshLayout;
    private TextView summaryTv;
    /**
     * Paging info from the last reply. It is null until the first reply arrives, and while it is
     * null onLoadMore shows the last-page toast.
     */
    private PageBean pageInfo;
    /**
     * Sent with every query; nothing in this class puts keys into it.
     */
    private final JSONObject queryParams = new JSONObject();
    /**
     * Backing list of the adapter. Replies are appended to it, never swapped in, so it must be
     * cleared before page 1 is fetched again.
     */
    private final List<InspectionListInfoBean.InspectionBean> inspections = new ArrayList<>();
    /**
     * Passed to each request and replaced by each reply object in handler.
     */
    private InspectionListInfoBean inspectionListInfo = new InspectionListInfoBean();
    private BaseRecyclerAdapter2<InspectionListInfoBean.InspectionBean> adapter;

    private Handler handler = new BaseMessageHandler() {
        @Override
        public void onSuccess(Message message) {
            // Only an InspectionListInfoBean reply is handled; any other message object leaves the
            // list and the spinners untouched.
            if (message.obj instanceof InspectionListInfoBean) {
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
                inspectionListInfo = (InspectionListInfoBean) message.obj;
                // Kept for onLoadMore: with page 2 and hasNext true, the next load asks for page
                // 3.
                pageInfo = inspectionListInfo.getResult().getPage();
                // A page with no dataList adds no rows, but it still stops the spinners and
                // updates the paging.
                if (inspectionListInfo.getResult().getDataList() != null) {
                    inspections.addAll(inspectionListInfo.getResult().getDataList());
                }
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onNetworkError(Message message) {
            // Stops both spinners so a failed request doesn't leave the layout loading; the rows
            // already shown stay.
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefreshing();
        }
    };

    @Override
    protected void initViews(View view) {
        View titleLeftlinear = view.findViewById(R.id.title_leftlinear);
        // Under MainActivity the back arrow is hidden; any other host shows it, and tapping it
        // finishes that host activity.
        if (!(getActivity() instanceof MainActivity)) {
            titleLeftlinear.setVisibility(View.VISIBLE);
            titleLeftlinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        } else {
            titleLeftlinear.setVisibility(View.INVISIBLE);
        }
        ((TextView) view.findViewById(R.id.title_Text)).setText("撤场检查");
        ((TextView) view.findViewById(R.id.title_right)).setText("检查内容");
        view.findViewById(R.id.title_rightlinear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started for a result so the picked contents come back to onActivityResult.
                startActivityForResult(new Intent(getContext(), WithDrawingChooseActivity.class), REQUEST_CONTENTS);
            }
        });
        view.findViewById(R.id.addIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started without a result. A new inspection shows up only after a manual refresh,
                // or when onResume finds ViewUtils.needRefresh set.
                startActivity(new Intent(getContext(), InspectionActivity.class));
            }
        });
        summaryTv = (TextView) view.findViewById(R.id.summaryTv);
        refreshLayout = (TwinklingRefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Asks for the next page only while the reply says there is one. Otherwise, and
                // also before any reply has arrived, the spinner is stopped and a toast is shown.
                if (pageInfo != null && pageInfo.isHasNext()) {
                    ApiRequests.findDataListByCond(getContext(), "InspectionManagerQuery", pageInfo.getCurrentPage() + 1, 15, queryParams, inspectionListInfo, handler);
                } else {
                    ViewUtils.showToastText("已到最后一页!", getContext());
                    refreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Clearing first keeps the new page 1 from being appended after the old rows.
                inspections.clear();
                adapter.notifyDataSetChanged();
                ApiRequests.findDataListByCond(getContext(), "InspectionManagerQuery", 1, 15, queryParams, inspectionListInfo, handler);
            }
        });
        RecyclerView recycler = (RecyclerView) view.findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new BaseRecyclerAdapter2<InspectionListInfoBean.InspectionBean>(getContext(), R.layout.layout_inspection_record_item, inspections) {
            @Override
            protected void convert(RecyclerViewHolder holder, InspectionListInfoBean.InspectionBean bean, int position) {
                holder.setText(R.id.toiletTv, bean.getToilet());
            }
        };
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                Intent intent = new Intent(getContext(), InspectionActivity.class);
                // The adapter shows this same list, so the adapter position is also the index into
                // inspections.
                intent.putExtra("item", inspections.get(position));
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });
        recycler.setAdapter(adapter);
        // Fires onRefresh, which performs the first load of page 1.
        refreshLayout.startRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the picker returns nothing, and any result code other than 200 is
        // ignored.
        if (requestCode == REQUEST_CONTENTS && resultCode == 200 && data != null) {
            // Elements that are not InspectionContentBean are skipped: they are neither counted
            // nor scored.
            List<?> contents = (List<?>) data.getSerializableExtra("dataList");
            int count = 0;
            double score = 0;
            if (contents != null) {
                for (Object o : contents) {
                    if (o instanceof WithdrawingInspectionListBean.InspectionContentBean) {
                        count++;
                        try {
                            // The content is already counted before this parse, so an unparsable
                            // score raises the count but not the total.
                            score += Double.parseDouble(((WithdrawingInspectionListBean.InspectionContentBean) o).getScore());
                        } catch (Exception e) {
                            // a content without a score counts for nothing
                        }
                    }
                }
            }
            summaryTv.setVisibility(View.VISIBLE);
            // A whole total prints without decimals: scores 2 and 3.0 give "5", while 4.5 and 1
            // give "5.5".
            summaryTv.setText("已选检查内容" + count + "项,合计" + (score == Math.floor(score) ? String.valueOf((long) score) : String.valueOf(score)) + "分");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // refreshLayout is null before initViews. The flag is cleared first so that one change
        // causes only one refresh.
        if (ViewUtils.needRefresh && refreshLayout != null) {
            ViewUtils.needRefresh = false;
            refreshLayout.startRefresh();
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_chargebacks, null);
    }

    @Override
    public void onLoadData() {

    }
}
