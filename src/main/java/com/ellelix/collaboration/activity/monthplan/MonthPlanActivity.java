/*
 * Shows the details of one plan item. From there the user can follow it, file a progress feedback,
 * file a 督办 record, or comment on a feedback entry, and the feedback and 督办 histories appear in
 * two ViewPager tabs. getLayoutId reads the intent extras into planBean, pushItem, queryCode and
 * classCode. When opened from a push, initView only fetches the plan, and the reply runs initView
 * again with pushItem cleared. Every server call reports to one BaseMessageHandler, which tells
 * replies apart by the type of msg.obj and, for CreateObjectBean, by its tag. The feedback and 督办
 * forms each take two calls: a create call returns a draft object, and the later save sends that
 * draft's oid back.
 */
package com.ellelix.collaboration.activity.monthplan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.base.ui.listener.CallbackListener;
import app.base.common.listener.CheckedListener;
import app.base.ui.listener.OnFinishListener;
import app.base.ui.listener.OnMyItemClickListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.activity.user.StaffQueryActivity;
import com.ellelix.collaboration.adapter.FragmentListPagerAdapter;
import com.ellelix.collaboration.adapter.PhotoAdapter;
import com.ellelix.collaboration.adapter.TagAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.CreateObjectBean;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.DepartmentPlanBean;
import com.ellelix.collaboration.bean.DepartmentPlanListInfoBean;
import com.ellelix.collaboration.bean.FeedBackListInfoBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.MyTag;
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.fragment.Base2Fragment;
import com.ellelix.collaboration.fragment.monthplan.MonthPlanFeedBackFragment;
import com.ellelix.collaboration.fragment.monthplan.MonthPlanUrgeFragment;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.DatePickerUtil;
import com.ellelix.collaboration.utils.GalleryHelper;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.JsonUtils;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.BorderTextView;
import com.ellelix.collaboration.weight.MentionEditText;
import com.ellelix.collaboration.weight.RoundProgressBar;
import com.ellelix.collaboration.weight.SearchListDialog;
import com.ellelix.collaboration.weight.SlidingTabLayout;
import com.ellelix.collaboration.weight.TagFlowLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * CheckedListener lets the feedback fragment, which receives this activity through setCallback,
 * hand over a picked feedback entry. onChecked then opens the comment panel.
 */
public class MonthPlanActivity extends Base2Activity implements CheckedListener {

    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.title_leftlinear)
    AutoLinearLayout titleLeftlinear;
    @BindView(R.id.title_Text)
    TextView titleText;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.title_rightlinear)
    AutoLinearLayout titleRightlinear;
    @BindView(R.id.titleLine)
    View titleLine;
    @BindView(R.id.planNameTv)
    TextView planNameTv;
    @BindView(R.id.warnStatuName)
    BorderTextView warnStatuName;
    @BindView(R.id.superiorTaskNameTv)
    TextView superiorTaskNameTv;
    @BindView(R.id.respInfov)
    TextView respInfov;
    @BindView(R.id.coorDepartTv)
    TextView coorDepartTv;
    @BindView(R.id.feedbackTv)
    TextView feedbackTv;
    @BindView(R.id.urgeTv)
    TextView urgeTv;
    @BindView(R.id.careTv)
    TextView careTv;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.openAllTv)
    TextView openAllTv;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Reused for each staff picker launch. Only the latest Intent is kept.
     */
    private Intent intent;
    /**
     * Extras from the last accepted staff picker result. The picked list is read from its "list"
     * key.
     */
    private Bundle resultExtras;
    @BindView(R.id.statusTv)
    TextView statusTv;
    @BindView(R.id.realStartDateTv)
    TextView realStartDateTv;
    @BindView(R.id.dateTv)
    TextView dateTv;
    @BindView(R.id.planDateTv)
    TextView planDateTv;
    @BindView(R.id.progressTv)
    EditText progressTv;
    @BindView(R.id.submitTv)
    TextView submitTv;
    @BindView(R.id.contentTv)
    EditText contentTv;
    @BindView(R.id.ccPersionTv)
    TextView ccPersionTv;
    @BindView(R.id.linear)
    View linear;
    @BindView(R.id.urge_contentTv)
    EditText urgeContentTv;
    @BindView(R.id.influenceTargetTv)
    EditText influenceTargetTv;
    @BindView(R.id.urge_ccPersionTv)
    TextView urgeCcPersionTv;
    @BindView(R.id.urge_submitTv)
    TextView urgeSubmitTv;

    @BindView(R.id.urgelinear)
    View urgelinear;
    @BindView(R.id.persionFlowLayout)
    TagFlowLayout persionFlowLayout;
    @BindView(R.id.urge_persionFlowLayout)
    TagFlowLayout urgePersionFlowLayout;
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
    @BindView(R.id.standardTv)
    TextView standardTv;
    @BindView(R.id.projectTv)
    TextView projectTv;
    @BindView(R.id.feedbackInfoTv)
    TextView feedbackInfoTv;
    @BindView(R.id.attachmentLinear)
    View attachmentLinear;
    @BindView(R.id.attachmentTv)
    View attachmentTv;
    @BindView(R.id.attachmentLv)
    ListView attachmentLv;
    @BindView(R.id.numberProgress)
    RoundProgressBar numberProgress;
    @BindView(R.id.numberCount)
    TextView tv_numberCount;
    @BindView(R.id.dateInfoTv)
    TextView dateInfoTv;
    @BindView(R.id.feedbackStatusInfoTv)
    TextView feedbackStatusInfoTv;
    @BindView(R.id.delayClassfiyTv)
    TextView delayClassfiyTv;
    @BindView(R.id.delayReasonTv)
    EditText delayReasonTv;
    @BindView(R.id.remedialMeasureTv)
    EditText remedialMeasureTv;
    @BindView(R.id.feedbackDelayLinear)
    AutoLinearLayout feedbackDelayLinear;
    /**
     * Shared by the status picker and the delay reason picker. Each tap replaces it with a new
     * dialog.
     */
    private SearchListDialog optionDialog;
    /**
     * Loading overlay. While it is visible, back presses and taps on the comment backdrop are
     * ignored.
     */
    private View progressView;
    /**
     * Upload progress overlay. It blocks back and backdrop taps just like progressView.
     */
    private View numberProgressView;
    /**
     * Raw screen coordinates of the most recent touch, updated in dispatchTouchEvent before the
     * event reaches any view.
     */
    public int x, y;

    /**
     * Bottom panels for the feedback form, the 督办 form and the comment box. They are looked up
     * only on a full initView run, not in the push fetch branch.
     */
    private View feedbackLayout, urgeLayout, commentLayout;

    private Activity thisActivity;
    /**
     * Attachments chosen for the pending feedback. Each new feedback draft clears the list, and
     * submitTv uploads it before saving.
     */
    private List<RecyclerImageBean> imageList = new ArrayList<>();
    private PhotoAdapter attachmentAdapter;
    /**
     * Index 0 is the feedback fragment and index 1 the 督办 fragment, matching tabTitles and the
     * getCurrentTab checks in the handler.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Assigned only in the tab select and reselect callbacks. Every call on it is wrapped in a try
     * block.
     */
    private Base2Fragment currentFragment;
    /**
     * Passed to findDataListByCond as the result holder. The handler replaces it with the reply
     * object.
     */
    private DepartmentPlanListInfoBean planListInfo = new DepartmentPlanListInfoBean();
    /**
     * planBean and currentPlan both start as the intent item, and both are replaced by the first
     * row of a list reply. They can diverge only if one is reassigned alone.
     */
    private DepartmentPlanBean planBean;
    private DepartmentPlanBean currentPlan;
    /**
     * Non-null only while a push-opened screen waits for its first list reply. The handler clears
     * it before calling initView again.
     */
    private BaseVO pushItem;
    /**
     * Set to JsonUtils.value when that is a DepartmentPlanBean, otherwise to planBean. List
     * replies copy dates and info strings into it so other holders of that object see the update.
     */
    private DepartmentPlanBean sharedPlan;
    private String listName = "";
    private String queryCode = "MonthPlanEditLineQuery";
    /**
     * The raw queryCode extra, kept even when queryCode is rewritten, because initView picks its
     * menu ids from it.
     */
    private String initialQueryCode = "";
    /**
     * Sent with both draft requests. getLayoutId derives it, and a list reply fills it only when
     * it is still empty.
     */
    private String classCode = null;
    /**
     * Toggled by openAllTv and passed to the feedback fragment. It starts collapsed.
     */
    private boolean openAllComments = false;
    private String commentMode = "";
    /**
     * Drives both the date field rules and the scheduleStatus sent by submitFeedback. It is reset
     * to "正常进行" whenever a feedback form opens.
     */
    private String currentStatus = "正常进行";
    /**
     * Default status choices. The status picker may overwrite this array, and the replacement
     * stays for the rest of the activity's life.
     */
    private String[] statusOptions = {"已完成", "预计延期", "正常进行"};
    private String[] tabTitles = {"反馈", "督办"};
    private FeedBackListInfoBean.FeedBackBean selectedFeedBack = null;
    /**
     * Besides its name, this is the result holder for the comment save, so comment replies arrive
     * in the handler's DelImageResultBean branch.
     */
    private DelImageResultBean deleteResult = new DelImageResultBean();
    /**
     * Draft objects returned by the create calls. submitFeedback and submitUrge read the oid to
     * save from them, so a submit before its draft arrives has no draft to read.
     */
    private CreateObjectBean feedbackCreateBean, urgeCreateBean;
    /**
     * Status options taken from the feedback draft's addInfo. When present, their values replace
     * the fixed status names and their keys override the numeric scheduleStatus in submitFeedback.
     */
    private List<KeyValueBean> progressStatusList = null;
    private List<KeyValueBean> delayReasonList = null;
    /**
     * Delay category taken from the draft or picked from delayReasonList. submitFeedback sends its
     * key only for delay statuses.
     */
    private KeyValueBean selectedDelayReason = null;
    private BaseMessageHandler handler = new BaseMessageHandler() {
        @Override
        public void onNetworkError(Message msg) {
            // Only shows a toast. The open forms and their contents are left as they are.
            ViewUtils.showToastResource(R.string.internet_error, thisActivity);
        }

        @Override
        public void onSuccess(Message msg) {
            ViewUtils.flagA = true;
            // A plan list reply, from the push fetch or from the refresh after a feedback save.
            if (msg.obj instanceof DepartmentPlanListInfoBean) {
                progressView.setVisibility(View.GONE);
                planListInfo = (DepartmentPlanListInfoBean) msg.obj;
                // An empty or null data list leaves planBean, currentPlan and sharedPlan
                // unchanged.
                if (planListInfo.getResult().getDataList() != null && !planListInfo.getResult().getDataList().isEmpty()) {
                    // The first row replaces both references. The later follow toggle and submit
                    // calls then act on the freshly fetched object.
                    currentPlan = planBean = planListInfo.getResult().getDataList().get(0);
                    // A classCode already derived in getLayoutId takes priority over the fetched
                    // one.
                    if (TextUtils.isEmpty(classCode)) {
                        classCode = planBean.getClassCode();
                    }
                    // Copies the fresh dates and info strings into sharedPlan and shows them. This
                    // keeps another holder of that object in step after a feedback save.
                    if (sharedPlan != null) {
                        LogUtils.warn("fragment操作对象planCode:", sharedPlan.toString());
                        sharedPlan.setRealEndDate(currentPlan.getRealEndDate());
                        sharedPlan.setExpecteEndDate(currentPlan.getExpecteEndDate());
                        sharedPlan.setFinallyRemark(currentPlan.getFinallyRemark());

                        sharedPlan.setDateInfo(currentPlan.getDateInfo());
                        sharedPlan.setFeedbackInfo(currentPlan.getFeedbackInfo());

                        dateInfoTv.setText(sharedPlan.getDateInfo());
                        feedbackStatusInfoTv.setText(sharedPlan.getFeedbackInfo());

                        // Cleared so that the next MonthPlanActivity started falls back to its own
                        // intent item in getLayoutId.
                        JsonUtils.value = null;
                    }
                    // Push flow: pushItem is cleared before initView, so initView skips its fetch
                    // branch and builds the full screen from the fetched planBean. Clearing it
                    // afterwards would start the fetch again.
                    if (pushItem != null) {
                        pushItem = null;
                        initView();
                    }

                }
            } else if (msg.obj instanceof CreateObjectBean) {
                // Create and save replies are told apart only by the tag each request set on its
                // CreateObjectBean holder.
                CreateObjectBean createObjectBean = (CreateObjectBean) msg.obj;
                // A feedback draft arrived. This branch prefills the form from it and only then
                // makes the panel visible.
                if ("反馈".equals(createObjectBean.tag)) {
                    feedbackCreateBean = createObjectBean;
                    CreateObjectBean.CreateAddInfoBean addInfo = feedbackCreateBean.getResult().getValueObject().getAddInfo();
                    String scheduleStatus = feedbackCreateBean.getResult().getValueObject().getScheduleStatus();

                    // Both pickers are enabled first, so the status rules below start from the
                    // same state on every draft.
                    statusTv.setEnabled(true);
                    dateTv.setEnabled(true);
                    dateTv.setBackgroundResource(R.drawable.shape_bg_gray);

                    //延期情况
                    feedbackDelayLinear.setVisibility(View.GONE);
                    CreateObjectBean.ValueObjectBean valueObject = feedbackCreateBean.getResult().getValueObject();
                    BaseVO delayReasonClassfiy = valueObject.getDelayReasonClassfiy();
                    // A draft with a stored delay category also restores its delay text. Without
                    // one, any earlier selection is cleared so it is not sent again.
                    if (delayReasonClassfiy != null) {
                        selectedDelayReason = new KeyValueBean(delayReasonClassfiy.getOid(), delayReasonClassfiy.getName());
                        delayClassfiyTv.setText(selectedDelayReason.getValue());

                        delayReasonTv.setText(valueObject.getDelayReason() == null ? "" : valueObject.getDelayReason());
                        remedialMeasureTv.setText(valueObject.getRemedialMeasure() == null ? "" : valueObject.getRemedialMeasure());
                    } else {
                        selectedDelayReason = null;
                        delayClassfiyTv.setText("");
                    }

                    if (addInfo != null) {
                        progressStatusList = KeyValueBean.baseToKeyValues(addInfo.getProgressStatus());
                        delayReasonList = KeyValueBean.baseToKeyValues(addInfo.getReasons());
                        // The delay category picker appears only when the draft offers reasons.
                        // Nothing in this class hides it again.
                        if (delayReasonList != null && delayReasonList.size() > 0) {
                            delayClassfiyTv.setVisibility(View.VISIBLE);
                        }
                    }

                    // Codes "1", "5" and "7" are finished states. With a server status list, "5"
                    // shows as 延期完成, "7" as 提前完成 and "1" as 按时完成. Without that list, all three
                    // show the generic 已完成.
                    if ("1".equals(scheduleStatus) || "5".equals(scheduleStatus) || "7".equals(scheduleStatus)) {
                        currentStatus = "已完成";
                        if (progressStatusList != null) {
                            currentStatus = "5".equals(scheduleStatus) ? "延期完成" : "7".equals(scheduleStatus) ? "提前完成" : "按时完成";
                        }

                        // A finished plan keeps its status fixed, but the end date stays editable.
                        statusTv.setEnabled(false);
                        dateTv.setHint("实际结束时间");
                        dateTv.setText(feedbackCreateBean.getResult().getValueObject().getRealEndDate());

                    } else if ("2".equals(scheduleStatus) || "6".equals(scheduleStatus)) {
                        // Code "6" shows as 延期 and "2" as 预计延期. Both fill the date from the
                        // expected end date.
                        currentStatus = "6".equals(scheduleStatus) ? "延期" : "预计延期";
                        dateTv.setHint("预计结束时间");
                        dateTv.setText(feedbackCreateBean.getResult().getValueObject().getExpecteEndDate());

                        // Delay explanation fields are shown only when the stored apiversion
                        // preference is at least 10.
                        if (PrefsUtils.getIntPref(MonthPlanActivity.this, "apiversion", 0) >= 10) {
                            feedbackDelayLinear.setVisibility(View.VISIBLE);
                            delayReasonTv.setText(feedbackCreateBean.getResult().getValueObject().getDelayReason());
                            remedialMeasureTv.setText(feedbackCreateBean.getResult().getValueObject().getRemedialMeasure());
                        }

                    } else {
                        // Any other code, including null, counts as normal progress: the date
                        // field is greyed, disabled and emptied.
                        currentStatus = "正常进行";
                        dateTv.setHint("");
                        dateTv.setBackgroundResource(R.drawable.shape_bg_gray3);
                        dateTv.setEnabled(false);
                        dateTv.setText("");
                    }

                    realStartDateTv.setHint("实际开始时间");
                    realStartDateTv.setText(feedbackCreateBean.getResult().getValueObject().getRealStartDate());
                    progressTv.setText(feedbackCreateBean.getResult().getValueObject().getSchedule());
                    statusTv.setText(currentStatus);
                    feedbackLayout.setVisibility(View.VISIBLE);
                    // Attachments from an earlier form are dropped, so each feedback starts with
                    // none.
                    imageList.clear();
                    attachmentAdapter.notifyDataSetChanged();
                    ViewUtils.showKeyboard(contentTv, thisActivity);
                    // The feedbackTv click cleared commentPeople and created personAdapter before
                    // sending this request, so these draft recipients fill an empty list.
                    if (feedbackCreateBean.getResult().getValueObject().getCommentPeople() != null) {
                        for (BaseVO vo : feedbackCreateBean.getResult().getValueObject().getCommentPeople()) {
                            commentPeople.add(new BaseVO(vo.getOid(), vo.getName()));
                        }
                        personAdapter.notifyDataChanged();
                    }

                } else if ("督办".equals(createObjectBean.tag)) {
                    // A 督办 draft arrived. The panel opens first and is then filled from the draft.
                    urgeLayout.setVisibility(View.VISIBLE);
                    ViewUtils.showKeyboard(contentTv, thisActivity);
                    urgeCreateBean = createObjectBean;
                    LogUtils.warn("isInfluenceTarget", "" + (urgeCreateBean.getResult().getValueObject() != null && urgeCreateBean.getResult().getValueObject().getAddInfo() != null && urgeCreateBean.getResult().getValueObject().getAddInfo().isInfluenceTarget()));
                    // The influence target field is only ever made visible, never hidden again, so
                    // it stays shown for later drafts in this activity.
                    if (urgeCreateBean.getResult().getValueObject() != null && urgeCreateBean.getResult().getValueObject().getAddInfo() != null && urgeCreateBean.getResult().getValueObject().getAddInfo().isInfluenceTarget()) {
                        influenceTargetTv.setVisibility(View.VISIBLE);
                    }
                    // The draft's cc recipients fill the commentPeople list that the urgeTv click
                    // emptied.
                    if (urgeCreateBean.getResult().getValueObject().getCcPerson() != null) {
                        for (BaseVO vo : urgeCreateBean.getResult().getValueObject().getCcPerson()) {
                            commentPeople.add(new BaseVO(vo.getOid(), vo.getName()));
                        }
                        personAdapter.notifyDataChanged();
                    }

                } else if ("保存反馈".equals(createObjectBean.tag)) {
                    // Feedback saved: the form closes and the plan is fetched again by its own
                    // oid. That reply arrives as a DepartmentPlanListInfoBean and updates planBean
                    // and sharedPlan.
                    feedbackLayout.setVisibility(View.GONE);
                    ViewUtils.hideKeyboard(contentTv, thisActivity);
                    JSONObject object = new JSONObject();
                    JsonUtil.putString(object, "pushOid", planBean.getOid());
                    ApiRequests.findDataListByCond(thisActivity, queryCode, 1, 1, object, planListInfo, handler);
                    // Tab 0 is the feedback list, so it is reloaded only when it is showing.
                    if (tabLayout.getCurrentTab() == 0) {
                        try {
                            currentFragment.onResult(planBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } else if ("保存督办".equals(createObjectBean.tag)) {
                    // A 督办 save does not refetch the plan. Only the 督办 tab (index 1) is reloaded,
                    // and only if it is showing.
                    urgeLayout.setVisibility(View.GONE);
                    ViewUtils.hideKeyboard(contentTv, thisActivity);
                    if (tabLayout.getCurrentTab() == 1) {
                        try {
                            currentFragment.onResult(planBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            } else if (msg.obj instanceof DelImageResultBean) {
                deleteResult = (DelImageResultBean) msg.obj;
                // The comment panel closes and the feedback tab reloads only on success. The
                // server message is toasted in both cases.
                if (deleteResult.getResult().isSuccess()) {
                    commentLayout.setVisibility(View.GONE);
                    if (tabLayout.getCurrentTab() == 0) {
                        try {
                            currentFragment.onResult(planBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                ViewUtils.showToastText(deleteResult.getResult().getMsg(), thisActivity);
            }

        }
    };

    @Override
    public Handler bindHandler() {
        // The same handler receives every request in this class, so any new request needs a
        // matching branch in it.
        return handler;
    }

    @Override
    protected void onViewReady() {

    }

    @Override
    protected int getLayoutId() {
        // Besides returning the layout, reads all intent extras here, because initView depends on
        // planBean, pushItem and the query codes being set.
        planBean = (DepartmentPlanBean) getIntent().getSerializableExtra("item");
        currentPlan = planBean;
        // Picks up a plan object left in JsonUtils.value by the opener, so edits can be copied
        // back into it. Otherwise it aliases planBean.
        sharedPlan = JsonUtils.value instanceof DepartmentPlanBean ? (DepartmentPlanBean) JsonUtils.value : planBean;
        pushItem = (BaseVO) getIntent().getSerializableExtra("push");
        // A missing extra leaves both fields null. The fallback below then applies to queryCode
        // only.
        initialQueryCode = queryCode = getIntent().getStringExtra("queryCode");
        LogUtils.warn("MonthPlanActivity queryCode ", queryCode);
        // Example: the extra "MonthPlanAdjustLineQuery" gives classCode "MonthPlanAdjustLine". Any
        // other non-empty extra gives "ProjectPlanLine".
        classCode = "MonthPlanAdjustLineQuery".equals(queryCode) ? "MonthPlanAdjustLine" : "ProjectPlanLine";
        if (TextUtils.isEmpty(queryCode)) {
            queryCode = "MonthPlanEditLineQuery";
            classCode = null;
        }
        // The item's own classCode wins. An item with "MonthPlanAdjustLine" uses
        // "MonthPlanAdjustLineQuery", and one with any other class code uses
        // "ProjectPlanLineQuery", whatever the extra said.
        if (currentPlan != null && !TextUtils.isEmpty(currentPlan.getClassCode())) {
            classCode = currentPlan.getClassCode();
            queryCode = "MonthPlanAdjustLine".equals(classCode) ? "MonthPlanAdjustLineQuery" : "ProjectPlanLineQuery";
        }

        return R.layout.activity_month_plan;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Remember the last raw touch position
        x = (int) event.getRawX();
        y = (int) event.getRawY();
        // The position is stored before the event is dispatched, so any view handling this event
        // already sees its coordinates.
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void initView() {
        // Kept as a field because the handler and the anonymous listeners need the activity as a
        // Context.
        thisActivity = this;

        progressView = findViewById(R.id.progress);
        // Push entry: the plan must be fetched first. Only the loading view is set up here, and
        // the list reply calls initView again.
        if (pushItem != null) {
            progressView.setVisibility(View.VISIBLE);
            // The push name chooses the starting tab later: "TaskDivision" opens on the 督办 list
            // and every other name on the feedback list.
            if ("TaskDivision".equals(pushItem.getName())) {
                listName = "督办列表";
            } else {
                listName = "反馈列表";
            }

            // With apiversion at least 10, the push fetch always uses the adjust-line query,
            // whatever getLayoutId chose.
            if (PrefsUtils.getIntPref(this, "apiversion", 0) >= 10) {
                queryCode = "MonthPlanAdjustLineQuery";
            }

            JSONObject object = new JSONObject();
            JsonUtil.putString(object, "pushOid", pushItem.getOid());
            ApiRequests.findDataListByCond(thisActivity, queryCode, 1, 1, object, planListInfo, handler);
            return;
        }

        // From here on, the full screen setup runs only when pushItem is null.
        atIv.setVisibility(View.VISIBLE);
        numberProgressView = findViewById(R.id.numberProgressView);
        feedbackLayout = findViewById(R.id.feedbackLinear);
        commentLayout = findViewById(R.id.commentLinear);
        // A tap on the comment panel backdrop closes it, unless an upload or loading overlay is
        // showing.
        commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (progressView.getVisibility() == View.VISIBLE || numberProgressView.getVisibility() == View.VISIBLE) {
                    return;
                }
                commentLayout.setVisibility(View.GONE);
                ViewUtils.hideKeyboard(contentTv, thisActivity);
            }
        });

        attachmentLinear.setVisibility(View.VISIBLE);
        attachmentAdapter = new PhotoAdapter(thisActivity, imageList);
        attachmentAdapter.setEditable(true);
        attachmentLv.setAdapter(attachmentAdapter);
        urgeLayout = findViewById(R.id.urgeLinear);
        commentPhoto.setVisibility(View.GONE);
        commentImage.setVisibility(View.GONE);
        handler.setLoadingView(progressView);


        // The menu check may hide careTv here, and the apiversion block at the end of initView may
        // show it again.
        careTv.setText(planBean.isFollow() ? "取消关注" : "关注");
        if (BaseApplication.getMenuByStruId("0082100j0001") == null) {
            careTv.setVisibility(View.GONE);
        }

        // Resets the feedback form's status and fields to the normal progress defaults before any
        // draft is loaded.
        statusTv.setText(currentStatus);
        dateTv.setHint("时间");
        progressTv.setText("0");
        dateTv.setText("");

        titleText.setText("计划详情");
        titleRightlinear.setVisibility(View.GONE);

        planNameTv.setText(planBean.getName());

        if (!TextUtils.isEmpty(planBean.getWarningStatus())) {
            warnStatuName.setVisibility(View.VISIBLE);
            warnStatuName.setText(planBean.getWarningStatus());
            warnStatuName.setBackgroundColor(planBean.getWarningStatusColor());
        } else {
            warnStatuName.setVisibility(View.GONE);
        }
        // Shown only when the text is not blank after trimming, so a name made only of spaces
        // stays hidden.
        superiorTaskNameTv.setVisibility(!TextUtils.isEmpty(planBean.getSuperiorTaskName()) && !TextUtils.isEmpty(planBean.getSuperiorTaskName().trim()) ? View.VISIBLE : View.GONE);
        superiorTaskNameTv.setText(planBean.getSuperiorTaskName());
        standardTv.setVisibility(!TextUtils.isEmpty(planBean.getStandard()) && !TextUtils.isEmpty(planBean.getStandard().trim()) ? View.VISIBLE : View.GONE);
        standardTv.setText(planBean.getStandard());
        String otherInfoStr = "";
        // A control level of one character is dropped. Example: "A" gives "", while "A1" gives
        // "A1" followed by two tabs.
        String controlLevel = !TextUtils.isEmpty(planBean.getControlLevel()) && planBean.getControlLevel().length() > 1 ? planBean.getControlLevel() + "\t\t" : "";
        if (!TextUtils.isEmpty(planBean.getOtherInfo())) {
            otherInfoStr = "\n" + planBean.getOtherInfo();
        }
        // The score is added on its own line after any other info. With no other info and a score
        // of "5", the suffix is "\n5".
        String taskScoreValue = !TextUtils.isEmpty(planBean.getTaskScoreValue()) ? otherInfoStr + "\n" + planBean.getTaskScoreValue() : otherInfoStr;
        // Department, check person and responsible person are joined by two tabs each, after the
        // optional control level.
        respInfov.setText(controlLevel + planBean.getResponseDepart() + "\t\t" + planBean.getCheckPeople() + "\t\t" + planBean.getResponsePeople() + taskScoreValue);
        projectTv.setText(planBean.getProject());
        projectTv.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(planBean.getProject())) {
            projectTv.setVisibility(View.GONE);
        }

        // The expected end date takes priority over the planned end date. If neither is set, the
        // text stays as the layout had it.
        if (!TextUtils.isEmpty(planBean.getExpecteEndDate())) {
            planDateTv.setText("预计结束：" + planBean.getExpecteEndDate());
        } else if (!TextUtils.isEmpty(planBean.getPlanEndDate())) {
            planDateTv.setText("计划结束：" + planBean.getPlanEndDate());
        }

        feedbackInfoTv.setText(planBean.getFeedbackNum() + "反馈 | " + planBean.getCommentNum() + "评论");

        dateInfoTv.setText(planBean.getDateInfo());
        feedbackStatusInfoTv.setText(planBean.getFeedbackInfo());
        coorDepartTv.setText("配合部门：\t" + planBean.getCoorDepart());

        // Only the feedback fragment gets this activity as its callback, so onChecked can be
        // reached only through feedback entries.
        MonthPlanFeedBackFragment feedBackFragment = new MonthPlanFeedBackFragment();
        feedBackFragment.setCallback(this);
        fragments.add(feedBackFragment);
        MonthPlanUrgeFragment urgeFragment = new MonthPlanUrgeFragment();
        fragments.add(urgeFragment);

        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);

        tabLayout.setViewPager(viewPager, tabTitles);
        // Select and reselect both reload the chosen tab with planBean. Any exception from the
        // fragment is printed and ignored.
        tabLayout.setOnTabSelectListener(new SlidingTabLayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                currentFragment = (Base2Fragment) fragments.get(position);
                try {
                    currentFragment.onResult(planBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTabReselect(int position) {
                currentFragment = (Base2Fragment) fragments.get(position);
                try {
                    currentFragment.onResult(planBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Tab 1 is chosen only for a push named "TaskDivision". listName keeps its value from the
        // push branch of the first initView run.
        tabLayout.setCurrentTab("督办列表".equals(listName) ? 1 : 0);

        // An unread plan is marked read through its feedback oid if it has one, otherwise through
        // its task division oid. With neither, no call is made.
        if (!planBean.isReaded()) {
            if (!TextUtils.isEmpty(planBean.getFeedBackOid())) {
                ViewUtils.flagA = true;
                ApiRequests.setReaded("MonthPlanFeedBack", planBean.getFeedBackOid(), new MyTag(), thisActivity, handler);
            } else if (!TextUtils.isEmpty(planBean.getTaskDivisionOid())) {
                ViewUtils.flagA = true;
                ApiRequests.setReaded("PlanTaskDivision", planBean.getTaskDivisionOid(), new MyTag(), thisActivity, handler);
            }
        }

        // A missing preference reads as 31, so this block runs only when the stored apiversion is
        // at least 32. Visibility then depends only on the menus present.
        if (PrefsUtils.getIntPref(this, "apiversion", 31) >= 32) {
            Map allMenu = BaseApplication.allMenus;
            LogUtils.warn("queryCode", initialQueryCode + "  " + classCode);
            // The original extra is checked here, not the rewritten queryCode, so a plan whose
            // class code changed the query still uses the menu set of its entry point.
            if ("MonthPlanAdjustLineQuery".equals(initialQueryCode)) {
                if (allMenu != null && allMenu.get("0082100j0001") != null) {
                    careTv.setVisibility(View.VISIBLE);
                } else {
                    careTv.setVisibility(View.GONE);
                }
                if (allMenu != null && allMenu.get("0082100j0003") != null) {
                    feedbackTv.setVisibility(View.VISIBLE);
                } else {
                    feedbackTv.setVisibility(View.GONE);
                }
                if (allMenu != null && allMenu.get("0082100j0004") != null) {
                    urgeTv.setVisibility(View.VISIBLE);
                } else {
                    urgeTv.setVisibility(View.GONE);
                }
            } else {
                if (allMenu != null && allMenu.get("008210011002") != null) {
                    feedbackTv.setVisibility(View.VISIBLE);
                } else {
                    feedbackTv.setVisibility(View.GONE);
                }
                if (allMenu != null && allMenu.get("008210011003") != null) {
                    urgeTv.setVisibility(View.VISIBLE);
                } else {
                    urgeTv.setVisibility(View.GONE);
                }
                if (allMenu != null && allMenu.get("008210011004") != null) {
                    careTv.setVisibility(View.VISIBLE);
                } else {
                    careTv.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Maps a staff display name to its oid. Picking a second staff with the same name overwrites
     * the first oid.
     */
    private Map<String, String> atPersonOids = new HashMap<>();
    private List<BaseVO> pickedStaffs = new ArrayList<>();
    /**
     * Recipient list shared by the feedback and 督办 forms. Opening either form clears it, and the
     * save sends it as commentPeople or ccPerson.
     */
    private List<BaseVO> commentPeople = new ArrayList<>();
    /**
     * Recreated each time a form opens, bound to whichever flow layout that form uses.
     */
    private TagAdapter personAdapter;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 200 is handled, and the request code is not checked, so all three staff
        // picker launches share this path.
        if (resultCode == 200) {
            if (data == null) {
                return;
            }
            resultExtras = data.getExtras();
            if (resultExtras != null) {
                pickedStaffs = (List<BaseVO>) resultExtras.getSerializable("list");
                if (pickedStaffs != null) {
                    // Mention mode: each picked name is appended as "@name " and mapped to its
                    // oid, for commentSubmit to resolve later.
                    if ("点评".equals(commentMode)) {
                        StringBuilder stringBuilder = new StringBuilder();
                        for (BaseVO baseVO : pickedStaffs) {
                            atPersonOids.put(baseVO.getName(), baseVO.getOid());
                            stringBuilder.append("@" + baseVO.getName() + " ");
                        }
                        // Example: picking two staff named A and B appends "@A @B " after the
                        // existing text.
                        commentContent.setText(commentContent.getText() + stringBuilder.toString());

                    } else {
                        // A staff member is added only when the name is unmapped or maps to a
                        // different oid. Picking the same person twice adds them once.
                        for (BaseVO baseVO : pickedStaffs) {
                            if (atPersonOids.get(baseVO.getName()) == null || !atPersonOids.get(baseVO.getName()).equals(baseVO.getOid())) {
                                atPersonOids.put(baseVO.getName(), baseVO.getOid());
                                commentPeople.add(baseVO);
                            }
                        }
                        personAdapter.notifyDataChanged();
                    }
                }

            }
        }
    }

    @OnClick({R.id.title_leftlinear, R.id.feedbackTv, R.id.urgeTv, R.id.careTv, R.id.openAllTv, R.id.submitTv, R.id.ccPersionTv, R.id.linear
            , R.id.urge_ccPersionTv, R.id.urge_submitTv, R.id.urgelinear, R.id.at_iv, R.id.commentSubmit, R.id.attachmentTv, R.id.delayClassfiyTv,
            R.id.statusTv, R.id.realStartDateTv, R.id.dateTv})
    public void onViewClicked(View view) {
        // Each id registered in @OnClick and in the view binder ends up here. Ids without a case
        // fall to default and do nothing.
        switch (view.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.careTv:
                // The menu must exist to follow. Without it the toggle does not change and nothing
                // is sent.
                if (BaseApplication.getMenuByStruId("0082100j0001") == null) {
                    ViewUtils.showToastText("你没有关注菜单权限!", thisActivity);
                    return;
                }
                ViewUtils.flagA = true;
                // The flag is flipped locally and the toast shown before updateFollow sends it.
                if (currentPlan.isFollow()) {
                    currentPlan.setFollow(false);
                    ViewUtils.showToastText("取消关注成功!", thisActivity);
                } else {
                    currentPlan.setFollow(true);
                    ViewUtils.showToastText("关注成功!", thisActivity);
                }
                careTv.setText(planBean.isFollow() ? "取消关注" : "关注");
                updateFollow();
                break;
            case R.id.feedbackTv:
                // Clears recipients and resets the form, then asks for a draft. The panel opens
                // only when the 反馈 draft reply reaches the handler.
                commentPeople.clear();
                atPersonOids.clear();
                personAdapter = new TagAdapter(commentPeople, thisActivity);
                personAdapter.setEditable(true);
                commentMode = "反馈";
                contentTv.requestFocus();
                contentTv.setText("");
                progressTv.setText("0");
                realStartDateTv.setText("");
                dateTv.setText("");
                currentStatus = "正常进行";
                statusTv.setText(currentStatus);
                persionFlowLayout.setAdapter(personAdapter);
                progressView.setVisibility(View.VISIBLE);
                // The tag set here is what the handler's CreateObjectBean branch matches to route
                // this reply.
                MyTag myTag = new CreateObjectBean();
                myTag.tag = "反馈";
                JSONObject object = new JSONObject();
                JsonUtil.putString(object, "taskSingleOid", currentPlan.getTaskSingleOid());
                JsonUtil.putString(object, "activity", "DepartmentPlanExecuteFeedBack");
                JsonUtil.putString(object, "classOid", currentPlan.getOid());
                JsonUtil.putString(object, "classCode", classCode);
                ApiRequests.createValueObject("ProjectPlanExecuteFeedBack", object, myTag, thisActivity, handler);
                break;
            case R.id.urgeTv:
                // Same two-step flow as feedback. The 督办 draft reply opens urgeLayout.
                commentMode = "督办";
                commentPeople.clear();
                atPersonOids.clear();
                urgeContentTv.requestFocus();
                urgeContentTv.setText("");
                influenceTargetTv.setText("");
                personAdapter = new TagAdapter(commentPeople, thisActivity);
                personAdapter.setEditable(true);
                urgePersionFlowLayout.setAdapter(personAdapter);
                progressView.setVisibility(View.VISIBLE);
                MyTag urgeTag = new CreateObjectBean();
                urgeTag.tag = "督办";
                JSONObject urgeObject = new JSONObject();
                JsonUtil.putString(urgeObject, "taskSingleOid", currentPlan.getTaskSingleOid());
                JsonUtil.putString(urgeObject, "activity", "DepartmentPlanTaskBook");
                JsonUtil.putString(urgeObject, "classOid", currentPlan.getOid());
                JsonUtil.putString(urgeObject, "classCode", classCode);
                ApiRequests.createValueObject("TaskDivision", urgeObject, urgeTag, thisActivity, handler);
                break;
            case R.id.openAllTv:
                if (openAllComments) {
                    openAllComments = false;
                } else {
                    openAllComments = true;
                }
                openAllTv.setText(openAllComments ? "折叠所有评论" : "展开所有评论");
                // Only the feedback fragment supports expanding comments. On the 督办 tab, only the
                // label and flag change.
                if (currentFragment instanceof MonthPlanFeedBackFragment) {
                    ((MonthPlanFeedBackFragment) currentFragment).setAllOpen(openAllComments);
                }
                break;
            case R.id.submitTv:
                ViewUtils.hideKeyboard(contentTv, thisActivity);
                // Attachments are uploaded first, and the save runs with the returned file names
                // once the upload reports finished.
                if (imageList.size() > 0) {
                    ApiRequests.uploadImageListWithViews(imageList, numberProgress, numberProgressView, tv_numberCount, progressView, this, new OnFinishListener() {
                        @Override
                        public void onfinish(List<String> fileNames) {
                            submitFeedback(feedbackCreateBean, fileNames);
                        }
                    });
                } else {
                    submitFeedback(feedbackCreateBean, null);
                }
                break;
            case R.id.urge_submitTv:
                ViewUtils.hideKeyboard(contentTv, thisActivity);
                // The urge save sends no check on its fields. The overlay stays up until the reply
                // hides the panel.
                progressView.setVisibility(View.VISIBLE);
                submitUrge(urgeCreateBean);
                break;
            case R.id.linear:
                // Tapping the feedback backdrop closes the form but keeps its fields. They are
                // reset only when feedbackTv is tapped again.
                feedbackLayout.setVisibility(View.GONE);
                ViewUtils.hideKeyboard(contentTv, thisActivity);
                break;
            case R.id.urgelinear:
                urgeLayout.setVisibility(View.GONE);
                ViewUtils.hideKeyboard(contentTv, thisActivity);
                break;
            case R.id.ccPersionTv:
                commentMode = "反馈";
                // The picker result comes back in onActivityResult. commentMode, set just above,
                // decides which list it fills.
                intent = new Intent(thisActivity, StaffQueryActivity.class);
                intent.putExtra("company", PrefsUtils.getStringPref(thisActivity, "companyId", ""));
                intent.putExtra("struId", "00821001");
                startActivityForResult(intent, 100);
                break;
            case R.id.urge_ccPersionTv:
                commentMode = "督办";
                intent = new Intent(thisActivity, StaffQueryActivity.class);
                intent.putExtra("company", PrefsUtils.getStringPref(thisActivity, "companyId", ""));
                intent.putExtra("struId", "00821001");
                startActivityForResult(intent, 100);
                break;
            case R.id.at_iv:
                commentMode = "点评";
                intent = new Intent(thisActivity, StaffQueryActivity.class);
                intent.putExtra("company", PrefsUtils.getStringPref(thisActivity, "companyId", ""));
                intent.putExtra("struId", "00821001");
                startActivityForResult(intent, 100);
                break;
            case R.id.commentSubmit:
                // An empty comment is rejected before any request is made.
                if (TextUtils.isEmpty(commentContent.getText())) {
                    ViewUtils.showToastText("评论内容不能为空!", thisActivity);
                    return;
                }
                ViewUtils.hideKeyboard(contentTv, thisActivity);
                progressView.setVisibility(View.VISIBLE);
                // Request body: the string "FeedBackRemark" followed by an object with the text,
                // the feedback oid and an optional atPerson array.
                JSONArray array = new JSONArray();
                array.put("FeedBackRemark");
                JSONObject object2 = new JSONObject();
                JsonUtil.putString(object2, "commentRemark", commentContent.getText().toString());
                JsonUtil.putString(object2, "feedBackOid", selectedFeedBack.getOid());
                // Mentions resolve to oids only through atPersonOids. A name typed by hand without
                // the picker has no entry and is left out of atPerson.
                List<String> atPersons = commentContent.getMentionList(true);
                if (atPersons != null && atPersons.size() > 0) {
                    JSONArray array2 = new JSONArray();
                    for (String person : atPersons) {
                        if (atPersonOids.get(person) != null) {
                            JSONObject personObject = new JSONObject();
                            JsonUtil.putString(personObject, "oid", atPersonOids.get(person));
                            array2.put(personObject);
                        }
                    }
                    JsonUtil.putArray(object2, "atPerson", array2);
                }
                array.put(object2);
                // The reply fills deleteResult and arrives in the handler's DelImageResultBean
                // branch.
                ApiRequests.invokeService(thisActivity, "saveBySQL", array, deleteResult, handler);
                break;
            case R.id.attachmentTv:
                ViewUtils.hideKeyboard(contentTv, thisActivity);
                GalleryHelper.showPickMenu(this, true, new CallbackListener() {
                    @Override
                    public void onResult(List<String> filePaths) {
                        super.onResult(filePaths);
                        // Each picked path becomes a file-backed entry named after the file's last
                        // path segment.
                        for (String path : filePaths) {
                            RecyclerImageBean imageBean = new RecyclerImageBean();
                            imageBean = new RecyclerImageBean();
                            imageBean.setImgName(new File(path).getName());
                            imageBean.setImgFullName(path);
                            imageBean.setFile(true);
                            imageBean.setPathStr(path);
                            imageList.add(imageBean);
                            attachmentAdapter.notifyDataSetChanged();
                        }
                    }
                });
                break;
            case R.id.statusTv:
                ViewUtils.hideKeyboard(contentTv, thisActivity);
                optionDialog = new SearchListDialog(thisActivity);
                optionDialog.show();
                // Options come from the server status list if the feedback draft supplied one,
                // else the four-item list when apiversion is at least 10, else the defaults.
                final List<String> statusList = new ArrayList<>();
                if (PrefsUtils.getIntPref(this, "apiversion", 0) >= 10) {
                    statusOptions = new String[]{"已完成", "延期", "预计延期", "正常进行"};
                }
                if (progressStatusList != null) {
                    statusOptions = new String[progressStatusList.size()];
                    for (int i = 0; i < progressStatusList.size(); i++) {
                        statusOptions[i] = progressStatusList.get(i).getValue();
                    }
                }
                Collections.addAll(statusList, statusOptions);
                optionDialog.showStringItems(new ArrayList<>(statusList));
                optionDialog.setItemClickListener(new OnMyItemClickListener() {
                    @Override
                    public void onMyItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Picking clears progress and re-enables the fields, then applies the
                        // rules for the chosen status.
                        optionDialog.dismiss();
                        progressTv.setText("");
                        currentStatus = statusList.get(i);
                        progressTv.setEnabled(true);
                        dateTv.setEnabled(true);
                        dateTv.setBackgroundResource(R.drawable.shape_bg_gray);
                        feedbackDelayLinear.setVisibility(View.GONE);
                        remedialMeasureTv.setVisibility(View.VISIBLE);

                        // Any status ending in "完成" counts as finished. Progress becomes 100 and
                        // locked, and the date becomes the real end date. For 按时完成, the planned
                        // end date replaces it.
                        if (currentStatus != null && currentStatus.endsWith("完成")) {
                            dateTv.setHint("实际完成时间");
                            dateTv.setText(feedbackCreateBean.getResult().getValueObject().getRealEndDate());
                            if ("按时完成".equals(currentStatus)) {
                                dateTv.setText(planBean.getPlanEndDate());
                            }
                            progressTv.setText("100");
                            progressTv.setEnabled(false);

                            // Late completion shows the delay panel but hides the remedial measure
                            // field, so only the delay reason is asked for.
                            if ("延期完成".equals(currentStatus)) {
                                feedbackDelayLinear.setVisibility(View.VISIBLE);
                                remedialMeasureTv.setVisibility(View.GONE);
                            }
                        } else if ("预计延期".equals(currentStatus) || "延期".equals(currentStatus)) {
                            // Delay statuses restore the draft's expected end date and progress.
                            // The delay panel needs apiversion at least 10.
                            dateTv.setHint("预计完成时间");
                            dateTv.setText(feedbackCreateBean.getResult().getValueObject().getExpecteEndDate());
                            progressTv.setText(feedbackCreateBean.getResult().getValueObject().getSchedule());

                            if (PrefsUtils.getIntPref(MonthPlanActivity.this, "apiversion", 0) >= 10) {
                                feedbackDelayLinear.setVisibility(View.VISIBLE);
                            }
                        } else if ("正常进行".equals(currentStatus)) {
                            // Normal progress disables the end date and restores the draft's start
                            // date and progress.
                            dateTv.setHint("");
                            dateTv.setBackgroundResource(R.drawable.shape_bg_gray3);
                            dateTv.setText("");
                            dateTv.setEnabled(false);
                            realStartDateTv.setHint("实际开始时间");
                            realStartDateTv.setText(feedbackCreateBean.getResult().getValueObject().getRealStartDate());
                            progressTv.setText(feedbackCreateBean.getResult().getValueObject().getSchedule());
                        }

                        statusTv.setText(currentStatus);
                    }
                });
                break;
            case R.id.dateTv:
                ViewUtils.hideKeyboard(contentTv, thisActivity);
                // The picked date is written straight into the tapped TextView. submitFeedback
                // later reads it back from there.
                DatePickerUtil.showDateToTextView(thisActivity, null, (TextView) view);
                break;
            case R.id.realStartDateTv:
                ViewUtils.hideKeyboard(contentTv, thisActivity);
                DatePickerUtil.showDateToTextView(thisActivity, null, (TextView) view);
                break;
            case R.id.delayClassfiyTv:
                optionDialog = new SearchListDialog(thisActivity);
                optionDialog.show();
                optionDialog.showKeyValueItems(delayReasonList);
                optionDialog.setItemClickListener(new OnMyItemClickListener() {
                    @Override
                    public void onMyItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // The row id l, not the position i, indexes delayReasonList.
                        selectedDelayReason = delayReasonList.get((int) l);
                        delayClassfiyTv.setText(selectedDelayReason.getValue());
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * 更新我的关注
     */
    private void updateFollow() {
        JSONArray array = new JSONArray();
        array.put("PlanFollow");
        JSONObject object = new JSONObject();
        JsonUtil.putString(object, "oid", currentPlan.getOid());
        // Sends 1 when the plan is now followed and 0 when it is not, using the flag the click
        // just flipped.
        JsonUtil.putValue(object, "status", currentPlan.isFollow() ? 1 : 0);
        JsonUtil.putString(object, "tableName", currentPlan.getTableName());
        array.put(object);
        ApiRequests.invokeService(thisActivity, "settingInfo", array, new MyTag(), handler);
    }

    /**
     * 提交反馈
     */
    private void submitFeedback(CreateObjectBean createObjectBean, List<String> filename) {

        JSONObject feedbackObject = new JSONObject();
        JsonUtil.putString(feedbackObject, "oid", createObjectBean.getResult().getValueObject().getOid());
        // Starts with scheduleStatus 3, which is kept only when the status is neither a finished
        // nor a delay state.
        JsonUtil.putValue(feedbackObject, "oprStatus", 1);

        JsonUtil.putValue(feedbackObject, "scheduleStatus", 3);
        JsonUtil.putValue(feedbackObject, "schedule", progressTv.getText());
        // A finished status needs a date and sends scheduleStatus 1 with realEndDate. A missing
        // date stops the save with a toast.
        if (currentStatus != null && currentStatus.endsWith("完成")) {
            if (TextUtils.isEmpty(dateTv.getText())) {
                ViewUtils.showToastText("实际完成日期不能为空！", thisActivity);
                return;
            }
            JsonUtil.putValue(feedbackObject, "scheduleStatus", 1);
            JsonUtil.putString(feedbackObject, "realEndDate", dateTv.getText().toString());
        } else if ("预计延期".equals(currentStatus) || "延期".equals(currentStatus)) {
            if (TextUtils.isEmpty(dateTv.getText())) {
                ViewUtils.showToastText("预计完成日期不能为空！", thisActivity);
                return;
            }
            // With apiversion at least 10, a delay status also needs both the delay reason and the
            // remedial measure text.
            if (PrefsUtils.getIntPref(this, "apiversion", 0) >= 10) {
                if (TextUtils.isEmpty(delayReasonTv.getText())) {
                    ViewUtils.showToastText("延期说明不能为空!", this);
                    return;
                }
                if (TextUtils.isEmpty(remedialMeasureTv.getText())) {
                    ViewUtils.showToastText("补救措施说明不能为空!", this);
                    return;
                }

                JsonUtil.putString(feedbackObject, "remedialMeasure", remedialMeasureTv.getText().toString());
                JsonUtil.putString(feedbackObject, "delayReason", delayReasonTv.getText().toString());
            }

            // 延期 sends 6 and 预计延期 sends 2, along with the expected end date.
            JsonUtil.putValue(feedbackObject, "scheduleStatus", "延期".equals(currentStatus) ? 6 : 2);
            JsonUtil.putString(feedbackObject, "expecteEndDate", dateTv.getText().toString());
        }

        // A matching server status replaces the code set above with its key. For example, a list
        // entry valued 延期完成 sends that entry's key instead of 1.
        if (progressStatusList != null) {
            for (KeyValueBean keyValueBean : progressStatusList) {
                if (currentStatus != null && currentStatus.equals(keyValueBean.getValue())) {
                    JsonUtil.putString(feedbackObject, "scheduleStatus", keyValueBean.getKey());
                    break;
                }
            }
        }
        JsonUtil.putString(feedbackObject, "statusType", currentStatus);

        // The delay category is sent only for the three delay statuses, only when reasons were
        // offered, and only if one is selected.
        if (delayReasonList != null && delayReasonList.size() > 0 && ("延期完成".equals(currentStatus) || "预计延期".equals(currentStatus) || "延期".equals(currentStatus))) {
            if (selectedDelayReason != null) {
                JSONObject delayObject = new JSONObject();
                JsonUtil.putString(delayObject, "oid", selectedDelayReason.getKey());
                JsonUtil.putObject(feedbackObject, "delayReasonClassfiy", delayObject);
            }
        }

        // This check also covers 延期完成, whose panel is visible while remedial measure is hidden, so
        // there the reason alone is required.
        if (delayReasonTv.getVisibility() == View.VISIBLE && feedbackDelayLinear.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(delayReasonTv.getText())) {
                ViewUtils.showToastText("延期说明不能为空!", this);
                return;
            }
            JsonUtil.putString(feedbackObject, "delayReason", delayReasonTv.getText().toString());
        }

        // The start date is sent as shown, even when empty.
        JsonUtil.putValue(feedbackObject, "realStartDate", realStartDateTv.getText());
        JsonUtil.putString(feedbackObject, "taskSingleOid", currentPlan.getTaskSingleOid());
        // The voucher date is the moment of submission, in the date-time format from
        // DatePickerUtil.
        JsonUtil.putString(feedbackObject, "voucherDate", DatePickerUtil.dateTimeFormat.format(new Date()));
        JsonUtil.putValue(feedbackObject, "remark", contentTv.getText());
        if (commentPeople.size() > 0) {
            JSONArray array3 = new JSONArray();
            for (BaseVO peopleBean : commentPeople) {
                JSONObject objItem = new JSONObject();
                JsonUtil.putString(objItem, "oid", peopleBean.getOid());
                array3.put(objItem);
            }
            JsonUtil.putArray(feedbackObject, "commentPeople", array3);
        }

        // Each uploaded name is wrapped as {"addInfo":{"uploadKey":name}}. A null list sends no
        // attachments key.
        if (filename != null) {
            JSONArray array = new JSONArray();
            for (String name : filename) {
                JSONObject fileObject = new JSONObject();
                JsonUtil.putString(fileObject, "uploadKey", name);
                JSONObject uploadObject = new JSONObject();
                JsonUtil.putObject(uploadObject, "addInfo", fileObject);
                array.put(uploadObject);
            }
            JsonUtil.putArray(feedbackObject, "attachments", array);
        }

        MyTag myTag = new CreateObjectBean();
        myTag.tag = "保存反馈";
        progressView.setVisibility(View.VISIBLE);
        // The 保存反馈 tag routes the reply to the branch that closes the form and refetches the plan.
        ApiRequests.saveValueObject("ProjectPlanExecuteFeedBack", feedbackObject, myTag, thisActivity, handler);
    }

    /**
     * 提交督办
     */
    private void submitUrge(CreateObjectBean createObjectBean) {
        JSONObject object = new JSONObject();
        JsonUtil.putString(object, "oid", createObjectBean.getResult().getValueObject().getOid());
        JsonUtil.putValue(object, "oprStatus", 1);
        // The reply time sent is always today's date in DatePickerUtil's date format.
        JsonUtil.putString(object, "requirementReplyTime", DatePickerUtil.dateFormat.format(new Date()));
        JsonUtil.putValue(object, "remark", urgeContentTv.getText());
        JsonUtil.putValue(object, "influenceTarget", influenceTargetTv.getText());

        if (commentPeople.size() > 0) {
            JSONArray array = new JSONArray();
            for (BaseVO peopleBean : commentPeople) {
                JSONObject objItem = new JSONObject();
                JsonUtil.putString(objItem, "oid", peopleBean.getOid());
                array.put(objItem);
            }
            JsonUtil.putArray(object, "ccPerson", array);
        }
        MyTag myTag = new CreateObjectBean();
        myTag.tag = "保存督办";
        progressView.setVisibility(View.VISIBLE);
        ApiRequests.saveValueObject("TaskDivision", object, myTag, thisActivity, handler);
    }

    @Override
    public void onChecked(Object flag) {
        // Other flag types are ignored. A feedback entry opens an empty comment box and clears
        // earlier mentions.
        if (flag instanceof FeedBackListInfoBean.FeedBackBean) {
            selectedFeedBack = (FeedBackListInfoBean.FeedBackBean) flag;
            commentLayout.setVisibility(View.VISIBLE);
            atPersonOids.clear();
            commentContent.requestFocus();
            commentContent.setText("");
            ViewUtils.showKeyboard(contentTv, thisActivity);
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // Back is ignored while a loading or upload overlay is visible.
            if (progressView.getVisibility() == View.VISIBLE || numberProgressView.getVisibility() == View.VISIBLE) {
                return;
            }
            // If any panel is open, back closes all three panels and stays on the screen.
            if (commentLayout.getVisibility() == View.VISIBLE || feedbackLayout.getVisibility() == View.VISIBLE || urgeLayout.getVisibility() == View.VISIBLE) {
                commentLayout.setVisibility(View.GONE);
                urgeLayout.setVisibility(View.GONE);
                feedbackLayout.setVisibility(View.GONE);
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            super.onBackPressed();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter exists only after a full initView run, so it is null while a push fetch is
        // pending.
        if (attachmentAdapter != null) {
            attachmentAdapter.notifyDataSetChanged();
        }
    }
}
