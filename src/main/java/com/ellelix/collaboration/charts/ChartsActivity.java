/*
 * Demo screen that fills two bar charts, two line charts and one combined chart with random sample
 * data, and can save a screenshot of the scrolling content. initView does all chart setup through
 * helper classes, each of which wraps a single chart. onViewReady and both request callbacks are
 * empty, so the screen makes no requests of its own. Tapping the screenshot label captures the
 * scroll view to a bitmap, writes it as a PNG and opens the file.
 */
package com.ellelix.collaboration.charts;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Message;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.Base3Activity;
import com.ellelix.collaboration.utils.BitmapUtils;
import com.ellelix.collaboration.utils.FileOpenUtils;
import com.ellelix.collaboration.utils.ScreenshotUtils;

import java.util.ArrayList;
import java.util.List;

public class ChartsActivity extends Base3Activity {
    @BindView(R.id.barChart1)
    BarChart barChart1;
    @BindView(R.id.barChart2)
    BarChart barChart2;
    @BindView(R.id.lineChart1)
    LineChart lineChart1;
    @BindView(R.id.lineChart2)
    LineChart lineChart2;
    @BindView(R.id.combine_chart2)
    CombinedChart combineChart2;
    @BindView(R.id.cutScreenTv)
    TextView cutScreenTv;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_charts;
    }

    @Override
    protected void onViewReady() {

    }

    /**
     * Both charts draw from the same four random series of five values, so the single chart
     * repeats series 0 of the grouped chart.
     */
    private void setupBarCharts(BarChart bChart1, BarChart bChart2) {
        //柱状图
        BarChartHelper singleBarHelper = new BarChartHelper(bChart1);
        BarChartHelper multBarHelper = new BarChartHelper(bChart2);
        List<String> barXLabels = new ArrayList<>();
        barXLabels.add("早晨");
        barXLabels.add("上午");
        barXLabels.add("中午");
        barXLabels.add("下午");
        barXLabels.add("晚上");
        // x positions 1 to 5, one for each y value in a series.
        List<Float> singleX = new ArrayList<>();
        for (int i = 1; i < 6; i++) {
            singleX.add((float) i);
        }
        List<List<Float>> mulBarYs = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            List<Float> y = new ArrayList<>();
            for (int j = 0; j < 5; j++) {
                // Each value falls in [2, 10): Math.random() gives [0, 1), which is scaled by 8
                // and shifted by 2.
                float howMuch = (float) (Math.random() * 8) + 2;
                y.add(howMuch);
            }
            mulBarYs.add(y);
        }
        List<Integer> barColors = new ArrayList<>();
        barColors.add(Color.GREEN);
        barColors.add(Color.BLUE);
        barColors.add(Color.RED);
        barColors.add(Color.CYAN);

        List<String> names = new ArrayList<>();
        names.add("柱状一");
        names.add("柱状二");
        names.add("柱状三");
        names.add("柱状四");

        // The single chart takes series 0 but uses the second name and the fourth color, CYAN.
        singleBarHelper.addBarSet(singleX, mulBarYs.get(0), names.get(1), barColors.get(3));
        // Four series of five values against five labels; the helper colors them from its own list
        // of four.
        multBarHelper.addMultBarSets(barXLabels, mulBarYs, names);
    }

    private void setupCombinedChart() {
        CombinedChartHelper helper = new CombinedChartHelper(combineChart2);
        List<String> xs = new ArrayList<>();
        List<float[]> arr = new ArrayList<>();
        List<Float> xx = new ArrayList<>();
        // Labels run from 1月 to 12月, one for each of the twelve values built below.
        for (int i = 1; i <= 12; i++) {
            xs.add(i + "月");
        }
        for (int i = 0; i < 12; i++) {
            // Each month gets a pair, the first value in [2, 10) and the second in [0, 2); xx gets
            // one more value in [2, 10).
            float[] value = new float[]{(float) (Math.random() * 8) + 2, (float) (Math.random() * 2)};
            arr.add(value);
            xx.add((float) (Math.random() * 8) + 2);
        }
        List<Integer> colorsBar = new ArrayList<>();
        colorsBar.add(Color.RED);
        colorsBar.add(Color.GREEN);
        List<Integer> colorsLine = new ArrayList<>();
        colorsLine.add(Color.BLUE);
        helper.updateChart(xs, arr, xx, "柱", "线", colorsBar, colorsLine, new String[]{"结余", "超支"});
    }

    private void setupLineCharts(LineChart lChart1, LineChart lChart2) {
        LineChartHelper singleLineHelper = new LineChartHelper(lChart1);
        LineChartHelper multLineHelper = new LineChartHelper(lChart2);
        List<Float> singleX = new ArrayList<>();
        // Ten x positions, 0 to 9, shared by every line series.
        for (int i = 0; i < 10; i++) {
            singleX.add((float) i);
        }
        List<List<Float>> mulY = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            List<Float> yput = new ArrayList<>();
            for (int j = 0; j < 10; j++) {
                double y = Math.random();
                // Values fall in [0, 80).
                yput.add((float) (y * 80));
            }
            mulY.add(yput);
        }
        List<Integer> lineColors = new ArrayList<>();
        lineColors.add(Color.GREEN);
        lineColors.add(Color.BLUE);
        lineColors.add(Color.RED);
        lineColors.add(Color.CYAN);
        List<String> lineNames = new ArrayList<>();
        lineNames.add("折线一");
        lineNames.add("折线二");
        lineNames.add("折线三");
        lineNames.add("折线四");
        // Only series 0 goes to the single line chart.
        singleLineHelper.showCurveLine(singleX, mulY.get(0), lineNames.get(0), lineColors.get(0));
        singleLineHelper.setAxisRange(100, 0, 11);
        singleLineHelper.setDescriptionText("温度");
        singleLineHelper.addLimitLine(70, "高温报警", Color.RED);
        multLineHelper.showMultiLines(singleX, mulY, lineNames, lineColors);
        multLineHelper.setAxisRange(100, 0, 11);
        multLineHelper.setDescriptionText("温度");
    }

    @Override
    protected void initView() {

        setupBarCharts(barChart1, barChart2);
        setupLineCharts(lineChart1, lineChart2);
        setupCombinedChart();
    }

    @Override
    public void onRequestSuccess(Message msg) {

    }

    @Override
    public void onRequestFail(Message msg) {

    }


    @OnClick(R.id.cutScreenTv)
    public void onViewClicked() {
        Bitmap bm = ScreenshotUtils.captureView(this, scrollView);
        // The file is named by the current time in milliseconds, so two captures within the same
        // millisecond would share a name.
        String picName = System.currentTimeMillis()+".png";//图片名字+后缀
        String filePath = BitmapUtils.saveBitmap(bm, picName);//保存
        FileOpenUtils.openFile(filePath, this);//打开
    }

}
