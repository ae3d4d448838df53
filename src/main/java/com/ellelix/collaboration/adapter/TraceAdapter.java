/*
 * Binds sales opportunity trace entries to a list layout that shows the author, content, images,
 * voice clip, thumbs-up and replies, and handles taps on the thumbs-up. onClick updates the tapped
 * trace and its row at once, then starts the two-step request described on the class.
 * thumbCallback carries the tapped trace and row through both steps, and on a network error
 * revertThumb undoes the local change. Replies are shown through a nested TraceReplyAdapter that
 * can stay collapsed until the row's more view is tapped.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.CreateVOBean;
import com.ellelix.collaboration.bean.StaffBean;
import com.ellelix.collaboration.bean.TraceBean;
import com.ellelix.collaboration.bean.ReplyBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.DatePickerUtil;
import com.ellelix.collaboration.utils.FileCacheHelper;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.DateUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import app.base.core.common.ApiConfig;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * A thumbs-up takes two requests. createVODefault creates an empty reply and returns its oid, then
 * sendReply saves it as a thumbs-up of the trace tapped for that request.
 */
public class TraceAdapter extends BaseListAdapter<TraceBean> implements View.OnClickListener {

    private TextView thumbTextView;
    private ImageView thumbIconView;
    private LinearLayout replyContainer,moreLinear;
    private RecyclerView imageRecyclerView;
    private TraceBean trace;
    private TextView thumbCountView;
    private View voiceLinear, voiceIconView, thumbLinear;
    private List<ReplyBean> replies;
    private ListView msgListView;
    /**
     * Oid returned by createVODefault; sendReply writes the thumbs-up into the object with this
     * oid.
     */
    private String replyOid;
    /**
     * Result holder passed to both the create and the save requests; the callback replaces it with
     * the delivered result.
     */
    private CreateVOBean replyResult = new CreateVOBean();
    private StaffBean staff = new StaffBean();

    public TraceAdapter(Context context, List<TraceBean> traceBeanList) {
        super(context, traceBeanList, R.layout.tractlayout);
        staff.setOid(PrefsUtils.getStringPref(context,"staffOid",""));
    }

    @Override
    public void convert(final CommonViewHolder viewHolder, TraceBean item) {
        ImageView avatar=(ImageView)viewHolder.findView(R.id.avatar);
        BaseApplication.bindPhoto(avatar,ViewUtils.getImageFileName(item.getTracePeoplePicture()));
        List<ReplyBean>  msgs = item.getAddInfo().getReplys();
        List<ReplyBean> thum = item.getAddInfo().getThumbs();
        if (TextUtils.isEmpty(item.getTraceContent())){
            viewHolder.findView(R.id.traceContent).setVisibility(View.GONE);
        }else {
            viewHolder.findView(R.id.traceContent).setVisibility(View.VISIBLE);
        }
        viewHolder.setText2(R.id.saleOppoName,"来自客户需求【"+item.getSaleOpporunity()+"】");
        viewHolder.setText2(R.id.saleName,item.getTracePeople());
        viewHolder.setText2(R.id.traceTypeName,item.getTraceType()!=null?item.getTraceType():"");
        viewHolder.setText2(R.id.traceContent,item.getTraceContent());
        viewHolder.setText2(R.id.traceDateTv,item.getTraceDate());
        viewHolder.setText2(R.id.loacationTv,item.getLocation()==null?"暂无位置信息":item.getLocation());
        viewHolder.setText2(R.id.toNowStatus, DateUtils.toFriendlyTime(item.getTraceDate()));
        // A null count is shown as "0".
        viewHolder.setText2(R.id.thumCount,item.getThumbCount()!=null? item.getThumbCount()+"":"0");
        viewHolder.setText2(R.id.msgCount,item.getMsgCount()!=null? item.getMsgCount()+"":"0");
        thumbIconView = (ImageView) viewHolder.findView(R.id.thumIv);
        thumbCountView = (TextView) viewHolder.findView(R.id.thumCount);
        thumbLinear = viewHolder.findView(R.id.thumLinear);
        // The thumbs-up container carries its icon, count view and trace as tags, so onClick and
        // revertThumb can update them without using the adapter's fields.
        thumbLinear.setTag(R.id.thumIv, thumbIconView);
        thumbLinear.setTag(R.id.thumCount, thumbCountView);
        thumbLinear.setTag(item);
        thumbLinear.setOnClickListener(this);
        // Any non-empty isThumbs value marks the trace as already liked; onClick sets it to "1".
        if (!TextUtils.isEmpty(item.getIsThumbs())){
            thumbIconView.setImageResource(R.mipmap.ic_thum_blue);
        }else {
            thumbIconView.setImageResource(R.mipmap.ic_thum_gray);
        }

        imageRecyclerView = (RecyclerView) viewHolder.findView(R.id.imageRecycler);

        voiceLinear = viewHolder.findView(R.id.voiceLinear);
        voiceIconView = viewHolder.findView(R.id.voiceIv);
        // Voice length is shown with an apostrophe, "0'" when empty and "12'" for "12".
        viewHolder.setText2(R.id.voiceTime, TextUtils.isEmpty(item.getVoiceTime()) ? "0'" : item.getVoiceTime() + "'");

        if (!TextUtils.isEmpty(item.getImages())) {
            imageRecyclerView.setVisibility(View.VISIBLE);
            ViewUtils.showImagesFromString(item.getImages(), context, imageRecyclerView);
        } else {
            imageRecyclerView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getVoice())) {
            voiceLinear.setVisibility(View.VISIBLE);
            // The voice URL is built as ApiConfig.protocol, the stored base url, "/" and the file
            // name.
            voiceLinear.setTag(ViewUtils.getImageFileName(item.getVoice()));
            voiceLinear.setTag(R.id.voiceIv, voiceIconView);
            voiceLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FileCacheHelper.loadVoice(ApiConfig.protocol + PrefsUtils.getBaseUrl(context) + "/" + (String) v.getTag(), (View) v.getTag(R.id.voiceIv), context, true);
                }
            });
        } else {
            voiceLinear.setVisibility(View.GONE);
        }

        thumbTextView  = (TextView) viewHolder.findView(R.id.thumbTv);
        // Names are joined with ", " and the last comma is then removed, so "A, B, " becomes "A, B
        // " before the suffix is added.
        if (item.getAddInfo().getThumbs()!=null && item.getAddInfo().getThumbs().size()>0){
            StringBuilder thumSb = new StringBuilder();
            for (ReplyBean traceMessageBean : item.getAddInfo().getThumbs()) {
                thumSb.append(traceMessageBean.getReplyPeople()).append(", ");
            }
            thumbTextView.setText(thumSb.deleteCharAt(thumSb.lastIndexOf(",")).toString() + "\t觉得很赞");
            thumbTextView.setVisibility(View.VISIBLE);
            viewHolder.findView(R.id.thumbline).setVisibility(View.VISIBLE);
        }else {
            thumbTextView.setVisibility(View.GONE);
            viewHolder.findView(R.id.thumbline).setVisibility(View.GONE);
        }
        replyContainer = (LinearLayout) viewHolder.findView(R.id.messageLinear);
        moreLinear = (LinearLayout) viewHolder.findView(R.id.moreLinear);
        // The trace is kept under R.id.moreLinear so the click can mark it opened, which keeps the
        // replies expanded when the row is bound again.
        moreLinear.setTag(R.id.moreLinear,item);
        msgListView = (ListView) viewHolder.findView(R.id.msgLv);
        replies = item.getAddInfo().getReplys();
        if (replies != null && replies.size()>0){
            replyContainer.setVisibility(View.VISIBLE);
            TraceReplyAdapter replyAdapter = new TraceReplyAdapter(context, replies);
            // long reply lists stay collapsed until "more" is clicked
            if (replies.size()>3 && !item.isOpened()){
                // The more view gets the new reply adapter as its tag; its click lifts the cap,
                // marks the trace opened and hides the view.
                moreLinear.setVisibility(View.VISIBLE);
                moreLinear.setTag(replyAdapter);
                moreLinear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((TraceBean) v.getTag(R.id.moreLinear)).setOpened(true);
                        ((TraceReplyAdapter)v.getTag()).setMaxCount(Integer.MAX_VALUE);
                        v.setVisibility(View.GONE);
                    }
                });
            }else {
                // Three or fewer replies, or a trace already opened, are shown in full straight
                // away.
                replyAdapter.setMaxCount(Integer.MAX_VALUE);
                moreLinear.setVisibility(View.GONE);
            }
            msgListView.setAdapter(replyAdapter);
        }else {
            replyContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Saves the created reply object as a thumbs-up of the current trace.
     */
    public void sendReply(){
        JSONObject replyJson = new JSONObject();
        JsonUtil.putString(replyJson,"oid",replyOid);
        // oprStatus 1, with name and code built as "reply" followed by the oid.
        JsonUtil.putValue(replyJson,"oprStatus",1);
        JsonUtil.putString(replyJson,"name","reply"+replyOid);
        JsonUtil.putString(replyJson,"code","reply"+replyOid);
        JsonUtil.putBoolean(replyJson,"isThumbsUp", true);
        JsonUtil.putString(replyJson,"replyTime",DatePickerUtil.dateTimeFormat.format(new Date()));
        JsonUtil.putString(replyJson,"replyPeople", PrefsUtils.getStringPref(context,"staffOid", ""));
        // trace must be the liked trace at this point; thumbCallback sets it just before calling
        // here.
        JsonUtil.putString(replyJson,"opporunityTrace",trace.getOid());

        // The save reports to a new callback bound to the same trace and row, so a network error
        // here also reverts the thumbs-up.
        ApiRequests.saveVO("SaleOpporunityTraceReply", replyJson, replyResult, context, thumbCallback(trace, thumbLinear));
    }

    /**
     * Each request gets its own handler that holds the tapped trace and row, so results still act
     * on them after other rows have been tapped.
     */
    private BaseMessageHandler thumbCallback(final TraceBean item, final View row) {
        return new BaseMessageHandler() {
            @Override
            public void onSuccess(Message msg) {
                if (msg.obj instanceof CreateVOBean) {
                    replyResult = (CreateVOBean) msg.obj;
                    replyOid = replyResult.getResult().getOid();
                    // Only a result with oprStatus 1 goes on to the save; the adapter fields are
                    // first pointed at this callback's trace and row because sendReply reads them.
                    if (replyResult.getResult().getOprStatus() == 1) {
                        trace = item;
                        thumbLinear = row;
                        sendReply();
                    }
                }
            }

            @Override
            public void onNetworkError(Message msg) {
                // A failure of either request undoes the local thumbs-up.
                revertThumb(item, row);
            }
        };
    }

    /**
     * Clears the liked flag and lowers the count by one, so "4" becomes "3". The row views change
     * only while the row is still bound to the same trace, because a reused row may show another
     * trace by then.
     */
    private void revertThumb(TraceBean item, View row) {
        item.setIsThumbs(null);
        int thumCount = Integer.valueOf(item.getThumbCount()) - 1;
        item.setThumbCount(thumCount + "");
        if (row != null && row.getTag() == item) {
            ((TextView) row.getTag(R.id.thumCount)).setText(thumCount + "");
            ((ImageView) row.getTag(R.id.thumIv)).setImageResource(R.mipmap.ic_thum_gray);
        }
    }

    @Override
    public void onClick(View v) {
        // The flag, count and icon change before any request is sent; a trace already liked only
        // shows a toast.
        thumbIconView = (ImageView) v.getTag(R.id.thumIv);
        thumbCountView = (TextView) v.getTag(R.id.thumCount);
        trace = (TraceBean) v.getTag();
        if (TextUtils.isEmpty(trace.getIsThumbs())){
            trace.setIsThumbs("1");
            int thumCount = 0;
            // A missing count is taken as 0, so the first like shows 1.
            if (!TextUtils.isEmpty(trace.getThumbCount())){
                thumCount = Integer.valueOf(trace.getThumbCount());
            }
            thumCount = thumCount+1;
            trace.setThumbCount(thumCount+"");
            thumbCountView.setText(thumCount + "");
            thumbIconView.setImageResource(R.mipmap.ic_thum_blue);
            thumbIconView.setTag(R.id.thumIv, true);
            ApiRequests.createVODefault("SaleOpporunityTraceReply", replyResult,context,thumbCallback(trace, v));
        }else {
            ViewUtils.showToastText("你已经点过赞!",context);
        }
    }
}
