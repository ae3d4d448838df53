/*
 * Shows a daily sales report as one collapsible block per project. The user picks a report type, a
 * day and filters, and the fragment posts them to the getSaleHomeII service. initViews sets up the
 * filters, title and date picker, and loads at once when a condition already exists; sendCondition
 * reruns the same load after the user changes choices. onResult turns the condition into request
 * parameters, and handleSuccess rebuilds listContainer from the SaleDailyReportBean it receives.
 * SectionAdapter lays out each block's sections as two-column value grids, and taps on some Tips
 * values open RentMessageActivity.
 */
package com.ellelix.collaboration.fragment.salereport;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.rent.RentMessageActivity;
import com.ellelix.collaboration.adapter.CostValueAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.bean.DisplayValueBean;
import com.ellelix.collaboration.bean.FilterListBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.MenuBean;
import com.ellelix.collaboration.bean.SaleDailyReportBean;
import com.ellelix.collaboration.fragment.ProjectDateViewFragment;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.CacheUtils;
import com.ellelix.collaboration.utils.DatePickerUtil;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.ScreenshotUtils;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter2;
import com.ellelix.collaboration.weight.RecyclerViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SalesDailyFragment extends ProjectDateViewFragment {

    @BindView(R.id.listContainer)
    LinearLayout listContainer;

    /**
     * Holds the latest report. It is passed as the target bean of each request and replaced by the
     * bean handed to handleSuccess.
     */
    private SaleDailyReportBean reportData = new SaleDailyReportBean();
    /**
     * Property types of the selected company as oid/name pairs. saveCompanyId refills it, and it
     * is the item list of the propertyType filter group.
     */
    private List<KeyValueBean> propertyTypes = new ArrayList<>();

    @Override
    public View createContentView(LayoutInflater inflater) {

        return inflater.inflate(R.layout.fragment_sales_daily, null);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // Filter data is built before the groups are added. The three groups use groupItems,
        // selectedFilterItems and propertyTypes as their item lists, and only the saleGroup group
        // passes "false" as its fourth argument.
        buildFilterData();

        filterGroups.add(new FilterListBean.FilterBean("业务组", "saleGroup", "saleGroup", "false", null,groupItems));
        filterGroups.add(new FilterListBean.FilterBean("业务员", "sales", "sales", "true", null,selectedFilterItems));
        filterGroups.add(new FilterListBean.FilterBean("业态", "propertyType", "propertyType", "true", null,propertyTypes));

        initFilterAdapter();
        titleText.setText(selectedType.getValue());

        titleRight.setBackgroundResource(R.mipmap.icon_share_normal);
        titleRight.setVisibility(View.VISIBLE);

        // Only the single-date row is shown. The start and end rows are hidden to match onResult,
        // which strips startDate and endDate from every request.
        DatePickerUtil.initFullDatePicker(datePicker,context,this);

        startLinear.setVisibility(View.GONE);
        endLinear.setVisibility(View.GONE);
        yearMonthLinear.setVisibility(View.VISIBLE);

        // When a condition is already present, the report loads here without waiting for
        // sendCondition. Any failure, such as a missing type key, is only printed.
        if(condition != null){
            try {
                onResult(condition);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public List<KeyValueBean> getTypeOptions() {
        List<KeyValueBean> options = new ArrayList<>();
        // Builds up to nine type options from the cached menu map by appending the digits 1 to 9
        // to a fixed key prefix. Codes absent from the map are skipped, and a missing cache yields
        // an empty list.
        HashMap<String, MenuBean> menus = (HashMap<String, MenuBean>) CacheUtils.readCachedObject("t.rim");
        if(menus != null){
            menus.keySet();
            for(int i = 1; i <= 9; i++){
              MenuBean bean = menus.get("0082100g1001100" + i);
                if(bean != null)
                    options.add(new KeyValueBean(bean.getCode(),bean.getName()));
            }
        }
        return options;
    }

    @Override
    public List<KeyValueBean> getDateOptions() {

        // Returns nine day options, newest first, in yyyy-MM-dd form. Key "0" holds today, key "1"
        // the day before, and so on down to key "8" eight days back, because the calendar steps
        // back one day after each entry.
        List<KeyValueBean> options = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        for(int i =0; i < 9; i ++){
            options.add(new KeyValueBean(String.valueOf(i),
                    new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime())));
            calendar.add(Calendar.DATE,-1);
        }
        return options;
    }

    @Override
    public void onLoadData() {

    }

    @Override
    public void onResult(Object result) throws Exception {
        // Only a JSONObject starts a request; any other result stops after the parent's handling.
        super.onResult(result);
        if(result instanceof JSONObject){
            JSONObject param = (JSONObject)result;
            // The condition object itself is modified: the date-range keys are dropped and type is
            // copied into menuCode. getString throws JSONException when type is missing, and that
            // exception reaches the caller's catch.
            param.remove("startDate");
            param.remove("endDate");
            param.put("menuCode",param.getString("type"));
            JSONArray params = new JSONArray();
            params.put(param);

            ApiRequests.invokeServiceWithDialog(context, "getSaleHomeII", params, reportData, messageHandler, true);
        }
    }

    @Override
    public void handleSuccess(Message msg) {

        Object obj = msg.obj;

        if(obj instanceof SaleDailyReportBean) {
            reportData = (SaleDailyReportBean) obj;
            // Old rows are removed before new ones are added, so a reload replaces the list
            // instead of appending to it. A report whose result is null leaves the container
            // empty.
            listContainer.removeAllViews();

            if (reportData.getResult() != null) {
                for (SaleDailyReportBean.ResultBean result : reportData.getResult()) {
                    View child = LayoutInflater.from(context).inflate(R.layout.layout_sale_daily_report_linear_item, null);
                    TextView nameTv = (TextView) child.findViewById(R.id.nameTv);
                    ImageView iconIv = (ImageView) child.findViewById(R.id.iconIv);
                    RecyclerView itemRv = (RecyclerView) child.findViewById(R.id.itemRecycler);
                    // Each header keeps its own icon and section list as tags keyed by their view
                    // ids, so the shared click logic toggles the right row. A visible list is
                    // hidden and gets the right arrow; a hidden one is shown and gets the down
                    // arrow.
                    nameTv.setTag(R.id.iconIv,iconIv);
                    nameTv.setTag(R.id.itemRecycler,itemRv);
                    nameTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            RecyclerView itemRecycler = (RecyclerView)view.getTag(R.id.itemRecycler);
                            ImageView iconIv = (ImageView)view.getTag(R.id.iconIv);
                            if(itemRecycler.getVisibility() == View.VISIBLE) {
                                itemRecycler.setVisibility(View.GONE);
                                iconIv.setImageResource(R.mipmap.icon_go_small_normal);
                            }else {
                                itemRecycler.setVisibility(View.VISIBLE);
                                iconIv.setImageResource(R.mipmap.icon_go_small_normal_down);
                            }
                        }
                    });
                    nameTv.setText(result.getProjectName());
                    itemRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                    SectionAdapter sectionAdapter = new SectionAdapter(context, result.getSectionInfo());
                    // Every section adapter receives the fragment's current condition, which the
                    // Tips click handler sends on as JSON text.
                    sectionAdapter.setParams(condition);
                    itemRv.setAdapter(sectionAdapter);

                    listContainer.addView(child);

                }
            }
        }
    }

    @Override
    public void handleFailure(Message msg) {

    }

    @Override
    public List<Bitmap> getBitmaps() {
        List<Bitmap> bitmaps = new ArrayList<>();
        // Returns two images in a fixed order: the top layout first, then the report list.
        bitmaps.add(ScreenshotUtils.captureView(getActivity(),allLiearLayout));
        bitmaps.add(ScreenshotUtils.captureView(getActivity(),listContainer));
        return bitmaps;
    }

    @Override
    public int getProjectSelectMode() {
        return 1000;
    }

    @Override
    public String getModuleCode() {
        return "3";
    }

    @Override
    public void saveCompanyId(CompanyBean bean) {
        super.saveCompanyId(bean);
        // The list is cleared before refilling, so switching companies does not mix property
        // types; a company whose format is null leaves it empty. This method calls buildFilterData
        // once per added type, and not at all when there are none.
        propertyTypes.clear();
        if(bean.getFormat() != null){
            for(BaseVO vo : bean.getFormat()){
                propertyTypes.add(new KeyValueBean(vo.getOid(), vo.getName()));
                buildFilterData();
            }
        }
    }

    @Override
    public List getCompanyInfos() {
        return BaseApplication.saleCompanys;
    }

    @Override
    public JSONObject buildCondition() {
        // Adds menuCode to the parent's condition, taken from its type value as read by
        // getStringOrEmpty.
        JSONObject condition = super.buildCondition();
        JsonUtil.getStringOrEmpty(condition,"date");
        String menuCode =  JsonUtil.getStringOrEmpty(condition,"type");
        JsonUtil.putString(condition,"menuCode",menuCode);
        return condition;
    }

    @Override
    public String getShareTitle() {
        return yearMonthDate.getText().toString();
    }

    @Override
    public void sendCondition() {
        // The title follows the currently selected type. The condition is then built, filled with
        // the filter adapter's selections and sent through onResult, and any failure is only
        // printed.
        titleText.setText(selectedType.getValue());

        JSONObject condition = buildCondition();
        filterAdapter.fillJson(condition);
        try {
            onResult(condition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds one report section per item: its name, a detail icon shown only when isSectionDetail
     * is true, and its values in a two-column grid through CostValueAdapter.
     */
    public static class SectionAdapter extends BaseRecyclerAdapter2<SaleDailyReportBean.SectionInfoBean>{

        /**
         * Condition given through setParams. The Tips click handler sends it as JSON text, so it
         * must be set before such a click.
         */
        private JSONObject params = null;

        public SectionAdapter(Context context, List<SaleDailyReportBean.SectionInfoBean> datas) {

            super(context, R.layout.layout_sale_daily_report_item, datas);
        }

        @Override
        protected void convert(RecyclerViewHolder holder, SaleDailyReportBean.SectionInfoBean item, int position) {

            TextView nameTv = (TextView) holder.getView(R.id.nameTv);
            RecyclerView itemRv = (RecyclerView) holder.getView(R.id.itemRecycler);
            nameTv.setText(item.getSection());
            View icon = holder.getView(R.id.iconIv);
            icon.setVisibility(item.isSectionDetail() ? View.VISIBLE : View.GONE);

            // The section bean is stored on the row view under the item layout id, so code holding
            // the view can get the bean back.
            holder.getConvertView().setTag(R.layout.layout_sale_daily_report_item,item);

            itemRv.setLayoutManager(new GridLayoutManager(mContext,2));
            List<DisplayValueBean> datas = item.getDatas();
            BaseRecyclerAdapter<DisplayValueBean> valueAdapter = new CostValueAdapter(mContext,datas);
            itemRv.setAdapter(valueAdapter);
            // Only the section whose code is exactly Tips gets a click listener; values in other
            // sections do nothing when tapped.
            if("Tips".equals(item.getSectionCode())){

                valueAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        DisplayValueBean itemBean = (DisplayValueBean) view.getTag(R.layout.layout_cost_value_item);
                        // The bean is read from the tapped view's tag under the value-item layout
                        // id. Only the codes toSign, signExpire, shouldPay and unPay open
                        // RentMessageActivity, passing the value's name as title, the condition
                        // JSON as cond and the code itself.
                        if("toSign".equals(itemBean.getCode())
                            || "signExpire".equals(itemBean.getCode())
                            || "shouldPay".equals(itemBean.getCode())
                            || "unPay".equals(itemBean.getCode())){

                            Intent numIntent = new Intent(mContext,RentMessageActivity.class);
                            numIntent.putExtra("title",itemBean.getName());
                            numIntent.putExtra("cond",params.toString());
                            numIntent.putExtra("code",itemBean.getCode());
                            mContext.startActivity(numIntent);
                        }
                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        return false;
                    }
                });
            }
        }

        public void setParams(JSONObject params) {
            this.params = params;
        }
    }

}
