/*
 * Screen that changes a sale opportunity's level. initView takes the opportunity passed under
 * "saleOppoVO", shows the customer, the project and the current level, and loads the full
 * opportunity when no level is present; onViewReady requests the selectable levels. The user picks
 * a level in a SearchListDialog, and confirming runs two requests in turn: create a
 * SaleOpporunityAdjustLevel object, then save it with the old and new levels. createObject.tag
 * records which of the two steps a response belongs to. Every response arrives on messageHandler,
 * which branches on the type of msg.obj; after the save it updates the opportunity's level and
 * finishes with result 200.
 */
package com.ellelix.collaboration.activity.customer;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.ui.listener.OnMyItemClickListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.bean.BaseDataInfoBean;
import com.ellelix.collaboration.bean.CreateObjectBean;
import com.ellelix.collaboration.bean.CustomerBean;
import com.ellelix.collaboration.bean.LevelBean;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.bean.SaleOppoInfoBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.DatePickerUtil;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.SearchListDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class AdjustLevelActivity extends Base2Activity implements OnMyItemClickListener {
    @BindView(R.id.title_leftlinear)
    LinearLayout titleLeftlinear;
    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.title_Text)
    TextView titleText;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.title_rightlinear)
    LinearLayout titleRightlinear;
    @BindView(R.id.cusName)
    TextView cusName;
    @BindView(R.id.project)
    TextView project;
    @BindView(R.id.oidLevel)
    TextView oidLevel;
    @BindView(R.id.newLevel)
    TextView newLevel;
    @BindView(R.id.newLevelLineaer)
    LinearLayout newLevelLineaer;
    @BindView(R.id.adjustRemark)
    EditText adjustRemark;
    /**
     * Replaced by the fully loaded opportunity when one is fetched; its level is overwritten after
     * a successful save.
     */
    private SaleOppoBean.SaleOpporunityVO saleOppo;
    private CustomerBean customer;
    private LevelBean opporunityLevel;
    private SearchListDialog levelPicker;
    /**
     * Stays null until the user picks a level, and confirming is refused while it is null.
     */
    private BaseDataInfoBean.DataListBean selectedLevel;
    private View progressView;
    /**
     * Filled in the same order as levelDataList, so a picked item's index maps back to that list.
     */
    private List<String> levelNames = new ArrayList<>();
    private SaleOppoInfoBean saleOppoInfo = new SaleOppoInfoBean();
    private BaseDataInfoBean levelDataInfo = new BaseDataInfoBean();
    private List<BaseDataInfoBean.DataListBean> levelDataList;
    /**
     * Lets onClick tell an empty level list from one that is still loading.
     */
    private boolean levelDataLoaded = false;
    /**
     * One bean receives both the create and the save responses; its tag decides which branch
     * handles them.
     */
    private CreateObjectBean createObject = new CreateObjectBean();
    private JSONObject requestJson;
    /**
     * Responses are told apart by the type of msg.obj, and each instanceof block handles one
     * request kind.
     */
    private BaseMessageHandler messageHandler = new BaseMessageHandler() {
        @Override
        public void onNetworkError(Message msg) {
            ViewUtils.showToastResource(R.string.internet_error, AdjustLevelActivity.this);
        }

        @Override
        public void onSuccess(Message msg) {
            Object object = msg.obj;
            if (object instanceof BaseDataInfoBean) {
                levelDataInfo = (BaseDataInfoBean) object;
                levelDataList = levelDataInfo.getResult().getDataList();
                levelDataLoaded = true;
                if (null != levelDataList) {
                    // Clearing before refilling keeps names from doubling if the list is loaded
                    // again.
                    levelNames.clear();
                    //收集等级名称供选择框显示
                    for (int i = 0; i < levelDataList.size(); i++) {
                        levelNames.add(levelDataList.get(i).getName());
                    }
                }
            }
            if (msg.obj instanceof CreateObjectBean) {
                createObject = (CreateObjectBean) msg.obj;
                // Create step done: the tag is switched to "save" before saveAdjustment so the
                // next response on this bean goes to the save branch. Trace: confirm sets
                // "create", the create reply arrives here, the tag becomes "save", and the save
                // reply then reaches the branch below.
                if ("create".equals(createObject.tag)) {
                    createObject.tag = "save";
                    progressView.setVisibility(View.VISIBLE);
                    saveAdjustment(createObject.getResult().getValueObject().getOid());
                } else if ("save".equals(createObject.tag)) {
                    LevelBean lb = new LevelBean();
                    lb.setOid(selectedLevel.getOid());
                    lb.setName(selectedLevel.getName());
                    saleOppo.setOpporunityLevel(lb);//直接更新level
                    PrefsUtils.putStringPref(AdjustLevelActivity.this, "CustomerLevel", lb.getName());
                    Intent i = getIntent();
                    i.putExtra("success", saleOppo);
                    setResult(200, i);
                    ViewUtils.needRefresh = true;
                    finish();
                }
            }
            // Reached only when initView found no level and fetched the full opportunity; saleOppo
            // and customer are replaced and all three labels refreshed.
            if (msg.obj instanceof SaleOppoInfoBean) {
                saleOppoInfo = (SaleOppoInfoBean) msg.obj;
                saleOppo = saleOppoInfo.getResult().getValueObject().getAddInfo().getValueObject();
                customer = saleOppo.getCustomer();
                cusName.setText(customer.getName());
                project.setText(saleOppo.getProject().getName());
                oidLevel.setText(saleOppo.getOpporunityLevel().getName());
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_adjust_level;
    }

    @Override
    protected void onViewReady() {
        // Level query condition: company and project come from prefs, defaulting to empty strings,
        // and adjustLevel is set to true.
        requestJson = new JSONObject();
        JsonUtil.putString(requestJson, "company", PrefsUtils.getStringPref(this, "companyId", ""));
        JsonUtil.putString(requestJson, "project", PrefsUtils.getStringPref(this, "projectoid", ""));
        JsonUtil.putBoolean(requestJson, "adjustLevel", true);
        ApiRequests.findDataListByCond(this, "OpporunityLevelQuery", 1, 100, requestJson, levelDataInfo, messageHandler);
    }

    @Override
    public Handler bindHandler() {
        return messageHandler;
    }

    @Override
    protected void initView() {
        titleText.setText("客户升降级");
        titleRight.setText(R.string.sure);
        progressView = findViewById(R.id.progressLinear);
        messageHandler.setLoadingView(progressView);
        // The intent must carry the opportunity; its customer or level may be null and then show
        // as empty text.
        saleOppo = (SaleOppoBean.SaleOpporunityVO) getIntent().getSerializableExtra("saleOppoVO");
        customer = saleOppo.getCustomer();
        opporunityLevel = saleOppo.getOpporunityLevel();
        // Without a level there is no old level for the save step, so the full opportunity is
        // fetched first.
        if (null == opporunityLevel) {
            progressView.setVisibility(View.VISIBLE);
            ApiRequests.findValueObjectPageInfoWithDialog(this, "SaleOpporunity", saleOppo.getOid(), saleOppoInfo, messageHandler);
        }
        cusName.setText(null == customer ? "" : customer.getName());
        // Project name comes from prefs here and is replaced by the opportunity's project if the
        // full opportunity is loaded.
        project.setText(PrefsUtils.getStringPref(this, "projectName", ""));
        oidLevel.setText(null == opporunityLevel ? "" : opporunityLevel.getName());
        levelPicker = new SearchListDialog(this);
        levelPicker.setItemClickListener(this);
    }

    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.newLevelLineaer:
                // A non-empty list opens the picker, a loaded but empty list reports no level
                // data, and otherwise the list is still loading.
                if (levelNames.size() > 0) {
                    levelPicker.show();
                    levelPicker.showStringItems(levelNames);
                } else if (levelDataLoaded) {
                    ViewUtils.showToastText("客户等级资料为空!", this);
                } else {
                    ViewUtils.showToastText("客户等级资料加载中,请稍候...", this);
                }
                break;
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.title_rightlinear:
                if (null == selectedLevel) {
                    ViewUtils.showToastText("请选择新等级!", this);
                    break;
                }
                // Set before the request so the CreateObjectBean response is routed to the create
                // branch.
                createObject.tag = "create";
                progressView.setVisibility(View.VISIBLE);
                ApiRequests.createValueObjectDefault("SaleOpporunityAdjustLevel", createObject, this, messageHandler);
                break;
        }
    }

    @Override
    public void onMyItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item id is used as the index into levelDataList, whose order levelNames follows.
        selectedLevel = levelDataList.get((int) id);
        newLevel.setText(selectedLevel.getName());
    }

    /**
     * Builds the save request for the object created under oid, with a fixed code and name,
     * oprStatus 1, company and project, the opportunity, the old and new level oids, the staff
     * member from prefs, today's date and the remark text.
     */
    private void saveAdjustment(String oid) {
        requestJson = new JSONObject();
        JsonUtil.putString(requestJson, "oid", oid);
        JsonUtil.putValue(requestJson, "oprStatus", 1);
        JsonUtil.putString(requestJson, "code", "android-adjustLevel");
        JsonUtil.putString(requestJson, "name", "android-adjustLevel");
        JsonUtil.putString(requestJson, "company", PrefsUtils.getStringPref(this, "companyId", ""));
        JsonUtil.putString(requestJson, "project", PrefsUtils.getStringPref(this, "projectoid", ""));
        JsonUtil.putString(requestJson, "saleOpporunity", saleOppo.getOid());
        // The old level is read here, before the save branch overwrites saleOppo's level with the
        // new one.
        JsonUtil.putString(requestJson, "oldLevel", saleOppo.getOpporunityLevel().getOid());
        JsonUtil.putString(requestJson, "newLevel", selectedLevel.getOid());
        JsonUtil.putString(requestJson, "adjustPeople", PrefsUtils.getStringPref(this, "staffOid", ""));
        JsonUtil.putString(requestJson, "adjustDate", DatePickerUtil.formatDate(new Date()));
        JsonUtil.putString(requestJson, "adjustRemark", adjustRemark.getText().toString());
        ApiRequests.saveVO("SaleOpporunityAdjustLevel", requestJson, createObject, this, messageHandler);
    }
}
