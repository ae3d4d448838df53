/*
 * Shows one audit entry, with its handler, its opinion text and an optional audio or image
 * attachment, lists the replies to it, and lets the user post a text, image or voice reply.
 * onCreate reads the entry from the intent, picks an initial reply target, builds the views and
 * loads the reply list. Each request is built into shared request fields and sent through
 * BaseApplication.POST to one invoke endpoint, with messageHandler as the handler. messageHandler
 * tells the results apart by the class of msg.obj. Image and voice replies are first uploaded with
 * ApiRequests.uploadSingleImage, and the first returned key is then passed to submitReply together
 * with the typed text.
 */
package com.ellelix.collaboration.activity.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.base.core.common.ApiConfig;
import app.base.ui.listener.CallbackListener;
import app.base.ui.listener.OnFinishListener;
import app.core.net.common.ResponseCallback;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.BaseActivity;
import com.ellelix.collaboration.adapter.ReplyListAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.ErrorInfoBean;
import com.ellelix.collaboration.bean.MailListBean;
import com.ellelix.collaboration.bean.ReplyListBean;
import com.ellelix.collaboration.bean.SubmitReplyResultBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.FileCacheHelper;
import com.ellelix.collaboration.utils.FileOpenUtils;
import com.ellelix.collaboration.utils.GalleryHelper;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PermissionUtils;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.AudioRecordButton;
import com.ellelix.collaboration.weight.RoundProgressBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;

/**
 * 审批回复页面
 */
public class ApprovalReplyActivity extends BaseActivity implements View.OnClickListener,TextWatcher,
        AdapterView.OnItemClickListener, AudioRecordButton.OnFinishedListener {
    /**
     * Entry passed in under the "item" extra. Its oid keys both reply requests, so it must be set
     * before initView or any request runs.
     */
    private MailListBean.AuditInfoListBean auditInfo;
    /**
     * Invoke endpoint built in onCreate from the stored base URL. Both loadReplies and submitReply
     * post to it.
     */
    private String requestUrl;
    /**
     * Rebuilt on every request and kept in fields, so these hold only the most recent request's
     * params and body.
     */
    private RequestParams requestParams;
    private JSONObject requestJson;
    private JSONArray serviceParams;
    private ListView replyListView;
    /**
     * Backing list shared with replyAdapter. It is cleared and refilled in place so the adapter
     * keeps the same list instance.
     */
    private List<ReplyListBean.ResultBean> replies = new ArrayList<>();
    private ReplyListAdapter replyAdapter;
    private File imageFile;
    private long uploadKey;
    private MailListBean.OpinionBean opinion;
    private SubmitReplyResultBean submitResult;
    /**
     * Oid of the person a reply is addressed to. It is seeded from the gestor in onCreate,
     * replaced when a reply row is tapped, and set to null after a successful submit. After that,
     * replies go out without it until a row is tapped again.
     */
    private String replyedPersonOid;
    private ReplyListBean.ResultBean.ReplyPesronBean replyPerson;

    /**
     * Passed to POST as the result bean for the list request, then replaced by the ReplyListBean
     * that arrives in the handler.
     */
    private ReplyListBean replyList=new ReplyListBean();
    /**
     * Runs for each response. The progress view is hidden first whatever the outcome, and msg.arg1
     * separates success from network failure.
     */
    private Handler messageHandler= new BaseMessageHandler() {
        @Override
        public void onSuccess(Message msg) {
            progressView.setVisibility(View.GONE);
            if (msg.arg1 == ResponseCallback.SUCCESS) {
                if (msg.obj instanceof ReplyListBean) {
                    replyList = (ReplyListBean)msg.obj;
                    // A missing or empty result hides the comment area without clearing replies,
                    // so earlier rows stay in the adapter but are not shown.
                    if (replyList.getResult()!=null&&replyList.getResult().size()>0) {
                        commentLayout.setVisibility(View.VISIBLE);
                        replies.clear();
                        replies.addAll(replyList.getResult());
                        replyAdapter.notifyDataSetChanged();
                    }else {
                        commentLayout.setVisibility(View.GONE);
                    }
                }
                if (msg.obj instanceof SubmitReplyResultBean) {
                    submitResult=(SubmitReplyResultBean)msg.obj;
                    // Status 1 means accepted: the list is reloaded and the input is cleared,
                    // which also resets the buttons through afterTextChanged. The target is also
                    // reset to null.
                    if (submitResult.getStatus()==1){
                        loadReplies();
                        replyEditText.setText("");
                        replyedPersonOid=null;
                    }else {
                        ViewUtils.showToastText("回复失败!",ApprovalReplyActivity.this);
                    }
                }
                if (msg.obj instanceof ErrorInfoBean) {
                    errorInfo=(ErrorInfoBean)msg.obj;
                    // Only the first message is shown. It comes from the error list when that is
                    // present, otherwise from the result list.
                    if (errorInfo.getError()!=null){
                        ViewUtils.showToastText(errorInfo.getError().get(0).toString(),ApprovalReplyActivity.this);
                    }else if (errorInfo.getResult()!=null){
                        ViewUtils.showToastText(errorInfo.getResult().get(0).toString(),ApprovalReplyActivity.this);
                    }
                }
            } else if(msg.arg1==ResponseCallback.FAILURE){
                ViewUtils.showToastResource(R.string.internet_error, ApprovalReplyActivity.this);
            }
        }
    };
    private ErrorInfoBean errorInfo=new ErrorInfoBean();
    private View progressView;
    private View backButton;
    private TextView titleText;
    private View mainView;
    private View commentLayout;
    private TextView nameAndContentText;
    private TextView timeText;
    private TextView stateText;
    private View voiceImageLayout;
    private View imageView;
    private View voiceLayout;
    private View imageButton;
    private View voiceButton;
    private View keyboardButton;
    private AudioRecordButton audioRecordButton;
    private View sendButton;
    private EditText replyEditText;
    private View numberProgressView;

    /**
     * Looks up the views and fills the header from auditInfo, so it must run after setContentView
     * and after auditInfo is read.
     */
    private void initView() {
        TextView numberCountText = findViewById(R.id.numberCount);
        numberProgressView=findViewById(R.id.reply_numberprogress);
        RoundProgressBar numberProgressBar = findViewById(R.id.numberProgress);
        numberProgressView.setOnClickListener(this);
        progressView=findViewById(R.id.reply_progress);
        progressView.setOnClickListener(this);
        mainView=findViewById(R.id.reply_main);
        backButton=findViewById(R.id.title_leftlinear);
        backButton.setOnClickListener(this);
        titleText=findViewById(R.id.title_Text);
        titleText.setText("审批回复");
        commentLayout=findViewById(R.id.reply_commentlinear);

        replyListView=findViewById(R.id.reply_pl_list);
        replyAdapter=new ReplyListAdapter(replies,this,mainView,progressView);
        replyListView.setAdapter(replyAdapter);
        replyListView.setOnItemClickListener(this);
        nameAndContentText=findViewById(R.id.reply_nameAndContent);
        timeText=findViewById(R.id.reply_time);
        stateText=findViewById(R.id.reply_state);
        voiceImageLayout=findViewById(R.id.imageVoiceLinear);
        imageView=findViewById(R.id.imageIv);
        voiceLayout=findViewById(R.id.voiceLinear);
        imageView.setOnClickListener(this);
        voiceLayout.setOnClickListener(this);
        List<MailListBean.OpinionBean> opinionPathList=auditInfo.getOpinionPathList();
        String name = auditInfo.getHandler();
        String content="";
        // The opinion is HTML-escaped before it is wrapped in a font tag, so an opinion like "a<b"
        // reaches Html.fromHtml as "a&lt;b" and shows as typed. An empty opinion leaves only the
        // separator.
        if (!TextUtils.isEmpty(auditInfo.getOpinion())) {
            content="   :  "+TextUtils.htmlEncode(auditInfo.getOpinion());
        }else {
            content="   :  ";
        }
        nameAndContentText.setText(Html.fromHtml("<font color='#333333'>"+name+"</font>"+
                "<font color='#666666'>"+content+"</font>"));
        // Only the first attachment is shown. Its key is stored as a tag on the view that displays
        // it and read back in onClick to build the file URL. A value that is neither audio nor
        // image makes the container visible but leaves both children as inflated.
        if (opinionPathList!=null&&opinionPathList.size()>0) {
            opinion=opinionPathList.get(0);
            if (opinion!=null&&opinion.getKey()!=null&&opinion.getValue()!=null){
                voiceImageLayout.setVisibility(View.VISIBLE);
                LogUtils.warn("文件的名字:", opinion.getKey()+"=="+opinion.getValue());
                if (FileOpenUtils.isAudioFile(opinion.getValue())) {
                    voiceLayout.setTag(R.id.voiceLinear,opinion.getKey());
                    voiceLayout.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.GONE);
                }else if (FileOpenUtils.isImageFile(opinion.getValue())) {
                    imageView.setTag(R.id.imageIv,opinion.getKey());
                    voiceLayout.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                }
            }else {
                voiceImageLayout.setVisibility(View.GONE);
            }
        }else {
            voiceImageLayout.setVisibility(View.GONE);
        }
        timeText.setText(auditInfo.getAuditTime());
        stateText.setText(auditInfo.getResult());
        imageButton=findViewById(R.id.reply_image);
        voiceButton=findViewById(R.id.reply_ivVoice);
        keyboardButton=findViewById(R.id.reply_ivKeyboard);
        sendButton=findViewById(R.id.reply_tvSend);
        imageButton.setOnClickListener(this);
        voiceButton.setOnClickListener(this);
        keyboardButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        audioRecordButton=findViewById(R.id.reply_arbRecord);
        audioRecordButton.setAudioFinishRecorderListener(this);
        replyEditText=findViewById(R.id.reply_etcontent);
        replyEditText.addTextChangedListener(this);
    }

    /**
     * Requests the replies to this audit with the body {sessionID, serviceCode,
     * serviceParamList:[audit oid]}. The result reaches messageHandler as a ReplyListBean.
     */
    private void loadReplies(){
        try {
            requestParams=new RequestParams(requestUrl);
            requestJson=new JSONObject();
            requestJson.put("sessionID", PrefsUtils.getUserId(this));
            requestJson.put("serviceCode","findAuditReplysByAuditNoparent");
            serviceParams=new JSONArray();
            serviceParams.put(auditInfo.getOid());
            requestJson.put("serviceParamList",serviceParams);
            StringBody body=new StringBody(requestJson.toString(),"utf-8");
            requestParams.setRequestBody(body);
            requestParams.setAsJsonContent(true);
            LogUtils.warn(""+this.getClass(),serviceParams.toString());
            progressView.setVisibility(View.VISIBLE);
            BaseApplication.POST(requestParams,replyList,null,messageHandler);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Posts a reply holding the current text of replyEditText. An uploadedKey of 0 sends text
     * only. A positive key, say 42, adds "uploadKey":"42" and also becomes the tag of the result
     * bean.
     */
    private void submitReply(long uploadedKey){
        try {
            submitResult=new SubmitReplyResultBean();
            submitResult.tag=uploadedKey+"";
            requestParams=new RequestParams(requestUrl);
            requestJson=new JSONObject();
            requestJson.put("sessionID", PrefsUtils.getUserId(this));
            requestJson.put("serviceCode","bizMailAuditReply");
            serviceParams =new JSONArray();
            JSONObject param=new JSONObject();
            param.put("audit",auditInfo.getOid());
            // With no target set, the reply is sent without a replyedPersonOid field.
            if (replyedPersonOid!=null){
                param.put("replyedPersonOid",replyedPersonOid);
            }
            param.put("publish",true);
            param.put("replyContent",replyEditText.getText().toString());
            if (uploadedKey>0) {
                param.put("uploadKey",uploadedKey+"");
            }
            serviceParams.put(param);
            requestJson.put("serviceParamList", serviceParams);

            StringBody body=new StringBody(requestJson.toString(),"utf-8");
            requestParams.setRequestBody(body);
            requestParams.setAsJsonContent(true);
            LogUtils.warn(""+this.getClass(),serviceParams.toString());
            progressView.setVisibility(View.VISIBLE);
            BaseApplication.POST(requestParams,submitResult,errorInfo,messageHandler);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval_reply);
        BaseApplication.addActivity(this);
        requestUrl= ApiConfig.protocol+PrefsUtils.getBaseUrl(this)+"/ws/wadl/message/invoke";
        String fileUrl= ApiConfig.protocol+PrefsUtils.getBaseUrl(this)+"/FileUploadService.upload";
        Bundle bundle=getIntent().getExtras();
        // Assumes the starting intent carries the audit entry as a Serializable under "item". The
        // gestor, when present, becomes the default reply target.
        auditInfo=(MailListBean.AuditInfoListBean) bundle.getSerializable("item");
        replyedPersonOid=auditInfo.getGestor()!=null?auditInfo.getGestor().getOid():null;
        // initView must come before loadReplies, which shows progressView, a view that initView
        // looks up.
        initView();
        loadReplies();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_leftlinear:
                finish();
                break;
            // A text reply goes out with key 0, meaning no attachment.
            case R.id.reply_tvSend:
                submitReply(0);
                ViewUtils.hideKeyboard(replyEditText,this);
                break;
            // The keyboard and voice cases set the same four views to opposite states, switching
            // between the text field and the record button.
            case R.id.reply_ivKeyboard:
                ViewUtils.showKeyboard(replyEditText,this);
                voiceButton.setVisibility(View.VISIBLE);
                audioRecordButton.setVisibility(View.GONE);
                replyEditText.setVisibility(View.VISIBLE);
                keyboardButton.setVisibility(View.GONE);
                break;
            case R.id.reply_ivVoice:
                // This requests permissions and switches the input mode to voice.
                PermissionUtils.checkAndRequestPermissions(this);
                ViewUtils.hideKeyboard(replyEditText,this);
                voiceButton.setVisibility(View.GONE);
                audioRecordButton.setVisibility(View.VISIBLE);
                replyEditText.setVisibility(View.GONE);
                keyboardButton.setVisibility(View.VISIBLE);
                break;
            // The picked image comes back through callback below.
            case R.id.reply_image:
                GalleryHelper.openCameraWithConfig(ApprovalReplyActivity.this,
                        GalleryHelper.createSingleConfig(callback));
                break;
            case R.id.imageIv:
                // The tag set in initView holds the attachment key, which is appended as a path to
                // the server base.
                String imageUrl=ApiConfig.protocol+PrefsUtils.getBaseUrl(this)+"/"+v.getTag(R.id.imageIv);
                LogUtils.warn("图片的文件地址",imageUrl);
                FileCacheHelper.loadImageView(imageUrl,this,mainView,true);
                break;
            case R.id.voiceLinear:
                String voiceUrl=ApiConfig.protocol+PrefsUtils.getBaseUrl(this)+"/"+v.getTag(R.id.voiceLinear);
                LogUtils.warn("语音文件的地址",voiceUrl);
                View voiceIcon= v.findViewById(R.id.voiceIv);
                FileCacheHelper.loadVoice(voiceUrl,voiceIcon,this,true);
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * With text present, only the send button shows. When the text is empty, send hides and one of
     * voice or keyboard shows: keyboard while the text field is hidden, voice while it is visible.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(s)) {
            if (replyEditText.getVisibility()==View.GONE) {
                voiceButton.setVisibility(View.GONE);
                keyboardButton.setVisibility(View.VISIBLE);
            }else {
                voiceButton.setVisibility(View.VISIBLE);
                keyboardButton.setVisibility(View.GONE);
            }
            sendButton.setVisibility(View.GONE);
        }else {
            voiceButton.setVisibility(View.GONE);
            keyboardButton.setVisibility(View.GONE);
            sendButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping a reply makes its author the target of the next reply and puts their name in the
        // hint.
        replyPerson=replies.get(position).getReplyPesron();
        replyedPersonOid=replyPerson.getOid();
        replyEditText.setHint("回复"+ replyPerson.getName()+":");
    }

    @Override
    public void onFinished(float seconds, String filePath) {
        ApiRequests.uploadSingleImage(filePath,progressView, this, new OnFinishListener() {
            @Override
            public void onfinish(List<String> keys) {
                submitReply(Long.valueOf(keys.get(0)));
            }
        });
    }

    @Override
    public Handler bindHandler() {
        return messageHandler;
    }

    /**
     * Receives the picked image. The first path is uploaded only if the file exists and
     * FileOpenUtils.isImageFile accepts it, then submitted like a voice reply; otherwise a toast
     * asks for an image.
     */
    public CallbackListener callback = new CallbackListener() {

        @Override
        public void onResult(List<String> paths) {
            super.onResult(paths);
            String path = paths.get(0);
            imageFile = new File(path);
            LogUtils.warn("获取图片的路径为", path +
                    "文件是否存在:" + imageFile.exists() + "key:" + uploadKey);
            if (imageFile.exists() && FileOpenUtils.isImageFile(path)) {
                ApiRequests.uploadSingleImage(path,progressView, ApprovalReplyActivity.this, new OnFinishListener() {
                    @Override
                    public void onfinish(List<String> keys) {
                        submitReply(Long.valueOf(keys.get(0)));
                    }
                });
            }else {
                ViewUtils.showToastText("你选择的文件不是图片格式,请选择图片!",
                        ApprovalReplyActivity.this);
            }
        }
    };

}
