/*
 * Shows a work report form for a plan task. It either creates a new report on the server for the
 * user to fill in and submit, or loads a saved report for read-only viewing. onCreate reads the
 * task and an optional report entry from the intent. initView wires the views and, in edit mode,
 * sends a create request at once; when an entry is given, loadFeedback then fetches that report.
 * All network replies reach one handler, which tells them apart by the class of msg.obj and either
 * fills the form or closes the screen. Status codes 1 (finished), 2 (expected delay) and 3
 * (normal) are shared by the radio buttons, the date rows and the server values.
 */
package com.ellelix.collaboration.activity.plan;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.BaseActivity;
import com.ellelix.collaboration.adapter.PhotoAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.AttachmentBean;
import com.ellelix.collaboration.bean.CreateObjectBean;
import com.ellelix.collaboration.bean.ErrorInfoBean;
import com.ellelix.collaboration.bean.HBInfoBean;
import com.ellelix.collaboration.bean.HBResultBean;
import com.ellelix.collaboration.bean.JobDetailInfoBean;
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.DatePickerUtil;
import com.ellelix.collaboration.utils.FileCacheHelper;
import com.ellelix.collaboration.utils.GalleryHelper;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.RoundProgressBar;
import com.ellelix.collaboration.weight.swipe.RefreshSwipeMenuListView;
import com.ellelix.collaboration.weight.swipe.SwipeMenu;
import com.ellelix.collaboration.weight.picker.DateSelectListener;

import app.base.core.common.ApiConfig;
import app.base.ui.listener.CallbackListener;
import app.base.ui.listener.OnFinishListener;
import app.core.net.common.ResponseCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;

public class WorkReportActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        RadioGroup.OnCheckedChangeListener, RefreshSwipeMenuListView.SwipeMenuItemClickListener, AdapterView.OnItemClickListener {
    private ProgressBar progressBar;
    private EditText contentEdit;
    private TextView progressView;

    private View mainLayout;
    private View loadingView;
    private View backLayout;
    private View addLayout;
    private TextView titleView;
    private TextView titleRightView;
    private View titleRightLayout;
    private RefreshSwipeMenuListView attachmentList;

    private TextView numberCountView;
    private RoundProgressBar roundProgressBar;
    private View numberProgressView;

    private SeekBar progressSeekBar;
    private String activityType;
    private View contractLayout;
    private TextView contractTitleView;
    private TextView contractSignView;
    private TextView contractStartView;
    private TextView contractEndView;
    private TextView controlLevelView;
    private ImageView contractImage;
    private ImageView realStartImage;
    private RadioGroup statusGroup;
    private View realStartLayout;
    private TextView realStartView;
    private View expectedEndLayout;
    private TextView expectedEndView;
    private View realEndLayout;
    private TextView realEndView;
    private RadioButton normalRadio;
    private RadioButton delayRadio;
    private RadioButton finishedRadio;
    private TextView contentView;
    /**
     * Report entry passed as the "item" extra; when non-null, onCreate loads that saved report by
     * its oid.
     */
    private JobDetailInfoBean.ResultBean.ValueObjectBean.AddInfoBean.ProjectPlanExecuteFeedBackListBean.DataListBean feedbackItem;
    /**
     * Task passed as the "job" extra; onCreate finishes the screen at once without it, so the rest
     * of the code assumes it is non-null.
     */
    private JobDetailInfoBean.ResultBean.ValueObjectBean job;
    /**
     * Built once in onCreate from the stored base URL; every request in this screen posts its JSON
     * body to it.
     */
    private String requestUrl;
    /**
     * These request fields are rebuilt from scratch by each request method, so they only ever hold
     * the most recent request.
     */
    private RequestParams requestParams;
    private JSONObject requestJson;
    private JSONArray serviceParams;
    private JSONObject itemJson;
    private HBInfoBean.ResultBean.ValueObjectBean detailValue;
    /**
     * Status read from the last load or create reply (1, 2 or 3). In read-only mode, tapping a
     * radio re-checks this value, so the shown status cannot change.
     */
    private int scheduleState;
    /**
     * Status chosen in edit mode, set only by applyScheduleStatus. It stays 0 until that runs, and
     * the submit click rejects 0.
     */
    private int selectedState;
    /**
     * Values copied from the views when submit is tapped, then read by submitReport to build the
     * save request.
     */
    private String remark;
    private String realStartDate;
    private String expectedEndDate;
    private String realEndDate;
    private String feedBackDate;
    /**
     * Backing list of the attachment adapter. It holds both local files picked from the gallery
     * and attachments returned by the server; removals and clicks index into it directly.
     */
    private List<RecyclerImageBean> imageList = new ArrayList<>();
    private PhotoAdapter attachmentAdapter;
    /**
     * Last value reported by the seek bar listener. SeekBar also reports programmatic setProgress
     * changes, so this follows the value set by applyScheduleStatus as well as user drags; it is
     * sent as the schedule.
     */
    private int progressValue;
    private ImageView expectedEndImage;
    private ImageView realEndImage;
    /**
     * Date row the open picker writes into; onClick sets it before showing the picker, because one
     * listener serves all three rows.
     */
    private TextView dateTarget;
    private DateSelectListener dateSelectedListener = new DateSelectListener() {
        @Override
        public void onDateSelected(Date date) {
            // Writes the picked date in DatePickerUtil's format; submit later reads these view
            // texts back as the date strings.
            dateTarget.setText(DatePickerUtil.formatDate(date));
        }
    };
    private List<AttachmentBean> attachments;

    /**
     * Receives paths chosen in the gallery picker and appends each one as a file-backed image
     * bean. Earlier entries are kept, so repeated picks add up.
     */
    public CallbackListener callback = new CallbackListener() {
        @Override
        public void onResult(List<String> photos) {
            super.onResult(photos);
            RecyclerImageBean bean;
            for (String imagePath : photos) {
                bean = new RecyclerImageBean();
                bean.setImgName(new File(imagePath).getName());
                bean.setImgFullName(imagePath);
                bean.setFile(true);
                bean.setPathStr(imagePath);
                imageList.add(bean);
            }
            attachmentAdapter.notifyDataSetChanged();
        }
    };
    private HBInfoBean detailResult = new HBInfoBean();
    /**
     * Single handler for the load, create and submit requests. msg.arg1 gives the outcome, and
     * msg.obj's class shows which request replied.
     */
    private Handler handler = new BaseMessageHandler() {

        @Override
        public void onSuccess(Message msg) {
            // loadingView stays null when onCreate finished early for a missing job, before
            // initView ran, so late replies are ignored then.
            if (loadingView == null)
                return;
            switch (msg.arg1) {
                case ResponseCallback.FAILURE:
                    loadingView.setVisibility(View.GONE);
                    ViewUtils.showToastResource(R.string.internet_error, WorkReportActivity.this);
                    break;
                case ResponseCallback.SUCCESS:
                    // Load reply. The status may come as its label text or as its numeric code;
                    // anything else, including null, counts as normal (3).
                    if (msg.obj instanceof HBInfoBean) {
                        loadingView.setVisibility(View.GONE);
                        detailResult = (HBInfoBean) msg.obj;
                        if (detailResult.getResult() != null) {
                            detailValue = detailResult.getResult().getValueObject();
                            if (detailValue != null) {
                                if ("预计延期".equals(detailValue.getScheduleStatus()) || "2".equals(detailValue.getScheduleStatus())) {
                                    scheduleState = 2;// 预计延期
                                } else if ("已完成".equals(detailValue.getScheduleStatus()) || "1".equals(detailValue.getScheduleStatus())) {
                                    scheduleState = 1;// 已完成
                                } else {
                                    scheduleState = 3;// 正常
                                }
                                // The radio check and the layout/remark defaults are applied from
                                // the loaded status before the dates and progress are filled in
                                // below.
                                checkStatusRadio(scheduleState);
                                applyScheduleStatus(scheduleState);

                                realStartView.setText(detailValue.getRealStartDate());
                                expectedEndView.setText(detailValue.getExpecteEndDate());
                                realEndView.setText(detailValue.getRealEndDate());
                                // An empty schedule shows as 0; for example, "40" puts the bar at
                                // 40.
                                progressBar.setProgress(Integer.valueOf(TextUtils.isEmpty(detailValue.getSchedule()) ? "0" : detailValue.getSchedule()));
                                contentView.setText(detailValue.getRemark());
                                progressView.setText(detailValue.getSchedule() + "%");

                                attachments = detailValue.getAttachments();
                                LogUtils.warn("附件:", attachments == null ? "为空!" : attachments.toString());
                                // Server attachments replace the current list, and the adapter is
                                // made non-editable. Entries without a file name are skipped.
                                if (attachments != null) {
                                    imageList.clear();
                                    attachmentAdapter.setEditable(false);
                                    for (AttachmentBean bean : attachments) {
                                        if (bean.getFileName() != null)
                                            imageList.add(RecyclerImageBean.attachemtBeanTo(bean, WorkReportActivity.this));
                                    }
                                    attachmentAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                    // Create reply. Unlike the load path, only the numeric codes "1" and "2" are
                    // recognised here; anything else counts as normal (3).
                    if (msg.obj instanceof CreateObjectBean) {
                        try {
                            loadingView.setVisibility(View.GONE);
                            createResult = (CreateObjectBean) msg.obj;
                            if (createResult.getResult() != null) {
                                // createdValue carries the new report's oid, which the submit
                                // click requires and the save request sends back.
                                createdValue = createResult.getResult().getValueObject();
                                if (createdValue != null) {
                                    if ("2".equals(createdValue.getScheduleStatus())) {
                                        scheduleState = 2;// 预计延期
                                    } else if ("1".equals(createdValue.getScheduleStatus())) {
                                        scheduleState = 1;// 已完成
                                    } else {
                                        scheduleState = 3;// 正常
                                    }
                                    checkStatusRadio(scheduleState);

                                    realStartView.setText(createdValue.getRealStartDate());
                                    expectedEndView.setText(createdValue.getExpecteEndDate());
                                    realEndView.setText(createdValue.getRealEndDate());
                                    // An empty schedule counts as 0; the same number drives both
                                    // the bar and the percentage label.
                                    int schedule = Integer.valueOf(TextUtils.isEmpty(createdValue.getSchedule()) ? "0" : createdValue.getSchedule());
                                    progressBar.setProgress(schedule);
                                    progressView.setText(schedule + "%");
                                    // The real-start row is made tappable only when the server has
                                    // no real start date, since initView never attaches a listener
                                    // to it.
                                    if (TextUtils.isEmpty(createdValue.getRealStartDate())) {
                                        realStartLayout.setOnClickListener(WorkReportActivity.this);
                                    } else {
                                        realStartView.setText(createdValue.getRealStartDate());
                                    }
                                } else {
                                    // Reached when the reply has a result but no value object; the
                                    // next branch covers a missing result.
                                    ViewUtils.showToastText("汇报单创建失败,请重新创建!", WorkReportActivity.this);
                                }
                            } else {
                                ViewUtils.showToastText("汇报单创建失败,请重新创建!", WorkReportActivity.this);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (msg.obj instanceof HBResultBean) {
                        loadingView.setVisibility(View.GONE);
                        submitResult = (HBResultBean) msg.obj;
                        // Only status 1 counts as success: result code 200 and the launching
                        // intent go back to the caller, and the screen closes. Any other status
                        // just hides the loading view.
                        if (submitResult.getStatus() == 1) {// 提交成功
                            setResult(200, getIntent());
                            finish();
                        }
                    }
                    if (msg.obj instanceof ErrorInfoBean) {
                        loadingView.setVisibility(View.GONE);
                        errorInfo = (ErrorInfoBean) msg.obj;
                        LogUtils.warn("ErrorInfo的tag", errorInfo.tag);
                        // The tag was set by the request that failed. A create failure gets a
                        // fixed message; any other failure shows the first entry of the result
                        // list, or of the error list when result is null.
                        if ("create".equals(errorInfo.tag)) {
                            ViewUtils.showToastText("创建汇报单失败,请退出重新创建!", WorkReportActivity.this);
                        } else {
                            ViewUtils.showToastText(errorInfo.getResult() != null ? errorInfo.getResult().get(0) : errorInfo.getError().get(0), WorkReportActivity.this);
                        }
                    }

                    break;
            }
        }
    };
    private ErrorInfoBean errorInfo;
    /**
     * Bean instances passed to POST for the create and submit requests; the handler replaces them
     * with the reply objects.
     */
    private CreateObjectBean createResult = new CreateObjectBean();
    private CreateObjectBean.ValueObjectBean createdValue;
    private HBResultBean submitResult = new HBResultBean();

    @Override
    public Handler bindHandler() {
        return handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_report);
        BaseApplication.addActivity(this);

        // Built but not used further in this method.
        String uploadUrl = ApiConfig.protocol + PrefsUtils.getBaseUrl(this) + "/FileUploadService.upload";
        requestUrl = ApiConfig.protocol + PrefsUtils.getBaseUrl(this) + "/ws/wadl/message/invoke";
        // A type of "ck" selects read-only viewing; any other value, including null, selects edit
        // mode.
        activityType = getIntent().getStringExtra("type");
        job = (JobDetailInfoBean.ResultBean.ValueObjectBean) getIntent().getSerializableExtra("job");
        if (job == null) {
            finish();
            return;
        }
        feedbackItem = (JobDetailInfoBean.ResultBean.ValueObjectBean.AddInfoBean.ProjectPlanExecuteFeedBackListBean.DataListBean) getIntent().getSerializableExtra("item");
        initView();
        // Runs after initView, so loadingView and the other views exist before the request shows
        // progress.
        if (feedbackItem != null) {
            loadFeedback(feedbackItem.getOid());
        }

    }

    /**
     * Posts a findValueObjectPageInfo call for the given report oid. The reply comes back to the
     * handler as an HBInfoBean and fills the form. No error bean is passed.
     */
    private void loadFeedback(String oid) {
        try {
            requestParams = new RequestParams(requestUrl);
            requestJson = new JSONObject();
            requestJson.put("sessionID", PrefsUtils.getUserId(this));
            requestJson.put("serviceCode", "findValueObjectPageInfo");
            serviceParams = new JSONArray();
            serviceParams.put("ProjectPlanExecuteFeedBack");// 汇报单
            serviceParams.put(oid);// 汇报单oid
            requestJson.put("serviceParamList", serviceParams);
            LogUtils.warn(getClass().toString(), requestJson.toString());
            requestParams.setRequestBody(new StringBody(requestJson.toString(), "utf-8"));
            requestParams.setAsJsonContent(true);
            loadingView.setVisibility(View.VISIBLE);
            BaseApplication.POST(requestParams, detailResult, null, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a createValueObject call that creates a new report tied to the task's taskSingleOid.
     * The error bean is tagged "create" so the handler can show the create-specific message.
     */
    private void createFeedback(String oid) {
        try {
            requestParams = new RequestParams(requestUrl);
            requestJson = new JSONObject();
            requestJson.put("sessionID", PrefsUtils.getUserId(this));
            requestJson.put("serviceCode", "createValueObject");
            serviceParams = new JSONArray();
            serviceParams.put("ProjectPlanExecuteFeedBack");// 汇报单
            itemJson = new JSONObject();
            itemJson.put("taskSingleOid", oid);
            serviceParams.put(itemJson);
            requestJson.put("serviceParamList", serviceParams);
            LogUtils.warn("" + getClass(), requestJson.toString());
            requestParams.setRequestBody(new StringBody(requestJson.toString(), "utf-8"));
            requestParams.setAsJsonContent(true);
            loadingView.setVisibility(View.VISIBLE);
            errorInfo = new ErrorInfoBean();
            errorInfo.tag = "create";
            BaseApplication.POST(requestParams, createResult, errorInfo, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the date the chosen status needs: status 1 needs a real end date and status 2 an
     * expected end date; status 3 needs neither. It then posts a saveValueObject call, with the
     * error bean tagged "submit".
     */
    private void submitReport(List<String> atts) {
        if (selectedState == 1) {
            if (TextUtils.isEmpty(realEndDate)) {
                ViewUtils.showToastText("实际完成日期不能为空!", this);
                return;
            }
        } else if (selectedState == 2) {
            if (TextUtils.isEmpty(expectedEndDate)) {
                ViewUtils.showToastText("预计完成日期不能为空!", this);
                return;
            }
        }
        try {
            requestParams = new RequestParams(requestUrl);
            requestJson = new JSONObject();
            requestJson.put("sessionID", PrefsUtils.getUserId(this));
            requestJson.put("serviceCode", "saveValueObject");
            serviceParams = new JSONArray();
            serviceParams.put("ProjectPlanExecuteFeedBack");// 汇报单
            itemJson = new JSONObject();
            // Non-null here because the submit click returns early when createdValue or its oid is
            // missing.
            itemJson.put("oid", createdValue.getOid());
            // Status and schedule are sent as strings; for example, finished at 100 sends "1" and
            // "100".
            itemJson.put("scheduleStatus", selectedState + "");
            itemJson.put("schedule", progressValue + "");
            itemJson.put("remark", remark);
            itemJson.put("realStartDate", realStartDate);
            itemJson.put("expecteEndDate", expectedEndDate);
            itemJson.put("realEndDate", realEndDate);
            itemJson.put("feedBackDate", feedBackDate);
            JSONArray attJsonArr = new JSONArray();
            // atts is null when no images were picked, and an empty attachments array is still
            // sent. Two upload keys k1 and k2 give
            // [{"addInfo":{"uploadKey":"k1"}},{"addInfo":{"uploadKey":"k2"}}].
            if (atts != null) {
                JSONObject tampJson;
                JSONObject addJson;
                for (String uploadKey : atts) {
                    tampJson = new JSONObject();
                    addJson = new JSONObject();
                    addJson.put("uploadKey", uploadKey + "");
                    tampJson.put("addInfo", addJson);
                    attJsonArr.put(tampJson);
                }
            }
            itemJson.put("attachments", attJsonArr);

            serviceParams.put(itemJson);
            requestJson.put("serviceParamList", serviceParams);
            LogUtils.warn(getClass() + "", requestJson.toString());
            requestParams.setRequestBody(new StringBody(requestJson.toString(), "utf-8"));
            requestParams.setAsJsonContent(true);
            loadingView.setVisibility(View.VISIBLE);
            errorInfo = new ErrorInfoBean();
            errorInfo.tag = "submit";
            BaseApplication.POST(requestParams, submitResult, errorInfo, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds every view, shows the task's details, then sets up either read-only viewing or edit
     * mode. Edit mode sends the create request right away.
     */
    private void initView() {
        numberCountView = findViewById(R.id.numberCount);
        numberProgressView = findViewById(R.id.workreport_numberProgress);
        numberProgressView.setOnClickListener(this);
        roundProgressBar = findViewById(R.id.numberProgress);
        mainLayout = findViewById(R.id.workreport_main);
        loadingView = findViewById(R.id.workreport_progress);
        loadingView.setOnClickListener(this);
        backLayout = findViewById(R.id.title_leftlinear);
        backLayout.setOnClickListener(this);
        titleRightLayout = findViewById(R.id.title_rightlinear);
        titleRightLayout.setOnClickListener(this);
        titleRightView = findViewById(R.id.title_right);
        titleRightView.setText(R.string.sure);
        titleView = findViewById(R.id.title_Text);
        titleView.setText(R.string.report_title);

        contractLayout = findViewById(R.id.report_htlinear);

        contractTitleView = findViewById(R.id.report_ht_title);
        contractSignView = findViewById(R.id.report_ht_sign);
        controlLevelView = findViewById(R.id.report_ht_gxdj);
        contractStartView = findViewById(R.id.report_ht_start);
        contractEndView = findViewById(R.id.report_ht_end);
        contractImage = findViewById(R.id.report_ht_iv);
        statusGroup = findViewById(R.id.report_rg_linear);

        realStartLayout = findViewById(R.id.report_sjks_linear);
        realStartView = findViewById(R.id.report_sjks_tv);
        realStartImage = findViewById(R.id.report_sjks_iv);
        expectedEndLayout = findViewById(R.id.report_yjwc_linear);
        expectedEndView = findViewById(R.id.report_yjwc_tv);
        expectedEndImage = findViewById(R.id.report_yjwc_iv);
        realEndLayout = findViewById(R.id.report_sjwc_linear);
        realEndView = findViewById(R.id.report_sjwc_tv);
        realEndImage = findViewById(R.id.report_sjwc_iv);
        normalRadio = findViewById(R.id.report_rb_zcjx);
        delayRadio = findViewById(R.id.report_rb_yjyq);
        finishedRadio = findViewById(R.id.report_rb_ywc);
        if (job != null) {
            contractTitleView.setText(job.getName());
            contractSignView.setText(job.getRefenceNote());
            // A null date, or the literal text "null", is shown as empty after the label.
            contractStartView.setText("计划开始:" + ((job.getPlanBeginDate() == null || "null".equals(job.getPlanBeginDate())) ? "" : (job.getPlanBeginDate())));
            contractEndView.setText("计划结束:" + ((job.getPlanEndDate() == null || "null".equals(job.getPlanEndDate())) ? "" : (job.getPlanEndDate())));
            controlLevelView.setText(job != null ? job.getControlLevel() : "");
        }
        progressView = findViewById(R.id.report_progress);
        progressSeekBar = findViewById(R.id.report_seekbar);
        progressBar = findViewById(R.id.report_progressbar);
        contentEdit = findViewById(R.id.report_content_et);
        contentView = findViewById(R.id.report_content_tv);
        addLayout = findViewById(R.id.report_add);
        addLayout.setOnClickListener(this);
        progressSeekBar.setOnSeekBarChangeListener(this);

        attachmentList = findViewById(R.id.workreport_list);
        attachmentAdapter = new PhotoAdapter(this, imageList);
        attachmentAdapter.setEditable(true);
        attachmentList.setAdapter(attachmentAdapter);
        attachmentList.setListViewMode(3);
        attachmentList.setOnItemClickListener(this);
        // Read-only mode hides the submit button, the add button and the row arrows, and shows the
        // remark as plain text.
        if ("ck".equals(activityType)) {// 只读查看
            titleRightLayout.setVisibility(View.GONE);
            addLayout.setVisibility(View.GONE);
            contractImage.setVisibility(View.GONE);
            realStartImage.setVisibility(View.GONE);
            expectedEndImage.setVisibility(View.GONE);
            realEndImage.setVisibility(View.GONE);

            progressBar.setVisibility(View.VISIBLE);
            // Clicks on these radios go to onClick, which re-checks scheduleState, so the status
            // loaded from the server stays shown.
            finishedRadio.setOnClickListener(this);
            delayRadio.setOnClickListener(this);
            normalRadio.setOnClickListener(this);

            contentEdit.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
        } else {
            // Edit mode starts as finished at 100%. Each time the screen opens in edit mode, a new
            // report is created on the server for the task.
            checkStatusRadio(1);
            applyScheduleStatus(1);
            progressSeekBar.setProgress(100);
            createFeedback(job.getTaskSingleOid());
            contractLayout.setOnClickListener(this);
            // The group listener is attached only in edit mode, so in read-only mode radio changes
            // never reach applyScheduleStatus.
            statusGroup.setOnCheckedChangeListener(this);
            expectedEndLayout.setOnClickListener(this);
            realEndLayout.setOnClickListener(this);
            progressSeekBar.setVisibility(View.VISIBLE);
            progressView.setText("100%");

            contentEdit.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
        }
    }

    /**
     * Only sets radio checks and some row visibility; it never changes selectedState. Values other
     * than 1–3 do nothing.
     */
    private void checkStatusRadio(int statusIndex) {
        switch (statusIndex) {
            case 1:// 已完成
                normalRadio.setChecked(false);
                delayRadio.setChecked(false);

                expectedEndLayout.setVisibility(View.GONE);
                realEndLayout.setVisibility(View.VISIBLE);
                finishedRadio.setChecked(true);
                break;
            case 2:// 预计延期
                delayRadio.setChecked(true);
                normalRadio.setChecked(false);

                expectedEndLayout.setVisibility(View.VISIBLE);
                finishedRadio.setChecked(false);
                break;
            case 3:// 正常
                normalRadio.setChecked(false);
                finishedRadio.setChecked(false);
                normalRadio.setChecked(true);
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        progressValue = progress;
        progressView.setText(progressValue + "%");
        if (progress == 100)
            statusGroup.check(R.id.report_rb_ywc);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Maps the checked radio to a status code. An unknown id leaves 0, which only resets the
     * progress inside applyScheduleStatus.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int status = 0;
        switch (checkedId) {
            case R.id.report_rb_zcjx:
                status = 3;
                break;
            case R.id.report_rb_yjyq:
                status = 2;
                break;
            case R.id.report_rb_ywc:
                status = 1;
                break;
        }
        applyScheduleStatus(status);
    }

    /**
     * First resets the seek bar to the server's schedule, or 0 before the report exists. The
     * chosen status then sets selectedState, a default remark and which date row shows. For
     * example, with a stored schedule of "40", status 3 leaves 40%, while status 1 moves it to
     * 100%.
     */
    private void applyScheduleStatus(int status) {
        int schedule = 0;
        if (createdValue == null) {// 汇报单未创建，进度为0
            schedule = 0;
        } else {
            schedule = Integer.valueOf(TextUtils.isEmpty(createdValue.getSchedule()) ? "0" : createdValue.getSchedule());
        }
        progressSeekBar.setProgress(schedule);
        progressView.setText(schedule + "%");

        switch (status) {
            case 1://已完成
                selectedState = 1;
                // Replaces any remark the user typed with the default text for the status.
                contentEdit.setText("按计划已完成");
                expectedEndLayout.setVisibility(View.GONE);
                realEndLayout.setVisibility(View.VISIBLE);
                progressSeekBar.setProgress(100);
                progressView.setText("100%");
                break;
            case 2://预计延期
                selectedState = 2;
                contentEdit.setText("按计划预计延期");
                expectedEndLayout.setVisibility(View.VISIBLE);
                realEndLayout.setVisibility(View.GONE);
                break;
            case 3://正常
                selectedState = 3;
                contentEdit.setText("按计划正常进行");
                expectedEndLayout.setVisibility(View.GONE);
                realEndLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.report_sjks_linear:
                // dateTarget must be set before the picker opens, because the shared listener
                // writes into whichever view it points at when a date is chosen.
                dateTarget = realStartView;
                DatePickerUtil.showDatePickerWithDate(this, getSupportFragmentManager(), dateSelectedListener);
                break;
            case R.id.report_yjwc_linear:
                dateTarget = expectedEndView;
                DatePickerUtil.showDatePickerWithDate(this, getSupportFragmentManager(), dateSelectedListener);
                break;
            case R.id.report_sjwc_linear:
                dateTarget = realEndView;
                DatePickerUtil.showDatePickerWithDate(this, getSupportFragmentManager(), dateSelectedListener);
                break;
            case R.id.report_rb_zcjx:
            case R.id.report_rb_yjyq:
            case R.id.report_rb_ywc:
                // Read-only only: undoes the tap by re-checking the loaded status.
                checkStatusRadio(scheduleState);
                break;
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.report_add:
                GalleryHelper.openCameraWithConfig(this, GalleryHelper.createMultiConfig(false, new ArrayList<String>(), callback));
                break;
            case R.id.title_rightlinear://提交
                // Copies the view texts into fields and stamps today's date as the feedback date
                // before validation.
                remark = contentEdit.getText().toString();
                realStartDate = realStartView.getText().toString();
                expectedEndDate = expectedEndView.getText().toString();
                realEndDate = realEndView.getText().toString();
                feedBackDate = DatePickerUtil.formatDate(new Date());
                // Without a created report and its oid there is nothing to save, so the user is
                // told to reopen the screen.
                if (createdValue == null || TextUtils.isEmpty(createdValue.getOid())) {
                    ViewUtils.showToastText("创建汇报单出现异常，请退出重新创建!", this);
                    return;
                }
                if (selectedState <= 0) {
                    ViewUtils.showToastText("请选择状态!", this);
                    return;
                }
                if (TextUtils.isEmpty(realStartView.getText())) {
                    ViewUtils.showToastText("实际开始时间不能为空!", this);
                    return;
                }
                // Picked images are uploaded first; submitReport runs only once the upload
                // listener returns their keys. Without images, it runs at once with null.
                if (imageList.size() > 0) {
                    ApiRequests.uploadImageListWithViews(imageList,
                            roundProgressBar,
                            numberProgressView,
                            numberCountView,
                            loadingView,
                            this,
                            new OnFinishListener() {
                                @Override
                                public void onfinish(List<String> imgUUID) {
                                    submitReport(imgUUID);
                                }
                            });
                } else {
                    submitReport(null);
                }
                break;
        }
    }

    @Override
    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
        switch (index) {
            case 0:
                imageList.remove(position);
                attachmentAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        attachmentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FileCacheHelper.openRecyclerImage(imageList.get((int) id), this);
    }
}
