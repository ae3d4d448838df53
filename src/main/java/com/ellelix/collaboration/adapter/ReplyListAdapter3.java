package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.core.common.ApiConfig;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.FeedBackReplyBean;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;

import java.util.List;

/**
 * Replies nested under a comment or feedback line: "replier 回复 replied", the reply text and an
 * optional image. The row view carries its reply under the tag key
 * R.layout.listview_replyquest_item, which the detail screens read on a click or long press.
 */
public class ReplyListAdapter3 extends BaseListAdapter<FeedBackReplyBean> {

    public ReplyListAdapter3(Context context, List<FeedBackReplyBean> replies) {
        super(context, replies, R.layout.listview_replyquest_item);
    }

    @Override
    public void convert(CommonViewHolder holder, FeedBackReplyBean item) {
        TextView personView = holder.findView(R.id.replyPersonDate);
        TextView replyWordView = holder.findView(R.id.replyWord);
        TextView repliedView = holder.findView(R.id.replyedPerson);
        TextView contentView = holder.findView(R.id.replyContent);
        personView.setText(item.getReplyPerson() != null ? item.getReplyPerson().getName() : "");
        // "回复" and the replied person are shown together, only when the reply names one.
        boolean hasTarget = item.getReplyTo() != null && !TextUtils.isEmpty(item.getReplyTo().getName());
        replyWordView.setVisibility(hasTarget ? View.VISIBLE : View.GONE);
        repliedView.setVisibility(hasTarget ? View.VISIBLE : View.GONE);
        repliedView.setText(hasTarget ? item.getReplyTo().getName() : "");
        contentView.setText(item.getContent());
        contentView.setVisibility(TextUtils.isEmpty(item.getContent()) ? View.GONE : View.VISIBLE);
        ((TextView) holder.findView(R.id.replyDate)).setText("");
        // Replies are nested rows: no nested list of their own.
        holder.findView(R.id.repleyItemLv).setVisibility(View.GONE);
        bindImage(context, (ImageView) holder.findView(R.id.replyImage), item.getFiles());
        holder.getRootView().setTag(R.layout.listview_replyquest_item, item);
    }

    /**
     * Shows the first image of a "fullName:name" file value, or hides the view when there is none.
     * A tap opens that image full screen. For example, "attachment/a.png:图片" loads
     * protocol + base URL + "/attachment/a.png".
     */
    static void bindImage(final Context context, ImageView imageView, String files) {
        String fileName = TextUtils.isEmpty(files) ? null : ViewUtils.getImageFileName(files.split(",")[0]);
        if (TextUtils.isEmpty(fileName) || !files.split(",")[0].contains(":")) {
            imageView.setVisibility(View.GONE);
            imageView.setOnClickListener(null);
            return;
        }
        String url = ApiConfig.protocol + PrefsUtils.getBaseUrl(context) + "/" + fileName;
        BaseApplication.bind(imageView, url);
        imageView.setTag(R.id.replyImage, url);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtils.openImageUrl(context, v.getTag(R.id.replyImage).toString());
            }
        });
        imageView.setVisibility(View.VISIBLE);
    }
}
