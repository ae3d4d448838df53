/*
 * Shows one sales-opportunity trace with its replies and likes, and lets the current staff member
 * reply by text, one image or one voice clip, like the trace, or delete a reply of their own.
 * getLayoutId reads the trace from the item extra, initView wires the listeners and setValue fills
 * the header. Every server result goes to replyHandler: create() requests a blank record, its oid
 * is then saved by saveReply or saveThumbs depending on thumbing, and a saved reply triggers a
 * reload of the list. Media is uploaded first, and onfinish then starts create().
 */
package com.ellelix.collaboration.activity.customer;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.core.common.ApiConfig;
import app.base.ui.listener.CallbackListener;
import app.base.ui.listener.DialogClickListener;
import app.base.ui.listener.OnFinishListener;
import app.base.ui.listener.PopupItemClickListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.adapter.TraceReplyAdapter2;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.CreateVOBean;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.bean.StaffBean;
import com.ellelix.collaboration.bean.TraceBean;
import com.ellelix.collaboration.bean.ReplyBean;
import com.ellelix.collaboration.bean.TraceReplyListBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.DatePickerUtil;
import com.ellelix.collaboration.utils.DateUtils;
import com.ellelix.collaboration.utils.FileCacheHelper;
import com.ellelix.collaboration.utils.GalleryHelper;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.PopupHelper;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.AudioRecordButton;
import com.ellelix.collaboration.weight.ConfirmDialog;
import com.ellelix.collaboration.weight.ListViewForScrollView;
import com.ellelix.collaboration.weight.RoundProgressBar;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 跟踪回复详情页
 */
public class TraceDetailActivity extends Base2Activity implements AdapterView.OnItemClickListener, TextWatcher,
        AudioRecordButton.OnFinishedListener, OnFinishListener, AdapterView.OnItemLongClickListener,
        PopupItemClickListener {

    /**
     * Assigned by the ButterKnife binder, so these are package-visible and usable only after
     * binding; the binder nulls every one of them on unbind.
     */
    @BindView(R.id.title_leftlinear)
    LinearLayout titleLeftlinear;
    @BindView(R.id.title_Text)
    TextView titleText;
    @BindView(R.id.saleOppoName)
    TextView saleOppoName;
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.saleName)
    TextView saleName;
    @BindView(R.id.msgCount)
    TextView msgCount;
    @BindView(R.id.traceTypeName)
    TextView traceTypeName;
    @BindView(R.id.traceContent)
    TextView traceContent;
    @BindView(R.id.imageRecycler)
    RecyclerView imageRecycler;
    @BindView(R.id.voiceIv)
    View voiceIv;
    @BindView(R.id.voiceTime)
    TextView voiceTime;
    @BindView(R.id.voiceLinear)
    LinearLayout voiceLinear;
    @BindView(R.id.traceDateTv)
    TextView traceDateTv;
    @BindView(R.id.toNowStatus)
    TextView toNowStatus;
    @BindView(R.id.loacationTv)
    TextView loacationTv;
    @BindView(R.id.thumbTv)
    TextView thumbTv;
    @BindView(R.id.thumbline)
    View thumbline;
    @BindView(R.id.replyLv)
    ListViewForScrollView replyLv;
    @BindView(R.id.empty)
    TextView empty;

    @BindView(R.id.imageIv)
    ImageView imageIv;
    @BindView(R.id.contentEt)
    EditText contentEt;
    @BindView(R.id.audioBtn)
    AudioRecordButton audioBtn;
    @BindView(R.id.keyboardIv)
    ImageView keyboardIv;
    @BindView(R.id.keyVoiceIv)
    ImageView keyVoiceIv;
    @BindView(R.id.sendTv)
    TextView sendTv;

    @BindView(R.id.thumIv)
    ImageView thumIv;
    @BindView(R.id.thumCount)
    TextView thumCount;
    @BindView(R.id.thumLinear)
    LinearLayout thumLinear;
    @BindView(R.id.numberCount)
    TextView numberCount;

    /**
     * The trace being shown. onClick also reassigns it from thumLinear's tag, which holds the same
     * object that setValue stored there.
     */
    private TraceBean trace;
    private ConfirmDialog confirmDialog;
    /**
     * Last touch position recorded by dispatchTouchEvent, relative to the activity's window, and
     * used to place the long-press menu.
     */
    public int x;
    public int y;
    /**
     * Backing list of the reply adapter. It is only cleared, filled or trimmed in place, each time
     * followed by notifyDataSetChanged, and never replaced, because the adapter holds this same
     * list.
     */
    private List<ReplyBean> replies = new ArrayList<>();
    /**
     * Author of the reply that was long-pressed; the 回复 popup item shows them as the target in the
     * input hint.
     */
    private StaffBean longPressStaff;
    /**
     * Set by a tap on a reply. Once set, every later saveReply sends its oid as replyTo.
     */
    private StaffBean replyStaff;
    private CreateVOBean createResult = new CreateVOBean(); // 用来接受新建的结果
    /**
     * Working objects rebuilt on each saveReply call.
     */
    private JSONObject saveParams;
    private JSONObject addInfoParams;
    private JSONArray fileFields;

    /**
     * True from a like tap until the save stage finishes or a network error arrives. It routes the
     * new oid to saveThumbs instead of saveReply and suppresses the list reload.
     */
    private boolean thumbing = false;
    /**
     * Receives the gallery or camera result. With the single-select config only the first path is
     * used, and it replaces whatever media was pending.
     */
    public CallbackListener callback = new CallbackListener() {
        @Override
        public void onResult(List<String> paths) {
            super.onResult(paths);
            String path = paths.get(0);
            mediaList.clear();
            pendingImage = new RecyclerImageBean();
            pendingImage.setFile(true);
            pendingImage.setImgFullName(path);
            pendingImage.setImgName(path);
            mediaList.add(pendingImage);
            // Uploads the one file while the passed views show progress. This activity is also
            // passed as the OnFinishListener, whose onfinish continues with create().
            ApiRequests.uploadImageListWithViews(mediaList, progressBar, numProgress, progressText, progressLinear
                    , TraceDetailActivity.this, TraceDetailActivity.this);
        }
    };
    /**
     * Progress views looked up by id in initView rather than bound; progressText is the same
     * numberCount view that the binder also assigns.
     */
    private View progressLinear;
    private TextView progressText;
    private View numProgress;
    private RoundProgressBar progressBar;


    /**
     * Sent unchanged as oprStatus with every reply save.
     */
    private int oprStatus = 1;
    private TraceReplyListBean replyList = new TraceReplyListBean();
    private TraceReplyAdapter2 replyAdapter;
    /**
     * Dispatches on the type of msg.obj: CreateVOBean for the create and save stages,
     * TraceReplyListBean for a refreshed reply list, and DelImageResultBean for a delete.
     */
    private BaseMessageHandler replyHandler = new BaseMessageHandler() {
        @Override
        public void onSuccess(Message msg) {
            // Records in ViewUtils that a server response has arrived.
            ViewUtils.responseReceived = true;
            if (msg.obj instanceof CreateVOBean) {
                createResult = (CreateVOBean) msg.obj;
                // The tag read from the response decides the stage. create means a blank record
                // with a new oid now exists and must be saved; the tag is switched to save first,
                // so the save response takes the other branch.
                if ("create".equals(createResult.tag)) {
                    createResult.tag = "save";
                    if (thumbing) {
                        saveThumbs(createResult.getResult().getOid());
                    } else {
                        saveReply(createResult.getResult().getOid());
                    }
                } else if ("save".equals(createResult.tag)) {
                    // Only a text or media reply resets the input. The media list, upload type and
                    // text are cleared, and this trace's replies with isThumbsUp false are queried
                    // again, which refills replies in the branch below.
                    if (!thumbing) {
                        createResult.tag = null;
                        mediaList.clear();
                        uploadType = "";
                        contentEt.setText("");
                        progressLinear.setVisibility(View.VISIBLE);
                        queryParams = new JSONObject();
                        JsonUtil.putString(queryParams, "opporunityTrace", trace.getOid());
                        JsonUtil.putString(queryParams, "isThumbsUp", "false");
                        ApiRequests.findDataListByCond(TraceDetailActivity.this, "SaleOpporunityTraceReplyQuery_app", 1, 100,
                                queryParams, replyList, replyHandler);
                    }
                    // Cleared after either kind of save, so the next create() defaults to a reply.
                    thumbing = false;
                }
            }
            if (msg.obj instanceof TraceReplyListBean) {
                replyList = (TraceReplyListBean) msg.obj;
                replies.clear();
                // A null data list leaves replies empty, and the list then shows its empty view.
                if (replyList.getResult().getDataList() != null) {
                    replies.addAll(replyList.getResult().getDataList());
                }
                replyAdapter.notifyDataSetChanged();
            }

            if (msg.obj instanceof DelImageResultBean) {
                deleteResult = (DelImageResultBean) msg.obj;
                // Only a successful delete removes selectedReply locally; the list is not fetched
                // again.
                if (deleteResult.getResult().isSuccess()) {
                    replies.remove(selectedReply);
                    replyAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onNetworkError(Message msg) {
            // Rolls back the optimistic like made in onClick. For example, a count shown as 4
            // after a tap from 3 goes back to 3, and the icon returns to gray. Network errors
            // outside a like change nothing here.
            if (thumbing) {
                thumbing = false;
                trace.setIsThumbs("");
                int count = Integer.valueOf(trace.getThumbCount()) - 1;
                trace.setThumbCount(count + "");
                thumCount.setText(count + "");
                thumIv.setImageResource(R.mipmap.ic_thum_gray);
            }
        }
    };
    /**
     * Holds at most one pending file, since each image pick or recording clears it first;
     * saveReply reads uploadedPaths only when this list is non-empty.
     */
    private List<RecyclerImageBean> mediaList = new ArrayList<>();
    private JSONObject queryParams;
    /**
     * Reply last tapped or long-pressed; both the delete confirmation and the delete result act on
     * it.
     */
    private ReplyBean selectedReply;
    private RecyclerImageBean pendingImage;
    private List<ReplyBean> thumbs;
    /**
     * Server paths of the last upload, set in onfinish.
     */
    private List<String> uploadedPaths;
    /**
     * Whole seconds of the last recording, truncated from the float the recorder reports.
     */
    private int voiceSeconds = 0;
    /**
     * image, voice, or empty for text; it picks which field saveReply fills with the uploaded
     * paths.
     */
    private String uploadType = "";
    private DelImageResultBean deleteResult = new DelImageResultBean();

    /**
     * First stage of every reply or like: asks for a new default record, and the create tag tells
     * replyHandler what to do when it returns.
     */
    private void create() {
        createResult.tag = "create";
        ApiRequests.createVODefault("SaleOpporunityTraceReply", createResult, this, replyHandler);
    }

    /**
     * Fills the header from trace, so it needs trace already set; it runs from initView, after
     * getLayoutId has read the extra.
     */
    private void setValue() {
        BaseApplication.bind(avatar, ApiConfig.protocol + PrefsUtils.getBaseUrl(this) + "/" + ViewUtils.getImageFileName(trace.getTracePeoplePicture()));
        saleOppoName.setText("来自客户需求【" + trace.getSaleOpporunity() + "】");
        saleName.setText(trace.getTracePeople());
        msgCount.setText(trace.getMsgCount() != null ? trace.getMsgCount() + "" : "0");
        thumCount.setText(trace.getThumbCount() != null ? trace.getThumbCount() + "" : "0");
        traceTypeName.setText(trace.getTraceType());
        // Stores the like icon, the count view and the trace on thumLinear so onClick can read
        // them back from the tapped view.
        thumLinear.setTag(R.id.thumIv, thumIv);
        thumLinear.setTag(R.id.thumCount, thumCount);
        thumLinear.setTag(trace);
        // The apostrophe marks seconds, so a voiceTime of 12 shows as 12'.
        voiceTime.setText(trace.getVoiceTime() != null ? trace.getVoiceTime() + "'" : "0'");
        if (!TextUtils.isEmpty(trace.getIsThumbs())) {
            thumIv.setImageResource(R.mipmap.ic_thum_blue);
        } else {
            thumIv.setImageResource(R.mipmap.ic_thum_gray);
        }
        if (TextUtils.isEmpty(trace.getTraceContent())) {
            traceContent.setVisibility(View.GONE);
        }
        traceContent.setText(trace.getTraceContent());
        traceDateTv.setText(trace.getTraceDate());
        toNowStatus.setText(DateUtils.toFriendlyTime(trace.getTraceDate()));
        // A null location shows a placeholder text instead; an empty one is shown as it is.
        loacationTv.setText(trace.getLocation() == null ? "暂无位置信息" : trace.getLocation());
        if (!TextUtils.isEmpty(trace.getImages())) {
            ViewUtils.showImagesFromString(trace.getImages(), this, imageRecycler);
        } else {
            imageRecycler.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(trace.getVoice()))
            voiceLinear.setVisibility(View.VISIBLE);
        else
            voiceLinear.setVisibility(View.GONE);
        // Joins the liker names. For A and B the builder holds "A, B, "; deleting the last comma
        // leaves "A, B " and the suffix follows after a tab.
        if (trace.getAddInfo().getThumbs() != null && trace.getAddInfo().getThumbs().size() > 0) {
            StringBuilder thumbsStr = new StringBuilder();
            for (ReplyBean item : trace.getAddInfo().getThumbs()) {
                thumbsStr.append(item.getReplyPeople());
                thumbsStr.append(", ");
            }
            thumbTv.setText(thumbsStr.deleteCharAt(thumbsStr.lastIndexOf(",")) + "\t觉得很赞");
            thumbline.setVisibility(View.VISIBLE);
            thumbTv.setVisibility(View.VISIBLE);
        } else {
            thumbTv.setVisibility(View.GONE);
            thumbline.setVisibility(View.GONE);
        }
    }

    /**
     * Typing switches the input bar to send mode, and clearing the text brings back the voice
     * toggle. The keyboard toggle is hidden in both cases.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(s)) {
            sendTv.setVisibility(View.VISIBLE);
            keyVoiceIv.setVisibility(View.GONE);
            keyboardIv.setVisibility(View.GONE);
        } else {
            sendTv.setVisibility(View.GONE);
            keyVoiceIv.setVisibility(View.VISIBLE);
            keyboardIv.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Hands replyHandler to the base class; initView also gives it the progress view as its
     * loading view.
     */
    @Override
    public Handler bindHandler() {
        return replyHandler;
    }

    /**
     * Reads the trace before the layout is inflated and seeds replies with those embedded in it,
     * so the adapter built in initView starts populated. thumbs is kept from the same object.
     */
    @Override
    protected int getLayoutId() {
        trace = (TraceBean) getIntent().getSerializableExtra("item");
        if (trace != null) {
            if (trace.getAddInfo().getReplys() != null)
                replies.addAll(trace.getAddInfo().getReplys());
            thumbs = trace.getAddInfo().getThumbs();
        }
        return R.layout.activity_trace_detail;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //记录触摸位置的坐标，长按弹出菜单时使用
        x = (int) ev.getX();
        y = (int) ev.getY();
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Runs with the views already bound: fetches the progress views, attaches the listeners,
     * builds the adapter over replies and fills the header last, so setValue sees every view.
     */
    @Override
    protected void initView() {
        progressLinear = findViewById(R.id.progressLinear);
        progressText = (TextView) findViewById(R.id.numberCount);
        numProgress = findViewById(R.id.numProgress);
        progressBar = (RoundProgressBar) findViewById(R.id.numberProgress);
        contentEt.addTextChangedListener(this);
        titleText.setText("跟踪详情");
        replyHandler.setLoadingView(progressLinear);
        replyAdapter = new TraceReplyAdapter2(this, replies);
        replyLv.setAdapter(replyAdapter);
        // The list shows the empty text view whenever replies has no items.
        replyLv.setEmptyView(findViewById(R.id.empty));
        replyLv.setOnItemClickListener(this);
        replyLv.setOnItemLongClickListener(this);
        audioBtn.setAudioFinishRecorderListener(this);
        setValue();
    }
    @Override
    protected void onViewReady() {

    }

    /**
     * Single entry point for all seven clickable views wired by the binder; the switch picks the
     * action by view id.
     */
    @OnClick({R.id.title_leftlinear, R.id.imageIv, R.id.keyboardIv, R.id.keyVoiceIv, R.id.sendTv, R.id.thumLinear, R.id.voiceLinear})
    public void onClick(View v) {
        int sum;
        switch (v.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.imageIv:
                // Marks the next save as an image reply before the camera opens.
                uploadType = "image";
                GalleryHelper.openCameraWithConfig(this, GalleryHelper.createSingleConfig(callback));
                break;
            case R.id.keyboardIv:
                keyVoiceIv.setVisibility(View.VISIBLE);
                keyboardIv.setVisibility(View.GONE);
                contentEt.setVisibility(View.VISIBLE);
                audioBtn.setVisibility(View.GONE);
                contentEt.requestFocus();
                ViewUtils.showKeyboard(contentEt, this);
                break;
            case R.id.keyVoiceIv:
                keyVoiceIv.setVisibility(View.GONE);
                keyboardIv.setVisibility(View.VISIBLE);
                contentEt.setVisibility(View.GONE);
                audioBtn.setVisibility(View.VISIBLE);
                ViewUtils.hideKeyboard(contentEt, this);
                break;
            case R.id.sendTv:
                ViewUtils.hideKeyboard(contentEt, this);
                // A text reply clears the media type, so saveReply fills neither image nor voice.
                uploadType = "";
                create();
                break;
            case R.id.thumLinear:
                thumIv = (ImageView) v.getTag(R.id.thumIv);
                thumCount = (TextView) v.getTag(R.id.thumCount);
                trace = (TraceBean) v.getTag();
                // An empty isThumbs means not yet liked. The like is shown at once: a count of 3
                // (an empty count counts as 0) becomes 4 before the server answers, and
                // onNetworkError undoes it.
                if (TextUtils.isEmpty(trace.getIsThumbs())) {
                    trace.setIsThumbs("1");
                    sum = !TextUtils.isEmpty(trace.getThumbCount()) ? Integer.valueOf(trace.getThumbCount()) : 0;
                    trace.setThumbCount((sum + 1) + "");
                    thumCount.setText((sum + 1) + "");
                    thumIv.setImageResource(R.mipmap.ic_thum_blue);
                    thumIv.setTag(R.id.thumIv, true);
                    // Tells replyHandler to save the new record as a like rather than as a reply.
                    thumbing = true;
                    create();
                } else ViewUtils.showToastText("你已经点过赞!", this);
                break;
            // Hands the trace's voice URL, built the same way as the avatar's, to FileCacheHelper
            // together with voiceIv.
            case R.id.voiceLinear:
                FileCacheHelper.loadVoice(ApiConfig.protocol + PrefsUtils.getBaseUrl(this) + "/" + ViewUtils.getImageFileName(
                        trace.getVoice()), voiceIv, this, true);
                break;
            default:
                break;
        }
    }

    /**
     * Recorder callback: queues the file as the only pending media, notes its length and uploads
     * it. onfinish then creates the reply.
     */
    @Override
    public void onFinished(float seconds, String filePath) {
        uploadType = "voice";
        mediaList.clear();
        // Casting truncates, so 3.8 seconds is stored as 3.
        voiceSeconds =(int) seconds;
        pendingImage = new RecyclerImageBean();
        pendingImage.setFile(true);
        pendingImage.setImgFullName(filePath);
        pendingImage.setImgName(filePath);
        mediaList.add(pendingImage);
        ApiRequests.uploadImageListWithViews(mediaList, progressBar, numProgress, progressText, progressLinear,
                this, this );
    }

    /**
     * Tapping a reply makes its author the reply target and shows them in the input hint; the text
     * box is emptied first.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedReply = (ReplyBean) view.getTag(R.layout.listview_replyquest_item);
        replyStaff = new StaffBean();
        replyStaff.setName(selectedReply.getReplyPeople());//回复时先展示被回复的人
        replyStaff.setOid(selectedReply.getReplyPeopleOid());//回复时先值存放被回复人的oid, 有需要再改
        if (replyStaff != null) {
            contentEt.setText("");
            contentEt.setHint("回复:" + replyStaff.getName());
        }
    }

    /**
     * The popup opens only when the long-pressed reply was written by the staff oid stored in
     * preferences. Returning true consumes the long press either way, so no item click follows.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        selectedReply = (ReplyBean) view.getTag(R.layout.listview_replyquest_item);
        longPressStaff = new StaffBean();
        longPressStaff.setName(selectedReply.getReplyPeople());
        longPressStaff.setOid(selectedReply.getReplyPeopleOid());
        if ((PrefsUtils.getStringPref(this, "staffOid", "")).equals(longPressStaff.getOid())) {
            PopupHelper.showBasicEditMenu(view, x, y, this, this);
        }
        return true;
    }

    @Override
    public void onPopupItemClick(View view) {
        // The tapped menu item is identified by its tag text: 删除 for delete and 回复 for reply.
        if ("删除".equals(view.getTag().toString())) {
            confirmDialog = new ConfirmDialog(this, "你确定要删除此条目!", "确定", "取消");
            confirmDialog.setSureListener(new DialogClickListener() {
                @Override
                public void onMyClick(View v) {
                    // Deletes selectedReply on the server; the DelImageResultBean branch of
                    // replyHandler then removes it from the list.
                    ApiRequests.removeValueObject("SaleOpporunityTraceReply", selectedReply.getOid(),
                            deleteResult, TraceDetailActivity.this, replyHandler);
                }
            });
            confirmDialog.show();
        } else if ("回复".equals(view.getTag().toString())) {
            if (longPressStaff != null) {
                contentEt.setText("");
                contentEt.setHint("回复:" + longPressStaff.getName());
                ViewUtils.showKeyboard(contentEt, this);
            }
        }
    }

    /**
     * Upload finished: keep the server paths and start the two-stage save.
     */
    @Override
    public void onfinish(List<String> paths) {
        uploadedPaths = paths;
        create();
    }


    /**
     * Second stage for a text or media reply: fills in the record created under oid and saves it
     * into createResult, whose save tag makes replyHandler reload the list.
     */
    public void saveReply(String oid) {
        progressLinear.setVisibility(View.VISIBLE);
        saveParams = new JSONObject();
        JsonUtil.putString(saveParams, "oid", oid);
        addInfoParams = new JSONObject();
        fileFields = new JSONArray().put("image").put("voice");
        addInfoParams = new JSONObject();
        JsonUtil.putArray(addInfoParams, "fileFields", fileFields);
        JsonUtil.putObject(saveParams, "addInfo", addInfoParams);
        StringBuilder sb = new StringBuilder();
        // Comma-joins the uploaded paths and drops the final comma, so ["a.jpg"] gives "a.jpg".
        // With no pending media, an image or voice field is sent as an empty string.
        if(mediaList.size()>0){
            for (String path : uploadedPaths) {
                sb.append(path);
                sb.append(",");
            }
        }
        if ("image".equals(uploadType)) {
            contentEt.setText("");
            JsonUtil.putString(saveParams, "image", sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "");
        }
        if ("voice".equals(uploadType)) {
            contentEt.setText("");

            JsonUtil.putString(saveParams, "voice", sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "");
            JsonUtil.putString(saveParams, "voiceTime",voiceSeconds+"");
        }
        // name, code and replyTime are all built from the current time in the same format.
        JsonUtil.putValue(saveParams, "oprStatus", oprStatus);
        JsonUtil.putString(saveParams, "name", "android_" + DatePickerUtil.dateTimeFormat.format(new Date()));
        JsonUtil.putString(saveParams, "code", "reply" + DatePickerUtil.dateTimeFormat.format(new Date()));
        JsonUtil.putBoolean(saveParams, "isThumbsUp", false);
        JsonUtil.putString(saveParams, "replyContent", contentEt.getText().toString());
        JsonUtil.putString(saveParams, "replyTime", DatePickerUtil.dateTimeFormat.format(new Date()));

        JsonUtil.putString(saveParams, "replyPeople", PrefsUtils.getStringPref(this, "staffOid", ""));
        // replyTo is sent only after a reply has been tapped, and it then keeps that target.
        if (replyStaff != null) {
            JsonUtil.putString(saveParams, "replyTo", replyStaff.getOid());
        }
        JsonUtil.putString(saveParams, "opporunityTrace", trace.getOid());
        ApiRequests.saveVO("SaleOpporunityTraceReply", saveParams, createResult, this, replyHandler);
    }

    /**
     * Second stage for a like: saves the created record with isThumbsUp true and no content, and
     * the thumbing flag makes replyHandler skip the reload.
     */
    public void saveThumbs(String oid) {
        JSONObject jsonObject = new JSONObject();
        JsonUtil.putString(jsonObject, "oid", oid);
        JsonUtil.putValue(jsonObject, "oprStatus", 1);
        JsonUtil.putString(jsonObject, "name", "android" + DatePickerUtil.dateTimeFormat.format(new Date()));
        JsonUtil.putString(jsonObject, "code", "reply_isThumbsup" + DatePickerUtil.dateTimeFormat.format(new Date()));

        JsonUtil.putBoolean(jsonObject, "isThumbsUp", true);
        JsonUtil.putString(jsonObject, "replyTime", DatePickerUtil.dateTimeFormat.format(new Date()));

        JsonUtil.putString(jsonObject, "replyPeople", PrefsUtils.getStringPref(this, "staffOid", ""));
        JsonUtil.putString(jsonObject, "opporunityTrace", trace.getOid());
        ApiRequests.saveVO("SaleOpporunityTraceReply", jsonObject, createResult, this, replyHandler);
    }
}
