/*
 * Binds reply items in a list: avatar, person, optional reply-to target, text, image, voice clip
 * and friendly reply time. convert builds every server file URL the same way, as protocol plus
 * saved base URL plus "/" plus the name from ViewUtils.getImageFileName. It shows or hides each
 * optional part depending on whether its field is empty. Image and voice taps read their URL from
 * the clicked view's tag, so the handlers need no state from the bind except the context.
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
import com.ellelix.collaboration.utils.DateUtils;
import com.ellelix.collaboration.utils.FileCacheHelper;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;

import java.util.List;

public class TraceReplyAdapter2 extends BaseListAdapter<ReplyBean> {

    /**
     * These view fields are reassigned on each convert call and refer only to the row currently
     * being bound.
     */
    private ImageView replyImage;
    private View voiceLayout;
    private View voiceIcon;
    private TextView voiceTimeTv;
    private TextView replyPersonTv;	//回复人
    private TextView replyLabelTv;
    private TextView replyToTv;	//回复对象
    private TextView replyContentTv;//回复内容
    private TextView replyDateTv;	//回复日期

    public TraceReplyAdapter2(Context context, List<ReplyBean> list) {
        super(context, list, R.layout.listview_replyquest_item);
    }

    @Override
    public void convert(CommonViewHolder holder, ReplyBean itemBean) {

        BaseApplication.bind((ImageView) holder.findView(R.id.replyAvatar), ApiConfig.protocol+PrefsUtils.getBaseUrl(context)+"/"+ViewUtils.getImageFileName(itemBean.getReplyPeoplePicture()));
        //图片
        replyImage = (ImageView) holder.findView(R.id.replyImage);
        //语音条布局
        voiceLayout = holder.findView(R.id.voiceLinear);
        voiceIcon = holder.findView(R.id.voiceIv);
        voiceTimeTv = (TextView) holder.findView(R.id.voiceTime);
        // The voice length gets a trailing apostrophe, so "12" shows as 12'; an empty value shows
        // 0'.
        voiceTimeTv.setText(TextUtils.isEmpty(itemBean.getVoiceTime())?"0'":itemBean.getVoiceTime()+"'");
        //回复人
        replyPersonTv = (TextView) holder.findView(R.id.replyPersonDate);
        replyLabelTv = (TextView) holder.findView(R.id.replyWord);
        //回复对象
        replyToTv = (TextView) holder.findView(R.id.replyedPerson);
        //回复日期
        replyDateTv = (TextView) holder.findView(R.id.replyDate);
        //回复内容
        replyContentTv = (TextView) holder.findView(R.id.replyContent);
        replyContentTv.setText(itemBean.getReplyContent());
        //回复内容处理
        if (TextUtils.isEmpty(itemBean.getReplyContent())) {
            replyContentTv.setVisibility(View.GONE);
        }else {
            replyContentTv.setVisibility(View.VISIBLE);
        }
        //回复人
        if(itemBean.getReplyPeople()!=null){
            replyPersonTv.setText(itemBean.getReplyPeople());
        }else {
            replyPersonTv.setText("");
        }

        //回复对象处理
        if(itemBean.getReplyTo()!=null&&!TextUtils.isEmpty(itemBean.getReplyTo())){
            replyLabelTv.setVisibility(View.VISIBLE);
            replyToTv.setVisibility(View.VISIBLE);
            replyToTv.setText(itemBean.getReplyTo());
        }else{
            replyToTv.setVisibility(View.GONE);
            replyLabelTv.setVisibility(View.GONE);
        }

        //图片
        if (!TextUtils.isEmpty(itemBean.getImage())) {
            BaseApplication.bind(replyImage, ApiConfig.protocol+PrefsUtils.getBaseUrl(context)+"/"+ViewUtils.getImageFileName(itemBean.getImage()));
            // The full URL is kept in the tag, so the click handler opens the same image that was
            // bound.
            replyImage.setTag(ApiConfig.protocol+PrefsUtils.getBaseUrl(context)+"/"+ViewUtils.getImageFileName(itemBean.getImage()));
            replyImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewUtils.openImageUrl(context, view.getTag().toString());
                }
            });
            replyImage.setVisibility(View.VISIBLE);
        } else {
            replyImage.setVisibility(View.GONE);
        }
        //语音
        if(!TextUtils.isEmpty(itemBean.getVoice())){
            // The plain tag holds the voice URL and the keyed tag holds the icon view, so
            // loadVoice gets both from the clicked layout.
            voiceLayout.setTag(ApiConfig.protocol+PrefsUtils.getBaseUrl(context)+"/"+ViewUtils.getImageFileName(itemBean.getVoice()));
            voiceLayout.setTag(R.id.voiceIv,voiceIcon);
            voiceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FileCacheHelper.loadVoice((String) v.getTag(),(View) v.getTag(R.id.voiceIv),context,false);
                }
            });
            voiceLayout.setVisibility(View.VISIBLE);
        }else {
            voiceLayout.setVisibility(View.GONE);
        }
        //回复日期
        if (!TextUtils.isEmpty(itemBean.getReplyTime())) {
            replyDateTv.setText(DateUtils.toFriendlyTime(itemBean.getReplyTime()));
        } else {
            replyDateTv.setText(DateUtils.toFriendlyTime(itemBean.getReplyTime()));
        }

    }

}
