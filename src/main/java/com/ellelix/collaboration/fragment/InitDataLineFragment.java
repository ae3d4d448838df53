/*
 * Shows one line of init data as a horizontally snapping list. createContentView reads the
 * serialized LinesBean from the "item" argument, and initViews uses it to set the title, set up
 * the RecyclerView and send one findListByCond request. Its result arrives in handleSuccess, which
 * appends rows to resultList, or in handleFailure. The page counter follows the first visible row
 * as the list scrolls. LineAdapter binds each row to a nested vertical list built from that row's
 * init data, and createContentView has to run before initViews because it sets lineBean.
 */
package com.ellelix.collaboration.fragment;

import android.content.Context;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.adapter.InitDataReviewAdapter;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.InitListDataBean;
import com.ellelix.collaboration.bean.LineInfomationListBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.ReviewTabBuilder;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter2;
import com.ellelix.collaboration.weight.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class InitDataLineFragment extends Base3Fragment {

    @BindView(R.id.titleItem)
    TextView titleItem;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.pageTv)
    TextView pageTv;
    /**
     * Null until createContentView runs. initViews dereferences it, so the arguments must carry an
     * "item".
     */
    private InitListDataBean.AddInfoBean.LinesBean lineBean = null;
    /**
     * Passed to the request along with messageHandler, and handleSuccess only acts on messages
     * whose obj is a LineInfomationListBean.
     */
    private LineInfomationListBean lineInfo = new LineInfomationListBean();
    /**
     * This is the same list instance the adapter holds. It is only cleared or appended in place,
     * never reassigned, so notifyDataSetChanged picks up the new rows.
     */
    private List<InitListDataBean.ResultBean> resultList = new ArrayList<>();
    private LineAdapter adapter = null;
    private View progressView;
    @Override
    protected void initViews(View view) {
        progressView = view.findViewById(R.id.progressLinear);
        titleItem.setText(lineBean.getmClassName());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setSmoothScrollbarEnabled(true);

        // LinearSnapHelper settles the nearest row at the centre after a scroll or fling, so the
        // list moves a row at a time.
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(recycler);
        recycler.setLayoutManager(layoutManager);
        recycler.setHasFixedSize(true);
        // Nested scrolling is turned off, so this horizontal list does not pass scroll deltas to a
        // scrolling parent.
        recycler.setNestedScrollingEnabled(false);
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager m = (LinearLayoutManager)recyclerView.getLayoutManager();
                LogUtils.warn("LinearLayoutManager height",  m.getHeight() +
                        "---" + m.getMinimumHeight() +
                        " recycler:" +
                        recyclerView.getHeight() +
                        "--" +
                        recyclerView.getMinimumHeight());
                // The position is zero-based. With the third row first visible out of 5 rows, the
                // label reads "3/5". If no row is visible, RecyclerView returns -1 and the label
                // shows "0/n".
                int index = m.findFirstVisibleItemPosition();

                pageTv.setText((index+1) + "/" + resultList.size());
            }
        });
        // The adapter is attached before the request is sent, so a reply always finds an adapter
        // to notify.
        adapter = new LineAdapter(getContext(), resultList);
        recycler.setAdapter(adapter);
        resultList.clear();
        progressView.setVisibility(View.VISIBLE);
        JSONObject object = new JSONObject();
        JsonUtil.putString(object, "parent", lineBean.getParent());
        // Sends the class code, 1, the line's total count and the parent filter. The reply is
        // written into lineInfo and delivered through messageHandler.
        ApiRequests.findListByCond(getContext(), lineBean.getMClassCode(), 1, lineBean.getTotalCount(),
                object, lineInfo, messageHandler);
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        // Requires non-null arguments that contain "item". Otherwise initViews fails when it reads
        // lineBean.
        lineBean = (InitListDataBean.AddInfoBean.LinesBean) getArguments().getSerializable("item");
        // Inflating with a null root means the layout's root parameters are not applied to a
        // parent here.
        return inflater.inflate(R.layout.fragment_init_data_line, null);
    }

    @Override
    public void handleSuccess(Message message) {
        Object obj = message.obj;
        if (obj instanceof LineInfomationListBean) {
            LineInfomationListBean bean = (LineInfomationListBean) obj;
            // getResult is assumed to be non-null. When the data list is null, no rows are added,
            // but the progress view is still hidden.
            if (bean.getResult().getDataList() != null) {
                // Each successful response is appended, so a repeated response would add its rows
                // again. The progress view hides on every successful response.
                resultList.addAll(bean.getResult().getDataList());
                adapter.notifyDataSetChanged();
            }
            progressView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadData() {

    }

    /**
     * On failure the progress view is hidden.
     */
    @Override
    public void handleFailure(Message message) {
        progressView.setVisibility(View.GONE);
    }

    public static class LineAdapter extends BaseRecyclerAdapter2<InitListDataBean.ResultBean> {
        /**
         * One map and one key list per adapter, and every bound row passes them to prepareItems,
         * so the state they hold carries over from row to row.
         */
        private Map<String, List<InitDataBean>> groupedData = new HashMap<>();

        private List<String> groupKeys = new LinkedList<>();


        public LineAdapter(Context context, List<InitListDataBean.ResultBean> data ) {
            super(context, R.layout.layout_line_reycler_item, data);
        }

        @Override
        protected void convert(RecyclerViewHolder holder, InitListDataBean.ResultBean item, int position) {

            RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);

            List<InitDataBean> dataList = item.getAddInfo().getInitData();

            ReviewTabBuilder.prepareItems(dataList, groupedData, groupKeys);

            LinearLayoutManager linearLayoutManager =
                    new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            linearLayoutManager.setAutoMeasureEnabled(true);
            linearLayoutManager.setSmoothScrollbarEnabled(true);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);
            // Each bind sets a new layout manager and a new InitDataReviewAdapter, so a recycled
            // holder never keeps the previous row's nested list.
            recyclerView.setAdapter(new InitDataReviewAdapter(dataList, mContext));
            LogUtils.warn(position + "LinearLayoutManager height",  linearLayoutManager.getHeight() +
                    "---" + linearLayoutManager.getMinimumHeight() +
                    " recycler2:" +
                    recyclerView.getHeight() +
                    "--" +
                    recyclerView.getMinimumHeight());

        }
    }
}
