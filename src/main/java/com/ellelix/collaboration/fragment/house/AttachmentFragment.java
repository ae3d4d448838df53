/*
 * Lists the attachments of one room, passed as the serializable "room" argument, ten per page,
 * with pull-to-refresh and load-more on a swipe-menu list. initViews and onRefresh request page 1
 * and onLoadMore requests the next page; each request goes through ApiRequests with the room oid
 * as the "parent" condition. The handler clears the list when page 1 arrives and appends to it
 * otherwise. Tapping an item downloads its file through FileCacheHelper. createContentView sets
 * context and room, which initViews and every request read.
 */
package com.ellelix.collaboration.fragment.house;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.adapter.AttachmentAdapter;
import com.ellelix.collaboration.bean.AttaListBean;
import com.ellelix.collaboration.bean.AttachmentBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.bean.RoomBean;
import com.ellelix.collaboration.fragment.Base2Fragment;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.FileCacheHelper;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.swipe.RefreshSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 交房详情的附件首页
 */

public class AttachmentFragment extends Base2Fragment implements RefreshSwipeMenuListView.OnRefreshListener,AdapterView.OnItemClickListener {

    @BindView(R.id.attachmentLv)
    RefreshSwipeMenuListView attachmentLv;

    private Context context;
    /**
     * Paging state from the last reply; it stays null until the first reply arrives, and load-more
     * requests nothing while it is null.
     */
    private PageBean page;

    private View progressView;
    private RoomBean room;

    private AttaListBean attaList = new AttaListBean();
    private List<AttachmentBean> attachments = new ArrayList<>();
    private AttachmentAdapter adapter;

    @Override
    protected void initViews(View view) {
        progressView = view.findViewById(R.id.progressLinear);
        //请求附件
        JSONObject object = new JSONObject();
        // The first page is requested here rather than in onLoadData, which is empty.
        JsonUtil.putString(object, "parent", room.getOid());
        ApiRequests.findDataListByCondTenPerPage(context, "Attachment", 1, object, attaList, handler);
        // The refresh indicator stays up until the handler calls finishLoading.
        attachmentLv.startRefresh();
        attachmentLv.setListViewMode(RefreshSwipeMenuListView.MODE_BOTH);
        attachmentLv.setOnRefreshListener(this);
        adapter = new AttachmentAdapter(context, attachments);
        attachmentLv.setAdapter(adapter);
        attachmentLv.setOnItemClickListener(this);
    }

    BaseMessageHandler handler = new BaseMessageHandler() {
        @Override
        public void onNetworkError(Message msg) {
            // The null check covers replies that arrive after the unbinder has cleared the bound
            // list.
            if (attachmentLv != null) {
                attachmentLv.finishLoading();
            }
            ViewUtils.showToastResource(R.string.internet_error, context);
        }

        @Override
        public void onSuccess(Message msg) {
            if (attachmentLv != null) {
                attachmentLv.finishLoading();
            }
            if (msg.obj instanceof AttaListBean) {
                attaList = (AttaListBean) msg.obj;
                // A reply for page 1 replaces the list, so a refresh drops the old rows; later
                // pages append to it.
                page = attaList.getResult().getPage();
                if (page.getCurrentPage() == 1) {
                    attachments.clear();
                }
                // A null data list appends nothing, but the adapter is still refreshed.
                if (attaList.getResult().getDataList() != null) {
                    attachments.addAll(attaList.getResult().getDataList());
                }
                adapter.notifyDataSetChanged();

            }
        }
    };

    @Override
    public View createContentView(LayoutInflater inflater) {
        context = getActivity();
        room = (RoomBean) getArguments().getSerializable("room");
        return inflater.inflate(R.layout.fragment_attachment, null);
    }

    /**
     * 附件列表点击时，加载对应的文件
     *
     * @param parent   adapter的父控件
     * @param view     当前Item条目
     * @param position 当前item的下标
     * @param id       当前item的id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //获取当前点击的文件
        AttachmentBean attachmentBean = attachments.get((int) id);
        // Logs the file path before handing the attachment to the download helper.
        LogUtils.warn("文件加载",attachmentBean.getAddInfo().getFilePath());
        FileCacheHelper.downloadAttachment(attachmentBean,context);

    }

    @Override
    public void onRefresh() {
        JSONObject object = new JSONObject();
        JsonUtil.putString(object, "parent", room.getOid());
        ApiRequests.findDataListByCondTenPerPage(context, "Attachment", 1, object, attaList, handler);
    }

    @Override
    public void onLoadMore() {
        // A further page is requested only when the last reply reported one; it asks for
        // currentPage + 1, for example 2 after page 1.
        if (page != null && page.isHasNext()) {
            JSONObject object = new JSONObject();
            JsonUtil.putString(object, "parent", room.getOid());
            ApiRequests.findDataListByCondTenPerPage(context, "Attachment", page.getCurrentPage() + 1, object, attaList, handler);
        } else {
            // With no next page, the end-of-list toast and finishLoading run on the handler after
            // 500 ms.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ViewUtils.showToastResource(R.string.endpage, context);
                    attachmentLv.finishLoading();
                }
            }, 500);
        }

    }

    @Override
    public void onLoadData() {
    }
}
