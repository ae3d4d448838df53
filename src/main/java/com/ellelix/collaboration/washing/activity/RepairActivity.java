/*
 * Shows a repair form, lets the user fill it and submits it. initView reads the launch type and
 * repair item from the intent, and create() requests the form with a flow chosen by that type.
 * Every reply arrives in the handler's onSuccess, which fills dataBeans for the main list and,
 * through addLineTabs, builds one tab-and-pager section per child line that fills as each child
 * record arrives. Row taps go to onClick, which opens a choice dialog, a date picker or the map
 * screen and writes the chosen value back into the tapped InitDataBean. save() checks the fields
 * and builds one JSON with the main values and each line's kept and deleted child records, uploads
 * image fields one after another, and then calls saveVO; the CreateVOBean reply closes the screen.
 */
package com.ellelix.collaboration.washing.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.ui.listener.ItemClickListener;
import app.base.ui.listener.ItemSelectListener;
import app.base.ui.listener.OnFinishListener;
import app.base.ui.listener.OnMyItemClickListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.BaiduMapActivity;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.activity.user.ReviewActivity;
import com.ellelix.collaboration.adapter.InitDataAdapter;
import com.ellelix.collaboration.adapter.InitDataAdapter2;
import com.ellelix.collaboration.adapter.TabPagerAdapter;
import com.ellelix.collaboration.bean.BaseDataInfoBean;
import com.ellelix.collaboration.bean.CreateVOBean;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.InitListDataBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.LineInfomationListBean;
import com.ellelix.collaboration.bean.UserBean;
import com.ellelix.collaboration.fragment.AttaFragment;
import com.ellelix.collaboration.fragment.user.ViewPagerItemFragment;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.CacheUtils;
import com.ellelix.collaboration.utils.DatePickerUtil;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.ReviewTabBuilder;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.washing.WashingConfig;
import com.ellelix.collaboration.washing.bean.RepairListBean;
import com.ellelix.collaboration.weight.RoundProgressBar;
import com.ellelix.collaboration.weight.SearchListDialog;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RepairActivity extends Base2Activity implements ItemClickListener, InitDataAdapter.ItemClickListener {

    /**
     * BindView fields are filled by the generated binder and nulled again on unbind.
     */
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.title_rightlinear)
    AutoLinearLayout titleRightlinear;
    @BindView(R.id.title_Text)
    TextView titleText;
    @BindView(R.id.titleLine)
    View titleLine;
    @BindView(R.id.listRecycler)
    RecyclerView listRecycler;
    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.title_leftlinear)
    AutoLinearLayout titleLeftlinear;
    /**
     * progressView is the loading overlay shown during create and save; progressNumberView is
     * handed to the image upload together with numberProgress and numberCount.
     */
    private View progressView = null;
    private View progressNumberView = null;
    /**
     * Repair item from the intent extra "item"; create() and save() both read its oid, so it must
     * be set before create() runs.
     */
    private RepairListBean.RepairBean repair = null;
    /**
     * Visible main-form fields and the adapter's backing list; it is cleared and refilled in place
     * and never reassigned, so the adapter keeps seeing it.
     */
    private List<InitDataBean> dataBeans = new ArrayList<>();
    @BindView(R.id.containerLinear)
    LinearLayout containerLinear;
    @BindView(R.id.numberProgress)
    RoundProgressBar numberProgress;
    @BindView(R.id.numberCount)
    TextView numberCount;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    /**
     * Last main form loaded; save() reads its result oid, and create() passes it as the reply
     * bean.
     */
    private InitListDataBean initListData = new InitListDataBean();
    private InitDataAdapter adapter;
    /**
     * Launch mode from the intent extra "type". It picks the create flow, the repairStatus values
     * offered and accepted, which lines are shown and whether add icons appear.
     */
    private String type = "";
    /**
     * Flow name used by saveVO; create() changes it to ToiletFix or ConfirmRepair for those types,
     * otherwise it stays ToiletRepair.
     */
    private String repairFlow = "ToiletRepair";
    //隐藏的子项
    private List<InitDataBean> hiddenBeans = new ArrayList<>();
    /**
     * repairStatus value as loaded; it only decides whether the hidden fields start out visible.
     */
    private String repairStatus="";
    /**
     * The repairStatus field bean itself; the dialog callback compares the picked field with it to
     * decide whether to toggle hiddenBeans.
     */
    private InitDataBean statusBean = null;
    private UserBean user;
    private SearchListDialog selectDialog;
    /**
     * Scratch lists reused by setValueDialog and the handler; they hold whatever was built last.
     */
    private List<InitDataBean.MenumerationTypeBean.MenumerationLiteralListBean> literalList;
    private List<BaseDataInfoBean.DataListBean> radioOptions;
    /**
     * valueText and currentBean point at the most recently tapped row; the dialog callback and the
     * map result write into them.
     */
    private TextView valueText;
    private KeyValueBean keyValue;
    private InitDataBean currentBean;
    /**
     * Every server reply comes through here. The reply bean's class picks the branch, and a bean's
     * object field carries the line or field that made the request.
     */
    private BaseMessageHandler handler = new BaseMessageHandler() {
        @Override
        public void onNetworkError(Message msg) {
        }

        @Override
        public void onSuccess(Message msg) {
            // The saveVO reply: the screen closes and ViewUtils.needRefresh is set.
            if (msg.obj instanceof CreateVOBean) {
                finish();
                ViewUtils.needRefresh = true;
            } else if (msg.obj instanceof LineInfomationListBean) {
                LineInfomationListBean infomationListBean = (LineInfomationListBean) msg.obj;
                if (infomationListBean.object instanceof InitListDataBean.AddInfoBean.LinesBean) {
                    currentLine = (InitListDataBean.AddInfoBean.LinesBean) infomationListBean.object;
                    // An empty page adds nothing: no label, no fragment and no record.
                    if (infomationListBean.getResult().getDataList() == null || infomationListBean.getResult().getDataList().size() == 0) {
                        return;
                    }
                    // Labels are sequence numbers: with two labels already present this adds "3".
                    lineCountLabels.get(currentLine).add("" + (lineCountLabels.get(currentLine).size() + 1));
                    dataViewsByLine.get(currentLine).setVisibility(View.VISIBLE);
                    List<InitDataBean> dataBeans = infomationListBean.getResult().getDataList().get(0).getAddInfo().getInitData();
                    if (addedResultsByLine.get(currentLine) == null) {
                        List<InitListDataBean.ResultBean> resultBeans = new ArrayList<>();
                        addedResultsByLine.put(currentLine, resultBeans);
                    }
                    InitListDataBean.ResultBean resultBean = infomationListBean.getResult().getDataList().get(0);
                    // The stored child json is the record without its addInfo, so save() can
                    // resend it with updated values. If parsing fails, resultBean.json is not set
                    // by this block.
                    try {
                        JSONObject jsonObject = new JSONObject(infomationListBean.json);
                        JSONObject jsonResult = jsonObject.getJSONObject("result");
                        JSONArray dataListArray = jsonResult.getJSONArray("dataList");
                        JSONObject dataBean = dataListArray.getJSONObject(0);
                        dataBean.remove("addInfo");
                        resultBean.json = dataBean.toString();
                        LogUtils.warn("modify_line_json", resultBean.json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // addedResultsByLine and fragmentsByLine are appended together, so a page's
                    // index in one equals its record's index in the other; the delete listener
                    // relies on that.
                    addedResultsByLine.get(currentLine).add(resultBean);
                    fragmentsByLine.get(currentLine).add(new ViewPagerItemFragment(dataBeans, RepairActivity.this, RepairActivity.this, currentLine, fragmentListener));
                    adaptersByLine.get(currentLine).notifyDataSetChanged();
                    // Selects the page just appended, the last one.
                    pagersByLine.get(currentLine).setCurrentItem(fragmentsByLine.get(currentLine).size() - 1);
                }
            } else if (msg.obj instanceof InitListDataBean) {
                InitListDataBean initListDataBean = (InitListDataBean) msg.obj;
                if (initListDataBean.object instanceof InitListDataBean.AddInfoBean.LinesBean) {
                    currentLine = (InitListDataBean.AddInfoBean.LinesBean) initListDataBean.object;
                    dataViewsByLine.get(currentLine).setVisibility(View.VISIBLE);
                    lineCountLabels.get(currentLine).add("" + (lineCountLabels.get(currentLine).size() + 1));
                    List<InitDataBean> dataBeans = initListDataBean.getResult().getAddInfo().getInitData();
                    // Hidden fields are removed before the page gets the list. The
                    // EquipmentFailure check still runs on a removed item, because it comes after
                    // the removal.
                    Iterator<InitDataBean> it = dataBeans.iterator();
                    while (it.hasNext()) {
                        InitDataBean item = it.next();
                        if (item.getAddInfo().isHidden()) {
                            it.remove();
                        }
                        if ("EquipmentFailure".equals(item.getMproperty().getCode())) {
                            WashingConfig.getInstance().setFailure(item.getAddInfo().getValue());
                        }
                    }
                    if (addedResultsByLine.get(currentLine) == null) {
                        List<InitListDataBean.ResultBean> resultBeans = new ArrayList<>();
                        addedResultsByLine.put(currentLine, resultBeans);

                    }
                    InitListDataBean.ResultBean resultBean = initListDataBean.getResult();
                    try {
                        JSONObject object = new JSONObject(initListDataBean.json);
                        JSONObject jsonResult = object.getJSONObject("result");
                        jsonResult.remove("addInfo");
                        resultBean.json = jsonResult.toString();
                        LogUtils.warn("create_line_json", resultBean.json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    addedResultsByLine.get(currentLine).add(resultBean);
                    fragmentsByLine.get(currentLine).add(new ViewPagerItemFragment(dataBeans, RepairActivity.this, RepairActivity.this, currentLine, fragmentListener));
                    adaptersByLine.get(currentLine).notifyDataSetChanged();
                    pagersByLine.get(currentLine).setCurrentItem(fragmentsByLine.get(currentLine).size() - 1);
                    // Scrolls the whole form to the bottom 300 ms later, after the pager and
                    // adapter updates above.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            nestedScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
                        }
                    }, 300);
                } else {
                    // Main form reply: the shown fields are rebuilt inside dataBeans, since the
                    // adapter holds that list.
                    initListData = initListDataBean;
                    dataBeans.clear();
                    if (initListData.getResult().getAddInfo() != null) {
                        if (initListData.getResult().getAddInfo().getInitData() != null) {

                            for (InitDataBean item : initListData.getResult().getAddInfo().getInitData()) {
                                // Hidden fields are skipped before any of the code checks below,
                                // so they never reach dataBeans or hiddenBeans.
                                if (item.getAddInfo().isHidden()) {
                                    continue;
                                }
                                LogUtils.warn("code", item.getMproperty().getCode() + "---" + item.getAddInfo().getValue());
                                if ("repairFailure".equals(item.getMproperty().getCode())) {
                                    WashingConfig.getInstance().setFailure(item.getAddInfo().getValue());
                                }
                                if ("repairStatus".equals(item.getMproperty().getCode())) {
                                    repairStatus=item.getAddInfo().getValue();
                                    // In 请求协助 mode the status field gets component type -1, the
                                    // same value onchange gives the number field when replace is
                                    // off.
                                    if ("请求协助".equals(type)) {
                                        item.setMuicomponentTypeCon(Short.valueOf("-1"));
                                    }
                                    statusBean = item;
                                }
                                // delayReason and repairedTime always go to hiddenBeans and are
                                // shown now only if repairStatus is "2". repairStatus holds
                                // whatever the status field set earlier in this loop, so list
                                // order matters.
                                if ("delayReason".equals(item.getMproperty().getCode())||"repairedTime".equals(item.getMproperty().getCode())) {
                                    LogUtils.warn(item.getMproperty().getCode(),item.getAddInfo().getValue());
                                    if("delayReason".equals(item.getMproperty().getCode())){
                                        ReviewTabBuilder.loadSchemeData(item, RepairActivity.this, handler);
                                    }
                                    hiddenBeans.add(item);
                                    //维修状态为2时才显示
                                    if("2".equals(repairStatus)){
                                        dataBeans.add(item);
                                    }
                                    continue;
                                }

                                dataBeans.add(item);

                            }
                            ReviewTabBuilder.organizeItems(dataBeans, new HashMap<>(), new ArrayList<>(), RepairActivity.this, handler, true);
                            adapter.notifyDataSetChanged();
                        }
                        // Lines are read even when initData is null; sections are built only when
                        // a lines list is present.
                        lines = initListData.getResult().getAddInfo().getLines();
                        if (lines != null) {
                            addLineTabs(containerLinear);
                        }
                    }

                }
            } else if (msg.obj instanceof BaseDataInfoBean) {
                // Option list for one field, with the field carried in object; it is handed to the
                // field with setValue, and onClick later passes the field's getValue to
                // setValueDialog.
                BaseDataInfoBean baseDataInfoBean = (BaseDataInfoBean) msg.obj;
                if (baseDataInfoBean.object instanceof InitDataBean) {
                    InitDataBean dataBean = (InitDataBean) baseDataInfoBean.object;
                    dataBean.setValue(baseDataInfoBean);
                    // For a field that may be empty (isNullity true), a blank entry is put first
                    // and the default choice below is skipped.
                    if (dataBean.getMproperty().isNullity() && baseDataInfoBean.getResult().getDataList() != null) {
                        baseDataInfoBean.getResult().getDataList().add(0, new BaseDataInfoBean.DataListBean());
                        return;
                    }
                    if ("RadioButton".equals(dataBean.getUiType())) {
                        radioOptions = baseDataInfoBean.getResult().getDataList();
                        // A radio field with no value yet takes the first option: options [A, B]
                        // give A's name as text and A's oid as value. The row is redrawn only if
                        // it is in the visible list.
                        if (radioOptions != null && radioOptions.size() > 0 && TextUtils.isEmpty(dataBean.getAddInfo().getValue())) {
                            dataBean.getAddInfo().setValueString(radioOptions.get(0).getName());
                            dataBean.getAddInfo().setValue(radioOptions.get(0).getOid());
                            if (dataBeans.contains(dataBean)) {
                                int index = dataBeans.indexOf(dataBean);
                                adapter.notifyItemChanged(index);
                            }
                        }

                    }
                }
            }
        }
    };

    @Override
    public Handler bindHandler() {
        return handler;
    }

    /**
     * Action 2 from a child page removes that page and moves its record to the deleted list; other
     * actions are ignored.
     */
    private ViewPagerItemFragment.ItemActionListener
            fragmentListener = new ViewPagerItemFragment.ItemActionListener() {
        @Override
        public void onItemAction(int action, InitListDataBean.AddInfoBean.LinesBean lineM, ViewPagerItemFragment fragment) {
            if (action == 2) {
                // The page's position is also its record's position, since both lists are appended
                // in step.
                int index = fragmentsByLine.get(lineM).indexOf(fragment);
                fragmentsByLine.get(lineM).remove(index);
                // Deleted records are kept for save(), which sends them with oprStatus 3 unless
                // their oprStatus is "1".
                InitListDataBean.ResultBean removedResult = addedResultsByLine.get(lineM).remove(index);
                if (deletedResultsByLine.get(lineM) == null) {
                    List<InitListDataBean.ResultBean> resultBeans = new ArrayList<>();
                    deletedResultsByLine.put(lineM, resultBeans);
                }
                deletedResultsByLine.get(lineM).add(removedResult);
                // The last label is dropped rather than the deleted page's, so labels stay 1..n:
                // deleting page 2 of 3 leaves "1" and "2".
                String lineStr = lineCountLabels.get(lineM).remove(lineCountLabels.get(lineM).size() - 1);
                LogUtils.warn("删除：" + lineM.getmClassName(), lineStr);
                // The section body is hidden once its last record is gone, as at load for a line
                // with no records.
                if (lineCountLabels.get(lineM).size() == 0) {
                    dataViewsByLine.get(lineM).setVisibility(View.GONE);
                }
                adaptersByLine.get(lineM).notifyDataSetChanged();
            }
        }

    };


    @Override
    protected void initView() {
        // create() uses this user's staff and department oids in the 维修 and 请求协助 flows.
        user = (UserBean) CacheUtils.readCachedObject("m.rim");
        type = getIntent().getStringExtra("type");
        // With no type, the default title shows and create() falls through to modifyVO.
        titleText.setText(type == null ? "设备维修" : type);
        titleRightlinear.setVisibility(View.VISIBLE);
        titleRight.setText("提交");
        progressView = findViewById(R.id.progressLinear);
        progressNumberView = findViewById(R.id.progressNumberLinear);
        // Auto-measure lets the list size itself to its rows inside the NestedScrollView.
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        manager.setAutoMeasureEnabled(true);
        manager.setSmoothScrollbarEnabled(true);
        listRecycler.setLayoutManager(manager);
        adapter = new InitDataAdapter(dataBeans, this);
        listRecycler.setAdapter(adapter);
        adapter.setItemClickListener(this);
        repair = (RepairListBean.RepairBean) getIntent().getSerializableExtra("item");
        // create() runs after repair is read, because each of its branches uses repair's oid.
        create();
        selectDialog = new SearchListDialog(this);
        // id indexes options, which setValueDialog rebuilt just before the dialog opened. The
        // picked key becomes the value and its label the text. For the status field, hiddenBeans
        // are shown or hidden.
        selectDialog.setItemClickListener(new OnMyItemClickListener() {
            @Override
            public void onMyItemClick(AdapterView<?> parent, View view, int position, long id) {
                keyValue = options.get((int) id);
                valueText.setText(keyValue.getValue());
                currentBean.getAddInfo().setValueString(keyValue.getValue());
                currentBean.getAddInfo().setValue(keyValue.getKey());
                LogUtils.warn(currentBean.toString()+"--"+dataBeans.size(),statusBean.toString()+"--"+(currentBean==statusBean)+"--"+hiddenBeans.size());
                if(currentBean.equals(statusBean)){
                    // For value "2", hidden fields go right after the status row in hiddenBeans
                    // order: status at index 3 puts them at 4 and 5. Any other value removes them.
                    int index=dataBeans.indexOf(currentBean);
                    for(InitDataBean bean:hiddenBeans){
                        if("2".equals(currentBean.getAddInfo().getValue())){
                            index++;
                            if(!dataBeans.contains(bean)){
                                dataBeans.add(index,bean);
                            }

                        }else{
                            dataBeans.remove(bean);
                        }
                    }
                    LogUtils.warn(dataBeans.size()+"--",currentBean.equals(statusBean)+"--"+hiddenBeans.size());
                    adapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * Choices shown by selectDialog; setValueDialog clears and refills the list before each show.
     */
    private List<KeyValueBean> options = new ArrayList<>();

    @Override
    protected void onViewReady() {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_repair;
    }

    /**
     * Row callback from the adapter: the row view carries its bean and child views as tags under
     * these ids.
     */
    @Override
    public void onClick(View viewContainer, int position) {
        ViewUtils.hideKeyboard(viewContainer, this);
        currentBean = (InitDataBean) viewContainer.getTag(R.layout.customer_add_item);

        valueText = (TextView) viewContainer.getTag(R.id.valueTv);
        TextView et = (TextView) viewContainer.getTag(R.id.valueEt);
        ImageView imageView = (ImageView) viewContainer.getTag(R.id.imageIv);
        CheckBox checkBox = (CheckBox) viewContainer.getTag(R.id.checkBox);
        LogUtils.warn("点击的是" + currentBean.getMproperty().getName(), "类型" + currentBean.getUiType() + "--" + currentBean.getMuicomponentTypeCon());
        // Only RadioButton, Date and Map rows react here; other row types only hide the keyboard
        // and set currentBean and valueText.
        if ("RadioButton".equals(currentBean.getUiType())) {
            setValueDialog(currentBean.getValue(), currentBean);
            selectDialog.showKeyValueItems(options);
        } else if ("Date".equals(currentBean.getUiType())) {
            // The date listener gets the value view and the field, so a picked time goes straight
            // to that row.
            DatePickerUtil.showDateTimePicker(RepairActivity.this, getSupportFragmentManager(), new InitDataAdapter2.DateSelectListener(valueText, currentBean, TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN));
        } else if ("Map".equals(currentBean.getUiType())) {

            Intent intent = new Intent(this, BaiduMapActivity.class);
            intent.putExtra("address", currentBean.getAddInfo().getValueString());
            // Request code 100 is how onActivityResult recognises the map reply.
            startActivityForResult(intent, 100);
        }

    }

    /**
     * The map screen's address (request code 100) fills the map field last tapped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing intent or an empty address leaves the field unchanged.
        String address = data == null ? null : data.getStringExtra("address");
        if (requestCode == 100 && !TextUtils.isEmpty(address)) {
            // Map fields store the address as both display string and value.
            valueText.setText(address);
            currentBean.getAddInfo().setValueString(address);
            currentBean.getAddInfo().setValue(address);
        }
    }


    /**
     * The generated binder also routes both title containers here: left closes the screen, right
     * saves.
     */
    @OnClick({R.id.title_leftlinear, R.id.title_rightlinear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.title_rightlinear:
                save();
                break;
        }
    }

    /**
     * When the replace field changes, the first number field in the list follows it. "1" or "true"
     * gives number "1" and component type 7; anything else gives "0" and -1. Only that row is
     * redrawn.
     */
    @Override
    public void onchange(List<InitDataBean> list, InitDataBean bean, InitDataAdapter adapter) {
        LogUtils.warn("onchange",list.size()+"--"+bean.getMproperty().getCode()+bean.getAddInfo().getValue());
        if ("replace".equals(bean.getMproperty().getCode())) {
            for (InitDataBean bean1 : list) {
                LogUtils.warn("for循环",bean1.getMproperty().getCode());
                if ("number".equals(bean1.getMproperty().getCode())) {
                    bean1.getAddInfo().setValue(("1".equals(bean.getAddInfo().getValue()) || "true".equals(bean.getAddInfo().getValue()) == true) ? "1" : "0");
                    bean1.getAddInfo().setValueString(("1".equals(bean.getAddInfo().getValue()) || "true".equals(bean.getAddInfo().getValue()) == true) ? "1" : "0");
                    bean1.setMuicomponentTypeCon(Short.valueOf(("1".equals(bean.getAddInfo().getValue()) || "true".equals(bean.getAddInfo().getValue())) ? "7" : "-1"));
                    adapter.notifyItemChanged(list.indexOf(bean1));
                    return;
                }
            }
        }
    }

    /**
     * State that save() shares with setValue and the upload callbacks, so it lives in fields
     * rather than locals.
     */
    private JSONObject saveJson = null;
    /**
     * Set by setValue when a child record has an empty required field; save() checks it after each
     * record.
     */
    private boolean lineIncomplete = false;
    private ArrayList<InitDataBean> fileBeans = null;

    /**
     * 保存
     */
    public void save() {
        // Order is main fields, then line records, then uploads, then saveVO; any failed check
        // returns before a request is sent.
        fileBeans = new ArrayList<>();
        saveJson = new JSONObject();
        JsonUtil.putString(saveJson, "oid", initListData.getResult().getOid());
        // oprStatus is 2 when the result oid is "1", otherwise 1.
        JsonUtil.putValue(saveJson, "oprStatus", !"1".equals(initListData.getResult().getOid()) ? 1 : 2);
        JsonUtil.putString(saveJson, "toiletRepair", repair.getOid());
        for (InitDataBean item : dataBeans) {
            // Image fields skip the required check and are sent as uploaded file lists, not as
            // values.
            if ("ImageMult".equals(item.getUiType())) {
                fileBeans.add(item);
                continue;
            }
            // A required field (isNullity false) whose display string is empty stops the save with
            // a toast naming its tab and field.
            if (!item.getMproperty().isNullity() && TextUtils.isEmpty(item.getAddInfo().getValueString())) {
                ViewUtils.showToastText(item.getAddInfo().getTab() + "中的'" + item.getMproperty().getName() + "'字段不可空!", this);
                return;
            }
            // In 维修确认 mode the status must be "4" or "5", in 维修 mode "2" or "3"; these are the
            // options setValueDialog offers in each mode.
            if ("维修确认".equals(type) && "repairStatus".equals(item.getMproperty().getCode())) {
                if (!"5".equals(item.getAddInfo().getValue()) && !"4".equals(item.getAddInfo().getValue())) {
                    ViewUtils.showToastText("维修确认时维修状态只能选择已确认或未修复!", this);
                    return;
                }
            } else if ("维修".equals(type) && "repairStatus".equals(item.getMproperty().getCode())) {
                if (!"2".equals(item.getAddInfo().getValue()) && !"3".equals(item.getAddInfo().getValue())) {
                    ViewUtils.showToastText("维修时维修状态只能选择延期或已修复!", this);
                    return;
                }
            }
            // The stored value, not the display string, is sent under the property code.
            JsonUtil.putString(saveJson, item.getMproperty().getCode(), item.getAddInfo().getValue());
        }

        // Each line becomes an array under its property: kept records first, then deletions.
        if (lines != null && lines.size() > 0) {
            for (InitListDataBean.AddInfoBean.LinesBean line : lines) {
                JSONArray dataArray = new JSONArray();
                List<InitListDataBean.ResultBean> dataBeans = addedResultsByLine.get(line);
                if (dataBeans != null && dataBeans.size() > 0) {
                    for (InitListDataBean.ResultBean dataBean : dataBeans) {
                        try {
                            JSONObject object = new JSONObject(dataBean.json);
                            // oprStatus "1" is kept as is; any other status is sent as 2.
                            if (!"1".equals("" + object.get("oprStatus"))) {
                                object.put("oprStatus", 2);
                            }
                            // setValue writes into this record's own json, not saveJson; one empty
                            // required child field stops the whole save.
                            setValue(object, dataBean.getAddInfo().getInitData());
                            if (lineIncomplete) {
                                return;
                            }
                            dataArray.put(object);
                            LogUtils.warn("---json", object.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                List<InitListDataBean.ResultBean> beans = deletedResultsByLine.get(line);
                if (beans != null && beans.size() > 0) {
                    for (InitListDataBean.ResultBean dataBean : beans) {
                        // Deleted records whose oprStatus is "1" are left out instead of being
                        // sent with 3.
                        if (!"1".equals(dataBean.getOprStatus())) {
                            try {
                                JSONObject object = new JSONObject(dataBean.json);
                                object.put("oprStatus", 3);
                                LogUtils.warn("delete---json", object.toString());
                                dataArray.put(object);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                JsonUtil.putArray(saveJson, line.getProperty(), dataArray);
            }
        }


        // With image fields present, addInfo.fileFields lists their codes, and saveVO runs only
        // after the upload chain reports 上传完成.
        if (!fileBeans.isEmpty()) {

            JSONArray fileArray = new JSONArray();
            for (InitDataBean item : fileBeans) {
                fileArray.put(item.getMproperty().getCode());
            }
            JSONObject addInfo = new JSONObject();
            JsonUtil.putArray(addInfo, "fileFields", fileArray);
            JsonUtil.putObject(saveJson, "addInfo", addInfo);
            // uploadIndex restarts for every save; each 上传下一个 signal calls uploadFiles again with
            // this same listener.
            uploadIndex = 0;
            ItemSelectListener selectListener = new ItemSelectListener() {
                @Override
                public void onItemSelect(int position, Object object) {
                    if ("上传完成".equals(object)) {
                        LogUtils.warn("info", saveJson.toString());
                        progressView.setVisibility(View.VISIBLE);
                        ApiRequests.saveVO(repairFlow, saveJson, createResult, RepairActivity.this, handler);
                    } else {
                        uploadFiles(fileBeans, saveJson, this);
                    }
                }
            };
            uploadFiles(fileBeans, saveJson, selectListener);
            return;
        }
        LogUtils.warn("info", saveJson.toString());
        progressView.setVisibility(View.VISIBLE);
        ApiRequests.saveVO(repairFlow, saveJson, createResult, RepairActivity.this, handler);
    }

    /**
     * Writes one child record's field values into its json, skipping ImageMult fields. An empty
     * required field shows a toast and stops writing this record, and sets lineIncomplete so
     * save() stops the submit.
     */
    public void setValue(JSONObject saveJson, List<InitDataBean> dataBeans) {
        // Cleared first, so a failure from an earlier record does not stop this one.
        lineIncomplete = false;
        if (dataBeans == null) {
            return;
        }
        for (InitDataBean item : dataBeans) {
            if ("ImageMult".equals(item.getUiType())) {
                continue;
        }
            // Same required-field rule as the main form, applied to one child record.
            if (!item.getMproperty().isNullity() && TextUtils.isEmpty(item.getAddInfo().getValueString())) {
                ViewUtils.showToastText(item.getAddInfo().getTab() + "中的'" + item.getMproperty().getName() + "'字段不可空!", this);
                lineIncomplete = true;
                return;
            }

            JsonUtil.putString(saveJson, item.getMproperty().getCode(), item.getAddInfo().getValue());
    }

    }

    /**
     * Reply bean for saveVO; its arrival in the handler closes the screen.
     */
    private CreateVOBean createResult = new CreateVOBean();

    /**
     * 维修 and 请求协助 create a ToiletFix record with status "3" or the repair's own status; 维修确认
     * creates ConfirmRepair with status "4"; any other type loads the existing repair with
     * modifyVO. Each reply comes back into initListData.
     */
    private void create() {
        // The loading view is given to the handler before the request is sent.
        handler.setLoadingView(progressView);
        progressView.setVisibility(View.VISIBLE);

        if ("维修".equals(type) || "请求协助".equals(type)) {
            repairFlow = "ToiletFix";
            JSONObject object = new JSONObject();
            JsonUtil.putString(object, "toiletRepair", repair.getOid());

            JsonUtil.putString(object, "repairStatus", "请求协助".equals(type) ? repair.getStatusId() : "3");
            JsonUtil.putString(object, "behavior", "请求协助".equals(type) ? type : "维修");
            // A user without staff sends empty gestor and repairUnit.
            JsonUtil.putString(object, "gestor", user.getStaff() != null ? user.getStaff().getOid() : "");
            JsonUtil.putString(object, "repairUnit", user.getStaff() != null && user.getStaff().getDepartment() != null ? user.getStaff().getDepartment().getOid() : "");
            ApiRequests.createVO(repairFlow, object, initListData, RepairActivity.this, handler);
        } else if ("维修确认".equals(type)) {
            repairFlow = "ConfirmRepair";
            JSONObject object = new JSONObject();
            JsonUtil.putString(object, "toiletRepair", repair.getOid());
            JsonUtil.putString(object, "repairStatus", "4");
            ApiRequests.createVO(repairFlow, object, initListData, RepairActivity.this, handler);
        } else {
            ApiRequests.modifyVO("ToiletRepair", repair.getOid(), initListData, RepairActivity.this, handler);
        }

    }

    /**
     * Rebuilds options from the field's value: enum literals keyed by id, or base data keyed by
     * oid, with "" for a null oid. For repairStatus, 维修 keeps only keys 2 and 3 and 维修确认 only 4
     * and 5. An empty list, or a value of another kind, leaves options empty.
     */
    public void setValueDialog(Object value, InitDataBean itemBean) {
        options.clear();
        if (value instanceof InitDataBean.MenumerationTypeBean) {
            literalList = ((InitDataBean.MenumerationTypeBean) value).getMenumerationLiteralList();
            if (literalList == null || literalList.size() <= 0) {
                return;
            }
            for (int j = 0; j < literalList.size(); j++) {
                keyValue = new KeyValueBean();
                keyValue.setKey("" + literalList.get(j).getId());
                keyValue.setValue(literalList.get(j).getName());
                if (!"repairStatus".equals(itemBean.getMproperty().getCode()) || ((!"维修".equals(type) || "2".equals(keyValue.getKey()) || "3".equals(keyValue.getKey())) && (!"维修确认".equals(type) || "4".equals(keyValue.getKey()) || "5".equals(keyValue.getKey())))) {
                    options.add(keyValue);
                }

            }

        } else if (value instanceof BaseDataInfoBean) {

            radioOptions = ((BaseDataInfoBean) value).getResult().getDataList();
            if (radioOptions == null || radioOptions.size() <= 0) {
                return;
            }
            for (int j = 0; j < radioOptions.size(); j++) {
                keyValue = new KeyValueBean();
                keyValue.setKey(radioOptions.get(j).getOid() == null ? "" : "" + radioOptions.get(j).getOid());
                keyValue.setValue(radioOptions.get(j).getName());
                options.add(keyValue);
            }
        }
    }

    /**
     * Next image field to upload; advanced before the upload starts, so the callback can tell
     * whether that was the last one.
     */
    private int uploadIndex = 0;

    /**
     * Handles one image field per call, and the listener decides whether to continue. A field with
     * no images sends no request but still signals, so the chain moves on.
     */
    public void uploadFiles(ArrayList<InitDataBean> fileBeans, JSONObject saveJson, ItemSelectListener selectListener) {
        InitDataBean fileBean = fileBeans.get(uploadIndex);
        List imageList = (List) (fileBean.getAddInfo().get("images"));
        uploadIndex++;
        if (imageList != null && imageList.size() > 0) {
            ApiRequests.uploadImageListWithViews(imageList, numberProgress, progressNumberView, numberCount, progressView, this, new OnFinishListener() {
                @Override
                public void onfinish(List<String> picPathList) {
                    StringBuilder oids = new StringBuilder();
                    for (String item : picPathList) {
                        oids.append(item);
                        oids.append(",");
                    }
                    // Upload results are joined with commas, e.g. [a, b] gives "a,b"; an empty
                    // result stores "".
                    JsonUtil.putString(saveJson, fileBean.getMproperty().getCode(), oids.length() > 0 ? oids.substring(0, oids.length() - 1) : "");
                    if (uploadIndex >= fileBeans.size()) {
                        selectListener.onItemSelect(1, "上传完成");
                    } else {
                        selectListener.onItemSelect(1, "上传下一个");
                    }
                }
            });
        } else if (uploadIndex >= fileBeans.size()) {

            selectListener.onItemSelect(1, "上传完成");
        } else {
            selectListener.onItemSelect(1, "上传下一个");
        }
    }

    private List<InitListDataBean.AddInfoBean.LinesBean> lines;
    /**
     * Position n in each of these arrays belongs to the nth shown section, so each section gets
     * its own layout and view ids.
     */
    int[] layoutIds = {R.layout.title_viewpager_item, R.layout.title_viewpager_item1, R.layout.title_viewpager_item2, R.layout.title_viewpager_item3, R.layout.title_viewpager_item4, R.layout.title_viewpager_item5, R.layout.title_viewpager_item6, R.layout.title_viewpager_item7, R.layout.title_viewpager_item8, R.layout.title_viewpager_item9};
    int[] addIconIds = {R.id.addIv, R.id.addIv1, R.id.addIv2, R.id.addIv3, R.id.addIv4, R.id.addIv5, R.id.addIv6, R.id.addIv7, R.id.addIv8, R.id.addIv9};
    int[] titleItemIds = {R.id.titleItem, R.id.titleItem1, R.id.titleItem2, R.id.titleItem3, R.id.titleItem4, R.id.titleItem5, R.id.titleItem6, R.id.titleItem7, R.id.titleItem8, R.id.titleItem9};
    int[] tabLayoutIds = {R.id.tabLayoutItem, R.id.tabLayoutItem1, R.id.tabLayoutItem2, R.id.tabLayoutItem3, R.id.tabLayoutItem4, R.id.tabLayoutItem5, R.id.tabLayoutItem6, R.id.tabLayoutItem7, R.id.tabLayoutItem8, R.id.tabLayoutItem9};
    int[] viewPagerIds = {R.id.viewPagerItem, R.id.viewPagerItem1, R.id.viewPagerItem2, R.id.viewPagerItem3, R.id.viewPagerItem4, R.id.viewPagerItem5, R.id.viewPagerItem6, R.id.viewPagerItem7, R.id.viewPagerItem8, R.id.viewPagerItem9};
    /**
     * Per-line state keyed by the line object; addLineTabs creates the entries, and the handler
     * and the delete listener update them.
     */
    private Map<InitListDataBean.AddInfoBean.LinesBean, List<Fragment>> fragmentsByLine = new HashMap<>();
    /**
     * Line being handled; addLineTabs, the add icon and each reply reassign it, so it is valid
     * only right after it is set.
     */
    private InitListDataBean.AddInfoBean.LinesBean currentLine;
    private Map<InitListDataBean.AddInfoBean.LinesBean, View> dataViewsByLine = new HashMap<>();
    private Map<InitListDataBean.AddInfoBean.LinesBean, ViewPager> pagersByLine = new HashMap<>();
    private Map<InitListDataBean.AddInfoBean.LinesBean, List<InitListDataBean.ResultBean>> addedResultsByLine = new HashMap<>();
    private Map<InitListDataBean.AddInfoBean.LinesBean, List<InitListDataBean.ResultBean>> deletedResultsByLine = new HashMap<>();
    private Map<InitListDataBean.AddInfoBean.LinesBean, List<String>> lineCountLabels = new HashMap<>();
    private Map<InitListDataBean.AddInfoBean.LinesBean, TabPagerAdapter> adaptersByLine = new HashMap<>();

    /**
     * Sorts the lines and skips hidden ones, plus fixEquipment in 请求协助 mode and
     * fixAssistDepartment in 维修 mode. Every other line gets an inflated section with an empty
     * pager; its records arrive later through the handler.
     */
    private void addLineTabs(ViewGroup container) {
        LogUtils.warn("lines数量：", lines.size() + "");
        if (lines.size() > 0) {
            Collections.sort(lines, new ReviewActivity.LineComparator());
            int index = 0;
            for (int i = 0; i < lines.size(); i++) {
                currentLine = lines.get(i);
                if (currentLine.isHidden() || ("请求协助".equals(type) && "fixEquipment".equals(currentLine.getProperty())) || ("维修".equals(type) && "fixAssistDepartment".equals(currentLine.getProperty()))) {
                    continue;
                }
                List<Fragment> fragments = new ArrayList<>();
                // index counts only shown sections, so skipped lines use no layout slot.
                View v = LayoutInflater.from(this).inflate(layoutIds[index], container, false);
                TextView titleItem = (TextView) v.findViewById(titleItemIds[index]);
                ImageView addIv = (ImageView) v.findViewById(addIconIds[index]);
                // Records can be added only in the 请求协助 and 维修 modes.
                addIv.setVisibility("请求协助".equals(type) || "维修".equals(type) ? View.VISIBLE : View.GONE);
                // The icon carries its line because currentLine keeps changing as the loop runs.
                addIv.setTag(R.string.data_empty, currentLine);
                TabLayout tabLayout = (TabLayout) v.findViewById(tabLayoutIds[index]);
                ViewPager viewPager = (ViewPager) v.findViewById(viewPagerIds[index]);
                View dataLinear = v.findViewById(R.id.dataLinear);
                View empty = v.findViewById(R.id.empty);
                empty.setVisibility(View.GONE);
                List<String> labels = new ArrayList<>();
                // A line with no records starts with its body hidden; the handler shows it when a
                // record arrives.
                if (currentLine.getTotalCount() == 0) {
                    dataLinear.setVisibility(View.GONE);
                } else {
                    dataLinear.setVisibility(View.VISIBLE);
                }
                // An Attachment line builds its fragment instead of requesting records. The pager
                // wiring, the addView call and the map entries below run for every line.
                if ("Attachment".equals(currentLine.getMClassCode())) {
                    v.findViewById(R.id.pageLinear).setVisibility(View.GONE);
                    labels.add("1");
                    attachmentFragment = new AttaFragment(currentLine.getMClassCode(), currentLine.getParent() == null ? initListData.getResult().getOid() : currentLine.getParent(), currentLine.getTotalCount());
                    fragments.add(attachmentFragment);
                } else {
                    // One request per existing record: totalCount 3 asks for pages 1, 2 and 3, and
                    // each reply appends a page in arrival order.
                    for (int j = 1; j <= currentLine.getTotalCount(); j++) {

                        LineInfomationListBean lineInfomationListBean = new LineInfomationListBean();
                        lineInfomationListBean.object = currentLine;
                        String infomationListLine = currentLine.getMClassCode();
                        JSONObject getInfomationListCondition = new JSONObject();
                        JsonUtil.putString(getInfomationListCondition, "parent", currentLine.getParent());
                        ApiRequests.findFirstPageByCond(this, infomationListLine, j, getInfomationListCondition, lineInfomationListBean, handler);
                    }
                }
                    // The same labels and fragments lists go into the adapter and into the maps
                    // below; the handler appends to them and then calls notifyDataSetChanged.
                    TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), labels, fragments);
                    viewPager.setAdapter(adapter);
                    tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
                    tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                    tabLayout.setTabsFromPagerAdapter(adapter);
                    tabLayout.setupWithViewPager(viewPager);
                    titleItem.setText(currentLine.getTab() != null ? currentLine.getTab() : currentLine.getmClassName());
                    View firstPage = v.findViewById(R.id.firstPage);
                    // Pager and tab layout travel as tags, so the listener reads them from the
                    // clicked view rather than from loop variables.
                    firstPage.setTag(R.id.firstPage, viewPager);
                    firstPage.setTag(R.layout.activity_review, tabLayout);
                    firstPage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ViewPager vp = (ViewPager) v.getTag(R.id.firstPage);
                            TabLayout tl = (TabLayout) v.getTag(R.layout.activity_review);
                            vp.setCurrentItem(0);
                            tl.setScrollPosition(0, 0, true);
                        }
                    });
                    TextView endPage = (TextView) v.findViewById(R.id.endPage);
                    endPage.setText("尾页");
                    endPage.setTag(R.id.endPage, viewPager);
                    endPage.setTag(R.layout.activity_review, tabLayout);
                    endPage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ViewPager vp = (ViewPager) v.getTag(R.id.endPage);
                            TabLayout tl = (TabLayout) v.getTag(R.layout.activity_review);
                            vp.setCurrentItem(tl.getTabCount());
                            tl.setScrollPosition(tl.getTabCount(), 0, true);
                        }
                    });
                    addIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            currentLine = (InitListDataBean.AddInfoBean.LinesBean) v.getTag(R.string.data_empty);
                            LogUtils.warn("添加点击事件", currentLine.getmClassName());
                            // Attachment lines add nothing here; others request a default record,
                            // and its reply appends a page.
                            if (!"Attachment".equals(currentLine.getMClassCode())) {
                                InitListDataBean listDataBean = new InitListDataBean();
                                listDataBean.object = currentLine;
                                progressView.setVisibility(View.VISIBLE);
                                ApiRequests.createVODefault(currentLine.getMClassCode(), listDataBean, RepairActivity.this, handler);
                            }
                        }
                    });
                    LogUtils.warn(currentLine.getmClassName() + "fragment数量：", fragments.size() + "");
                    // The map entries use the line object as key, so later replies and deletions
                    // find this section.
                    container.addView(v);
                    dataViewsByLine.put(currentLine, dataLinear);
                    fragmentsByLine.put(currentLine, fragments);
                    lineCountLabels.put(currentLine, labels);
                    pagersByLine.put(currentLine, viewPager);
                    adaptersByLine.put(currentLine, adapter);
                    index++;

            }

        }
    }

    /**
     * Fragment of the last Attachment section built; each Attachment line overwrites it.
     */
    private AttaFragment attachmentFragment = null;
}
