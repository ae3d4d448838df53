/*
 * Shows one image progress report read-only. onCreate builds the views first, then, if a
 * "reportItem" extra is present, loadDetail posts a findValueObjectPageInfo request for its oid.
 * The handler parses the reply into ImageReportDetailBean, and showDetail fills the project,
 * title, remark and a four-column image grid. The right title button is hidden and the adapter
 * shows no add item, so the left button, which acts as back, is the only handled click.
 */
package com.ellelix.collaboration.activity.image;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.base.core.common.ApiConfig;
import app.core.net.common.ResponseCallback;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.BaseActivity;
import com.ellelix.collaboration.adapter.ImageAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.ImageListBean;
import com.ellelix.collaboration.bean.ImageReportDetailBean;
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;

/**
 * Lets the user view a report without editing it: no submit path exists and only the left title
 * button is handled.
 */
public class ImageReportDetailActivity extends BaseActivity implements View.OnClickListener {
    private View titleLeftView;
    private View titleRightView;
    private TextView titleText;
    private TextView rightTitleText;
    private ImageAdapter imageAdapter;
    /**
     * The adapter is built on this list; showDetail fills it in place and then notifies the
     * adapter.
     */
    private ArrayList<RecyclerImageBean> imageList = new ArrayList<>();
    private RecyclerView recyclerView;
    private View progressView;
    private TextView contentText;
    private TextView titleView;
    private TextView projectText;

    private RequestParams requestParams;
    private String requestUrl;
    private JSONObject requestJson;
    private JSONArray paramArray;
    /**
     * Parse target handed to POST; the handler replaces it with the parsed reply.
     */
    private ImageReportDetailBean detailBean = new ImageReportDetailBean();

    private ImageListBean.ResultBean.DataListBean reportItem;
    private ImageReportDetailBean.ResultBean.ValueObjectBean valueObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_report_detail);
        BaseApplication.addActivity(this);
        // initView has to run first, because loadDetail shows progressView and the handler writes
        // into the views.
        initView();
        requestUrl = ApiConfig.protocol + PrefsUtils.getBaseUrl(this) + "/ws/wadl/message/invoke";
        reportItem = (ImageListBean.ResultBean.DataListBean) getIntent().getSerializableExtra("reportItem");
        // Without a "reportItem" extra no request is sent and the screen stays empty.
        if (reportItem != null) {
            loadDetail(reportItem.getOid());
        }
    }

    /**
     * Sends {sessionID, serviceCode "findValueObjectPageInfo", serviceParamList
     * ["ImageProgressEeport", oid]} to the shared invoke URL.
     */
    private void loadDetail(String oid) {
        try {
            requestParams = new RequestParams(requestUrl);
            requestJson = new JSONObject();
            requestJson.put("sessionID", PrefsUtils.getUserId(ImageReportDetailActivity.this));
            requestJson.put("serviceCode", "findValueObjectPageInfo");
            paramArray = new JSONArray();
            paramArray.put("ImageProgressEeport");
            paramArray.put(oid);
            requestJson.put("serviceParamList", paramArray);

            LogUtils.warn("" + getClass(), paramArray.toString());
            requestParams.setRequestBody(new StringBody(requestJson.toString(), "utf-8"));
            requestParams.setAsJsonContent(true);
            progressView.setVisibility(View.VISIBLE);

            BaseApplication.POST(requestParams, detailBean, null, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Images are appended, not replaced, so each call adds to whatever the grid already holds.
     */
    private void showDetail(ImageReportDetailBean.ResultBean result) {
        valueObject = result.getValueObject();
        if (valueObject != null) {
            projectText.setText(valueObject.getProject());
            titleView.setText(valueObject.getName());
            contentText.setText(valueObject.getRemark());
            List<RecyclerImageBean> list = valueObject.getImageProgressEeportLine();
            if(list != null){
                imageList.addAll(list);
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    private void initView() {
        progressView = findViewById(R.id.imagereportdetail_progress);
        titleLeftView = findViewById(R.id.title_leftlinear);
        titleLeftView.setOnClickListener(this);
        titleRightView = findViewById(R.id.title_rightlinear);
        titleRightView.setOnClickListener(this);
        titleRightView.setVisibility(View.GONE);
        rightTitleText = (TextView) findViewById(R.id.title_right);
        titleText = (TextView) findViewById(R.id.title_Text);
        rightTitleText.setText(R.string.sure);
        titleText.setText("形象汇报详情");
        recyclerView = (RecyclerView) findViewById(R.id.image_reportdetail_recycler);
        // Four columns, so 6 images fill one full row and half of a second.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(layoutManager);
        imageAdapter = new ImageAdapter(imageList, this, true);
        // No add item, and null is passed for the picker callback below, so no images can be added
        // here.
        imageAdapter.setShowAddItem(false);
        ViewUtils.setupDraggableListDefault(recyclerView, imageAdapter, this, null, null);
        contentText = (TextView) findViewById(R.id.image_reportdetail_content);
        titleView = (TextView) findViewById(R.id.image_reportdetail_title);
        projectText = (TextView) findViewById(R.id.image_reportdetail_project);
    }

    @Override
    public Handler bindHandler() {
        return handler;
    }

    private Handler handler = new BaseMessageHandler() {
        @Override
        public void onSuccess(Message msg) {
            // Progress is hidden on every reply, before checking whether it succeeded.
            progressView.setVisibility(View.GONE);
            if (msg.arg1 == ResponseCallback.SUCCESS) {
                if (msg.obj instanceof ImageReportDetailBean) {
                    detailBean = (ImageReportDetailBean) msg.obj;
                    // A reply without a result leaves the fields and grid empty and shows no
                    // message.
                    if(detailBean.getResult() != null){
                        showDetail(detailBean.getResult());
                    }
                }
            } else if (msg.arg1 == ResponseCallback.FAILURE) {
                ViewUtils.showToastResource(R.string.internet_error, ImageReportDetailActivity.this);
            }
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the left title button is handled; the right one is hidden in initView.
        switch (id) {
            case R.id.title_leftlinear:
                onBackPressed();
                break;
        }
    }
}
