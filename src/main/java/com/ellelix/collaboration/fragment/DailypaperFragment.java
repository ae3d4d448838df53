/*
 * Shows a paged list of project daily-paper attachments in a RecyclerView inside a pull-to-refresh
 * layout, and downloads an attachment when its row is tapped. createContentView stores the
 * activity as context and inflates the layout, and initViews then wires the refresh listener and
 * the adapter and starts a refresh. Refresh and load-more both request pages of 10 through
 * ApiRequests. responseCallback merges each result into the shared attachments list that the
 * adapter displays, and the page from the latest response decides whether load-more asks for
 * another page.
 */
package com.ellelix.collaboration.fragment;

import android.content.Context;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.adapter.AttachmentAdapter3;
import com.ellelix.collaboration.bean.AttaListBean;
import com.ellelix.collaboration.bean.AttachmentBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.FileCacheHelper;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DailypaperFragment extends Base2Fragment {


    /**
     * The adapter is built on this list instance, so the code only clears it and adds to it, then
     * calls notifyDataSetChanged.
     */
    private List<AttachmentBean> attachments = new ArrayList<>();
    private AttachmentAdapter3 adapter;

    /**
     * This is null until the first successful response, so a load-more before then only shows the
     * end-of-list toast.
     */
    private PageBean page;
    /**
     * This is passed with every request and is replaced by the response object in onSuccess.
     */
    private AttaListBean attaList = new AttaListBean();

    @BindView(R.id.title_leftlinear)
    AutoLinearLayout titleLeftlinear;
    @BindView(R.id.title_Text)
    TextView titleText;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;

    /**
     * initViews and the callbacks rely on this being set in createContentView.
     */
    private Context context;

    @Override
    protected void initViews(View rootView) {
        titleLeftlinear.setVisibility(View.GONE);
        titleText.setText(getResources().getString(R.string.project_report_title));
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            // load the next page
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // For example, after page 2 arrives with hasNext true, this requests page 3.
                // Otherwise it stops the load-more spinner and shows a toast.
                if (page != null && page.isHasNext()) {
                    ApiRequests.findListBySqlCond(context, "ProjectDailyPaper", page.getCurrentPage() + 1, 10, new JSONObject(), attaList, responseCallback);
                } else {
                    ViewUtils.showToastResource(R.string.endpage, context);
                    refreshLayout.finishLoadmore();
                }
            }

            // reload from the first page
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                ApiRequests.findListBySqlCond(context, "ProjectDailyPaper", 1, 10, new JSONObject(), attaList, responseCallback);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.getItemAnimator().setChangeDuration(0);
        adapter = new AttachmentAdapter3(context,attachments);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder vh, int position) {
                // The position indexes the same attachments list that the adapter shows.
                FileCacheHelper.downloadAttachment(attachments.get(position),context);
            }

            @Override
            public boolean onItemLongClick(View itemView, RecyclerView.ViewHolder vh, int position) {
                return false;
            }
        });

        // Starts a refresh so that page 1 is requested as soon as the views are set up.
        refreshLayout.startRefresh();

    }



    @Override
    public View createContentView(LayoutInflater inflater) {
        context = getActivity();
        return inflater.inflate(R.layout.fragment_dailypaper,null);
    }

    @Override
    public void onLoadData() {

    }

    private BaseMessageHandler responseCallback = new BaseMessageHandler() {
        @Override
        public void onNetworkError(Message msg) {
            ViewUtils.showToastResource(R.string.internet_error,context);
            // The response can arrive after the views are unbound and their fields set to null, so
            // the callback then does nothing more.
            if (refreshLayout == null) {
                return;
            }
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefreshing();
        }
        @Override
        public void onSuccess(Message msg) {
            if (refreshLayout == null) {
                return;
            }
            // Both spinners are stopped whichever one started the request.
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefreshing();
            if (msg.obj instanceof AttaListBean) {
                attaList = (AttaListBean) msg.obj;
                page = attaList.getResult().getPage();
                // Page 1 replaces the list, and later pages are appended. For example, a refresh
                // that returns 10 items leaves 10 rows, and then page 2 with 10 more gives 20.
                if(page.getCurrentPage()==1){
                    attachments.clear();
                }
                // When the data list is null, the page state is still updated and the adapter is
                // still notified.
                if(attaList.getResult().getDataList()!=null){
                    attachments.addAll(attaList.getResult().getDataList());
                }
                adapter.notifyDataSetChanged();
            }
        }
    };
}
