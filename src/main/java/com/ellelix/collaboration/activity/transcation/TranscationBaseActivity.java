/*
 * Hosts a transaction screen: it picks a content fragment from the struId intent extra, loads that
 * screen's filter definitions from a service and shows them in an expandable list inside an
 * end-side drawer. request builds the query by merging the filter adapter's JSON with the saved
 * project id, the keyword text and struId, and hands it to the fragment's onResult. initView sets
 * up the fragment, adapter and listeners and then calls changeProject, whose reply in
 * onRequestSuccess fills the filter list and sends the first query. Choosing a project, searching
 * and confirming the drawer all lead back to these two methods.
 */
package com.ellelix.collaboration.activity.transcation;

import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.common.listener.CheckedListener;
import app.base.ui.listener.ItemClickListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.Base3Activity;
import com.ellelix.collaboration.adapter.ExpandFilterAdapter;
import com.ellelix.collaboration.adapter.TagAdapter3;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.FilterListBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.fragment.Base3Fragment;
import com.ellelix.collaboration.fragment.transcation.CentralizedChooseHouseFragment;
import com.ellelix.collaboration.fragment.transcation.RoomReserveFragment;
import com.ellelix.collaboration.fragment.transcation.RowNumberFragment;
import com.ellelix.collaboration.fragment.transcation.SaleVoucherFragment;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TranscationBaseActivity extends Base3Activity {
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
    @BindView(R.id.title_rightSure)
    TextView titleRightSure;
    @BindView(R.id.mapLinear)
    AutoLinearLayout mapLinear;
    @BindView(R.id.titleLine)
    View titleLine;
    @BindView(R.id.keywordEt)
    EditText keywordEt;
    @BindView(R.id.keywordClear)
    AutoLinearLayout keywordClear;
    @BindView(R.id.keywordlinear)
    AutoLinearLayout keywordlinear;
    @BindView(R.id.fragmentContainer)
    FrameLayout fragmentContainer;
    @BindView(R.id.addIv)
    ImageView addIv;
    @BindView(R.id.filterKeywordEt)
    EditText filterKeywordEt;
    @BindView(R.id.filterExLv)
    PinnedHeaderExpandableListView filterExLv;
    @BindView(R.id.filterReset)
    TextView filterReset;
    @BindView(R.id.filterSure)
    TextView filterSure;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    /**
     * initView overwrites this with the intent extra before changeProject or request read it; a
     * missing extra leaves it null.
     */
    private String struId = "0082100I1004";
    private FragmentManager fragmentManager = null;
    /**
     * Set once in initView; request only sends queries while it is non-null.
     */
    Base3Fragment fragment = null;

    /**
     * The same list backs every ExpandFilterAdapter made here, including those made on reset, so
     * refilling it in onRequestSuccess updates whichever adapter is current.
     */
    private List<FilterListBean.FilterBean> filterList = new ArrayList<>();
    private ExpandFilterAdapter filterAdapter = null;
    /**
     * Kept so the sale-group link can be reattached to the fresh adapter made by filter reset.
     */
    private ExpandFilterAdapter.FilterAdapterListener filterAdapterListener = null;

    public FilterListBean filterListBean = new FilterListBean();
    /**
     * The saleGroup filter from the latest reply; its item positions are the indexes reported as
     * checked in the click handler below.
     */
    private FilterListBean.FilterBean saleGroupFilter;

    @Override
    protected void onViewReady() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transcation_base;
    }

    @Override
    protected void initView() {
        // getStringExtra returns null when the extra is absent, which falls through to
        // SaleVoucherFragment below.
        struId = getIntent().getStringExtra("struId");
        // Three specific ids get their own fragments; any other value, including null, gets
        // SaleVoucherFragment.
        if ("0082100I1001".equals(struId)) {
            fragment = new RowNumberFragment();
        } else if ("0082100I1002".equals(struId)) {
            fragment = new CentralizedChooseHouseFragment();
        } else if("0082100I1006".equals(struId)){
            fragment = new RoomReserveFragment();
        }else {
            fragment = new SaleVoucherFragment();
        }
        fragmentManager = getSupportFragmentManager();
        // replace removes whatever the container held, so only this fragment is shown.
        fragmentManager.beginTransaction().replace(R.id.fragmentContainer, fragment).commit();
        right.setVisibility(View.VISIBLE);
        titleLeftlinear.setVisibility(View.VISIBLE);
        filterAdapter = new ExpandFilterAdapter(filterList, this);
        filterExLv.setAdapter(filterAdapter);
        keywordEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action runs a query, but the keyboard is hidden for every editor
                // action; returning false leaves the default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (fragment != null) {
                        if (keywordEt.getText() != null) {
                            request();
                        }
                    }
                }
                ViewUtils.hideKeyboard(keywordEt, TranscationBaseActivity.this);
                return false;
            }
        });

        filterAdapterListener = new ExpandFilterAdapter.FilterAdapterListener() {
            @Override
            public void onChildAdapterCreated(TagAdapter3 adapter, FilterListBean.FilterBean filterBean) {
                // Only the saleGroup child adapter gets this listener, which ties the sale options
                // to the checked sale groups.
                if ("saleGroup".equals(filterBean.getProperty())) {
                    adapter.setItemClickListener(new ItemClickListener() {
                        @Override
                        public void onClick(View view, int position) {
                            // Any failure, such as no saleGroup filter loaded yet or no sale
                            // adapter, is printed and ends the rebuild at that point.
                            try {
                                // Rebuild the "sale" options from the children of the checked sale groups
                                List<Integer> indexes = filterAdapter.getCheckedIndexes().get("saleGroup");
                                // Both lookups read the field filterAdapter when the tap happens,
                                // so after a reset they use the replacement adapter and its
                                // selections.
                                TagAdapter3 adapter = filterAdapter.getChildAdapters().get("sale");
                                adapter.getItems().clear();
                                for (Integer index : indexes) {
                                    // Each checked index picks an item of saleGroupFilter, and an
                                    // item without children adds nothing; with indexes [0, 2]
                                    // whose items have 3 and no children, the sale adapter ends
                                    // with 3 entries.
                                    List<BaseVO> baseVOS = saleGroupFilter.getItems().get(index).getChilds();
                                    if (baseVOS != null) {
                                        for (BaseVO baseVO : baseVOS) {
                                            adapter.getItems().add(new KeyValueBean(baseVO.getOid(), baseVO.getName()));
                                        }
                                    }
                                }
                                adapter.refresh();
                                // Collapsing and re-expanding group 1 makes the list lay out that
                                // group's children again after the change.
                                filterExLv.collapseGroup(1);
                                filterExLv.expandGroup(1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                }
            }
        };
        filterAdapter.setFilterAdapterListener(filterAdapterListener);
        // Loads filters for the current project; the fragment receives its first query only after
        // that reply.
        changeProject();
    }

    /**
     * Sets the title from the saved project name or the default text, then asks the
     * findQueryFilter service for this struId's filters with an array of the query name followed
     * by an object holding project and struId. Also runs when a project is picked from the title
     * picker.
     */
    public void changeProject() {
        title.setText(PrefsUtils.getStringPref(this, "projectName", "交易管理"));
        JSONArray data = new JSONArray();
        data.put("findSaleVoucherQueryFilter");
        JSONObject obj = new JSONObject();
        JsonUtil.putString(obj, "project", PrefsUtils.getStringPref(this, "projectoid", ""));
        JsonUtil.putString(obj, "struId", struId);
        data.put(obj);

        ApiRequests.invokeServiceWithDialog(this, "findQueryFilter", data, filterListBean, handler, true);
    }

    @Override
    public void onRequestSuccess(Message msg) {
        // Only filter replies are handled here; other message objects are ignored.
        if (msg.obj instanceof FilterListBean) {
            filterListBean = (FilterListBean) msg.obj;
            // A reply without a result keeps the previous filters, saleGroupFilter and query.
            if (filterListBean.getResult() != null) {
                filterList.clear();
                List<FilterListBean.FilterBean> filterBeans = filterListBean.getResult();
                if (filterBeans != null) {
                    for (FilterListBean.FilterBean filterBean : filterBeans) {
                        // If several beans carry property saleGroup the last one wins; if none
                        // does, saleGroupFilter keeps its earlier value.
                        if ("saleGroup".equals(filterBean.getProperty())) {
                            saleGroupFilter = filterBean;
                        }
                    }
                }
                filterList.addAll(filterBeans);
                filterAdapter.notifyDataSetChanged();
                // Every group is expanded so all filter options show at once.
                for (int i = 0; i < filterList.size(); i++) {
                    filterExLv.expandGroup(i);
                }
                // Sends the first query using the new filters, keyword and project.
                request();
            }
        }
    }

    @Override
    public void onRequestFail(Message msg) {

    }

    /**
     * The binder also attaches these six ids, calling this method through a debouncing listener.
     */
    @OnClick({R.id.title_leftlinear, R.id.titlelinear, R.id.right, R.id.keywordClear, R.id.filterReset, R.id.filterSure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.titlelinear:
                // The picker is anchored at titleLine; choosing a project reloads the filters, and
                // onRequestSuccess then re-runs the query.
                ViewUtils.showCompanyProjectPicker(BaseApplication.saleCompanys, this, findViewById(R.id.titleLine), new CheckedListener() {
                    @Override
                    public void onChecked(Object entity) {
                        changeProject();
                    }
                });
                break;
            case R.id.right:
                //打开过滤栏
                drawerLayout.openDrawer(Gravity.END);
                break;

            case R.id.filterReset:
                //重置筛选条件
                filterAdapter = new ExpandFilterAdapter(filterList, this);
                // A fresh adapter over the same filterList drops every selection the old one held;
                // the listener is reattached so the sale-group link keeps working.
                filterAdapter.setFilterAdapterListener(filterAdapterListener);
                filterExLv.setAdapter(filterAdapter);
                // ExpandableListView collapses its groups when given a new adapter, so each one is
                // expanded again.
                for (int i = 0; i < filterList.size(); i++) {
                    filterExLv.expandGroup(i);
                }
                break;
            case R.id.filterSure:
                //提交筛选条件
                request();
                // The query uses the selections as they stand, then the drawer closes.
                drawerLayout.closeDrawer(Gravity.END);

                break;
            case R.id.keywordClear:
                // Clearing the keyword does not send a query; the next search or filter confirm
                // picks up the empty text.
                keywordEt.setText("");
                break;
        }
    }

    /**
     * Starts from the adapter's JSON of checked filters and adds project, keyword and struId
     * before passing it to the fragment; with no fragment nothing happens.
     */
    public void request() {
        if (fragment != null) {
            // Any exception, from building the JSON or from the fragment's onResult, is only
            // printed.
            try {
                JSONObject data = filterAdapter.toJson();
                JsonUtil.putString(data, "project", PrefsUtils.getStringPref(this, "projectoid", ""));
                JsonUtil.putString(data, "keyword", keywordEt.getText().toString());
                JsonUtil.putString(data, "struId", struId);
                fragment.onResult(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
