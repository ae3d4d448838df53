/*
 * Shows one problem-feedback record with its feedback lines and nested replies, and lets the user
 * add feedback, reply, delete entries, attach photos or files, mention staff and close, edit or
 * delete the record. getLayoutId reads the intent and preferences into item, pushVO, structId,
 * lineType and isOPR, and initView reads pushVO and item, so the code needs getLayoutId to run
 * first; because getLayoutId also sets needRefresh, the first onResume loads the full record.
 * Server results return as Messages: handler takes detail loads, created and saved objects and
 * entry deletes, while completeHandler takes the record-level delete, edit and close flow from the
 * action menu. Fields such as mode, replyType, currentFeedbackLine, currentReply, feedbackOid and
 * oprStatus carry state from the click that opens the input panel to the submit that sends it.
 */
package com.ellelix.collaboration.activity.quest;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.ui.listener.CallbackListener;
import app.base.ui.listener.DialogClickListener;
import app.base.ui.listener.OnFinishListener;
import app.base.ui.listener.OnMyItemClickListener;
import app.base.ui.listener.PopupItemClickListener;
import app.core.net.common.ResponseCallback;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.activity.user.StaffQueryActivity;
import com.ellelix.collaboration.adapter.PhotoAdapter;
import com.ellelix.collaboration.adapter.ProblemFeedbackAdapter;
import com.ellelix.collaboration.adapter.ReplyListAdapter2;
import com.ellelix.collaboration.bean.AttachmentBean;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.CreateObjectBean;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.ErrorInfoBean;
import com.ellelix.collaboration.bean.FeedBackReplyBean;
import com.ellelix.collaboration.bean.ModifyProInfoBean;
import com.ellelix.collaboration.bean.ProblemDetailInfoBean;
import com.ellelix.collaboration.bean.ProblemFeedbackLineBean;
import com.ellelix.collaboration.bean.ProblemListInfoBean;
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.bean.StaffBean;
import com.ellelix.collaboration.bean.UserBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.CacheUtils;
import com.ellelix.collaboration.utils.DateUtils;
import com.ellelix.collaboration.utils.DatePickerUtil;
import com.ellelix.collaboration.utils.FileCacheHelper;
import com.ellelix.collaboration.utils.GalleryHelper;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PopupHelper;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.CircleView;
import com.ellelix.collaboration.weight.ConfirmDialog;
import com.ellelix.collaboration.weight.ListViewForScrollView;
import com.ellelix.collaboration.weight.MentionEditText;
import com.ellelix.collaboration.weight.SearchListDialog;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is itself the click, item-click, long-click, popup and text-change listener for its
 * views, so each callback branches on the source view's id or on the tag of the chosen menu item.
 */
public class ReplyQuestActivity extends Base2Activity implements
        AdapterView.OnItemLongClickListener, PopupItemClickListener, View.OnClickListener, AdapterView.OnItemClickListener, TextWatcher {



    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.title_leftlinear)
    LinearLayout titleLeftlinear;
    @BindView(R.id.title_Text)
    TextView titleText;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.title_rightlinear)
    LinearLayout titleRightlinear;

    @BindView(R.id.newsState)
    CircleView newsState;
    @BindView(R.id.questSubject)
    TextView questSubject;
    @BindView(R.id.imageLinear)
    RelativeLayout imageLinear;
    @BindView(R.id.imageCount)
    TextView imageCount;
    @BindView(R.id.questCompany)
    TextView questCompany;
    @BindView(R.id.questProject)
    TextView questProject;
    @BindView(R.id.questPosition)
    TextView questPosition;
    @BindView(R.id.questPerson)
    TextView questPerson;
    @BindView(R.id.quest_state)
    TextView questState;
    @BindView(R.id.dateTv)
    TextView dateTv;
    @BindView(R.id.dateState)
    TextView dateState;
    @BindView(R.id.quest_plCount)
    TextView questPlCount;
    @BindView(R.id.quest_openReply)
    TextView questOpenReply;
    @BindView(R.id.questContent)
    TextView questContent;
    @BindView(R.id.addInfoContentTv)
    TextView addInfoContentTv;
    /**
     * Lists the feedback lines; its clicks and long clicks arrive in onItemClick and
     * onItemLongClick with parent id repleyLv, while nested reply lists arrive with id
     * repleyItemLv.
     */
    @BindView(R.id.repleyLv)
    ListViewForScrollView repleyLv;
    @BindView(R.id.addMore)
    TextView addMore;
    @BindView(R.id.bottomFeedBacKLinear)
    AutoLinearLayout bottomFeedBacKLinear;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.imageCard)
    CardView imageCard;
    /**
     * Shared input for feedback and replies; mentions matching the pattern set in setValue are
     * coloured, and submitFeedbackEvaluation reads them back with getMentionList.
     */
    @BindView(R.id.commentContent)
    MentionEditText commentContent;
    @BindView(R.id.commentPhoto)
    ImageView commentPhoto;
    @BindView(R.id.commentImage)
    ImageView commentImage;
    @BindView(R.id.commentAttachment)
    ImageView commentAttachment;
    @BindView(R.id.commentSubmit)
    TextView commentSubmit;
    @BindView(R.id.sharePeople)
    TextView sharePeople;
    @BindView(R.id.nextAction)
    RelativeLayout nextAction;

    @BindView(R.id.imageRecycler)
    RecyclerView imageRecycler;
    /**
     * Shows the pending photos and files chosen for the next submit through PhotoAdapter over
     * imageList.
     */
    @BindView(R.id.fileRecycler)
    ListView fileRecycler;
    @BindView(R.id.attachmentIv)
    ImageView attachmentIv;
    /**
     * Visible only after a new feedback object was created on apiversion 16 or later in feedback
     * mode; submitFeedbackEvaluation requires one of its buttons to be checked on that version.
     */
    @BindView(R.id.statusRadioGroup)
    RadioGroup statusRadioGroup;
    @BindView(R.id.unFinishRb)
    RadioButton unFinishRb;
    @BindView(R.id.finishRb)
    RadioButton finishRb;
    @BindView(R.id.delayRb)
    RadioButton delayRb;

    /**
     * The input panel, looked up by id in initView instead of bound; its visibility is what opens
     * and closes the feedback or reply input.
     */
    private View commentLayout;
    /**
     * The record shown; it comes from the intent or, for a push, is built from the push object's
     * oid alone and filled in later by fillFeedbackInfo.
     */
    private ProblemListInfoBean.DataListBean item;
    /**
     * Backing list of replyAdapter; each detail load clears and refills it in place so the adapter
     * keeps the same list reference.
     */
    private List<ProblemFeedbackLineBean> replyList = new ArrayList<>();
    private ReplyListAdapter2 replyAdapter;
    /**
     * Set from the "opr" extra; when true, the next detail load opens the feedback input once and
     * then clears the flag.
     */
    private boolean isOPR = false;
    private UserBean currentUser;
    private BaseVO pushVO;
    private String structId;
    private List<StaffBean> staffList = new ArrayList<>();
    /**
     * Overwritten in getLayoutId from apiversion; used as the object type for new feedback lines,
     * their saves and their deletes.
     */
    private String lineType = "ProblemFeedbackLine";
    private PhotoAdapter adapter = null;
    /**
     * Pending attachments for the next submit; callback appends to it, and it is cleared when the
     * feedback input opens and after a successful save.
     */
    private List<RecyclerImageBean> imageList = new ArrayList<>();
    /**
     * Starts as an empty bean and is replaced by the bean from each detail load; the attachment
     * click reads it.
     */
    private ProblemDetailInfoBean info = new ProblemDetailInfoBean();

    @Override
    public Handler bindHandler () {
        return handler;
    }
    /**
     * Receives the results of every request sent with handler and tells them apart by the runtime
     * type of msg.obj.
     */
    private Handler handler = new BaseMessageHandler() {

        @Override
        public void onNetworkError(Message msg) {
            ViewUtils.showToastResource(R.string.internet_error, ReplyQuestActivity.this);
        }

        @Override
        public void onSuccess(Message msg) {
            // Hiding the status group at the start of every success message means it stays visible
            // only when the create branch below shows it again.
            statusRadioGroup.setVisibility(View.GONE);
            // Detail load: item is refreshed from the server data, then replyList is replaced and
            // the count text recomputed from its size, e.g. three lines give "评论 3".
            if (msg.obj instanceof  ProblemDetailInfoBean) {
                info = (ProblemDetailInfoBean) msg.obj;
                // A response without a result or value object leaves the screen unchanged.
                if (info.getResult() == null || info.getResult().getValueObject() == null) {
                    return;
                }
                fillFeedbackInfo(info.getResult().getValueObject());
                if (info.getResult().getValueObject().getProblemFeedbackLine() != null) {
                    replyList.clear();
                    replyList.addAll(info.getResult().getValueObject()
                            .getProblemFeedbackLine());
                    questPlCount.setText("评论 " + replyList.size());
                    replyAdapter.notifyDataSetChanged();
                    // Opening the input waits for the detail load so the role check in
                    // showFeedbackInput sees the addInfo filled by fillFeedbackInfo; clearing the
                    // flag stops later reloads from reopening it.
                    if (isOPR) {
                        showFeedbackInput();
                        isOPR = false;
                    }
                }

                // The attachment icon is only made visible in this method, never hidden, once the
                // record has at least one attachment.
                if (info.getResult().getValueObject().getAttachments() != null && !info.getResult().getValueObject().getAttachments().isEmpty()) {
                    attachmentIv.setVisibility(View.VISIBLE);
                }

            } else if (msg.obj instanceof  CreateObjectBean){
                // One bean type answers both create and save requests; the tag tells them apart,
                // with "feedsubmit" meaning a save from saveReply or submitFeedbackEvaluation
                // finished and any other tag meaning a new empty object was created.
                createObject = (CreateObjectBean) msg.obj;
                replyContent = "";
                imageCard.setVisibility(View.GONE);
                commentContent.setText("");
                // After a save, the panel, the pending images and all mention state are reset, and
                // the record is reloaded so the new entry appears.
                if ("feedsubmit".equals(createObject.tag)) {
                    commentLayout.setVisibility(View.GONE);
                    staffMap.clear();
                    selectedStaffs.clear();
                    mentionBuilder = new StringBuilder();
                    imageList.clear();
                    adapter.notifyDataSetChanged();

                    loadFeedbackDetail(item.getOid());
                } else {
                    if (createObject.getResult() == null || createObject.getResult().getValueObject() == null) {
                        return;
                    }

                    // The status choice applies only to a new feedback line on apiversion 16 or
                    // later; reply creation never shows it.
                    if (PrefsUtils.getIntPref(ReplyQuestActivity.this, "apiversion", 0) >= 16 && "feedback".equals(mode)) {
                        statusRadioGroup.setVisibility(View.VISIBLE);
                    }

                    // The created object's oid and oprStatus are kept so the next save writes into
                    // this object; saveReply and submitFeedbackEvaluation both send these two
                    // values.
                    feedbackOid = createObject.getResult().getValueObject().getOid();
                    oprStatus = createObject.getResult().getValueObject().getOprStatus();
                }
            } else if (msg.obj instanceof DelImageResultBean) {
                // mode and selectedIndex or currentReply still hold what the last click or long
                // click picked, so the local lists are trimmed to match the server without a
                // reload.
                deleteResult = (DelImageResultBean) msg.obj;
                if (deleteResult.getResult() == null || !deleteResult.getResult().isSuccess()) {
                    return;
                }

                if ("feedback".equals(mode)) {
                    // selectedIndex is an int, so this removes by position, e.g. index 2 drops the
                    // third feedback line.
                    replyList.remove(selectedIndex);
                } else if ("reply".equals(mode)) {

                    // Removes the nested reply by object from the reply list of the line it
                    // belongs to.
                    currentFeedbackLine.getProblemFeedbackLineReply().remove(currentReply);
                }
                replyAdapter.notifyDataSetChanged();
                ViewUtils.showToastText("删除成功!", ReplyQuestActivity.this);
            } else if (msg.obj instanceof  ErrorInfoBean) {
                errorInfo = (ErrorInfoBean) msg.obj;
                // Only failures tagged "del" are shown; other error tags are ignored in this
                // handler.
                if ("del".equals(errorInfo.tag)) {
                    ViewUtils.showToastText("删除失败或者你没有权限删除!", ReplyQuestActivity.this);
                }
            }
        }
    };


    @Override
    protected void onViewReady() {

    }

    private List attachmentNames = null;
    private List<AttachmentBean> attachments = null;
    private SearchListDialog attachmentDialog = null;
    private List<StaffBean> selectedStaffs = new ArrayList<>();
    private HashMap<String, BaseVO> staffMap = new LinkedHashMap<>();
    private StringBuilder mentionBuilder = new StringBuilder();

    /**
     * Opens the panel for a new feedback line: mode becomes "feedback", a new empty server object
     * is requested so its oid is ready by submit time, pending images are discarded, and the
     * mention button is shown only when the user's roles on this record include "责任人".
     */
    private void showFeedbackInput() {
        mode = "feedback";
        requestNewFeedback();
        commentContent.setHint("输入反馈的内容!");
        commentLayout.setVisibility(View.VISIBLE);
        imageList.clear();
        adapter.notifyDataSetChanged();
        commentContent.requestFocus();
        if (PopupHelper.getUserRoles(ReplyQuestActivity.this, item.getAddInfo()).contains("责任人")) {
            sharePeople.setVisibility(View.VISIBLE);
        } else {
            sharePeople.setVisibility(View.GONE);
        }
        ViewUtils.showKeyboard(commentContent, ReplyQuestActivity.this);
    }

    /**
     * Receives the paths picked from the camera, gallery or file picker and appends one pending
     * entry per path, named by its last path segment, e.g. two paths add two entries.
     */
    public CallbackListener callback = new CallbackListener() {
        @Override
        public void onResult(List<String> pathList) {
            super.onResult(pathList);
            RecyclerImageBean img = null;
            for (String pathStr : pathList) {
                img = new RecyclerImageBean();
                File file = new File(pathStr);
                img.setImgName(file.getName());
                img.setImgFullName(pathStr);
                img.setFile(true);
                img.setPathStr(pathStr);
                imageList.add(img);
            }

            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Replaced before each create or save request; the handler then overwrites it with the bean
     * carried by the response.
     */
    private CreateObjectBean createObject = new CreateObjectBean();

    /**
     * Requests a new empty object of lineType tagged "create"; its response reaches handler's
     * create branch, which stores its oid in feedbackOid. Any progress dialog held by ApiRequests
     * is dismissed right after the request is sent, and exceptions are only printed.
     */
    private void requestNewFeedback() {
        try {
            createObject = new CreateObjectBean();
            createObject.tag = "create";
            ApiRequests.createValueObjectDefault(lineType, createObject, ReplyQuestActivity.this, handler);
            if (ApiRequests.progressDialog!= null) {
                ApiRequests.progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like requestNewFeedback but for a ProblemFeedbackLineReply object; no tag is set here and no
     * progress dialog is dismissed.
     */
    public void createNewReply() {
        try {
            createObject = new CreateObjectBean();
            ApiRequests.createValueObjectDefault("ProblemFeedbackLineReply", createObject, ReplyQuestActivity.this, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Position in replyList of the feedback line chosen by the last long click on repleyLv; read
     * by the delete path and by handler after a delete.
     */
    private int selectedIndex = 0;
    private DelImageResultBean deleteResult = new DelImageResultBean();
    /**
     * Coordinates of the latest touch event, recorded in dispatchTouchEvent and used to place the
     * long-click menu.
     */
    public int touchX;
    public int touchY;
    /**
     * Empty until a click sets "feedback" or "reply"; decides which object submit, delete and
     * handler's delete branch act on.
     */
    private String mode = "";
    private ProblemFeedbackLineBean currentFeedbackLine;
    private FeedBackReplyBean currentReply;

    /**
     * Sends a delete of type and oid with deleteResult as the response bean, so success lands in
     * handler's DelImageResultBean branch and failure in its ErrorInfoBean branch.
     */
    private void deleteRecord(String oid, String type) {
        try {
            ApiRequests.removeValueObject(type, oid, deleteResult, ReplyQuestActivity.this, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every touch passes here before reaching any view, so the coordinates are current when
     * onItemLongClick runs; calling super keeps normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        touchX = (int) ev.getX();
        touchY = (int) ev.getY();
        return super.dispatchTouchEvent(ev);
    }



    private String replyContent;
    /**
     * The person whose oid is compared with the stored staff oid before a delete;
     * submitFeedbackEvaluation also reuses it while mapping mentions to oids.
     */
    private BaseVO replyTarget;
    /**
     * 1 means the reply goes to a feedback line's evaluation person, 2 means it goes to a nested
     * reply's author; set in onItemClick and read on submit.
     */
    private int replyType = 1;

    /**
     * Fetches the full "ProblemFeedback" record with a dialog into info; the result is handled by
     * handler's ProblemDetailInfoBean branch.
     */
    private void loadFeedbackDetail(String oid) {
        ApiRequests.findValueObjectPageInfoWithDialog(ReplyQuestActivity.this, "ProblemFeedback", oid, info, handler);
    }


    private ModifyProInfoBean modifyInfo = new ModifyProInfoBean();
    private DelImageResultBean delResultBean = new DelImageResultBean();
    private ErrorInfoBean errorInfo = new ErrorInfoBean();
    private CreateObjectBean completeCreate = new CreateObjectBean();

    /**
     * Handles the record-level actions started from the action menu: close, edit and delete of the
     * whole record. Each branch runs only when arg1 is ResponseCallback.SUCCESS.
     */
    private Handler completeHandler = new BaseMessageHandler() {

        @Override
        public void onSuccess(Message msg) {

            if (msg.arg1 == ResponseCallback.SUCCESS) {
                // A save tagged "完结" finished: the screen switches to the closed layout at once,
                // and needRefresh makes the next onResume reload the record.
                if (msg.obj instanceof  CreateObjectBean){
                    completeCreate = (CreateObjectBean) msg.obj;
                    if ("完结".equals(completeCreate.tag)) {
                        ViewUtils.showToastText("设置完结成功!", ReplyQuestActivity.this);
                        questState.setVisibility(View.VISIBLE);
                        nextAction.setVisibility(View.GONE);
                        bottomFeedBacKLinear.setVisibility(View.GONE);
                        item.setTaskStatus("已完结");
                        // Shows the status and then the completion date that was written to item
                        // just before the save.
                        questState.setText("已完结\t" + item.getCompletionDate());
                        ViewUtils.needRefresh = true;
                    }
                }

                // The edit request returns the current record. Tagged "完结", it is the first step
                // of closing: a save is built with the same oid, oprStatus 2, taskStatus 1 and
                // today's date, and its response comes back here as a CreateObjectBean.
                if (msg.obj instanceof  ModifyProInfoBean) {
                    modifyInfo = (ModifyProInfoBean) msg.obj;
                    if ("完结".equals(modifyInfo.tag)) {
                        valueObject = modifyInfo.getResult().getValueObject();
                        completeCreate = new CreateObjectBean();
                        completeCreate.tag = "完结";
                        JSONObject info = new JSONObject();
                        JsonUtil.putString(info, "oid", valueObject.getOid());
                        JsonUtil.putValue(info, "oprStatus", 2);
                        JsonUtil.putValue(info, "taskStatus", 1);
                        // The date is set on item before the save so the closed label can show it
                        // without waiting for a reload.
                        item.setCompletionDate(DatePickerUtil.dateFormat.format(new Date()));
                        JsonUtil.putString(info, "completionDate", DatePickerUtil.dateFormat.format(new Date()));
                        ApiRequests.saveValueObject("ProblemFeedback", info, completeCreate, ReplyQuestActivity.this, completeHandler);
                    } else {
                        // Untagged responses come from the "修改" menu action and open the edit
                        // screen with the loaded value object.
                        if (modifyInfo.getResult() == null) {
                            return;
                        }
                        valueObject = modifyInfo.getResult().getValueObject();
                        if (valueObject != null) {
                            // Concatenation with "" turns the rectification type into a string;
                            // all three branches open AddNewQuestActivity with the value object as
                            // "item".
                            String typeStr = "" + valueObject.getRectificationType();
                            if ("1".equals(typeStr)) {
                                intent = new Intent(ReplyQuestActivity.this, AddNewQuestActivity.class);
                                intent.putExtra("item", valueObject);
                                startActivity(intent);
                            } else if ("2".equals(typeStr)) {
                                intent = new Intent(ReplyQuestActivity.this, AddNewQuestActivity.class);
                                intent.putExtra("item", valueObject);
                                startActivity(intent);
                            } else {
                                intent = new Intent(ReplyQuestActivity.this, AddNewQuestActivity.class);
                                intent.putExtra("item", valueObject);
                                startActivity(intent);
                            }
                        }
                    }

                }

                if (msg.obj instanceof  DelImageResultBean) {
                    delResultBean = (DelImageResultBean) msg.obj;
                    // Any successful delete routed here closes this screen. Nested replies deleted
                    // from onItemClick go to handler instead.
                    if (delResultBean.getResult()!= null && delResultBean.getResult().isSuccess()) {
                        ViewUtils.showToastText("删除成功!", ReplyQuestActivity.this);
                        ViewUtils.needRefresh = true;
                        finish();
                    }
                }

                // Delete failures tagged "del" are reported to the user; other error tags are
                // ignored here.
                if (msg.obj instanceof ErrorInfoBean) {
                    errorInfo = (ErrorInfoBean) msg.obj;
                    if ("del".equals(errorInfo.tag)) {
                        ViewUtils.showToastText("删除失败或者你没有权限删除!", ReplyQuestActivity.this);

                    }
                }
            }
        }
    };

    /**
     * Copied from the last created object and sent back unchanged by both save methods.
     */
    private int oprStatus;
    private String taskName;
    private String projectInfo;
    private SpannableString titleSpannable;
    private ArrayList<RecyclerImageBean> pictureList;
    private RecyclerImageBean currentImage;

    /**
     * Oid of the object created by the last create request; both save methods send it as "oid".
     */
    private String feedbackOid;

    private ConfirmDialog confirmDialog;
    private ModifyProInfoBean.ValueObjectBean valueObject;
    private Intent intent;

    /**
     * Scratch objects for building requests, recreated on each submit.
     */
    private JSONObject requestJson, parentJson, replyToJson, addInfoJson;

    private JSONArray fileFieldsArray, distributionArray;

    /**
     * One handler for every bound click plus commentLayout and nextAction, which initView and
     * setValue register by hand; the switch picks the action by view id.
     */
    @OnClick
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.bottomFeedBacKLinear:
                showFeedbackInput();
                break;
            // The three attachment sources all deliver paths to callback, so pending photos and
            // files share imageList.
            case R.id.commentPhoto:
                ViewUtils.hideKeyboard(v, ReplyQuestActivity.this);
                GalleryHelper.openSingleCamera(callback, ReplyQuestActivity.this);
                break;
            case R.id.commentImage:
                ViewUtils.hideKeyboard(v, ReplyQuestActivity.this);
                GalleryHelper.openCameraWithConfig(ReplyQuestActivity.this, GalleryHelper.createSingleConfig(callback));
                break;
            case R.id.commentAttachment:
                ViewUtils.hideKeyboard(v, ReplyQuestActivity.this);
                GalleryHelper.openCameraFiles(ReplyQuestActivity.this, callback);
                break;
            // Tapping the panel background closes it and the keyboard without clearing typed text
            // or pending files.
            case R.id.commentLinear:
                commentLayout.setVisibility(View.GONE);
                ViewUtils.hideKeyboard(v, ReplyQuestActivity.this);
                break;
            case R.id.commentSubmit:
                ViewUtils.hideKeyboard(v, ReplyQuestActivity.this);
                LogUtils.warn("feedback", mode + "---" + imageList.isEmpty());
                // With no pending files the save goes out at once with null; otherwise the files
                // are uploaded first and the returned keys are passed on, so the save carries
                // upload keys instead of local paths.
                if (imageList.isEmpty()) {
                    if ("feedback".equals(mode)) {
                        submitFeedbackEvaluation(null);
                    } else {
                        // replyType 1 addresses the feedback line's evaluation person; 2 addresses
                        // the author of the clicked nested reply.
                        if (replyType == 1) {
                            saveReply(currentFeedbackLine.getOid(), currentFeedbackLine.getEvaluationPerson().getOid(),null);
                        } else {
                            saveReply(currentFeedbackLine.getOid(), currentReply.getReplyPerson().getOid(), null);
                        }
                    }
                } else {
                    ApiRequests.uploadImageList(imageList, ReplyQuestActivity.this, new OnFinishListener() {
                        @Override
                        public void onfinish(List<String> uploadKeys) {
                            if ("feedback".equals(mode)) {
                                submitFeedbackEvaluation(uploadKeys);
                            } else {
                                if (replyType == 1) {
                                    saveReply(currentFeedbackLine.getOid(), currentFeedbackLine.getEvaluationPerson().getOid(), uploadKeys);
                                } else {
                                    saveReply(currentFeedbackLine.getOid(), currentReply.getReplyPerson().getOid(), uploadKeys);
                                }
                            }
                        }
                    });
                }
                break;

            case R.id.sharePeople:

                // Opens the staff picker for structId with request code 100; the picked staff come
                // back in onActivityResult.
                intent = new Intent(ReplyQuestActivity.this, StaffQueryActivity.class);
                intent.putExtra("struId", structId);
                startActivityForResult(intent, 100);

                break;
            case R.id.nextAction:

                // The action menu reports the chosen entry through popItemEvent, which reads its
                // tag.
                PopupHelper.showActionMenu(v, ReplyQuestActivity.this, new PopupItemClickListener() {
                    @Override
                    public void onPopupItemClick(View v) {
                        popItemEvent(v);
                    }
                }, item);

                break;
            case R.id.addMore:

                // Caps questContent at the line count it shows now, then sets the record's full
                // content remark and hides the expand link.
                questContent.setMaxLines(questContent.getLineCount());
                questContent.setText(item.getContentRemark());
                addMore.setVisibility(View.GONE);

                break;
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.attachmentIv:

                // One attachment downloads directly; several open a list dialog where the tapped
                // position picks the attachment, e.g. tapping the second name downloads
                // attachments.get(1). An empty or missing list shows a toast instead.
                if (info != null) {
                    attachments = info.getResult().getValueObject().getAttachments();
                    if (attachments != null && attachments.size() > 0) {
                        if (attachments.size() == 1) {
                            FileCacheHelper.downloadAttachment(attachments.get(0), ReplyQuestActivity.this);
                        } else {
                            attachmentNames = new ArrayList();
                            for (AttachmentBean attachment : attachments) {
                                attachmentNames.add(attachment.getFileName());
                            }
                            attachmentDialog = new SearchListDialog(ReplyQuestActivity.this);
                            attachmentDialog.show();
                            attachmentDialog.showStringItems(attachmentNames);
                            attachmentDialog.setItemClickListener(new OnMyItemClickListener() {
                                @Override
                                public void onMyItemClick(android.widget.AdapterView<?> parent, View view, int position,
                                                          long id) {
                                    FileCacheHelper.downloadAttachment(attachments.get(position), ReplyQuestActivity.this);
                                    attachmentDialog.dismiss();
                                }
                            });
                        }
                    } else {
                        ViewUtils.showToastText("没有附件!", ReplyQuestActivity.this);
                    }
                }
                break;
        }
    }

    /**
     * Copies the loaded detail onto item so the header and the role checks use server data, then
     * redraws through setValue. A missing addInfo is created first so the person fields have a
     * place to go, and a missing company, department, project or release person becomes an empty
     * string.
     */
    private void fillFeedbackInfo(ProblemDetailInfoBean.ResultBean.ProblemFeedBackBean problemFeedBack) {
        item.setTaskName(problemFeedBack.getTaskName());
        if (item.getAddInfo() == null) {
            ProblemListInfoBean.AddInfoBean addInfo = new ProblemListInfoBean.AddInfoBean();
            addInfo.setValueObject(new ProblemListInfoBean.AddObject());
            item.setAddInfo(addInfo);
        }
        item.getAddInfo().getValueObject().setCheckPerson(problemFeedBack.getCheckPerson());
        item.getAddInfo().getValueObject().setReleasePerson(problemFeedBack.getReleasePerson());
        item.getAddInfo().getValueObject().setResponsePeople(problemFeedBack.getResponsePeople());

        item.setCompany(problemFeedBack.getCompany() != null ? problemFeedBack.getCompany().getName() : "");
        item.setDepartment(problemFeedBack.getDepartment() != null ? problemFeedBack.getDepartment().getName() : "");
        item.setProject(problemFeedBack.getProject() != null ? problemFeedBack.getProject().getName() : "");
        item.setReleasePerson(problemFeedBack.getReleasePerson() != null ? problemFeedBack.getReleasePerson().getName() : "");

        item.setContentRemark(problemFeedBack.getContentRemark());
        item.setReleaseDate(problemFeedBack.getReleaseDate());
        item.setPictureAttachment(problemFeedBack.getPictureAttachment());
        item.setCompletionDate(problemFeedBack.getCompletionDate());

        item.setInspectionEndDate(problemFeedBack.getInspectionEndDate());
        item.setInspectionStartDate(problemFeedBack.getInspectionStartDate());

        item.setTaskName(problemFeedBack.getTaskName());

        item.setContactNumber(problemFeedBack.getContactNumber());
        item.setContactPerson(problemFeedBack.getContactPerson());
        item.setRectificationUnit(problemFeedBack.getRectificationUnit());

        // The inspection type is only overwritten when the server sends one; otherwise item keeps
        // its earlier value.
        if (problemFeedBack.getInspectionType() != null) {
            item.setInspectionType(problemFeedBack.getInspectionType().getName());
        }

        // Only status "1" maps to the closed label; any other value leaves item's previous task
        // status in place.
        if ("1".equals(problemFeedBack.getTaskStatus())) {
            item.setTaskStatus("已完结");
        }

        setValue();
    }

    /**
     * Redraws the header and details from item; called from initView when item came with the
     * intent, and after each detail load.
     */
    private void setValue() {

        taskName = item.getTaskName();
        projectInfo = ProblemFeedbackAdapter.buildAtNames(item);

        // The title is the task name and projectInfo joined by "\r"; the name gets 14dp dark text
        // and the rest 11dp grey, e.g. a five-character name styles 0 to 5 one way and 5 to the
        // end the other.
        titleSpannable = new SpannableString(taskName + "\r" + projectInfo);

        titleSpannable.setSpan(new AbsoluteSizeSpan(14, true), 0, taskName.length(),
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleSpannable.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, taskName.length(),
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleSpannable.setSpan(new AbsoluteSizeSpan(11, true), taskName.length(), titleSpannable.length(),
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleSpannable.setSpan(new ForegroundColorSpan(Color.parseColor("#888888")), taskName.length(),
                titleSpannable.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        questSubject.setText(titleSpannable);

        // Project is preferred over company, followed by department and release person, each
        // separated by two tabs.
        questCompany.setText((item.getProject() != null ? item.getProject() : item.getCompany()) + "\t\t" + item.getDepartment()
                + "\t\t" + item.getReleasePerson());

        questProject.setText(item.getProject());
        questPosition.setText(item.getDepartment());
        questPerson.setText(item.getReleasePerson());
        questContent.setText(item.getContentRemark());

        dateTv.setText(item.getReleaseDate());
        // Without a release date, today's date at 06:00:00 is used, and dateState ends up showing
        // the friendly form of that date.
        String date = TextUtils.isEmpty(item.getReleaseDate()) ? DatePickerUtil.dateFormat.format(new Date()) + " 06:00:00" : item.getReleaseDate();
        dateState.setText(date);
        dateState.setText(DateUtils.toFriendlyTime(date));

        // An empty feedback number shows "评论 0"; the next detail load replaces this with the list
        // size.
        questPlCount.setText("评论 " + (TextUtils.isEmpty(item.getFeedbackNumber()) ? "0" : item.getFeedbackNumber()));

        // Each detail line is added only when its value is non-empty; the paired fields
        // (inspection start and end dates, contact person and number) go on one line together when
        // either of them is set.
        String addInfoContent = "";
        if (!TextUtils.isEmpty(item.getInspectionName())) {
            addInfoContent += "巡检名称：" + item.getInspectionName() + "\n";
        }

        if (!TextUtils.isEmpty(item.getInspectionType())) {
            addInfoContent += "巡检类型：" + item.getInspectionType() + "\n";
        }

        if (!TextUtils.isEmpty(item.getTaskName())) {
            addInfoContent += "主题：" + item.getTaskName() + "\n";
        }

        if (!TextUtils.isEmpty(item.getInspectionStartDate()) || !TextUtils.isEmpty(item.getInspectionEndDate())) {
            addInfoContent += "巡检开始日期：" + item.getInspectionStartDate() + "\t\t";
            addInfoContent += "巡检结束日期：" + item.getInspectionEndDate() + "\n";
        }

        if (!TextUtils.isEmpty(item.getPlanEndDate())) {
            addInfoContent += "计划结束日期：" + item.getPlanEndDate() + "\n";
        }

        if (!TextUtils.isEmpty(item.getRectificationUnit())) {
            addInfoContent += "整改单位：" + item.getRectificationUnit() + "\n";
        }

        if (!TextUtils.isEmpty(item.getContactPerson()) || !TextUtils.isEmpty(item.getContactNumber())) {
            addInfoContent += "联系人：" + item.getContactPerson() + "\t\t";
            addInfoContent += "联系电话：" + item.getContactNumber() + "\n";
        }
        if (!TextUtils.isEmpty(item.getCheckPerson())) {
            addInfoContent += "检查人：" + item.getCheckPerson() + "\n";
        }
        if (!TextUtils.isEmpty(item.getCcPerson())) {
            addInfoContent += "抄送人：" + item.getCcPerson() + "\n";
        }
        if (!TextUtils.isEmpty(item.getEvaluationContent())) {
            addInfoContent += "最新整改情况：" + item.getEvaluationContent() + "\n";
        }

        if (!TextUtils.isEmpty(item.getEvaluationRate())) {
            addInfoContent += "整改率：" + item.getEvaluationRate() + "\n";
        }

        addInfoContentTv.setText(addInfoContent);

        imageLinear.setVisibility(View.VISIBLE);

        // pictureAttachment is a comma-separated list. Entries not starting with "attachment" are
        // cut after their last backslash before splitting on ":", and entries with no ":" are
        // skipped; e.g. "a\b\x.jpg:photo" gives full name "x.jpg" and display name "photo", while
        // pathStr keeps the whole entry.
        if (!TextUtils.isEmpty(item.getPictureAttachment())) {
            pictureList = new ArrayList<>();

            String[] listStr = item.getPictureAttachment().split(",");
            for (int i = 0; i < listStr.length; i++) {

                String picStr = listStr[i];

                String fileName = picStr;
                if (!picStr.startsWith("attachment")) {
                    int index = picStr.lastIndexOf("\\");

                    fileName = picStr.substring(index + 1);
                }

                // entries are "fullName:displayName"
                String[] pic = fileName.split(":");
                if (pic.length > 1) {
                    currentImage = new RecyclerImageBean();
                    currentImage.setPathStr(picStr);
                    currentImage.setImgFullName(pic[0]);
                    currentImage.setImgName(pic[1]);
                    pictureList.add(currentImage);
                }
            }
            ViewUtils.showHorizontalImages(ReplyQuestActivity.this, imageRecycler, pictureList);

        } else {
            imageLinear.setVisibility(View.GONE);
        }

        // Visibility is first set from an exact status match and then set again below from a
        // contains check; the later block decides.
        questState.setVisibility("已完结".equals(item.getTaskStatus()) ? View.VISIBLE : View.GONE);
        nextAction.setVisibility("已完结".equals(item.getTaskStatus()) ? View.GONE : View.VISIBLE);

        questState.setText(item.getTaskStatus() + "\t" + (TextUtils.isEmpty(item.getCompletionDate()) ?  "" : item.getCompletionDate()));

        // Records whose status is "保存" get different prompt text on questOpenReply, which initView
        // hides.
        if ("保存".equals(item.getStatus())) {
            questOpenReply.setText("暂存单据,尽快处理>");
        }

        // Closed records lose the action menu and the feedback button; open ones get nextAction
        // wired to onClick and the mention setup. The watcher is removed before it is added so
        // repeated setValue calls leave exactly one registered.
        if (item.getTaskStatus() != null && item.getTaskStatus().contains("已完结")) {
            questState.setVisibility(View.VISIBLE);
            nextAction.setVisibility(View.GONE);
            bottomFeedBacKLinear.setVisibility(View.GONE);
        } else {
            questState.setVisibility(View.GONE);
            nextAction.setVisibility(View.VISIBLE);
            nextAction.setOnClickListener(this);

            commentContent.setMentionTextColor(getResources().getColor(R.color.blue));
            // A mention is "@" followed by CJK ideographs, word characters or hyphens, e.g.
            // "@Li-Wei" counts as one mention.
            commentContent.setPattern("@[\\u4e00-\\u9fa5\\w\\-]+");
            commentContent.removeTextChangedListener(this);
            commentContent.addTextChangedListener(this);

        }
    }

    /**
     * Besides returning the layout, this reads all launch inputs and must run before initView,
     * which checks pushVO and reads item; setting needRefresh makes the first onResume load the
     * detail.
     */
    @Override
    protected int getLayoutId() {
        ViewUtils.needRefresh = true;
        // apiversion 16 or later switches feedback lines to the "PatrolProblemFeedBack" type; e.g.
        // 15 keeps "ProblemFeedbackLine".
        lineType = PrefsUtils.getIntPref(ReplyQuestActivity.this, "apiversion", 0) >= 16 ? "PatrolProblemFeedBack" : "ProblemFeedbackLine";
        currentUser = (UserBean) CacheUtils.readCachedObject("m.rim");
        pushVO = (BaseVO) getIntent().getSerializableExtra("push");
        item = (ProblemListInfoBean.DataListBean) getIntent().getSerializableExtra("item");

        // structure id handed to the staff picker, chosen by rectification type
        if (pushVO != null) {
            // A push carries only an oid, so item starts nearly empty and is filled in when the
            // detail loads.
            item = new ProblemListInfoBean.DataListBean();
            item.setOid(pushVO.getOid());
            structId = "0082100b";
        } else {

            // Reading the rectification type requires intent items to carry addInfo and its value
            // object; a type other than 1, 2 or 3 leaves structId null.
            int typeVal = item.getAddInfo().getValueObject().getRectificationType();
            if (typeVal == 1) {
                structId = "0082100a";
            } else if (item.getAddInfo().getValueObject().getRectificationType() == 2) {
                structId = "00821009";
            } else if (item.getAddInfo().getValueObject().getRectificationType() == 3) {
                structId = "0082100b";
            }
            item.getAddInfo().setReaded(true);
        }
        // Read last so it applies whichever way item was obtained.
        this.isOPR = getIntent().getBooleanExtra("opr", false);

        return R.layout.activity_reply_quest;

    }

    /**
     * Text length before the current edit, so afterTextChanged can tell typing from deleting.
     */
    private int lastTextLength = 0;
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        lastTextLength = s.length();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * For users whose roles include "责任人", an edit that grows the text and leaves it ending in "@"
     * opens the staff picker; e.g. "hi" to "hi@" opens it, but deleting "hi@x" back to "hi@" does
     * not because the length shrank.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (PopupHelper.getUserRoles(ReplyQuestActivity.this, item.getAddInfo()).contains("责任人")) {
            if (s != null && lastTextLength < s.toString().length()) {
                if (s.toString() != null && s.toString().endsWith("@")){

                    intent = new Intent(ReplyQuestActivity.this, StaffQueryActivity.class);
                    intent.putExtra("struId", structId);
                    startActivityForResult(intent, 100);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            String content = commentContent.getText().toString();
            Bundle bundle = data.getExtras();
            staffList = (List<StaffBean>) bundle.getSerializable("list");
            if (staffList != null) {

                for (StaffBean staff : staffList) {
                    if (!selectedStaffs.contains(staff)) {
                        selectedStaffs.add(staff);
                        mentionBuilder.append("@").append(staff.getName());

                        // Maps the display name to the staff oid so submitFeedbackEvaluation can
                        // turn mentions back into oids; a later staff with the same name replaces
                        // the earlier entry.
                        staffMap.put(staff.getName(), new BaseVO(staff.getOid(), staff.getName()));

                        if (!TextUtils.isEmpty(content) && content.endsWith("@")){
                            content += staff.getName();
                        } else {
                            content += "@" + staff.getName();
                        }
                    }
                }
                // The cursor moves to the end so typing continues after the inserted mentions.
                commentContent.setText(content);
                commentContent.setSelection(content.length());
            }
        }
    }

    /**
     * Runs after views are bound. commentLayout is looked up by id and routed to onClick so
     * tapping it closes the input. The header is filled from item only when the screen did not
     * come from a push, since a push item has no data until the detail load.
     */
    @Override
    protected void initView() {

        imageCount.setVisibility(View.GONE);

        (commentLayout = findViewById(R.id.commentLinear)).setOnClickListener(this);

        questOpenReply.setVisibility(View.GONE);
        questPlCount.setVisibility(View.VISIBLE);
        newsState.setVisibility(View.GONE);

        titleText.setText("反馈列表");
        titleRightlinear.setVisibility(View.GONE);

        // The adapter holds replyList itself, so later in-place changes need only
        // notifyDataSetChanged.
        replyAdapter = new ReplyListAdapter2(ReplyQuestActivity.this, replyList);

        repleyLv.setAdapter(replyAdapter);
        repleyLv.setOnItemLongClickListener(this);
        repleyLv.setOnItemClickListener(this);
        repleyLv.setEmptyView(findViewById(R.id.empty));

        if (pushVO == null) {
            setValue();
        }
        titleRight.setBackgroundResource(R.mipmap.ico_attachment_white);

        commentAttachment.setVisibility(View.VISIBLE);

        // The pending-file adapter is editable and shares imageList with callback and the submit
        // path.
        adapter = new PhotoAdapter(ReplyQuestActivity.this, imageList);
        adapter.setEditable(true);
        fileRecycler.setAdapter(adapter);
    }



    /**
     * Clicks come from repleyLv for a feedback line, or from a nested reply list with id
     * repleyItemLv whose tag is its parent line; closed records ignore them. A feedback line
     * prepares a reply to its evaluation person, the user's own nested reply offers delete
     * instead, and anyone else's nested reply prepares a reply to its author.
     */
    @Override
    public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {

        if ("已完结".equals(item.getTaskStatus())) {
            return;
        }

        mode = "reply";
        sharePeople.setVisibility(View.GONE);
        if (parent.getId() == R.id.repleyLv) {
            replyType = 1;
            // The row id, not the position, indexes replyList, so the adapter's item ids must
            // match list positions.
            currentFeedbackLine = replyList.get((int) id);
            commentContent.setHint("回复\t" + currentFeedbackLine.getEvaluationPerson().getName());
        } else if (parent.getId() == R.id.repleyItemLv) {
            replyType = 2;
            currentFeedbackLine = (ProblemFeedbackLineBean) parent.getTag();
            // The nested reply object is stored on its row view under the row layout id as the tag
            // key.
            currentReply = (FeedBackReplyBean) view.getTag(R.layout.listview_replyquest_item);
            // Ownership is checked against the "staffOid" preference; a match opens a delete
            // confirmation and returns before any reply object is created.
            if (PrefsUtils.getStringPref(ReplyQuestActivity.this, "staffOid", "").equals(currentReply.getReplyPerson().getOid())) {
                confirmDialog = new ConfirmDialog(ReplyQuestActivity.this, "确定删除此条目内容!", "确定", "取消");
                confirmDialog.setSureListener(new DialogClickListener() {

                    @Override
                    public void onMyClick(View v) {
                        if (R.id.dialog_clear_sure == v.getId()) {
                            delResultBean = new DelImageResultBean();
                            String oid = currentReply.getOid();
                            deleteRecord(oid, "ProblemFeedbackLineReply");
                        }
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.show();
                return;
            } else {
                commentContent.setHint("回复\t" + currentReply.getReplyPerson().getName());
            }
        }
        // A reply object is created on the server before the user types, so feedbackOid and
        // oprStatus are set by the time submit runs.
        createNewReply();
        commentLayout.setVisibility(View.VISIBLE);
        commentContent.requestFocus();
        ViewUtils.showKeyboard(commentContent, ReplyQuestActivity.this);
    }

    /**
     * Records which entry was pressed and opens the edit menu at the last touch point; returning
     * true consumes the long press, so onItemClick does not also fire.
     */
    @Override
    public boolean onItemLongClick(android.widget.AdapterView<?> parent, View view, int position, long id) {

        if ("已完结".equals(item.getTaskStatus())) {
            return true;
        }

        if (parent.getId() == R.id.repleyLv) {
            mode = "feedback";
            // Uses the row id as the index, the same way onItemClick does.
            selectedIndex = (int) id;
        } else if (parent.getId() == R.id.repleyItemLv) {
            mode = "reply";
            currentFeedbackLine = (ProblemFeedbackLineBean) parent.getTag();
            currentReply = (FeedBackReplyBean) view.getTag(R.layout.listview_replyquest_item);
        }

        PopupHelper.showBasicEditMenu(view, touchX, touchY, ReplyQuestActivity.this, ReplyQuestActivity.this);




        return true;
    }



    /**
     * Handles the "删除" and "回复" entries of the long-click menu. Delete proceeds only when the
     * pressed entry's person oid equals the stored staffOid, and an entry with no person is
     * refused as well.
     */
    @Override
    public void onPopupItemClick(View v) {

        if ("删除".equals(v.getTag().toString())) {
            String staff = PrefsUtils.getStringPref(ReplyQuestActivity.this, "staffOid", "");
            if ("feedback".equals(mode)) {
                currentFeedbackLine = replyList.get(selectedIndex);
                replyTarget = currentFeedbackLine.getEvaluationPerson();
            } else if ("reply".equals(mode)) {
                replyTarget = currentReply.getReplyPerson();
            }
            if (replyTarget == null || !staff.equals(replyTarget.getOid())) {
                ViewUtils.showToastText("不可操作非自己的业务单据!", ReplyQuestActivity.this);
                return;
            }

            confirmDialog = new ConfirmDialog(ReplyQuestActivity.this, "你确定要删除此条目!", "确定", "取消");
            confirmDialog.setSureListener(new DialogClickListener() {

                @Override
                public void onMyClick(View v) {
                    if (R.id.dialog_clear_sure == v.getId()) {
                        // Feedback lines are deleted as lineType and nested replies as
                        // "ProblemFeedbackLineReply"; both results go through deleteRecord to
                        // handler.
                        if ("feedback".equals(mode)) {
                            deleteRecord(replyList.get(selectedIndex).getOid(), lineType);
                        } else if ("reply".equals(mode)) {
                            deleteRecord(currentReply.getOid(), "ProblemFeedbackLineReply");
                        }
                    }
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.show();

        } else if ("回复".equals(v.getTag().toString())) {

            // Replying from the menu on a feedback line starts a new feedback line for the record;
            // on a nested reply it starts a reply to that reply's author.
            if ("feedback".equals(mode)) {
                requestNewFeedback();

                if (PopupHelper.getUserRoles(ReplyQuestActivity.this, item.getAddInfo()).contains("责任人")) {
                    sharePeople.setVisibility(View.VISIBLE);
                } else {
                    sharePeople.setVisibility(View.GONE);
                }
                commentContent.setHint("请输入反馈内容!");
            } else if ("reply".equals(mode)) {
                createNewReply();
                sharePeople.setVisibility(View.GONE);
                commentContent.setHint("回复\t" + currentReply.getReplyPerson().getName());
            }
            commentLayout.setVisibility(View.VISIBLE);
            commentContent.requestFocus();
            ViewUtils.showKeyboard(commentContent, ReplyQuestActivity.this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // reload the details when the data was marked as changed
        if (ViewUtils.needRefresh) {
            // Cleared before the load so each change triggers only one reload.
            ViewUtils.needRefresh = false;
            loadFeedbackDetail(item.getOid());
        }
    }

    /**
     * Handles the action menu: "删除" removes the whole record, "修改" loads it for editing, "完结"
     * loads it and then saves it as closed, and any other tag opens the feedback input. Every
     * record-level response goes to completeHandler.
     */
    public void popItemEvent(View v) {
        if ("删除".equals(v.getTag().toString())) {
            confirmDialog = new ConfirmDialog(ReplyQuestActivity.this, "确定删除此条目内容!", "确定", "取消");
            confirmDialog.setSureListener(new DialogClickListener() {

                @Override
                public void onMyClick(View v) {
                    if (R.id.dialog_clear_sure == v.getId()) {
                        String oid = item.getOid();
                        // Uses delResultBean and completeHandler, so a successful delete closes
                        // this screen.
                        ApiRequests.removeValueObject("ProblemFeedback", oid, delResultBean, ReplyQuestActivity.this, completeHandler);
                    }
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.show();
        } else if ("修改".equals(v.getTag().toString())) {
            modifyInfo = new ModifyProInfoBean();
            ApiRequests.modifyValueObject("ProblemFeedback", item.getOid(), modifyInfo, ReplyQuestActivity.this, completeHandler);
        } else if ("完结".equals(v.getTag().toString())) {
            confirmDialog = new ConfirmDialog(ReplyQuestActivity.this, "确定要完结此反馈单!", "确定", "取消");
            confirmDialog.setSureListener(new DialogClickListener() {

                @Override
                public void onMyClick(View v) {
                    if (R.id.dialog_clear_sure == v.getId()) {
                        modifyInfo = new ModifyProInfoBean();
                        modifyInfo.tag = "完结";
                        ApiRequests.modifyValueObject("ProblemFeedback", item.getOid(), modifyInfo, ReplyQuestActivity.this, completeHandler);
                    }
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.show();
        } else {

            showFeedbackInput();
        }
    }

    /**
     * Builds a ProblemFeedbackLineReply save: oid and oprStatus come from the object created
     * earlier, parent is the feedback line, replyTo the addressed person, replyPerson the stored
     * staffOid and content the input text. The "feedsubmit" tag makes handler reset the input and
     * reload.
     */
    public void saveReply(String oid, String replyOid, List<String> imageRes) {
        try {
            requestJson = new JSONObject();
            requestJson.put("oid", feedbackOid);
            requestJson.put("oprStatus", oprStatus);

            parentJson = new JSONObject();
            parentJson.put("oid", oid);
            requestJson.put("parent", parentJson);

            parentJson = new JSONObject();
            parentJson.put("oid", replyOid);
            requestJson.put("replyTo", parentJson);

            parentJson = new JSONObject();
            parentJson.put("oid", PrefsUtils.getStringPref(ReplyQuestActivity.this, "staffOid", ""));
            requestJson.put("replyPerson", parentJson);

            requestJson.put("content", commentContent.getText().toString());

            // Any non-null key list adds addInfo naming "files" as a file field.
            if (imageRes != null) {
                addInfoJson = new JSONObject();
                fileFieldsArray = new JSONArray();
                fileFieldsArray.put("files");
                addInfoJson.put("fileFields", fileFieldsArray);
                requestJson.put("addInfo", addInfoJson);

                String files;
                StringBuilder fileBuilder = new StringBuilder();
                for (String file : imageRes) {
                    fileBuilder.append(file).append(",");
                }
                // The trailing comma is cut off, e.g. keys k1 and k2 give "k1,k2".
                files = fileBuilder.length() > 0 ? fileBuilder.substring(0, fileBuilder.length() - 1) : null;
                requestJson.put("files", files);
            }

            createObject = new CreateObjectBean();
            createObject.tag = "feedsubmit";
            ApiRequests.saveValueObject("ProblemFeedbackLineReply", requestJson, createObject, ReplyQuestActivity.this, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a save of type lineType for a new feedback line on this record, with the current
     * user's staff as evaluation person and the current time as evaluation date. On apiversion 16
     * or later a completion status must be checked, otherwise a toast is shown and nothing is
     * sent.
     */
    private void submitFeedbackEvaluation(List<String> imageRes) {
        try {
            requestJson = new JSONObject();
            requestJson.put("oid", feedbackOid);
            requestJson.put("oprStatus", oprStatus);

            parentJson = new JSONObject();
            parentJson.put("oid", item.getOid());
            requestJson.put("parent", parentJson);

            requestJson.put("evaluationContent", commentContent.getText().toString());
            requestJson.put("evaluationDate",  DatePickerUtil.dateTimeFormat.format(new Date()));

            parentJson = new JSONObject();
            parentJson.put("oid", currentUser.getStaff().getOid());
            requestJson.put("evaluationPerson", parentJson);

            if (PrefsUtils.getIntPref(ReplyQuestActivity.this, "apiversion", 0) >= 16) {
               if (!finishRb.isChecked() && !unFinishRb.isChecked() && !delayRb.isChecked()) {
                   ViewUtils.showToastText("请选择完成状态,请核实", ReplyQuestActivity.this);
                   return;
               }
                // The checked button maps to a status code: finish "1", unfinished "2", delay "3".
                String status = finishRb.isChecked() ? "1" : unFinishRb.isChecked() ? "2" : "3";
                requestJson.put("taskStatus", status);
            }

            // Unlike saveReply, an empty key list adds no file fields here.
            if (imageRes != null && !imageRes.isEmpty()) {

                addInfoJson = new JSONObject();
                fileFieldsArray = new JSONArray();
                fileFieldsArray.put("files");
                addInfoJson.put("fileFields", fileFieldsArray);
                requestJson.put("addInfo", addInfoJson);
                String files;
                StringBuilder fileBuilder = new StringBuilder();
                for (String file : imageRes) {
                    fileBuilder.append(file).append(",");
                }
                files = fileBuilder.length() > 0 ? fileBuilder.substring(0, fileBuilder.length() - 1) : null;
                requestJson.put("files", files);
            }

            // Mention names from the input are mapped to oids through staffMap; names not found
            // there are skipped, so only staff chosen through the picker end up in
            // distributionPerson.
            List<String> staffNames = commentContent.getMentionList(true);
            if (staffNames != null && staffNames.size() > 0) {
                distributionArray = new JSONArray();
                for (String name : staffNames) {
                    replyTarget = staffMap.get(name);
                    if (replyTarget != null) {
                        replyToJson = new JSONObject();
                        replyToJson.put("oid", replyTarget.getOid());
                        distributionArray.put(replyToJson);
                    }
                }
                requestJson.put("distributionPerson", distributionArray);
            }

            createObject = new CreateObjectBean();
            createObject.tag = "feedsubmit";

            // Tagged "feedsubmit" so handler clears the input and mention state and reloads the
            // record after the save.
            ApiRequests.saveValueObject(lineType, requestJson, createObject, ReplyQuestActivity.this, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
