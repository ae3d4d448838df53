/*
 * Shows a project rental report as a sectioned list. The user picks a date range and filters in a
 * drawer that stays locked closed. Each request goes through onResult, which adds the stored
 * company id and today's date as endDate, keeps the condition and invokes the
 * "getProjectRentReport" service. handleSuccess turns the returned SaleReportBean's rent data into
 * a SalesDailyFragment.SectionAdapter. The kept condition feeds the adapter, the share title and
 * later requests. getBitmaps supplies the header and list captures used for sharing.
 */
package com.ellelix.collaboration.fragment.salereport;

import android.graphics.Bitmap;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.SaleDailyReportBean;
import com.ellelix.collaboration.bean.SaleReportBean;
import com.ellelix.collaboration.fragment.ProjectDateViewFragment;
import com.ellelix.collaboration.utils.ScreenshotUtils;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.DateUtils2;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.DatePickerUtil;
import com.ellelix.collaboration.utils.JsonUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BinFenRentFragment extends ProjectDateViewFragment {
    @BindView(R.id.filterIv)
    ImageView filterIv;
    @BindView(R.id.listContainer)
    LinearLayout listContainer;
    @BindView(R.id.saleRecycler)
    RecyclerView saleRecycler;
    private SaleReportBean reportBean = new SaleReportBean();
    /**
     * Day the report month starts on. It is replaced in createContentView by the application-wide
     * value and handed to the parent through getDateMode and to the range start and end
     * computations.
     */
    int monthStartDay = 25;

    /**
     * Parallel to rangeKeys: index i pairs display name i with range key i, so both arrays must
     * keep the same length and order.
     */
    private String[] displayNames = {"今天", "昨天", "本周", "上周", "本月", "上月", "本季度", "上季度", "本年", "上年", "全部"};
    private String[] rangeKeys = {"today", "yesterday", "thisWeek", "lastWeek", "thisMonth", "lastMonth", "thisQuarter", "lastQuarter", "thisYear", "lastYear", "none"};

    public BinFenRentFragment() {
        new SaleDailyReportBean();
    }

    @Override
    public void onLoadData() {

    }

    @Override
    public String getModuleCode() {
        return "15";
    }

    @Override
    public int getDateMode() {
        return monthStartDay;
    }

    @Override
    public boolean isDrawerLockable() {
        return false;
    }

    @Override
    protected void initViews(View rootView) {
        condition = new JSONObject();
        super.initViews(rootView);
        dateType = "date";
        initFilterAdapter();
        saleRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The filter drawer stays closed, matching isDrawerLockable returning false.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        titleText.setText("租赁报表");
        titleRight.setBackgroundResource(R.mipmap.icon_share_normal);
        titleRight.setVisibility(View.VISIBLE);
        DatePickerUtil.initFullDatePicker(datePicker, context, this);
        startLinear.setVisibility(View.VISIBLE);
        endLinear.setVisibility(View.VISIBLE);
        yearMonthLinear.setVisibility(View.GONE);
        titleLeftlinear.setTag(R.id.title_leftlinear, null);
        titleLeft.setBackgroundResource(R.mipmap.topbtn_menu);

        // A non-empty condition is replayed directly with the selected project's key. An empty one
        // is rebuilt from the filter UI through sendCondition.
        if(condition!=null && condition.length() > 0){
            try {
                if(selectedProject != null) {
                    JsonUtil.putString(condition, "project", selectedProject.getKey());
                }
                onResult(condition);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            sendCondition();
        }

    }

    @Override
    public int getProjectSelectMode() {
        return 1;
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        // Refreshes monthStartDay from the application setting each time the content view is
        // inflated.
        monthStartDay = BaseApplication.saleReportMonthStartDay;
        return inflater.inflate(R.layout.fragment_bin_fen_rent, null);
    }


    @Override
    public void onResult(Object result) throws Exception {
        super.onResult(result);
        if (result instanceof JSONObject) {
            JSONObject cond = (JSONObject) result;
            JSONArray jsonArray = new JSONArray();
            JsonUtil.putString(cond, "company", PrefsUtils.getStringPref(context, "companyId", ""));
            // endDate is always overwritten with today's date in yyyy-MM-dd form, whatever end
            // date the filter produced.
            JsonUtil.putString(cond,"endDate",new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            jsonArray.put(cond);
            // The sent condition is kept so that handleSuccess can pass it to the adapter and
            // getShareTitle can read beginDate and endDate from it.
            condition = cond;
            ApiRequests.invokeServiceWithDialog(context, "getProjectRentReport", jsonArray, reportBean, messageHandler, true);
        }
    }

    @Override
    public void handleSuccess(Message msg) {
        Object object = msg.obj;
        if (object instanceof SaleReportBean) {
            reportBean = (SaleReportBean) object;
            // The rent data from the result is shown with the section adapter borrowed from
            // SalesDailyFragment. The adapter is given the current condition.
            SalesDailyFragment.SectionAdapter adapter = new SalesDailyFragment.SectionAdapter(context, reportBean.getResult().getRentData());
            adapter.setParams(condition);
            saleRecycler.setAdapter(adapter);
        }
    }

    @Override
    public void handleFailure(Message msg) {

    }

    @Override
    public List<Bitmap> getBitmaps() {
        List<Bitmap> list = new ArrayList<>();
        // The first capture is the header layout and the second is the report list, in that order.
        list.add(ScreenshotUtils.captureView(getActivity(), allLiearLayout));
        list.add(ScreenshotUtils.captureView(getActivity(), listContainer));
        return list;
    }

    @Override
    public void saveCompanyId(CompanyBean company) {
        super.saveCompanyId(company);
    }

    @Override
    public List<KeyValueBean> getTypeOptions() {
        return new ArrayList<>();
    }

    @Override
    public List getCompanyInfos() {
        return BaseApplication.saleCompanys;
    }

    @Override
    public JSONObject buildCondition() {
        JSONObject condition = super.buildCondition();
        JsonUtil.getStringOrEmpty(condition,"date");
        // The filter's type value is forwarded as menuCode in the request.
        JsonUtil.putString(condition,"menuCode",JsonUtil.getStringOrEmpty(condition,"type"));
        return condition;
    }

    @Override
    public String getShareTitle() {
        // Joins the selected label, the begin date, the Chinese word for "to" and the end date.
        // Since onResult overwrites endDate, the end date shown is the request day.
        return selectedLabel + " " + JsonUtil.getStringOrEmpty(condition,"beginDate") + "至" + JsonUtil.getStringOrEmpty(condition,"endDate");
    }

    @Override
    public void sendCondition() {

        JSONObject condition = buildCondition();
        // The filter adapter writes its selections into the built condition before it is sent.
        filterAdapter.fillJson(condition);
        try {
            onResult(condition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<KeyValueBean> getDateOptions() {
        List<KeyValueBean> items = new ArrayList<>();
        // The preference stores a display name, with 本月 when it is unset. Matching is against
        // displayNames, not rangeKeys, and an unmatched value leaves selectedDates empty.
        String defaultDateKey = PrefsUtils.getStringPref(context, "defaultDate", "本月");
        selectedDates.clear();
        for (int i = 0; i < rangeKeys.length; i++) {
            KeyValueBean item = new KeyValueBean(rangeKeys[i], displayNames[i]);
            items.add(item);
            if (defaultDateKey.equals(displayNames[i])) {
                selectedDates.add(item);
            }
        }
        // The display name, not the range key, is passed to DateUtils2. Together with
        // monthStartDay it gives the start and end text of the popup.
        popStartDate.setText(DateUtils2.getRangeStart(defaultDateKey, monthStartDay));
        popEndDate.setText(DateUtils2.getRangeEnd(defaultDateKey, monthStartDay));
        return items;
    }


}
