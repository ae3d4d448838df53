/*
 * Binds each feedback record into a row showing the person, a friendly date, and a collapsible
 * remark that opens FeedBackDetailActivity with the record's oid. When type is "反馈", the row also
 * shows an attachment icon, status with schedule percent, and the comments in a nested
 * RecyclerView. The comments section can be opened and closed from its header and is cut short
 * behind a "more" view. The click handlers are shared listener fields. Each one recovers the row's
 * bean, child list or child adapter from view tags keyed by view ids, so one instance serves every
 * recycled row. Whether the comments are open is kept on the bean through isOpen/setOpen.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.monthplan.FeedBackDetailActivity;
import com.ellelix.collaboration.bean.FeedBackListInfoBean;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter2;
import com.ellelix.collaboration.weight.RecyclerViewHolder;
import com.ellelix.collaboration.weight.CollapsedTextView;
import com.ellelix.collaboration.utils.DateUtils;
import app.base.common.listener.CheckedListener;

import java.util.List;

public class FeedBackAdapter extends BaseRecyclerAdapter2<FeedBackListInfoBean.FeedBackBean> {

    /**
     * Only the exact value "反馈" enables the extra section; any other value passed to setType
     * leaves the row with the blanks and hidden views set up before the check.
     */
    private String type = "反馈"; // 为"反馈"时显示进度、附件和评论
    private CheckedListener checkListener;

    public FeedBackAdapter(Context context, List<FeedBackListInfoBean.FeedBackBean> items) {
        super(context, R.layout.layout_feedback_item, items);

    }


    @Override
    protected void convert(RecyclerViewHolder vh, FeedBackListInfoBean.FeedBackBean item, int position) {
        vh.setText(R.id.personTv, item.getStaff$$name());
        // Both the urge date and the feedback date are formatted from the same getDate value.
        vh.setText(R.id.urgeDateTv, DateUtils.toFriendlyTime(item.getDate()));
        vh.setText(R.id.fbDateTv, DateUtils.toFriendlyTime(item.getDate())); // 提交日期跟着反馈日期走
        CollapsedTextView collapsedTextView = (CollapsedTextView) vh.getView(R.id.remarkTv); // 催办-备注--跳转到反馈详情

        // The bean is stored on the view and read back at click time, so a recycled view opens the
        // record it currently shows.
        collapsedTextView.setTag(R.id.remarkTv, item);
        collapsedTextView.setOnTextClickListener(new CollapsedTextView.OnTextClickListener() {
            @Override
            public void onTextClick(TextView v) {
                Intent intent = new Intent(mContext, FeedBackDetailActivity.class);
                intent.putExtra("feedBackOid", ((FeedBackListInfoBean.FeedBackBean) v.getTag(R.id.remarkTv)).getOid());
                mContext.startActivity(intent);
            }
        });
        collapsedTextView.setShowText(item.getRemark() == null ? "" : item.getRemark());
        // These fields are reset before the type check so that a recycled row never keeps the
        // previous record's status, attachment icon or finish date.
        vh.getView(R.id.fbLinear1).setVisibility(View.GONE);
        vh.setText(R.id.statusTv, "");
        View attachmentView = vh.getView(R.id.attachmentIv);
        attachmentView.setVisibility(View.GONE);
        vh.setText(R.id.finishDateTv, "");
        // 反馈再操作
        if ("反馈".equals(type)) {
            // The icon appears only for a non-null, non-empty attachment list; otherwise it stays
            // hidden from the reset above.
            if (item.getAttachments() != null && item.getAttachments().size() > 0)
                attachmentView.setVisibility(View.VISIBLE);

            vh.setText(R.id.finishDateTv, item.getDateInfo());
            // For example, status "进行中" with schedule 40 shows "进行中\t\t40%".
            vh.setText(R.id.statusTv, item.getStatus() + "\t\t" + item.getSchedule() + "%");
            vh.getView(R.id.fbLinear2).setVisibility(View.VISIBLE);
            vh.getView(R.id.urgeDateTv).setVisibility(View.GONE);
            // The header ends in ▾ when the bean is open and ▸ when it is closed, the same format
            // toggleClickListener writes.
            vh.setText(R.id.commonInfoTv, item.getCommentsTag() +"\t"+(item.isOpen() ? "▾" : "▸"));
            View toggleView = vh.getView(R.id.commonInfoTv);
            // fbLinear1 is shown only when the comments tag is non-empty and the comment list is
            // non-null and non-empty.
            if (!TextUtils.isEmpty(item.getCommentsTag())) {
                if (item.getComments() != null && item.getComments().size() > 0) {
                    vh.getView(R.id.fbLinear1).setVisibility(View.VISIBLE);
                }
            }
            toggleView.setOnClickListener(toggleClickListener);
            // A holder moved to another feedback shows its comments as a new row does.
            if (toggleView.getTag(R.id.commonInfoTv) != item) vh.getView(R.id.commonRecyclerView).setVisibility(View.VISIBLE);
            // The bean and the child RecyclerView are both tagged on the header so
            // toggleClickListener can reach them from the clicked view alone.
            toggleView.setTag(R.id.commonInfoTv, item);
            RecyclerView recyclerView = (RecyclerView) vh.getView(R.id.commonRecyclerView);
            toggleView.setTag(R.id.commonRecyclerView, recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            recyclerView.getItemAnimator().setChangeDuration(0);

            // A new child adapter is built on every bind and tagged on moreTv, so
            // moreClickListener expands the list of the row that was clicked.
            FeedBackAdapter2 adapter = new FeedBackAdapter2(mContext, item.getComments());
            TextView moreTv = (TextView) vh.getView(R.id.moreTv);
            moreTv.setTag(R.id.moreTv, adapter);
            // More than 10 comments start truncated with "more" shown. For example, 11 comments
            // are truncated, while 10 are all shown with no "more".
            if (item.getComments() != null && item.getComments().size() > 10) {
                adapter.setShowAll(false);
                moreTv.setVisibility(View.VISIBLE);
                moreTv.setOnClickListener(moreClickListener);
            } else {
                adapter.setShowAll(true);
                moreTv.setVisibility(View.GONE);
            }
            recyclerView.setAdapter(adapter);

            View commonRoot = vh.getView(R.id.commonLinear);
            // The bean is tagged under the container's own id because checkedClickListener reads
            // the tag keyed by the clicked view's id.
            commonRoot.setTag(R.id.commonLinear, item);
            commonRoot.setOnClickListener(checkedClickListener);
        }
    }

    /**
     * Shows all comments in that row's child adapter and hides itself; a later rebind builds a
     * fresh adapter, which is truncated again if it has more than 10 comments.
     */
    public View.OnClickListener moreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FeedBackAdapter2 adapter = (FeedBackAdapter2) v.getTag(R.id.moreTv);
            adapter.setShowAll(true);
            adapter.notifyDataSetChanged();
            v.setVisibility(View.GONE);
        }
    };


    /**
     * Flips the bean's open flag, shows or hides the tagged child list to match, and rewrites the
     * header arrow.
     */
    public View.OnClickListener toggleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FeedBackListInfoBean.FeedBackBean feedBack = (FeedBackListInfoBean.FeedBackBean) v.getTag(R.id.commonInfoTv);
            RecyclerView recyclerView = (RecyclerView) v.getTag(R.id.commonRecyclerView);
            if (feedBack.isOpen()) {
                feedBack.setOpen(false);
                recyclerView.setVisibility(View.GONE);
            } else {
                feedBack.setOpen(true);
                recyclerView.setVisibility(View.VISIBLE);
            }
            ((TextView) v).setText(feedBack.getCommentsTag() + "\t" + (feedBack.isOpen() ? "▾" : "▸"));
        }
    };


    /**
     * Forwards the bean tagged under the clicked view's id; nothing happens when no
     * CheckedListener is set.
     */
    public View.OnClickListener checkedClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (checkListener != null) {
                checkListener.onChecked(v.getTag(v.getId()));
            }
        }
    };


    /**
     * Takes effect only when rows are next bound.
     */
    public void setType(String type) {
        this.type = type;
    }

    public void setCheckListener(CheckedListener checkListener) {
        this.checkListener = checkListener;
    }

}
