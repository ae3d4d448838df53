/*
 * Shows one project's cost subjects and contract details as two pages of a LazyViewPager. A radio
 * group, the pager and the title's right button are kept in step, and a right-hand drawer holds a
 * contract filter form. onCreate reads the project and page type from the intent, posts a request
 * for filter dropdown data, then builds the pages; the handler picks the department list for the
 * project's company from the reply. Page order is fixed, with index 0 the CbSubjectFragment and
 * index 1 the HtDetailFragment. The drawer is locked closed on page 0 and unlocked on page 1, and
 * confirming the form hands the collected values to the contract page's searchByFilter.
 */
package com.ellelix.collaboration.activity.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.base.core.common.ApiConfig;
import app.base.ui.listener.OnMyItemClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.BaseActivity;
import com.ellelix.collaboration.adapter.FragmentListPagerAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.CostInfoBean;
import com.ellelix.collaboration.bean.OrderFilterInfoBean;
import com.ellelix.collaboration.fragment.home.CbSubjectFragment;
import com.ellelix.collaboration.fragment.home.HtDetailFragment;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.DatePickerUtil;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.LazyViewPager;
import com.ellelix.collaboration.weight.SearchListDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;

public class ProjectHtDetailActivity extends BaseActivity
        implements RadioGroup.OnCheckedChangeListener, OnMyItemClickListener {
    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.title_leftlinear)
    LinearLayout titleLeftlinear;
    @BindView(R.id.title_Text)
    TextView titleText;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.rb_cbkm)
    RadioButton rbCbkm;
    @BindView(R.id.rb_htmx)
    RadioButton rbHtmx;
    @BindView(R.id.projectHtRG)
    RadioGroup projectHtRG;
    @BindView(R.id.ProjectHtViewPager)
    LazyViewPager ProjectHtViewPager;
    @BindView(R.id.title_rightlinear)
    LinearLayout titleRightlinear;
    @BindView(R.id.attachmentLinear)
    public LinearLayout attachmentLinear;
    private Unbinder unbinder;
    private Fragment currentFragment;
    private Bundle fragmentArgs;

    @BindView(R.id.htbh_et)
    EditText htbhEt;//合同编号
    @BindView(R.id.htName_et)
    EditText htNameEt;//合同名称
    @BindView(R.id.htrq_start)
    TextView htrqStart;//合同日期起始
    @BindView(R.id.htrq_end)
    TextView htrqEnd;//合同日期终止
    @BindView(R.id.htbm_tv)
    TextView htbmTv;//合同部门
    @BindView(R.id.reset)
    TextView reset;//重置
    @BindView(R.id.sure)
    TextView sure;//确认
    /**
     * Filled once in initView in page order; onClick casts entries 0 and 1 to their fragment
     * types, so reordering breaks those casts.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private String pageType;
    public String projectOid;
    /**
     * These start as the intent's "start" and "end" extras passed to the contract page. Each
     * confirm of the filter overwrites them with the drawer's date fields.
     */
    private String startDate, endDate;
    private String contractNo, contractName;
    private RequestParams request;
    private JSONObject requestBody;
    private JSONArray serviceParams;
    private String url;
    @BindView(R.id.mDrawerLayout)
    DrawerLayout mDrawerLayout;

    private OrderFilterInfoBean filterInfo = new OrderFilterInfoBean();
    private List<OrderFilterInfoBean.OrderDeptBean> deptList;
    private List<OrderFilterInfoBean.CompanyBean> companyList;
    private SearchListDialog deptDialog;
    private List<String> deptNames = new ArrayList<>();
    /**
     * Key of the department picked in the dialog. It is null until a pick and again after reset,
     * and is passed as is to searchByFilter.
     */
    private String selectedDeptKey;

    /**
     * Only messages with arg1 == 2 that carry an OrderFilterInfoBean are read. The department list
     * is taken from the company whose name equals the project's company. The loop does not stop at
     * the first match, so if two companies share that name the later one's departments win. If
     * none matches, deptList keeps its previous value, which starts as null.
     */
    private Handler handler = new BaseMessageHandler() {
        @Override
        public void onSuccess(Message msg) {
            if (msg.arg1 == 2) {
                //下拉框信息
                if (msg.obj instanceof OrderFilterInfoBean) {
                    filterInfo = (OrderFilterInfoBean) msg.obj;
                    if (filterInfo.getResult() != null && filterInfo.getResult().getQsInitData() != null) {
                        companyList = filterInfo.getResult().getQsInitData().getCompany();
                        if (companyList != null && projectData.getCompany() != null) {
                            for (OrderFilterInfoBean.CompanyBean companyBean :
                                    companyList) {
                                if (projectData.getCompany().equals(companyBean.getName())) {
                                    deptList = companyBean.getOrderDept();
                                }

                            }
                        }
                    }
                }
            }
        }
    };
    private CostInfoBean.DataListBean projectData;

    @Override
    public Handler bindHandler() {
        return handler;
    }

    /**
     * Needs projectData, startDate and endDate already set, so onCreate calls it only after
     * reading the intent. Both pages receive the project bean under "projectoid"; only the
     * contract page also gets the start and end dates.
     */
    private void initView() {
        deptDialog = new SearchListDialog(this);
        deptDialog.setItemClickListener(this);

        titleText.setText(projectData.getProject());

        titleRight.setBackgroundResource(R.mipmap.topbtn_search);
        projectHtRG.setOnCheckedChangeListener(this);
        //动态成本
        currentFragment = new CbSubjectFragment();
        fragmentArgs = new Bundle();
        fragmentArgs.putSerializable("projectoid", projectData);
        currentFragment.setArguments(fragmentArgs);
        fragments.add(currentFragment);

        //合同明细
        currentFragment = new HtDetailFragment();
        fragmentArgs = new Bundle();
        fragmentArgs.putSerializable("projectoid", projectData);
        fragmentArgs.putString("start", startDate);
        fragmentArgs.putString("end", endDate);
        currentFragment.setArguments(fragmentArgs);
        fragments.add(currentFragment);

        ProjectHtViewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));

        // Swiping re-checks the matching radio button. If that changes the checked button,
        // onCheckedChanged fires for the same page, so pager, button and drawer lock reach one
        // state from either direction.
        ProjectHtViewPager.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                ProjectHtViewPager.setCurrentItem(i);
                if (i == 0) {
                    projectHtRG.check(R.id.rb_cbkm);
                    titleRightlinear.setVisibility(View.INVISIBLE);
                    mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                } else {
                    projectHtRG.check(R.id.rb_htmx);
                    titleRightlinear.setVisibility(View.VISIBLE);
                    mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNDEFINED);
                }
            }
        });
        // Picks the opening page from the "type" extra. With any other value neither branch runs,
        // and the pager, right button and drawer stay as the layout and adapter leave them.
        if ("动态成本".equals(pageType)) {
            ProjectHtViewPager.setCurrentItem(0);
            titleRightlinear.setVisibility(View.INVISIBLE);
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else if ("变更率".equals(pageType)) {
            ProjectHtViewPager.setCurrentItem(1);
            titleRightlinear.setVisibility(View.VISIBLE);
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNDEFINED);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_ht_detail);
        unbinder = ButterKnife.bind(this);
        BaseApplication.addActivity(this);
        // The endpoint is built from the configured protocol and the stored base URL; the filter
        // request goes to this path.
        url = ApiConfig.protocol + PrefsUtils.getBaseUrl(this) + "/ws/wadl/message/invoke";
        pageType = getIntent().getStringExtra("type");
        startDate = getIntent().getStringExtra("start");
        endDate = getIntent().getStringExtra("end");
        // The "projectoid" extra must be present, because the log line below, the handler's
        // company match and initView all dereference it. It is read before requestFilterData and
        // initView for that reason.
        projectData = (CostInfoBean.DataListBean) getIntent().getSerializableExtra("projectoid");
        LogUtils.warn("接受的对象", projectData.getOid());
        requestFilterData();
        initView();
    }

    /**
     * Builds a JSON body of session id, service code and a two-entry parameter list, then posts it
     * together with the handler, whose onSuccess reads the OrderFilterInfoBean reply. JSON errors
     * are caught and only printed; then no dropdown data arrives and the department picker does
     * not open.
     */
    private void requestFilterData() {
        try {
            request = new RequestParams(url);
            requestBody = new JSONObject();
            requestBody.put("sessionID", PrefsUtils.getUserId(this));
            requestBody.put("serviceCode", "findQuerySchemeDataByCode");
            serviceParams = new JSONArray();
            serviceParams.put("OrderAcctQuery");
            serviceParams.put("008210061007");
            requestBody.put("serviceParamList", serviceParams);
            request.setRequestBody(new StringBody(requestBody.toString(), "utf-8"));
            request.setAsJsonContent(true);
            // the session id is left out of the log
            LogUtils.warn(getClass() + "", serviceParams.toString());
            BaseApplication.POST(request, filterInfo, null, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Mirrors the page listener: the contract tab shows the search button and lets the drawer
     * open. Any other checked id returns to page 0, hides the button and locks the drawer closed.
     * Keep this, onPageSelected and the initial type switch in step.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        if (i == R.id.rb_htmx) {
            ProjectHtViewPager.setCurrentItem(1);
            titleRightlinear.setVisibility(View.VISIBLE);
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNDEFINED);
        } else {
            ProjectHtViewPager.setCurrentItem(0);
            titleRightlinear.setVisibility(View.INVISIBLE);
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    /**
     * All eight bound clickable views land here and are told apart by id.
     */
    @OnClick({R.id.htrq_start, R.id.htrq_end, R.id.title_rightlinear, R.id.title_leftlinear, R.id.htbm_tv,
            R.id.reset, R.id.sure, R.id.attachmentLinear})
    public void onClick(View view) {
        switch (view.getId()) {
            // Delegates to the cost page, found by its fixed index 0.
            case R.id.attachmentLinear:
                ((CbSubjectFragment) fragments.get(0)).openAttachment();
                break;
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.title_rightlinear:
                mDrawerLayout.openDrawer(Gravity.END);
                break;
            case R.id.htrq_start:
                DatePickerUtil.showDateForTextView(this, getSupportFragmentManager(), htrqStart);
                break;
            case R.id.htrq_end:
                DatePickerUtil.showDateForTextView(this, getSupportFragmentManager(), htrqEnd);
                break;
            // Rebuilds the name list from deptList on every tap, so list positions match deptList
            // indexes, which onMyItemClick relies on. With no departments loaded the tap does
            // nothing.
            case R.id.htbm_tv:
                deptNames.clear();
                if (deptList != null && deptList.size() > 0) {
                    for (OrderFilterInfoBean.OrderDeptBean bean :
                            deptList) {
                        deptNames.add(bean.getValue());
                    }
                    deptDialog.show();
                    deptDialog.showStringItems(deptNames);
                }
                break;
            // Clears the form fields and the chosen department key only. Nothing is sent to the
            // contract page here; the cleared values take effect on the next confirm.
            case R.id.reset:
                htbmTv.setText("");
                htbhEt.setText("");
                htrqEnd.setText("");
                htrqStart.setText("");
                htNameEt.setText("");
                selectedDeptKey = null;
                ViewUtils.hideKeyboard(htbhEt, this);
                break;
            // Closes the drawer and reads the form before searching, so the search gets the values
            // shown at the moment of the tap, with empty fields passed as null.
            case R.id.sure:
                ViewUtils.hideKeyboard(htbhEt, this);
                mDrawerLayout.closeDrawer(Gravity.END);
                collectFilterInputs();
                ((HtDetailFragment) fragments.get(1)).searchByFilter(selectedDeptKey,
                        contractNo, contractName, startDate, endDate);
                break;
        }
    }

    /**
     * Turns each empty field into null rather than an empty string. For example, a blank contract
     * number with name "A" gives contractNo null and contractName "A". This also replaces the
     * start and end dates that came from the intent.
     */
    private void collectFilterInputs() {
        contractNo = TextUtils.isEmpty(htbhEt.getText()) ? null : htbhEt.getText().toString();
        contractName = TextUtils.isEmpty(htNameEt.getText()) ? null : htNameEt.getText().toString();
        startDate = TextUtils.isEmpty(htrqStart.getText()) ? null : htrqStart.getText().toString();
        endDate = TextUtils.isEmpty(htrqEnd.getText()) ? null : htrqEnd.getText().toString();
    }

    /**
     * position indexes deptList directly, matching the order deptNames was built in. The key is
     * kept for the search and the value is shown in the department field.
     */
    @Override
    public void onMyItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {
        selectedDeptKey = deptList.get(position).getKey();
        htbmTv.setText(deptList.get(position).getValue());
        deptDialog.dismiss();
    }
}
