/*
 * Shows business board figures: two pie charts with matching count lists, a ranking list switched
 * between departments and staff, and a filter drawer. initViews attaches adapters to shared lists,
 * then requests the filter definitions and the board data for the current range, passing
 * messageHandler for the replies. handleSuccess branches on the reply type, rebuilds charts and
 * lists in place, and toggles the radio group so its listener reloads the rankings from the stored
 * result. The conditions object holds the query state: it is set in initViews, replaced when the
 * filter drawer is confirmed, and reused for sharing and report screens.
 */
package com.ellelix.collaboration.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.monthplan.EmptyFragmentActivity;
import com.ellelix.collaboration.adapter.ExpandFilterAdapter;
import com.ellelix.collaboration.adapter.TreasureCountAdapter;
import com.ellelix.collaboration.adapter.TreasureRankAdapter;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.FilterListBean;
import com.ellelix.collaboration.bean.ShareInfoBean;
import com.ellelix.collaboration.bean.TreasureInfoBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.DateUtils2;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ShareUtils;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter;
import com.zhy.autolayout.AutoLinearLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TreasureFragment extends Base3Fragment {
    @BindView(R.id.projectPieChart)
    com.github.mikephil.charting.charts.PieChart projectPieChart;
    @BindView(R.id.projectCountTv)
    TextView projectCountTv;
    @BindView(R.id.traceCountTv)
    TextView traceCountTv;
    @BindView(R.id.projectRecycler)
    RecyclerView projectRecycler;
    @BindView(R.id.numberPieChart)
    com.github.mikephil.charting.charts.PieChart numberPieChart;
    @BindView(R.id.signAreaTv)
    TextView signAreaTv;
    @BindView(R.id.signNumberTv)
    TextView signNumberTv;
    @BindView(R.id.numberRecycler)
    RecyclerView numberRecycler;
    @BindView(R.id.rankRecycler)
    RecyclerView rankRecycler;
    @BindView(R.id.toolbarLayout)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.departmentRb)
    RadioButton departmentRb;
    @BindView(R.id.personRb)
    RadioButton personRb;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.title_leftlinear)
    AutoLinearLayout titleLeftlinear;
    @BindView(R.id.title_Text)
    TextView titleText;
    @BindView(R.id.title_rightlinear)
    AutoLinearLayout titleRightlinear;
    @BindView(R.id.titleLine)
    View titleLine;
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
    @BindView(R.id.numberChartLinear)
    View numberChartLinear;
    @BindView(R.id.projectChartLinear)
    View projectChartLinear;

    /**
     * Passed as the reply template for every getBusinessBoardInfo request and replaced by the
     * parsed reply in handleSuccess.
     */
    private TreasureInfoBean treasureInfo = new TreasureInfoBean();

    /**
     * Both adapters are created in initViews over projectData and numberData; those lists are
     * refilled in place, never replaced, so the adapters keep seeing the same objects.
     */
    private TreasureCountAdapter projectAdapter;
    private TreasureCountAdapter numberAdapter;
    private TreasureRankAdapter rankAdapter = null;

    /**
     * The current date range: initViews seeds it and feeds it into the first query and the filter
     * adapter's bounds, and filterSure copies it back from the submitted filter.
     */
    private String startDate = null;
    private String endDate = null;

    /**
     * The last query sent for the board; it is reused as the share request's argument and passed
     * as the conds extra to report screens, so it must be set before those actions.
     */
    private JSONObject conditions = null;
    private FilterListBean filterList = new FilterListBean();
    private ExpandFilterAdapter filterAdapter = null;
    /**
     * The backing list of filter groups, shared by every ExpandFilterAdapter created here,
     * including the one made on reset.
     */
    private List<FilterListBean.FilterBean> filterGroups = new ArrayList<>();

    private List<BaseVO> projectData = new ArrayList<>();
    private List<BaseVO> numberData = new ArrayList<>();
    /**
     * Filled by the radio listener from treasureResult with either the department ranking or the
     * staff ranking.
     */
    private List<TreasureInfoBean.RankBean> rankData = new ArrayList<>();

    @Override
    public View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_treasure, null);
    }

    @Override
    protected void initViews(View mainView) {
        // The same label yields both ends of one range; those ends feed the initial query and the
        // filter's date bounds.
        startDate = DateUtils2.getRangeStart("本月");
        endDate = DateUtils2.getRangeEnd("本月");

        projectRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        projectRecycler.setAdapter(projectAdapter = new TreasureCountAdapter(getContext(), projectData));

        numberRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        numberRecycler.setAdapter(numberAdapter = new TreasureCountAdapter(getContext(), numberData));

        rankRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rankRecycler.setAdapter(rankAdapter = new TreasureRankAdapter(getContext(), rankData));

        // Rebuilds the ranking list on every change of selection; handleSuccess relies on this and
        // toggles the selection to force a refresh.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // If treasureResult is still null, as it is before the first board reply, the
                // exception is printed and the list is left cleared without notifying the adapter.
                try {
                    rankData.clear();
                    // Any id other than departmentRb, which here means personRb, selects the staff
                    // ranking.
                    if (checkedId == R.id.departmentRb) {
                        rankData.addAll(treasureResult.getDepartmentRank());
                    } else {
                        rankData.addAll(treasureResult.getStaffRank());
                    }
                    rankAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The adapter starts over the still-empty filterGroups with the range bounds; the groups
        // arrive later in handleSuccess.
        filterAdapter = new ExpandFilterAdapter(filterGroups, getContext());
        filterAdapter.setGteValue(startDate);
        filterAdapter.setLteValue(endDate);
        filterExLv.setAdapter(filterAdapter);

        filterList.tag = "filter";
        // Fetched without a dialog; the reply comes back as a FilterListBean and fills
        // filterGroups.
        ApiRequests.findQueryFilterSilently(getContext(), "TreasureReport", null, filterList, messageHandler);
        // The provider reads the field each time it is called, so it also sees the new adapter
        // that is assigned on reset.
        ExpandFilterAdapter.setupPinnedHeader(filterExLv, getContext(), new ExpandFilterAdapter.FilterAdapterProvider() {
            @Override
            public BaseExpandableListAdapter getFilterAdapter() {
                return filterAdapter;
            }
        });

        // Any rank row, whatever its position, opens the same report with the current conditions.
        rankAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                startReportActivity("TreasureReprotWorkContactBillFragment");
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });
        // The service takes a JSON array holding one conditions object: the stored company id
        // (empty if none) and the date range.
        JSONArray jsonArray = new JSONArray();
        conditions = new JSONObject();
        JsonUtil.putString(conditions, "company", PrefsUtils.getStringPref(getContext(), "companyId", ""));
        JsonUtil.putString(conditions, "date_GTE", startDate);
        JsonUtil.putString(conditions, "date_LTE", endDate);
        jsonArray.put(conditions);
        ApiRequests.invokeServiceWithDialog(getContext(), "getBusinessBoardInfo", jsonArray, treasureInfo, messageHandler, true);
    }


    /**
     * Turns counts into percentage slices, one per item in list order and in that item's color;
     * blank counts are treated as zero. Example: counts "30", "10" and "" give a total of 40 and
     * slices of 75.00, 25.00 and 0.00.
     */
    private PieData buildPieData(List<BaseVO> data) {
        List<PieEntry> pieEntries = new ArrayList<>();
        List<Integer> pieColors = new ArrayList<>();

        BigDecimal total = BigDecimal.ZERO;
        for (int i = 0; i < data.size(); i++) {
            BaseVO vo = data.get(i);
            String value = "0";
            if (!TextUtils.isEmpty(vo.getCount())) {
                value = vo.getCount();
            }
            // A count that is not a number makes the BigDecimal constructor throw, so counts must
            // be numeric strings or empty.
            total = total.add(new BigDecimal(value));
        }

        BigDecimal hundred = new BigDecimal(100);
        for (int i = 0; i < data.size(); i++) {
            BaseVO vo = data.get(i);

            String value = "0";
            if (!TextUtils.isEmpty(vo.getCount())) {
                value = vo.getCount();
            }
            BigDecimal item = new BigDecimal(value);

            float rate = 0f;
            // An all-zero or empty list would divide by zero, so in that case every slice stays at
            // 0.
            if (total.compareTo(BigDecimal.ZERO) != 0) {
                // Multiplies before dividing and rounds half-up to two places, so a count of 1 out
                // of 3 gives 33.33; rounded slices may not add up to exactly 100.
                rate = item.multiply(hundred).divide(total, 2, BigDecimal.ROUND_HALF_UP).floatValue();
            }

            // The index is stored as the entry's data, which ties each slice back to its list
            // position.
            pieEntries.add(new PieEntry(rate, i));
            // Each item's color string must be one that Color.parseColor accepts, or the call
            // throws.
            pieColors.add(Color.parseColor(vo.getColor()));
        }

        PieDataSet set = new PieDataSet(pieEntries, "");
        set.setSliceSpace(0f);
        set.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Labels only values in (0, 100], so zero slices get no text and empty categories
                // leave no stray 0% label.
                if (value > 0f && value <= 100.0f) {
                    BigDecimal data = new BigDecimal(value);
                    return data.setScale(2, BigDecimal.ROUND_HALF_UP) + "%";
                } else {
                    return "";
                }
            }
        });
        set.setValueTextSize(8f);
        set.setColors(pieColors);
        set.setSelectionShift(0);

        return new PieData(set);
    }

    private void setupPieChart(com.github.mikephil.charting.charts.PieChart pieChart, PieData data) {
        pieChart.setHoleRadius(50);
        pieChart.setCenterText("");
        Description desc = pieChart.getDescription();
        desc.setEnabled(false);
        pieChart.setDrawCenterText(false);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(getResources().getColor(R.color.blue));
        // A rotation of -90 degrees starts the first slice at the top.
        pieChart.setRotationAngle(-90.0f);
        pieChart.setRotationEnabled(false);
        pieChart.setUsePercentValues(true);

        pieChart.setData(data);

        pieChart.getLegend().setEnabled(false);
        pieChart.setEnabled(false);
        pieChart.animateXY(0, 0);
        pieChart.setNoDataText("暂无数据");
    }

    /**
     * Result of the latest board reply; it is null until one arrives, which the radio listener has
     * to tolerate.
     */
    private TreasureInfoBean.TreasureBean treasureResult = null;

    /**
     * Dispatches on the bean type that the reply carries: board data, filter definitions or share
     * info.
     */
    @Override
    public void handleSuccess(Message msg) {
        Object obj = msg.obj;
        if (obj instanceof TreasureInfoBean) {
            treasureInfo = (TreasureInfoBean) obj;
            // Stored so that the radio listener can switch rankings later without another request.
            treasureResult = treasureInfo.getResult();

            //项目名录渲染
            List<BaseVO> catergoryList = treasureResult.getCatergoryList();
            // Chart and list are built from the same category list, so slice i and row i describe
            // the same item.
            setupPieChart(projectPieChart, buildPieData(catergoryList));
            projectCountTv.setText(Html.fromHtml(treasureResult.getCustomerTotalCount()));
            traceCountTv.setText(Html.fromHtml(treasureResult.getTraceCount()));
            projectData.clear();
            projectData.addAll(catergoryList);
            projectAdapter.notifyDataSetChanged();

            //项目数量渲染
            List<BaseVO> contractTypeList = treasureResult.getContractTypeList();
            setupPieChart(numberPieChart, buildPieData(contractTypeList));
            signAreaTv.setText(Html.fromHtml(treasureResult.getRentAreaSum()));
            signNumberTv.setText(Html.fromHtml(treasureResult.getContractCount()));
            numberData.clear();
            numberData.addAll(contractTypeList);
            numberAdapter.notifyDataSetChanged();

            //通联排名
            if (R.id.departmentRb == radioGroup.getCheckedRadioButtonId()) {
                // RadioGroup.check does nothing for the id that is already checked, so a checked
                // departmentRb is first switched to personRb; the check that follows then always
                // fires the listener and loads the department ranking.
                radioGroup.check(R.id.personRb);
            }
            radioGroup.check(R.id.departmentRb);
        } else if (obj instanceof FilterListBean) {
            filterList = (FilterListBean) obj;
            // A reply without a result leaves the previous groups and adapter as they were.
            if (filterList.getResult() != null) {
                filterGroups.clear();
                filterGroups.addAll(filterList.getResult());
                filterAdapter.notifyDataSetChanged();

                // Expands every group so that all filter options show at once.
                for (int i = 0; i < filterGroups.size(); i++) {
                    filterExLv.expandGroup(i);
                }
            }
        } else if (obj instanceof ShareInfoBean) {
            shareInfo = (ShareInfoBean) obj;
            ShareUtils.shareWebpage(getContext(), 0, null, shareInfo.getResult());
        }
    }

    /**
     * Empty; loading starts from initViews.
     */
    @Override
    public void onLoadData() {

    }

    /**
     * Failures are not handled here, so a failed request leaves the current charts and lists as
     * they were.
     */
    @Override
    public void handleFailure(Message msg) {
    }


    private ShareInfoBean shareInfo = new ShareInfoBean();

    /**
     * One handler serves all six clickable views and branches on the clicked id.
     */
    @OnClick({R.id.filterIv, R.id.shareIv, R.id.filterReset, R.id.filterSure, R.id.numberChartLinear, R.id.projectChartLinear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.filterIv:
                drawerLayout.openDrawer(Gravity.END);
                break;
            case R.id.shareIv:
                JSONArray jsonArray = new JSONArray();
                // Shares with the conditions of the last board query, so the share matches the
                // current filter.
                jsonArray.put(conditions);
                ApiRequests.invokeServiceWithDialog(getContext(), "getShareInfo", jsonArray, shareInfo, messageHandler, true);
                break;
            case R.id.filterReset:
                // A fresh adapter over the same groups discards the selections held by the old
                // one; the groups are expanded again because setting a new adapter collapses them.
                filterAdapter = new ExpandFilterAdapter(filterGroups, getContext());
                filterExLv.setAdapter(filterAdapter);

                for (int i = 0; i < filterGroups.size(); i++) {
                    filterExLv.expandGroup(i);
                }
                break;
            case R.id.filterSure:
                drawerLayout.closeDrawer(Gravity.END);
                // The filter adapter's JSON becomes the new query and replaces the initial
                // company-and-date object.
                conditions = filterAdapter.toJson();
                // That one key is dropped before sending; the date_GTE and date_LTE keys stay and
                // are read back into startDate and endDate.
                conditions.remove("日期");
                startDate = JsonUtil.getStringOrEmpty(conditions, "date_GTE");
                endDate = JsonUtil.getStringOrEmpty(conditions, "date_LTE");

                JSONArray jsonArray2 = new JSONArray();
                jsonArray2.put(conditions);
                // The reply goes through handleSuccess like the first load, which redraws the
                // charts and reselects the department ranking.
                ApiRequests.invokeServiceWithDialog(getContext(), "getBusinessBoardInfo", jsonArray2, treasureInfo, messageHandler, true);
                break;
            case R.id.numberChartLinear:
                startReportActivity("TreasureReprotWorkContactBillFragment");
                break;
            case R.id.projectChartLinear:
                startReportActivity("TreasureReprotCustomerFragment");
                break;
        }
    }

    /**
     * Opens the named report in EmptyFragmentActivity and passes the code and the conditions as a
     * JSON string; conditions must already be set, which initViews does.
     */
    public void startReportActivity(String reportCode) {
        Intent intent = new Intent(getContext(), EmptyFragmentActivity.class);
        intent.putExtra("code", reportCode);
        intent.putExtra("conds", conditions.toString());
        startActivity(intent);
    }

}
