/*
 * Edits an existing customer or sale-opportunity record received in the "item" extra. onViewReady
 * turns the record into JSON and calls prepareFields, which sorts its field descriptors, groups
 * visible ones by tab and customer type, and starts lookups for query-scheme fields; a chosen
 * subset feeds the RecyclerView. A row tap stores that row's field and text views in
 * selectedField, valueText and valueEditText, and dialogs, pickers and onActivityResult write
 * names and ids into that field's addInfo. Saving gathers questionnaire answers, uploads new
 * attachments and a picked photo, then save copies field values into the JSON and posts it.
 * Lookup, settings and save replies all come back through handler.
 */
package com.ellelix.collaboration.activity.customer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.base.ui.listener.CallbackListener;
import app.base.common.listener.CheckedListener;
import app.base.ui.listener.DialogClickListener;
import app.base.ui.listener.ItemClickListener;
import app.base.ui.listener.ItemSelectListener;
import app.base.ui.listener.OnFinishListener;
import app.base.ui.listener.OnMyItemClickListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.BaiduMapActivity;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.activity.tools.CustomerChooseActivity;
import com.ellelix.collaboration.activity.user.StaffQueryActivity;
import com.ellelix.collaboration.adapter.CustomerAddAdapter;
import com.ellelix.collaboration.adapter.PhotoAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.AddCustomerInfoBean;
import com.ellelix.collaboration.bean.AttaListBean;
import com.ellelix.collaboration.bean.AttachmentBean;
import com.ellelix.collaboration.bean.BaseDataInfoBean;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.bean.CreateVOBean;
import com.ellelix.collaboration.bean.ErrorInfoBean;
import com.ellelix.collaboration.bean.FieldTypes;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.InitListDataBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.QuestionNaireListBean;
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.bean.SalesBean;
import com.ellelix.collaboration.bean.SalesListBean;
import com.ellelix.collaboration.bean.SettingInfoBean;
import com.ellelix.collaboration.fragment.customer.CustomerQuestionFragment;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.DatePickerUtil;
import com.ellelix.collaboration.utils.GalleryHelper;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.ListJoinUtil;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.AreaPickerDialog;
import com.ellelix.collaboration.weight.ExpandableDialog;
import com.ellelix.collaboration.weight.MoreListDialog;
import com.ellelix.collaboration.weight.SearchListDialog;
import com.ellelix.collaboration.weight.TreeDialog;
import com.ellelix.collaboration.weight.treeview.TreeBuilder;
import com.ellelix.collaboration.weight.treeview.TreeData;

import java.io.File;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is itself the listener for the field adapter, the single and multi choice dialogs,
 * the area picker and the single photo upload, so all of them call back into the methods below.
 */
public class ModifyActivity extends Base2Activity implements OnMyItemClickListener,DialogClickListener,ItemClickListener,CheckedListener,OnFinishListener{
    @BindView(R.id.infoRecycler)
    RecyclerView infoRecycler;
    @BindView(R.id.mainView)
    NestedScrollView mainView;
    @BindView(R.id.questionLinear)
    LinearLayout questionLinear;
    @BindView(R.id.attaLinear)
    LinearLayout attaLinear;

    @BindView(R.id.attachmentLv)
    ListView attachmentLv;
    /**
     * The record being edited, either an AddCustomerInfoBean.CustomerBean or an
     * AddCustomerInfoBean.SaleOpporunityBean; save and onViewReady test its class to pick the
     * customer or sale-opportunity path.
     */
    private Object item;
    /**
     * Gson copies of the record with "addInfo" removed; save takes the one matching item's class
     * as submitJson and writes the edited values into it.
     */
    private JSONObject customerJson, saleOpportunityJson;
    private AddCustomerInfoBean.CustomerBean customerBean;
    private AddCustomerInfoBean.SaleOpporunityBean saleOpportunityBean;
    private JSONObject submitJson;
    private CreateVOBean createVo;
    /**
     * selectedField is the field of the last tapped row, and every picker callback writes its
     * result there; the other three are found by property path in prepareFields and drive the
     * showing and hiding of the customer-property dependent rows.
     */
    private InitDataBean selectedField,customerPropertyField,saleOpportunityField,associationProofField;
    /**
     * Field the latest lookup reply belongs to, read from the reply's object tag in the handler.
     */
    private InitDataBean responseField;
    private TreeDialog treeDialog;
    private SearchListDialog singleChooseDialog;
    private MoreListDialog multiChooseDialog;
    private AreaPickerDialog areaDialog;
    /**
     * Text views of the last tapped row, read from the row's tags; picker results are shown in
     * valueText, and the tree picker writes valueEditText as well.
     */
    private TextView valueText, valueEditText;
    private ExpandableDialog expandableDialog;
    private ImageView imageView;
    private View progressView;
    private String photoUrl;
    private CustomerAddAdapter fieldAdapter;
    /** 各个字段 **/
    private List<InitDataBean> fieldList=new ArrayList<>();
    /**
     * Visible fields per tab name, in the sorted order, rebuilt by prepareFields; onViewReady and
     * onMyItemClick refill the displayed list from it.
     */
    private Map<String,List<InitDataBean>> tabFieldMap=new HashMap<>();//tab字段集合
    /**
     * Visible fields listed under "个人" and "企业" according to whether their addInfo type contains
     * that word; a type naming both puts the field in both lists.
     */
    private Map<String,List<InitDataBean>> typeFieldMap=new HashMap<>();//个人企客下字段集合
    /**
     * Tab names in first-seen order after sorting, each once; the sale-opportunity path shows tabs
     * in this order.
     */
    private List<String> tabs=new LinkedList<>();
    /**
     * Options shown by the single and multi choice dialogs; onMyItemClick indexes it by the
     * clicked row id, so it must still hold the list that was shown.
     */
    private List<KeyValueBean> optionList = new ArrayList<>();
    /**
     * Company and project filter sent with each non-staff scheme lookup in loadQueryData; built at
     * the start of prepareFields.
     */
    private JSONObject paramJson;
    private KeyValueBean currentOption;
    private List<BaseDataInfoBean.DataListBean> dataList;
    private List<InitDataBean.MenumerationTypeBean.MenumerationLiteralListBean> menuLiterals;
    private InitDataBean mediaField;
    private List<InitDataBean> queryFields=new ArrayList<>();
    /**
     * Tree nodes per property path, built on the first tap of a TreeList field and reused
     * afterwards.
     */
    private Map treeCache = new HashMap<>();//map缓存
    private String longitude, latitude,address;
    /**
     * Company and project oids read from the record JSON; the project filters the staff and
     * settings requests and is replaced when a different project is picked in expandableDialog.
     */
    private String projectOid,companyOid;
    private BaseVO parentVo;
    private SalesListBean salesListResult;
    private List<SalesBean> salesList;
    /**
     * The field whose query scheme contains "Group"; choosing a salesperson in onMyItemClick fills
     * it with that person's parent group.
     */
    private InitDataBean groupField;
    private SalesBean selectedSales;
    private InitDataBean mediaLineField;
    /**
     * Stored first date of a sale opportunity, parsed as yyyy-MM-dd by the date range check; it
     * stays null for customers, and then today is used as the reference date.
     */
    private String firstDate=null;

    private InitDataBean customerPhotoField;
    @BindView(R.id.title_leftlinear)
    LinearLayout titleLeftlinear;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.title_rightlinear)
    LinearLayout titleRightlinear;
    @BindView(R.id.title_Text)
    TextView titleText;

    //----------------------------附件相关---------------------------------
    private PhotoAdapter attachmentAdapter;
    /**
     * Rows of the attachment list: server attachments loaded in the handler plus newly picked
     * local files, which are marked with setFile(true).
     */
    private List<RecyclerImageBean> attachments=new ArrayList<>();
    /**
     * Keys returned by the attachment upload; save sends each as an addInfo.uploadKey entry.
     */
    private List<String> uploadKeys;
    /**
     * Starts as an empty bean and is replaced when the settingInfo service replies; its flags lock
     * fields and govern first-date edits.
     */
    private SettingInfoBean settingInfo=new SettingInfoBean();
    private String saleOpportunityOid=null;
    private AttaListBean attachmentList=new AttaListBean();
    /**
     * Dispatches each successful reply by the runtime class of msg.obj, so the bean passed to an
     * ApiRequests call decides which branch handles its answer.
     */
    private BaseMessageHandler handler = new BaseMessageHandler() {
        @Override
        public void onSuccess(Message msg) {
            if(msg.obj instanceof AttaListBean){
                attachmentList=(AttaListBean)msg.obj;
                //-----------------------------附件相关-------------------------------

                if(attachmentList.getResult().getDataList()!=null){
                    // Each server attachment is converted to a list row and appended after any
                    // rows already present, so existing attachments and picked files share one
                    // list.
                    for (AttachmentBean attaBean:attachmentList.getResult().getDataList()){
                        attachments.add(RecyclerImageBean.attachemtBeanTo(attaBean,ModifyActivity.this));
                    }
                    // The list is refreshed only when the reply actually has rows.
                    attachmentAdapter.notifyDataSetChanged();
                }

            }
            if(msg.obj instanceof SettingInfoBean){
                settingInfo=(SettingInfoBean)msg.obj;
                // Settings are compared with the text "true", so a null or any other value leaves
                // the field editable.
                if ("true".equals(settingInfo.getResult().getEnableMobileNotModify())) {
                    //联系人电话控制
                    for(InitDataBean i:fieldList ){
                        LogUtils.warn("PropertyPath",i.getPropertyPath());
                        // Only the first field with this path is locked; the loop stops there.
                        if("officeTel".equals(i.getPropertyPath())){
                            i.setReadOnly(true);
                            break;
                        }
                    }
                }
                if("true".equals(settingInfo.getResult().getEnableObtainTypeNotModify())){
                    for(InitDataBean i:fieldList ){
                        if("obtainType".equals(i.getPropertyPath())){
                            i.setReadOnly(true);
                            // The component type is overwritten with -1 in addition to readOnly;
                            // uiType, which prepareFields derived from the old component type, is
                            // not recomputed here.
                            i.setMuicomponentTypeCon(Short.valueOf("-1"));
                            break;
                        }
                    }
                }
                // One refresh after both checks, so the rows redraw with the new read-only flags.
                fieldAdapter.notifyDataSetChanged();
            }

            // Only a reply tagged "save" sets ViewUtils.flagB and closes the screen.
            if (msg.obj instanceof CreateVOBean) {
                createVo= (CreateVOBean) msg.obj;
                if("save".equals(createVo.tag)){
                    ViewUtils.flagB=true;
                    finish();

                }
            }
            if(msg.obj instanceof ErrorInfoBean){
                ErrorInfoBean error= (ErrorInfoBean) msg.obj;
                // Messages come from getResult when it is present, otherwise from getError; only
                // the first message is shown.
                List<String> errorList=null;
                if(error.getResult()!=null){
                    errorList=error.getResult();
                }else{
                    errorList=error.getError();
                }
                ViewUtils.showToastText(errorList.get(0).toString(),ModifyActivity.this);
            }
            if(msg.obj instanceof BaseDataInfoBean){
                // The reply bean carries in object the field it was requested for, so the reply is
                // stored as that field's value, where setValueDialog and the tree builder read it
                // later.
                queryResult= (BaseDataInfoBean)msg.obj;
                if(queryResult.object instanceof InitDataBean){
                    responseField= (InitDataBean) queryResult.object;
                    responseField.setValue(queryResult);
                }
                // The media list is also kept in mediaData so that mediaLine options can be taken
                // from the chosen media entry.
                if("media".equals(responseField.getPropertyPath())){
                    mediaData=queryResult;
                }
            }
            if(msg.obj instanceof SalesListBean){
                // Staff lookups reply with a SalesListBean tagged with the salesperson field, and
                // the whole reply becomes that field's value.
                salesListResult= (SalesListBean) msg.obj;
                if(salesListResult.object instanceof InitDataBean){
                    responseField= (InitDataBean) salesListResult.object;
                    responseField.setValue(salesListResult);
                }
            }
        }

        @Override
        public void onNetworkError(Message msg) {
            // A network failure only shows a toast; no state is reset.
            ViewUtils.showToastResource(R.string.internet_error,ModifyActivity.this);
        }
    };

    /**
     * Sorts fieldList with AddCusOppoActivity.IndexComparator and walks it once, so order matters:
     * customerProperty must sort before mainSaleOpporunity and associationProof for its value to
     * decide their visibility, and if it comes later or is absent both are hidden.
     */
    private void prepareFields() {
        Collections.sort(fieldList, new AddCusOppoActivity.IndexComparator());
        tabs.clear();
        tabFieldMap.clear();
        queryFields.clear();
        // Built before the loop because loadQueryData, which the loop calls, sends paramJson.
        paramJson=new JSONObject();
        JsonUtil.putString(paramJson,"company",companyOid);
        JsonUtil.putString(paramJson,"project",projectOid);
        Iterator<InitDataBean> i = fieldList.iterator();
        while (i.hasNext()) {
            InitDataBean field=i.next();
            if("customerProperty".equals(field.getPropertyPath())){
                customerPropertyField=field;
            }
            if("mainSaleOpporunity".equals(field.getPropertyPath())){
                saleOpportunityField=field;
                // Shown only when a customerProperty field was already seen and its value is not
                // "1"; for example, value "2" shows the field, while value "1" or no such field
                // hides it.
                if(customerPropertyField!=null&&!"1".equals(customerPropertyField.getAddInfo().getValue())){
                    saleOpportunityField.getAddInfo().setHidden(false);
                }else {
                    saleOpportunityField.getAddInfo().setHidden(true);
                }
            }
            if("associationProof".equals(field.getPropertyPath())){
                associationProofField=field;
                if(customerPropertyField!=null&&!"1".equals(customerPropertyField.getAddInfo().getValue())){
                    associationProofField.getAddInfo().setHidden(false);
                }else {
                    associationProofField.getAddInfo().setHidden(true);
                }
            }
            // Only visible fields are cleaned up, grouped and looked up; hidden ones are dropped
            // at the end of the same iteration.
            if(!field.getAddInfo().isHidden()){
                String tab=field.getAddInfo().getTab();
                if(!tabs.contains(tab)){
                    tabs.add(tab);
                }
                // Carriage returns and line feeds are stripped from the display name, so later
                // contains checks and the required-field toast see it as a single line.
                field.getMproperty().setName(field.getMproperty().getName().replaceAll("\n", "").replaceAll("\r", ""));
                // uiType is derived here, once, from the component type; the row click handler
                // chooses the editor from this string.
                field.setUiType(FieldTypes.typeName(field.getMuicomponentTypeCon()));
                // The photo field is forced to the Image type whatever its component type, and it
                // is remembered so that onfinish can store the uploaded photo key in it.
                if("customerPhoto".equals(field.getMproperty().getCode())){
                    customerPhotoField=field;
                    field.setUiType("Image");
                }
                //简介已有内容时不可修改
                if("introduce".equals(field.getMproperty().getCode())){
                    if(!TextUtils.isEmpty(field.getAddInfo().getValue())){
                        field.setReadOnly(true);
                    }
                }
                // A null tab is still added to tabs once, but its field goes into no tab list.
                if(tab!=null){
                    if(tabFieldMap.get(tab)==null){
                        tabFieldMap.put(tab,new ArrayList<InitDataBean>());
                    }
                    tabFieldMap.get(tab).add(field);
                }
                String type=field.getAddInfo().getType();
                // Both type lists are created as soon as one field has a type, so a later lookup
                // under either key finds a list even when no field matched it.
                if(!TextUtils.isEmpty(type)){
                    if(typeFieldMap.get("个人")==null){
                        typeFieldMap.put("个人",new ArrayList<InitDataBean>());
                    }
                    if(typeFieldMap.get("企业")==null){
                        typeFieldMap.put("企业",new ArrayList<InitDataBean>());
                    }
                    if (type.contains("个人")) {
                        typeFieldMap.get("个人").add(field);
                    }
                    if (type.contains("企业")) {
                        typeFieldMap.get("企业").add(field);
                    }
                }

                if("media".equals(field.getPropertyPath())){
                    mediaField=field;
                }
                if("mediaLine".equals(field.getPropertyPath())){
                    mediaLineField=field;
                }
                // Each query-scheme field gets a fresh reply bean tagged with itself before its
                // request goes out, and it is kept in queryFields so its options can be reloaded
                // when the project changes.
                if(field.getMqueryScheme()!=null){
                    queryResult=new BaseDataInfoBean();
                    queryResult.object=field;
                    queryFields.add(field);
                    loadQueryData(field);
                }
            }
            LogUtils.warn("i.getPropertyPath()",field.getPropertyPath()+" "+field.getAddInfo().getValue());
            if(field.getAddInfo().isHidden()){
                // Removing through the iterator lets the list shrink during the walk without a
                // ConcurrentModificationException.
                i.remove();
            }
        }
    }

    /**
     * Chooses the request by substrings of the scheme code: "StaffQuery" fetches up to 100 staff
     * lines of the current project, "Group" only remembers the field for later filling, a code
     * containing "roject" sends nothing, and any other code fetches up to 500 rows, using
     * addInfo's schemeCode instead when that is set.
     */
    private void loadQueryData(InitDataBean field){
        if(field.getMqueryScheme()==null&&field.getAddInfo().getSchemeCode()==null){
            return;
        }
        if (field.getMqueryScheme().getCode().contains("StaffQuery")) {
            salesListResult=new SalesListBean();
            salesListResult.object=field;
            JSONObject param=new JSONObject();
            JsonUtil.putString(param,"parent$$project",projectOid);
            // The reply bean is a new SalesListBean tagged with the field, so the handler can set
            // the reply as that field's value.
            ApiRequests.findDataListByCond(this, "SaleGroupMemberLine", 1, 100, param,salesListResult,handler);
        }else if(field.getMqueryScheme().getCode().contains("Group")){
            groupField=field;
        }else if(!field.getMqueryScheme().getCode().contains("roject")){
            String schemeCode=field.getMqueryScheme().getCode();
            if(!TextUtils.isEmpty(field.getAddInfo().getSchemeCode())){
                schemeCode=field.getAddInfo().getSchemeCode();
            }
            // This sends queryResult, which prepareFields sets to a bean tagged with this field
            // just before calling.
            ApiRequests.findDataListByCond(this, schemeCode, 1, 500, paramJson,queryResult,handler);
        }
    }

    /**
     * Builds submitJson from the record JSON that matches item, checks the required visible fields
     * and posts the record with the "save" tag, so the handler closes the screen on success. It
     * returns without posting when a required field is empty.
     */
    private void save() {

        if(item instanceof AddCustomerInfoBean.CustomerBean){
            submitJson=customerJson;
            //附件参数
            JSONObject object=new JSONObject();
            JSONArray fileFields = new JSONArray();
            // addInfo.fileFields lists customerPhoto, whose value onfinish sets to the uploaded
            // photo key before calling save.
            fileFields.put("customerPhoto");
            object=new JSONObject();
            JsonUtil.putArray(object,"fileFields",fileFields);
            JsonUtil.putObject(submitJson,"addInfo",object);
            JSONArray attaArray=new JSONArray();
            // Each new upload key becomes an entry {addInfo:{uploadKey}} and each row deleted in
            // the adapter becomes {oid, oprStatus:3}; the array is attached only when it has at
            // least one entry.
            if(uploadKeys!=null){
                for(String s:uploadKeys){
                    object=new JSONObject();
                    JsonUtil.putString(object,"uploadKey",s);
                    JSONObject newObject=new JSONObject();
                    JsonUtil.putObject(newObject,"addInfo",object);
                    attaArray.put(newObject);
                }

            }
            List<RecyclerImageBean> deleteList=attachmentAdapter.getDeletedItems();
            if(deleteList!=null&&deleteList.size()>0){
                for (RecyclerImageBean bean:deleteList){
                    object=new JSONObject();
                    JsonUtil.putString(object,"oid",bean.getOid());
                    JsonUtil.putValue(object,"oprStatus",3);
                    attaArray.put(object);
                }
            }
            if(attaArray.length()>0){
                JsonUtil.putArray(submitJson,"attachments",attaArray);
            }
        }else if(item instanceof AddCustomerInfoBean.SaleOpporunityBean){
            submitJson=saleOpportunityJson;
        }
        // Checking and copying share one loop, so the values of fields before the first empty
        // required one are already written when it returns, but nothing is sent.
        for (InitDataBean field:fieldList){
            if(!field.getAddInfo().isHidden()){
                // A field counts as required when its property is not nullable; the check reads
                // valueString, the displayed text, while the value copied below is the id.
                if(!field.getMproperty().isNullity()&&TextUtils.isEmpty(field.getAddInfo().getValueString())){
                    ViewUtils.showToastText(field.getAddInfo().getTab()+"中的'"+field.getMproperty().getName()+"'字段不可空!",this);
                    return;
                }
            }
            // Only non-empty values are written, so a field left empty keeps whatever the record
            // JSON already held under its path.
            if(!TextUtils.isEmpty(field.getAddInfo().getValue())){
                JsonUtil.putString(submitJson,field.getPropertyPath(),field.getAddInfo().getValue());
            }
        }
        LogUtils.warn("submit",submitJson.toString());
        createVo=new CreateVOBean();
        createVo.tag="save";
        // Showing the progress view also makes the save click return early until it is hidden
        // again.
        progressView.setVisibility(View.VISIBLE);
        JsonUtil.putValue(submitJson,"oprStatus",2);
        // The save click rebuilt questionAnswers just before, with one entry per question
        // fragment.
        JsonUtil.putArray(submitJson,"SaleOpporunityQuestionNaire",questionAnswers);
        if(item instanceof AddCustomerInfoBean.CustomerBean){
            JsonUtil.putString(submitJson,"saleOpporunity",saleOpportunityOid);
            JsonUtil.putString(submitJson,"saleOpporunityProject",projectOid);
            // Location fields are sent only after a map result has set locationChanged and both
            // coordinates are non-empty.
            if(locationChanged){
                if(!TextUtils.isEmpty(longitude)&&!TextUtils.isEmpty(latitude)){
                    JsonUtil.putString(submitJson,"longitude", longitude);
                    JsonUtil.putString(submitJson,"latitude", latitude);
                    JsonUtil.putString(submitJson,"province", province);
                    JsonUtil.putString(submitJson,"city", city);
                    JsonUtil.putString(submitJson,"district", district);
                }
            }
            ApiRequests.saveVO("Customer",submitJson,createVo,this,handler);
        }else if(item instanceof AddCustomerInfoBean.SaleOpporunityBean){
            // The saveInMatter flag is sent only for sale opportunities.
            JsonUtil.putBoolean(submitJson,"saveInMatter",true);
            ApiRequests.saveVO("SaleOpporunity",submitJson,createVo,this,handler);
        }
    }

    private List<QuestionNaireListBean.ResultBean> questionNaires=new ArrayList<>();
    private JSONArray questionAnswers=null;
    private BaseDataInfoBean mediaData=null;
    private BaseDataInfoBean queryResult=new BaseDataInfoBean();
    private List<BaseDataInfoBean> queryResults=new ArrayList<>();
    private List<CustomerQuestionFragment> questionFragments = new ArrayList<>();
    private List<SalesBean> salesBeens=new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify;
    }

    /**
     * Reads the record from the intent, fills the field lists, then starts the settings,
     * attachment and questionnaire loading. The customer and sale-opportunity branches differ in
     * which tabs are shown and in where the sale opportunity oid comes from.
     */
    @Override
    protected void onViewReady() {
        item=getIntent().getSerializableExtra("item");
        if(item instanceof AddCustomerInfoBean.CustomerBean){
            SaleOppoBean saleOppoBean= (SaleOppoBean) getIntent().getSerializableExtra("saleOppoBean");
            customerBean= (AddCustomerInfoBean.CustomerBean) item;
            questionNaires=customerBean.getQuestionNaires();

            if(saleOppoBean!=null){
                saleOpportunityOid= saleOppoBean.getOid();
            }
            longitude=customerBean.getLongitude();
            latitude=customerBean.getLatitude();
            address=customerBean.getAddress();
            // The bean is copied into a JSONObject through Gson; addInfo, the source of the field
            // descriptors, is dropped from the copy, and save later adds its own addInfo holding
            // fileFields.
            String gson=new Gson().toJson(item);
            try {
                customerJson=new JSONObject(gson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if(customerJson!=null){
                customerJson.remove("addInfo");
            }

            // The oid from the saleOppoBean extra, or null when that extra is absent, is written
            // into the customer JSON.
            JsonUtil.putString(customerJson,"saleOpporunity",saleOpportunityOid);
            companyOid=JsonUtil.getStringOrEmpty(customerJson,"company");
            projectOid =JsonUtil.getStringOrEmpty(customerJson,"project");
            String customerType=JsonUtil.getStringOrEmpty(customerJson,"customerType");
            fieldList.addAll(customerBean.getAddInfo().getInitData());
            prepareFields();
            // After prepareFields only the "基本信息" tab plus one type list is shown: customerType
            // "2" selects the "企业" fields and any other value the "个人" ones.
            fieldList.clear();
            fieldList.addAll(tabFieldMap.get("基本信息"));
            if("2".equals(customerType)){
                fieldList.addAll(typeFieldMap.get("企业"));
            }else {
                fieldList.addAll(typeFieldMap.get("个人"));
            }
            fieldAdapter.notifyDataSetChanged();
            List<InitListDataBean.AddInfoBean.LinesBean> linesBeens=customerBean.getAddInfo().getLines();
            if(customerPropertyField!=null){
                // The attachment section is shown only when the form has a customerProperty field.
                attaLinear.setVisibility(View.VISIBLE);
            }
            if(customerPropertyField!=null&&linesBeens!=null){
                for (InitListDataBean.AddInfoBean.LinesBean bean:linesBeens){
                    // Each visible Attachment line starts a request for this customer's
                    // attachments, with the page size set to that line's total count so one page
                    // holds them all.
                    if("Attachment".equals(bean.getMClassCode())&&!bean.isHidden()){
                        int size=bean.getTotalCount();
                        JSONObject attachParams=new JSONObject();
                        JsonUtil.putString(attachParams,"parent",customerBean.getOid());
                        ApiRequests.findDataListByCond(this, "Attachment", 1, size, attachParams,attachmentList,handler);
                    }
                }
            }
        }else if(item instanceof AddCustomerInfoBean.SaleOpporunityBean){
            saleOpportunityBean = (AddCustomerInfoBean.SaleOpporunityBean) item;
            questionNaires=saleOpportunityBean.getQuestionNaires();
            // For a sale opportunity its own oid goes to the question fragments, and firstDate is
            // kept for the date range check.
            saleOpportunityOid=saleOpportunityBean.getOid();
            firstDate=saleOpportunityBean.getFirstDate();
            String gson=new Gson().toJson(item);
            try {
                saleOpportunityJson=new JSONObject(gson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if(saleOpportunityJson!=null){
                saleOpportunityJson.remove("addInfo");
            }
            companyOid=JsonUtil.getStringOrEmpty(saleOpportunityJson,"company");
            projectOid =JsonUtil.getStringOrEmpty(saleOpportunityJson,"project");
            fieldList.addAll(saleOpportunityBean.getAddInfo().getInitData());
            prepareFields();
            // Every visible tab is shown, in the order of tabs.
            fieldList.clear();
            int i = 0;
            for(i=0; i < tabs.size();i ++){
                fieldList.addAll(tabFieldMap.get(tabs.get(i)));
            }
            fieldAdapter.notifyDataSetChanged();
        }

        // Sent as ["project", {company, project}]; the reply arrives in the handler as a
        // SettingInfoBean.
        JSONArray paramArray = new JSONArray();
        paramArray.put("project");
        JSONObject params = new JSONObject();
        JsonUtil.putString(params,"company", companyOid);
        JsonUtil.putString(params,"project", projectOid);
        paramArray.put(params);
        ApiRequests.invokeService(this, "settingInfo", paramArray, settingInfo, handler);

        // One fragment is added per questionnaire, in reverse list order, each given the sale
        // opportunity oid, the questionnaire and its name; fragments already added are removed
        // first so a repeat call does not duplicate them.
        if(questionNaires!=null&&questionNaires.size()>0){
            questionLinear.setVisibility(View.GONE);
            if (questionFragments.size() > 0) {
                for (Fragment fragment : questionFragments) {
                    getSupportFragmentManager().beginTransaction().remove(fragment).commit();
                }
            }
            questionFragments = new ArrayList<>();
            if(questionNaires!=null&&questionNaires.size()>0){
                questionLinear.setVisibility(View.VISIBLE);
                for(int i = questionNaires.size() -1 ; i>= 0; i--){
                    Fragment fragment = new CustomerQuestionFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("saleOpporunity", saleOpportunityOid);
                    bundle.putSerializable("questionNaire", questionNaires.get(i));
                    bundle.putSerializable("questionName", questionNaires.get(i).getQuestName());
                    fragment.setArguments(bundle);
                    getSupportFragmentManager().beginTransaction().add(R.id.questionLinear, fragment).commit();
                    questionFragments.add((CustomerQuestionFragment) fragment);
                }
            }
        }
    }

    @Override
    public Handler bindHandler() {
        return handler;
    }

    /**
     * Sets the title texts, creates the dialogs with this activity as their listener, and attaches
     * fieldAdapter over fieldList, which the other methods clear and refill in place rather than
     * replace.
     */
    @Override
    protected void initView() {
        ArrayList<CompanyBean> companys= BaseApplication.companys;

        titleText.setText("修改信息");
        titleRight.setText("保存");
        progressView=findViewById(R.id.progressLinear);
        // The handler gets the progress view as its loading indicator.
        handler.setLoadingView(progressView);
        singleChooseDialog = new SearchListDialog(this);
        singleChooseDialog.setItemClickListener(this);
        multiChooseDialog = new MoreListDialog(this);
        multiChooseDialog.setSureListener(this);
        areaDialog=new AreaPickerDialog(this);
        areaDialog.setCheckedListener(this);
        treeDialog=new TreeDialog(this);
        treeDialog.setSelectListener(new ItemSelectListener() {
            @Override
            public void onItemSelect(int index, Object item) {
                // A tree choice stores the node name as display text and its oid as value, and
                // writes the name into both text views of the row.
                TreeData treeData= (TreeData) item;
                selectedField.getAddInfo().setValueString(treeData.getName());
                selectedField.getAddInfo().setValue(treeData.getOid());
                valueText.setText(treeData.getName());
                valueEditText.setText(treeData.getName());
                treeDialog.dismiss();
            }

        });
        expandableDialog=new ExpandableDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyValueBean keyValueBean= (KeyValueBean) v.getTag(R.layout.menu_item_item);

                // Picking the current project again changes nothing; a different one replaces the
                // company and project oids and reruns every scheme lookup in queryFields.
                if(!projectOid.equals(keyValueBean.getKey())){
                    companyOid=keyValueBean.tag;
                    projectOid = keyValueBean.getKey();
                    valueText.setText(keyValueBean.getValue());
                    selectedField.getAddInfo().setValueString(keyValueBean.getValue());
                    selectedField.getAddInfo().setValue(keyValueBean.getKey());
                    LogUtils.warn("Expandable",companyOid+"--"+projectOid+"--"+keyValueBean.getValue()+"--"+keyValueBean.tag+"--"+keyValueBean.getKey());
                    Iterator<InitDataBean> schemeField=queryFields.iterator();
                    while (schemeField.hasNext()){
                        InitDataBean field=schemeField.next();
                        loadQueryData(field);
                    }
                }
                expandableDialog.dismiss();
            }
        });
        fieldAdapter=new CustomerAddAdapter(fieldList,this);
        // Nested scrolling is off and auto-measure on, so the list takes its full content height
        // inside the NestedScrollView instead of scrolling by itself.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false);
        linearLayoutManager.setAutoMeasureEnabled(true);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        infoRecycler.setLayoutManager(linearLayoutManager);
        infoRecycler.setHasFixedSize(true);
        infoRecycler.setNestedScrollingEnabled(false);
        infoRecycler.setAdapter(fieldAdapter);
        fieldAdapter.setListener(this);

        //----------------------附件相关------------------------------
        attachmentAdapter=new PhotoAdapter(this,attachments);
        // Editable mode; save later collects the rows removed here through getDeletedItems.
        attachmentAdapter.setEditable(true);
        attachmentLv.setAdapter(attachmentAdapter);
    }

    /**
     * Tells results apart mostly by content rather than request code, since both the customer
     * chooser and the map use 100: a "saleOpporunity" extra fills the sale-opportunity field, the
     * staff request code fills selectedField, and any other result with data is taken as a map
     * location.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(data!=null){
            SaleOppoBean saleOppoBean= (SaleOppoBean) data.getSerializableExtra("saleOpporunity");
            if(saleOppoBean!=null){
                saleOpportunityField.getAddInfo().setValueString(saleOppoBean.getCustomer());
                saleOpportunityField.getAddInfo().setValue(saleOppoBean.getOid());
                valueText.setText(saleOppoBean.getCustomer());
                return;
            }
        }

        if (StaffQueryActivity.STAFFQUERYREQUESTCODE == requestCode && data!=null) {
            // ListJoinUtil joins the chosen staff names for display and their oids for the value.
            List list= (List) data.getExtras().getSerializable("list");
            if(list!=null){
                selectedField.getAddInfo().setValueString(ListJoinUtil.joinNames(list));
                selectedField.getAddInfo().setValue(ListJoinUtil.joinOids(list));
                valueText.setText(ListJoinUtil.joinNames(list));
            }
        } else {
            if(data!=null){
                // Any such result marks the location as changed, so save sends coordinates and
                // region even when the returned address is empty.
                locationChanged=true;
                address = data.getStringExtra("address");
                longitude = data.getStringExtra("longitude");
                latitude = data.getStringExtra("latitude");
                province=data.getStringExtra("province");
                city=data.getStringExtra("city");
                district=data.getStringExtra("district");
                if(!TextUtils.isEmpty(address)){
                    selectedField.getAddInfo().setValueString(address);
                    selectedField.getAddInfo().setValue(address);
                    valueText.setText(address);
                }
            }
        }
    }

    /**
     * Receives area choices: a single BaseVO sets its name and oid directly, otherwise the item is
     * taken as a list of BaseVO whose names and oids are each joined with commas. For example
     * [A(1), B(2)] gives "A,B" and "1,2"; an empty list leaves the field unchanged.
     */
    @Override
    public void onChecked(Object item) {
        LogUtils.warn("tag"+item.toString(),"----");
        if(item instanceof BaseVO){
            BaseVO baseVO= (BaseVO) item;
            valueText.setText(baseVO.getName());
            selectedField.getAddInfo().setValueString(baseVO.getName());
            selectedField.getAddInfo().setValue(baseVO.getOid());
        }else {
            List<BaseVO> list= (List<BaseVO>) item;
            StringBuilder name=new StringBuilder();
            StringBuilder id=new StringBuilder();
            for(BaseVO po:list){
                name.append(po.getName()+",");
                id.append(po.getOid()+",");
            }
            if(!TextUtils.isEmpty(name)){
                // The trailing comma is cut off both strings.
                String names = name.substring(0, name.length() - 1);
                String ids = id.substring(0, id.length() - 1);
                valueText.setText(names);
                selectedField.getAddInfo().setValueString(names);
                selectedField.getAddInfo().setValue(ids);
            }
        }
    }

    /**
     * Handles the title back area, the title save area and the attachment picker.
     */
    @OnClick({R.id.title_leftlinear, R.id.title_rightlinear,R.id.attaTv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.title_rightlinear:
                // Each question fragment builds its answers in turn; a null from any fragment
                // cancels the save.
                questionAnswers=new JSONArray();
                if (questionFragments.size() > 0) {
                    for(int i =0; i < questionFragments.size(); i ++) {
                        JSONObject jo_result = questionFragments.get(i).buildSubmitJson();
                        if (jo_result == null) {
                            return;
                        }
                        questionAnswers.put(jo_result);
                    }
                }
                ViewUtils.hideKeyboard(v,this);
                // A visible progress view means a save or upload is still running, so the tap is
                // ignored.
                if(progressView.getVisibility()==View.VISIBLE){
                    return;
                }
                // When any attachment row exists, only rows marked as local files are uploaded,
                // and a picked photo is then uploaded before save runs with the returned keys.
                // Exceptions from save inside the callback are caught and printed.
                if(attachments!=null&&attachments.size()>0){
                    List<RecyclerImageBean> uploadList=new ArrayList<>();
                    for (RecyclerImageBean bean:attachments){
                        if(bean.isFile()){
                            uploadList.add(bean);
                        }
                    }
                    ApiRequests.uploadImageList(uploadList,this, new OnFinishListener() {
                        @Override
                        public void onfinish(List<String> dataList) {
                            uploadKeys=dataList;
                            try{
                                if(TextUtils.isEmpty(photoUrl)){
                                    save();
                                }else{
                                    ApiRequests.uploadSingleImage(photoUrl, progressView, ModifyActivity.this, ModifyActivity.this);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
                }else {
                    // Without a picked photo save runs at once; otherwise the photo upload calls
                    // back onfinish, which stores the key and then saves.
                    if(TextUtils.isEmpty(photoUrl)){
                        save();
                    }else{
                        ApiRequests.uploadSingleImage(photoUrl, progressView, this,this);
                    }
                }

                break;
            case R.id.attaTv:
                // Picked paths are appended as local-file rows, showing the file name and keeping
                // the full path for upload.
                GalleryHelper.showPickMenu(this, true, new CallbackListener() {
                    @Override
                    public void onResult(List<String> list) {
                        super.onResult(list);
                        for (String obj:list){
                            RecyclerImageBean bean=new RecyclerImageBean();
                            bean.setImgName(new File(obj).getName());
                            bean.setImgFullName(obj);
                            bean.setFile(true);
                            bean.setPathStr(obj);
                            attachments.add(bean);
                        }
                        attachmentAdapter.notifyDataSetChanged();
                    }
                });
        }
    }

    /**
     * Confirms the multi-choice dialog: the selected values and keys are joined with commas into
     * display text and value. With nothing selected the field keeps its old value and the dialog
     * still closes.
     */
    @Override
    public void onMyClick(View view) {
        List<KeyValueBean> checkList = multiChooseDialog.getSelectedBeans();
        StringBuilder name=new StringBuilder();
        StringBuilder id=new StringBuilder();
        for(KeyValueBean po:checkList){
            name.append(po.getValue()+",");
            id.append(po.getKey()+",");
        }
        if(!TextUtils.isEmpty(name)){
            String names = name.substring(0, name.length() - 1);
            String ids = id.substring(0, id.length() - 1);
            valueText.setText(names);
            selectedField.getAddInfo().setValueString(names);
            selectedField.getAddInfo().setValue(ids);
        }
        multiChooseDialog.dismiss();
    }

    /**
     * Applies a single-choice pick to selectedField, then updates dependent rows: customerType
     * swaps the type field set, customerProperty shows or hides the linked fields, and media
     * clears mediaLine.
     */
    @Override
    public void onMyItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The row id, not the position, indexes optionList.
        currentOption=optionList.get((int)id);
        if(currentOption.dataValue!=null){
            // Options that carry a SalesBean come from the staff list; picking one also fills
            // groupField with the salesperson's parent group, or with the parent name and an empty
            // oid when no parent object exists.
            selectedSales=(SalesBean)currentOption.dataValue;
            valueText.setText(selectedSales.getName());
            selectedField.getAddInfo().setValueString(selectedSales.getName());
            selectedField.getAddInfo().setValue(currentOption.getKey());

            BaseVO vo = selectedSales.getAddInfo().getValueObject().getParent();
            groupField.getAddInfo().setValueString(vo!=null?vo.getName():selectedSales.getParent());
            groupField.getAddInfo().setValue(vo!=null?vo.getOid():"");
            int groupPosition=fieldList.indexOf(groupField);
            fieldAdapter.notifyItemChanged(groupPosition);
        }else{
            valueText.setText(currentOption.getValue());
            selectedField.getAddInfo().setValueString(currentOption.getValue());
            selectedField.getAddInfo().setValue(currentOption.getKey());
        }
        //客户类型改变的时候,改变属性值
        if("customerType".equals(selectedField.getMproperty().getCode())){
            fieldList.clear();
            fieldList.addAll(tabFieldMap.get("基本信息"));
            // The type list is looked up by the chosen option's display text, matching the "个人"
            // and "企业" keys built in prepareFields.
            fieldList.addAll(typeFieldMap.get(selectedField.getAddInfo().getValueString()));
            fieldAdapter.notifyDataSetChanged();
        }
        if ("customerProperty".equals(selectedField.getPropertyPath())) {
            List<InitDataBean> list = fieldAdapter.getItems();
            int pos=list.indexOf(customerPropertyField);
            // Key "2" inserts both linked fields right after customerProperty, each only when
            // absent; the second insert at pos + 1 lands above the first, so mainSaleOpporunity
            // comes before associationProof. Any other key hides and removes both.
            if("2".equals(currentOption.getKey())){
                if(associationProofField!=null){
                    associationProofField.getAddInfo().setHidden(false);
                }
                if(!list.contains(associationProofField)){
                    list.add(pos + 1,associationProofField);
                }
                if(saleOpportunityField!=null){
                    saleOpportunityField.getAddInfo().setHidden(false);
                }
                if(!list.contains(saleOpportunityField)){
                    list.add(pos + 1,saleOpportunityField);
                }
            }else {
                if(saleOpportunityField!=null){
                    saleOpportunityField.getAddInfo().setHidden(true);
                    list.remove(saleOpportunityField);
                }
                if(associationProofField!=null){
                    associationProofField.getAddInfo().setHidden(true);
                    list.remove(associationProofField);
                }
            }
            fieldAdapter.notifyDataSetChanged();
        }
        if("media".equals(selectedField.getPropertyPath())){
            // Changing media invalidates the chosen channel, so mediaLine is blanked.
            if(mediaLineField!=null){
                mediaLineField.getAddInfo().setValueString("");
                mediaLineField.getAddInfo().setValue("");
                fieldAdapter.notifyDataSetChanged();
            }
        }
        singleChooseDialog.dismiss();
    }

    /**
     * Called after the single photo upload; the first returned key becomes customerPhoto's value,
     * and then the record is saved.
     */
    @Override
    public void onfinish(List<String> dataList) {
        customerPhotoField.getAddInfo().setValue(dataList.get(0));
        save();
    }

    /**
     * Fills optionList from an enumeration type, a BaseDataInfoBean, or a SalesListBean. A null
     * type falls back to the property's enumeration type, but only for fields without a query
     * scheme. If it is still null, the method returns with optionList empty.
     */
    public void setValueDialog(Object type, InitDataBean field) {
        if(type==null&&field!=null&&field.getMqueryScheme()==null&&field.getMproperty()!=null&&field.getMproperty().getMdataType()!=null){
            type=field.getMproperty().getMdataType().getMenumerationType();
        }
        optionList.clear();
        if (type == null) {
            return;
        }
        // 判断是哪种类型
        if (type instanceof InitDataBean.MenumerationTypeBean) {
            menuLiterals = ((InitDataBean.MenumerationTypeBean) type)
                    .getMenumerationLiteralList();
            if (menuLiterals == null || menuLiterals.size() <= 0) {
                return;
            }
            for (int i = 0; i < menuLiterals.size(); i++) {
                currentOption = new KeyValueBean();
                currentOption.setKey(menuLiterals.get(i).getId());
                currentOption.setValue(menuLiterals.get(i).getName());
                optionList.add(currentOption);
            }
        } else if (type instanceof BaseDataInfoBean) {
            dataList = ((BaseDataInfoBean) type).getResult().getDataList();
            if (dataList == null || dataList.size() <= 0) {
                return;
            }
            for (int i = 0; i < dataList.size(); i++) {
                currentOption = new KeyValueBean();
                // Keys are the row oids as text and values the row names.
                currentOption.setKey(dataList.get(i).getOid()+"");
                currentOption.setValue(dataList.get(i).getName());
                optionList.add(currentOption);
            }
        }else if (type instanceof SalesListBean) {
            salesList = ((SalesListBean) type).getResult().getDataList();
            if (salesList == null || salesList.size() <= 0) {
                return;
            }
            for (int i = 0; i < salesList.size(); i++) {
                // Staff options are keyed by the projectStaff oid, labelled as the group name, two
                // tabs and the person's name, with an empty group when there is no parent, and
                // they carry the SalesBean in dataValue for onMyItemClick.
                parentVo=salesList.get(i).getAddInfo().getValueObject().getParent();
                currentOption=new KeyValueBean();
                currentOption.setKey(salesList.get(i).getAddInfo().getValueObject().getProjectStaff().getOid());
                currentOption.setValue((parentVo!=null?parentVo.getName():"")+"\t\t"+salesList.get(i).getName());
                currentOption.dataValue=salesList.get(i);
                optionList.add(currentOption);
            }
        }
    }

    /**
     * Row tap handler: reads the row's field and views from its tags, then picks the editor by
     * property path first, then by name substring, then by uiType. The paths "unionSales" and
     * "mainSaleOpporunity" open chooser screens for a result, and names containing "区域" open the
     * area picker.
     */
    @Override
    public void onClick(View v, int pos) {
        selectedField = (InitDataBean)v.getTag(R.layout.customer_add_item);
        valueText = (TextView)v.getTag(R.id.valueTv);
        valueEditText = (TextView)v.getTag(R.id.valueEt);
        imageView = (ImageView)v.getTag(R.id.imageIv);
        LogUtils.warn("点击的是"+selectedField.getPropertyPath(),"类型"+selectedField.getUiType()+"--"+selectedField.getMuicomponentTypeCon()+""+selectedField.getValue());
        if("unionSales".equals(selectedField.getPropertyPath())){
            Intent loadActivity = new Intent(this, StaffQueryActivity.class);

            startActivityForResult(loadActivity, StaffQueryActivity.STAFFQUERYREQUESTCODE);
        }else if("mainSaleOpporunity".equals(selectedField.getPropertyPath())){
            Intent intent = new Intent(this, CustomerChooseActivity.class);
            intent.putExtra("customer$$customerProperty","1");
            intent.putExtra("type","single");
            startActivityForResult(intent,100);
        }else if(selectedField.getMproperty().getName().contains("区域")){
            // The flag passed is whether the name also contains "意向".
            areaDialog.showRegionPicker(selectedField.getMproperty().getName().contains("意向"));
        }else if("Image".equals(selectedField.getUiType())){
            // The chosen photo arrives in callback, which keeps it in photoUrl for the next save.
            GalleryHelper.openCameraWithConfig(this, GalleryHelper.createSingleConfig(callback));
        }else if("RadioButton".equals(selectedField.getUiType())){
            if(selectedField.getMproperty().getName().contains("项目")
                    ||selectedField.getMproperty().getName().contains("业务组")
                    ||selectedField.getMproperty().getName().contains("业务员")){
                // 项目、业务组、业务员在此不弹出选择框
            }else if(selectedField.getMproperty().getName().contains("地址")){
                // Names containing "地址" open the map screen with the current address and
                // coordinates; the result comes back through onActivityResult as a location.
                Intent intent=new Intent(this, BaiduMapActivity.class);
                intent.putExtra("address",customerBean!=null?customerBean.getAddress():address);
                intent.putExtra("longitude", longitude);
                intent.putExtra("latitude", latitude);
                startActivityForResult(intent, 100);
            }else {
                // The field's value holds its lookup reply or enumeration, which setValueDialog
                // turns into options.
                setValueDialog(selectedField.getValue(), selectedField);
                //媒体渠道
                if("mediaLine".equals(selectedField.getPropertyPath())){
                    // mediaLine options are replaced by the lines of the media entry whose oid
                    // equals media's current value; with no media chosen or no media reply the
                    // dialog opens empty.
                    optionList.clear();
                    String mediaOid=mediaField.getAddInfo().getValue();
                    if(!TextUtils.isEmpty(mediaOid)&&mediaData!=null){
                        for(BaseDataInfoBean.DataListBean bean:mediaData.getResult().getDataList()){
                            if(mediaOid.equals(bean.getOid())){
                                List<BaseDataInfoBean.MediaLineVO> mediaLines=bean.getAdvertisingMediaLine();
                                for(int j=0;j<mediaLines.size();j++){
                                    currentOption = new KeyValueBean();
                                    currentOption.setKey(mediaLines.get(j).getOid()+"");
                                    currentOption.setValue(mediaLines.get(j).getName());
                                    optionList.add(currentOption);
                                }
                                break;
                            }
                        }
                    }
                }
                // The dialog shows optionList, and onMyItemClick reads the pick back from it.
                singleChooseDialog.showKeyValueItems(optionList);
            }

        }else if("CheckBox".equals(selectedField.getUiType())||"CheckBoxList".equals(selectedField.getUiType())){
            setValueDialog(selectedField.getValue(), selectedField);
            // The confirmed selection comes back through onMyClick.
            multiChooseDialog.setKeyValueItems(optionList);

        }else if("TreeList".equals(selectedField.getUiType())){
            if(selectedField.getValue() instanceof BaseDataInfoBean){
                // The first tap builds the tree from the lookup reply, caches it by property path
                // and passes it to setItems; later taps only call show.
                List<TreeData> treeDatas=treeCache.get(selectedField.getPropertyPath())==null?null:(List<TreeData>)treeCache.get(selectedField.getPropertyPath());
                if(treeDatas==null){
                    treeDatas= TreeBuilder.buildTree(((BaseDataInfoBean)selectedField.getValue()).getResult().getDataList());
                    treeDialog.setItems(treeDatas);
                    treeCache.put(selectedField.getPropertyPath(),treeDatas);
                }else {
                    treeDialog.show();
                }
            }
        }else if("File".equals(selectedField.getUiType())){

        }else if("Map".equals(selectedField.getUiType())) {
            Intent intent=new Intent(this, BaiduMapActivity.class);
            intent.putExtra("address",customerBean!=null?customerBean.getAddress():address);
            intent.putExtra("longitude", longitude);
            intent.putExtra("latitude", latitude);
            startActivityForResult(intent, 100);
        }else if("Date".equals(selectedField.getUiType())){
            if("firstDate".equals(selectedField.getMproperty().getCode())){
                // Editing firstDate is refused before the picker opens when the setting is
                // "false".
                if("false".equals(settingInfo.getResult().getFirstDateModify())){
                    ViewUtils.showToastText("营销系统参数设置:首接日期不允许修改,请核实!",this);
                    return;
                }

            }

            DatePickerUtil.showDateWithCallback(this, getSupportFragmentManager(), new ItemSelectListener() {
                @Override
                public void onItemSelect(int position, Object object) {
                    String date= (String) object;
                    // The range check runs only for firstDate with a non-empty setting; days is
                    // the absolute day difference between the stored first date, or today if none,
                    // and the pick. With a 7-day range a pick 10 days away is rejected and one 5
                    // days away accepted; a date that fails to parse skips the check and is
                    // accepted.
                    if("firstDate".equals(selectedField.getMproperty().getCode())&&!TextUtils.isEmpty(settingInfo.getResult().getFirstDateModify())){
                        SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            Date old=TextUtils.isEmpty(firstDate)?new Date():df.parse(firstDate);
                            Date now=df.parse(date);
                            int days= new BigDecimal(DatePickerUtil.daysBetween(old,now)).abs().intValue();
                            LogUtils.warn("old:"+firstDate,"new:"+date+"days:"+days);
                            if("false".equals(settingInfo.getResult().getFirstDateModify())&&days>0){
                                ViewUtils.showToastText("营销系统参数设置:首接日期不允许修改,请核实!",ModifyActivity.this);
                                return;
                            }else if("true".equals(settingInfo.getResult().getFirstDateModify())&&settingInfo.getResult().getFirstDateModifyDayRange()>0&&days>settingInfo.getResult().getFirstDateModifyDayRange()){
                                ViewUtils.showToastText("营销系统参数设置:首接日期允许调整的幅度是"+settingInfo.getResult().getFirstDateModifyDayRange()+"天,请核实!",ModifyActivity.this);
                                return;
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    // The picked date text is stored as both display text and value.
                    valueText.setText(date);
                    selectedField.getAddInfo().setValueString(date);
                    selectedField.getAddInfo().setValue(date);
                }
            });
        }
    }


    /**
     * Region parts from the map result, sent together with the coordinates when locationChanged is
     * set.
     */
    private String province,city,district;
    /**
     * Set by any result carrying data that is not a sale opportunity or staff result; save sends
     * location fields only when it is true.
     */
    private boolean locationChanged = false;

    /**
     * Receives the photo chosen for the Image field: the first path becomes photoUrl, which the
     * save click uploads before saving, and is shown in the tapped row's imageView.
     */
    public CallbackListener callback = new CallbackListener() {
        @Override
        public void onResult(List<String> list) {
            photoUrl = list.get(0);
            BaseApplication.bind(imageView, list.get(0));
            super.onResult(list);
        }
    };

}
