/*
 * Base screen for creating or editing a record that has a header form and any number of
 * detail-line sections, each shown as a tab pager of line records. initView reads the ClassBean
 * extra and requests either the existing record or a new one; onRequestSuccess takes the reply,
 * rebuilds the header field lists and adapters, and then uses addLineTabs to build one pager per
 * visible line and request that line's pages or create its first lines. Per-line state is spread
 * over several maps keyed by the same LinesBean, and their lists are kept in matching order.
 * Submitting goes through checkBeforeSaveData or saveVO; saveVO uploads image fields one at a
 * time, then saveData builds the JSON payload and posts it. Subclasses change the flow by
 * overriding the empty hook methods.
 */
package com.ellelix.collaboration.activity;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.ui.listener.ItemSelectListener;
import app.base.ui.listener.DialogClickListener;
import app.base.ui.listener.OnFinishListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.user.ApprovalProgressActivity;
import com.ellelix.collaboration.activity.user.ReviewActivity;
import com.ellelix.collaboration.activity.user.StaffQueryActivity;
import com.ellelix.collaboration.adapter.TabPagerAdapter;
import com.ellelix.collaboration.adapter.InitDataAdapter;
import com.ellelix.collaboration.adapter.InitDataAdapter2;
import com.ellelix.collaboration.bean.BaseDataInfoBean;
import com.ellelix.collaboration.bean.CheckBeforeSaveBean;
import com.ellelix.collaboration.bean.CreateVOBean;
import com.ellelix.collaboration.bean.ErrorInfoBean;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.InitListDataBean;
import com.ellelix.collaboration.bean.LineInfomationListBean;
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.bean.StaffBean;
import com.ellelix.collaboration.fragment.AttaFragment;
import com.ellelix.collaboration.fragment.CommonViewPagerItemFragment;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ReviewTabBuilder;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.weight.ConfirmDialog;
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

/**
 * Implements the adapter callbacks so that every InitDataAdapter built here reports field changes,
 * dialog picks and clicks back to this activity, and the fragment callback that asks to delete a
 * detail line.
 */
public abstract class CommonAddInitDataActivity extends Base3Activity implements
        InitDataAdapter.ChangeListener,
        InitDataAdapter.ItemChangeListener,
        InitDataAdapter.DialogDataListener,
        InitDataAdapter.CurrentClickListener,
        CommonViewPagerItemFragment.LineOprListener{
    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.title_leftlinear)
    AutoLinearLayout titleLeftlinear;
    @BindView(R.id.title_Text)
    TextView titleText;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.title_rightlinear)
    AutoLinearLayout titleRightlinear;
    @BindView(R.id.titleLine)
    public View titleLine;
    @BindView(R.id.listRecycler)
    RecyclerView listRecycler;
    @BindView(R.id.containerLinear)
    LinearLayout containerLinear;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    /**
     * Set from the header reply and sorted in place by addLineTabs; while it is null, the save
     * methods skip line handling.
     */
    private List<InitListDataBean.AddInfoBean.LinesBean> lines;// 明细行集合
    private InitListDataBean.AddInfoBean.LinesBean currentLine;//当前行
    /**
     * Maps an image field's InitDataBean to its uploaded ids joined by commas; filled by
     * uploadFiles and read when payloads are built.
     */
    private Map fileValueMap = new HashMap();//图片已上传后的值
    /**
     * Only the header fields that are not hidden; the save and check methods iterate over this
     * list.
     */
    private List<InitDataBean> initDataList = new ArrayList<>();//初始化信息集合
    private InitListDataBean initListData = new InitListDataBean();//单据信息
    public InitDataBean.ClassBean oprClassBean = null;//操作的类
    /**
     * Key "base" holds the header fields and each line record's oid holds that record's fields;
     * each inner map goes from propertyPath to InitDataBean. The inner map type is raw, so the
     * getters cast.
     */
    public  Map <String,Map> initDataMaps = new HashMap<>();//主表和明细的初始化数据的集合
    private Map<String,List<InitDataBean>> groupDataMap = new HashMap<>();//分组的初始化数据集合
    private List<String> groupNames = new ArrayList<>();//组名称集合
    private ConfirmDialog confirmDialog = null;
    private CheckBeforeSaveBean checkBeforeSaveBean = new CheckBeforeSaveBean();
    private JSONObject valueObject = null;
    private ArrayList<InitDataBean> uploadList = null;//图片上传集合
    /**
     * Position of the next entry in uploadList; saveVO resets it to 0 before each upload run.
     */
    private int uploadIndex = 0;//上传的索引
    private InitDataBean uploadingBean = null;//当前要上传的数据
    private List<RecyclerImageBean> imageList = null;//图片集合
    private CreateVOBean createVOBean = new CreateVOBean();//保存返回数据
    private InitDataBean clickedDataBean = null;//当前点击的字段
    /**
     * The five id arrays are parallel: addLineTabs uses one itemIndex across all of them, so entry
     * k of each must belong to the k-th section layout.
     */
    int[] itemLayoutIds = {R.layout.title_viewpager_item,R.layout.title_viewpager_item1,R.layout.title_viewpager_item2,R.layout.title_viewpager_item3,R.layout.title_viewpager_item4,R.layout.title_viewpager_item5,R.layout.title_viewpager_item6,R.layout.title_viewpager_item7,R.layout.title_viewpager_item8,R.layout.title_viewpager_item9};
    int[] addIconIds = {R.id.addIv,R.id.addIv1,R.id.addIv2,R.id.addIv3,R.id.addIv4,R.id.addIv5,R.id.addIv6,R.id.addIv7,R.id.addIv8,R.id.addIv9};
    int[] titleItemIds = {R.id.titleItem,R.id.titleItem1,R.id.titleItem2,R.id.titleItem3,R.id.titleItem4,R.id.titleItem5,R.id.titleItem6,R.id.titleItem7,R.id.titleItem8,R.id.titleItem9};
    int[] tabLayoutIds = {R.id.tabLayoutItem,R.id.tabLayoutItem1,R.id.tabLayoutItem2,R.id.tabLayoutItem3,R.id.tabLayoutItem4,R.id.tabLayoutItem5,R.id.tabLayoutItem6,R.id.tabLayoutItem7,R.id.tabLayoutItem8,R.id.tabLayoutItem9};
    int[] viewPagerIds = {R.id.viewPagerItem,R.id.viewPagerItem1,R.id.viewPagerItem2,R.id.viewPagerItem3,R.id.viewPagerItem4,R.id.viewPagerItem5,R.id.viewPagerItem6,R.id.viewPagerItem7,R.id.viewPagerItem8,R.id.viewPagerItem9};
    /**
     * Each per-line map below is keyed by the LinesBean taken from lines, and each gets a line's
     * entry when its section is built.
     */
    private Map<InitListDataBean.AddInfoBean.LinesBean, List<Fragment>> lineFragmentsMap = new HashMap<>();//每一行的fragmentList集合
    private Map<InitListDataBean.AddInfoBean.LinesBean, View> lineViewMap = new HashMap<>();//每一行的数据布局view
    private Map<InitListDataBean.AddInfoBean.LinesBean, ViewPager> linePagerMap = new HashMap<>();//每一行的viewpager
    /**
     * Position i in a line's list matches fragment i in lineFragmentsMap; the delete path relies
     * on that match.
     */
    public Map<InitListDataBean.AddInfoBean.LinesBean, List<InitListDataBean.ResultBean>> fragmentDatasMap = new HashMap<>();//每一行的数据
    /**
     * Deleted line records kept until save, where they are sent with oprStatus 3 unless their own
     * oprStatus is "1".
     */
    private Map<InitListDataBean.AddInfoBean.LinesBean, List<InitListDataBean.ResultBean>> deletedDataMap = new HashMap<>();//每一行删除的数据
    /**
     * A line's tab labels, "1", "2", …; an empty list means the line's data area is hidden.
     */
    private Map<InitListDataBean.AddInfoBean.LinesBean, List<String>> lineIndexMap = new HashMap<>();//每一行的索引
    private Map<InitListDataBean.AddInfoBean.LinesBean, TabPagerAdapter> lineAdapterMap = new HashMap<>();//每一行的adapter
    private AttaFragment attaFragment = null;//附件fragment

    @Override
    protected int getLayoutId() {
        return R.layout.activity_repair;
    }

    /**
     * 初始化view
     */
    @Override
    protected void initView() {
        // The extra is used at once without a null check, so the launching intent must include it.
        oprClassBean = (InitDataBean.ClassBean) getIntent().getSerializableExtra("classBean");
        titleText.setText(oprClassBean.getClassName());
        titleRightlinear.setVisibility(View.VISIBLE);
        titleRight.setText("提交");
        // A non-empty oid means an existing record is edited through modifyVO; otherwise a new one
        // is created. Both pass initListData, and the header branch of onRequestSuccess handles
        // the reply.
        if (!TextUtils.isEmpty(oprClassBean.getOid())) {
            ApiRequests.modifyVO(oprClassBean.getClassCode(), oprClassBean.getOid(), initListData, this, handler);
        }else {
            create();
        }
    }

    @Override
    protected void onViewReady() {

    }

    /**
     * 调取新建接口
     */
    public void create() {
        // Initial values come from createValueObject, so a subclass sets defaults by overriding
        // that method.
        ApiRequests.createVO(oprClassBean.getClassCode(), createValueObject(), initListData, this, handler);
    }

    /**
     * 组织新建数据
     * @return
     */
    public JSONObject createValueObject(){
        // The base version sends no initial values.
        JSONObject valueObject = new JSONObject();
        return valueObject;
    }
    /**
     * 保存成功后调用
     * @param createVOBean 保存返回数据
     */
    public void afterSave(CreateVOBean createVOBean) {
        // The default closes the screen after a save reply; an override replaces this.
        finish();
    }

    @Override
    public Handler bindHandler() {
        return handler;
    }

    /**
     * 组装明细行集合
     *
     * @param ll_lines
     */
    private void addLineTabs(ViewGroup ll_lines) {
        // Inflates one section per visible line into ll_lines and records its pager, adapter,
        // fragment list, label list and data view in the per-line maps. It then starts loading:
        // one page request for each of totalCount records, or a single AttaFragment for an
        // attachment line, plus any automatic line creations. A workflow entry is added last when
        // the record has one. The caller only calls this when lines is not null.
        LogUtils.warn("lines数量：", lines.size() + "");
        if (lines.size() > 0) {
            // Sorting the field itself means the save loops later walk the lines in the same order
            // as the sections.
            Collections.sort(lines, new ReviewActivity.LineComparator());
            int itemIndex = 0;
            for (int j = 0; j < lines.size(); j++) {
                // currentLine is a shared field, not a local; reply handlers and the add button
                // overwrite it later, so after this loop it only holds the last line processed.
                currentLine = lines.get(j);
                if (currentLine.isHidden()) {
                    continue;
                }
                // Hook that runs before the section is inflated, so an override can still change
                // the line.
                beforeDisplayLineTab(currentLine);
                List<Fragment> fragments = new ArrayList<>();
                // Each visible line consumes the next slot of the id arrays. At most ten such lines
                // fit, one per layout.
                View view = LayoutInflater.from(this).inflate(itemLayoutIds[itemIndex], ll_lines, false);
                TextView title = view.findViewById(titleItemIds[itemIndex]);
                ImageView addIv = view.findViewById(addIconIds[itemIndex]);
                // Any app resource id works as a tag key; the line is stored on the button so the
                // shared click listener knows which line to add to.
                addIv.setVisibility(isLineAddButtonDisplay(currentLine) ? View.VISIBLE : View.GONE);
                addIv.setTag(R.string.data_empty, currentLine);
                TabLayout tabLayout = view.findViewById(tabLayoutIds[itemIndex]);
                ViewPager viewPager = view.findViewById(viewPagerIds[itemIndex]);
                View dataLinear = view.findViewById(R.id.dataLinear);
                View emptyTv = view.findViewById(R.id.empty);
                emptyTv.setVisibility(View.GONE);
                List<String> datas = new ArrayList<>();
                // With no records the data area starts hidden; the first page reply or created
                // line that is handled makes it visible again.
                if (currentLine.getTotalCount() == 0) {
                    dataLinear.setVisibility(View.GONE);
                } else {
                    dataLinear.setVisibility(View.VISIBLE);
                }
                // An attachment line gets one fixed page, labelled "1", and no pager controls. Its
                // fragment uses the line's parent when set, or else the record's own oid.
                if ("Attachment".equals(currentLine.getMClassCode())) {
                    view.findViewById(R.id.pageLinear).setVisibility(View.GONE);
                    datas.add("1");
                    attaFragment = new AttaFragment(currentLine.getMClassCode(),
                            currentLine.getParent() == null? initListData.getResult().getOid():currentLine.getParent(),currentLine.getTotalCount());
                    fragments.add(attaFragment);
                } else {
                    //首次请求,循环调用，同时如果列表为空，根据totalCount为空页面显示
                    for (int i = 1; i <= currentLine.getTotalCount(); i++) {
                        LineInfomationListBean lineInfomationListBean = new LineInfomationListBean();
                        lineInfomationListBean.object = currentLine;
                        String classCode = currentLine.getMClassCode();
                        JSONObject object = new JSONObject();
                        JsonUtil.putString(object, "parent", currentLine.getParent());
                        ApiRequests.findFirstPageByCond(this, classCode, i, object, lineInfomationListBean, handler);
                    }
                    //明细行初始化新建
                    if(currentLine.getInitCreateLine() != null){
                        List<String> initCreateLines = currentLine.getInitCreateLine();
                        for(String initLine:initCreateLines){
                            try {
                                InitListDataBean initListDataBean = new InitListDataBean();
                                initListDataBean.object = currentLine;
                                JSONObject createLineObject = createDetailValueObject(currentLine.getMClassCode(),1);
                                if(createLineObject == null){
                                    createLineObject = new JSONObject();
                                }
                                // A malformed entry throws JSONException and is only logged, so
                                // that entry is skipped and the loop goes on with the next one.
                                JSONObject jsonObject = new JSONObject(initLine);
                                JSONArray jsonArray = jsonObject.names();
                                for(int a = 0;a<jsonArray.length();a++){
                                    String key = (String) jsonArray.get(a);
                                    LogUtils.warn("create n:"+key,jsonObject.get(key).toString());
                                    JsonUtil.putValue(createLineObject,key,jsonObject.get(key));
                                }
                                // The index is the number of records already stored for the line
                                // plus one; for example, with 2 stored it sends 3.
                                JsonUtil.putValue(createLineObject,"index",1+(fragmentDatasMap.get(currentLine) == null ? 0:fragmentDatasMap.get(currentLine).size()));
                                ApiRequests.createVOWithDialog(currentLine.getMClassCode(), createLineObject, initListDataBean, this, handler,false);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    //明细行createLineCount新建
                    if(getCreateDetailLineCount(currentLine.getMClassCode()) > 0){
                        for(int a = 1;a<=getCreateDetailLineCount(currentLine.getmClassCode());a++){
                            InitListDataBean initListDataBean = new InitListDataBean();
                            initListDataBean.object = currentLine;
                            JSONObject createLineObject = createDetailValueObject(currentLine.getMClassCode(),a);
                            if(createLineObject == null){
                                createLineObject = new JSONObject();
                            }
                            JsonUtil.putValue(createLineObject,"index",a);
                            ApiRequests.createVOWithDialog(currentLine.getMClassCode(),createLineObject, initListDataBean, this, handler,false);
                        }
                    }
                }
                    // The same datas and fragments lists are stored in lineIndexMap and
                    // lineFragmentsMap below; later code grows those lists and then calls
                    // notifyDataSetChanged on this adapter.
                    TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), datas, fragments);
                    viewPager.setAdapter(adapter);
                    tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
                    tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                    tabLayout.setTabsFromPagerAdapter(adapter);
                    tabLayout.setupWithViewPager(viewPager);
                    // Uses the line's tab text when set, and the class name otherwise.
                    title.setText(currentLine.getTab() != null ? currentLine.getTab() : currentLine.getmClassName());
                    View page = view.findViewById(R.id.firstPage);
                    // The pager and tab layout travel as tags, so the click listener reads them
                    // back from the clicked view.
                    page.setTag(R.id.firstPage, viewPager);
                    page.setTag(R.layout.activity_review, tabLayout);
                    page.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ViewPager vp = (ViewPager) v.getTag(R.id.firstPage);
                            TabLayout tl = (TabLayout) v.getTag(R.layout.activity_review);
                            vp.setCurrentItem(0);
                            tl.setScrollPosition(0, 0f, true);
                        }
                    });
                    TextView emptyPage = view.findViewById(R.id.endPage);
                    emptyPage.setText("尾页");
                    emptyPage.setTag(R.id.endPage, viewPager);
                    emptyPage.setTag(R.layout.activity_review, tabLayout);
                    emptyPage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ViewPager vp = (ViewPager) v.getTag(R.id.endPage);
                            TabLayout tl = (TabLayout) v.getTag(R.layout.activity_review);
                            vp.setCurrentItem(tl.getTabCount());//索引比tabCount小1
                            tl.setScrollPosition(tl.getTabCount(), 0f, true);
                        }
                    });
                    addIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Takes the line from the button's tag and makes it the current line
                            // before building the create request.
                            currentLine = (InitListDataBean.AddInfoBean.LinesBean) v.getTag(R.string.data_empty);
                            LogUtils.warn("添加点击事件", currentLine.getmClassName());
                            if ("Attachment".equals(currentLine.getMClassCode())) {
                            } else {
                                InitListDataBean initListDataBean = new InitListDataBean();
                                initListDataBean.object = currentLine;
                                // The new record's index is the line's current record count plus
                                // one; for example, with 2 records index is 3. The same value goes
                                // to createDetailValueObject and into "index".
                                int index = (fragmentDatasMap.get(currentLine) == null ? 0 : fragmentDatasMap.get(currentLine).size()) + 1;
                                JSONObject createObject = createDetailValueObject(currentLine.getMClassCode(),index);
                                JsonUtil.putValue(createObject, "index", index);
                                // The reply is handled by the InitListDataBean branch with a
                                // LinesBean object, which adds a tab for the new record and shows
                                // it.
                                ApiRequests.createVO(currentLine.getMClassCode(), createObject, initListDataBean, CommonAddInitDataActivity.this, handler);
                            }
                        }
                    });
                    LogUtils.warn(currentLine.getmClassName()+"fragment数量：", fragments.size() + "");
                    // ll_lines is containerLinear here, so the line sections appear below the
                    // header groups.
                    ll_lines.addView(view);
                    // Only the inner data area is stored, so that deleting the last record hides
                    // the records but keeps the section title and add button.
                    lineViewMap.put(currentLine, dataLinear);
                    lineFragmentsMap.put(currentLine, fragments);
                    lineIndexMap.put(currentLine, datas);
                    linePagerMap.put(currentLine, viewPager);
                    lineAdapterMap.put(currentLine, adapter);
                    itemIndex++;
            }
        }
        // getResult() is dereferenced here, so a header reply must already be loaded; the workflow
        // entry opens the approval progress screen for the workflow oid.
        if(initListData!=null&&initListData.getResult().getWfbiz()!=null){
            View wfView = LayoutInflater.from(this).inflate(R.layout.layout_review_wfbiz, null);
            ll_lines.addView(wfView);
            wfView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CommonAddInitDataActivity.this, ApprovalProgressActivity.class);
                    intent.putExtra("oid",initListData.getResult().getWfbiz().getOid());
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * 初始化数据项变更后调用，公司变更时重新调取新建接口
     * @param lineList 数据集合
     * @param currentDataBean 当前初始化数据
     */
    @Override
    public void afterInitDataItemChangeListener(List<InitDataBean> lineList, InitDataBean currentDataBean) {
        // Only a change to the "company" field triggers a new create request; its reply goes
        // through the header branch and rebuilds the whole form.
        if ("company".equals(currentDataBean.getPropertyPath())) {
            ApiRequests.createVO(oprClassBean.getClassCode(), createValueObject(), initListData, this, handler);
        }
    }

    @Override
    public void onchange(List<InitDataBean> data, InitDataBean initDataBean, final InitDataAdapter2 initDataAdapter) {
    }

    /**
     * 初始化数据加载完毕后调用
     * 如果加载自动执行的事件请放入此方法
     * @param initList
     */
    public void loadDataFinish(List<InitDataBean> initList){

    }

    public void afterCreateModify() {

    }

    @Override
    public void onCurrentClickInitDataBean(InitDataAdapter2 dataAdapter, InitDataBean currentDataBean) {
        // Remembered so that a result from another screen, such as a staff pick, can be written
        // into the field that was clicked.
        clickedDataBean = currentDataBean;
    }

    /**
     * Code 4626 is the staff chooser the adapter opens for a staff field: the chosen staff's oid and
     * name go into the field last clicked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick gives null data and is ignored; clickedDataBean must already be set by
        // a field click.
        if (StaffQueryActivity.STAFFQUERYREQUESTCODE == requestCode && data != null) {
            StaffBean staff = (StaffBean) data.getSerializableExtra("staff");
            if (staff != null) {
                clickedDataBean.getAddInfo().setValue(staff.getOid());
                clickedDataBean.getAddInfo().setValueString(staff.getName());
                // The adapter stored on the field is refreshed so that the chosen name appears at
                // once.
                clickedDataBean.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * 将选择的数据加入集合
     * @param initDataBean 要设置的字段
     * @param imageList 数据集合
     * @param imagePath 要添加的数据
     */
    @Override
    public void setDialogDatas(com.ellelix.collaboration.bean.InitDataBean initDataBean, List<com.ellelix.collaboration.bean.KeyValueBean> imageList, com.ellelix.collaboration.bean.KeyValueBean imagePath) {
        // The base just appends the picked entry to the list the adapter supplied.
        imageList.add(imagePath);
    }

    /**
     * 明细行操作，2为删除
     */
    @Override
    public void onLineOprListener(int oprType, final InitListDataBean.AddInfoBean.LinesBean line, final CommonViewPagerItemFragment fragment) {
        // Other operation types are ignored; deletion waits for the user to confirm in the dialog.
        if (oprType == 2) {
            (confirmDialog = new ConfirmDialog(this, "确认要删除此条数据?", "删除", "取消")).setSureListener(new DialogClickListener() {
                @Override
                public void onMyClick(View v) {
                    // The fragment's position also indexes fragmentDatasMap, so both lists must be
                    // in the same order; for example, deleting the second tab removes position 1
                    // from both.
                    int index = lineFragmentsMap.get(line).indexOf(fragment);
                    lineFragmentsMap.get(line).remove(index);
                    InitListDataBean.ResultBean resultBean = fragmentDatasMap.get(line).remove(index);
                    if (deletedDataMap.get(line) == null) {
                        List<InitListDataBean.ResultBean> deletedBeans = new ArrayList<>();
                        deletedDataMap.put(line, deletedBeans);
                    }
                    deletedDataMap.get(line).add(resultBean);
                    // The last label is removed, not the deleted one, so the labels stay
                    // consecutive; for example, deleting tab 2 of 3 leaves "1" and "2".
                    String removedIndex = lineIndexMap.get(line).remove(lineIndexMap.get(line).size() - 1);
                    LogUtils.warn("删除：" + line.getmClassName(), removedIndex);
                    // When no records remain, the line's data area is hidden again.
                    if (lineIndexMap.get(line).size() == 0) {
                        lineViewMap.get(line).setVisibility(View.GONE);
                    }
                    lineAdapterMap.get(line).notifyDataSetChanged();
                    // The record's field map is dropped by its oid, and removeDetail lets a
                    // subclass react, receiving the line's class name.
                    initDataMaps.remove(resultBean.getOid());
                    removeDetail(line.getmClassName(), resultBean);
                }
            });
            confirmDialog.show();
        }
    }

    @Override
    public void onRequestFail(Message msg) {
        // A failure closes the screen only while no record has loaded; failures after that leave
        // the form open.
        if (initListData.getResult() == null) {
            finish();
        }
    }

    @Override
    public void onRequestSuccess(Message msg) {
        // Replies are told apart by the class of msg.obj.
        if (msg.obj instanceof CreateVOBean) {
            // saveData passes a CreateVOBean, so this branch handles the save reply; afterSave
            // runs first, and then the refresh flag is set.
            afterSave((CreateVOBean) msg.obj);
            ViewUtils.needRefresh =  true;//保存成功
        } else if(msg.obj instanceof LineInfomationListBean){
            // One page of an existing line record, requested by addLineTabs with the line as its
            // object.
            LineInfomationListBean bean = (LineInfomationListBean) msg.obj;
            if(bean.object instanceof InitListDataBean.AddInfoBean.LinesBean){
                currentLine = (InitListDataBean.AddInfoBean.LinesBean) bean.object;
                // An empty page adds no tab and changes no state.
                if(bean.getResult().getDataList() == null||bean.getResult().getDataList().size()==0){
                    return;
                }
                // The new label is the current label count plus one as text; for example, with two
                // tabs it is "3".
                lineIndexMap.get(currentLine).add(""+(lineIndexMap.get(currentLine).size()+1));
                lineViewMap.get(currentLine).setVisibility(View.VISIBLE);
                // Only the first dataList entry is used, since each page request holds one record.
                List<InitDataBean> initDataList = bean.getResult().getDataList().get(0).getAddInfo().getInitData();
                String lineItemOid = bean.getResult().getDataList().get(0).getOid();//每一行的oid
                Map<String, InitDataBean> initDataMap = initDataMaps.get(lineItemOid);
                if (initDataMap == null) {//每一行的初始化信息集合
                    initDataMap = new HashMap<>();
                    initDataMaps.put(lineItemOid, initDataMap);
                }
                if (initDataList != null) {
                    // Every field is stored in the record's map and passed to
                    // initNoHiddenDataBefore; hidden ones are then removed only from the list the
                    // fragment will show, so lookups by propertyPath still find them.
                    Iterator<InitDataBean> iterator2 = initDataList.iterator();
                    while (iterator2.hasNext()) {
                        InitDataBean initDataBean = iterator2.next();
                        initDataBean.setLineOid(lineItemOid);
                        initDataMap.put(initDataBean.getPropertyPath(), initDataBean);
                        initNoHiddenDataBefore(initDataBean);
                        if (initDataBean.getAddInfo().isHidden()) {//不显示的需要删除
                            iterator2.remove();
                        }
                    }
                }
                if (fragmentDatasMap.get(currentLine) == null) {//存每一行的添加数据
                    List<InitListDataBean.ResultBean> dataBeans = new ArrayList<>();
                    fragmentDatasMap.put(currentLine, dataBeans);
                }
                InitListDataBean.ResultBean dataBean = bean.getResult().getDataList().get(0);
                try {
                    // The raw reply is parsed again so the record can be kept as JSON without
                    // addInfo; this JSON is the starting object for that line in the save payload.
                    JSONObject jsonObject = new JSONObject(bean.json);
                    JSONObject resultObject = jsonObject.getJSONObject("result");
                    JSONArray data = resultObject.getJSONArray("dataList");
                    JSONObject object = data.getJSONObject(0);
                    object.remove("addInfo");
                    dataBean.json = object.toString();
                    LogUtils.warn("modify_line_json", dataBean.json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                fragmentDatasMap.get(currentLine).add(dataBean);
                lineFragmentsMap.get(currentLine).add(new CommonViewPagerItemFragment(initDataList, this, currentLine,this));
                lineAdapterMap.get(currentLine).notifyDataSetChanged();
                // The pager moves to the newest page, which is the last fragment.
                linePagerMap.get(currentLine).setCurrentItem(lineFragmentsMap.get(currentLine).size() - 1);
            }
        }else if (msg.obj instanceof InitListDataBean) {
            InitListDataBean bean = (InitListDataBean) msg.obj;
            if(bean.object instanceof InitListDataBean.AddInfoBean.LinesBean){
                // A newly created line record, from the add button or an automatic creation.
                currentLine = (InitListDataBean.AddInfoBean.LinesBean) bean.object;
                lineViewMap.get(currentLine).setVisibility(View.VISIBLE);
                lineIndexMap.get(currentLine).add(""+(lineIndexMap.get(currentLine).size()+1));
                // Unlike the page branch, the record comes directly from getResult() and not from
                // a dataList.
                List<InitDataBean> initDataList = bean.getResult().getAddInfo().getInitData();
                String lineItemOid = bean.getResult().getOid();//每一行的oid
                Map<String, InitDataBean> initDataMap = initDataMaps.get(lineItemOid);
                if (initDataMap == null) {//每一行的初始化信息集合
                    initDataMap = new HashMap<>();
                    initDataMaps.put(lineItemOid, initDataMap);
                }
                Iterator<InitDataBean> iterator2 = initDataList.iterator();
                while (iterator2.hasNext()) {
                    InitDataBean initDataBean = iterator2.next();
                    initDataBean.setLineOid(lineItemOid);
                    initDataMap.put(initDataBean.getPropertyPath(), initDataBean);
                    initNoHiddenDataBefore(initDataBean);
                    if (initDataBean.getAddInfo().isHidden()) {//不显示的需要删除
                        iterator2.remove();
                    }
                }
                if (fragmentDatasMap.get(currentLine) == null) {//存每一行的添加数据
                    List<InitListDataBean.ResultBean> dataBeans = new ArrayList<>();
                    fragmentDatasMap.put(currentLine, dataBeans);
                }
                InitListDataBean.ResultBean dataBean = bean.getResult();
                try {
                    JSONObject jsonObject = new JSONObject(bean.json);
                    JSONObject resultObject = jsonObject.getJSONObject("result");
                    resultObject.remove("addInfo");
                    dataBean.json = resultObject.toString();
                    LogUtils.warn("create_line_json", dataBean.json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                fragmentDatasMap.get(currentLine).add(dataBean);
                lineFragmentsMap.get(currentLine).add(new CommonViewPagerItemFragment(initDataList, this, currentLine,this));
                lineAdapterMap.get(currentLine).notifyDataSetChanged();
                linePagerMap.get(currentLine).setCurrentItem(lineFragmentsMap.get(currentLine).size() - 1);
                // Scrolls to the bottom after 300 ms, posted on the handler, so the new record
                // comes into view.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        nestedScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
                    }
                }, 300);
            }else {
                // A reply for the record itself (create or modify) replaces the loaded record and
                // clears the header and cache state before the form is rebuilt.
                initListData = (InitListDataBean) msg.obj;
                fileValueMap.clear();
                initDataList.clear();
                lineAdapterMap.clear();
                linePagerMap.clear();
                fragmentDatasMap.clear();
                lineAdapterMap.clear();
                initDataMaps.clear();
                groupDataMap.clear();
                groupNames.clear();
                // Hook that runs after the clearing and before any view is rebuilt.
                afterCreateModify();
                if(initListData.getResult().getAddInfo()!=null) {
                    // The record's company and project are saved to preferences under "companyId"
                    // and "projectoid".
                    PrefsUtils.putPref(this, "companyId", initListData.getResult().getCompany());
                    PrefsUtils.putPref(this, "projectoid", initListData.getResult().getProject());
                    if (initListData.getResult().getAddInfo().getInitData() != null) {
                        Map<String, InitDataBean> initDataMap = initDataMaps.get("base");
                        if (initDataMap == null) {//主表的初始化信息集合
                            initDataMap = new HashMap<>();
                            initDataMaps.put("base", initDataMap);
                        }
                        for (InitDataBean initDataBean : initListData.getResult().getAddInfo().getInitData()) {
                            initDataBean.setLineOid("base");
                            initDataMap.put(initDataBean.getPropertyPath(), initDataBean);
                            // For records whose oprStatus is not "1", the company and project
                            // fields get component type -1.
                            if ("company".equals(initDataBean.getPropertyPath()) && !"1".equals(initListData.getResult().getOprStatus())) {
                                initDataBean.setMuicomponentTypeCon(Short.valueOf("-1"));
                            }
                            if ("project".equals(initDataBean.getPropertyPath()) && !"1".equals(initListData.getResult().getOprStatus())) {
                                initDataBean.setMuicomponentTypeCon(Short.valueOf("-1"));
                            }
                            // The hook sees every header field, hidden ones included; hidden
                            // fields stay in the "base" map but are kept out of initDataList.
                            initNoHiddenDataBefore(initDataBean);
                            if (initDataBean.getAddInfo().isHidden()) {
                                continue;
                            }
                            if (initDataBean.getAddInfo().isHidden()) {
                                continue;
                            }
                            initDataList.add(initDataBean);
                        }
                        // organizeItems splits initDataList into groupDataMap and groupNames. When
                        // there are groups, each one gets a collapsible section in
                        // containerLinear; otherwise a single adapter on listRecycler shows the
                        // whole list.
                        ReviewTabBuilder.organizeItems(initDataList, groupDataMap, groupNames, this, handler, true);
                        if (groupNames != null && !groupNames.isEmpty()) {
                            containerLinear.removeAllViews();
                            for (int i = 0; i < groupNames.size(); i++) {
                                View itemView = LayoutInflater.from(this).inflate(R.layout.layout_create_voucher_item, null);
                                LinearLayout headerLinear = itemView.findViewById(R.id.openLinear);
                                RecyclerView itemRecycler = itemView.findViewById(R.id.recycler);
                                // The recycler and icon are stored as tags so that the toggle
                                // listener can find them from the clicked header.
                                headerLinear.setTag(R.id.recycler, itemRecycler);
                                TextView nameTv = headerLinear.findViewById(R.id.nameTv);
                                nameTv.setText(groupNames.get(i));
                                ImageView iconIv = headerLinear.findViewById(R.id.iconIv);
                                headerLinear.setTag(R.id.iconIv, iconIv);
                                headerLinear.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        RecyclerView recyclerView = (RecyclerView) view.getTag(R.id.recycler);
                                        ImageView iv = (ImageView) view.getTag(R.id.iconIv);
                                        if (recyclerView.getVisibility() == View.VISIBLE) {
                                            iv.setImageResource(R.mipmap.btn_right);
                                            recyclerView.setVisibility(View.GONE);
                                        } else {
                                            iv.setImageResource(R.mipmap.btn_down);
                                            recyclerView.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });
                                LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                                linearLayoutManager2.setAutoMeasureEnabled(true);
                                linearLayoutManager2.setSmoothScrollbarEnabled(true);
                                itemRecycler.setLayoutManager(linearLayoutManager2);
                                InitDataAdapter dataAdapter = new InitDataAdapter(groupDataMap.get(groupNames.get(i)), this);
                                dataAdapter.setChangeListener(this);
                                dataAdapter.setItemChangeListener(this);
                                dataAdapter.setDialogDataListener(this);
                                dataAdapter.setCurrentClickListener(this);
                                itemRecycler.setAdapter(dataAdapter);
                                // callOnClick runs the toggle once, so each section starts in the
                                // opposite of its layout's default visibility.
                                headerLinear.callOnClick();
                                containerLinear.addView(itemView);
                            }
                        } else {
                            containerLinear.removeAllViews();
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                            linearLayoutManager.setAutoMeasureEnabled(true);
                            linearLayoutManager.setSmoothScrollbarEnabled(true);
                            listRecycler.setLayoutManager(linearLayoutManager);
                            InitDataAdapter dataAdapter = new InitDataAdapter(initDataList, this);
                            dataAdapter.setChangeListener(this);
                            dataAdapter.setItemChangeListener(this);
                            dataAdapter.setDialogDataListener(this);
                            dataAdapter.setCurrentClickListener(this);
                            listRecycler.setAdapter(dataAdapter);
                        }
                    }

                    // Assigns lines and, when the record has lines, builds their sections after
                    // the header groups.
                    if ((lines = initListData.getResult().getAddInfo().getLines()) != null) {
                        addLineTabs(containerLinear);
                    }
                }
                // Called on every header reply, even when addInfo is null and initDataList is
                // empty.
                loadDataFinish(initDataList);
            }
        }else if(msg.obj instanceof BaseDataInfoBean){
            BaseDataInfoBean bean = (BaseDataInfoBean) msg.obj;
            // A field lookup reply carries its target field in object, and the field takes its
            // value from the reply.
            if (bean.object instanceof InitDataBean) {
                InitDataBean initDataBean = (InitDataBean) bean.object;
                initDataBean.setValue(bean);
            }
        }else if (msg.obj instanceof CheckBeforeSaveBean) {
            checkBeforeSaveBean = (CheckBeforeSaveBean) msg.obj;
            // checkLevel "1" asks for confirmation before saving, "2" only shows the warning and
            // does not save, and any other value saves at once.
            if("1".equals(checkBeforeSaveBean.getResult().getCheckLevel())){
                ConfirmDialog cd = new ConfirmDialog(this,checkBeforeSaveBean.getResult().getWarnInfo(),"保存","取消");
                cd.setSureListener(new DialogClickListener() {
                    @Override
                    public void onMyClick(View v) {
                        saveVO();
                    }
                });
                cd.show();
            }else if("2".equals(checkBeforeSaveBean.getResult().getCheckLevel())){
                ViewUtils.showToastText(checkBeforeSaveBean.getResult().getWarnInfo(), this);
            }else{
                saveVO();
            }
        }else if(msg.obj instanceof ErrorInfoBean){
            if(initListData.getResult() == null){
                finish();
            }
        }
    }

    @OnClick({R.id.title_leftlinear, R.id.title_rightlinear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.title_rightlinear:
                // The stored api version defaults to 0; version 15 or higher validates on the
                // server before saving.
                if(PrefsUtils.getIntPref(this,"apiversion",0) >= 15){
                    checkBeforeSaveData();
                }else {
                    saveVO();
                }
                break;
        }
    }

    /**
     * 保存前校验数据
     */
    public void checkBeforeSaveData() {
        // Builds the same payload as saveData but sends it to checkBeforeSave; that reply leads to
        // saveVO, which uploads images and builds the payload again. Image fields here carry
        // whatever fileValueMap already holds, since saveVO's uploads run later.
        JSONArray fileArray = new JSONArray();//需要保存的附件路径对象
        valueObject = new JSONObject();//要保存的值对象
        JsonUtil.putString(valueObject, "oid", initListData.getResult().getOid());
        // oprStatus "1" is sent as 1 and any other value as 2; for example, "3" becomes 2.
        JsonUtil.putValue(valueObject, "oprStatus", "1".equals(initListData.getResult().getOprStatus()) ? 1 : 2);
        for (InitDataBean bean : initDataList) {
            // Fields without an mproperty contribute nothing to the payload, as in saveData.
            if (bean.getMproperty() == null) {
                continue;
            }
            // A field whose nullity is false is required; an empty display value stops the whole
            // check with a toast, and no request is sent.
            if (!bean.getMproperty().isNullity()) {
                if (TextUtils.isEmpty(bean.getAddInfo().getValueString())) {
                    ViewUtils.showToastText(bean.getAddInfo().getTab() + "中的'" + bean.getMproperty().getName() + "'字段不可空!", this);
                    return;
                }
            }
            beforeSaveInitData(bean);
            // Image fields send their uploaded ids and have their codes listed in
            // addInfo.fileFields; every other field sends its raw value.
            if ("ImageMult".equals(bean.getUiType()) || "Image".equals(bean.getUiType())||"ImageSign".equals(bean.getUiType())) {
                fileArray.put(bean.getMproperty().getCode());
                JsonUtil.putValue(valueObject, bean.getMproperty().getCode(), fileValueMap.get(bean));
            }else {
                    JsonUtil.putString(valueObject, bean.getMproperty().getCode(), bean.getAddInfo().getValue());
            }
        }
        if (lines != null && lines.size() > 0) {
            for (InitListDataBean.AddInfoBean.LinesBean line : lines) {
                JSONArray lineArray = new JSONArray();
                List<InitListDataBean.ResultBean> initLists = fragmentDatasMap.get(line);
                if (initLists != null && initLists.size() > 0) {
                    for (InitListDataBean.ResultBean dataBean : initLists) {
                        try {
                            JSONObject lineObject = new JSONObject(dataBean.json);
                        if(!"1".equals(lineObject.get("oprStatus") + "")){//原值是1新建都为2
                            lineObject.put("oprStatus",2);
                        }
                        // A required field left empty in any line record stops the check, and
                        // setValue has already shown the toast.
                        if (!setValue(line.getmClassCode(), lineObject, dataBean.getAddInfo().getInitData())) {
                            return;
                        }
                        lineArray.put(lineObject);
                        LogUtils.warn("---json", lineObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                }
            }
            // Deleted records go in with oprStatus 3, except those whose oprStatus is "1", which
            // are left out.
            List<InitListDataBean.ResultBean> beans = deletedDataMap.get(line);
            if (beans != null && beans.size() > 0) {
                for (InitListDataBean.ResultBean dataBean : beans) {
                    if (!"1".equals(dataBean.getOprStatus())) {
                        try {
                            JSONObject lineObject = new JSONObject(dataBean.json);
                            lineObject.put("oprStatus",3);
                            LogUtils.warn("delete---json", lineObject.toString());
                            lineArray.put(lineObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Each line's records, kept and deleted, are stored under the line's property name, as
            // an empty array if there are none.
            JsonUtil.putArray(valueObject, line.getProperty(), lineArray);
        }
    }
        JSONObject addInfo = new JSONObject();
        JsonUtil.putArray(addInfo, "fileFields", fileArray);
        JsonUtil.putObject(valueObject, "addInfo", addInfo);
        // Last hook before sending, so an override can change any part of the finished payload.
        beforeSaveVO(valueObject);
        LogUtils.warn("info", valueObject.toString());
        ApiRequests.checkBeforeSave(oprClassBean.getClassCode(), valueObject, checkBeforeSaveBean, this, handler);
    }


    /**
     * 保存前需要处理数据
     * @param valueObject
     */
    public void beforeSaveVO(JSONObject valueObject){

    }

    /**
     * 保存前需要对字段做处理
     * @param initDataBean
     */
    public void beforeSaveInitData(InitDataBean initDataBean){

    }

    /**
     * Builds the final payload with the same layout as checkBeforeSaveData and posts it through
     * saveVO. saveVO calls this only after all uploads have finished, so fileValueMap holds the
     * new ids.
     */
    public void saveData() {
        JSONArray fileArray = new JSONArray();//需要保存的附件路径对象
        valueObject = new JSONObject();//要保存的值对象
        JsonUtil.putString(valueObject, "oid", initListData.getResult().getOid());
        JsonUtil.putValue(valueObject, "oprStatus", "1".equals(initListData.getResult().getOprStatus()) ? 1 : 2);
        for (InitDataBean bean : initDataList) {
            LogUtils.warn("property:" + bean.getPropertyPath(), bean.getAddInfo().getValue());
            // Header fields without an mproperty are never checked and add nothing to the payload.
            if (bean.getMproperty() != null && !bean.getMproperty().isNullity()) {
                if (TextUtils.isEmpty(bean.getAddInfo().getValueString())) {
                    ViewUtils.showToastText(bean.getAddInfo().getTab() + "中的'" + bean.getMproperty().getName() + "'字段不可空!", this);
                    return;
                }
            }
        if (bean.getMproperty() != null) {
            beforeSaveInitData(bean);
                if ("ImageMult".equals(bean.getUiType()) || "Image".equals(bean.getUiType())||"ImageSign".equals(bean.getUiType())) {
                    fileArray.put(bean.getMproperty().getCode());
                    JsonUtil.putValue(valueObject, bean.getMproperty().getCode(), fileValueMap.get(bean));
                }else {
                    JsonUtil.putString(valueObject, bean.getMproperty().getCode(), bean.getAddInfo().getValue());
                }
        }
    }
    if (lines != null && lines.size() > 0) {
        for (InitListDataBean.AddInfoBean.LinesBean line : lines) {
            JSONArray lineArray = new JSONArray();
            List<InitListDataBean.ResultBean> initLists = fragmentDatasMap.get(line);
            if (initLists != null && initLists.size() > 0) {
                for (InitListDataBean.ResultBean dataBean : initLists) {
                    try {
                        JSONObject lineObject = new JSONObject(dataBean.json);
                    // A line record keeps oprStatus 1 only if its stored value is "1"; for
                    // example, 0 or 3 is sent as 2.
                    if(!"1".equals(lineObject.get("oprStatus") + "")){//原值是1新建都为2
                        lineObject.put("oprStatus",2);
                    }
                    if (!setValue(line.getmClassCode(), lineObject, dataBean.getAddInfo().getInitData())) {
                        return;
                    }
                    lineArray.put(lineObject);
                    LogUtils.warn("---json", lineObject.toString());
                        } catch (JSONException e) {
                        e.printStackTrace();
                    }
            }
        }
        List<InitListDataBean.ResultBean> beans = deletedDataMap.get(line);
        if (beans != null && beans.size() > 0) {
            for (InitListDataBean.ResultBean dataBean : beans) {
                if (!"1".equals(dataBean.getOprStatus())) {
                    try {
                        JSONObject lineObject = new JSONObject(dataBean.json);
                        lineObject.put("oprStatus",3);
                        LogUtils.warn("delete---json", lineObject.toString());
                        lineArray.put(lineObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        JsonUtil.putArray(valueObject, line.getProperty(), lineArray);
    }
}
        JSONObject addInfo = new JSONObject();
        JsonUtil.putArray(addInfo, "fileFields", fileArray);
        JsonUtil.putObject(valueObject, "addInfo", addInfo);
        beforeSaveVO(valueObject);
        LogUtils.warn("info", valueObject.toString());
        // The reply arrives as the CreateVOBean branch of onRequestSuccess, which calls afterSave.
        ApiRequests.saveVO(oprClassBean.getClassCode(), valueObject, createVOBean, this, handler);
    }

    /**
     * 保存方法
     */
    public void saveVO() {
        // Collects every image field from the header list and from every line record's field list,
        // hidden line fields included, for upload.
        uploadList = new ArrayList<>();
        for (InitDataBean bean : initDataList) {
            if ("ImageMult".equals(bean.getUiType()) || "Image".equals(bean.getUiType())||"ImageSign".equals(bean.getUiType())) {
                uploadList.add(bean);
            }
        }
        if (lines != null && lines.size() > 0) {
            for (InitListDataBean.AddInfoBean.LinesBean line : lines) {
                JSONArray lineArray = new JSONArray();
                List<InitListDataBean.ResultBean> lineList = fragmentDatasMap.get(line);
                if (lineList != null && lineList.size() > 0) {
                    for (InitListDataBean.ResultBean lineBean : lineList) {
                        List<InitDataBean> initDataBeans = lineBean.getAddInfo().getInitData();
                        for (InitDataBean bean : initDataBeans) {
                            if ("ImageMult".equals(bean.getUiType()) || "Image".equals(bean.getUiType())|| "ImageSign".equals(bean.getUiType())) {
                                uploadList.add(bean);
                            }
                        }
                    }
                }
            }
        }
        // Uploads run one after another: the listener starts the next item until it receives the
        // completion string, then calls saveData. With nothing to upload, saveData runs at once.
        if (uploadList.size() > 0) {
            uploadIndex = 0;
            ItemSelectListener fileUploadListener = new ItemSelectListener() {//添加监听器，上传完文件后调用此方法
                @Override
                public void onItemSelect(int index, Object o) {
                    if ("上传完成".equals(o)) {
                        saveData();
                    } else {
                        // this refers to the listener itself, so the same listener is passed along
                        // for every item.
                        uploadFiles(uploadList, this);
                    }
                }
            };
            uploadFiles(uploadList, fileUploadListener);
        } else {
            saveData();
        }
    }



    /**
     * 设置明细行值的方法
     *
     * @param lineCode
     * @param lineItemObject
     * @param lineItemList
     * @return false when a required field is left empty (a toast names it)
     */
    public boolean setValue(String lineCode, JSONObject lineItemObject, List<InitDataBean> lineItemList) {
        // A record without a field list adds nothing and counts as valid.
        if (lineItemList == null) {
            return true;
        }
        JSONArray fileArray = new JSONArray();//需要保存的附件路径对象
        for (InitDataBean bean : lineItemList) {
            // The rules match the header's: a required field with an empty display value shows a
            // toast and returns false, and the callers then stop the save.
            if (!bean.getMproperty().isNullity()) {
                if (TextUtils.isEmpty(bean.getAddInfo().getValueString())) {
                    ViewUtils.showToastText(bean.getAddInfo().getTab() + "中的'" + bean.getMproperty().getName() + "'字段不可空!", this);
                    return false;
                }
            }
            if ("ImageMult".equals(bean.getUiType()) || "Image".equals(bean.getUiType())||"ImageSign".equals(bean.getUiType())) {
                fileArray.put(bean.getMproperty().getCode());
                JsonUtil.putValue(lineItemObject, bean.getMproperty().getCode(), fileValueMap.get(bean));
            }else {
                JsonUtil.putString(lineItemObject, bean.getMproperty().getCode(), bean.getAddInfo().getValue());
            }
        }
        // Each line record carries its own fileFields list of image codes.
        JSONObject addInfo = new JSONObject();
        JsonUtil.putArray(addInfo, "fileFields", fileArray);
        JsonUtil.putObject(lineItemObject, "addInfo", addInfo);
        return true;
    }

    /**
     * 通过初始化信息中的propertyPath获取值
     * @param propertyPath
     * @return
     */
    public InitDataBean getBasePropertyInitDataBean(String propertyPath){
        // The "base" map exists only after a header reply; the cast is needed because the inner
        // maps are raw.
        return (InitDataBean) initDataMaps.get("base").get(propertyPath);
    }

    /**
     * 通过初始化信息中的propertyPath获取值
     * @param propertyPath
     * @return
     */
    public InitDataBean getLinePropertyInitDataBean(String lineOid, String propertyPath){
        // lineOid must be the oid of a line record already loaded, or the outer lookup returns
        // null.
        return (InitDataBean) initDataMaps.get(lineOid).get(propertyPath);
    }

    /**
     * 新建前是否需要新建明细行
     * @param parentValue 明细行类编码
     * @return
     */
    public int getCreateDetailLineCount(String parentValue){
        // The base returns 0, so no line records are created automatically.
        return 0;
    }

    /**
     * 新建第2页前明细行需要新建的值
     * @param parent
     * @param count
     * @return
     */
    public JSONObject createDetailValueObject(String parent,int count){
        // The add-button path writes "index" into the result without a null check, so the result
        // must not be null there; the two automatic-creation paths use an empty object when it is
        // null.
        JSONObject createObject = new JSONObject();
        return createObject;
    }

    public InitListDataBean.ResultBean getVoucherBean(){
        return initListData.getResult();
    }

    public void removeDetail(String detailCode,InitListDataBean.ResultBean resultBean){

    }

    /**
     * 对无隐藏字段进行先处理
     */
    public void initNoHiddenDataBefore(InitDataBean dataBean){

    }

    /**
     * 每个明细类可以重写，控制是否显示增加页签按钮
     */
    public boolean isLineAddButtonDisplay(InitListDataBean.AddInfoBean.LinesBean line){
        // The base shows the add button on every line.
        return true;
    }

    /**
     * 在显示每行明细tabLayout之前处理的数据
     */
    public void beforeDisplayLineTab(InitListDataBean.AddInfoBean.LinesBean lineBean){
    }

    /**
     * Takes uploadList[uploadIndex], uploads its images, stores the joined ids in fileValueMap and
     * tells the listener whether more remain. An item with nothing to upload moves straight on to
     * the next one. uploadingBean is a shared field, which works only because the next upload
     * starts after the current one's callback.
     */
    public void uploadFiles(final ArrayList<InitDataBean> fileUploads, final ItemSelectListener fileUploadListener) {
        // Past the last item, the completion string is sent to the listener.
        if (uploadIndex >= fileUploads.size()) {
            fileUploadListener.onItemSelect(1, "上传完成");
            return;
        }
        uploadingBean = fileUploads.get(uploadIndex);
        if (fileValueMap.get(fileUploads) != null) {
            uploadIndex++;
            uploadFiles(fileUploads, fileUploadListener);
        } else {
            // ImageMult fields take their picked images from addInfo "images"; any other field
            // treats a non-empty value without ':' as one file path to upload.
            if ("ImageMult".equals(uploadingBean.getUiType())) {//多添加文件
                imageList = (List<RecyclerImageBean>) uploadingBean.getAddInfo().get("images");
            } else {//兼容类型中的选择框
                imageList = new ArrayList<>();
                String imgName = uploadingBean.getAddInfo().getValue();
                if (!TextUtils.isEmpty(imgName)&&!imgName.contains(":")) {
                    new RecyclerImageBean();
                    RecyclerImageBean imageBean = new RecyclerImageBean();
                    imageBean.setImgName(imgName);
                    imageBean.setImgFullName(imgName);
                    imageBean.setFile(true);
                    imageBean.setPathStr(imgName);
                    imageList.add(imageBean);
                }
            }
            // The index moves forward before the upload starts, so the callback already compares
            // the next position with the size; for example, with 2 items the first callback sees 1
            // < 2 and asks for the next one.
            uploadIndex++;
            if (imageList != null && imageList.size() > 0) {
                ApiRequests.uploadImageList(imageList, this, new OnFinishListener() {
                    @Override
                    public void onfinish(List<String> result) {
                        StringBuilder stringBuilder = new StringBuilder();
                        for (String id : result) {
                            stringBuilder.append(id);
                            stringBuilder.append(",");

                        }
                        // Ids are joined with commas, without a trailing one; for example,
                        // ["a","b"] becomes "a,b", and an empty result is stored as "".
                        fileValueMap.put(uploadingBean, stringBuilder.length() > 0 ? stringBuilder.substring(0, stringBuilder.length() - 1) : "");
                        if (uploadIndex >= fileUploads.size()) {
                            fileUploadListener.onItemSelect(1, "上传完成");//最后一张上传完成后调用监听器刷新数据
                        } else {
                            fileUploadListener.onItemSelect(1, "上传下一个");
                        }
                    }
                });
            } else {//没有要上传的图片时继续下一个
                // An item with no images gets no fileValueMap entry, and processing continues with
                // the next item.
                uploadFiles(fileUploads, fileUploadListener);
            }
        }
    }
}
