/*
 * Edits the list of staff added as extra signers on the record passed in as "oid", then submits
 * it. onCreate builds the invoke URL and loads the current sign info. resultHandler fills the
 * list, the public checkbox and the remark from that response. The user can add staff from
 * StaffQueryActivity, whose result onActivityResult merges in, or swipe a row to remove it. The
 * confirm button sends the list back to the server. Both requests post to the same URL and report
 * to resultHandler, which tells the two replies apart by the class of msg.obj. staffList and
 * selectedOids are kept in step so that no staff member appears twice.
 */
package com.ellelix.collaboration.activity.user;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import app.base.core.common.ApiConfig;
import app.core.net.common.ResponseCallback;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.BaseActivity;
import com.ellelix.collaboration.adapter.StaffSelectAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.AddSignInfoBean;
import com.ellelix.collaboration.bean.StaffBean;
import com.ellelix.collaboration.bean.SubmitResultBean;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.DensityUtils;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.swipe.RefreshSwipeMenuListView;
import com.ellelix.collaboration.weight.swipe.SwipeMenu;
import com.ellelix.collaboration.weight.swipe.SwipeMenuCreator;
import com.ellelix.collaboration.weight.swipe.SwipeMenuItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;

/**
 * Description: 加签界面
 */
public class AddSignActivity extends BaseActivity implements View.OnClickListener, RefreshSwipeMenuListView.SwipeMenuItemClickListener {
    private View titleLeftView, titleRightView;
    private TextView titleText;
    private TextView titleRightText;
    private View progressView, addButton;
    private Bundle extras;
    private RefreshSwipeMenuListView listView;
    private StaffSelectAdapter staffAdapter;
    /**
     * This is the same list instance given to StaffSelectAdapter, so every update changes it in
     * place and then calls notifyDataSetChanged.
     */
    private List<StaffBean> staffList = new ArrayList<StaffBean>();
    private List<StaffBean> selectedStaffs;
    /**
     * Holds the oids already in staffList, so staff picked again are skipped instead of being
     * listed twice.
     */
    private List<String> selectedOids = new ArrayList<String>();
    private String requestUrl;
    private RequestParams requestParams;
    private JSONObject requestJson;
    private JSONArray serviceParamArray;
    /**
     * Read from intent extras in onCreate with no null check, so the caller must always supply
     * extras holding "oid".
     */
    private String oid;
    private AddSignInfoBean addSignInfo = new AddSignInfoBean();
    private EditText remarkEdit;
    private CheckBox publicCheckBox;
    private SubmitResultBean submitResult = new SubmitResultBean();

    private void initView() {
        progressView = findViewById(R.id.addsign_progress);
        titleLeftView = findViewById(R.id.title_leftlinear);
        titleLeftView.setOnClickListener(this);
        titleRightView = findViewById(R.id.title_rightlinear);
        titleRightView.setOnClickListener(this);
        addButton = findViewById(R.id.addsign_add);
        addButton.setOnClickListener(this);
        titleRightText = findViewById(R.id.title_right);
        titleText = findViewById(R.id.title_Text);
        titleRightText.setText(R.string.sure);
        titleText.setText(R.string.addsign_title);
        listView = findViewById(R.id.addsign_list);
        listView.setListViewMode(3);
        staffAdapter = new StaffSelectAdapter(staffList, this);
        listView.setAdapter(staffAdapter);
        initSwipeMenu();
        listView.setOnMenuItemClickListener(this);
        remarkEdit = findViewById(R.id.addsign_edit);
        publicCheckBox = findViewById(R.id.addsign_check);
    }

    /**
     * The request body is {"sessionID": user id, "serviceCode": "findPlusSignInfo",
     * "serviceParamList": [oid]}, sent as UTF-8 JSON. If building the JSON throws, the error is
     * logged and nothing is sent, and the progress view stays hidden.
     */
    private void requestPlusSignInfo() {
        try {
            requestParams = new RequestParams(requestUrl);
            //拼接json
            requestJson = new JSONObject();
            requestJson.put("sessionID", PrefsUtils.getUserId(this));
            requestJson.put("serviceCode", "findPlusSignInfo");
            serviceParamArray = new JSONArray();
            serviceParamArray.put(oid);
            requestJson.put("serviceParamList", serviceParamArray);
            StringBody requestBody = new StringBody(requestJson.toString(), "utf-8");
            requestParams.setRequestBody(requestBody);
            requestParams.setAsJsonContent(true);
            LogUtils.warn(getClass() + "", serviceParamArray.toString());
            progressView.setVisibility(View.VISIBLE);
            // The reply arrives in resultHandler as an AddSignInfoBean.
            BaseApplication.POST(requestParams, addSignInfo, null, resultHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建滑动菜单
     */
    private void initSwipeMenu() {
        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create delete item
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(DensityUtils.dp2px(AddSignActivity.this, 80.0F));
                // set item title
                deleteItem.setTitle(R.string.delete);
                // set item title fontsize
                deleteItem.setTitleSize(20);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };// set creator
        listView.setMenuCreator(creator);
    }

    private Handler resultHandler = new BaseMessageHandler() {

        @Override
        public void onSuccess(Message msg) {
            // Hides the progress view for every reply, success or failure, before checking the
            // result.
            progressView.setVisibility(View.GONE);
            switch (msg.arg1) {
                case ResponseCallback.FAILURE:
                    ViewUtils.showToastResource(R.string.internet_error, AddSignActivity.this);
                    break;
                case ResponseCallback.SUCCESS:
                    if (msg.obj instanceof AddSignInfoBean) {
                        addSignInfo = (AddSignInfoBean) msg.obj;
                        if (addSignInfo.getResult() != null) {
                            selectedStaffs = addSignInfo.getResult().getStaffs();
                            if (selectedStaffs != null) {
                                // The loaded staff replace the list contents, and their oids are
                                // added to selectedOids without clearing it first.
                                staffList.clear();
                                staffList.addAll(selectedStaffs);
                                for (StaffBean staffBean : selectedStaffs) {
                                    if (!selectedOids.contains(staffBean.getOid())) {
                                        selectedOids.add(staffBean.getOid());
                                    }
                                }
                                staffAdapter.notifyDataSetChanged();
                            }
                            if (addSignInfo.getResult() != null && addSignInfo.getResult().getPlusSignInfo() != null) {
                                // A publicX value of 1 means public, so the box is checked only
                                // for 1.
                                publicCheckBox.setChecked(addSignInfo.getResult().getPlusSignInfo().getPublicX() == 1);
                                remarkEdit.setText(addSignInfo.getResult().getPlusSignInfo().getRemark());
                            }
                        }
                    }
                    if (msg.obj instanceof SubmitResultBean) {
                        submitResult = (SubmitResultBean) msg.obj;
                        // Status 1 counts as success: it shows a toast, sets the shared
                        // ViewUtils.needRefresh flag and closes the screen. Any other status shows
                        // the first entry of the result list as the message.
                        if (submitResult.getStatus() == 1) {
                            ViewUtils.showToastText("加签成功!", AddSignActivity.this);
                            ViewUtils.needRefresh = true;
                            finish();
                        } else {
                            ViewUtils.showToastText(submitResult.getResult().get(0).toString(), AddSignActivity.this);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Sends serviceParamList = [oid, oids of staff not yet handled, public flag, remark]. For
     * example, with staff A handled and B new, public checked and remark "ok", it sends [oid,
     * ["B"], true, "ok"].
     */
    private void submitPlusSign() {
        try {
            requestParams = new RequestParams(requestUrl);
            //拼接json
            requestJson = new JSONObject();
            requestJson.put("sessionID", PrefsUtils.getUserId(this));
            requestJson.put("serviceCode", "bizMailPlusSign");
            serviceParamArray = new JSONArray();
            serviceParamArray.put(oid);
            JSONArray oidArray = new JSONArray();
            for (StaffBean staffBean : staffList) {
                // Staff with no addInfo count as newly added and are always sent.
                if (staffBean.getAddInfo() == null || !staffBean.getAddInfo().isHandled()) {
                    //已办理的人员不再提交
                    oidArray.put(staffBean.getOid());
                }
            }
            serviceParamArray.put(oidArray);
            serviceParamArray.put(publicCheckBox.isChecked());
            serviceParamArray.put(remarkEdit.getText().toString());
            requestJson.put("serviceParamList", serviceParamArray);
            StringBody requestBody = new StringBody(requestJson.toString(), "utf-8");
            requestParams.setRequestBody(requestBody);
            requestParams.setAsJsonContent(true);
            LogUtils.warn(getClass() + "", serviceParamArray.toString());
            progressView.setVisibility(View.VISIBLE);
            BaseApplication.POST(requestParams, submitResult, null, resultHandler);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Handler bindHandler() {
        return resultHandler;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are accepted by resultCode 200 alone. Each picked staff member is added only if
        // their oid is new; for example, picking [A, B] when A is already listed appends only B.
        if (resultCode == 200 && data != null) {
            extras = data.getExtras();
            if (extras != null) {
                selectedStaffs = (List<StaffBean>) extras.getSerializable("list");
                for (StaffBean staffBean : selectedStaffs) {
                    if (!selectedOids.contains(staffBean.getOid())) {
                        selectedOids.add(staffBean.getOid());
                        staffList.add(staffBean);
                    }
                }
                staffAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.title_rightlinear:
                submitPlusSign();
                break;
            case R.id.addsign_add:
                intent = new Intent(this, StaffQueryActivity.class);
                intent.putExtra("struId", "008210051003");//结构id传人力资源结构
                // Uses request code 100; the picker's reply comes back through onActivityResult.
                startActivityForResult(intent, 100);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_sign);
        BaseApplication.addActivity(this);
        // Both requests use this URL: the configured protocol, then the stored base URL, then the
        // invoke path.
        requestUrl = ApiConfig.protocol + PrefsUtils.getBaseUrl(this) + "/ws/wadl/message/invoke";
        oid = getIntent().getExtras().getString("oid");
        initView();
        // Runs after initView, because the request and its handler use progressView, the adapter
        // and the form views.
        requestPlusSignInfo();
    }

    @Override
    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
        switch (index) {
            case 0:
                // Index 0 is the only menu item. Staff already handled stay in the list. Anyone
                // else is removed from both staffList and selectedOids, so they can be picked
                // again later.
                StaffBean deletedStaffBean = staffList.get(position);
                if (deletedStaffBean.getAddInfo() != null && deletedStaffBean.getAddInfo().isHandled()) {
                    ViewUtils.showToastText("该人员已加签不可删除!", this);
                } else {
                    staffList.remove(deletedStaffBean);
                    selectedOids.remove(deletedStaffBean.getOid());
                    staffAdapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
