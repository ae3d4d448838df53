/*
 * Shows the workflow nodes for the record passed in as "oid" as a list, and opens
 * ApprovalReplyActivity when the user taps a node that is marked handled. onCreate builds the
 * invoke URL, reads the oid and sends a single request. resultHandler appends the returned nodes
 * to nodeList, which backs AuditProgressAdapter. If the reply has no nodes, a data-empty toast is
 * shown instead.
 */
package com.ellelix.collaboration.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.base.core.common.ApiConfig;
import app.core.net.common.ResponseCallback;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.BaseActivity;
import com.ellelix.collaboration.adapter.AuditProgressAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.MailListBean.AuditInfoListBean;
import com.ellelix.collaboration.bean.ProcessInfoBean;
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
 * Description: 审核进度页面
 */

public class ApprovalProgressActivity extends BaseActivity implements View.OnClickListener {
    private View titleLeftView;
    private TextView titleText;
    private View progressView;
    private ListView listView;
    /**
     * This is the list instance given to the adapter; replies are appended to it, not swapped in.
     */
    private List<AuditInfoListBean> nodeList = new ArrayList<AuditInfoListBean>();
    private AuditProgressAdapter progressAdapter;
    private View mainView;
    private AuditInfoListBean selectedNode;
    private String oid;
    private String requestUrl;
    private RequestParams requestParams;
    private JSONObject requestJson;
    private JSONArray serviceParamArray;
    private ProcessInfoBean processInfo = new ProcessInfoBean();
    private List<AuditInfoListBean> nodes;

    private void initView() {
        mainView = findViewById(R.id.approvalprogress_main);
        progressView = findViewById(R.id.process_progress);
        titleLeftView = findViewById(R.id.title_leftlinear);
        titleLeftView.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.title_Text);
        titleText.setText(R.string.progress_title);
        listView = (ListView) findViewById(R.id.progress_listview);
        progressAdapter = new AuditProgressAdapter(nodeList, this, mainView, progressView);
        listView.setAdapter(progressAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedNode = nodeList.get(position);
                // getHandled returns text, so only the exact string "true" opens the reply screen,
                // and null counts as not handled.
                if ("true".equals(selectedNode.getHandled())) {
                    Intent intent = new Intent(ApprovalProgressActivity.this, ApprovalReplyActivity.class);
                    // The whole node is passed under "item".
                    intent.putExtra("item", selectedNode);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * The request body is {"sessionID": user id, "serviceCode": "bizMailWfSimulation",
     * "serviceParamList": [oid]}. If building the JSON throws, the error is logged and no request
     * is sent.
     */
    private void requestProcessInfo() {
        try {
            requestParams = new RequestParams(requestUrl);
            //拼接json
            requestJson = new JSONObject();
            requestJson.put("sessionID", PrefsUtils.getUserId(this));
            requestJson.put("serviceCode", "bizMailWfSimulation");
            serviceParamArray = new JSONArray();
            serviceParamArray.put(oid);
            requestJson.put("serviceParamList", serviceParamArray);
            StringBody requestBody = new StringBody(requestJson.toString(), "utf-8");
            requestParams.setRequestBody(requestBody);
            requestParams.setAsJsonContent(true);
            LogUtils.warn(getClass() + "", serviceParamArray.toString());
            progressView.setVisibility(View.VISIBLE);
            BaseApplication.POST(requestParams, processInfo, null, resultHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Handler resultHandler = new BaseMessageHandler() {
        @Override
        public void onSuccess(Message msg) {
            // Hides the progress view for every reply before checking whether it succeeded.
            progressView.setVisibility(View.GONE);
            switch (msg.arg1) {
                case ResponseCallback.FAILURE:
                    ViewUtils.showToastResource(R.string.internet_error, ApprovalProgressActivity.this);
                    break;
                case ResponseCallback.SUCCESS:
                    if (msg.obj instanceof ProcessInfoBean) {
                        processInfo = (ProcessInfoBean) msg.obj;
                        if (processInfo.getResult() != null) {
                            nodes = processInfo.getResult().getNodes();
                            if (nodes != null) {
                                // nodes are appended. Because the request is sent once, from
                                // onCreate, the list holds a single reply's nodes.
                                nodeList.addAll(nodes);
                                progressAdapter.notifyDataSetChanged();
                                // This break leaves the switch, so the empty-data toast below
                                // appears only when the result or its nodes are null.
                                break;
                            }
                        }
                        ViewUtils.showToastResource(R.string.data_empty, ApprovalProgressActivity.this);
                    }
                    break;
            }
        }
    };

    @Override
    public Handler bindHandler() {
        return resultHandler;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval_progress);
        BaseApplication.addActivity(this);
        requestUrl = ApiConfig.protocol + PrefsUtils.getBaseUrl(this) + "/ws/wadl/message/invoke";
        // Without extras, oid stays null and is sent as a null entry in the parameter array.
        if (getIntent().getExtras() != null) {
            oid = getIntent().getExtras().getString("oid");
        }
        initView();
        requestProcessInfo();
    }

}
