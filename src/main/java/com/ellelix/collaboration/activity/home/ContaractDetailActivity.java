/*
 * Shows the detail of one contract as a list of rows from NameValueAdapter. onCreate builds the
 * request url from the stored base url and sets up an empty adapter. It then takes the "item"
 * extra and posts a findValueObjectPageInfo request for its oid. The answer arrives as a Message
 * on responseHandler, which either refills orderDetails and refreshes the adapter or shows a
 * network-error toast. bindHandler hands that same handler to the base activity.
 */
package com.ellelix.collaboration.activity.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.base.core.common.ApiConfig;
import app.core.net.common.ResponseCallback;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.BaseActivity;
import com.ellelix.collaboration.adapter.NameValueAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.OrderDetailBean;
import com.ellelix.collaboration.bean.OrderInfoBean;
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
 * 合同详情
 */
public class ContaractDetailActivity extends BaseActivity {
    @BindView(R.id.detailList)
    ListView detailList;
    @BindView(R.id.title_leftlinear)
    LinearLayout titleLeftlinear;
    @BindView(R.id.title_Text)
    TextView titleText;
    private Unbinder unbinder;
    private OrderInfoBean.DataListBean orderItem;
    private NameValueAdapter adapter;
    /**
     * Backing list shared with the adapter. It is cleared and refilled in place so the adapter
     * keeps pointing at the same list object.
     */
    private List<OrderDetailBean.InitDataBean> orderDetails = new ArrayList<>();
    /**
     * Passed to the POST call with the request, and replaced by the parsed response when one
     * arrives.
     */
    private OrderDetailBean orderDetail = new OrderDetailBean();
    private RequestParams requestParams;
    private JSONObject requestJson;
    private JSONArray serviceParams;
    private String url;

    @OnClick(R.id.title_leftlinear)
    public void onClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contaract_detail);
        BaseApplication.addActivity(this);
        unbinder = ButterKnife.bind(this);
        // Every request from this screen goes to this one invoke endpoint; the service to run is
        // named inside the JSON body.
        url = ApiConfig.protocol + PrefsUtils.getBaseUrl(this) + "/ws/wadl/message/invoke";
        // initView runs before loadDetail so the adapter exists by the time the response handler
        // calls notifyDataSetChanged.
        initView();
        orderItem = (OrderInfoBean.DataListBean) this.getIntent().getSerializableExtra("item");
        loadDetail(orderItem.getOid());
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    private void initView() {
        titleText.setText("合同详情");
        adapter = new NameValueAdapter(ContaractDetailActivity.this, orderDetails);
        detailList.setAdapter(adapter);
    }

    private void loadDetail(String oid) {
        // For oid "A1" the body becomes {"sessionID": <user id>, "serviceCode":
        // "findValueObjectPageInfo", "serviceParamList": ["OrderAcct", "A1", true]}.
        try {
            requestParams = new RequestParams(url);
            requestJson = new JSONObject();
            requestJson.put("sessionID", PrefsUtils.getUserId(this));
            requestJson.put("serviceCode", "findValueObjectPageInfo");
            serviceParams = new JSONArray();
            serviceParams.put("OrderAcct");
            serviceParams.put(oid);
            serviceParams.put(true);
            requestJson.put("serviceParamList", serviceParams);
            requestParams.setRequestBody(new StringBody(requestJson.toString(), "utf-8"));
            requestParams.setAsJsonContent(true);
            // the session id is left out of the log
            JSONObject logJson = new JSONObject(requestJson.toString());
            logJson.remove("sessionID");
            LogUtils.warn(getClass() + "", logJson.toString());
            // responseHandler is passed so that the outcome is delivered there as a Message.
            BaseApplication.POST(requestParams, orderDetail, null, responseHandler);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only an OrderDetailBean payload with a non-null result and initData replaces the list. Other
     * successful payloads leave the current rows in place.
     */
    private Handler responseHandler = new BaseMessageHandler() {
        @Override
        public void onSuccess(Message msg) {
            // arg1 == 2 marks a successful response
            if (msg.arg1 == ResponseCallback.SUCCESS) {
                if (msg.obj instanceof OrderDetailBean) {
                    orderDetail = (OrderDetailBean) msg.obj;
                    if (orderDetail.getResult() != null && orderDetail.getResult().getInitData() != null) {
                        orderDetails.clear();
                        orderDetails.addAll(orderDetail.getResult().getInitData());
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                // Any non-success arg1 shows the network-error toast and keeps the current rows.
                ViewUtils.showToastResource(R.string.internet_error, ContaractDetailActivity.this);
            }
        }
    };

    @Override
    public Handler bindHandler() {
        return responseHandler;
    }
}
