/*
 * Lets a user record a toilet inspection or view one already submitted. On start it requests the
 * toilet list to fill a picker. Choosing a toilet requests that toilet's checklist, whose reply
 * rebuilds two recycler lists: cleanliness items, each offering the returned clean levels, and
 * equipment items, each offering a yes/no choice. Save turns the chosen values into two JSON
 * arrays and posts them, then shows the reply's message and closes on success. When an "item"
 * record is passed in, the screen locks the location, hides save and loads the checklist by record
 * oid. Every request reports to one messageHandler, which tells replies apart by the class of the
 * result bean.
 */
package com.ellelix.collaboration.washing.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import app.base.ui.listener.OnMyItemClickListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.washing.adapter.InspectionItemAdapter;
import com.ellelix.collaboration.washing.bean.InspectionListInfoBean;
import com.ellelix.collaboration.washing.bean.InspectionManagerListInfoBean;
import com.ellelix.collaboration.washing.bean.ToiletListInfoBean;
import com.ellelix.collaboration.weight.SearchListDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 洗手间检查
 */
public class InspectionActivity extends Base2Activity {

    //卫生间类型清洁检查表
    private InspectionManagerListInfoBean managerInfo = new InspectionManagerListInfoBean();
    /**
     * Each map holds "oid", "name", "checks" and "datas"; the adapter is given this list itself,
     * so the handler clears and refills it rather than replacing it.
     */
    private List<Map> classifyItems = new ArrayList<>();
    private InspectionItemAdapter cleanlinessAdapter;
    private InspectionItemAdapter settingQuestAdapter;
    /**
     * Same map layout as classifyItems, but each "datas" offers the two yes/no choices instead of
     * clean levels.
     */
    private List equipmentItems = new ArrayList<Map>();//设施设备检查表

    private View progressView;//进度条
    @BindView(R.id.line)
    View line;
    @BindView(R.id.locationTv)
    TextView locationTv;
    @BindView(R.id.repairTv)
    TextView repairTv;
    @BindView(R.id.cleanlinessRecycler)
    RecyclerView cleanlinessRecycler;
    @BindView(R.id.settingQuestRecycler)
    RecyclerView settingQuestRecycler;


    private ToiletListInfoBean toiletListInfo = null;//卫生间查询列表
    private SearchListDialog locationPicker = null;
    /**
     * Stays null until a toilet is picked; save refuses to run while it is null.
     */
    private String selectedToiletOid = null;
    /**
     * Row positions in the picker index into this list, so its order must match what was shown.
     */
    private List<KeyValueBean> toiletOptions = new ArrayList<>();
    /**
     * Passed to saveVO as the result bean; its class is how the handler recognises the save reply.
     */
    private DelImageResultBean delImageResult = new DelImageResultBean();
    private InspectionListInfoBean.InspectionBean inspection = null;//检查记录


    @Override
    public Handler bindHandler() {
        // The same handler is given to every request in this class, so all replies meet in one
        // onSuccess.
        return messageHandler;
    }

    @Override
    protected int getLayoutId() {
        // requestWindowFeature only takes effect before content is set, so these window settings
        // rely on this method running before the layout is inflated.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//全屏
        return R.layout.activity_inspection;
    }

    @Override
    protected void initView() {
        progressView = findViewById(R.id.progressLinear);
        // Null when a new inspection is being made; non-null switches the screen to read-only
        // display further down.
        inspection = (InspectionListInfoBean.InspectionBean) getIntent().getSerializableExtra("item");//选择的

        locationPicker = new SearchListDialog(this);
        locationPicker.setItemClickListener(new OnMyItemClickListener() {
            @Override
            public void onMyItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Assumes the picker shows toiletOptions in order, since it is the list passed to
                // showKeyValueItems.
                KeyValueBean kv = toiletOptions.get(position);
                selectedToiletOid = kv.getKey();
                locationTv.setText(kv.getValue());

                //加载该卫生间的检查项
                JSONObject params = new JSONObject();
                JsonUtil.putString(params, "toilet", selectedToiletOid);
                // The reply arrives as InspectionManagerListInfoBean and replaces both checklists,
                // discarding any earlier choices.
                ApiRequests.createVO("InspectionManager", params, managerInfo, InspectionActivity.this, messageHandler);
            }
        });//卫生间选择下拉


        //请求洗手间列表
        JSONObject params = new JSONObject();
        // Sent with an empty condition object; the reply fills toiletOptions in the handler's
        // first branch.
        ApiRequests.findDataListByCond(this, "ToiletQuery", 1, 200, params, new ToiletListInfoBean(), messageHandler);


        //卫生间清洁检查表
        cleanlinessRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        cleanlinessAdapter = new InspectionItemAdapter(this, classifyItems);//卫生间清洁检查表
        cleanlinessRecycler.setAdapter(cleanlinessAdapter);

        //设施设备检查表
        settingQuestRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        settingQuestAdapter = new InspectionItemAdapter(this, equipmentItems);//设施设备检查表
        settingQuestAdapter.setSpanCount(3);
        settingQuestRecycler.setAdapter(settingQuestAdapter);


        //点击修复项显示已经提交的数据不可修改
        if (inspection != null) {
            // A disabled location view cannot open the picker, so selectedToiletOid stays null;
            // INVISIBLE hides save but keeps its space.
            locationTv.setEnabled(false);
            repairTv.setVisibility(View.INVISIBLE);
            locationTv.setText(inspection.getToilet());
            //初始化展示信息
            params = new JSONObject();
            JsonUtil.putString(params, "oid", inspection.getOid());
            // Loads the checklist by the record's oid instead of by toilet.
            ApiRequests.createVO("InspectionManager", params, managerInfo, InspectionActivity.this, messageHandler);
        }

    }


    @OnClick({R.id.backTv, R.id.locationTv, R.id.repairTv})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.backTv://返回
                finish();
                break;
            case R.id.locationTv://位置选择
                // If the toilet list has not yet arrived, the picker opens with no options.
                locationPicker.showKeyValueItems(toiletOptions);
                break;
            case R.id.repairTv://保存
                //保存巡视记录模块信息
                if (selectedToiletOid == null) {
                    ViewUtils.showToastText("卫生间不能为空,请选择!", InspectionActivity.this);
                    return;
                }

                //获取卫生间检查表中的数据
                Map<Map, List<String>> cleanlinessAdapterDatas = cleanlinessAdapter.getSelectedValues();
                //获取卫生间检查表中所有key
                Set<Map> cleanlinessAdapterKeySet = cleanlinessAdapterDatas.keySet();
                //卫生间检查表数据集合
                JSONArray cleanLine = new JSONArray();
                for (Map key : cleanlinessAdapterKeySet) {
                    List<String> arrayList = cleanlinessAdapterDatas.get(key);
                    JSONObject object = new JSONObject();
                    JsonUtil.putValue(object, "toiletClassify", key.get("oid"));//oid
                    // Only the first chosen value is sent; it is the oid of a clean level from the
                    // item's "datas".
                    JsonUtil.putString(object, "cleanLevel", arrayList.get(0));
                    cleanLine.put(object);
                }

                //获取设施设备检查表中的数据
                Map<Map, List<String>> settingQuestAdapterDatas = settingQuestAdapter.getSelectedValues();
                //获取设施设备检查表中所有key
                Set<Map> settingQuestAdapterKeySet = settingQuestAdapterDatas.keySet();
                //设施设备检查表数据集合
                JSONArray equipmentCondition = new JSONArray();
                for (Map key : settingQuestAdapterKeySet) {
                    List<String> arrayList = settingQuestAdapterDatas.get(key);
                    JSONObject object = new JSONObject();
                    JsonUtil.putValue(object, "equipment", key.get("oid"));//oid
                    // "1" is the key of the yes option, so ["1"] sends damaged true and ["0"]
                    // sends false.
                    JsonUtil.putBoolean(object, "damaged", "1".equals(arrayList.get(0)));
                    equipmentCondition.put(object);
                }

                JSONObject saveParams = new JSONObject();
                JsonUtil.putString(saveParams, "toilet", selectedToiletOid);
                JsonUtil.putArray(saveParams, "cleanLine", cleanLine);
                JsonUtil.putArray(saveParams, "equipmentCondition", equipmentCondition);

                //显示加载进度条
                progressView.setVisibility(View.VISIBLE);
                ApiRequests.saveVO("InspectionManager", saveParams, delImageResult, this, messageHandler);
                break;
        }
    }

    @Override
    protected void onViewReady() {
    }


    private BaseMessageHandler messageHandler = new BaseMessageHandler() {

        @Override
        public void onSuccess(Message msg) {

            if (msg.obj instanceof ToiletListInfoBean) {
                toiletListInfo = (ToiletListInfoBean) msg.obj;
                if (toiletListInfo.getResult().getDataList() != null) {
                    for (ToiletListInfoBean.ToiletBean toilet : toiletListInfo.getResult().getDataList()) {
                        //卫生间下拉
                        toiletOptions.add(new KeyValueBean(toilet.getOid(), toilet.getName()));
                    }
                }
            } else if (msg.obj instanceof InspectionManagerListInfoBean) {
                managerInfo = (InspectionManagerListInfoBean) msg.obj;
                classifyItems.clear();
                equipmentItems.clear();
                // New adapters replace the fields, so a later save reads only choices made after
                // this reply.
                cleanlinessAdapter = new InspectionItemAdapter(InspectionActivity.this, classifyItems);
                cleanlinessRecycler.setAdapter(cleanlinessAdapter);
                settingQuestAdapter = new InspectionItemAdapter(InspectionActivity.this, equipmentItems);
                settingQuestAdapter.setSpanCount(3);
                settingQuestRecycler.setAdapter(settingQuestAdapter);
                //清洁等级
                List<KeyValueBean> datas = new ArrayList<KeyValueBean>();
                if (managerInfo.getResult().getCleanLevel() != null) {
                    for (BaseVO baseVO : managerInfo.getResult().getCleanLevel()) {
                        datas.add(new KeyValueBean(baseVO.getOid(), baseVO.getName()));
                    }
                }
                if (managerInfo.getResult().getToiletClassify() != null) {
                    int i = 1;
                    for (BaseVO baseVO : managerInfo.getResult().getToiletClassify()) {
                        Map map = new HashMap();
                        map.put("oid", baseVO.getOid());
                        // Items are numbered from 1 in reply order, e.g. the second item named X
                        // is shown as "2.X".
                        map.put("name", (i++) + "." + baseVO.getName());
                        map.put("checks", baseVO.getInfo());
                        map.put("datas", datas);
                        classifyItems.add(map);
                    }
                    cleanlinessAdapter.notifyDataSetChanged();
                }


                //设施设备状态
                datas = new ArrayList<KeyValueBean>();
                datas.add(new KeyValueBean("0", "无"));
                datas.add(new KeyValueBean("1", "有"));


                if (managerInfo.getResult().getEquipments() != null) {
                    int i = 1;
                    for (BaseVO baseVO : managerInfo.getResult().getEquipments()) {
                        Map map = new HashMap();
                        map.put("oid", baseVO.getOid());
                        map.put("name", (i++) + "." + baseVO.getName());
                        map.put("checks", baseVO.getInfo());
                        map.put("datas", datas);
                        equipmentItems.add(map);
                    }
                    settingQuestAdapter.notifyDataSetChanged();
                }
            } else if (msg.obj instanceof DelImageResultBean) {
                // The reply's message is shown whether or not the save succeeded; on failure the
                // screen stays open so the user can retry.
                progressView.setVisibility(View.GONE);
                delImageResult = (DelImageResultBean) msg.obj;
                //显示提示信息
                ViewUtils.showToastText(delImageResult.getResult().getMsg(), InspectionActivity.this);
                if (delImageResult.getResult().isSuccess()) {//保存成功后页面退出
                    finish();
                }
            }

        }

        @Override
        public void onNetworkError(Message msg) {
            // Only hides the progress view; no message is shown here.
            progressView.setVisibility(View.GONE);
        }

    };
}
