package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.FeedBackReplyBean;
import com.ellelix.collaboration.bean.ProblemFeedbackLineBean;
import com.ellelix.collaboration.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题反馈 lines: evaluator, evaluation text and time, an optional image, and the replies to the
 * line in a nested list. The nested list carries its line as its tag, and its clicks and long
 * presses go to the context when it listens for them (ReplyQuestActivity does).
 */
public class ReplyListAdapter2 extends BaseListAdapter<ProblemFeedbackLineBean> {

    private AdapterView.OnItemClickListener replyClickListener;
    private AdapterView.OnItemLongClickListener replyLongClickListener;

    public ReplyListAdapter2(Context context, List<ProblemFeedbackLineBean> lines) {
        super(context, lines, R.layout.listview_replyquest_item);
        if (context instanceof AdapterView.OnItemClickListener) {
            replyClickListener = (AdapterView.OnItemClickListener) context;
        }
        if (context instanceof AdapterView.OnItemLongClickListener) {
            replyLongClickListener = (AdapterView.OnItemLongClickListener) context;
        }
    }

    @Override
    public void convert(CommonViewHolder holder, ProblemFeedbackLineBean item) {
        ((TextView) holder.findView(R.id.replyPersonDate)).setText(item.getEvaluationPerson() != null ? item.getEvaluationPerson().getName() : "");
        holder.findView(R.id.replyWord).setVisibility(View.GONE);
        holder.findView(R.id.replyedPerson).setVisibility(View.GONE);
        TextView contentView = holder.findView(R.id.replyContent);
        contentView.setText(item.getEvaluationContent());
        contentView.setVisibility(TextUtils.isEmpty(item.getEvaluationContent()) ? View.GONE : View.VISIBLE);
        ((TextView) holder.findView(R.id.replyDate)).setText(TextUtils.isEmpty(item.getEvaluationDate()) ? "" : DateUtils.toFriendlyTime(item.getEvaluationDate()));
        ReplyListAdapter3.bindImage(context, (ImageView) holder.findView(R.id.replyImage), item.getFiles());

        // The nested adapter gets the line's own reply list, so a reply removed from it by the
        // screen disappears on the next refresh.
        List<FeedBackReplyBean> replies = item.getProblemFeedbackLineReply();
        if (replies == null) {
            replies = new ArrayList<>();
        }
        ListView replyListView = holder.findView(R.id.repleyItemLv);
        replyListView.setVisibility(replies.isEmpty() ? View.GONE : View.VISIBLE);
        replyListView.setAdapter(new ReplyListAdapter3(context, replies));
        replyListView.setTag(item);
        replyListView.setOnItemClickListener(replyClickListener);
        replyListView.setOnItemLongClickListener(replyLongClickListener);
        holder.getRootView().setTag(R.layout.listview_replyquest_item, item);
    }
}
