/*
 * Shows a cost analysis for one query condition: a list of display values, a pie chart of subject
 * shares and a subject list whose selection follows the chart. The condition comes from the cond
 * argument or from onResult, and requestData sends it to the getProjectActualCostAnalysis service.
 * handleSuccess refills both lists and rebuilds the pie from the returned CostHomeInfoBean.
 * Tapping a slice or a list row marks the same subject in both views, and itemClickListener opens
 * CostActivity with the condition narrowed to the tapped subject's struId.
 */
package com.ellelix.collaboration.fragment.cost;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.charts.IPieCharData;
import com.ellelix.collaboration.activity.cost.CostActivity;
import com.ellelix.collaboration.adapter.ActualCostMarkAdapter;
import com.ellelix.collaboration.adapter.CostValueAdapter;
import com.ellelix.collaboration.bean.CostHomeInfoBean;
import com.ellelix.collaboration.bean.DisplayValueBean;
import com.ellelix.collaboration.charts.PieChartHelper;
import com.ellelix.collaboration.fragment.Base3Fragment;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActualCostFragment extends Base3Fragment {

    private Context context;

    /**
     * Rebuilt by every requestData call; onResult also stores the array it receives here before
     * reading its first element.
     */
    private JSONArray requestArray = null;

    /**
     * Query condition for the analysis request; it stays null when no cond argument is given or it
     * fails to parse, and then initViews sends no request.
     */
    private JSONObject condJson = null;

    PieChartHelper pieChartHelper = null;

    /**
     * Passed to the service call and replaced by each successful response in handleSuccess.
     */
    private CostHomeInfoBean homeInfo = new CostHomeInfoBean();

    /**
     * 展示值列表
     */
    @BindView(R.id.viewRecycler)
    RecyclerView viewRecycler;
    /**
     * 科目占比饼图
     */
    @BindView(R.id.viewPieChart)
    PieChart viewPieChart;

    /**
     * 科目列表
     */
    @BindView(R.id.listRecycler)
    RecyclerView listRecycler;

    @BindView(R.id.allLiearLayout)
    View allLiearLayout;
    /**
     * 科目列表数据
     */
    private List<CostHomeInfoBean.SubjectListBean> subjectList = new ArrayList<>();
    /**
     * 展示值列表
     */
    private List<DisplayValueBean> displayList = new ArrayList<>();

    private ActualCostMarkAdapter subjectAdapter;
    private CostValueAdapter displayAdapter;
    @Override
    protected void initViews(View view) {
        // Needs the bound chart, so it is created here and not at field initialisation.
        pieChartHelper = new PieChartHelper(viewPieChart);

        viewPieChart.getLegend().setEnabled(false);
        //设置pieChart图表是否可以手动旋转
        viewPieChart.setRotationEnabled(true);
        viewPieChart.setHighlightPerTapEnabled(true);
        viewPieChart.setExtraOffsets(5, 5, 5, 5);
        // Passes the tapped slice's label to the list adapter so the matching subject row is
        // marked; clearing the chart selection passes null.
        viewPieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                PieEntry entry = (PieEntry) e;
                subjectAdapter.setSelectedName(entry.getLabel());
            }

            @Override
            public void onNothingSelected() {
                subjectAdapter.setSelectedName(null);
            }
        });


        listRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        subjectAdapter = new ActualCostMarkAdapter(context, subjectList);
        // itemClickListener is a field initialised at construction, so it is already non-null
        // here.
        subjectAdapter.setItemClickListener(itemClickListener);
        subjectAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {

            @Override
            public boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, int position) {
                return false;
            }

            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
                CostHomeInfoBean.SubjectListBean subject = subjectList.get(position);
                // Uses the row position as the slice x index and the subject's value as y in data
                // set 0, so it relies on slices being built in subjectList order.
                Highlight highlight = new Highlight(position, subject.getValue().floatValue(), 0);
                viewPieChart.highlightValue(highlight);
                subjectAdapter.setSelectedName(subject.getName());
            }
        });
        listRecycler.setAdapter(subjectAdapter);
        listRecycler.setHasFixedSize(true);
        // Nested scrolling is turned off so the list scrolls with its parent instead of on its
        // own.
        listRecycler.setNestedScrollingEnabled(false);

        viewRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        displayAdapter = new CostValueAdapter(context, displayList);
        viewRecycler.setAdapter(displayAdapter);
        // Hidden until handleSuccess finds at least one subject.
        viewRecycler.setVisibility(View.GONE);

        // Requests data at once only when a condition was parsed; otherwise the first request
        // waits for onResult.
        if (condJson != null) {
            requestData();
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        // Keeps the activity as context for the adapters, request calls and the CostActivity
        // intent.
        context = getActivity();

        try {
            if (getArguments() != null) {
                String cond = getArguments().getString("cond");
                // Any exception while reading or parsing cond is printed and leaves condJson
                // unchanged.
                condJson = new JSONObject(cond);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inflater.inflate(R.layout.fragment_actual_cost, null);
    }

    @Override
    public void onLoadData() {

    }

    @Override
    public void onResult(Object data) throws Exception {
        super.onResult(data);
        // Only a JSONArray is acted on; its first element becomes the new condition and
        // getJSONObject throws if the array is empty or that element is not an object.
        if (data instanceof JSONArray) {
            requestArray = (JSONArray) data;
            condJson = requestArray.getJSONObject(0);
            requestData();
        }
    }

    @Override
    public View getCaptureView() {
        return allLiearLayout;
    }

    @Override
    public void handleSuccess(Message msg) {
        // Responses of any other type are ignored.
        if (msg.obj instanceof CostHomeInfoBean) {
            // The display list stays hidden unless the new response has subjects, even if it has
            // display values.
            viewRecycler.setVisibility(View.GONE);
            homeInfo = (CostHomeInfoBean) msg.obj;
            displayList.clear();
            if (homeInfo.getResult() != null && homeInfo.getResult().getDisplayLists() != null) {
                displayList.addAll(homeInfo.getResult().getDisplayLists());
            }
            displayAdapter.notifyDataSetChanged();

            // subjects is a separate copy so the pie data is built from its own list rather than
            // from the one the adapter shows.
            List<CostHomeInfoBean.SubjectListBean> subjects = new ArrayList<>();
            subjectList.clear();
            if (homeInfo.getResult() != null && homeInfo.getResult().getSubjectList() != null) {
                subjects.addAll(homeInfo.getResult().getSubjectList());
            }
            subjectList.addAll(subjects);
            // Clears the previous row selection, since positions from the old data no longer
            // apply.
            subjectAdapter.setSelectedPosition(-1);
            if (subjectList.size() > 0) {
                viewRecycler.setVisibility(View.VISIBLE);
            }
            subjectAdapter.notifyDataSetChanged();
            PieData pieData = pieChartHelper.buildPieData(new ArrayList<IPieCharData>(subjects));
            PieDataSet pieDataSet = (PieDataSet) pieData.getDataSet();
            //是否绘制显示数据
            boolean isDrawYValues = true;
            pieDataSet.setDrawValues(isDrawYValues);
            pieDataSet.setUsingSliceColorAsValueLineColor(true);
            // The chart is cleared before new data is set, so old slices and any highlight do not
            // carry over.
            viewPieChart.clear();
            viewPieChart.setData(pieData);
            viewPieChart.notifyDataSetChanged();
        }
    }

    @Override
    public void handleFailure(Message msg) {

    }

    /**
     * Wraps condJson as the single element of the request array; the result comes back through
     * messageHandler to handleSuccess.
     */
    public void requestData() {
        requestArray = new JSONArray();
        requestArray.put(condJson);
        ApiRequests.invokeServiceWithDialog(context, "getProjectActualCostAnalysis", requestArray, homeInfo, messageHandler, true);
    }

    /**
     * Handles taps on views the subject adapter tags with a SubjectListBean under the view's own
     * id.
     */
    public View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            CostHomeInfoBean.SubjectListBean info = (CostHomeInfoBean.SubjectListBean) arg0.getTag(arg0.getId());
            Intent intent = new Intent(context, CostActivity.class);
            JSONObject chartCond = null;
            try {
                // Copies condJson through its string form so adding struId does not change the
                // shared condition used for later requests.
                chartCond = new JSONObject(condJson.toString());
                JsonUtil.putString(chartCond, "struId", info.getStruId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra("cond", chartCond.toString());
            String title;
            // A tap on costLinear opens the 非合同 view; any other tagged view opens 合同.
            if (arg0.getId() == R.id.costLinear) {
                title = "非合同";
            } else {
                title = "合同";
            }
            intent.putExtra("title", title);
            intent.putExtra("type", info.getTypename());
            startActivity(intent);
        }
    };
}
