/*
 * Shows a dashboard of operating figures for one company: profit, financing, sales, contract
 * signing, input-output, production progress and a list of cost rows. onCreateView inflates the
 * layout and wires the views, hiding each section whose menu key is missing from the cached
 * permission map. onResume reads the "index" argument, and loadByIndex turns it into a year and
 * month range for requestOperationInfo. The request is posted with handler as its callback. On
 * success bindData writes each non-null part of the HomeInfoBean into text views, pie charts and
 * progress bars. Tapping a section layout or a cost row opens the matching detail activity.
 */
package com.ellelix.collaboration.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.base.core.common.ApiConfig;
import app.core.net.common.ResponseCallback;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.home.CompanyHtChangeSignActivity;
import com.ellelix.collaboration.activity.home.HomeHZActivity;
import com.ellelix.collaboration.activity.home.HomeLRActivity;
import com.ellelix.collaboration.activity.home.HomeProductActivity;
import com.ellelix.collaboration.activity.home.HomeRZActivity;
import com.ellelix.collaboration.activity.home.HomeTRCCActivity;
import com.ellelix.collaboration.activity.home.HomeXSActivity;
import com.ellelix.collaboration.adapter.HtChangeAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.HomeInfoBean;
import com.ellelix.collaboration.bean.HomeInfoBean.CARGOVALUEBean;
import com.ellelix.collaboration.bean.HomeInfoBean.CostListBean;
import com.ellelix.collaboration.bean.HomeInfoBean.FinancBean;
import com.ellelix.collaboration.bean.HomeInfoBean.MRIOBean;
import com.ellelix.collaboration.bean.HomeInfoBean.ProductionScheduleBean;
import com.ellelix.collaboration.bean.HomeInfoBean.ProfitBean;
import com.ellelix.collaboration.bean.HomeInfoBean.ResultBean;
import com.ellelix.collaboration.bean.HomeInfoBean.SaleBean;
import com.ellelix.collaboration.bean.MenuBean;
import com.ellelix.collaboration.fragment.BaseFragment;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.CacheUtils;
import com.ellelix.collaboration.utils.DateUtil;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.NumberUtils;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.HorizontalProgressBarWithNumber;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;

/**
 * Acts as the click listener for six section layouts and the item listener for the cost ListView,
 * so onClick and onItemClick are both wired in initViews.
 */
public class DataFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private View rootView;
    private Context context;
    private String requestUrl;
    private RequestParams requestParams;
    private JSONObject requestJson;
    private JSONArray serviceParams;
    private View loadingView;
    private PieChart profitChart;
    private PieChart financingChart;
    private PieChart salesChart;
    private ListView htChangeList;
    private HtChangeAdapter htChangeAdapter;
    private View profitLayout, financingLayout, signLayout, trccLayout, productionLayout, htChangeLayout, salesLayout;
    /**
     * Permission map read from the cache in onCreateView; when it is null, initViews leaves every
     * section at its layout-defined visibility.
     */
    private HashMap<String, MenuBean> menuMap;
    private TextView realizedProfitText, completionRateText, salesAmountText, salesRateText, signValueText, trccProfitText, productionText,
            financingAmountText, financingRateText, financingTitleText,financingAmountLabel,financingRateLabel;
    /**
     * Backs the cost ListView; bindData clears and refills this same instance rather than
     * reassigning it, and onItemClick indexes it by the clicked position.
     */
    private List<CostListBean> costList = new ArrayList<>();
    private HorizontalProgressBarWithNumber productionProgress;
    private HorizontalProgressBarWithNumber taxProgress;
    private HorizontalProgressBarWithNumber investmentProgress;
    private HorizontalProgressBarWithNumber retainedProgress;
    private Bundle arguments;

    private ProfitBean profitBean;
    private FinancBean financingBean;
    private SaleBean saleBean;
    private ProductionScheduleBean productionScheduleBean;
    private MRIOBean mrioBean;
    private ResultBean resultBean;
    private CARGOVALUEBean cargoValueBean;
    private Intent intent;
    private String companyId;
    /**
     * Starts non-null because requestOperationInfo hands it to BaseApplication.POST before any
     * response has arrived; handler replaces it with the HomeInfoBean delivered in a successful
     * message.
     */
    private HomeInfoBean homeInfo = new HomeInfoBean();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //权限菜单
        menuMap = (HashMap<String, MenuBean>) CacheUtils
                .readCachedObject("i.rim");
        context = getActivity();
        // Every operation request goes to this single invoke endpoint; the service to run is named
        // inside the JSON body, not in the path.
        requestUrl = ApiConfig.protocol + PrefsUtils.getBaseUrl(context) + "/ws/wadl/message/invoke";
        rootView = inflater.inflate(R.layout.fragment_data, container, false);
        arguments = getArguments();
        // Defaults to an empty string when no company has been stored, and that value is still
        // sent as the first service parameter.
        companyId= PrefsUtils.getStringPref(context,"companyId","");
        initViews();
        // No data is requested here; onResume triggers the first load and every later reload.
        return rootView;
    }

    /**
     * @param
     * @Title: requestOperationInfo
     * @Description: 获取经营信息
     * @return: void
     * @throws
     */
    private void requestOperationInfo(String CompanyId,String year,String startMonth,String endMonth) {
        // Builds a new body on every call, shaped as {sessionID,
        // serviceCode:"findOperationInformation", serviceParamList:[companyId, year, startMonth,
        // endMonth]}, with the parameters in that fixed order.
        try {
            requestParams = new RequestParams(requestUrl);
            requestJson = new JSONObject();
            /**
             * @从preference 中取得
             */
            requestJson.put("sessionID", PrefsUtils.getUserId(context));
            requestJson.put("serviceCode", "findOperationInformation");
            serviceParams = new JSONArray();
            serviceParams.put(CompanyId);
            serviceParams.put(year);
            serviceParams.put(startMonth);
            serviceParams.put(endMonth);
            requestJson.put("serviceParamList", serviceParams);
            StringBody sb = new StringBody(requestJson.toString(),
                    "utf-8");
            requestParams.setRequestBody(sb);
            requestParams.setAsJsonContent(true);
            // The spinner is shown only after the body has built without error, and handler hides
            // it when a result message arrives.
            loadingView.setVisibility(View.VISIBLE);
            // 日志中不输出sessionID
            LogUtils.warn("" + getClass(), serviceParams.toString());
            // The result comes back asynchronously through handler, not as a return value, so
            // bindData runs later from handleMessage.
            BaseApplication.POST(requestParams, homeInfo, null, handler
            );
        } catch (Exception e) {
            // Any JSON or request-building error is only printed, so a failed build leaves the
            // screen unchanged.
            e.printStackTrace();
        }
    }

    /**
     * Receives POST results; msg.arg1 holds the outcome, and msg.obj holds the parsed bean on
     * success.
     */
    private Handler handler = new BaseMessageHandler() {
        @Override
        public void onSuccess(Message msg) {
            // Hidden before the outcome is checked, so the spinner goes away on success, failure
            // and any other arg1 value.
            loadingView.setVisibility(View.GONE);
            switch (msg.arg1) {
                case ResponseCallback.SUCCESS://连接服务器成功
                    // A SUCCESS whose obj is not a HomeInfoBean is ignored, and the screen keeps
                    // its previous data.
                    if (msg.obj instanceof HomeInfoBean) {//下载详细信息
                        homeInfo = (HomeInfoBean) msg.obj;
                        bindData(homeInfo);
                    }
                    break;
                case ResponseCallback.FAILURE:
                    // A FAILURE only shows a toast; the charts and texts keep whatever was bound
                    // before.
                    ViewUtils.showToastResource(R.string.internet_error, context);
                default:
                    break;
            }
        }
    };

    /**
     * 处理饼状图的绘制
     *
     * @param partA
     * @param partB
     * @return
     */
    private PieData buildPieData(float partA, float partB) {
        List<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(partA, 0));
        entries.add(new PieEntry(partB, 1));
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(0);
        // Returning an empty string for every value hides the slice labels on the chart.
        dataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return "";
            }
        });
        // Colors apply in entry order: the completed partA gets R.color.blue2 and partB gets R.color.bg.
        List<Integer> colors = new ArrayList<>();
        colors.add(context.getResources().getColor(R.color.blue2));
        colors.add(context.getResources().getColor(R.color.bg));
        dataSet.setColors(colors);
        //点击每部分绘制大小
        dataSet.setSelectionShift(0);
        return new PieData(dataSet);
    }

    /**
     * @param @return void
     * @Title: initViews
     * @Description: 置appview
     */
    private void initViews() {
        // Looks up views once per onCreateView, so the fields below are valid only while rootView
        // is the inflated layout.
        loadingView = rootView.findViewById(R.id.data_progress);
        profitLayout = rootView.findViewById(R.id.data_lrlinear);
        profitLayout.setOnClickListener(this);
        profitChart = (PieChart) rootView.findViewById(R.id.chartitem_piechart);
        profitChart.setNoDataText("暂无数据");

        financingLayout = rootView.findViewById(R.id.data_rzlinear);
        financingLayout.setOnClickListener(this);
        // The financing and sales sections reuse the same child layout ids, so their views must be
        // found through their own parent layout, not through rootView, or both would resolve to
        // the same view.
        financingTitleText = (TextView) financingLayout.findViewById(R.id.chartitem_white_title);
        // The financing section's titles are set in code over the shared layout's defaults; the
        // sales section keeps the layout's own labels.
        financingTitleText.setText("融资");
        financingAmountLabel = (TextView) financingLayout.findViewById(R.id.white_xsje_name);
        financingAmountLabel.setText("融资金额");
        financingAmountText = (TextView) financingLayout.findViewById(R.id.white_xsje);
        financingRateLabel = (TextView) financingLayout.findViewById(R.id.white_xsmj_name);
        financingRateLabel.setText("融资完成率");
        financingRateText = (TextView) financingLayout.findViewById(R.id.white_xsmj);
        financingChart = (PieChart) financingLayout.findViewById(R.id.chartitem_white_piechart);
        financingChart.setNoDataText("暂无数据");

        salesLayout = rootView.findViewById(R.id.data_xslinear);
        salesLayout.setOnClickListener(this);
        salesChart = (PieChart) salesLayout.findViewById(R.id.chartitem_white_piechart);
        salesChart.setNoDataText("暂无数据");

        // This section gets no click listener; its rows are handled by onItemClick instead.
        htChangeLayout = rootView.findViewById(R.id.data_htChangelinear);
        htChangeList = (ListView) rootView.findViewById(R.id.htChangeList);
        htChangeAdapter = new HtChangeAdapter(costList, context);
        htChangeList.setAdapter(htChangeAdapter);
        htChangeList.setOnItemClickListener(this);

        signLayout = rootView.findViewById(R.id.data_hzlinear);
        signLayout.setOnClickListener(this);

        trccLayout = rootView.findViewById(R.id.data_trcclinear);
        trccLayout.setOnClickListener(this);

        productionLayout = rootView.findViewById(R.id.data_scjdlinear);
        productionLayout.setOnClickListener(this);

        taxProgress = (HorizontalProgressBarWithNumber) rootView.findViewById(R.id.data_hzProgress);
        productionProgress = (HorizontalProgressBarWithNumber) rootView.findViewById(R.id.productitem_progress);
        retainedProgress = (HorizontalProgressBarWithNumber)rootView.findViewById(R.id.data_trcc_bottomProgress);
        investmentProgress = (HorizontalProgressBarWithNumber)rootView.findViewById(R.id.data_trcc_topProgress);
        // Turns off the number drawn on the production bar; the percentage is shown in
        // productionText.
        productionProgress.setmIfDrawText(false);

        realizedProfitText = (TextView) rootView.findViewById(R.id.blue_lrsx);
        completionRateText = (TextView) rootView.findViewById(R.id.blue_lrwcl);
        salesAmountText = (TextView) salesLayout.findViewById(R.id.white_xsje);
        salesRateText = (TextView) salesLayout.findViewById(R.id.white_xsmj);
        signValueText = (TextView) rootView.findViewById(R.id.data_hzSign);
        trccProfitText = (TextView) rootView.findViewById(R.id.data_trccSign);
        productionText = (TextView) rootView.findViewById(R.id.productitem_content);

        //权限设置
        if(menuMap != null) {
            if (menuMap.get("008210061001") != null) {
                profitLayout.setVisibility(View.VISIBLE);
            } else {
                profitLayout.setVisibility(View.GONE);
            }
            if (menuMap.get("008210061006") != null) {
                financingLayout.setVisibility(View.VISIBLE);
            } else {
                financingLayout.setVisibility(View.GONE);
            }
            if (menuMap.get("008210061002") != null) {
                salesLayout.setVisibility(View.VISIBLE);
            } else {
                salesLayout.setVisibility(View.GONE);
            }
            if (menuMap.get("008210061004") != null) {
                trccLayout.setVisibility(View.VISIBLE);
            } else {
                trccLayout.setVisibility(View.GONE);
            }
            if (menuMap.get("008210061003") != null) {
                signLayout.setVisibility(View.VISIBLE);
            } else {
                signLayout.setVisibility(View.GONE);
            }
            if (menuMap.get("008210061005") != null) {
                productionLayout.setVisibility(View.VISIBLE);
            } else {
                productionLayout.setVisibility(View.GONE);
            }
            if (menuMap.get("008210061007") != null) {
                htChangeLayout.setVisibility(View.VISIBLE);
            } else {
                htChangeLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * @param homeInfoBean
     * @return void
     * @Title: bindData(com.ellelix.collaboration.bean.HomeInfoBean)
     * @Description: 数据绑定
     */
    private void bindData(HomeInfoBean homeInfoBean) {
        /**层次区分*/
        resultBean = homeInfoBean.getResult();
        if (resultBean != null) {
            //利润
            profitBean = resultBean.getProfit();
            if (profitBean != null) {
                // A missing realized-profit value is shown as "0万元".
                realizedProfitText.setText((profitBean.getRealizedProfit() == null) ? "0万元" : profitBean.getRealizedProfit());
                if (profitBean.getCompletionRate() == null) {
                    //完成首先绑定
                    setupPieChart(profitChart, buildPieData(0,100));
                    completionRateText.setText("0%");
                } else {
                    //完成首先绑定
                    int parseInt = NumberUtils.toPercentInt(Double.valueOf(profitBean.getCompletionRate().toString().replace("%", "")));
                    // The chart is clamped to 0..100, but the text below shows the unclamped
                    // value. For example, 130 draws a full slice and reads "130%", while -5 draws
                    // an empty pie and reads "-5%".
                    if (parseInt > 100) {
                        setupPieChart(profitChart, buildPieData(100,0));
                    } else {
                        if (parseInt > 0) {
                            setupPieChart(profitChart, buildPieData(parseInt, 100 - parseInt));
                        } else {
                            setupPieChart(profitChart, buildPieData(0, 100));
                        }
                    }
                    completionRateText.setText(parseInt + "%");
                }
            }
            //合同变更和费用
            if (resultBean.getCost() != null) {
                // Cleared and refilled in place, then the adapter is notified. A null cost list
                // leaves the previous rows and scale unchanged.
                costList.clear();
                costList.addAll(resultBean.getCost());
                //获取最大值
                float max = 0f;
                for (CostListBean costBean:costList
                     ) {
                    float rowMax = NumberUtils.max(costBean.getDynamicCost(), costBean.getCost());
                    if (rowMax > max) {
                        max = rowMax;
                        LogUtils.warn("最大值是", "" + max);
                    }
                }
                // The adapter receives this single maximum as its scale for all rows.
                htChangeAdapter.setRate(max);
                htChangeAdapter.notifyDataSetChanged();
            }

            //融资
            financingBean = resultBean.getFinancing();
            if (financingBean != null) {
                financingAmountText.setText(financingBean.getAmount() == null ? "0万元" : financingBean.getAmount());
                if (financingBean.getRate() == null) {
                    //完成首先绑定
                    setupPieChart(financingChart, buildPieData(0, 100));
                    // Inside this branch getRate() is already null, so the text always becomes
                    // "0万元  0%".
                    financingRateText.setText((financingBean.getRate() == null ? "0万元" : financingBean.getRate()) + "  0%");
                } else {
                    //完成首先绑定
                    int parseInt = NumberUtils.toPercentInt(Double.valueOf(financingBean.getRate().toString().replace("%", "")));
                    if (parseInt > 100) {
                        setupPieChart(financingChart, buildPieData(100, 0));
                    } else if (parseInt > 0) {
                        setupPieChart(financingChart, buildPieData(parseInt, 100 - parseInt));
                    } else {
                        setupPieChart(financingChart, buildPieData(0, 100));
                    }
                    financingRateText.setText(parseInt + "%");
                }
            }

            //销售
            saleBean = resultBean.getSale();
            if (saleBean != null) {
                // Both sales lines are set first from the raw values. When the completion rate is
                // null, the amount line is overwritten just below.
                salesAmountText.setText(saleBean.getSalesAmount() + ",\r" + NumberUtils.formatPercentPadded(saleBean.getAmountCompletionRate()));
                salesRateText.setText(saleBean.getPaymentAmount() + ",\r" + NumberUtils.formatPercentPadded(saleBean.getPaymentRate()));
                if (saleBean.getAmountCompletionRate() == null) {
                    //完成首先绑定
                    setupPieChart(salesChart, buildPieData(0, 100));
                    salesAmountText.setText((saleBean.getSalesAmount() == null ? "0万元" : saleBean.getSalesAmount()) + "  0%");
                } else {
                    //完成首先绑定
                    int parseInt = NumberUtils.toPercentInt(Double.valueOf(saleBean.getAmountCompletionRate().toString().replace("%", "")));
                    if (parseInt > 100) {
                        setupPieChart(salesChart, buildPieData(100, 0));
                    } else if (parseInt > 0) {
                        setupPieChart(salesChart, buildPieData(parseInt, 100 - parseInt));
                    } else {
                        setupPieChart(salesChart, buildPieData(0, 100));
                    }
                }
            }
            //合同签约
            cargoValueBean = resultBean.getCARGOVALUE();
            if (cargoValueBean != null) {
                // A null added or cumulative value is shown as "0万元" within the combined sentence.
                signValueText.setText("新增货值" + (cargoValueBean.getAddValue() == null ? "0万元" : cargoValueBean.getAddValue()) +
                        ",累计货值" + (cargoValueBean.getCumulativeValue() == null ? "0万元" : cargoValueBean.getCumulativeValue()));
                if (cargoValueBean.getAddValuePercentage() != null) {
                    // No "%" is stripped from this value before parsing, unlike the profit,
                    // financing and sales rates.
                    double parseDouble = Double.valueOf(cargoValueBean.getAddValuePercentage());
                    int parseInt = NumberUtils.toPercentInt(parseDouble);
                    LogUtils.warn("getAddValuePercentage", "" + parseDouble);
                    taxProgress.setmIfDrawText(false);
                    taxProgress.setUpValue(parseInt);
                } else {
                    taxProgress.setmIfDrawText(false);
                    taxProgress.setUpValue(0);
                }
            }

            //投入产出
            mrioBean = resultBean.getMRIO();
            if (mrioBean != null) {
                investmentProgress.setWord(mrioBean.getProjectInvestment()==null ? "0万元" : mrioBean.getProjectInvestment(), "null", true);
                // A null availability is parsed as "0", so the investment bar falls back to 0.
                int parseInt = NumberUtils.toPercentInt(Double.valueOf(mrioBean.getAvailability() == null ? "0":mrioBean.getAvailability()));
                investmentProgress.setUpValue(parseInt);

                if (mrioBean.getRetainedRate() != null) {
                    // The bar shows the complement of the retained rate after removing "%". For
                    // example, a retained rate of 0.8 gives 0.2 before conversion.
                    double unretainedRate = 1 - Double.valueOf(mrioBean.getRetainedRate().replace("%", ""));
                    int unretainedPercent = NumberUtils.toPercentInt(unretainedRate);
                    LogUtils.warn("getRetainedRate", "" + unretainedRate);
                    // A positive remainder whose converted value is below 5 is raised to 5, so a
                    // small nonzero share is still drawn. A remainder of 0 or below keeps its
                    // converted value.
                    if (0 < unretainedRate && unretainedPercent < 5) {
                        unretainedPercent = 5;
                    }
                    retainedProgress.setWord(mrioBean.getSignMoney(), mrioBean.getRetained(), true);
                    retainedProgress.setUpValue(unretainedPercent);
                } else {
                    // The words are set the same way as above, but the bar drops to 0 when no
                    // retained rate is present.
                    retainedProgress.setWord(mrioBean.getSignMoney(), mrioBean.getRetained(), true);
                    retainedProgress.setUpValue(0);
                }

                trccProfitText.setText("所得税后利润" + (mrioBean.getAfterTaxProfit() == null ? "0万元" : mrioBean.getAfterTaxProfit()));
            }
            //生产进度
            productionScheduleBean = resultBean.getProductionSchedule();
            if (productionScheduleBean != null) {
                productionProgress.setmIfDrawText(false);
                // Starts at 0, so a null completion rate yields both an empty bar and "完成率 0%" in
                // the text below.
                int parseInt = 0;
                if (productionScheduleBean.getCompletionRate() != null) {
                    parseInt = NumberUtils.toPercentInt(Double.valueOf(productionScheduleBean.getCompletionRate()+""));
                    productionProgress.setUpValue(parseInt);
                } else {
                    productionProgress.setUpValue(0);
                }
                // Null planned or actual node counts are shown as "0". The percentage is the same
                // parseInt given to the bar.
                productionText.setText("计划节点数 " + (productionScheduleBean.getPlannedNode() == null ? "0" : productionScheduleBean.getPlannedNode())+ " 个" +
                                ",完成节点数 " + (productionScheduleBean.getSctualNode() == null ? "0" : productionScheduleBean.getSctualNode())+ " 个" +
                        ",完成率 " + parseInt + "%");
            }
        }
    }

    /**
     * @param chartitem_piechart
     * @param pieData
     * @return void
     * @Title: setupPieChart(com.github.mikephil.charting.charts.PieChart, com.github.mikephil.charting.data.PieData)
     * @Description: 样式
     */
    private void setupPieChart(PieChart chartitem_piechart, PieData pieData) {
        chartitem_piechart.setHoleRadius(0f);

        chartitem_piechart.setCenterText("");
        chartitem_piechart.getDescription().setEnabled(false);
        chartitem_piechart.setDrawCenterText(false);
        chartitem_piechart.setDrawHoleEnabled(false);
        // With a rotation of -90 the first (completed) slice starts from the top of the circle.
        chartitem_piechart.setRotationAngle(-90);
        chartitem_piechart.setRotationEnabled(false);
        chartitem_piechart.setUsePercentValues(true);
        chartitem_piechart.setData(pieData);
        chartitem_piechart.getLegend().setEnabled(false);
        // Disables the view itself, so the chart does not react to touches.
        chartitem_piechart.setEnabled(false);
        chartitem_piechart.animateXY(1000, 1000);
        chartitem_piechart.setNoDataText("暂无数据");
    }

    @Override
    public Handler getHandler() {
        // Returns the same handler that requestOperationInfo passes to POST.
        return handler;
    }

    @Override
    public void onClick(View view) {
        // Only the six section layouts are handled; any other id does nothing.
        switch (view.getId()) {
            case R.id.data_hzlinear://跳转到合同签约
                startActivity(new Intent(context, HomeHZActivity.class));
                break;
            case R.id.data_lrlinear://跳转到利润
                startActivity(new Intent(context, HomeLRActivity.class));
                break;
            case R.id.data_rzlinear://跳转到融资
                startActivity(new Intent(context, HomeRZActivity.class));
                break;
            case R.id.data_trcclinear://跳转到投入产出
                startActivity(new Intent(context, HomeTRCCActivity.class));
                break;
            case R.id.data_xslinear://跳转到销售
                startActivity(new Intent(context, HomeXSActivity.class));
                break;
            case R.id.data_scjdlinear://跳转到生产进度
                startActivity(new Intent(context, HomeProductActivity.class));
                break;

        }
    }

    @Override
    public void onResume() {
        // Requires an arguments Bundle. A missing "index" key reads as 0 and loads the current
        // year. The data is re-requested on every resume, not just once.
        int index = arguments.getInt("index");
        loadByIndex(index);
        super.onResume();
    }

    /**
     * @param index
     * @return void
     * @Title: loadByIndex(int)
     * @Description: 按时间段加载经营信息
     */
    private void loadByIndex(int index) {
        switch (index) {
            case 0:
                // Index 0 covers months 1 to 12 of the current year, and index 1 covers the same
                // months one year earlier.
                requestOperationInfo(companyId, DateUtil.getYear(new Date()) + "", "1", "12");
                break;
            case 1:
                requestOperationInfo(companyId, DateUtil.getYear(new Date()) - 1 + "", "1", "12");
                break;
            case 2://本季度
                requestOperationInfo(companyId, DateUtil.getCurrentYear(), DateUtil.getQuarterStartMonth(DateUtil.getCurrentMonth()), DateUtil.getQuarterEndMonth(DateUtil.getCurrentMonth()));
                break;
            case 3://上季度
                //当前月号
                int month = DateUtil.getMonth(new Date());
                // In the first quarter the previous quarter is October to December of last year.
                // Otherwise the month three back, such as "5" in August, goes to the quarter
                // helpers with the current year.
                if (DateUtil.getQuarter(new Date()) == 1) {
                    //上一个年
                    requestOperationInfo(companyId, DateUtil.getYear(new Date()) - 1 + "", "10", "12");
                } else {
                    requestOperationInfo(companyId, DateUtil.getCurrentYear(), DateUtil.getQuarterStartMonth(month - 3 + ""), DateUtil.getQuarterEndMonth(month - 3 + ""));
                }
                break;
            case 4://当前月
                // The current month is sent as both the start and the end month.
                requestOperationInfo(companyId, DateUtil.getCurrentYear(), DateUtil.getMonth(new Date()) + "", DateUtil.getMonth(new Date()) + "");
                break;
            case 5://前一月
                if (DateUtil.getMonth(new Date()) == 1) {
                    requestOperationInfo(companyId, DateUtil.getYear(new Date()) - 1 + "", "12", "12");
                } else {
                    requestOperationInfo(companyId, DateUtil.getYear(new Date()) + "", DateUtil.getPreviousMonth(DateUtil.getCurrentMonth()), DateUtil.getPreviousMonth(DateUtil.getCurrentMonth()));
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // A row whose company id equals "_DefaultCompanyOId" opens the detail only when the
        // "groupClick" preference is true; every other row always opens it.
        if(!"_DefaultCompanyOId".equals(costList.get(i).getComOid()) || PrefsUtils.getBooleanPref(context,"groupClick",false)) {
            intent = new Intent(context, CompanyHtChangeSignActivity.class);
            // Passes the clicked cost row itself as the "item" extra to the detail activity.
            intent.putExtra("item", costList.get(i));
            startActivity(intent);
        }
    }
}
