/*
 * Shows replies in a list, each with the speaker, an optional reply target, and any mix of text,
 * an image and a voice clip. Each bind hides the three content views and then shows only those the
 * reply has. The image and voice views carry their full URLs as tags for their click handlers.
 * getCount caps the visible rows at maxCount, which defaults to 3; setMaxCount changes the cap and
 * refreshes the list.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.core.common.ApiConfig;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.ReplyBean;
import com.ellelix.collaboration.utils.FileCacheHelper;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;

import java.util.List;

public class TraceReplyAdapter extends BaseListAdapter<ReplyBean> {

    public TraceReplyAdapter(Context context, List<ReplyBean> items) {
        super(context, items, R.layout.layout_msg_item);
    }

    private TextView contentView;
    private View voiceLayout;
    private TextView voiceTimeView;
    private ImageView imageView;
    private View voiceIconView;
    private int maxCount = 3;

    @Override
    public void convert(CommonViewHolder helper, ReplyBean item) {
        String originPeople = item.getReplyPeople();
        // With a target, the name reads "speaker 回复 target:" separated by double tabs; without one
        // it reads "speaker:".
        if(!TextUtils.isEmpty(item.getReplyTo())){
            originPeople += "\t\t回复"+"\t\t"+item.getReplyTo();
        }
        originPeople += ":";
        helper.setText2(R.id.nameTv, originPeople);
        contentView = (TextView) helper.findView(R.id.contentTv);
        voiceLayout = helper.findView(R.id.voiceLinear);
        voiceTimeView = (TextView) helper.findView(R.id.voiceTime);
        imageView = (ImageView) helper.findView(R.id.imageIv);
        // Everything starts hidden because rows are recycled and may still show another reply's
        // content.
        contentView.setVisibility(View.GONE);
        voiceLayout.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(item.getReplyContent())) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(item.getReplyContent());
        } else {
            contentView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getImage())) {
            imageView.setVisibility(View.VISIBLE);
            // Full URL is ApiConfig.protocol plus the stored base URL, "/" and the file name.
            String imagePath = ApiConfig.protocol + PrefsUtils.getBaseUrl(context) + "/" + ViewUtils.getImageFileName(item.getImage());
            BaseApplication.bind(imageView, imagePath);
            // The URL is kept on the view so the click listener opens the image of the row the
            // view currently belongs to.
            imageView.setTag(imagePath);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewUtils.openImageUrl(context, v.getTag().toString());
                }
            });
        }else{
            imageView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getVoice())) {
            voiceLayout.setVisibility(View.VISIBLE);
            voiceIconView = voiceLayout.findViewById(R.id.voiceIv);
            // The voice URL goes in the plain tag and the icon view goes under the voiceIv key;
            // the click handler reads both back for FileCacheHelper.loadVoice.
            voiceLayout.setTag(ApiConfig.protocol + PrefsUtils.getBaseUrl(context) + "/" + ViewUtils.getImageFileName(item.getVoice()));
            voiceLayout.setTag(R.id.voiceIv, voiceIconView);
            voiceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FileCacheHelper.loadVoice((String) v.getTag(), (View) v.getTag(R.id.voiceIv), context, true);
                }
            });
            // The duration gets a trailing ' mark, so 12 shows as 12'; a null time shows 0'.
            voiceTimeView.setText(item.getVoiceTime() != null ? item.getVoiceTime() + "'" : "0'");
        } else {
            voiceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Changing the cap calls notifyDataSetChanged so the list asks getCount again.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        notifyDataSetChanged();
    }

    // 最多显示maxCount条回复
    @Override
    public int getCount() {
        // With 5 replies and maxCount 3 the list shows 3 rows; with 2 replies it shows 2.
        if(dataList != null && dataList.size()>maxCount){
            return maxCount;
        }
        return super.getCount();
    }
}
