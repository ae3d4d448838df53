/*
 * Binds each audit entry of a recycler list to a row. The row shows a coloured "[node]handler :
 * opinion" line, a reply marker, the audit time and the result, plus an optional voice or image
 * attachment taken from the entry's first opinion-path item. The adapter is the click listener for
 * both attachment views. On a click it reads the relative key tagged on the clicked view and turns
 * it into a full address for FileCacheHelper to load. Binding the last position sends message 100
 * to the handler passed in, if one was given.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.MailListBean;
import com.ellelix.collaboration.utils.FileCacheHelper;
import com.ellelix.collaboration.utils.FileOpenUtils;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter2;
import com.ellelix.collaboration.weight.RecyclerViewHolder;
import app.base.core.common.ApiConfig;

import java.util.List;

public class AuditCommentAdapter extends BaseRecyclerAdapter2<MailListBean.AuditInfoListBean> implements View.OnClickListener{
    /**
     * The view fields are reassigned on every convert call, so they only ever point at the most
     * recently bound row; onClick relies on view tags instead.
     */
    private TextView nameTv;
    private TextView timeTv;
    private TextView stateTv;
    private View replyView;
    private List<MailListBean.OpinionBean> opinionPath;
    private MailListBean.OpinionBean firstOpinion;
    private View voiceLayout;
    private View imageVideoLayout;
    private ImageView imageView;
    private String nodeLabel;    //节点-处理人标签
    private String opinionText;        //意见文本
    private String fileUrl;
    private Handler handler;        //绑定到最后一项时发送消息
    private View anchorView;        //用来查看图片的父视图

    public AuditCommentAdapter(Context context, List<MailListBean.AuditInfoListBean> items, Handler handler, View anchorView) {
        super(context, R.layout.listview_comment_item2, items);
        this.handler = handler;
        this.anchorView = anchorView;
    }

    @Override
    protected void convert(final RecyclerViewHolder holder, MailListBean.AuditInfoListBean item, int position) {
        // The item is read from mDatas by position, so the item parameter goes unused here.
        final MailListBean.AuditInfoListBean auditInfoListBean = mDatas.get(position);
        // The bean is stored on the row view under the R.color.blue key; anything reading it back
        // must use that same key.
        holder.getConvertView().setTag(R.color.blue,auditInfoListBean);
        nameTv = (TextView) holder.getView(R.id.commentItem_name);
        timeTv = (TextView) holder.getView(R.id.commentItem_time);
        stateTv = (TextView) holder.getView(R.id.commentItem_state);
        replyView = holder.getView(R.id.commentItem_reply);
        voiceLayout = holder.getView(R.id.voiceLinear);
        imageView = (ImageView) holder.getView(R.id.imageIv);
        imageVideoLayout = holder.getView(R.id.imageVideoLinear);
        // Both listeners point at this adapter, which tells the two views apart by id in onClick.
        imageView.setOnClickListener(this);
        voiceLayout.setOnClickListener(this);

        if(auditInfoListBean.getReply() > 0){
            replyView.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE rather than GONE keeps the marker's space, so rows with and without
            // replies line up.
            replyView.setVisibility(View.INVISIBLE);
        }
        opinionPath = auditInfoListBean.getOpinionPathList();
        // For example, node "Check" and handler "admin" give "[Check]admin".
        nodeLabel = "[" + auditInfoListBean.getNodeName() + "]" + auditInfoListBean.getHandler();
        // The opinion is HTML-encoded, so markup typed by users shows as text inside
        // Html.fromHtml; an empty opinion leaves only the "   :  " separator.
        if (TextUtils.isEmpty(auditInfoListBean.getOpinion())) {
            opinionText = "   :  ";
        } else {
            opinionText = "   :  " + TextUtils.htmlEncode(auditInfoListBean.getOpinion());
        }
        nameTv.setText(Html.fromHtml("<font color='#333333'>" + nodeLabel + "</font>" + "<font color='#666666'>" +
                opinionText + "</font>"));
        // Only the first opinion-path entry is used. Its value decides the file type, and its key
        // is the relative path that a click later expands.
        if (opinionPath != null && opinionPath.size() > 0) {
            firstOpinion = opinionPath.get(0);
            if (firstOpinion != null && (fileUrl = firstOpinion.getKey()) != null && firstOpinion.getValue() != null) {
                // The attachment area's visibility is set on every branch because rows are
                // recycled and could otherwise keep another entry's attachment.
                imageVideoLayout.setVisibility(View.VISIBLE);
                //如果是语音文件
                if (FileOpenUtils.isAudioFile(firstOpinion.getValue())) {
                    voiceLayout.setTag(R.id.voiceLinear,firstOpinion.getKey());
                    voiceLayout.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.GONE);
                } else if(FileOpenUtils.isImageFile(firstOpinion.getValue())){
                    imageView.setTag(R.id.imageIv,firstOpinion.getKey());
                    voiceLayout.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    // A file that is neither audio nor image hides the whole attachment area.
                    imageVideoLayout.setVisibility(View.GONE);
                }
            }else {
                imageVideoLayout.setVisibility(View.GONE);
            }
        }else {
            imageVideoLayout.setVisibility(View.GONE);
        }
        timeTv.setText(auditInfoListBean.getAuditTime());
        stateTv.setText(auditInfoListBean.getResult());
        // This fires each time the last position is bound, so scrolling back to the end sends
        // message 100 again.
        if(position == mDatas.size()-1 && handler != null){
            handler.sendEmptyMessage(100);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.voiceLinear:
                // Full address = ApiConfig.protocol + stored base path + "/" + the key tagged on
                // the view.
                fileUrl = ApiConfig.protocol + PrefsUtils.getBaseUrl(mContext) + "/" + view.getTag(R.id.voiceLinear);
                LogUtils.warn("语音文件的地址",fileUrl);
                // The voice view is looked up inside the clicked layout and passed to loadVoice
                // along with the address.
                View voiceAnimView = view.findViewById(R.id.voiceIv);
                FileCacheHelper.loadVoice(fileUrl,voiceAnimView,mContext,true);
                break;
            case R.id.imageIv:
                // The image address is built the same way as the voice one; anchorView is handed
                // to the loader as the parent for showing the picture.
                fileUrl = ApiConfig.protocol + PrefsUtils.getBaseUrl(mContext) + "/" + view.getTag(R.id.imageIv);
                LogUtils.warn("图片的文件地址",fileUrl);
                FileCacheHelper.loadImageView(fileUrl,mContext,anchorView,true);
                break;
        }
    }
}
