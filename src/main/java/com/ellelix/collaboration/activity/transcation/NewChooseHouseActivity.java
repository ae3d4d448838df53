/*
 * Creates or edits one business document, chosen by classCode, as a list of typed fields shown in
 * a RecyclerView, plus optional child lines shown as ViewPager tabs. initView reads the intent and
 * builds the adapter and pickers. onViewReady then requests either a new document or an existing
 * one, and handler.onSuccess dispatches every response by its bean type: it fills itemBeans,
 * builds line views, appends line pages, or copies room, staff and customer details into matching
 * fields. A field click stores currentBean and valueTextView, and the dialog or activity result
 * later writes into that bean. save() gathers the main fields, live line records and deleted ones
 * into one JSON object for saveVO, and a CreateVOBean reply closes the screen.
 */
package com.ellelix.collaboration.activity.transcation;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.ui.listener.OnMyItemClickListener;
import app.base.ui.listener.ItemClickListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.BaiduMapActivity;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.activity.house.HouseDataActivity;
import com.ellelix.collaboration.activity.tools.CustomerChooseActivity;
import com.ellelix.collaboration.activity.user.ReviewActivity;
import com.ellelix.collaboration.activity.user.StaffQueryActivity;
import com.ellelix.collaboration.adapter.TabPagerAdapter;
import com.ellelix.collaboration.adapter.InitDataAdapter;
import com.ellelix.collaboration.adapter.InitDataAdapter2;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.BaseDataInfoBean;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.bean.CreateVOBean;
import com.ellelix.collaboration.bean.CustomerBean;
import com.ellelix.collaboration.bean.CustomerInfoBean;
import com.ellelix.collaboration.bean.DialogGroupBean;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.InitListDataBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.LineInfomationListBean;
import com.ellelix.collaboration.bean.RoomBean;
import com.ellelix.collaboration.bean.RoomInfoBean;
import com.ellelix.collaboration.bean.RowNumberResultBean;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.bean.SalesBean;
import com.ellelix.collaboration.bean.StaffBean;
import com.ellelix.collaboration.bean.StaffInfoBean;
import com.ellelix.collaboration.fragment.AttaFragment;
import com.ellelix.collaboration.fragment.user.ViewPagerItemFragment;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.DatePickerUtil;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.ReviewTabBuilder;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.weight.ExpandableDialog;
import com.ellelix.collaboration.weight.RoundProgressBar;
import com.ellelix.collaboration.weight.SearchListDialog;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ItemClickListener so InitDataAdapter reports field taps to onClick(View, int).
 */
public class NewChooseHouseActivity extends Base2Activity implements ItemClickListener{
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

    @BindView(R.id.listRecycler)
    RecyclerView listRecycler;
    @BindView(R.id.numberProgress)
    RoundProgressBar numberProgress;
    @BindView(R.id.numberCount)
    TextView numberCount;
    /**
     * Renders itemBeans, the same list instance this class mutates, and also supplies the discount
     * amount used by the SaleDiscountApply save path.
     */
    private InitDataAdapter adapter;

    /**
     * Taken from the intent in initView unless a classBean extra overrides it. It selects the
     * server class and many per-class branches below.
     */
    private String classCode;
    private String titleName;
    /**
     * Holds either "修改" or another value. Only "修改" leads to loadDetail and the modify branch of
     * save().
     */
    private String oprStatus;
    private String oid;
    /**
     * When present, it supplies classCode, titleName, oprStatus and oid instead of the separate
     * intent extras.
     */
    private InitDataBean.ClassBean classBean = null;

    /**
     * Rebuilt from scratch on every showProjectDialog call.
     */
    private List<DialogGroupBean> groupBeans = new ArrayList<>();
    private ExpandableDialog expandableDialog;
    private SearchListDialog chooseDialog;
    /**
     * Loading overlay. It is registered with the handler as its loading view, and is shown around
     * requests.
     */
    private View progressLinear;
    private View progressNumberLinear;

    /**
     * Key of the selected arrangingType option. onClick allows picking a house only when it is
     * "3", and picking or defaulting lottoType only when it is "2".
     */
    private String arrangingTypeValue="";
    /**
     * These six beans are captured only for RowNumber documents when the main data arrives.
     * changeRowNumber reads the first three, and the RowNumberResultBean branch writes the last
     * three. They stay null for other class codes.
     */
    private InitDataBean arrangingHousesBean;
    private InitDataBean arrangingTypeBean;
    private InitDataBean lottoTypeBean;
    private InitDataBean queuedBean;
    private InitDataBean actualNumberBean;
    private InitDataBean rowNumberFeesBean;

    /**
     * Visible main fields only. Hidden fields are filtered out on load, so save() neither
     * validates nor sends them.
     */
    private List<InitDataBean> itemBeans = new ArrayList<>();
    /**
     * The field last tapped. Dialog selections, project picks and onActivityResult all write their
     * result into this bean.
     */
    private InitDataBean currentBean;
    /**
     * Reassigned while line views are built and by each line response, so it points to whichever
     * line was touched last.
     */
    private InitListDataBean.AddInfoBean.LinesBean currentLine;
    private RoomBean room;//选中的房间
    private SaleOppoBean saleOpportunity;//选中的意向
    /**
     * Overwritten by setValueDialog while it builds options, then set to the chosen option on
     * selection.
     */
    private KeyValueBean selectedItem;//弹框选中项

    /**
     * The options currently shown in chooseDialog, in display order. The sales branch of onClick
     * and setValueDialog clear and refill it before each show.
     */
    private List<KeyValueBean> keyValueList;//弹框数据组
    private List<InitDataBean.MenumerationTypeBean.MenumerationLiteralListBean> menumerationLiterals;
    private List<BaseDataInfoBean.DataListBean> dataList;

    /**
     * Handles only the reply to the SaleDiscountApplyLine creation started by the save button for
     * SaleDiscountApply documents.
     */
    public Handler discountHandler =new BaseMessageHandler(){

        @Override
        public void onNetworkError(Message msg) {
            // The overlay is hidden on both outcomes so the screen does not stay blocked after a
            // failed request.
            progressLinear.setVisibility(View.GONE);
            ViewUtils.showToastResource(R.string.internet_error,NewChooseHouseActivity.this);
        }

        @Override
        public void onSuccess(Message msg) {
            progressLinear.setVisibility(View.GONE);
            if(msg.obj instanceof InitListDataBean){
                InitListDataBean tag=(InitListDataBean)msg.obj;
                tag.getResult();
                try{
                    // The raw reply JSON is parsed again so the line can be sent back as the
                    // server produced it. addInfo is removed because only the line's own
                    // properties belong in the save payload.
                    JSONObject resObj=new JSONObject(tag.json);
                    discountJson=resObj.getJSONObject("result");
                    discountJson.remove("addInfo");
                    LogUtils.warn("create_line_json",discountJson.toString());
                }catch (JSONException e){
                    e.printStackTrace();
                }
                // With lines null, save() skips the child-line loop and sends only discountJson
                // under saleDiscountApplyLine.
                lines=null;
                try {
                    save();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Set only by discountHandler. save() puts it into the saleDiscountApplyLine array for
     * SaleDiscountApply.
     */
    private JSONObject discountJson;

    /**
     * Sales staff of the current project, rebuilt by loadSales. The sales picker takes its options
     * from this list, and a selection is read back from it by position.
     */
    private List<SalesBean.SalesVO> salesList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_choose_house;
    }

    /**
     * Runs before onViewReady, so intent values and the adapter are ready before any request is
     * made.
     */
    @Override
    protected void initView() {
        classCode = getIntent().getStringExtra("classCode");
        titleName = getIntent().getStringExtra("titleName");
        oprStatus = getIntent().getStringExtra("oprStatus");
        oid = getIntent().getStringExtra("oid");
        classBean= (InitDataBean.ClassBean) getIntent().getSerializableExtra("classBean");
        // A classBean takes precedence: its oprStatus "2" becomes "修改", and any other value
        // becomes "新增".
        if(classBean!=null){
            classCode=classBean.getClassCode();
            titleName=classBean.getClassName();
            oprStatus="2".equals(classBean.getOprStatus())?"修改":"新增";
            oid=classBean.getOid();
        }
        progressLinear=findViewById(R.id.progressLinear);
        // The empty listener makes the overlay clickable, so taps while it is visible are consumed
        // instead of reaching the form beneath it.
        progressLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        progressNumberLinear = findViewById(R.id.progressNumberLinear);
        titleText.setText(titleName);
        titleRightlinear.setVisibility(View.VISIBLE);
        titleRight.setText("保存");

        // Auto-measure lets the vertical list size itself to all its rows inside the surrounding
        // NestedScrollView.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setSmoothScrollbarEnabled(true);
        listRecycler.setLayoutManager(layoutManager);
        // The adapter holds itemBeans itself, so later clear/add calls on that list only need a
        // notify to show.
        adapter = new InitDataAdapter(itemBeans,this);
        listRecycler.setAdapter(adapter);
        adapter.setItemClickListener(this);
        keyValueList=new ArrayList<>();
        chooseDialog = new SearchListDialog(this);
        // Handles a choice from the single-select dialog and applies it to currentBean, or to the
        // sales and saleGroup fields when the sales picker was shown.
        chooseDialog.setItemClickListener(new OnMyItemClickListener() {
            @Override
            public void onMyItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row id indexes keyValueList. Both option builders fill that list in the same
                // order as the source list, so index i maps back to entry i.
                selectedItem=keyValueList.get((int) id);
                // 选择业务员
                if("sales".equals(currentBean.getPropertyPath())){
                    SalesBean.SalesVO vo = salesList.get(position);
                    for(InitDataBean initDataBean:itemBeans){
                        if("sales".equals(initDataBean.getPropertyPath())){
                            initDataBean.getAddInfo().setValue(vo.getProjectStaff().getOid());
                            initDataBean.getAddInfo().setValueString(vo.getName());
                        }else if("saleGroup".equals(initDataBean.getPropertyPath())){
                            // With no parent group, the saleGroup field gets empty value and text.
                            initDataBean.getAddInfo().setValue(vo.getParent()==null?"":vo.getParent().getOid());
                            initDataBean.getAddInfo().setValueString(vo.getParent()==null?"":vo.getParent().getName());
                        }
                    }
                    adapter.notifyDataSetChanged();
                }else{
                    // The chosen arrangingType key is remembered because it later gates house and
                    // lottoType picking.
                    if ("arrangingType".equals(currentBean.getPropertyPath())) {//排号时，会用到，排号分类
                        LogUtils.warn(classCode,"arrangingType:"+selectedItem.getKey());
                        arrangingTypeValue = selectedItem.getKey();
                    }
                    // valueTextView is the row view captured by the last field tap, so the row
                    // shows the choice before any adapter refresh.
                    valueTextView.setText(selectedItem.getValue());
                    currentBean.getAddInfo().setValueString(selectedItem.getValue());
                    currentBean.getAddInfo().setValue(selectedItem.getKey());
                }
                // Changing either input of the row-number calculation asks the server again for
                // fees and counts.
                if("arrangingType".equals(currentBean.getPropertyPath())||"lottoType".equals(currentBean.getPropertyPath())){
                    changeRowNumber();
                }
            }
        });

        //项目选择
        expandableDialog = new ExpandableDialog(this, new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                // The project picker tags each child view with its KeyValueBean under
                // R.layout.menu_item_item. The key is the project oid.
                KeyValueBean tag = (KeyValueBean) v.getTag(R.layout.menu_item_item);
                currentBean.getAddInfo().setValue(tag.getKey());
                currentBean.getAddInfo().setValueString(tag.getValue());
                valueTextView.setText(tag.getValue());
                // Stored in preferences because loadSales, create, changeRowNumber and the project
                // argument of every request read the project oid from there.
                PrefsUtils.putStringPref(NewChooseHouseActivity.this, "projectoid", tag.getKey());
                PrefsUtils.putStringPref(NewChooseHouseActivity.this, "projectName", tag.getValue());
                expandableDialog.dismiss();
                // The sales list depends on the project, so it is rebuilt from the newly stored
                // oid.
                loadSales();
                ReviewTabBuilder.organizeItems(itemBeans,new HashMap<String, List<InitDataBean>>(),new ArrayList<String>(),NewChooseHouseActivity.this,handler,true);
                // Only RowNumber documents depend on the project for their row-number figures.
                if("RowNumber".equals(classCode)){
                    changeRowNumber();
                }
            }
        });
        // Fills salesList for the project already in preferences, before any tap can open the
        // sales picker.
        loadSales();
    }

    /**
     * Scans every company's projects. For each company it stops at the first project whose key
     * equals the stored projectoid and adds that project's sales, if any. For example, the same
     * project key under two companies adds both sales lists. With no match the list stays empty.
     */
    private void loadSales() {
        salesList = new ArrayList<>();
        for (CompanyBean saleCompanyBean : BaseApplication.saleCompanys) {
            if (saleCompanyBean.getProject() != null)
                for (KeyValueBean projectBean : saleCompanyBean.getProject()) {
                    if (projectBean.getKey().equals(PrefsUtils.getStringPref(this, "projectoid", ""))) {
                        if (projectBean.getSales() != null) {
                            salesList.addAll(projectBean.getSales());
                        }
                        break;
                    }
                }
        }
    }

    /**
     * "修改" loads an existing document by oid. Any other status asks the server to create a new
     * one.
     */
    @Override
    protected void onViewReady() {
        if ("修改".equals(oprStatus)) {
            loadDetail();
        } else {
            create();
        }
    }

    /**
     * Supplies the base activity with the same handler that receives every request in this class
     * except the discount line.
     */
    @Override
    public Handler bindHandler() {
        return handler;
    }

    /**
     * Starts empty and is replaced by the main-document reply. save() reads its raw json when
     * modifying, and its result oid and oprStatus when creating.
     */
    private InitListDataBean initListData=new InitListDataBean();
    /**
     * Child-line definitions from the main reply. addLineViews and save() both iterate them, and
     * discountHandler nulls them.
     */
    private List<InitListDataBean.AddInfoBean.LinesBean> lines;
    
    /**
     * Target bean for saveVO. Its reply reaches the CreateVOBean branch of the handler, which
     * closes the screen.
     */
    private CreateVOBean createVO=new CreateVOBean();

    /**
     * Callback from line pages. Action type 2 deletes a page, and other types are ignored here.
     */
    private ViewPagerItemFragment.ItemActionListener fragmentListener=new ViewPagerItemFragment.ItemActionListener() {
        @Override
        public void onItemAction(int type, InitListDataBean.AddInfoBean.LinesBean line, ViewPagerItemFragment fragment) {
            if(type==2){
                try{
                    // Pages and results of a line are appended together in the handler, so a
                    // page's index in fragmentsByLine is also its record's index in resultsByLine.
                    int index = fragmentsByLine.get(line).indexOf(fragment);
                    fragmentsByLine.get(line).remove(index);
                    // The removed record moves to deletedResultsByLine so save() can send it with
                    // oprStatus 3.
                    InitListDataBean.ResultBean deletedResult= resultsByLine.get(line).remove(index);
                    if(deletedResultsByLine.get(line)==null){
                        List<InitListDataBean.ResultBean> deletedResults=new ArrayList<>();
                        deletedResultsByLine.put(line,deletedResults);
                    }
                    deletedResultsByLine.get(line).add(deletedResult);

                    // The last label is dropped, not the one at index, so the remaining tabs stay
                    // numbered consecutively. For example, deleting the second of tabs "1","2","3"
                    // leaves "1","2".
                    String deletedTag=tagsByLine.get(line).remove(tagsByLine.get(line).size()-1);
                    LogUtils.warn("删除："+line.getmClassName(),deletedTag);
                    // With no pages left, the line's data area is hidden, as addLineViews does for
                    // a line with a total count of 0.
                    if(tagsByLine.get(line).size()==0){
                        progressViewByLine.get(line).setVisibility(View.GONE);
                    }
                    adapterByLine.get(line).notifyDataSetChanged();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    };
    
    /**
     * 创建新单据
     */
    private void create() {
        // Makes the handler drive the overlay for this request. The reply has no line object, so
        // it reaches the main-document branch.
        handler.setLoadingView(progressLinear);
        // The extra key is spelled "saleOpporunity" here and by callers, so both sides must keep
        // that spelling.
        saleOpportunity = (SaleOppoBean) getIntent().getSerializableExtra("saleOpporunity");
        room= (RoomBean) getIntent().getSerializableExtra("room");
        progressLinear.setVisibility(View.VISIBLE);
        JSONObject jsalesOrder =new JSONObject();
        JsonUtil.putString(jsalesOrder,"company", PrefsUtils.getStringPref(this,"companyId",""));
        JsonUtil.putString(jsalesOrder,"project", PrefsUtils.getStringPref(this,"projectoid",""));
        if(saleOpportunity!=null){
            // For ChooseHouse and RowNumber the customer field carries the opportunity oid. Every
            // other class gets the opportunity's customer oid.
            if("ChooseHouse".equals(classCode)||"RowNumber".equals(classCode)){
                JsonUtil.putString(jsalesOrder,"customer", saleOpportunity.getOid());
            }else{
                JsonUtil.putString(jsalesOrder,"customer", saleOpportunity.getCustomer$$oid());
            }
            JsonUtil.putString(jsalesOrder,"saleOpporunity", saleOpportunity.getOid());
        }
        if(room!=null){
            JsonUtil.putString(jsalesOrder,"room",room.getOid());
        }
        // For SaleRoomReserve, the logged-in staff oid and department from preferences preset who
        // is reserving.
        if("SaleRoomReserve".equals(classCode)){//看房预约申请
            JsonUtil.putString(jsalesOrder,"reserveMan",PrefsUtils.getStringPref(this,"staffOid",""));
            JsonUtil.putString(jsalesOrder,"reserveDepartment",PrefsUtils.getStringPref(this,"department",""));
        }
        ApiRequests.createVO(classCode,jsalesOrder,initListData,this,handler);
    }

    /**
     * These seven maps are keyed by the same LinesBean instances taken from lines. addLineViews
     * fills them together, and the handler, fragmentListener and save() look them up with those
     * keys.
     */
    private Map<InitListDataBean.AddInfoBean.LinesBean,List<Fragment>> fragmentsByLine=new HashMap();
    private Map<InitListDataBean.AddInfoBean.LinesBean,View> progressViewByLine=new HashMap();
    private Map<InitListDataBean.AddInfoBean.LinesBean,ViewPager> pagerByLine=new HashMap();
    /**
     * Created lazily on a line's first record reply. Its order matches fragmentsByLine for the
     * same line.
     */
    private Map<InitListDataBean.AddInfoBean.LinesBean,List<InitListDataBean.ResultBean>> resultsByLine=new HashMap();
    /**
     * Records removed through fragmentListener. save() sends them as deletions unless their status
     * was "1".
     */
    private Map<InitListDataBean.AddInfoBean.LinesBean,List<InitListDataBean.ResultBean>> deletedResultsByLine=new HashMap();
    /**
     * Tab labels shared by reference with the line's TabPagerAdapter, so appending a label and
     * notifying adds a tab.
     */
    private Map<InitListDataBean.AddInfoBean.LinesBean,List<String>> tagsByLine=new HashMap();//表头
    private Map<InitListDataBean.AddInfoBean.LinesBean,TabPagerAdapter> adapterByLine=new HashMap();
    /**
     * Set only for a line whose class code is Attachment.
     */
    private AttaFragment attaFragment=null;

    /**
     * 加载页面详情
     */
    private void loadDetail() {
        // The existing document is fetched by class code and oid. Its reply also lands in the
        // main-document branch.
        handler.setLoadingView(progressLinear);
        progressLinear.setVisibility(View.VISIBLE);
        ApiRequests.modifyVO(classCode,oid,initListData,this,handler);
    }

    /**
     * Only runs when the stored apiversion preference is at least 17. It reads arrangingTypeBean,
     * lottoTypeBean and arrangingHousesBean, so those must have been captured from a RowNumber
     * document first.
     */
    public void changeRowNumber() {
        if(PrefsUtils.getIntPref(this, "apiversion", 0)>=17){
            JSONArray jsonArray=new JSONArray();
            JSONObject rowNumberInfoObject=new JSONObject();
            JsonUtil.putString(rowNumberInfoObject,"company", PrefsUtils.getStringPref(this,"companyId",""));
            JsonUtil.putString(rowNumberInfoObject,"project", PrefsUtils.getStringPref(this,"projectoid",""));
            JsonUtil.putString(rowNumberInfoObject,"arrangingType",arrangingTypeBean.getAddInfo().getValue());
            JsonUtil.putString(rowNumberInfoObject,"lottoType",lottoTypeBean.getAddInfo().getValue());
            JsonUtil.putString(rowNumberInfoObject,"arrangingHouses",arrangingHousesBean.getAddInfo().getValue());

            jsonArray.put(rowNumberInfoObject);
            // The reply fills rowNumberResult and comes back as a RowNumberResultBean, which
            // writes the fees, actual number and queued fields.
            ApiRequests.invokeService(this, "queryRowNumberInfo", jsonArray, rowNumberResult, handler);
        }
    }

    private RowNumberResultBean rowNumberResult = new RowNumberResultBean();

    private RoomInfoBean roomInfo = new RoomInfoBean();

    /**
     * Builds one group per company, holding only projects with a non-empty key. Each kept project
     * is tagged with its company oid.
     */
    private void showProjectDialog() {
        groupBeans.clear();
        if (BaseApplication.saleCompanys != null) {
            for (CompanyBean bean : BaseApplication.saleCompanys) {
                DialogGroupBean gruopBean = new DialogGroupBean();
                gruopBean.setGroupName(bean.getName());
                List<KeyValueBean> projectBeans = new ArrayList<>();
                if (bean.getProject() != null)
                    for (KeyValueBean projectBean : bean.getProject()) {
                        if (!TextUtils.isEmpty(projectBean.getKey())) {
                            projectBean.tag = bean.getOid();
                            projectBeans.add(projectBean);
                        }
                    }
                gruopBean.setChilds(projectBeans);
                groupBeans.add(gruopBean);
            }
            // The dialog is shown before its groups are set. With saleCompanys null, only a toast
            // appears.
            expandableDialog.show();
            expandableDialog.setGroups(groupBeans);
        } else {
            ViewUtils.showToastText("公司项目数据为空!",NewChooseHouseActivity.this);
        }
    }


    /**
     * Central reply dispatcher. onSuccess checks msg.obj against each bean type in turn, so the
     * order of the instanceof tests decides which branch a subclass would reach.
     */
    private BaseMessageHandler handler=new BaseMessageHandler(){

        @Override
        public void onNetworkError(Message msg) {
            ViewUtils.showToastResource(R.string.internet_error,NewChooseHouseActivity.this);
        }

        @Override
        public void onSuccess(Message msg) {
            // A save reply raises the shared refresh flag in ViewUtils and closes the screen
            // without further checks.
            if(msg.obj instanceof CreateVOBean){
                ViewUtils.needRefresh=true;
                finish();
            }else if(msg.obj instanceof RowNumberResultBean){//排号金额
                // Writes server values into the three result fields. Only queuedBean's adapter is
                // notified, so the other two rows show their values when their adapter next
                // refreshes.
                RowNumberResultBean vo= (RowNumberResultBean) msg.obj;
                rowNumberFeesBean.getAddInfo().setValue(vo.getResult().getRowNumberFees());
                rowNumberFeesBean.getAddInfo().setValueString(vo.getResult().getRowNumberFees());
                actualNumberBean.getAddInfo().setValue(vo.getResult().getActualNumber());
                actualNumberBean.getAddInfo().setValueString(vo.getResult().getActualNumber());
                queuedBean.getAddInfo().setValue(vo.getResult().getQueued());
                queuedBean.getAddInfo().setValueString(vo.getResult().getQueued());
                queuedBean.getAdapter().notifyDataSetChanged();
            } else if(msg.obj instanceof LineInfomationListBean){
                LineInfomationListBean vo = (LineInfomationListBean)msg.obj;
                // An existing line record, requested page by page from addLineViews. The request
                // carries the line as its object.
                if(vo.object instanceof InitListDataBean.AddInfoBean.LinesBean){
                    currentLine= (InitListDataBean.AddInfoBean.LinesBean) vo.object;
                    // An empty page adds no tab, record or fragment, so the line's lists stay
                    // aligned.
                    if(vo.getResult().getDataList()==null||vo.getResult().getDataList().size()==0)return;
                    List<String> tabTags = tagsByLine.get(currentLine);
                    // The new label is one more than the current count. For example, with two tabs
                    // the new one is "3".
                    tabTags.add(tabTags.size()+1+"");
                    progressViewByLine.get(currentLine).setVisibility(View.VISIBLE);
                    List<InitDataBean> childrenItemBeans = vo.getResult().getDataList().get(0).getAddInfo().getInitData();
                    if(resultsByLine.get(currentLine)==null){
                        List<InitListDataBean.ResultBean> results=new ArrayList<>();
                        resultsByLine.put(currentLine,results);
                    }
                    InitListDataBean.ResultBean initListData = vo.getResult().getDataList().get(0);
                    try{
                        // The raw record minus addInfo is kept on the result so save() can send it
                        // back with edited values.
                        JSONObject jsonObject = new JSONObject(vo.json).getJSONObject("result").getJSONArray("dataList").getJSONObject(0);
                        jsonObject.remove("addInfo");
                        initListData.json=jsonObject.toString();
                        LogUtils.warn("modify_line_json", initListData.json);
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                    resultsByLine.get(currentLine).add(initListData);
                    // The page shows the record's own initData list, so edits in the page change
                    // that record directly.
                    fragmentsByLine.get(currentLine).add(new ViewPagerItemFragment(childrenItemBeans,NewChooseHouseActivity.this,currentLine,fragmentListener));
                    adapterByLine.get(currentLine).notifyDataSetChanged();
                    // Selects the page just added.
                    pagerByLine.get(currentLine).setCurrentItem(fragmentsByLine.get(currentLine).size()-1);
                }
            } else if (msg.obj instanceof InitListDataBean) {
                InitListDataBean vo = (InitListDataBean) msg.obj;
                // A new line record. The add icon and the SaleRoomReserveLine auto-create both
                // send the line as the object.
                if(vo.object instanceof InitListDataBean.AddInfoBean.LinesBean){
                    currentLine= (InitListDataBean.AddInfoBean.LinesBean) vo.object;
                    progressViewByLine.get(currentLine).setVisibility(View.VISIBLE);
                    List<String> tabTags = tagsByLine.get(currentLine);
                    tabTags.add(tabTags.size()+1+"");
                    List<InitDataBean> childrenItemBeans = vo.getResult().getAddInfo().getInitData();
                    if(resultsByLine.get(currentLine)==null){
                        List<InitListDataBean.ResultBean> results=new ArrayList<>();
                        resultsByLine.put(currentLine,results);
                    }
                    InitListDataBean.ResultBean initListData = vo.getResult();
                    try{
                        JSONObject jsonObject= new JSONObject(vo.json)
                                .getJSONObject("result");
                        jsonObject.remove("addInfo");
                        initListData.json=jsonObject.toString();
                        LogUtils.warn("create_line_json",initListData.json);
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                    resultsByLine.get(currentLine).add(initListData);
                    fragmentsByLine.get(currentLine).add(new ViewPagerItemFragment(childrenItemBeans,NewChooseHouseActivity.this,currentLine,fragmentListener));
                    adapterByLine.get(currentLine).notifyDataSetChanged();
                    pagerByLine.get(currentLine).setCurrentItem(fragmentsByLine.get(currentLine).size()-1);

                    // Waits 300 ms and scrolls the form to its end so the new page comes into
                    // view. The null check skips the scroll once the view has been unbound.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(nestedScrollView !=null){
                                nestedScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
                            }
                        }
                    }, 300);
                }else{
                    // The main document from create() or loadDetail(). It replaces initListData
                    // and refills itemBeans from scratch.
                    initListData = (InitListDataBean) msg.obj;
                    itemBeans.clear();
                    if(initListData.getResult().getAddInfo()!=null){
                        if(initListData.getResult().getAddInfo().getInitData()!=null){
                            for(InitDataBean initData: initListData.getResult().getAddInfo().getInitData()){
                                // RowNumber fields are captured before the hidden check, so a
                                // hidden field can still receive computed values.
                                if("RowNumber".equals(classCode)){//是排号
                                    if ("arrangingType".equals(initData.getPropertyPath())) {//排号时，会用到，排号分类
                                        arrangingTypeValue = initData.getAddInfo().getValue();
                                        arrangingTypeBean=initData;
                                    }
                                    if("lottoType".equals(initData.getPropertyPath())){//排号时，会用到，配售方式
                                        lottoTypeBean=initData;
                                    }
                                    if("arrangingHouses".equals(initData.getPropertyPath())){
                                        arrangingHousesBean=initData;
                                    }
                                    if("queued".equals(initData.getPropertyPath())){//排队人数
                                        queuedBean =initData;
                                    }
                                    if("actualNumber".equals(initData.getPropertyPath())){
                                        actualNumberBean=initData;
                                    }
                                    if("rowNumberFees".equals(initData.getPropertyPath())){
                                        rowNumberFeesBean=initData;
                                    }
                                }
                                //大类里隐藏的字段不允许显示
                                if(!initData.getAddInfo().isHidden()){
                                    itemBeans.add(initData);
                                }
                            }
                            //选项卡
                            ReviewTabBuilder.organizeItems(itemBeans,new HashMap<String, List<InitDataBean>>(),
                                    new ArrayList<String>(),NewChooseHouseActivity.this,handler,true);
                            adapter.notifyDataSetChanged();
                        }
                        lines = initListData.getResult().getAddInfo().getLines();
                        // SaleDiscountApply gets no line views. Its single line is created and
                        // sent by the save path instead.
                        if(lines!=null&&!"SaleDiscountApply".equals(classCode)){//子项卡
                            addLineViews(containerLinear);
                        }
                    }
                    // A preselected opportunity triggers a customer detail fetch. That reply fills
                    // contact and certificate fields in the CustomerInfoBean branch.
                    if(saleOpportunity!=null){
                        selectedOid =saleOpportunity.getOid();
                        JSONArray jsonArray=new JSONArray();
                        jsonArray.put("customer");
                        jsonArray.put(saleOpportunity.getCustomer$$oid());
                        ApiRequests.invokeService(NewChooseHouseActivity.this,"getDetailInfoByOid",jsonArray,customerInfo,handler);
                    }
                    // A preselected room triggers a room detail fetch. That reply fills the
                    // room-related fields.
                    if(room!=null){// 添加房间自动带入的数据
                        JSONArray jsonArray = new JSONArray();
                        jsonArray.put(room.getOid());
                        progressLinear.setVisibility(View.VISIBLE);
                        ApiRequests.invokeService(NewChooseHouseActivity.this, "getRoomInfosById", jsonArray, roomInfo, handler);
                    }
                }
            } else if(msg.obj instanceof RoomInfoBean){//房间信息带入数据
                // 房间信息
                roomInfo = (RoomInfoBean) msg.obj;
                // The room is replaced by the server's full record, so save() sends this record's
                // oid.
                room=roomInfo.getResult();
                //取父项卡或主项卡数据
                List<InitDataBean> parentItemsBeans = itemBeans;
                // When the tapped field belongs to a line page, the values go into that page's
                // record. The record is found by the page's index in fragmentsByLine, which
                // matches its index in resultsByLine.
                if(currentBean!=null&&(currentBean.getFragment()!=null||currentBean.getLineParent()!=null)){
                    parentItemsBeans = resultsByLine.get(currentBean.getLineParent()).get(fragmentsByLine.get(currentBean.getLineParent()).indexOf(currentBean.getFragment())).getAddInfo().getInitData();
                }
                for(InitDataBean initData: parentItemsBeans){
                    // Each field path maps to one room attribute. Quoted prices take the same room
                    // values as the base prices.
                    if("room$$building".equals(initData.getPropertyPath())){//楼栋
                        initData.getAddInfo().setValue(room.getBuilding());
                        initData.getAddInfo().setValueString(room.getBuilding());
                    }else if("room$$unitNo".equals(initData.getPropertyPath())){//单元
                        initData.getAddInfo().setValue(room.getUnitNo());
                        initData.getAddInfo().setValueString(room.getUnitNo());
                    }else if("room$$layerNo".equals(initData.getPropertyPath())){//楼层
                        initData.getAddInfo().setValue(room.getLayerNo());
                        initData.getAddInfo().setValueString(room.getLayerNo());
                    }else if("room$$roomStatus".equals(initData.getPropertyPath())){//房屋状态
                        initData.getAddInfo().setValue(room.getRoomStatusId());
                        initData.getAddInfo().setValueString(room.getRoomStatus());
                    }else if("room$$roomModel".equals(initData.getPropertyPath())){
                        initData.getAddInfo().setValue(room.getRoomModelOid());
                        initData.getAddInfo().setValueString(room.getRoomModel());
                    }else if("room$$buildArea".equals(initData.getPropertyPath())){//建筑面积
                        initData.getAddInfo().setValue(room.getBuildArea());
                        initData.getAddInfo().setValueString(room.getBuildArea());
                    }else if("room$$buildPrice".equals(initData.getPropertyPath())||"quotedBuildPrice".equals(initData.getPropertyPath()) ){//建筑单价
                        initData.getAddInfo().setValue(room.getBuildPrice());
                        initData.getAddInfo().setValueString(room.getBuildPrice());
                    }else if("room$$innerArea".equals(initData.getPropertyPath())){//套内面积
                        initData.getAddInfo().setValue(room.getInnerArea());
                        initData.getAddInfo().setValueString(room.getInnerArea());
                    }else if("room$$innerPrice".equals(initData.getPropertyPath())||"quotedInnerPrice".equals(initData.getPropertyPath())){//套内单价
                        initData.getAddInfo().setValue(room.getInnerPrice());
                        initData.getAddInfo().setValueString(room.getInnerPrice());
                    }else if("room$$amount".equals(initData.getPropertyPath())||"quotedTotalPrice".equals(initData.getPropertyPath())){//房源总价
                        initData.getAddInfo().setValue(room.getAmount());
                        initData.getAddInfo().setValueString(room.getAmount());
                    }else if("room".equals(initData.getPropertyPath())){//房间
                        initData.getAddInfo().setValue(room.getOid());
                        initData.getAddInfo().setValueString(room.getName());
                    }else if("discountRate".equals(initData.getPropertyPath())){//折扣率
                        // A new room resets discounts: a rate of 100, an amount of 0, and
                        // discounted prices equal to the room's list prices.
                        initData.getAddInfo().setValue("100");
                        initData.getAddInfo().setValueString("100");
                    }else if("discountAmount".equals(initData.getPropertyPath())){
                        initData.getAddInfo().setValue("0");
                        initData.getAddInfo().setValueString("0");
                    }else if("discountedTotalPrice".equals(initData.getPropertyPath())){//折后总价
                        initData.getAddInfo().setValue(room.getAmount());
                        initData.getAddInfo().setValueString(room.getAmount());
                    }else if("discountedInnerPrice".equals(initData.getPropertyPath())){//折后套内单价
                        initData.getAddInfo().setValue(room.getInnerPrice());
                        initData.getAddInfo().setValueString(room.getInnerPrice());
                    }else if("discountedBuildPrice".equals(initData.getPropertyPath())){//折后建筑单价
                        initData.getAddInfo().setValue(room.getBuildPrice());
                        initData.getAddInfo().setValueString(room.getBuildPrice());
                    }
                }
                // A line page refreshes its own adapter, and the main list is notified otherwise.
                if(currentBean!=null&&(currentBean.getFragment()!=null||currentBean.getLineParent()!=null)){
                    ((ViewPagerItemFragment) currentBean.getFragment()).refreshAdapter();
                }else{
                    adapter.notifyDataSetChanged();
                }
            } else if(msg.obj instanceof StaffInfoBean){//员工信息带入数据
                // Reply to the staff detail request made after a staff pick. It fills the
                // reserving person and department.
                staffInfo = (StaffInfoBean) msg.obj;
                StaffBean staffBean=staffInfo.getResult();
                //取父项卡或主项卡数据
                List<InitDataBean> parentItemsBeans = itemBeans;
                if(currentBean!=null&&(currentBean.getFragment()!=null||currentBean.getLineParent()!=null)){
                    // Uses the same page-to-record index lookup as the room branch.
                    parentItemsBeans = resultsByLine.get(currentBean.getLineParent()).get(fragmentsByLine.get(currentBean.getLineParent()).indexOf(currentBean.getFragment())).getAddInfo().getInitData();
                }
                for(InitDataBean initData: parentItemsBeans){
                    if("reserveMan".equals(initData.getPropertyPath())){//预约人
                        initData.getAddInfo().setValue(staffBean.getOid());
                        initData.getAddInfo().setValueString(staffBean.getName());
                    }else if("reserveDepartment".equals(initData.getPropertyPath())){//预约部门
                        initData.getAddInfo().setValue(staffBean.getDeptOid());
                        initData.getAddInfo().setValueString(staffBean.getDepartment());
                    }
                }
                if(currentBean!=null&&(currentBean.getFragment()!=null||currentBean.getLineParent()!=null)){
                    ((ViewPagerItemFragment) currentBean.getFragment()).refreshAdapter();
                }else{
                    adapter.notifyDataSetChanged();
                }
            }else if(msg.obj instanceof CustomerInfoBean){//客户信息带入数据
                customerInfo = (CustomerInfoBean) msg.obj;
                // The name and phone fields are filled from saleOpportunity, so this branch
                // expects the opportunity that triggered the fetch to still be set.
                CustomerBean c=customerInfo.getResult();
                //取父项卡或主项卡数据
                List<InitDataBean> parentItemsBeans = itemBeans;
                if(currentBean!=null&&(currentBean.getFragment()!=null||currentBean.getLineParent()!=null)){
                    parentItemsBeans = resultsByLine.get(currentBean.getLineParent()).get(fragmentsByLine.get(currentBean.getLineParent()).indexOf(currentBean.getFragment())).getAddInfo().getInitData();
                }
                for(InitDataBean initData: parentItemsBeans){
                    if("contactNumber".equals(initData.getPropertyPath())){//联系电话
                        initData.getAddInfo().setValue(c.getOfficeTel());
                        initData.getAddInfo().setValueString(c.getOfficeTel());
                    }else if("certificateType".equals(initData.getPropertyPath())){//证件类型
                        initData.getAddInfo().setValue(c.getCertificateType());
                        initData.getAddInfo().setValueString(c.getCertificateTypeName());
                    }else if("idNumber".equals(initData.getPropertyPath())){//证件号码
                        initData.getAddInfo().setValue(c.getCertificateId());
                        initData.getAddInfo().setValueString(c.getCertificateId());
                    }else if("certificateAddress".equals(initData.getPropertyPath())){//证件地址
                        initData.getAddInfo().setValue(c.getCertificateAddress());
                        initData.getAddInfo().setValueString(c.getCertificateAddress());
                    }else if("customer$$customer$$name".equals(initData.getPropertyPath())||"saleOpporunity$$customer$$name".equals(initData.getPropertyPath())){//客户姓名
                        initData.getAddInfo().setValue(saleOpportunity.getOid());
                        initData.getAddInfo().setValueString(saleOpportunity.getCustomer());
                    }else if("customer$$customer$$officeTel".equals(initData.getPropertyPath())||"saleOpporunity$$customer$$officeTel".equals(initData.getPropertyPath())){//联系电话
                        initData.getAddInfo().setValue(saleOpportunity.getCustomer$$officeTel());
                        initData.getAddInfo().setValueString(saleOpportunity.getCustomer$$officeTel());
                    }
                }
                if(currentBean!=null&&(currentBean.getFragment()!=null||currentBean.getLineParent()!=null)){
                    ((ViewPagerItemFragment) currentBean.getFragment()).refreshAdapter();
                }else{
                    adapter.notifyDataSetChanged();
                }
            }else if(msg.obj instanceof BaseDataInfoBean){
                // Reply carrying option data for one field, with the field itself as the object.
                // setValue stores the reply on the field, and setValueDialog later builds its
                // options from it.
                BaseDataInfoBean tag = (BaseDataInfoBean) msg.obj;
                if(tag.object instanceof InitDataBean){
                    InitDataBean currentBean = (InitDataBean) tag.object;
                    currentBean.setValue(tag);
                    // A nullable field gets an empty first option so it can be cleared, and is not
                    // given a default value.
                    if (currentBean.getMproperty().isNullity()) {
                        tag.getResult().getDataList().add(0,new BaseDataInfoBean.DataListBean());
                        return;
                    }
                    if ("RadioButton".equals(currentBean.getUiType())) {//单选框
                        dataList = tag.getResult().getDataList();
                        // An empty RadioButton field defaults to the first option. A RowNumber
                        // lottoType field is left empty unless arrangingTypeValue is "2".
                        if (dataList != null && dataList.size() > 0 && TextUtils.isEmpty(currentBean.getAddInfo().getValue())) {
                            if("RowNumber".equals(classCode)&&"lottoType".equals(currentBean.getPropertyPath())&&!"2".equals(arrangingTypeValue)){
                                return;
                            }
                            currentBean.getAddInfo().setValueString(dataList.get(0).getName());
                            currentBean.getAddInfo().setValue(dataList.get(0).getOid());
                            // The row is looked up in itemBeans, and only that row is redrawn.
                            int pos = itemBeans.indexOf(currentBean);
                            adapter.notifyItemChanged(pos);
                        }
                    }
                }
            }
        }
    };

    private StaffInfoBean staffInfo = new StaffInfoBean();
    private CustomerInfoBean customerInfo=new CustomerInfoBean();
    private String selectedOid;
    /**
     * Every picker is started with request code 100, so the result is identified by its extras and
     * by result code 121. The checks run in a fixed order, and an address extra is applied
     * independently after them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ((data != null)) {
            if(data.getSerializableExtra("staff")!=null){//选择员工
                StaffBean staffBean= (StaffBean) data.getSerializableExtra("staff");
                // The staff pick sets the field at once. A detail fetch then fills the related
                // department field through the StaffInfoBean branch.
                currentBean.getAddInfo().setValue(staffBean.getOid());
                currentBean.getAddInfo().setValueString(staffBean.getName());

                JSONArray jsonArray=new JSONArray();
                jsonArray.put("staff");
                jsonArray.put(staffBean.getOid());
                ApiRequests.invokeService(NewChooseHouseActivity.this,"getDetailInfoByOid",jsonArray,staffInfo,handler);
            }else if(resultCode == 121){//选择客户
                // 客户意向
                saleOpportunity = (SaleOppoBean) data.getSerializableExtra("saleOpporunity");
                if(saleOpportunity!=null){
                    saleOpportunity.getOid();
                    // Only main-form fields are updated here. Line pages are not searched.
                    for(InitDataBean initData:itemBeans){
                        if("customer$$customer$$name".equals(initData.getPropertyPath())||"saleOpporunity$$customer$$name".equals(initData.getPropertyPath())){//客户姓名
                            initData.getAddInfo().setValue(saleOpportunity.getOid());
                            initData.getAddInfo().setValueString(saleOpportunity.getCustomer());
                        }else if("customer$$customer$$officeTel".equals(initData.getPropertyPath())||"saleOpporunity$$customer$$officeTel".equals(initData.getPropertyPath())){//联系电话
                            initData.getAddInfo().setValue(saleOpportunity.getCustomer$$officeTel());
                            initData.getAddInfo().setValueString(saleOpportunity.getCustomer$$officeTel());
                        }else if("customer$$sales".equals(initData.getPropertyPath())||"saleOpporunity$$sales".equals(initData.getPropertyPath())){//业务员
                            initData.getAddInfo().setValue(saleOpportunity.getSales$$oid());
                            initData.getAddInfo().setValueString(saleOpportunity.getSales());
                        }else if("customer$$saleGroup".equals(initData.getPropertyPath())||"saleOpporunity$$saleGroup".equals(initData.getPropertyPath())){//业务组
                            // The sale group oid comes from the opportunity's value object and is
                            // empty when it has none.
                            initData.getAddInfo().setValue(saleOpportunity.getAddInfo().getValueObject().getSaleGroup()!=null?saleOpportunity.getAddInfo().getValueObject().getSaleGroup().getOid():"");
                            initData.getAddInfo().setValueString(saleOpportunity.getSaleGroup());
                        }
                    }
                    adapter.notifyDataSetChanged();
                    JSONArray jsonArray=new JSONArray();
                    jsonArray.put("customer");
                    jsonArray.put(saleOpportunity.getCustomer$$oid());
                    ApiRequests.invokeService(NewChooseHouseActivity.this,"getDetailInfoByOid",jsonArray,customerInfo,handler);
                }
            }else if (data.getSerializableExtra("data") != null) {//选中房子
                // A house pick replaces room. save() sends its oid when the document is not
                // RowNumber.
                room=(RoomBean) data.getSerializableExtra("data");
                // 拿到房间Oid
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(room.getOid());
                valueTextView.setText(room.getName());
                currentBean.getAddInfo().setValue(room.getOid());
                currentBean.getAddInfo().setValueString(room.getName());
                // For a RowNumber house field, the chosen house feeds the row-number calculation.
                if("arrangingHouses".equals(currentBean.getPropertyPath())){
                    changeRowNumber();
                }
                progressLinear.setVisibility(View.VISIBLE);
                // Room details fill the related price and area fields when the RoomInfoBean reply
                // arrives.
                ApiRequests.invokeService(NewChooseHouseActivity.this, "getRoomInfosById", jsonArray, roomInfo, handler);
            }
            // The map picker returns an address, which becomes both the value and the text of the
            // tapped field.
            String address = data.getStringExtra("address");
            if (!TextUtils.isEmpty(address)) {
                valueTextView.setText(address);
                currentBean.getAddInfo().setValueString(address);
                currentBean.getAddInfo().setValue(address);
            }
        }
    }


    /**
     * Called by the adapter for a field tap. The row carries its bean and views as tags, and they
     * are kept so the chosen value can be written back later.
     */
    @Override
    public void onClick(View v, int p) {
        ViewUtils.hideKeyboard(v,this);
        currentBean=(InitDataBean)v.getTag(R.layout.customer_add_item);
        valueTextView=(TextView)v.getTag(R.id.valueTv);
        TextView valueEt=(TextView)v.getTag(R.id.valueEt);
        ImageView valueIv=(ImageView)v.getTag(R.id.imageIv);
        LogUtils.warn("点击的是"+currentBean.getMproperty().getName(),"类型"+currentBean.getUiType()+"--"+(int)currentBean.getMuicomponentTypeCon());
        // Fields whose name contains "区域" and image fields are not editable by tap.
        if(currentBean.getMproperty().getName().contains("区域")||"Image".equals(currentBean.getUiType())){
            return;
        }
        if ("RadioButton".equals(currentBean.getUiType())) {//单选框
            if ("room".equals(currentBean.getPropertyPath())||"arrangingHouses".equals(currentBean.getPropertyPath())) {//单选房源
                // RowNumber documents allow a house choice only when arrangingTypeValue is "3".
                if("RowNumber".equals(classCode)&&!"3".equals(arrangingTypeValue)){
                    ViewUtils.showToastText("排号分类非房屋排号，不可选择房屋！",NewChooseHouseActivity.this);
                    return;
                } else {
                    Intent intent = new Intent(NewChooseHouseActivity.this, HouseDataActivity.class);
                    intent.putExtra("choosetype", "single");
                    NewChooseHouseActivity.this.startActivityForResult(intent, 100);
                }
            }else if("customer$$customer$$name".equals(currentBean.getPropertyPath())||"saleOpporunity$$customer$$name".equals(currentBean.getPropertyPath())){//选择客户
                Intent intent = new Intent(NewChooseHouseActivity.this, CustomerChooseActivity.class);
                intent.putExtra("type", "single");
                startActivityForResult(intent, 100);
            } else if("项目".equals(currentBean.getMproperty().getName())){//选择项目
                this.showProjectDialog();
            }else if("reserveMan".equals(currentBean.getPropertyPath())){//选择预约人
                Intent intent = new Intent(NewChooseHouseActivity.this, StaffQueryActivity.class);
                intent.putExtra("company", PrefsUtils.getStringPref(NewChooseHouseActivity.this,"companyId",""));
                // The company from preferences and a fixed struId value are passed to the staff
                // search.
                intent.putExtra("struId", "0082100I");
                intent.putExtra("type", "single");
                startActivityForResult(intent, 100);
            } else if("业务员".equals(currentBean.getMproperty().getName())||"业务员".equals(currentBean.getLabel())){//选择业务员
                keyValueList.clear();
                if(salesList!=null&&salesList.size()>0){
                    for(int i=0;i<salesList.size();i++){
                        BaseVO group=salesList.get(i).getParent();
                        KeyValueBean keyValueBean = new KeyValueBean();
                        keyValueBean.setKey(salesList.get(i).getProjectStaff().getOid());
                        keyValueBean.setValue((group!=null?group.getName():"")+"\t\t"+salesList.get(i).getName());
                        // The full sales entry rides on the option.
                        keyValueBean.dataValue=salesList.get(i);
                        keyValueList.add(keyValueBean);
                        chooseDialog.showKeyValueItems(keyValueList);
                    }
                }
            } else {
                // The same arrangingTypeValue "2" gate as the default-selection branch applies to
                // manual lottoType picks.
                if("RowNumber".equals(classCode)&&"lottoType".equals(currentBean.getPropertyPath())&&!"2".equals(arrangingTypeValue)){
                    ViewUtils.showToastText("排号分类非分类排号，不可选择房屋！",NewChooseHouseActivity.this);
                    return;
                }
                // Options are built from whatever the field's value holds, either an enumeration
                // or base data. Any other value leaves the list empty.
                setValueDialog(currentBean.getValue());//获取单选数据
                chooseDialog.showKeyValueItems(keyValueList);
            }
        } else if (!"CheckBox".equals(currentBean.getUiType())&&!"CheckBoxList".equals(currentBean.getUiType())&&!"File".equals(currentBean.getUiType())) {
            if ("Date".equals(currentBean.getUiType())) {//时间选择框
                // The picker's listener writes the chosen date into the row view and the bean.
                DatePickerUtil.showDatePickerWithDate(this, getSupportFragmentManager(),new InitDataAdapter2.DateSelectListener(valueTextView,currentBean));
            } else if("Map".equals(currentBean.getUiType())){
                Intent intent = new Intent(this, BaiduMapActivity.class);
                intent.putExtra("address",currentBean.getAddInfo().getValueString());
                startActivityForResult(intent, 100);
            }
        }
    }

    /**
     * Bound through the view binder's debounced listeners. The left container closes the screen
     * and the right one saves.
     */
    @OnClick({R.id.title_leftlinear,R.id.title_rightlinear})
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.title_leftlinear://返回
                finish();
                break;
            case R.id.title_rightlinear://保存
                // Shared pending flags in ViewUtils are raised before the save request.
                ViewUtils.submitPending=true;
                ViewUtils.savePending=true;
                ViewUtils.hideKeyboard(view,NewChooseHouseActivity.this);
                // SaleDiscountApply first creates one line with manual method "3", a rate of "0"
                // and the amount from the adapter. discountHandler then calls save() with that
                // line.
                if("SaleDiscountApply".equals(classCode)){
                    JSONObject object = new JSONObject();
                    JsonUtil.putString(object,"discountRate","0");
                    JsonUtil.putValue(object,"index",0);
                    JsonUtil.putString(object,"discountMethod","3");
                    JsonUtil.putString(object,"parameterValueDisplayName","手工计算");
                    JsonUtil.putString(object,"discountAmount",adapter.getDiscountAmount());
                    progressLinear.setVisibility(View.VISIBLE);
                    ApiRequests.createVO("SaleDiscountApplyLine",object,new InitListDataBean(),NewChooseHouseActivity.this,discountHandler);
                }else{
                    try {
                        save();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }


    /**
     * 保存单据
     */
    private void save() throws Exception {
        // The modify path starts from the loaded document JSON without addInfo. The create path
        // starts from the new document's oid and status. Both paths then add the main fields and
        // the lines.
        JSONObject object=null;
        if("修改".equals(oprStatus)){//修改
            try {
                JSONObject resObj=new JSONObject(initListData.json);
                object=resObj.getJSONObject("result");
                object.remove("addInfo");
                LogUtils.warn("modify",object.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // SaleRoomReserve documents never get room, customer or opportunity fields from this
            // screen's selections.
            if(!"SaleRoomReserve".equals(classCode)){
                // RowNumber documents do not send a room on modify.
                if(room!=null&&!"RowNumber".equals(classCode)){//房间不为空
                    JsonUtil.putString(object,"room",room.getOid());
                }
                if(saleOpportunity!=null){
                    if("ChooseHouse".equals(classCode)||"RowNumber".equals(classCode)||"SaleDiscountApply".equals(classCode)){
                        JsonUtil.putString(object,"customer", saleOpportunity.getOid());
                    }else{
                        JsonUtil.putString(object,"customer", saleOpportunity.getCustomer$$oid());
                    }
                    JsonUtil.putString(object,"saleOpporunity",saleOpportunity.getOid());
                }
            }
            // oprStatus 2 is written on every modify, overwriting whatever the loaded JSON had.
            JsonUtil.putValue(object,"oprStatus", 2);
        }else{//新增
            object=new JSONObject();
            JsonUtil.putString(object,"oid", initListData.getResult().getOid());//主键
            JsonUtil.putString(object,"oprStatus", initListData.getResult().getOprStatus());
            if(!"SaleRoomReserve".equals(classCode)){
                JsonUtil.putValue(object,"bookingStatus",2);
                if(room==null&&!"修改".equals(oprStatus)&&!"RowNumber".equals(classCode)){
                    ViewUtils.showToastText("房号不可为空！",NewChooseHouseActivity.this);
                    return;
                }
                if(saleOpportunity==null&&!"修改".equals(oprStatus)){
                    ViewUtils.showToastText("客户不可为空！",NewChooseHouseActivity.this);
                    return;
                }
                if("ChooseHouse".equals(classCode)||"RowNumber".equals(classCode)||"SaleDiscountApply".equals(classCode)){
                    JsonUtil.putString(object,"customer", saleOpportunity.getOid());
                }else{
                    JsonUtil.putString(object,"customer", saleOpportunity.getCustomer$$oid());
                }
                JsonUtil.putString(object,"saleOpporunity",saleOpportunity.getOid());
            }
        }
        //主项卡数据设置
        for(InitDataBean initDataBean: itemBeans){
            // The first required field with empty text stops the whole save with a toast naming
            // its tab and field. Fields before it have already been written, but nothing is sent.
            if(!initDataBean.getMproperty().isNullity()&&TextUtils.isEmpty(initDataBean.getAddInfo().getValueString())){
                ViewUtils.showToastText(initDataBean.getAddInfo().getTab()+"中的'"+initDataBean.getMproperty().getName()+"'字段不可空!",NewChooseHouseActivity.this);
                return;
            }
            // The value, not the display text, is stored under the property's code.
            JsonUtil.putString(object,initDataBean.getMproperty().getCode(),initDataBean.getAddInfo().getValue());
        }
        //子项卡数据设置
        if(lines!=null&&lines.size()>0){
            // Each line gets one array. It holds live records, with oprStatus forced to 2 unless
            // it is "1", followed by deleted records marked 3. For example, two live records and
            // one deleted record give an array of three.
            for(InitListDataBean.AddInfoBean.LinesBean l:lines){
                JSONArray lineValues=new JSONArray();
                List<InitListDataBean.ResultBean> results = resultsByLine.get(l);
                if(results!=null&&results.size()>0){
                    for(InitListDataBean.ResultBean r:results){
                        try {
                            JSONObject lineValueJson = new JSONObject(r.json);
                            // JSONObject.get throws when oprStatus is absent. The catch then drops
                            // that record from the array, and the save continues.
                            if(!"1".equals(lineValueJson.get("oprStatus")+"")){
                                lineValueJson.put("oprStatus",2);
                            }
                            // A line record with an empty required field ends the save without
                            // sending anything.
                            if(!setValue(lineValueJson, r.getAddInfo().getInitData())){
                                return;
                            }
                            lineValues.put(lineValueJson);
                            LogUtils.warn("---json", lineValueJson.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                List<InitListDataBean.ResultBean> deletedResults = deletedResultsByLine.get(l);
                if(deletedResults!=null&&deletedResults.size()>0){
                    for(InitListDataBean.ResultBean r:deletedResults){
                        // A deleted record whose status was "1" is left out entirely rather than
                        // sent as a deletion.
                        if(!"1".equals(r.getOprStatus())){
                            try {
                                JSONObject lineValueJson = new JSONObject(r.json);
                                lineValueJson.put("oprStatus",3);
                                LogUtils.warn("delete---json", lineValueJson.toString());
                                lineValues.put(lineValueJson);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // The array is stored under the line's property name even when it is empty.
                JsonUtil.putArray(object,l.getProperty(),lineValues);
            }
        }
        // The discount line built by discountHandler is the only line sent for SaleDiscountApply.
        if("SaleDiscountApply".equals(classCode)){//折扣申请
            JSONArray lineValues=new JSONArray();
            lineValues.put(discountJson);
            JsonUtil.putArray(object,"saleDiscountApplyLine",lineValues);
        }
        LogUtils.warn("info",object.toString());
        progressLinear.setVisibility(View.VISIBLE);
        // The reply fills createVO and reaches the CreateVOBean branch, which closes the screen.
        ApiRequests.saveVO(classCode,object,createVO,NewChooseHouseActivity.this,handler);
    }

    /**
     * Copies each item's value into a line's JSON under its property code. The first empty
     * non-nullable item shows a toast and ends the copy with false, so later fields are not
     * written. A null list writes nothing.
     */
    public boolean setValue(JSONObject jsonValue, List<InitDataBean> itemBeans) {
        // A null list counts as valid, so such a record is sent with only its original properties.
        if (itemBeans == null) {
            return true;
        }
        for(InitDataBean initDataBean: itemBeans){
            if(!initDataBean.getMproperty().isNullity()&&TextUtils.isEmpty(initDataBean.getAddInfo().getValueString())){
                ViewUtils.showToastText(initDataBean.getAddInfo().getTab()+"中的'"+initDataBean.getMproperty().getName()+"'字段不可空!",NewChooseHouseActivity.this);
                return false;
            }
            JsonUtil.putString(jsonValue,initDataBean.getMproperty().getCode(),initDataBean.getAddInfo().getValue());
        }
        return true;
    }

    //动态添加页面项卡
    int[] layoutIds={R.layout.title_viewpager_item, R.layout.title_viewpager_item1,R.layout.title_viewpager_item2,
            R.layout.title_viewpager_item3,R.layout.title_viewpager_item4,R.layout.title_viewpager_item5,
            R.layout.title_viewpager_item6,R.layout.title_viewpager_item7,R.layout.title_viewpager_item8,
            R.layout.title_viewpager_item9};
    /**
     * Layouts and ids for line blocks. The arrays hold ten parallel entries each, and addLineViews
     * picks entry n for the n-th visible line.
     */
    int[] addIconIds={R.id.addIv,R.id.addIv1,R.id.addIv2,R.id.addIv3,R.id.addIv4,
            R.id.addIv5,R.id.addIv6,R.id.addIv7,R.id.addIv8,R.id.addIv9};
    int[] titleIds = {R.id.titleItem, R.id.titleItem1, R.id.titleItem2,
            R.id.titleItem3, R.id.titleItem4,R.id.titleItem5,R.id.titleItem6,R.id.titleItem7,
            R.id.titleItem8, R.id.titleItem9};
    int[] tabLayoutIds = {R.id.tabLayoutItem, R.id.tabLayoutItem1, R.id.tabLayoutItem2,
            R.id.tabLayoutItem3, R.id.tabLayoutItem4,R.id.tabLayoutItem5,R.id.tabLayoutItem6,R.id.tabLayoutItem7,
            R.id.tabLayoutItem8, R.id.tabLayoutItem9};
    int[] viewPagerIds = {R.id.viewPagerItem, R.id.viewPagerItem1, R.id.viewPagerItem2,
            R.id.viewPagerItem3, R.id.viewPagerItem4,R.id.viewPagerItem5,R.id.viewPagerItem6,R.id.viewPagerItem7,
            R.id.viewPagerItem8, R.id.viewPagerItem9};

    /**
     * For each visible line, in comparator order, it inflates a block of title, tabs, pager and
     * add icon. It then requests the line's existing records and registers the block in the
     * per-line maps. Fragments and tab labels start empty and grow as handler replies arrive.
     */
    private void addLineViews(ViewGroup containerLinear) {
        LogUtils.warn("lines数量：",lines.size()+"");
        if (lines.size()>0) {
            // Sorts lines in place, so save() also walks them in this order.
            Collections.sort(lines, new ReviewActivity.LineComparator());
            // Counts only visible lines, so hidden lines do not use up a layout slot.
            int index=0;
            for(int i=0;i<lines.size();i++){//子项卡
                currentLine=lines.get(i);
                if(!currentLine.isHidden()){
                    List<Fragment> fragments=new ArrayList<>();
                    final View tabLayoutView= LayoutInflater.from(this).inflate(layoutIds[index],containerLinear,false);
                    TextView titleItem=(TextView)tabLayoutView.findViewById(titleIds[index]);
                    ImageView addIv=(ImageView)tabLayoutView.findViewById(addIconIds[index]);
                    addIv.setVisibility(View.VISIBLE);
                    // The add icon carries its line, so its click handler knows which line to
                    // extend even after currentLine has moved on.
                    addIv.setTag(R.string.data_empty,currentLine);
                    TabLayout tabLayout=(TabLayout)tabLayoutView.findViewById(tabLayoutIds[index]);
                    final ViewPager pager =(ViewPager)tabLayoutView.findViewById(viewPagerIds[index]);
                    final View progressView =tabLayoutView.findViewById(R.id.dataLinear);
                    tabLayoutView.findViewById(R.id.empty).setVisibility(View.GONE);

                    final List<String> tabTags=new ArrayList<>();
                    // A line with no records starts with its data area hidden. The first added
                    // record shows it.
                    if(currentLine.getTotalCount()==0){
                        progressView.setVisibility(View.GONE);
                    }else{
                        progressView.setVisibility(View.VISIBLE);
                    }
                    // An attachment line is one AttaFragment under tab "1", with the paging
                    // controls hidden. Its parent oid defaults to the main document's oid.
                    if("Attachment".equals(currentLine.getMClassCode())){//附件
                        tabLayoutView.findViewById(R.id.pageLinear).setVisibility(View.GONE);
                        tabTags.add("1");
                        String parentOid =currentLine.getParent()==null? initListData.getResult().getOid(): currentLine.getParent();
                        attaFragment = new AttaFragment(currentLine.getMClassCode(), parentOid,currentLine.getTotalCount());
                        fragments.add(attaFragment);
                    }else{//非附件
                        // One request per existing record, with j passed as the page number. For
                        // example, a total count of 3 sends pages 1, 2 and 3, and each non-empty
                        // reply adds a tab.
                        for(int j=1;j<=currentLine.getTotalCount();j++){
                            LineInfomationListBean initListBean=new LineInfomationListBean();
                            initListBean.object=currentLine;
                            String classCode = currentLine.getMClassCode();
                            JSONObject queryObject=new JSONObject();
                            JsonUtil.putString(queryObject,"parent",currentLine.getParent());
                            ApiRequests.findFirstPageByCond(NewChooseHouseActivity.this, classCode,j, queryObject,
                                    initListBean, handler);
                        }
                    }
                        // The adapter holds tabTags and fragments by reference. Handler code
                        // appends to those lists and calls notify, which is how tabs appear later.
                        final TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), tabTags, fragments);
                        pager.setAdapter(adapter);
                        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
                        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                        tabLayout.setTabsFromPagerAdapter(adapter);
                        tabLayout.setupWithViewPager(pager);
                        titleItem.setText(currentLine.getTab()!=null?currentLine.getTab():currentLine.getmClassName());

                        View firstPage=tabLayoutView.findViewById(R.id.firstPage);
                        // The pager and tab layout are attached as tags so the shared click logic
                        // can find them from the tapped view.
                        firstPage.setTag(R.id.firstPage,pager);
                        firstPage.setTag(R.layout.activity_review,tabLayout);
                        firstPage .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ViewPager pager=(ViewPager) v.getTag(R.id.firstPage);
                                TabLayout tabLayout=(TabLayout) v.getTag(R.layout.activity_review);
                                pager.setCurrentItem(0);
                                tabLayout.setScrollPosition(0,0,true);
                            }
                        });
                        TextView endPage=(TextView)tabLayoutView.findViewById(R.id.endPage);
                        endPage.setText("尾页");
                        endPage.setTag(R.id.endPage,pager);
                        endPage.setTag(R.layout.activity_review,tabLayout);
                        endPage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ViewPager pager=(ViewPager) v.getTag(R.id.endPage);
                                TabLayout tabLayout=(TabLayout) v.getTag(R.layout.activity_review);
                                // Jumps to the position given by the tab count, and moves the tab
                                // strip to match.
                                pager.setCurrentItem(tabLayout.getTabCount());
                                tabLayout.setScrollPosition(tabLayout.getTabCount(),0,true);
                            }
                        });
                        addIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                currentLine=(InitListDataBean.AddInfoBean.LinesBean)v.getTag(R.string.data_empty);
                                LogUtils.warn("添加点击事件",currentLine.getmClassName());
                                // The add icon does nothing for attachment lines. Other lines
                                // request a default new record, which arrives as an
                                // InitListDataBean carrying this line.
                                if(!"Attachment".equals(currentLine.getMClassCode())){//非附件
                                    InitListDataBean initListDataBean =new InitListDataBean();
                                    initListDataBean.object=currentLine;
                                    progressLinear.setVisibility(View.VISIBLE);
                                    ApiRequests.createVODefault(currentLine.getMClassCode(),initListDataBean,NewChooseHouseActivity.this,handler);
                                }
                            }
                        });
                        // A reservation line is given one record for the preselected room
                        // automatically, through the same new-record branch of the handler.
                        if("SaleRoomReserveLine".equals(currentLine.getMClassCode())&&room!=null){
                            //子项卡中预约房源自动带入房间
                            LogUtils.warn(currentLine.getMClassCode(),"Room:"+room.getName());
                            InitListDataBean initListDataBean =new InitListDataBean();
                            initListDataBean.object=currentLine;
                            JSONObject obj=new JSONObject();
                            JsonUtil.putString(obj,"room",room.getOid());
                            ApiRequests.createVO(currentLine.getMClassCode(),obj,initListDataBean,NewChooseHouseActivity.this,handler);
                        }
                        LogUtils.warn(currentLine.getmClassName()+"fragment数量：",fragments.size()+"");
                        containerLinear.addView(tabLayoutView);
                        // All five maps are keyed by this line only after its views exist. Replies
                        // for its records use these entries.
                        progressViewByLine.put(currentLine,progressView);
                        fragmentsByLine.put(currentLine,fragments);
                        tagsByLine.put(currentLine,tabTags);
                        pagerByLine.put(currentLine,pager);
                        adapterByLine.put(currentLine,adapter);
                        index++;
                }
            }
        }
    }

    @BindView(R.id.containerLinear)
    LinearLayout containerLinear;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    /**
     * The value view of the last tapped row. Dialogs and picker results write their text into it
     * directly.
     */
    private TextView valueTextView;

    /**
     * Refills keyValueList from an enumeration, keyed by literal id, or from base data, keyed by
     * oid. Any other value leaves the list empty. selectedItem ends as the last option built.
     */
    public void setValueDialog(Object value) {
        keyValueList.clear();
        if (value instanceof InitDataBean.MenumerationTypeBean) {
            InitDataBean.MenumerationTypeBean dataBean = (InitDataBean.MenumerationTypeBean) value;
            menumerationLiterals = dataBean.getMenumerationLiteralList();
            if (menumerationLiterals != null && menumerationLiterals.size() > 0) {
                for (int i = 0; i < menumerationLiterals.size(); i++) {
                    selectedItem = new KeyValueBean();
                    selectedItem.setKey(menumerationLiterals.get(i).getId() + "");
                    selectedItem.setValue(menumerationLiterals.get(i).getName());
                    keyValueList.add(selectedItem);
                }
            }
        }else if(value instanceof BaseDataInfoBean){
            BaseDataInfoBean dataBean = (BaseDataInfoBean) value;
            dataList =  dataBean.getResult().getDataList();
            if (dataList != null && dataList.size() > 0) {
                for (int i = 0; i < dataList.size(); i++) {
                    selectedItem = new KeyValueBean();
                    selectedItem.setKey(dataList.get(i).getOid()+"");
                    selectedItem.setValue(dataList.get(i).getName());
                    keyValueList.add(selectedItem);
                }
            }
        }
    }

}
