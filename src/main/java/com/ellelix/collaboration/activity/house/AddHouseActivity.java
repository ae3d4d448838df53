/*
 * Shows a form for adding a rental house and sends it to the server. onViewReady requests a new
 * Room record with activity code RentHouse, and the handler stores the returned field definitions;
 * buildForm then groups them by tab into one RecyclerView section per tab below an image picker
 * header. Taps on a row arrive in onClick(View,int), which remembers the item and its value view
 * and opens a map, gallery, date picker, or single or multi choice dialog; those callbacks write
 * the chosen name and key back into the item. Saving uploads any images first, then saveRoom
 * checks required fields and posts the record, and the handler closes the page when the reply
 * tagged save arrives.
 */
package com.ellelix.collaboration.activity.house;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.ui.listener.CallbackListener;
import app.base.ui.listener.DialogClickListener;
import app.base.ui.listener.OnMyItemClickListener;
import app.base.ui.listener.ItemClickListener;
import app.base.ui.listener.OnFinishListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.BaiduMapActivity;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.adapter.CustomerAddAdapter;
import com.ellelix.collaboration.adapter.InitDataAdapter2;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.BaseDataInfoBean;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.InitListDataBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.DatePickerUtil;
import com.ellelix.collaboration.utils.GalleryHelper;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ReviewTabBuilder;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.MoreListDialog;
import com.ellelix.collaboration.weight.RoundProgressBar;
import com.ellelix.collaboration.weight.SearchListDialog;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddHouseActivity extends Base2Activity implements ItemClickListener, OnMyItemClickListener, DialogClickListener, OnFinishListener {


    @BindView(R.id.title_leftlinear)
    AutoLinearLayout titleLeftlinear;
    @BindView(R.id.title_Text)
    TextView titleText;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.title_rightlinear)
    AutoLinearLayout titleRightlinear;
    @BindView(R.id.titleLine)
    View titleLine;
    @BindView(R.id.containerLinear)
    LinearLayout containerLinear;

    /**
     * Form items keyed by tab name, filled by ReviewTabBuilder.organizeItems in buildForm.
     */
    private Map<String, List<InitDataBean>> initDataMap = new HashMap<>();

    /**
     * Tab names in display order; index i here matches adapters index i, which the handler and
     * onActivityResult use to find an item's adapter.
     */
    private List<String> tabNames = new LinkedList<>();

    private SearchListDialog singleChoicePopup;

    private MoreListDialog multiChoicePopup;

    /**
     * Options for the choice dialog being opened, rebuilt by setValueDialog; onMyItemClick reads
     * it by the clicked row's id.
     */
    private List<KeyValueBean> keyValues = new ArrayList<>();

    private KeyValueBean selectedOption;

    /**
     * Request and response holder shared by createVO and saveVO; its tag field tells the handler
     * whether a reply is the initial form or the save result.
     */
    private InitListDataBean initListData = new InitListDataBean();

    private List<InitDataBean.MenumerationTypeBean.MenumerationLiteralListBean> literalList;

    private List<BaseDataInfoBean.DataListBean> dataList;

    /**
     * All form items from the reply's addInfo; saveRoom validates and serializes from this list
     * rather than from initDataMap.
     */
    private List<InitDataBean> initDataList;

    private List<CustomerAddAdapter> adapters = new ArrayList<>();

    private View progressLinear;
    private TextView numberCountView;
    private View traceProgressView;
    private RoundProgressBar progressBar;

    private String companyId;

    private String projectOid;

    private BaseDataInfoBean dataInfo;

    /**
     * Item of the row tapped last; the map, dialog, date and image callbacks all write into
     * whichever item this holds.
     */
    private InitDataBean selectedItem;

    /**
     * Value TextView of that row, set directly by the callbacks so the change shows without
     * rebinding the adapter.
     */
    private TextView valueView;

    private ImageView imageView;

    /**
     * Item that the latest BaseDataInfoBean reply belongs to, taken from dataInfo.object.
     */
    private InitDataBean bindingItem;

    /**
     * Two reply types arrive here: InitListDataBean for the form or the save, and BaseDataInfoBean
     * for option data loaded for a single item.
     */
    private BaseMessageHandler handler = new BaseMessageHandler() {
        @Override
        public void onNetworkError(Message msg) {
            ViewUtils.showToastResource(R.string.internet_error,AddHouseActivity.this);
        }

        @Override
        public void onSuccess(Message msg) {

            if (msg.obj instanceof InitListDataBean){
                initListData = (InitListDataBean) msg.obj;
                initDataList = initListData.getResult().getAddInfo().getInitData();
                // saveRoom sets tag to save before posting, so this bean type arriving with that
                // tag means the save succeeded; any other tag is the initial form.
                if ("save".equals(initListData.tag)){
                    ViewUtils.showToastText("保存成功!", AddHouseActivity.this);
                    finish();
                }else {
                    buildForm();
                }
            }
            if (msg.obj instanceof BaseDataInfoBean){
                dataInfo = (BaseDataInfoBean) msg.obj;
                // The requesting item travels on dataInfo.object, which is how the reply is
                // matched to its item.
                if (dataInfo.object instanceof InitDataBean){
                    bindingItem = (InitDataBean) dataInfo.object;
                    bindingItem.setValue(dataInfo);
                    LogUtils.warn("绑定数据"+bindingItem.getMproperty().getName(),"---"+dataInfo.getResult().getDataList());
                    // RadioButton items get their first option preselected, e.g. dataList [A, B]
                    // sets valueString to A's name and value to A's oid, then only that row is
                    // refreshed.
                    if ("RadioButton".equals(bindingItem.getUiType())){
                        dataList = dataInfo.getResult().getDataList();
                        if (dataList != null && dataList.size() > 0) {
                            bindingItem.getAddInfo().setValueString(dataList.get(0).getName());
                            bindingItem.getAddInfo().setValue(dataList.get(0).getOid());
                            // The item's index in its tab list equals its adapter position,
                            // because each adapter was built on that same list.
                            int index = initDataMap.get(bindingItem.getAddInfo().getTab()).indexOf(bindingItem);
                            int pos = tabNames.indexOf(bindingItem.getAddInfo().getTab());
                            // pos is -1 for a tab not kept in tabNames, and the size check skips
                            // the refresh when no adapter exists at that position yet.
                            if (pos >= 0 && adapters.size() > pos && adapters.get(pos) != null){
                                adapters.get(pos).notifyItemChanged(index);
                            }
                        }
                    }
                }
            }
        }
    };
    /**
     * Map pick results from onActivityResult; longitude and latitude are also passed back into the
     * map picker and decide whether saveRoom sends location fields.
     */
    private String address;
    private String longitude;
    private String latitude;

    /**
     * Rebuilds the whole form from initDataList, clearing old adapters, views and groups first so
     * a repeated reply does not duplicate sections. The image header comes first; then
     * organizeItems fills initDataMap and tabNames, and each remaining tab gets a title and a
     * RecyclerView whose CustomerAddAdapter works on that tab's item list.
     */
    private void buildForm(){
        adapters.clear();
        containerLinear.removeAllViews();
        initDataMap.clear();
        tabNames.clear();
        View imageHeaderView = LayoutInflater.from(this).inflate(R.layout.layout_image_choose, containerLinear, false);
        AutoUtils.autoSize(imageHeaderView);

        TextView titleItem = (TextView) imageHeaderView.findViewById(R.id.titleItem);
        titleItem.setText("户型图");
        RecyclerView imageRecycler = (RecyclerView) imageHeaderView.findViewById(R.id.imageRecycler);
        // The header list edits imageList, which the save click checks to decide whether to upload
        // before saving.
        ViewUtils.setupImageList(imageRecycler,imageList,this);
        containerLinear.addView(imageHeaderView);

        if (initDataList != null) {
            ReviewTabBuilder.organizeItems(initDataList, initDataMap, tabNames, this, handler, true);
            if (initDataList == null) return;
            // The 销售信息 tab gets no section, but its items stay in initDataList, so saveRoom still
            // validates and sends them.
            tabNames.remove("销售信息");
            for (int i = 0; i < tabNames.size(); i++) {
                View item = LayoutInflater.from(this).inflate(R.layout.title_recycler_item, containerLinear, false);
                AutoUtils.autoSize(item);
                TextView item_tv = (TextView) item.findViewById(R.id.titleItem);
                item_tv.setText(tabNames.get(i));
                // Auto-measure with nested scrolling off lets each list take its full content
                // height inside containerLinear.
                LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                manager.setAutoMeasureEnabled(true);
                manager.setSmoothScrollbarEnabled(true);

                // Adapters are added in tabNames order, the index used elsewhere to find a tab's
                // adapter.
                CustomerAddAdapter adapter = new CustomerAddAdapter(initDataMap.get(tabNames.get(i)), this);
                adapters.add(adapter);
                adapter.setListener(this);
                RecyclerView recycler = (RecyclerView) item.findViewById(R.id.recyclerItem);
                recycler.setLayoutManager(manager);
                recycler.setHasFixedSize(true);
                recycler.setNestedScrollingEnabled(false);
                recycler.setAdapter(adapter);
                containerLinear.addView(item);
            }
        }
    }

    /**
     * 保存新增房源信息
     */
    private void saveRoom(List<String> images) {
        // Builds the Room record: an optional image attachment, every form field under its
        // property code, then company, project, oid and the fixed rental flags.
        JSONObject query = new JSONObject();

        // 附件参数
        if (images != null && images.size() > 0) {
            JSONObject params = new JSONObject();
            JSONArray list = new JSONArray();
            list.put("image");
            params = new JSONObject();
            // Lists image under addInfo.fileFields alongside the image value set below.
            JsonUtil.putArray(params, "fileFields", list);
            JsonUtil.putObject(query, "addInfo", params);

            StringBuilder avatarBuilder = new StringBuilder();
            for (String avatar : images) {
                avatarBuilder.append(avatar).append(",");
            }
            // URLs are joined with commas, e.g. [a, b] becomes a,b; the trailing comma is cut off.
            JsonUtil.putString(query, "image", avatarBuilder.length() > 0 ? avatarBuilder.substring(0, avatarBuilder.length() - 1) : "");
        }
        for (InitDataBean item : initDataList) {
            // A field whose property is not nullable and whose display value is empty stops the
            // save with a toast naming its tab and field, and nothing is sent.
            if(!item.getMproperty().isNullity() && TextUtils.isEmpty(item.getAddInfo().getValueString())){
                ViewUtils.showToastText(item.getAddInfo().getTab()+"中的'"+item.getMproperty().getName()+"'字段不可空!", this);
                return;
            }
            // The stored value (key or oid), not the display string, is sent under the property
            // code.
            JsonUtil.putString(query,item.getMproperty().getCode(),item.getAddInfo().getValue());
        }

        JsonUtil.putString(query, "company",companyId);
        JsonUtil.putString(query, "project",projectOid);
        // oid comes from the record createVO returned, so the save is tied to that created record.
        JsonUtil.putString(query, "oid", initListData.getResult().getOid());
        JsonUtil.putValue(query, "oprStatus",1);

        // Location fields are sent only after a map pick supplied both coordinates.
        if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)){
            JsonUtil.putString(query, "longitude",longitude);
            JsonUtil.putString(query, "latitude",latitude);
            JsonUtil.putString(query, "province",province);
            JsonUtil.putString(query, "city",city);
            JsonUtil.putString(query, "district",district);
            JsonUtil.putString(query, "businessCircle",businessCircle);
            JsonUtil.putString(query, "street",street);
        }

        JsonUtil.putBoolean(query, "whetherRent", true);
        JsonUtil.putString(query, "activityCode", "RentHouse");

        LogUtils.warn("Room", query.toString());
        // Marks the shared bean so the handler treats this reply as the save result.
        initListData.tag = "save";
        progressLinear.setVisibility(View.VISIBLE);
        ApiRequests.saveVO("Room", query,initListData,this, handler);
    }

    @Override
    protected void onViewReady() {
        // Asks the server for a new Room; the handler builds the form from the reply.
        progressLinear.setVisibility(View.VISIBLE);
        JSONObject params = new JSONObject();
        JsonUtil.putString(params, "activityCode", "RentHouse");
        ApiRequests.createVO("Room", params,initListData,this, handler);
    }

    @Override
    public Handler bindHandler() {
        return handler;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_house;
    }

    @Override
    protected void initView() {
        // Project and company ids come from preferences for the save request, defaulting to empty
        // strings.
        projectOid = PrefsUtils.getStringPref(this, "projectoid", "");
        companyId = PrefsUtils.getStringPref(this, "companyId", "");
        titleText.setText("新增房源");
        titleRight.setText("保存");
        progressLinear = findViewById(R.id.progressLinear);
        numberCountView = (TextView) findViewById(R.id.numberCount);
        traceProgressView = findViewById(R.id.traceNumberProgress);
        progressBar = (RoundProgressBar) findViewById(R.id.numberProgress);
        // Gives the handler the progress overlay that onViewReady and saveRoom make visible.
        handler.setLoadingView(progressLinear);
        // One dialog of each kind serves every field; their callbacks are onMyItemClick and
        // onMyClick.
        singleChoicePopup = new SearchListDialog(this);
        singleChoicePopup.setItemClickListener(this);
        multiChoicePopup = new MoreListDialog(this);
        multiChoicePopup.setSureListener(this);
    }

    private String province;
    private String city;
    private String district;
    private String businessCircle;
    private String street;
    /**
     * Only a non-null data intent is checked, so any returned intent is read as a map pick. A
     * non-empty address fills the tapped item's value and display text, and the intent is also
     * passed to that tab's adapter through fillAddressFromIntent.
     */
    @Override

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 地图选点返回的地址信息
        if (data != null){
            address = data.getStringExtra("address");
            longitude = data.getStringExtra("longitude");
            latitude = data.getStringExtra("latitude");
            province = data.getStringExtra("province");
            city = data.getStringExtra("city");
            district = data.getStringExtra("district");
            businessCircle = data.getStringExtra("businessCircle");
            street = data.getStringExtra("street");
            // Coordinates and region parts are kept even when address is empty; only the form
            // update needs an address.
            if (!TextUtils.isEmpty(address)){
                selectedItem.getAddInfo().setValueString(address);
                selectedItem.getAddInfo().setValue(address);
                valueView.setText(address);
                int tabIndex = tabNames.indexOf(selectedItem.getAddInfo().getTab());
                if (adapters.size() > tabIndex && adapters.get(tabIndex) != null){
                    adapters.get(tabIndex).fillAddressFromIntent(data);
                }
            }
        }
    }

    @OnClick({R.id.title_leftlinear, R.id.title_rightlinear})
    public void onClick(View view) {
        // Back closes the page. Save uploads images first when any were picked, passing this
        // activity as the finish listener so onfinish calls saveRoom with the returned list; with
        // no images saveRoom runs with null.
        switch (view.getId()){
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.title_rightlinear:
                if (imageList.size()>0){
                    ApiRequests.uploadImageListWithViews(imageList, progressBar, traceProgressView, numberCountView, progressLinear, this, this);
                }else {
                    saveRoom(null);
                }
                break;
        }
    }

    @Override
    public void onMyClick(View view) {

        // Joins the selected options, e.g. {1:A, 2:B} gives display A,B and value 1,2. With
        // nothing selected the item keeps its earlier value, and the dialog still closes.
        List<KeyValueBean> beanList = multiChoicePopup.getSelectedBeans();
        StringBuilder nameBuilder = new StringBuilder();
        StringBuilder codeBuilder = new StringBuilder();

        for (KeyValueBean bean : beanList){
            nameBuilder.append(bean.getValue()).append(",");
            codeBuilder.append(bean.getKey()).append(",");
        }
        if (!TextUtils.isEmpty(nameBuilder)){
            String names = nameBuilder.substring(0, nameBuilder.length()-1);
            String codes = codeBuilder.substring(0, codeBuilder.length()-1);
            valueView.setText(names);
            selectedItem.getAddInfo().setValueString(names);
            selectedItem.getAddInfo().setValue(codes);
        }
        multiChoicePopup.dismiss();
    }

    @Override
    public void onMyItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id is used as the index into keyValues, so the dialog rows must follow the order
        // of the list it was given.
        selectedOption = keyValues.get((int) id);
        valueView.setText(selectedOption.getValue());
        selectedItem.getAddInfo().setValueString(selectedOption.getValue());
        selectedItem.getAddInfo().setValue(selectedOption.getKey());
        singleChoicePopup.dismiss();
    }

    @Override
    public void onfinish(List<String> imageList) {
        saveRoom(imageList);
    }

    /**
     * Turns an item's option source into keyValues: enum literals map id to name, BaseDataInfoBean
     * rows map oid to name. keyValues is cleared first, so an empty or other source leaves the
     * dialog with no options.
     */
    public void setValueDialog(Object valueObject) {
        keyValues.clear();
        if (valueObject instanceof InitDataBean.MenumerationTypeBean) {
            literalList = ((InitDataBean.MenumerationTypeBean) valueObject).getMenumerationLiteralList();
            if (literalList == null || literalList.size() <= 0) return;
            for (int i = 0; i < literalList.size(); i++) {
                selectedOption = new KeyValueBean();
                selectedOption.setKey(literalList.get(i).getId() + "");
                selectedOption.setValue(literalList.get(i).getName());
                keyValues.add(selectedOption);
            }
        }else if (valueObject instanceof BaseDataInfoBean) {
            dataList = ((BaseDataInfoBean) valueObject).getResult().getDataList();
            if (dataList == null || dataList.size() <= 0) return;
            for (int i = 0; i < dataList.size(); i++) {
                selectedOption = new KeyValueBean();
                selectedOption.setKey(dataList.get(i).getOid() + "");
                selectedOption.setValue(dataList.get(i).getName());
                keyValues.add(selectedOption);
            }
        }
    }

    /**
     * Images chosen in the header list; a non-empty list makes save upload them before saveRoom.
     */
    private ArrayList<RecyclerImageBean> imageList = new ArrayList<>();
    /**
     * Row tap from CustomerAddAdapter; the row view carries its item and its value and image views
     * as tags. The name check runs first, so a field whose name contains 地址 opens the map with the
     * current address and coordinates whatever its uiType; otherwise uiType picks gallery, date
     * picker, single choice or multi choice.
     */
    @Override
    public void onClick(View view, int position) {
        ViewUtils.hideKeyboard(view,this);
        selectedItem = (InitDataBean) view.getTag(R.layout.customer_add_item);
        valueView = (TextView) view.getTag(R.id.valueTv);
        TextView valueEt = (TextView) view.getTag(R.id.valueEt);
        imageView = (ImageView) view.getTag(R.id.imageIv);
        LogUtils.warn("点击的是"+selectedItem.getMproperty().getName(),"类型"+selectedItem.getUiType()+"--"+selectedItem.getMuicomponentTypeCon());

        if (selectedItem.getMproperty().getName().contains("地址")){
            Intent intent = new Intent(this, BaiduMapActivity.class);
            intent.putExtra("address", selectedItem.getAddInfo().getValueString());
            intent.putExtra("longitude", longitude);
            intent.putExtra("latitude", latitude);
            startActivityForResult(intent, 100);
        }else if ("Image".equals(selectedItem.getUiType())){
            // The picked image goes to callback, which shows it in the tapped row's imageView.
            GalleryHelper.openCameraWithConfig(this, GalleryHelper.createSingleConfig(callback));
        }else if ("Date".equals(selectedItem.getUiType())){
            DatePickerUtil.showDatePickerWithDate(this, getSupportFragmentManager(), new InitDataAdapter2.DateSelectListener(valueView, selectedItem));
        }else if ("RadioButton".equals(selectedItem.getUiType())){

            // RadioButton fields whose name contains 项目 or 业务组 open no dialog on tap.
            if (!selectedItem.getMproperty().getName().contains("项目") && !selectedItem.getMproperty().getName().contains("业务组")){

                setValueDialog(selectedItem.getValue());
                singleChoicePopup.showKeyValueItems(keyValues);
            }

        }else if ("CheckBox".equals(selectedItem.getUiType())  || "CheckBoxList".equals(selectedItem.getUiType())){
            setValueDialog(selectedItem.getValue());
            multiChoicePopup.setKeyValueItems(keyValues);
        }
    }
    private String imageUrl;

    /**
     * Keeps the first returned URL in imageUrl and binds it into the image view of the last tapped
     * row.
     */
    public CallbackListener callback = new CallbackListener() {
        @Override
        public void onResult(List<String> urls) {
            imageUrl = urls.get(0);
            BaseApplication.bind(imageView, imageUrl);
            super.onResult(urls);
        }
    };
}
