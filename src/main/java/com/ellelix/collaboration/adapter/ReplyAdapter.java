/*
 * Binds reply records into rows that show an avatar, the replier's name, an optional "回复" line
 * with the person replied to, the text, an optional image and an optional voice clip. Tapping the
 * image opens the full image URL. Tapping the voice row passes the clip URL and its icon view to
 * FileCacheHelper.loadVoice. Row views are looked up on every bind and stored in fields. Click
 * listeners read their URL and icon from view tags so each tap acts on its own row.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.ReplyBean;
import com.ellelix.collaboration.utils.FileCacheHelper;
import com.ellelix.collaboration.utils.DateUtils;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter2;
import com.ellelix.collaboration.weight.RecyclerViewHolder;
import app.base.core.common.ApiConfig;

import java.util.List;

public class ReplyAdapter extends BaseRecyclerAdapter2<ReplyBean> {

    /**
     * These fields are overwritten on every convert call, so outside it they refer only to the
     * most recently bound row.
     */
    private TextView replyPersonView, replyWordView, replyContentView, replyToView, replyDateView, voiceTimeView;
    private ImageView replyImageView;
    private View voiceIcon, voiceLayout;

    public ReplyAdapter(Context context, List<ReplyBean> list) {
        super(context, R.layout.listview_replyquest_item, list);

    }


    @Override
    protected void convert(RecyclerViewHolder vh, ReplyBean item, int position) {
        ImageView personView = (ImageView) vh.getView(R.id.replyAvatar);
        // The avatar, image and voice URLs all use the same scheme: ApiConfig.protocol, then the
        // stored base path, then "/" and the file name.
        BaseApplication.bindPhoto(personView, ApiConfig.protocol + PrefsUtils.getBaseUrl(mContext) + "/" + ViewUtils.getImageFileName(item.getReplyPeoplePicture()));
        vh.getView(R.id.line).setVisibility(View.VISIBLE);
        replyImageView = (ImageView) vh.getView(R.id.replyImage);
        voiceLayout = vh.getView(R.id.voiceLinear);
        voiceIcon = vh.getView(R.id.voiceIv);
        voiceTimeView = (TextView) vh.getView(R.id.voiceTime);
        // For example, voice time "12" shows "12'", and a null or empty time shows "0'".
        voiceTimeView.setText(TextUtils.isEmpty(item.getVoiceTime()) ? "0'" : item.getVoiceTime() + "'");

        replyPersonView = (TextView) vh.getView(R.id.replyPersonDate);
        replyWordView = (TextView) vh.getView(R.id.replyWord);
        replyContentView = (TextView) vh.getView(R.id.replyContent);
        replyToView = (TextView) vh.getView(R.id.replyedPerson);
        replyDateView = (TextView) vh.getView(R.id.replyDate);

        replyContentView.setText(item.getReplyContent());
        // Content that is null or empty hides the view instead of leaving an empty gap.
        if (TextUtils.isEmpty(item.getReplyContent())) {
            replyContentView.setVisibility(View.GONE);
        } else {
            replyContentView.setVisibility(View.VISIBLE);
        }

        // A null replier name is cleared explicitly so a recycled row does not keep the previous
        // name.
        if (item.getReplyPeople() != null) {
            replyPersonView.setText(item.getReplyPeople());
        } else {
            replyPersonView.setText("");
        }

        // 有回复对象时显示“回复”及被回复人
        if (item.getReplyTo() == null || TextUtils.isEmpty(item.getReplyTo())) {
            replyToView.setVisibility(View.GONE);
            replyWordView.setVisibility(View.GONE);
        } else {
            replyWordView.setVisibility(View.VISIBLE);
            replyToView.setVisibility(View.VISIBLE);
            replyToView.setText(item.getReplyTo());
        }
        if (!TextUtils.isEmpty(item.getImage())) {
            BaseApplication.bind(replyImageView, ApiConfig.protocol + PrefsUtils.getBaseUrl(mContext) + "/" + ViewUtils.getImageFileName(item.getImage()));
            // The full URL is kept on the view so the click opens the image of the row that was
            // tapped.
            replyImageView.setTag(ApiConfig.protocol + PrefsUtils.getBaseUrl(mContext) + "/" + ViewUtils.getImageFileName(item.getImage()));
            replyImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewUtils.openImageUrl(mContext, v.getTag().toString());
                }
            });
            replyImageView.setVisibility(View.VISIBLE);
        } else replyImageView.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(item.getVoice())) {
            // The plain tag holds the clip URL and the tag keyed by voiceIv holds the icon view;
            // the click handler reads both back.
            voiceLayout.setTag(ApiConfig.protocol + PrefsUtils.getBaseUrl(mContext) + "/" + ViewUtils.getImageFileName(item.getVoice()));
            voiceLayout.setTag(R.id.voiceIv, voiceIcon);
            voiceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FileCacheHelper.loadVoice(((String) v.getTag()), (View) v.getTag(R.id.voiceIv), mContext, true);
                }
            });

            voiceLayout.setVisibility(View.VISIBLE);
        } else voiceLayout.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(item.getReplyTime())) {
            replyDateView.setText(DateUtils.toFriendlyTime(item.getReplyTime()));
        } else
            replyDateView.setText(DateUtils.toFriendlyTime(item.getReplyTime()));

    }
}
