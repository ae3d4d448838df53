/*
 * Creates a new image progress report or edits an existing one, made of a project, a title, a
 * remark and an ordered list of captioned images. onCreate picks the mode from the "reportItem"
 * extra: with it, the stored report is loaded and operation becomes 2; without it, a blank report
 * is created on the server for the "project" extra so that an oid exists. Load, create and submit
 * responses all return through the shared handler, which tells them apart by bean type and by the
 * CreateImageInitBean tag. On confirm, the adapter's images are split into new ones (no oid) and
 * existing ones, the new ones are uploaded, and submitReport posts one saveValueObject request
 * that lists added, modified and deleted lines. The submitted flag decides whether leaving asks
 * for confirmation.
 */
package com.ellelix.collaboration.activity.image;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.base.core.common.ApiConfig;
import app.base.ui.listener.CallbackListener;
import app.base.ui.listener.DialogClickListener;
import app.base.ui.listener.ItemSelectListener;
import app.base.ui.listener.OnFinishListener;
import app.core.net.common.ResponseCallback;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.BaseActivity;
import com.ellelix.collaboration.adapter.ImageAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.CreateImageInitBean;
import com.ellelix.collaboration.bean.ErrorInfoBean;
import com.ellelix.collaboration.bean.ImageListBean;
import com.ellelix.collaboration.bean.ImageReportBean;
import com.ellelix.collaboration.bean.InitInfoBean;
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PopupHelper;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;

/**
 * 形象汇报新建/编辑界面
 */

public class ImageReportActivity extends BaseActivity implements View.OnClickListener {
    private View titleLeftView;
    private View titleRightView;
    private TextView rightTitleText;
    private TextView titleText;
    private View progressView;
    private TextView projectText;
    private TextView titleView;
    private TextView contentView;

    private ImageAdapter imageAdapter;
    private RecyclerView recyclerView;

    /**
     * Request-building fields reused and overwritten by each submitReport call.
     */
    private JSONObject requestJson;
    private String requestUrl;
    private RequestParams requestParams;
    private JSONArray paramArray;
    private JSONObject requestBody;
    private InitInfoBean.ResultBean.QsInitDataBean.CompanyBean.ProjectBean project;
    private ImageListBean.ResultBean.DataListBean reportItem;

    private RecyclerImageBean currentImage;
    private ArrayList<RecyclerImageBean> imageList = new ArrayList<RecyclerImageBean>();
    /**
     * Set after a successful submit or after the user agrees to discard, so that back then closes
     * without the dialog.
     */
    private boolean submitted = false;
    /**
     * Filled only in edit mode by the delete listener, and only with images that have a server
     * oid; each is sent with oprStatus 3.
     */
    private List<RecyclerImageBean> deletedImages = new ArrayList<>();
    /**
     * Rebuilt on every confirm tap from the images that already have an oid; each is sent with
     * oprStatus 2.
     */
    private List<RecyclerImageBean> modifiedImages = new ArrayList<>();
    private List<RecyclerImageBean> newImages;
    /**
     * uploadedKeys and uploadedImages record the last successful upload so that a repeat submit
     * with an equal newImages list reuses the keys instead of uploading again.
     */
    private List uploadedKeys;
    private List<RecyclerImageBean> uploadedImages;
    /**
     * Stays empty until either the loaded report or the create response supplies it, and confirm
     * will not submit while it is empty.
     */
    private String reportOid;
    /**
     * Left as "" when no project extra was passed; the create retry on confirm then sends that
     * empty key.
     */
    private String projectKey = "";

    private String remark;
    private String title;

    /**
     * Each returned name becomes a local file bean with no oid, so on confirm it is counted as a
     * new image and uploaded.
     */
    public CallbackListener callback = new CallbackListener() {
        @Override
        public void onResult(List<String> list) {
            super.onResult(list);
            recyclerView.setVisibility(View.VISIBLE);
            for (String name : list) {
                currentImage = new RecyclerImageBean();
                currentImage.setImgFullName(name);
                currentImage.setImgName(name);
                currentImage.setFile(true);
                imageList.add(currentImage);
            }

            imageAdapter.notifyDataSetChanged();
        }
    };

    private ImageReportBean reportBean = new ImageReportBean();
    private ConfirmDialog confirmDialog = null;
    /**
     * Parse target for both the create and submit responses; its tag field tells the handler which
     * one came back.
     */
    private CreateImageInitBean createResult = new CreateImageInitBean();

    /**
     * 1 means a new report and 2 means editing. It is sent as the report's oprStatus and also
     * gates the caption fallback in submitReport.
     */
    private int operation = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_report);
        BaseApplication.addActivity(this);
        requestUrl = ApiConfig.protocol + PrefsUtils.getBaseUrl(this) + "/ws/wadl/message/invoke";
        project = (InitInfoBean.ResultBean.QsInitDataBean.CompanyBean.ProjectBean) getIntent().getSerializableExtra("project");
        initView();
        // Read after initView, so initView fills the project name only from the "project" extra;
        // in edit mode showReport overwrites it.
        reportItem = (ImageListBean.ResultBean.DataListBean) getIntent().getSerializableExtra("reportItem");
        //编辑
        if (reportItem != null) {
            reportOid = reportItem.getOid();
            // A deleted image without an oid needs no delete line, because the server never had
            // it.
            imageAdapter.setDeleteListener(new ItemSelectListener() {
                public void onItemSelect(int position, Object item) {
                    RecyclerImageBean imageItem = (RecyclerImageBean) item;
                    if(imageItem != null) {
                        if(!TextUtils.isEmpty(imageItem.getOid())){
                            deletedImages.add(imageItem);
                        }
                    }
                }
            });
            // Marks edit mode before the load request, so a confirm tapped before the reply
            // arrives already submits as an edit.
            operation = 2;
            // The reply arrives in the handler as an ImageReportBean and is shown by showReport,
            // which also supplies nothing to reportOid since it was set just above.
            ApiRequests.modifyValueObject("ImageProgressEeport", reportOid, reportBean, this, handler);
        } else {
            //新建
            if(project != null) {
                projectKey = project.getKey();
                JSONObject initJson = new JSONObject();
                JsonUtil.putString(initJson, "project", project.getKey());
                ApiRequests.createValueObject("ImageProgressEeport", initJson, createResult, this, handler);
            }
        }
    }

    private void initView() {
        progressView = findViewById(R.id.image_report_progress);
        progressView.setOnClickListener(this);
        titleLeftView = findViewById(R.id.title_leftlinear);
        titleLeftView.setOnClickListener(this);
        titleRightView = findViewById(R.id.title_rightlinear);
        titleRightView.setOnClickListener(this);
        rightTitleText = (TextView) findViewById(R.id.title_right);
        titleText = (TextView) findViewById(R.id.title_Text);
        rightTitleText.setText(R.string.sure);
        titleText.setText(R.string.image_report_title);
        recyclerView = (RecyclerView) findViewById(R.id.image_report_recycler);
        imageAdapter = new ImageAdapter(imageList, this, true);
        imageAdapter.setShowAddItem(true);
        // callback is handed over here; its onResult appends to imageList, the list this adapter
        // was built on.
        ViewUtils.setupDraggableListDefault(recyclerView, imageAdapter, this, callback, null);
        projectText = (TextView) findViewById(R.id.image_report_project);
        if(project != null) {
            projectText.setText(project.getValue());
        }
        titleView = (TextView) findViewById(R.id.image_report_title);
        contentView = (TextView) findViewById(R.id.image_report_content);
    }

    @Override
    public Handler bindHandler() {
        return handler;
    }

    @Override
    public void onBackPressed() {
        // The first back press only leaves the adapter's delete mode; a later one leaves the
        // screen.
        if (imageAdapter.isShowDelete()) {
            imageAdapter.setShowDelete(false);
            imageAdapter.notifyDataSetChanged();
        } else {
            if (submitted) {
                super.onBackPressed();
            } else {
                confirmDialog = new ConfirmDialog(this, "编辑的内容不会保存,是否确认退出?", "退出", "取消");
                confirmDialog.setSureListener(new DialogClickListener() {
                    @Override
                    public void onMyClick(View view) {
                        submitted = true;
                        finish();
                    }
                });
                confirmDialog.show();
            }
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.image_report_content:
                // The editor's result is written back into the same view that was passed to it.
                PopupHelper.showMultiLineEditor(this, findViewById(R.id.titleLine), contentView, new ItemSelectListener() {
                    @Override
                    public void onItemSelect(int pos, Object value) {
                        contentView.setText((String) value);
                    }
                });
                break;
            case R.id.image_report_title:
                PopupHelper.showMultiLineEditor(this, findViewById(R.id.titleLine), titleView, new ItemSelectListener() {
                    @Override
                    public void onItemSelect(int pos, Object value) {
                        titleView.setText((String) value);
                    }
                });
                break;
            case R.id.title_leftlinear:
                onBackPressed();
                break;
            case R.id.title_rightlinear:
                ViewUtils.hideKeyboard(contentView, this);
                remark = contentView.getText().toString();
                title = titleView.getText().toString();
                // From here on imageList is the adapter's current list, so the submit uses the
                // adapter's images and order.
                imageList = (ArrayList<RecyclerImageBean>) imageAdapter.getImages();
                //如果form还未创建好
                if (TextUtils.isEmpty(reportOid)) {
                    JSONObject initJson = new JSONObject();
                    JsonUtil.putString(initJson, "project", projectKey);
                    ApiRequests.createValueObject("ImageProgressEeport", initJson, createResult, this, handler);
                    ViewUtils.showToastText("创建表单中，请稍后!", this);
                    break;
                }

                // Checks run in this order, so with no images and no title only the image message
                // shows.
                if (imageList.size() <= 0) {
                    ViewUtils.showToastText("形象图片不能为空!", this);
                    break;
                }
                if(TextUtils.isEmpty(title)){
                    ViewUtils.showToastText("标题不能为空!", this);
                    break;
                }

                // For example, 3 images where 1 was loaded from the server and 2 were picked give
                // 2 new and 1 modified.
                newImages = new ArrayList<>();
                modifiedImages.clear();
                for (RecyclerImageBean recyclerImageBean : imageList) {
                    if (TextUtils.isEmpty(recyclerImageBean.getOid())) {
                        newImages.add(recyclerImageBean);
                    } else {
                        modifiedImages.add(recyclerImageBean);
                    }
                }
                //如果所有图片上传了，那就可以提交了
                if ((uploadedKeys == null || uploadedKeys.size() != newImages.size() || !newImages.equals(uploadedImages)) && newImages.size() != 0) {
                    // Runs when no keys exist yet or they were made for other new images. A retry
                    // after a failed submit with the same new images skips this and reuses the keys.
                    ApiRequests.uploadImageList(newImages, this, new OnFinishListener() {
                        // submitReport pairs keys with newImages by index, so the keys are taken
                        // to be in newImages order.
                        public void onfinish(List<String> keys) {
                            uploadedKeys = keys;
                            uploadedImages = newImages;
                            submitReport(reportOid, keys, newImages);
                        }
                    });
                } else {
                    // Reached when there are no new images or when the saved keys match the
                    // current new images.
                    submitReport(reportOid, uploadedKeys, newImages);
                }
                break;
        }
    }

    /**
     * Lines loaded from the server keep their oid, so on confirm they count as modified, not new.
     */
    private void showReport(ImageReportBean.ValueObjectBean valueObject) {
        operation = 2;
        if (valueObject != null) {
            projectText.setText(valueObject.getProject().getName());
            titleView.setText(valueObject.getName());
            contentView.setText(valueObject.getRemark());
            List<RecyclerImageBean> list = valueObject.getImageProgressEeportLine();
            if(list != null){
                recyclerView.setVisibility(View.VISIBLE);
                // Appends to imageList, which at this point is still the list the adapter was
                // created with.
                imageList.addAll(list);
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds {sessionID, serviceCode "saveValueObject", serviceParamList ["ImageProgressEeport",
     * report]}, where the report carries oid, oprStatus, remark, name and every line in
     * imageProgressEeportLine.
     */
    private void submitReport(String oid, List<String> uploadedKeys, List<RecyclerImageBean> newImages) {
        try {
            createResult = new CreateImageInitBean();
            createResult.tag = "submit";//用tag区分提交与创建表单的返回
            requestParams = new RequestParams(requestUrl);
            requestJson = new JSONObject();
            requestJson.put("sessionID", PrefsUtils.getUserId(ImageReportActivity.this));
            requestJson.put("serviceCode", "saveValueObject");
            paramArray = new JSONArray();
            paramArray.put("ImageProgressEeport");
            requestBody = new JSONObject();
            requestBody.put("oid", oid);
            requestBody.put("oprStatus", operation);
            requestBody.put("remark", remark);
            requestBody.put("name", title);
            JSONArray imageProgressEeportLine = new JSONArray();
            if(uploadedKeys != null) {
                for (int i = 0; i < uploadedKeys.size(); i++) {
                    JSONObject image = new JSONObject();
                    image.put("uploadKey", uploadedKeys.get(i));
                    JSONObject imageLine = new JSONObject();
                    imageLine.put("addInfo", image);
                    //新建时只上传了一张图片并且图片没有文字，用备注内容作为图片文字
                    imageLine.put("imgContent", (i == 0 && operation == 1 && uploadedKeys.size() == 1 && TextUtils.isEmpty(newImages.get(0).getImgContent()) ? remark : newImages.get(i).getImgContent()));
                    imageProgressEeportLine.put(imageLine);
                }
            }

            //修改
            if(modifiedImages != null && modifiedImages.size() > 0){
                for (RecyclerImageBean recyclerImageBean : modifiedImages) {
                    JSONObject imageLine = new JSONObject();

                    JsonUtil.putString(imageLine, "oid", recyclerImageBean.getOid());
                    imageLine.put("imgContent", recyclerImageBean.getImgContent());
                    JsonUtil.putValue(imageLine, "oprStatus", 2);

                    imageProgressEeportLine.put(imageLine);
                }
            }

            //删除
            if(deletedImages != null && deletedImages.size() > 0){
                for (RecyclerImageBean recyclerImageBean : deletedImages) {
                    JSONObject imageLine = new JSONObject();

                    JsonUtil.putString(imageLine, "oid", recyclerImageBean.getOid());
                    JsonUtil.putValue(imageLine, "oprStatus", 3);

                    imageProgressEeportLine.put(imageLine);
                }
            }

            // The single line array holds added, then modified, then deleted entries.
            requestBody.put("imageProgressEeportLine", imageProgressEeportLine);
            paramArray.put(requestBody);
            requestJson.put("serviceParamList", paramArray);

            LogUtils.warn("" + getClass(), paramArray.toString());
            requestParams.setRequestBody(new StringBody(requestJson.toString(), "utf-8"));
            requestParams.setAsJsonContent(true);
            // The progress view is shown only once the body is complete; the handler hides it on
            // every reply branch.
            progressView.setVisibility(View.VISIBLE);

            BaseApplication.POST(requestParams, createResult, new ErrorInfoBean(), handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replies are dispatched by the type of msg.obj, so one handler serves the load, create and
     * submit requests.
     */
    private Handler handler = new BaseMessageHandler() {
        @Override
        public void onSuccess(Message msg) {
            if (msg.arg1 == ResponseCallback.SUCCESS) {
                if (msg.obj instanceof CreateImageInitBean) {
                    progressView.setVisibility(View.GONE);
                    createResult = (CreateImageInitBean) msg.obj;
                    LogUtils.warn("tag", createResult.tag + "==" + createResult.getStatus());
                    if ("submit".equals(createResult.tag)) {
                        // Status 1 means success: the caller gets result code 200 with "refresh"
                        // set to true, and submitted stops the leave dialog.
                        if (createResult.getStatus() == 1) {
                            Intent intent = getIntent();
                            intent.putExtra("refresh", true);
                            setResult(200, intent);
                            submitted = true;
                            finish();
                        } else {
                            ViewUtils.showToastText("提交失败!", ImageReportActivity.this);
                        }
                    } else {
                        //创建初始化表单的返回
                        if (createResult.getResult() != null && createResult.getResult().getValueObject() != null) {
                            reportOid = createResult.getResult().getValueObject().getOid();
                            if (TextUtils.isEmpty(reportOid)) ViewUtils.showToastText("创建表单失败!", ImageReportActivity.this);
                        }
                    }

                }

                if (msg.obj instanceof ImageReportBean) {
                    progressView.setVisibility(View.GONE);
                    reportBean = (ImageReportBean) msg.obj;
                    if (reportBean.getResult() != null) {
                        showReport(reportBean.getResult().getValueObject());
                    }
                }

                if (msg.obj instanceof ErrorInfoBean) {
                    progressView.setVisibility(View.GONE);
                    ErrorInfoBean errorInfoBean = (ErrorInfoBean) msg.obj;
                    // Uses the first entry of the result list when it exists, otherwise the first
                    // entry of the error list.
                    String errorStr = (errorInfoBean.getResult() != null) ? errorInfoBean.getResult().get(0) : errorInfoBean.getError().get(0);
                    ViewUtils.showToastText(errorStr, ImageReportActivity.this);
                }
            } else if (msg.arg1 == ResponseCallback.FAILURE) {
                // A network failure only hides progress and shows a message; state such as saved
                // upload keys is kept for the next try.
                progressView.setVisibility(View.GONE);
                ViewUtils.showToastResource(R.string.internet_error, ImageReportActivity.this);
            }
        }
    };
}
