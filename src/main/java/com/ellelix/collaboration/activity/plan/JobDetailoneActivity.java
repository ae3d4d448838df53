/*
 * Shows the details of one planned work task, received as the "job" intent extra. onCreate reads
 * that item, fills the header through initView, then loadJobDetail posts a JSON request; the
 * handler takes the parsed JobDetailInfoBean, keeps its value object in valueObject and passes it
 * to fillDetail, which fills twelve label/value rows, the date and progress texts and the report
 * and urge record lists. valueObject is shared by the handler and both click listeners. The title
 * bar's right button opens the report or urge screen, chosen by reportType; when that screen
 * returns, onActivityResult reloads the detail.
 */
package com.ellelix.collaboration.activity.plan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import app.base.core.common.ApiConfig;
import app.core.net.common.ResponseCallback;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.BaseActivity;
import com.ellelix.collaboration.adapter.JobDetailAdapter;
import com.ellelix.collaboration.adapter.JobDivisionAdapter;
import com.ellelix.collaboration.adapter.JobFeedbackAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.JobDetailInfoBean;
import com.ellelix.collaboration.bean.PlanListBean;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;

/**
* <b>说明:</b>工作任务详情
 */

public class JobDetailoneActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

    private View titleLeftLayout;//标题栏左返回键
    private View titleRightLayout;//标题栏右按钮
    private View progressView;//正在查询

    //标题
    private TextView titleText;//标题栏标题
    private TextView rightTitleText;//标题栏右侧文字

    //基本信息
    private TextView jobNameText;//任务标题
    private TextView jobSignText;//标题前符号
    private ListViewForScrollView jobDetailList;//任务详细信息

    //时间信息
    private TextView dateInfoText;//时间信息

    //进度信息
    private TextView feedbackInfoText;//进度信息
    private ListViewForScrollView cbJobList;//催办记录列表
    private ListViewForScrollView hbJobList;//汇报记录列表

    //自定义接收传递过来的JobItem
    private PlanListBean.ResultBean.DataListBean jobItem;

    //请求数据
    private RequestParams requestParams;
    /**
     * Rebuilt on every loadJobDetail call, so each reload replaces the previous request body.
     */
    private JSONObject requestJson;
    private String serviceUrl;
    private JSONArray serviceParamArray;

    //任务详情字段名称及值
    private String[] labels={"任务编码","计划开始","计划结束","实际开始","预计完成","实际完成","项目进度",
    "管控类型","项目状态","责任人","检查人","配合人"};
    /**
     * Filled by fillDetail in the same order as labels, so infoValues[k] is the value shown for
     * labels[k].
     */
    private String[] infoValues;
    /**
     * Stays null until a detail with addInfo arrives; onClick then takes the urge branch, because
     * only the exact string "hb" selects the report screen.
     */
    private String reportType;//催办或汇报，决定右上按钮跳转的页面

    //催办记录
    private List<JobDetailInfoBean.DataListBean> taskList = new ArrayList<>();

    //汇报记录
    private List<JobDetailInfoBean.ResultBean.ValueObjectBean.AddInfoBean.ProjectPlanExecuteFeedBackListBean.DataListBean>
            feedbackList = new ArrayList<>();
    private JobDetailAdapter jobDetailAdapter;
    private JobDetailInfoBean.ResultBean.ValueObjectBean valueObject;
    /**
     * Set only when a report record row is clicked.
     */
    private JobDetailInfoBean.ResultBean.ValueObjectBean.AddInfoBean.ProjectPlanExecuteFeedBackListBean.DataListBean selectedFeedback;
    //请求响应数据
    private JobDetailInfoBean jobDetailInfo = new JobDetailInfoBean();

    /**
     * bindHandler returns this handler, and loadJobDetail passes it to BaseApplication.POST.
     */
    private Handler handler = new BaseMessageHandler() {
        @Override
        public void onSuccess(Message msg) {
            // progressView is null only if initView never ran, and then there are no views to
            // fill.
            if (progressView==null) return;
            // Hidden before the switch, so any reply clears the loading state, whatever its arg1
            // is.
            progressView.setVisibility(View.GONE);
            switch (msg.arg1) {
                case ResponseCallback.SUCCESS:// msg.arg1=2为访问接口信息返回正常
                    if (msg.obj instanceof JobDetailInfoBean){
                        jobDetailInfo=(JobDetailInfoBean)msg.obj;
                        if (jobDetailInfo.getResult()==null) return;
                        // A reply without a value object sets valueObject to null, so the right
                        // title button does nothing until a later load succeeds.
                        valueObject=jobDetailInfo.getResult().getValueObject();
                        if (valueObject==null) return;
                        fillDetail(valueObject);//填充任务详细信息
                    }
                    break;
                case ResponseCallback.FAILURE:// msg.arg1=1为访问接口时出现异常
                    ViewUtils.showToastResource(R.string.internet_error, JobDetailoneActivity.this);
                    break;
            }
        }

    };

    /**
     * 方法描述：加载任务详情信息
     * @param oid：任务id
     */
    private void loadJobDetail(String oid){
        try {
            requestParams = new RequestParams(serviceUrl);
            requestJson = new JSONObject();
            requestJson.put("sessionID", PrefsUtils.getUserId(this));
            requestJson.put("serviceCode", "findValueObjectPageInfo");
            serviceParamArray=new JSONArray();
            serviceParamArray.put("ProjectPlanTaskBook");
            serviceParamArray.put(oid);
            requestJson.put("serviceParamList",serviceParamArray);
            LogUtils.warn(getClass().toString(),requestJson.toString());
            requestParams.setRequestBody(new StringBody(requestJson.toString(),"utf-8"));
            requestParams.setAsJsonContent(true);
            // Shown only after the body is built, so an exception while building it leaves the
            // progress view hidden.
            progressView.setVisibility(View.VISIBLE);
            BaseApplication.POST(requestParams,jobDetailInfo,null,handler);
        } catch (Exception e) {
            // JSON errors are only printed; no request is sent and the screen keeps its current
            // data.
            e.printStackTrace();
        }
    }

    /**
     * 方法描述：填充任务详细信息
     */

    private void fillDetail(JobDetailInfoBean.ResultBean.ValueObjectBean valueObject) {
        //计划内容详情赋值
        infoValues=new String[12];
        // i walks through the fields in label order, from 0 to 11; swapping two lines here would
        // show values under the wrong labels.
        int i=0;
        // String concatenation turns a null getter result into the text "null".
        infoValues[i++]=valueObject.getCode()+"";
        infoValues[i++]=valueObject.getPlanBeginDate()+"";
        infoValues[i++]=valueObject.getPlanEndDate()+"";
        infoValues[i++]=valueObject.getRealBeginDate()+"";
        infoValues[i++]=valueObject.getExpecteEndDate()+"";
        infoValues[i++]=valueObject.getRealEndDate()+"";
        infoValues[i++]=valueObject.getProgress()+"";
        infoValues[i++]=valueObject.getControlLevel()+"";
        infoValues[i++]=valueObject.getPlanStatus()+"";
        String persons;
        // Strips square brackets from the person text, so "[A, B]" becomes "A, B"; null or empty
        // gives "".
        persons=TextUtils.isEmpty(valueObject.getDutyPerson())?"":valueObject.getDutyPerson().replace("[","").replace("]","");
        infoValues[i++]=persons+"";
        persons=TextUtils.isEmpty(valueObject.getCheckPerson())?"":valueObject.getCheckPerson().replace("[","").replace("]","");;
        infoValues[i++]=persons+"";
        persons=!TextUtils.isEmpty(valueObject.getCoorPerson())?valueObject.getCoorPerson().replace("[","").replace("]",""):"";;
        infoValues[i++]=persons+"";
        // A new adapter on every load, so a reload replaces the rows instead of adding to them.
        jobDetailAdapter=new JobDetailAdapter(labels,infoValues,this);
        jobDetailList.setAdapter(jobDetailAdapter);

        //时间信息
        dateInfoText.setText(valueObject.getDateInfo());

        //进度信息
        feedbackInfoText.setText(valueObject.getFeedbackInfo());
        // Without addInfo, the right title text, reportType and both record lists keep whatever an
        // earlier load set.
        if (valueObject.getAddInfo()==null) return;
        // isCanBackFeed true means reporting is allowed; e.g. true gives reportType "hb" and the
        // report label, false gives "cb" and the urge label.
        if (valueObject.getAddInfo().isCanBackFeed()){//是否允许汇报
            reportType="hb";
            rightTitleText.setText(R.string.jobdetail_hb);
        }else {
            reportType="cb";
            rightTitleText.setText(R.string.jobdetail_cb);
        }
        JobDetailInfoBean.ResultBean.ValueObjectBean.AddInfoBean.ProjectPlanExecuteFeedBackListBean feedback = valueObject.getAddInfo().getProjectPlanExecuteFeedBackList();
        JobDetailInfoBean.ResultBean.ValueObjectBean.AddInfoBean.TaskDivisionListBean taskDivision = valueObject.getAddInfo().getTaskDivisionList();
        // Each record list is replaced only when its part is present in the reply; a missing part
        // leaves the old list and adapter in place.
        if (feedback != null){
            feedbackList=feedback.getDataList();
            hbAdapter=new JobFeedbackAdapter(feedbackList,this,"hb");
            hbJobList.setAdapter(hbAdapter);
            // Both lists share this activity as listener, and onItemClick tells them apart by the
            // list's view id.
            hbJobList.setOnItemClickListener(this);
        }
        if (taskDivision!=null) {
            taskList = taskDivision.getDataList();
            cbAdapter = new JobDivisionAdapter(taskList, this, "cb");
            cbJobList.setAdapter(cbAdapter);
            cbJobList.setOnItemClickListener(this);
        }
    }

    /**
     * 方法描述：初始化控件
     */
    private void initView() {

        // Must be looked up before loadJobDetail runs, because that method shows this view.
        progressView=findViewById(R.id.job_detail_progress);
        //左返回键
        titleLeftLayout=findViewById(R.id.title_leftlinear);
        titleLeftLayout.setOnClickListener(this);

        titleRightLayout=findViewById(R.id.title_rightlinear);
        titleRightLayout.setOnClickListener(this);
        rightTitleText=findViewById(R.id.title_right);//标题栏右侧文字
        //标题
        titleText=(TextView) findViewById(R.id.title_Text);//标题栏标题
        titleText.setText(R.string.jobdetail_title);

        //基本信息
        jobNameText=(TextView) findViewById(R.id.jobItem_name);//任务标题
        jobSignText=(TextView) findViewById(R.id.jobItem_sign);//标题前符号

        //时间信息
        dateInfoText=(TextView) findViewById(R.id.dateInfoTv);//时间信息
        //进度信息
        feedbackInfoText=(TextView) findViewById(R.id.feedbackInfoTv);//进度信息
        //任务详细信息
        jobDetailList=(ListViewForScrollView) findViewById(R.id.jobdetail_list);
        cbJobList=(ListViewForScrollView) findViewById(R.id.jobdetail_cbjl_list);
        hbJobList=(ListViewForScrollView) findViewById(R.id.jobdetail_hbjl_list);

        // onCreate finishes before initView when jobItem is null, so this check only keeps the
        // header blank in that case.
        if (jobItem!=null){
            jobNameText.setText(jobItem.getName());
            // master is compared as text; project "P" with master "true" shows "P.主项", any other
            // value shows "P." followed by the special class.
            if ("true".equals(jobItem.getMaster())){//主项
                jobSignText.setText(jobItem.getProject()+".主项");
            }else {//专项
                jobSignText.setText(jobItem.getProject()+"."+jobItem.getSpecialClass());
            }
        }
    }

    @Override
    public Handler bindHandler() {
        return handler;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads whatever the request or result code is, because any return from the report or
        // urge screen may have changed the task.
        loadJobDetail(jobItem.getOid());//返回后，更新详细数据
        // Sets the shared needRefresh flag on ViewUtils after the reload has been sent.
        ViewUtils.needRefresh=true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_leftlinear://左返回键监听
                finish();
                break;
            case R.id.title_rightlinear:
                // Until the detail has loaded there is no value object to hand over.
                if (valueObject==null) break;

                Intent intent = null;
                // reportType was set by fillDetail from the addInfo feedback flag.
                if("hb".equals(reportType)){//允许汇报
                    intent=new Intent(this,WorkReportActivity.class);
                }else{//催办
                    intent=new Intent(this,JobUrgeActivity.class);
                }

                // Both target screens receive the whole loaded value object under the "job" key.
                intent.putExtra("job", valueObject);
                // Request code 100 is not checked in onActivityResult; any return triggers a
                // reload.
                startActivityForResult(intent,100);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_detailone);
        BaseApplication.addActivity(this);
        // The URL is the configured protocol, the base address stored in preferences, and the
        // fixed invoke path.
        serviceUrl=ApiConfig.protocol+PrefsUtils.getBaseUrl(this)+"/ws/wadl/message/invoke";
        jobItem = (PlanListBean.ResultBean.DataListBean)getIntent().getSerializableExtra("job");
        // Without the passed item there is no oid to load, so the screen closes at once.
        if (jobItem==null){
            finish();
            return;
        }
        // initView must come first, since loadJobDetail uses progressView and the handler later
        // fills the views it finds.
        initView();
        loadJobDetail(jobItem.getOid());
    }

    private JobDivisionAdapter cbAdapter;
    private JobFeedbackAdapter hbAdapter;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the report list is handled; clicks on the urge list fall through the switch and do
        // nothing.
        switch (parent.getId()){
            case R.id.jobdetail_hbjl_list:
                // Reads the feedback bean stored on the clicked row view, using the item layout id
                // as the tag key.
                selectedFeedback = (JobDetailInfoBean.ResultBean.ValueObjectBean.AddInfoBean.ProjectPlanExecuteFeedBackListBean.DataListBean) view.getTag(R.layout.listview_jobdetail_hbjl_item);
                Intent intent=new Intent(this,WorkReportActivity.class);
                // Type "ck" opens the report screen to view the chosen record, together with the
                // task's value object.
                intent.putExtra("type","ck");
                intent.putExtra("job", valueObject);
                intent.putExtra("item",selectedFeedback);
                startActivity(intent);
                break;
        }
    }
}
