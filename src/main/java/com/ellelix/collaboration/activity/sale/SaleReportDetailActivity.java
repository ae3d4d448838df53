/*
 * Shows the detail rows of one sales report. initView sets the title from the intent, wraps the
 * JSON object in the "cond" extra in a one-element array and requests
 * "getProjectSaleReportDetails". When a SaleReportDetailBean arrives with a non-null result,
 * onRequestSuccess gives the RecyclerView a vertical layout and shows the result through
 * SalesDailyFragment's SectionAdapter.
 */
package com.ellelix.collaboration.activity.sale;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.Base3Activity;
import com.ellelix.collaboration.bean.SaleReportDetailBean;
import com.ellelix.collaboration.fragment.salereport.SalesDailyFragment;
import com.ellelix.collaboration.utils.ApiRequests;
import com.zhy.autolayout.AutoLinearLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SaleReportDetailActivity extends Base3Activity {


    @BindView(R.id.saleRecycler)
    RecyclerView saleRecycler;
    @BindView(R.id.title_Text)
    TextView titleText;
    @BindView(R.id.title_rightlinear)
    AutoLinearLayout titleRightlinear;
    @BindView(R.id.title_leftlinear)
    AutoLinearLayout titleLeftlinear;
    private SaleReportDetailBean reportBean = new SaleReportDetailBean();

    @Override
    protected void onViewReady() {

    }

    @Override
    protected void initView() {
        // cond must hold the text of a JSON object; for example {"a":1} is sent as the parameter
        // array [{"a":1}].
        String cond = getIntent().getStringExtra("cond");
        String title = getIntent().getStringExtra("title");
        titleText.setText(title);
        JSONObject param = null;
        try {
            param = new JSONObject(cond);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONArray array = new JSONArray();
        array.put(param);
        ApiRequests.invokeServiceWithDialog(this, "getProjectSaleReportDetails", array, reportBean, handler, true);

    }


    @OnClick(R.id.title_leftlinear)
    public void onClick() {

        // Tapping the back container closes this screen.
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sale_report_detail;
    }

    @Override
    public void onRequestFail(Message msg) {

    }

    @Override
    public void onRequestSuccess(Message msg) {
        if (msg.obj instanceof SaleReportDetailBean) {
            reportBean = (SaleReportDetailBean) msg.obj;
            // A null result leaves the RecyclerView without a layout manager or adapter, so
            // nothing is shown.
            if (null != reportBean.getResult()) {
                saleRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                SalesDailyFragment.SectionAdapter sectionAdapter = new SalesDailyFragment.SectionAdapter(this, reportBean.getResult());
                saleRecycler.setAdapter(sectionAdapter);
            }

        }
    }
}
