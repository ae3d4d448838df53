/*
 * Supplies ListView rows for a list of replies. Each row shows a coloured "replier 回复 replied :
 * content" line, the creation time and an optional voice or image attachment from the reply's
 * first content-path item. The adapter is the click listener for both attachment views. A click
 * expands the relative key tagged on the clicked view into a full address for FileCacheHelper. The
 * fields currentResult, replyPaths, firstReplyPath and the name and content strings are
 * overwritten on every getView call, so they describe only the row bound last.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.ReplyListBean;
import com.ellelix.collaboration.utils.FileCacheHelper;
import com.ellelix.collaboration.utils.FileOpenUtils;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PrefsUtils;
import app.base.core.common.ApiConfig;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class ReplyListAdapter extends BaseAdapter implements View.OnClickListener {
    private List<ReplyListBean.ResultBean> results;
    private ReplyListBean.ResultBean currentResult;
    private List<ReplyListBean.ResultBean.ReplyContentPathListBean> replyPaths;
    private ReplyListBean.ResultBean.ReplyContentPathListBean firstReplyPath;
    private Context context;
    private View spareView;
    private View imageAnchor;
    private String fileUrl;
    private String replierName;        //回复人的名字
    private String repliedName;        //被回复人的名字
    private String replyContent;        //回复内容
    private StringBuilder htmlBuilder;    //生成html标签

    public ReplyListAdapter(List<ReplyListBean.ResultBean> resultBeen, Context context, View imageAnchor, View spareView) {
        results = resultBeen;
        this.context = context;
        this.imageAnchor = imageAnchor;
        this.spareView = spareView;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows.
        return results != null ? results.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return results.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ReplyViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_comment_item2, viewGroup, false);
            holder = new ReplyViewHolder();
            holder.nameTv = (TextView) convertView.findViewById(R.id.commentItem_name);
            holder.timeTv = (TextView) convertView.findViewById(R.id.commentItem_time);
            holder.imageVideoLayout = convertView.findViewById(R.id.imageVideoLinear);
            holder.imageView = convertView.findViewById(R.id.imageIv);
            holder.voiceLayout = convertView.findViewById(R.id.voiceLinear);
            holder.imageView.setOnClickListener(this);
            holder.voiceLayout.setOnClickListener(this);
            // The layout also carries a result field, which replies do not use; it is hidden once
            // at inflation, and recycled rows keep it hidden.
            convertView.findViewById(R.id.commentItem_state).setVisibility(View.GONE);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else {
            holder = (ReplyViewHolder) convertView.getTag();
        }
        currentResult = results.get(position);
        // A missing person gives an empty string. Only the replied name gets the " : " suffix, so
        // replier A, replied B and content "ok" read "A 回复 B : ok".
        replierName = currentResult.getReplyPesron() != null ? currentResult.getReplyPesron().getName() : "";
        repliedName = currentResult.getReplyedPesron() != null ? currentResult.getReplyedPesron().getName() + " : " : "";
        // A fresh builder is made for each row so that earlier rows' text is not carried over.
        htmlBuilder = new StringBuilder();
        htmlBuilder.append("<font color='#333333'>" + TextUtils.htmlEncode(String.valueOf(replierName)) + "</font><font color='#028BE6'> 回复 </font>" +
                "<font color='#333333'>" + TextUtils.htmlEncode(String.valueOf(repliedName)) + "</font>");

        replyPaths = currentResult.getReplyContentPathList();
        // Hiding the area first means every failed check below leaves it hidden on a recycled row.
        holder.imageVideoLayout.setVisibility(View.GONE);
        if (replyPaths != null && replyPaths.size() > 0) {
            firstReplyPath = replyPaths.get(0);
            if (firstReplyPath != null) {
                fileUrl = firstReplyPath.getKey();
                if (fileUrl != null && firstReplyPath.getValue() != null) {
                    // The area is shown only for audio or image files; audio is tested first, so
                    // it wins when both checks match.
                    if (FileOpenUtils.isAudioFile(firstReplyPath.getValue()) || FileOpenUtils.isImageFile(firstReplyPath.getValue())) {
                        holder.imageVideoLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.imageVideoLayout.setVisibility(View.GONE);
                    }
                    //如果是语音文件
                    if (FileOpenUtils.isAudioFile(firstReplyPath.getValue())) {
                        holder.voiceLayout.setTag(R.id.voiceLinear, firstReplyPath.getKey());
                        holder.voiceLayout.setVisibility(View.VISIBLE);
                        holder.imageView.setVisibility(View.GONE);
                    } else if (FileOpenUtils.isImageFile(firstReplyPath.getValue())) {
                        holder.imageView.setTag(R.id.imageIv, firstReplyPath.getKey());
                        holder.voiceLayout.setVisibility(View.GONE);
                        holder.imageView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        replyContent = currentResult.getReplyContent();
        if (!TextUtils.isEmpty(replyContent)) {
            // The content is HTML-encoded and added after the names; empty content adds nothing.
            htmlBuilder.append("<font color='#333333'>" + TextUtils.htmlEncode(replyContent) + "</font>");
        }
        holder.nameTv.setText(Html.fromHtml(htmlBuilder.toString()));
        holder.timeTv.setText(currentResult.getCreateTime());

        return convertView;
    }

    @Override
    public void onClick(View view) {
        // The two attachment views are told apart by id; clicks on any other id do nothing.
        switch (view.getId()) {
            case R.id.voiceLinear:
                // Full address = ApiConfig.protocol + stored base path + "/" + the key tagged on
                // the view.
                fileUrl = ApiConfig.protocol + PrefsUtils.getBaseUrl(context) + "/" + view.getTag(R.id.voiceLinear);
                LogUtils.warn("语音文件的地址", fileUrl);
                // The voice view is looked up inside the clicked layout and passed to loadVoice
                // along with the address.
                View voiceAnimView = view.findViewById(R.id.voiceIv);
                FileCacheHelper.loadVoice(fileUrl, voiceAnimView, context, true);
                break;
            case R.id.imageIv:
                fileUrl = ApiConfig.protocol + PrefsUtils.getBaseUrl(context) + "/" + view.getTag(R.id.imageIv);
                LogUtils.warn("图片的文件地址", fileUrl);
                // imageAnchor is the parent view handed to the image loader.
                FileCacheHelper.loadImageView(fileUrl, context, imageAnchor, true);
                break;
        }
    }

    /**
     * Caches a row's child views. imageView is a plain View because only its visibility, tag and
     * listener are used.
     */
    private static class ReplyViewHolder {
        private TextView nameTv;
        private TextView timeTv;
        private View imageVideoLayout;
        private View imageView;
        private View voiceLayout;
    }
}
