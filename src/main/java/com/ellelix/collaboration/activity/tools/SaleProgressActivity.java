/*
 * Shows a sales progress report for the current company and project, with a side drawer that holds
 * a one-group filter. onViewReady builds the filter adapter and then requests the report.
 * requestSaleProgress turns the adapter's selection into a fitment flag, sends company, project
 * and flag as a one-element JSON array, and shows the loading view. On success the handler puts a
 * SaleProgressContainerFragment carrying the result into the fragment container. Picking a project
 * through onChecked, or pressing Reset, rebuilds the adapter and so drops the current selection;
 * Sure requests again and closes the drawer.
 */
package com.ellelix.collaboration.activity.tools;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.common.listener.CheckedListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.adapter.FilterExpandableAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.SaleProgressInfoBean;
import com.ellelix.collaboration.fragment.tools.SaleProgressContainerFragment;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SaleProgressActivity extends Base2Activity implements CheckedListener {

    @BindView(R.id.title_left)
    ImageView titleLeft;

    @BindView(R.id.title_leftlinear)
    AutoLinearLayout titleLeftlinear;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.titlelinear)
    AutoLinearLayout titlelinear;

    @BindView(R.id.rightIv)
    ImageView rightIv;

    @BindView(R.id.right)
    AutoLinearLayout right;

    @BindView(R.id.filterExLv)
    PinnedHeaderExpandableListView filterExLv;

    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;

    @BindView(R.id.filterReset)
    TextView filterReset;

    @BindView(R.id.filterSure)
    TextView filterSure;

    /**
     * Found in initView and handed to the handler as its loading view; it is made visible before
     * every request.
     */
    private View progressView;

    private FilterExpandableAdapter adapter;
    private KeyValueBean selectedOption;

    /**
     * Taken from BaseApplication.saleCompanys in initView; while it is null, tapping the title
     * shows no picker.
     */
    private ArrayList<CompanyBean> companies;
    private FragmentManager fragmentManager;

    /**
     * Both are rebuilt on each request, and the request body is an array that holds exactly one
     * params object.
     */
    private JSONObject reportParams;
    private JSONArray reportArray;
    /**
     * Network errors show a toast, and a success acts only when msg.obj is a SaleProgressInfoBean,
     * so any other result is ignored.
     */
    private BaseMessageHandler handler = new BaseMessageHandler() {
        @Override
        public void onNetworkError(Message msg) {
            ViewUtils.showToastResource(R.string.internet_error, SaleProgressActivity.this);
        }

        @Override
        public void onSuccess(Message msg) {
            Object result = msg.obj;
            if (result instanceof SaleProgressInfoBean){
                // The stored bean is passed again to invokeService on the next request.
                saleProgressInfo = (SaleProgressInfoBean) result;
                Fragment fragment = new SaleProgressContainerFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("info", saleProgressInfo);
                fragment.setArguments(bundle);
                // replace swaps out any earlier report fragment, so each successful response shows
                // exactly one new fragment.
                fragmentManager.beginTransaction().replace(R.id.fragmentContainer, fragment).commit();
            }
        }
    };

    /**
     * filterNames and filterKeys are parallel arrays: the name at each index maps to the key at
     * the same index, so filterKeys needs at least as many entries as filterNames.
     */
    private String[] filterNames = new String[]{"是否含装修"};
    private String[] filterKeys = new String[]{"fitment"};
    private HashMap<String, String> filterKeyMap = new HashMap<>();
    private List<String> filterGroups = new ArrayList<>();
    private Map<String, List<KeyValueBean>> filterOptions = new HashMap<>();
    private List<KeyValueBean> yesNoOptions = new ArrayList<>();
    /**
     * Set back to "0" at the start of each request and to "1" only when the yes option is
     * selected.
     */
    private String fitmentFlag = "0";

    private SaleProgressInfoBean saleProgressInfo = new SaleProgressInfoBean();

    private void initFilterAdapter() {
        // The lists are cleared before they are filled again, so repeated calls on Reset or on a
        // project change do not duplicate the groups.
        filterGroups.clear();
        filterKeyMap.clear();
        for (int index = 0;index < filterNames.length;index++) {
            filterGroups.add(filterNames[index]);
            filterKeyMap.put(filterNames[index], filterKeys[index]);
        }
        yesNoOptions.clear();
        yesNoOptions.add(new KeyValueBean("是", "是"));
        yesNoOptions.add(new KeyValueBean("否", "否"));
        // The options are stored under the same label as filterNames[0], and requestSaleProgress
        // looks them up by that label, so the two strings must stay equal.
        filterOptions.put("是否含装修", yesNoOptions);
        initPinnedHeader();
        // A new adapter starts with no selection, which is how Reset and a project change clear
        // the filter.
        adapter = new FilterExpandableAdapter(filterGroups, filterOptions, this);
        filterExLv.setAdapter(adapter);
    }

    /**
     * Needs adapter and progressView to be set, so initFilterAdapter and initView must run before
     * this; otherwise it fails with a NullPointerException.
     */
    private void requestSaleProgress(){
        fitmentFlag = "0";
        reportArray = new JSONArray();
        reportParams = new JSONObject();
        // Maps each group label to the child indices selected in it.
        Map<String, List<Integer>> selectedValues = adapter.getSelectedValues();
        // If the preferences are missing, company and project are sent as empty strings.
        JsonUtil.putString(reportParams, "company", PrefsUtils.getStringPref(this, "companyId", ""));
        JsonUtil.putString(reportParams, "project", PrefsUtils.getStringPref(this, "projectoid", ""));
        for (String filterName : filterGroups) {
            List<Integer> currentSelected = selectedValues.get(filterName);
            // Only the first selected index counts. For example, a selection of [0] picks the
            // first option, whose key is the yes value, so the flag becomes "1"; a selection of
            // [1], an empty list or a missing list leaves it at "0".
            if ("是否含装修".equals(filterName) && currentSelected != null && currentSelected.size() > 0) {
                if ("是".equals(filterOptions.get("是否含装修").get(currentSelected.get(0)).getKey())){
                    fitmentFlag = "1";
                }
            }
        }
        JsonUtil.putString(reportParams, "fitment", fitmentFlag);
        reportArray.put(reportParams);
        progressView.setVisibility(View.VISIBLE);
        ApiRequests.invokeService(this, "saleProgressReport", reportArray, saleProgressInfo, handler);
    }

    private void initPinnedHeader(){
        filterExLv.setOnHeaderUpdateListener(new PinnedHeaderExpandableListView.OnHeaderUpdateListener() {
            @Override public View getPinnedHeader() {
                // A fresh header view is inflated each time the list asks for one, sized to full
                // width and wrapped height.
                View headerView = LayoutInflater.from(SaleProgressActivity.this).inflate(R.layout.shai_group, null);
                headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                return headerView;
            }
            @Override public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
                // This skips updates that arrive before the adapter exists or while it has no
                // groups.
                if (adapter != null && adapter.getGroupCount() > 0){
                    String groupData = adapter.getGroup(firstVisibleGroupPos);
                    // A new holder is bound to the header view on every update, and the field
                    // keeps only the latest one.
                    holder = new FilterViewHolder(headerView);
                    holder.shaiGroupTo.setText(groupData);
                    // The icon follows the expansion state of the group currently pinned at the
                    // top.
                    if (filterExLv.isGroupExpanded(firstVisibleGroupPos)) {
                        holder.shaiGroupIcon.setImageResource(R.mipmap.btn_down);
                    }else{
                        holder.shaiGroupIcon.setImageResource(R.mipmap.btn_right);
                    }
                }
            }

            private FilterViewHolder holder;
        });
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_sale_progress;
    }

    @Override protected void onViewReady() {
        initFilterAdapter();
        requestSaleProgress();
    }

    @Override public Handler bindHandler() {
        return handler;
    }

    @Override protected void initView() {
        fragmentManager = getSupportFragmentManager();
        titleLeftlinear.setVisibility(View.VISIBLE);
        right.setVisibility(View.VISIBLE);
        // The title falls back to a fixed label when no project name is stored.
        title.setText(PrefsUtils.getStringPref(this, "projectName", "销售进展"));
        progressView = findViewById(R.id.progressLinear);
        companies = BaseApplication.saleCompanys;
        handler.setLoadingView(progressView);
    }

    @Override public void onChecked(Object obj) {
        // The cast assumes the picker passes a KeyValueBean; the value is shown as the new title.
        selectedOption = (KeyValueBean) obj;
        LogUtils.warn("项目信息", selectedOption.getKey() + "--" + selectedOption.getValue());
        title.setText(selectedOption.getValue());
        // Rerunning onViewReady resets the filter and requests the report again.
        onViewReady();
    }

    @OnClick({
            R.id.title_leftlinear, R.id.titlelinear, R.id.right, R.id.filterReset, R.id.filterSure
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.titlelinear:
                if (null != companies){
                    // The picker is anchored to the titleLine view and calls back into onChecked
                    // with the chosen item.
                    ViewUtils.showCompanyProjectPicker(companies, this, findViewById(R.id.titleLine), this);
                }
                break;
            case R.id.right:
                drawerLayout.openDrawer(Gravity.END);
                break;
            case R.id.filterReset:
                // Reset only rebuilds the adapter and clears the selection; no request is sent
                // until Sure is pressed.
                initFilterAdapter();
                break;
            case R.id.filterSure:
                // The request is sent with the current selection before the drawer closes.
                requestSaleProgress();
                drawerLayout.closeDrawer(Gravity.END);
                break;
            default:
                break;
        }
    }

    static class FilterViewHolder {
        @BindView(R.id.shai_group_to) TextView shaiGroupTo;
        @BindView(R.id.shai_group_Icon) ImageView shaiGroupIcon;

        FilterViewHolder(View view) {
            // AutoUtils.auto adjusts the header view's layout for the screen before ButterKnife
            // binds the label and icon.
            AutoUtils.auto(view);
            ButterKnife.bind(this, view);
        }
    }
}
