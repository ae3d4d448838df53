/*
 * Loads one record's detail from the server and shows it in an InitDetailFragment. initView reads
 * what to show from the intent: a class bean, a title, a type, ids, a room or sale opportunity, or
 * a push message. onViewReady uses those fields and progressView to pick the request, calling
 * showInformation for records known by class code and oid, or the showInfoByConds service for the
 * sales-related types. resultHandler gets the parsed InitListDataBean and shows either the
 * server's message as a toast or the detail fragment. It closes the screen on an error result.
 */
package com.ellelix.collaboration.activity.house;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.ErrorInfoBean;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.InitListDataBean;
import com.ellelix.collaboration.bean.RoomBean;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.fragment.InitDetailFragment;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubscribeActivity extends Base2Activity {
    @BindView(R.id.title_leftlinear)
    AutoLinearLayout titleLeftlinear;
    @BindView(R.id.title_Text)
    TextView titleText;
    @BindView(R.id.title_rightlinear)
    AutoLinearLayout titleRightlinear;
    @BindView(R.id.fragmentContainer)
    FrameLayout fragmentContainer;

    private View progressView;


    private InitDataBean.ClassBean classBean;
    private String pageTitle;
    private String classCode;
    private String type;//标识不同页面
    private String oid;

    private RoomBean room;
    private SaleOppoBean saleOpportunity;

    /**
     * Set only when the intent carries a push message; initView turns it into a class bean so that
     * the class bean branch of onViewReady loads it.
     */
    private BaseVO pushVo;

    @Override
    protected void onViewReady() {
        // Branches are checked in order, so a class bean takes precedence over any title or type.
        // If no branch matches, no request is sent.
        progressView.setVisibility(View.VISIBLE);
        if (classBean != null) {
            titleText.setText(classBean.getClassName() != null ? classBean.getClassName() : pageTitle);
            ApiRequests.showInformation(this, classBean.getClassCode(), classBean.getOid(), listData, resultHandler);
        } else if ("房屋".equals(pageTitle)) {
            ApiRequests.showInformation(this, "Room", room.getOid(), listData, resultHandler);
        } else if ("销售合同".equals(type)) {
            ApiRequests.showInformation(this, classCode, oid, listData, resultHandler);
        } else if ("销售收款".equals(type) || "房屋销售明细".equals(type)) {
            JSONArray array = new JSONArray();
            JSONObject js = new JSONObject();
            // Both condition queries send the project oid saved in preferences, or an empty string
            // if none is stored, alongside the record's own identifier.
            JsonUtil.putString(js, "project", PrefsUtils.getStringPref(this, "projectoid", ""));
            JsonUtil.putString(js, "oid", oid);
            array.put("tools");
            array.put(js);
            ApiRequests.invokeService(this, "showInfoByConds", array, listData, resultHandler);
        } else if ("房屋销售阶段".equals(type)) {
            // Known stage titles map to server class codes. Any other title is sent as it is, and
            // the header gains a house-prefixed detail wording unless the title already ends with
            // the detail suffix.
            JSONArray array = new JSONArray();
            if ("认购".equals(pageTitle)) {
                array.put("Subscribe");
            } else if ("签约".equals(pageTitle)) {
                array.put("SaleContract");
            } else if ("诚意认购".equals(pageTitle)) {
                array.put("BookingVoucher");
            } else if ("选房".equals(pageTitle)) {
                array.put("ChooseHouse");
            } else if ("房屋保留".equals(pageTitle)) {
                array.put("SaleRoomReserve");
            } else {
                array.put(pageTitle);
                if (!pageTitle.endsWith("详情")) {
                    titleText.setText("房屋" + pageTitle + "详情");
                }
            }
            JSONObject js = new JSONObject();
            JsonUtil.putString(js, "project", PrefsUtils.getStringPref(this, "projectoid", ""));
            JsonUtil.putString(js, "room", room.getOid());
            array.put(js);
            ApiRequests.invokeService(this, "showInfoByConds", array, listData, resultHandler);
        } else if ("商机销售阶段".equals(type)) {
            JSONArray array = new JSONArray();
            if ("认购".equals(pageTitle)) {
                array.put("Subscribe");
            } else if ("签约".equals(pageTitle)) {
                array.put("SaleContract");
            } else if ("诚意认购".equals(pageTitle)) {
                array.put("BookingVoucher");
            } else if ("选房".equals(pageTitle)) {
                array.put("ChooseHouse");
            } else if ("排卡".equals(pageTitle)||"排号".equals(pageTitle)) {
                array.put("RowNumber");
            }
            else {
                array.put(pageTitle);
                if (!pageTitle.endsWith("详情")) {
                    titleText.setText("客户" + pageTitle + "详情");
                }
            }
            JSONObject js = new JSONObject();
            JsonUtil.putString(js, "project", PrefsUtils.getStringPref(this, "projectoid", ""));
            // The condition key is spelled saleOpporunity, the same spelling as the intent extra
            // read in initView.
            JsonUtil.putString(js, "saleOpporunity", saleOpportunity.getOid());
            array.put(js);
            ApiRequests.invokeService(this, "showInfoByConds", array, listData, resultHandler);
        }

    }


    /**
     * Template passed to each request and replaced by the parsed response.
     */
    private InitListDataBean listData = new InitListDataBean();

    private BaseMessageHandler resultHandler = new BaseMessageHandler() {
        @Override
        public void onSuccess(Message msg) {
            if (msg.obj instanceof InitListDataBean) {
                listData = (InitListDataBean) msg.obj;
                // A non-empty message in the result is shown instead of the detail, so no fragment
                // is added in that case.
                if (!TextUtils.isEmpty(listData.getResult().getMsg())) {
                    ViewUtils.showToastText(listData.getResult().getMsg(), SubscribeActivity.this);
                } else {
                    showDetailFragment(listData);
                }
            } else if (msg.obj instanceof ErrorInfoBean) {
                // An error result closes the screen.
                finish();
            }
        }

        @Override
        public void onNetworkError(Message msg) {
            ViewUtils.showToastResource(R.string.internet_error, SubscribeActivity.this);
        }
    };

    @Override
    public Handler bindHandler() {
        return resultHandler;
    }

    /**
     * Replaces whatever the container holds, so a repeated success shows only the latest detail.
     */
    private void showDetailFragment(InitListDataBean listData) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = new InitDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", listData);
        fragment.setArguments(bundle);
        fragmentManager.beginTransaction().replace(R.id.fragmentContainer, fragment).commit();
    }

    @Override
    protected void initView() {
        // These fields must be read before onViewReady uses them; extras that are absent stay
        // null.
        classBean = (InitDataBean.ClassBean) getIntent().getSerializableExtra("classBean");
        pageTitle = getIntent().getStringExtra("title");
        classCode = getIntent().getStringExtra("classCode");
        oid = getIntent().getStringExtra("oid");
        type = getIntent().getStringExtra("type");
        room = (RoomBean) getIntent().getSerializableExtra("room");
        saleOpportunity = (SaleOppoBean) getIntent().getSerializableExtra("saleOpporunity");

        progressView = findViewById(R.id.progressLinear);
        titleText.setText(pageTitle);
        // Hands the progress view to the handler; onViewReady makes it visible when its request
        // starts.
        resultHandler.setLoadingView(progressView);


        // A push message overrides the intent fields. Its name becomes the class code and its oid
        // the record id, wrapped in a new class bean so that onViewReady takes the class bean
        // branch.
        Serializable pushBean = getIntent().getSerializableExtra("push");
        if (pushBean instanceof BaseVO) {
            pushVo = (BaseVO) pushBean;
            pageTitle = "消息详情";
            classCode = pushVo.getName();
            oid = pushVo.getOid();
            classBean = new InitDataBean.ClassBean();
            classBean.setOid(oid);
            classBean.setClassCode(classCode);
        }
    }

    @OnClick(R.id.title_leftlinear)
    public void onClick() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_subscribe;
    }
}
