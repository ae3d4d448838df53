/*
 * Fills each comment row of a news detail list with the author name, text, friendly time, an
 * optional attached image and a nested list of replies. The attachment string is reduced to a
 * relative path, which is joined with ApiConfig.protocol and the stored base URL to load and open
 * the image. Replies are copied into a fresh list for each row and shown through
 * ReplyListAdapter3. Item clicks and long clicks on replies go to the hosting NewsDetailActivity
 * when the context is one.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.news.NewsDetailActivity;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.FeedBackReplyBean;
import com.ellelix.collaboration.bean.NewsBean;
import com.ellelix.collaboration.utils.DateUtils;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;

import app.base.core.common.ApiConfig;

import java.util.ArrayList;
import java.util.List;

public class NewsCommentAdapter extends BaseListAdapter<NewsBean.NewCommentsBean> {

    /**
     * These view fields are reassigned on every convert, so they refer only to the most recently
     * bound row.
     */
    private ListView replyListView;
    private TextView personDateView;
    private TextView replyWordView;
    private TextView replyContentView;
    private TextView replyedPersonView;
    private TextView replyDateView;
    private ImageView replyImage;
    private List<FeedBackReplyBean> replies = new ArrayList<>();
    private String fileName;
    private NewsDetailActivity detailActivity;

    public NewsCommentAdapter(Context context, List<NewsBean.NewCommentsBean> list) {
        super(context, list, R.layout.listview_replyquest_item);
        // detailActivity stays null for any other context, which leaves the nested reply lists
        // without click listeners.
        if (context instanceof NewsDetailActivity)
            detailActivity = (NewsDetailActivity) context;
    }

    @Override
    public void convert(CommonViewHolder holder, NewsBean.NewCommentsBean item) {
        replyImage = (ImageView) holder.findView(R.id.replyImage);
        personDateView = (TextView) holder.findView(R.id.replyPersonDate);
        replyWordView = (TextView) holder.findView(R.id.replyWord);
        replyContentView = (TextView) holder.findView(R.id.replyContent);
        replyedPersonView = (TextView) holder.findView(R.id.replyedPerson);
        replyDateView = (TextView) holder.findView(R.id.replyDate);
        // The reply label and replied-person views are always hidden by this adapter.
        replyWordView.setVisibility(View.GONE);
        replyedPersonView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(item.getFiles())) {
            // A value starting with "attachment" is kept whole. Any other value loses everything
            // up to its last backslash, so "dir\a.png:b" becomes "a.png:b".
            if (item.getFiles().startsWith("attachment"))
                fileName = item.getFiles();
            else
                fileName = item.getFiles().substring(item.getFiles().lastIndexOf("\\") + 1);
            // The part before the first colon is the path: "attachment/x.png:name" loads
            // ApiConfig.protocol + base URL + "/attachment/x.png".
            String[] split = fileName.split(":");
            if (split.length > 1) {
                BaseApplication.bind(replyImage, ApiConfig.protocol + PrefsUtils.getBaseUrl(context) + "/" + split[0]);
                // The URL is also kept in the view's own tag, so the click handler opens this
                // row's URL rather than the one in whichever row the fields last referred to.
                replyImage.setTag(R.id.replyImage, ApiConfig.protocol + PrefsUtils.getBaseUrl(context) + "/" + split[0]);
                replyImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewUtils.openImageUrl(context, v.getTag(R.id.replyImage).toString());
                    }
                });
            } else {
                // Without a colon, the recycled image, tag and click handler are cleared, yet the
                // view is still made visible below.
                replyImage.setImageDrawable(null);
                replyImage.setTag(R.id.replyImage, null);
                replyImage.setOnClickListener(null);
                replyImage.setClickable(false);
            }
            replyImage.setVisibility(View.VISIBLE);
        } else
            replyImage.setVisibility(View.GONE);
        if (item.getDiscussPerson()!=null){
            personDateView.setText(item.getDiscussPerson().getName());
        }else  {
            personDateView.setText("");
        }
        replyContentView.setVisibility(TextUtils.isEmpty(item.getDiscussText()) ? View.GONE : View.VISIBLE);
        replyContentView.setText(item.getDiscussText());
        if (!TextUtils.isEmpty(item.getDiscussTime()))
            replyDateView.setText(DateUtils.toFriendlyTime(item.getDiscussTime()));
        else
            replyDateView.setText("");

        replyListView = (ListView) holder.findView(R.id.repleyItemLv);
        // A new list for each row, so every nested adapter keeps its own replies instead of
        // sharing the field.
        replies = new ArrayList<>();
        if (item.getNewCommentsReply() != null) {
            replies.addAll(item.getNewCommentsReply());
        }

        replyListView.setAdapter(new ReplyListAdapter3(context, replies));
        replyListView.setOnItemLongClickListener(detailActivity);
        // The comment bean rides on the nested list's tag, so the item event handlers can reach
        // the parent comment.
        replyListView.setTag(item);
        replyListView.setOnItemClickListener(detailActivity);

    }
}
