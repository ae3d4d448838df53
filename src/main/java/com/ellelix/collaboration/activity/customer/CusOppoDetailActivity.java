/*
 * Shows one customer's sales opportunity: a header with the customer name, opportunity name and
 * level, and a ViewPager of per-topic fragments built from tab configuration. getLayoutId reads
 * the opportunity from the intent and fills saleOpporunityVO and customerBean, with onViewReady
 * building them from the bean's flat fields when the intent carries none; initView then calls
 * setValue and initTabs. setValue refreshes the header and requests every opportunity of the same
 * customer. messageHandler stores that list, toggles the switcher icon and swaps saleOppoBean for
 * the matching fresh entry. The current saleOppoBean is pushed to a fragment through onResult on
 * tab selection, on a pick in the opportunity popup, or when onResume sees the shared refresh
 * flags.
 */
package com.ellelix.collaboration.activity.customer;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.base.core.common.ApiConfig;
import app.core.net.common.ResponseCallback;
import app.base.common.listener.CheckedListener;
import app.base.ui.listener.CallbackListener;
import app.base.ui.listener.OnFinishListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.adapter.SaleOpportunityAdapter2;
import com.ellelix.collaboration.adapter.TabPagerAdapter2;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.CustomerBean;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.bean.SaleOppoListBean;
import com.ellelix.collaboration.bean.StaffBean;
import com.ellelix.collaboration.bean.UIBean;
import com.ellelix.collaboration.fragment.Base2Fragment;
import com.ellelix.collaboration.fragment.customer.ContactFragment;
import com.ellelix.collaboration.fragment.customer.CusInfoFragment;
import com.ellelix.collaboration.fragment.customer.CusPhaseFragment;
import com.ellelix.collaboration.fragment.customer.DistrictHistoryFragment;
import com.ellelix.collaboration.fragment.customer.QuestionnaireFragment;
import com.ellelix.collaboration.fragment.customer.SaleOppoInfoFragment;
import com.ellelix.collaboration.fragment.customer.SeeHouseHistoryFragment;
import com.ellelix.collaboration.fragment.customer.TraceHistoryFragment;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.CacheUtils;
import com.ellelix.collaboration.utils.GalleryHelper;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PhoneCallHelper;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.BasePopupWindow;
import com.ellelix.collaboration.weight.BorderTextView;
import com.ellelix.collaboration.weight.CircleImageView;
import com.ellelix.collaboration.weight.SlidingTabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class CusOppoDetailActivity extends Base2Activity implements OnFinishListener {


    @BindView(R.id.levelName)
    BorderTextView levelName;
    @BindView(R.id.addSaleOppo)
    TextView addSaleOppo;
    @BindView(R.id.levelLinear)
    LinearLayout levelLinear;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.avatar)
    CircleImageView avatar;
    @BindView(R.id.cusName)
    TextView cusName;
    @BindView(R.id.saleOppoName)
    TextView saleOppoName;
    @BindView(R.id.moreIv)
    ImageView moreIv;
    @BindView(R.id.msgIv)
    ImageView msgIv;
    @BindView(R.id.telIv)
    ImageView telIv;
    @BindView(R.id.adjustIv)
    ImageView adjustIv;
    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.title_leftlinear)
    LinearLayout titleLeftlinear;
    @BindView(R.id.title_Text)
    TextView titleText;
    @BindView(R.id.title_right)
    TextView titleRight;

    private Intent intent;
    private SaleOppoBean.SaleOpporunityVO saleOpporunityVO;
    private CustomerBean customerBean;
    /**
     * Read from the preference in getLayoutId; it controls both the adjust icon's visibility and
     * the level-adjust click.
     */
    private boolean canAdjustLevel = false;


    /**
     * Fallback tab types, used only when BaseApplication has no UI configuration; they also serve
     * as titles, and initTabs may replace this array for joint customers.
     */
    private String[] tabNames = new String[]{"跟进", "客户", "需求", "联系人", "带看", "问卷", "阶段", "分配"};

    /**
     * Tab type keys in display order; initTabs creates one fragment for each type it recognises
     * and none for any other.
     */
    private List<String> tabTypes = new ArrayList<>();

    private List<Base2Fragment> fragments = new ArrayList<>();

    /**
     * Titles shown by the tab strip; in the fallback path this becomes the same list object as
     * tabTypes.
     */
    private List<String> tabTitles = new ArrayList<>();

    /**
     * Set to true by initTabs when a customer tab is created; nothing here resets it to false.
     */
    public boolean hasCustomerTab = false;

    /**
     * The opportunity on display; it is replaced by a popup pick and by the matching entry of each
     * fetched list.
     */
    public SaleOppoBean saleOppoBean;
    /**
     * Scratch variable for the fragment being created in initTabs' loop.
     */
    private Base2Fragment currentFragment;

    private View progressView;

    private TabPagerAdapter2 tabAdapter;
    /**
     * Reused as the result container for every opportunity-list query.
     */
    private SaleOppoListBean saleOppoListBean = new SaleOppoListBean();
    /**
     * Opportunities of the same customer from the last query; more than one enables the switcher
     * popup.
     */
    private List<SaleOppoBean> oppoList;
    /**
     * Also acts as the add button's mode: onClick compares it with the exact texts set on tab
     * selection.
     */
    private String addButtonText;
    private JSONObject params;
    /**
     * Copied from customerBean in initTabs and written back into the VO's customer on tab
     * reselection.
     */
    private int customerType = 1;

    /**
     * Receives list-query results and image-upload results, told apart by the type of msg.obj,
     * plus the delayed "客户" message posted by onResume.
     */
    private BaseMessageHandler messageHandler = new BaseMessageHandler() {
        @Override
        public void onNetworkError(Message msg) {
            // The "客户" message carries the tab index to return to in msg.what. It is handled here
            // as well as in onSuccess, so the switch back happens whichever callback receives it.
            if("客户".equals(msg.obj))
                viewPager.setCurrentItem(msg.what);
        }

        @Override
        public void onSuccess(Message msg) {
            if (msg.obj instanceof SaleOppoListBean) {
                saleOppoListBean = (SaleOppoListBean) msg.obj;
                oppoList = saleOppoListBean.getResult().getDataList();
                // The switcher icon shows only for two or more opportunities; the saleOppoName
                // click checks this visibility before opening the popup.
                if (oppoList != null && oppoList.size() > 1) {
                    moreIv.setVisibility(View.VISIBLE);
                } else {
                    moreIv.setVisibility(View.GONE);
                }
                if (oppoList != null) {
                    // Swaps in the fetched copy with the same oid so the rest of the screen works
                    // on fresh data; if none matches, the old bean stays.
                    for (SaleOppoBean bean : oppoList) {
                        if (bean.getOid().equals(saleOppoBean.getOid())) {
                            saleOppoBean = bean;
                            break;
                        }
                    }
                }
            }
            if (msg.obj instanceof DelImageResultBean) {
                //保存图片替换显示
                progressView.setVisibility(View.GONE);
                delImageResult = ((DelImageResultBean) msg.obj);
                if (delImageResult.getResult().isSuccess()) {
                    saleOppoBean.setCustomer$$customerPhoto(delImageResult.getResult().getNewPath());
                    // The returned path is reduced to its file name and joined as protocol +
                    // stored base URL + "/" + file name before binding.
                    String photoUrl = ApiConfig.protocol + PrefsUtils.getBaseUrl(CusOppoDetailActivity.this) + "/" + ViewUtils.getImageFileName(saleOppoBean.getCustomer$$customerPhoto());
                    BaseApplication.bindPhoto(avatar, photoUrl);
                }
            }
            if("客户".equals(msg.obj)){
                viewPager.setCurrentItem(msg.what);
            }
        }
    };
    /**
     * Index of the last tab selected or reselected; a popup pick pushes the new opportunity to
     * this tab.
     */
    private int currentTab = 0;
    /**
     * Reused as the result target of uploadImg; the handler reads it back when the
     * DelImageResultBean arrives.
     */
    private DelImageResultBean delImageResult = new DelImageResultBean();

    public CallbackListener callback = new CallbackListener() {
        @Override
        public void onResult(List<String> files) {
            //照片结果返回
            String filPath = files.get(0);
            // The upload runs with progressView and this activity as listener, while the avatar
            // shows the local file at once. The server path replaces it only when a
            // DelImageResultBean reports success.
            ApiRequests.uploadSingleImage(filPath, progressView, CusOppoDetailActivity.this, CusOppoDetailActivity.this);
            saleOppoBean.setCustomer$$customerPhoto(files.get(0));
            BaseApplication.bindPhoto(avatar, saleOppoBean.getCustomer$$customerPhoto());
            // Raises the shared ViewUtils.flagB flag, as onResume does when it consumes the
            // refresh flags.
            ViewUtils.flagB = true;

        }
    };

    /**
     * Rebuilds the tab lists, fragments and pager adapter from scratch. It needs customerBean and
     * saleOppoBean set, which getLayoutId and setValue do before initView calls this.
     */
    private void initTabs() {

        tabTypes.clear();
        tabTitles.clear();
        fragments.clear();
        customerType = customerBean.getCustomerType();
        LogUtils.info("客户大类", customerBean.getCustomerType() + " --- " + saleOppoBean.getMainSaleOpporunity$$oid() + saleOppoBean.getMainSaleOpporunity());
        // With a UI configuration, that list decides tab order and titles; otherwise the fixed
        // tabNames array is used.
        if (BaseApplication.getUiBean() != null) {
            for (UIBean.UiItemBean bean : BaseApplication.getUiBean().getCustomer()) {
                LogUtils.info("TAB", bean.getMc() + "--" + bean.getType());
                String tabTitle = bean.getMc();
                // The contact tab is renamed for joint customers (type 2), and dropped altogether
                // when the opportunity has a main opportunity oid; for example, eight configured
                // items with a non-empty main oid give seven tabs.
                if ("联系人".equals(bean.getType())) {
                    if (customerBean != null) {
                        if (customerBean.getCustomerType() == 2) {
                            tabTitle = "联名客户";
                        }
                    }
                    if (!TextUtils.isEmpty(saleOppoBean.getMainSaleOpporunity$$oid())) {
                        // Equal tab spacing is switched on only when a tab has been dropped.
                        tabLayout.setTabSpaceEqual(true);
                        continue;
                    }
                }
                tabTypes.add(bean.getType());
                tabTitles.add(tabTitle);
            }

        } else {
            if (customerBean != null) {
                if (customerBean.getCustomerType() == 2)
                    tabNames = new String[]{"跟进", "客户", "需求", "联名客户", "带看", "问卷", "阶段", "分配"};
            }
            Collections.addAll(tabTypes, tabNames);
            // Titles and types become one list here, so the fallback shows the type names as
            // titles.
            tabTitles = tabTypes;
        }
        // Each recognised type adds one fragment in tab order; a type with no branch here adds
        // none.
        for (String tab : tabTypes) {
            currentFragment = null;
            if ("跟进".equals(tab)) {
                currentFragment = new TraceHistoryFragment();
            } else if ("客户".equals(tab)) {
                hasCustomerTab = true;
                currentFragment = new CusInfoFragment();
            } else if ("需求".equals(tab)) {
                currentFragment = new SaleOppoInfoFragment();
            } else if ("联系人".equals(tab)) {
                currentFragment = new ContactFragment();
            } else if ("带看".equals(tab)) {
                currentFragment = new SeeHouseHistoryFragment();
            } else if ("问卷".equals(tab)) {
                currentFragment = new QuestionnaireFragment();
            } else if ("阶段".equals(tab)) {
                currentFragment = new CusPhaseFragment();
            } else if ("分配".equals(tab)) {
                currentFragment = new DistrictHistoryFragment();
            }
            if (currentFragment != null) {
                fragments.add(currentFragment);
            }
        }
        tabAdapter = new TabPagerAdapter2(getSupportFragmentManager(), tabTitles, fragments);
        viewPager.setAdapter(tabAdapter);
        // Keeps one page on each side of the current one alive in the pager.
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setViewPager(viewPager);
        tabLayout.setOnTabSelectListener(new SlidingTabLayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Any exception in this block, including an index past the end of the fragment
                // list, is only printed, and the button text is left unchanged.
                currentTab = position;
                try {
                    // Each selection pushes the current opportunity to the tab's fragment, so it
                    // always works on the latest bean.
                    fragments.get(position).onResult(saleOppoBean);
                    if (fragments.get(position) instanceof TraceHistoryFragment) {
                        // Only the trace and requirement tabs get an add action; any other tab
                        // clears the text, so the add button then does nothing.
                        addButtonText = "+新建跟进";

                    } else if (fragments.get(position) instanceof SaleOppoInfoFragment) {
                        addButtonText = "+新建需求";
                    } else {
                        addButtonText = "";
                    }
                    addSaleOppo.setText(addButtonText);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTabReselect(int position) {
                currentTab = position;
                try {
                    // Reselecting also copies customerType into the VO's customer, when that
                    // customer exists, before pushing the bean.
                    if(saleOppoBean.getAddInfo().getValueObject().getCustomer() != null)
                        saleOppoBean.getAddInfo().getValueObject().getCustomer().setCustomerType(customerType);
                    fragments.get(position).onResult(saleOppoBean);
                    if (fragments.get(position) instanceof TraceHistoryFragment) {
                        addButtonText = "+新建跟进";

                    } else if (fragments.get(position) instanceof SaleOppoInfoFragment) {
                        addButtonText = "+新建需求";
                    } else {
                        addButtonText = "";
                    }
                    addSaleOppo.setText(addButtonText);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Starts on the first tab.
        tabLayout.setCurrentTab(0);
    }

    /**
     * Lists oppoList in a full-screen popup anchored at parentView; picking an entry makes it the
     * displayed opportunity.
     */
    private void showOppoPopup(View parentView) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View popupView = inflater.inflate(R.layout.lv_saleoppodetail, null);

        final PopupWindow popupWindow = new BasePopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A tap on the popup's root view closes it.
        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //关闭窗口
                popupWindow.dismiss();
            }
        });

        // Below API 24 the popup drops below the anchor. From API 24 on it is placed at x 0 and at
        // the anchor's own window y; for example, an anchor at window y 300 puts the popup's top
        // at 300.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
            popupWindow.showAsDropDown(parentView, 0, 0);
        } else {
            //7.0特殊处理
            int[] location = new int[2];
            //获取在当前窗口内的绝对坐标
            parentView.getLocationInWindow(location);
            popupWindow.showAtLocation(parentView, Gravity.NO_GRAVITY, 0, location[1]);
        }

        ListView oppoLv = (ListView) popupView.findViewById(R.id.oppoLv);
        SaleOpportunityAdapter2 adapter = new SaleOpportunityAdapter2(CusOppoDetailActivity.this, oppoList);
        adapter.setOnCheckedListener(new CheckedListener() {
            @Override
            public void onChecked(Object object) {
                saleOppoBean = (SaleOppoBean) object;
                // The pick's level is stored in "CustomerLevel" first, because setValue reads the
                // level label from that preference.
                PrefsUtils.putStringPref(CusOppoDetailActivity.this, "CustomerLevel", saleOppoBean.getOpporunityLevel());
                try {
                    // setValue refreshes the header and re-queries the list; then the current
                    // tab's fragment receives the new bean.
                    setValue(saleOppoBean);

                    //修改当前选项卡数据
                    fragments.get(currentTab).onResult(saleOppoBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                popupWindow.dismiss();
            }
        });
        oppoLv.setAdapter(adapter);
    }


    /**
     * Builds data only when saleOpporunityVO is null. It copies the bean's flat fields (name, oid,
     * sales, customer oid, name and office phone) into a new VO inside an AddInfoBean attached to
     * saleOppoBean. It then reads the VO and customer back from it so later code finds them
     * through getAddInfo. getLayoutId and setValue also call it.
     */
    @Override
    protected void onViewReady() {
        if (saleOpporunityVO == null) {
            saleOpporunityVO = new SaleOppoBean.SaleOpporunityVO();
            saleOpporunityVO.setName(saleOppoBean.getName());
            saleOpporunityVO.setOid(saleOppoBean.getOid());
            StaffBean sales = new StaffBean();
            sales.setName(saleOppoBean.getSales());
            sales.setOid(saleOppoBean.getSales$$oid());
            saleOpporunityVO.setSales(sales);
            CustomerBean customer = new CustomerBean();
            customer.setOid(saleOppoBean.getCustomer$$oid());
            customer.setName(saleOppoBean.getCustomer());
            customer.setOfficeTel(saleOppoBean.getCustomer$$officeTel());
            saleOpporunityVO.setCustomer(customer);
            SaleOppoBean.AddInfoBean addInfoBean = new SaleOppoBean.AddInfoBean();
            addInfoBean.setValueObject(saleOpporunityVO);
            saleOppoBean.setAddInfo(addInfoBean);
            saleOpporunityVO = saleOppoBean.getAddInfo().getValueObject();
            customerBean = saleOpporunityVO.getCustomer();
            saleOpporunityVO.getSales();
        }


    }

    /**
     * Besides returning the layout, this loads the screen state: the permission flag, the
     * opportunity from the "saleOpporunity" extra, its level in "CustomerLevel", and the VO and
     * customer, all set by the time it returns.
     */
    @Override
    protected int getLayoutId() {
        HashMap rim = (HashMap) CacheUtils.readCachedObject("i.rim");
        // Any value other than the exact string "true" leaves level adjustment off.
        canAdjustLevel = "true".equals(PrefsUtils.getStringPref(this, "canAdjustLeveSaleOpporunity", "false"));

        saleOppoBean = (SaleOppoBean) getIntent().getSerializableExtra("saleOpporunity");
        PrefsUtils.putStringPref(this, "CustomerLevel", saleOppoBean.getOpporunityLevel());
        if (saleOppoBean != null && saleOppoBean.getAddInfo() != null) {
            saleOpporunityVO = saleOppoBean.getAddInfo().getValueObject();
            customerBean = saleOpporunityVO.getCustomer();
            saleOpporunityVO.getSales();

        }
        // When the extra has no VO, one is built from the bean's flat fields.
        if (saleOpporunityVO == null) {
            onViewReady();
        }
        return R.layout.activity_cus_oppo_detail;
    }

    /**
     * Coordinates of the latest touch, updated for every event before normal dispatch.
     */
    public int touchX, touchY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        touchX = (int) ev.getX();
        touchY = (int) ev.getY();
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Everything runs in one try block, so a failure skips the remaining steps (tabs, long-press)
     * and is only printed.
     */
    @Override
    protected void initView() {
        try {
            if (canAdjustLevel) {
                adjustIv.setVisibility(View.VISIBLE);
            } else
                adjustIv.setVisibility(View.GONE);
            progressView = findViewById(R.id.progressLinear);
            titleText.setText("客户详情");
            // At this point the avatar is bound with only the photo's file name; the full URL is
            // built only after an upload.
            BaseApplication.bindPhoto(avatar, ViewUtils.getImageFileName(saleOppoBean.getCustomer$$customerPhoto()));

            // A stored project of "全部" is cleared to empty, so the list queries send an empty
            // project.
            if ("全部".equals(PrefsUtils.getStringPref(this, "projectoid", "")))
                PrefsUtils.putStringPref(this, "projectoid", "");
            LogUtils.info("saleOppo", saleOppoBean.getName() + "--" + saleOppoBean.getOid());
            setValue(saleOppoBean);
            initTabs();

            // A long press opens the camera for a single photo, and the result arrives in
            // callback. Returning false marks the long press as not consumed.
            avatar.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    /**
                     * 单选拍照
                     */
                    GalleryHelper.openCameraWithConfig(CusOppoDetailActivity.this, GalleryHelper.createSingleConfig(CusOppoDetailActivity.this.callback));
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any result with data, whatever the request or result code, is treated as a level
        // adjustment: the "success" extra replaces saleOpporunityVO and its level name is shown.
        if (data != null) {
            saleOpporunityVO = (SaleOppoBean.SaleOpporunityVO) data.getSerializableExtra("success");
            levelName.setText(saleOpporunityVO.getOpporunityLevel().getName());
            // Unlike setValue, this query also sends the company id; the reply refreshes the list
            // and saleOppoBean through messageHandler.
            params = new JSONObject();
            JsonUtil.putString(params, "project", PrefsUtils.getStringPref(this, "projectoid", ""));
            JsonUtil.putString(params, "company", PrefsUtils.getStringPref(this, "companyId", ""));
            JsonUtil.putString(params, "customer", customerBean != null ? customerBean.getOid() : "");
            ApiRequests.findDataListByCondTenPerPage(this, "SaleOpporunityQuery_app", 1, params, saleOppoListBean, messageHandler);

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public Handler bindHandler() {
        return messageHandler;
    }

    /**
     * All seven click bindings land here and are told apart by view id.
     */
    @OnClick({R.id.avatar, R.id.levelLinear, R.id.title_leftlinear, R.id.saleOppoName, R.id.telIv, R.id.msgIv, R.id.addSaleOppo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.levelLinear:
                //调整等级
                if (canAdjustLevel) {
                    // A stored API version of 30 or higher uses the newer screen, which gets a
                    // class bean and only the opportunity oid; below that, the whole VO goes to
                    // the old screen. A missing preference reads 0 and takes the old screen. Both
                    // screens report back to onActivityResult with request code 100.
                    int version = PrefsUtils.getIntPref(this, "apiversion", 0);
                    if (version >= 30) {
                        InitDataBean.ClassBean classBean = new InitDataBean.ClassBean();
                        classBean.setClassName("客户升降级");
                        classBean.setClassCode("SaleOpporunityAdjustLevel");
                        intent = new Intent(this, NewAdjustLevelActivity.class);
                        intent.putExtra("classBean", classBean);
                        intent.putExtra("saleOpporunity", saleOpporunityVO.getOid());
                    } else {
                        intent = new Intent(this, AdjustLevelActivity.class);
                        intent.putExtra("saleOppoVO", saleOpporunityVO);
                    }

                    startActivityForResult(intent, 100);
                } else {
                    ViewUtils.showToastText("你没有权限进行等级调整,请联系系统管理员!", CusOppoDetailActivity.this);
                }
                break;
            case R.id.avatar:
                ViewUtils.openImageUrl(CusOppoDetailActivity.this, saleOppoBean.getCustomer$$customerPhoto());
                break;
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.telIv:
                PhoneCallHelper.callCustomer(this, saleOppoBean);
                break;
            case R.id.msgIv:
                PhoneCallHelper.sendSms(this, saleOppoBean);
                break;
            case R.id.addSaleOppo:
                // The button's text picks the action; the empty text set on other tabs does
                // nothing.
                if ("+新建需求".equals(addButtonText)) {
                    intent = new Intent(this, AddCusOppoActivity.class);
                    intent.putExtra("cusOid", saleOppoBean.getCustomer$$oid());
                    startActivity(intent);
                } else if ("+新建跟进".equals(addButtonText)) {
                    intent = new Intent(this, NewTraceActivity.class);
                    intent.putExtra("saleOpporunity", saleOppoBean);
                    startActivity(intent);
                }
                break;
            case R.id.saleOppoName:
                // Opens only when there are two or more opportunities, anchored at the view with
                // id line.
                if (moreIv.getVisibility() == View.VISIBLE)
                    showOppoPopup(findViewById(R.id.line));
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These shared flags are consumed here and turned into flagB.
        if(ViewUtils.needRefresh || ViewUtils.needReload){
            ViewUtils.flagB = true;
            ViewUtils.needRefresh = false;
            ViewUtils.needReload = false;
            try {
                // Reloads the header and re-queries the list before refreshing the current tab.
                setValue(saleOppoBean);
                int currentTab = viewPager.getCurrentItem();
                // The customer tab is left for the last tab, and 1000 ms later the handler message
                // sets the pager back to its index. For example, with eight titles and index 1 the
                // pager goes to 7 and then back to 1. Any other tab just gets the bean pushed
                // directly.
                if("客户".equals(tabTitles.get(currentTab))) {
                    viewPager.setCurrentItem(tabTitles.size()-1);
                    Message msg = messageHandler.obtainMessage();
                    msg.obj = "客户";
                    msg.what = currentTab;
                    msg.arg1 = ResponseCallback.SUCCESS;
                    messageHandler.sendMessageDelayed(msg, 1000);
                } else
                    fragments.get(currentTab).onResult(saleOppoBean);
            } catch (Exception e) {
                e.printStackTrace();
            }



        }
    }

    /**
     * Takes the VO and customer from the given bean, or clears the VO so onViewReady rebuilds it
     * from the bean's flat fields. It then refreshes the header and re-queries this customer's
     * opportunities. Any exception is printed and skips the remaining steps.
     */
    public void setValue(SaleOppoBean saleOppoBean) {
        try {
            if (saleOppoBean != null && saleOppoBean.getAddInfo() != null) {
                saleOpporunityVO = saleOppoBean.getAddInfo().getValueObject();
                customerBean = saleOpporunityVO.getCustomer();
                saleOpporunityVO.getSales();

            } else {
                saleOpporunityVO = null;
            }
            // "租赁" opportunities store saleType "2"; all others store "1".
            PrefsUtils.putStringPref(this, "saleType", "租赁".equals(saleOppoBean.getOpporunityType()) ? "2" : "1");
            onViewReady();
            cusName.setText(customerBean != null ? customerBean.getName() : saleOppoBean.getCustomer());
            saleOppoName.setText(saleOppoBean.getName());
            // The label comes from the "CustomerLevel" preference rather than the bean, so callers
            // update that preference first. Its colour is looked up by the same text in
            // BaseApplication.levelColors.
            String levelValue = PrefsUtils.getStringPref(CusOppoDetailActivity.this, "CustomerLevel", "");
            levelName.setText(levelValue);
            levelName.setBackgroundColor(BaseApplication.levelColors.get(levelValue));

            // Page 1, ten per page, filtered by project and customer oid; an empty oid is sent
            // when there is no customer.
            params = new JSONObject();
            JsonUtil.putString(params, "project", PrefsUtils.getStringPref(this, "projectoid", ""));
            JsonUtil.putString(params, "customer", customerBean != null ? customerBean.getOid() : "");
            ApiRequests.findDataListByCondTenPerPage(this, "SaleOpporunityQuery_app", 1, params, saleOppoListBean, messageHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onfinish(List<String> photos) {
        // Despite the variable's name, this is the customer's oid. The first photo is sent as a
        // Customer image keyed by it, and the DelImageResultBean reply in messageHandler rebinds
        // the avatar.
        String saleOppoOid = saleOppoBean.getCustomer$$oid();
        ApiRequests.uploadImg(CusOppoDetailActivity.this, "Customer", photos.get(0), saleOppoOid, delImageResult, messageHandler);
    }

}
