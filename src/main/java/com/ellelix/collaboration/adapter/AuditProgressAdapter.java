/*
 * Supplies the rows of a ListView that shows audit progress, reusing inflated rows through a view
 * holder. A handled entry shows the handler block: name plus participators, an optional voice or
 * image attachment from the first opinion-path item, a coloured opinion line, the time and the
 * result. Any other entry shows only a single name line. The adapter is the click listener for
 * both attachment views. Clicks expand the relative key tagged on the view into a full address and
 * pass it to FileCacheHelper. The fields currentAudit, opinionPath and firstOpinion are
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
import android.widget.ImageView;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.MailListBean;
import com.ellelix.collaboration.utils.FileCacheHelper;
import com.ellelix.collaboration.utils.FileOpenUtils;
import com.ellelix.collaboration.utils.PrefsUtils;
import app.base.core.common.ApiConfig;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class AuditProgressAdapter extends BaseAdapter implements View.OnClickListener {
    private List<MailListBean.AuditInfoListBean> audits;
    private Context context;
    private View spareView;
    private View imageAnchor;
    private String fileUrl;
    private String participatorNames;
    private String opinionText;        //意见文本
    private MailListBean.OpinionBean firstOpinion;
    private List<MailListBean.OpinionBean> opinionPath;
    private MailListBean.AuditInfoListBean currentAudit;

    public AuditProgressAdapter(List<MailListBean.AuditInfoListBean> audits, Context context, View imageAnchor, View spareView) {
        this.audits = audits;
        this.context = context;
        this.imageAnchor = imageAnchor;
        this.spareView = spareView;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows.
        return audits != null ? audits.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return audits.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids do not stay tied to an entry when the list
        // changes.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        AuditViewHolder holder;
        // Child views are looked up and listeners attached only when a row is first inflated;
        // recycled rows reuse the holder stored in the view's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_approvalprogress_item, viewGroup, false);
            holder = new AuditViewHolder();
            holder.handlerLayout = convertView.findViewById(R.id.process_Handlerlinear);
            holder.handlerNameTv = (TextView) convertView.findViewById(R.id.process_handlerName);
            holder.commentNameTv = (TextView) convertView.findViewById(R.id.commentItem_name);
            holder.imageVideoLayout = convertView.findViewById(R.id.imageVideoLinear);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageIv);
            holder.voiceLayout = convertView.findViewById(R.id.voiceLinear);
            holder.imageView.setOnClickListener(this);
            holder.voiceLayout.setOnClickListener(this);
            holder.timeTv = (TextView) convertView.findViewById(R.id.commentItem_time);
            holder.stateTv = (TextView) convertView.findViewById(R.id.commentItem_state);
            holder.unHandlerNameTv = (TextView) convertView.findViewById(R.id.process_unHandlerName);
            convertView.setTag(holder);
            // autoSize scales the new row's layout sizes once, at inflation; recycled rows are
            // already scaled.
            AutoUtils.autoSize(convertView);
        } else {
            holder = (AuditViewHolder) convertView.getTag();
        }
        currentAudit = audits.get(position);
        // The handled flag is compared as the string "true". Any other value, including null,
        // takes the unhandled branch.
        if ("true".equals(currentAudit.getHandled())) {
            holder.handlerLayout.setVisibility(View.VISIBLE);
            holder.unHandlerNameTv.setVisibility(View.GONE);
            holder.handlerNameTv.setText(currentAudit.getName() + currentAudit.getParticipators());

            opinionPath = currentAudit.getOpinionPathList();
            // The checks hide the attachment area in every failing case: a null list, an empty
            // list, a null first entry, or a missing key or value.
            if (opinionPath != null) {
                if (opinionPath != null && opinionPath.size() > 0) {
                    firstOpinion = opinionPath.get(0);
                    if (firstOpinion != null && (fileUrl = firstOpinion.getKey()) != null && firstOpinion.getValue() != null) {
                        // Visibility is set on every path because a recycled row may still show
                        // another entry's attachment.
                        holder.imageVideoLayout.setVisibility(View.VISIBLE);
                        //如果是语音文件
                        if (FileOpenUtils.isAudioFile(firstOpinion.getValue())) {
                            // Only the relative key is tagged; onClick adds the protocol and base
                            // address.
                            holder.voiceLayout.setTag(R.id.voiceLinear, firstOpinion.getKey());
                            holder.voiceLayout.setVisibility(View.VISIBLE);
                            holder.imageView.setVisibility(View.GONE);
                        } else if (FileOpenUtils.isImageFile(firstOpinion.getValue())) {
                            holder.imageView.setTag(R.id.imageIv, firstOpinion.getKey());
                            holder.voiceLayout.setVisibility(View.GONE);
                            holder.imageView.setVisibility(View.VISIBLE);
                        } else {
                            // An attachment that is neither audio nor image hides the whole area.
                            holder.imageVideoLayout.setVisibility(View.GONE);
                        }
                    } else {
                        holder.imageVideoLayout.setVisibility(View.GONE);
                    }
                } else {
                    holder.imageVideoLayout.setVisibility(View.GONE);
                }
            } else {
                holder.imageVideoLayout.setVisibility(View.GONE);
            }

            participatorNames = currentAudit.getParticipators();
            // The opinion is HTML-encoded before going into Html.fromHtml; an empty opinion leaves
            // just the separator after the participator names.
            if (TextUtils.isEmpty(currentAudit.getOpinion())) {
                opinionText = "   :  ";
            } else {
                opinionText = "   :  " + TextUtils.htmlEncode(currentAudit.getOpinion());
            }
            holder.commentNameTv.setText(Html.fromHtml("<font color='#333333'>" + participatorNames + "</font>"
                    + "<font color='#666666'>" + opinionText + "</font>"));
            holder.timeTv.setText(currentAudit.getAuditTime());
            holder.stateTv.setText(currentAudit.getResult());
        } else {
            // An unhandled row shows only the name line. Empty participators add nothing, so a
            // name "Finance" with null participators shows "Finance".
            holder.handlerLayout.setVisibility(View.GONE);
            holder.unHandlerNameTv.setVisibility(View.VISIBLE);
            holder.unHandlerNameTv.setText(currentAudit.getName() + (TextUtils.isEmpty(currentAudit.getParticipators()) ? "" : currentAudit.getParticipators()));
        }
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
                // The voice view is looked up inside the clicked layout and passed to loadVoice
                // along with the address.
                View voiceAnimView = view.findViewById(R.id.voiceIv);
                FileCacheHelper.loadVoice(fileUrl, voiceAnimView, context, true);
                break;
            case R.id.imageIv:
                fileUrl = ApiConfig.protocol + PrefsUtils.getBaseUrl(context) + "/" + view.getTag(R.id.imageIv);
                // imageAnchor is the parent view handed to the image loader.
                FileCacheHelper.loadImageView(fileUrl, context, imageAnchor, true);
                break;
        }
    }

    /**
     * Caches a row's child views so findViewById runs only once per inflated row.
     */
    private final static class AuditViewHolder {
        private TextView handlerNameTv;
        private TextView unHandlerNameTv;
        private TextView commentNameTv;
        private TextView timeTv;
        private TextView stateTv;
        private View handlerLayout;
        private View imageVideoLayout;
        private View voiceLayout;
        private ImageView imageView;
    }
}
