/*
 * Shows one feedback entry of a plan together with its comment replies and attachments. It lets
 * the user comment, reply with @mentions and delete their own comments. getLayoutId reads the
 * intent extras, and initView then uses them to query the feedback, wire both lists, the delete
 * dialog and the tab group, mark the plan item read and fill the plan panel. Server replies arrive
 * through one BaseMessageHandler. A FeedBackListInfoBean fills the header and lists through
 * bindFeedBack. A DelImageResultBean, which both submitting and deleting a comment produce, hides
 * the comment box and reloads. mentionedStaffs links @names typed in the comment box to staff oids
 * until submit reads them.
 */
package com.ellelix.collaboration.activity.monthplan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.base.core.common.ApiConfig;
import app.base.ui.listener.DialogClickListener;
import app.base.ui.listener.PopupItemClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.activity.user.StaffQueryActivity;
import com.ellelix.collaboration.adapter.ReplyAdapter;
import com.ellelix.collaboration.adapter.AttachmentAdapter2;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.AttachmentBean;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.DepartmentPlanBean;
import com.ellelix.collaboration.bean.DepartmentPlanListInfoBean;
import com.ellelix.collaboration.bean.FeedBackListInfoBean;
import com.ellelix.collaboration.bean.MyTag;
import com.ellelix.collaboration.bean.ReplyBean;
import com.ellelix.collaboration.bean.StaffBean;
import com.ellelix.collaboration.utils.PopupHelper;
import com.ellelix.collaboration.utils.DateUtils;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.CollapsedTextView;
import com.ellelix.collaboration.weight.MentionEditText;
import com.ellelix.collaboration.weight.ConfirmDialog;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedBackDetailActivity extends Base2Activity {

    /**
     * Set to this in getLayoutId. It is used for every request, toast, adapter and preference read
     * below.
     */
    private Context context;
    @BindView(R.id.title_leftlinear)
    AutoLinearLayout titleLeftlinear;
    @BindView(R.id.title_Text)
    TextView titleText;
    @BindView(R.id.personIv)
    ImageView personIv;
    @BindView(R.id.personTv)
    TextView personTv;
    @BindView(R.id.statusTv)
    TextView statusTv;
    @BindView(R.id.remarkTv)
    CollapsedTextView remarkTv;
    @BindView(R.id.dateTv)
    TextView dateTv;
    @BindView(R.id.commontTv)
    TextView commontTv;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.reviewRb)
    RadioButton reviewRb;
    @BindView(R.id.attachmentRb)
    RadioButton attachmentRb;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.attachmentRecyclerView)
    RecyclerView attachmentRecyclerView;
    @BindView(R.id.commentContent)
    MentionEditText commentContent;
    @BindView(R.id.at_iv)
    ImageView atIv;
    @BindView(R.id.commentPhoto)
    ImageView commentPhoto;
    @BindView(R.id.commentImage)
    ImageView commentImage;
    @BindView(R.id.commentSubmit)
    TextView commentSubmit;
    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.planNameTv)
    TextView planNameTv;
    @BindView(R.id.standardTv)
    TextView standardTv;
    @BindView(R.id.respInfov)
    TextView respInfov;
    @BindView(R.id.projectTv)
    TextView projectTv;
    @BindView(R.id.planDateTv)
    TextView planDateTv;
    @BindView(R.id.dateInfoTv)
    TextView dateInfoTv;
    @BindView(R.id.feedbackStatusInfoTv)
    TextView feedbackStatusInfoTv;
    @BindView(R.id.planLinear)
    View planLinear;
    /**
     * Looked up in initView and handed to the handler as its loading view. It is also shown
     * directly before the delete and submit requests.
     */
    private View progressView;

    /**
     * The adapters receive these exact list objects, so bindFeedBack clears and refills them in
     * place instead of replacing them.
     */
    private List<AttachmentBean> attachments = new ArrayList<>();
    private AttachmentAdapter2 attachmentAdapter;
    private List<ReplyBean> replies = new ArrayList<>();
    private ReplyAdapter replyAdapter;
    /**
     * Raw comment beans in the order shown by replyAdapter. The tap and long-press handlers index
     * this list with the adapter position.
     */
    private List<FeedBackListInfoBean.FeedBackBean> feedBacks;
    /**
     * The comment last tapped or long-pressed. The delete dialog reads it to check the author and
     * to get the oid to delete.
     */
    private FeedBackListInfoBean.FeedBackBean selectedFeedBack;
    private ConfirmDialog deleteDialog;
    private Intent intent;
    private Bundle extras;

    private String feedBackOid;
    private DepartmentPlanListInfoBean plan = new DepartmentPlanListInfoBean();
    private DepartmentPlanBean planItem;
    /**
     * Used as the response holder for both comment submission and deletion. The handler recognises
     * either reply by this type.
     */
    private DelImageResultBean delResult = new DelImageResultBean();
    private FeedBackListInfoBean feedBackList = new FeedBackListInfoBean();
    /**
     * Built once in initView with the feedback oid, so the reload after a successful save repeats
     * the same query.
     */
    private JSONObject requestParams;

    /**
     * Raw screen coordinates of the latest touch. The long-press handler passes them to
     * PopupHelper so the menu opens at the finger.
     */
    public int touchX;
    public int touchY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Recorded before the event is dispatched, so any long-press callback triggered by this
        // event already sees the new position.
        touchX = (int) event.getRawX();
        touchY = (int) event.getRawY();
        return super.dispatchTouchEvent(event);
    }

    private BaseMessageHandler handler = new BaseMessageHandler() {
        @Override
        public void onSuccess(Message msg) {
            Object item = msg.obj;
            if (item instanceof FeedBackListInfoBean) {
                feedBackList = (FeedBackListInfoBean) item;
                // Only the first entry is shown. A null or empty data list leaves the views as
                // they were.
                if (feedBackList.getResult().getDataList() != null && !feedBackList.getResult().getDataList().isEmpty()) {
                    bindFeedBack(feedBackList.getResult().getDataList().get(0));
                }
            } else if (item instanceof DelImageResultBean) {
                delResult = (DelImageResultBean) item;
                // On success the comment box is hidden and the feedback is reloaded, as page 1 of
                // up to 10, using the same oid parameters. The server's message is toasted whether
                // or not the call succeeded.
                if (delResult.getResult().isSuccess()) {
                    commentLinear.setVisibility(View.GONE);
                    ApiRequests.findListBySqlCond(context, "FeedBack", 1, 10, requestParams, feedBackList, handler);
                }
                ViewUtils.showToastText(delResult.getResult().getMsg(), context);
            }
        }

        @Override
        public void onNetworkError(Message msg) {
            ViewUtils.showToastResource(R.string.internet_error, context);
        }
    };

    @Override
    public Handler bindHandler() {
        return handler;
    }

    /**
     * Maps a mentioned name to its staff oid. A repeated name overwrites the earlier oid, so two
     * staff sharing a name resolve to the one added last.
     */
    private Map<String, String> mentionedStaffs = new HashMap<>();
    private List<StaffBean> selectedStaffs = new ArrayList<>();

    private void bindFeedBack(FeedBackListInfoBean.FeedBackBean feedBack) {
        // The oid from the server replaces the intent value, so later comment submissions use it.
        feedBackOid = feedBack.getOid();
        if (!TextUtils.isEmpty(feedBack.getStaff$$picture())) {
            // The photo URL is the protocol, the stored base URL, "/" and the image file name.
            // When the picture is empty, personIv is left unchanged.
            BaseApplication.bindPhoto(personIv, ApiConfig.protocol + PrefsUtils.getBaseUrl(context) + "/" + ViewUtils.getImageFileName(feedBack.getStaff$$picture()));
        }
        personTv.setText(feedBack.getStaff$$name());
        // For example, status "Open" with schedule 40 shows as "Open\t\t40%".
        statusTv.setText(feedBack.getStatus() + "\t\t" + feedBack.getSchedule() + "%");
        remarkTv.setShowText(feedBack.getRemark());
        dateTv.setText(DateUtils.toFriendlyTime(feedBack.getDate()));
        //显示评论列表
        replies.clear();
        feedBacks = feedBack.getComments();
        // The click handlers rely on this conversion yielding one reply per comment in the same
        // order as feedBacks.
        replies.addAll(ReplyBean.toReplyBeanList(feedBacks));
        replyAdapter.notifyDataSetChanged();
        //显示附件列表
        attachments.clear();
        attachments.addAll(feedBack.getAttachments());
        attachmentAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        // initView reads feedBackOid, planItem, pushItem and context. All of them are set here.
        feedBackOid = getIntent().getStringExtra("feedBackOid");
        planItem = (DepartmentPlanBean) getIntent().getSerializableExtra("item");
        pushItem = (BaseVO) getIntent().getSerializableExtra("push");
        // When opened from a push, the push item's oid takes precedence over the feedBackOid
        // extra.
        if (pushItem != null) {
            feedBackOid = pushItem.getOid();
        }
        context = this;
        return R.layout.activity_feed_back_detail;
    }

    private BaseVO pushItem;

    @Override
    protected void initView() {
        titleText.setText("反馈详情");
        progressView = findViewById(R.id.progress);
        atIv.setVisibility(View.VISIBLE);
        commentLinear = findViewById(R.id.commentLinear);
        // The comment overlay closes itself on tap and hides the keyboard. onBackPressed closes it
        // the same way.
        commentLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentLinear.setVisibility(View.GONE);
                ViewUtils.hideKeyboard(commentContent, context);
            }
        });
        // The photo controls are hidden, so comments from this screen are text only.
        commentPhoto.setVisibility(View.GONE);
        commentImage.setVisibility(View.GONE);
        handler.setLoadingView(progressView);
        //加载内容和列表数据
        requestParams = new JSONObject();
        JsonUtil.putString(requestParams, "oid", feedBackOid);
        // The query is by a single oid, so page 1 with a size of 1 is enough for the first load.
        ApiRequests.findListBySqlCond(context, "FeedBack", 1, 1, requestParams, feedBackList, handler);

        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        replyAdapter = new ReplyAdapter(context, replies);
        recyclerView.setAdapter(replyAdapter);

        attachmentRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        attachmentAdapter = new AttachmentAdapter2(attachments, context);
        attachmentRecyclerView.setAdapter(attachmentAdapter);

        deleteDialog = new ConfirmDialog(context, "你确定要删除此条目!", "确定", "取消");
        deleteDialog.setSureListener(new DialogClickListener() {
            @Override
            public void onMyClick(View v) {
                // Deletion is allowed only when the comment's staff oid equals the stored
                // "staffOid" preference. For example, a comment by staff "A" viewed while logged
                // in as "B" just shows the no-permission toast.
                if (selectedFeedBack.getStaff$$oid().equals(PrefsUtils.getStringPref(context, "staffOid", ""))) {
                    //删除评论，请求后台删除
                    progressView.setVisibility(View.VISIBLE);
                    // saveBySQL takes a two-element array: the entity name first, then an object
                    // holding the comment oid and oprStatus 3.
                    JSONArray params = new JSONArray();
                    params.put("FeedBackRemark");
                    JSONObject param = new JSONObject();
                    JsonUtil.putString(param, "oid", selectedFeedBack.getOid());
                    JsonUtil.putValue(param, "oprStatus", 3);
                    params.put(param);
                    ApiRequests.invokeService(context, "saveBySQL", params, delResult, handler);
                } else {
                    ViewUtils.showToastText("你没有权限删除该条目信息！", context);
                }
            }
        });
        replyAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder holder, int position) {
                // A tap starts a reply: the box is prefilled with "@name " and the mentions are
                // reset to that author alone, so submit resolves the name to their oid.
                selectedFeedBack = feedBacks.get(position);
                commentLinear.setVisibility(View.VISIBLE);
                commentContent.requestFocus();
                commentContent.setText("@" + selectedFeedBack.getStaff$$name() + " ");
                mentionedStaffs.clear();
                mentionedStaffs.put(selectedFeedBack.getStaff$$name(), selectedFeedBack.getStaff$$oid());
                ViewUtils.showKeyboard(commentContent, context);
            }

            @Override
            public boolean onItemLongClick(View itemView, RecyclerView.ViewHolder holder, int position) {
                selectedFeedBack = feedBacks.get(position);
                // The menu item's tag string chooses the action: "删除" opens the confirm dialog,
                // and "回复" starts a reply in the same way as a tap. Returning true marks the long
                // press handled.
                PopupHelper.showBasicEditMenu(itemView, touchX, touchY, context, new PopupItemClickListener() {
                    @Override
                    public void onPopupItemClick(View v) {
                        if ("删除".equals(v.getTag().toString())) {
                            deleteDialog.show();
                        } else if ("回复".equals(v.getTag().toString())) {
                            commentLinear.setVisibility(View.VISIBLE);
                            commentContent.requestFocus();
                            commentContent.setText("@" + selectedFeedBack.getStaff$$name() + " ");
                            mentionedStaffs.clear();
                            mentionedStaffs.put(selectedFeedBack.getStaff$$name(), selectedFeedBack.getStaff$$oid());
                            ViewUtils.showKeyboard(commentContent, context);
                        }
                    }
                });
                return true;
            }
        });

        // The two radio buttons act as tabs: the attachments tab shows attachmentRecyclerView, and
        // any other choice shows the reply list.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                if (i == R.id.attachmentRb) {
                    attachmentRecyclerView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    attachmentRecyclerView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
        });
        // The listener is set before this check so the chosen tab's visibility is applied at once.
        // A push opens on replies, any other entry opens on attachments.
        radioGroup.check(pushItem == null ? R.id.attachmentRb : R.id.reviewRb);

        // Marks the item read only once. The feedback oid is used when present, otherwise the
        // task-division oid. ViewUtils.flagA is set before the request.
        if (planItem != null && !planItem.isReaded()) {
            if (!TextUtils.isEmpty(planItem.getFeedBackOid())) {
                ViewUtils.flagA = true;
                ApiRequests.setReaded("MonthPlanFeedBack", planItem.getFeedBackOid(), new MyTag(), context, handler);
            } else if (!TextUtils.isEmpty(planItem.getTaskDivisionOid())) {
                ViewUtils.flagA = true;
                ApiRequests.setReaded("PlanTaskDivision", planItem.getTaskDivisionOid(), new MyTag(), context, handler);
            }
        }
        // The plan panel is shown only when the plan item has both an oid and a class code.
        // Otherwise it keeps its layout visibility.
        if (planItem != null && !TextUtils.isEmpty(planItem.getOid()) && !TextUtils.isEmpty(planItem.getClassCode())) {
            planLinear.setVisibility(View.VISIBLE);
            setPlanInfo(planItem);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result with code 200 and extras is treated as a staff pick, whatever the request
        // code.
        if (resultCode == 200 && data != null) {
            extras = data.getExtras();
            if (extras != null) {
                selectedStaffs = (List<StaffBean>) extras.getSerializable("list");
                if (selectedStaffs != null) {
                    StringBuilder sb = new StringBuilder();
                    for (StaffBean staff : selectedStaffs) {
                        mentionedStaffs.put(staff.getName(), staff.getOid());
                        sb.append("@" + staff.getName() + " ");
                    }
                    // Picked names are appended to the current text. For example, "Hi " plus picks
                    // Ann and Bo becomes "Hi @Ann @Bo ", and both names map to their oids.
                    commentContent.setText(commentContent.getText() + sb.toString());
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open comment box first, and leaves the screen only when the box is
        // already hidden.
        if (commentLinear.getVisibility() == View.VISIBLE) {
            commentLinear.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate and fills the @BindView fields. It also wires the four
        // click ids below to onViewClicked.
        ButterKnife.bind(this);
    }

    @Override
    protected void onViewReady() {

    }

    private View commentLinear;

    @OnClick({R.id.title_leftlinear, R.id.commontTv, R.id.at_iv, R.id.commentSubmit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.commontTv:
                commentLinear.setVisibility(View.VISIBLE);
                commentContent.requestFocus();
                // A fresh comment clears both the text and the mentions, so no @names from an
                // earlier reply are carried into the submit.
                commentContent.setText("");
                mentionedStaffs.clear();
                ViewUtils.showKeyboard(commentContent, context);
                break;
            case R.id.at_iv:
                intent = new Intent(context, StaffQueryActivity.class);
                intent.putExtra("company", PrefsUtils.getStringPref(context, "companyId", ""));
                intent.putExtra("struId", "00821001");
                // Request code 100 opens the staff picker. Its result comes back through
                // onActivityResult.
                startActivityForResult(intent, 100);
                break;
            case R.id.commentSubmit:
                if (TextUtils.isEmpty(commentContent.getText())) {
                    ViewUtils.showToastText("评论内容不能为空!", context);
                    return;
                }
                ViewUtils.hideKeyboard(commentContent, context);
                progressView.setVisibility(View.VISIBLE);
                JSONArray params = new JSONArray();
                params.put("FeedBackRemark");
                JSONObject param = new JSONObject();
                JsonUtil.putString(param, "commentRemark", commentContent.getText().toString());
                JsonUtil.putString(param, "feedBackOid", feedBackOid);
                // Only mentioned names found in mentionedStaffs become oids. For example, "@Ann
                // @Zed" where only Ann was picked sends one atPerson entry; with no mentions at
                // all, atPerson is omitted.
                List<String> atPersonNames = commentContent.getMentionList(true);
                if (atPersonNames != null && atPersonNames.size() > 0) {
                    JSONArray atPersons = new JSONArray();
                    for (String name : atPersonNames) {
                        if (mentionedStaffs.get(name) != null) {
                            JSONObject obj = new JSONObject();
                            JsonUtil.putString(obj, "oid", mentionedStaffs.get(name));
                            atPersons.put(obj);
                        }
                    }
                    JsonUtil.putArray(param, "atPerson", atPersons);
                }
                params.put(param);
                // The reply reaches the handler's DelImageResultBean branch, which hides the box
                // and reloads the comments.
                ApiRequests.invokeService(context, "saveBySQL", params, delResult, handler);
                break;
        }
    }

    public void setPlanInfo(DepartmentPlanBean item) {
        planNameTv.setText(item.getName());
        standardTv.setText(item.getStandard());
        String controlLevel = "";
        // Control level is prefixed only when it is longer than one character. For example, "A1"
        // gives "A1\t\t", while "A" is dropped.
        if (!TextUtils.isEmpty(item.getControlLevel()) && item.getControlLevel().length() > 1) {
            controlLevel = item.getControlLevel() + "\t\t";
        }
        String otherInfo = "";
        if (!TextUtils.isEmpty(item.getOtherInfo())) {
            otherInfo = "\n" + item.getOtherInfo();
        }
        // The fields are joined with double tabs, and otherInfo goes on a new line. For example:
        // "A1\t\tSales\t\tLi\t\tWang\nnote".
        respInfov.setText(controlLevel + item.getResponseDepart() + "\t\t" + item.getCheckPeople() + "\t\t" + item.getResponsePeople() + otherInfo);
        projectTv.setText(item.getProject());
        // The project line is shown first and then hidden again when the project is empty.
        projectTv.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(item.getProject())) {
            projectTv.setVisibility(View.GONE);
        }
        // The expected end date takes precedence over the planned one. When both are empty,
        // planDateTv keeps its previous text.
        if (!TextUtils.isEmpty(item.getExpecteEndDate())) {
            planDateTv.setText("预计结束：" + item.getExpecteEndDate());
        } else if (!TextUtils.isEmpty(item.getPlanEndDate())) {
            planDateTv.setText("计划结束：" + item.getPlanEndDate());
        }
        dateInfoTv.setText(item.getDateInfo());
        feedbackStatusInfoTv.setText(item.getFeedbackInfo());
    }
}
