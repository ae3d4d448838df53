/*
 * Shows per-company sales figures for one time period, chosen by the integer "index" in the
 * fragment arguments. On each onResume, loadPeriod maps that index to a year plus a start and end
 * month, then calls requestSalesInfo to POST a findBranchCompanySalesInfo request. The reply
 * reaches the handler, which refills the companies list that the list adapter also holds. Tapping
 * a row opens ProjectQYQKActivity for that company, except for the default company entry when the
 * groupClick preference is off. onCreateView must run first, since it sets context, serviceUrl,
 * companyId and the views that the request and the handler use.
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

import app.base.core.common.ApiConfig;
import app.core.net.common.ResponseCallback;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.home.ProjectQYQKActivity;
import com.ellelix.collaboration.adapter.SalesCompanyAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.SalezCompanyBean;
import com.ellelix.collaboration.fragment.BaseFragment;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.DateUtil;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;

/**
 * 销售情况
 */
public class XSDataFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private Context context;
    private Bundle arguments;
    private String serviceUrl;
    private String companyId;

    private ListView listView;
    private SalesCompanyAdapter adapter;

    private View progressView;

    /**
     * The adapter holds this same list, so it is only cleared and refilled, never replaced, and
     * each change is followed by notifyDataSetChanged.
     */
    private List<SalezCompanyBean.ResultBean> companies = new ArrayList<>();

    private RequestParams requestParams;
    private JSONObject requestJson;
    private JSONArray paramArray;
    /**
     * Passed to BaseApplication.POST with each request, and replaced in the handler by the parsed
     * reply.
     */
    private SalezCompanyBean companyBean = new SalezCompanyBean();
    private List<SalezCompanyBean.ResultBean> resultList;
    private View rootView;
    private Handler handler = new BaseMessageHandler(){
        @Override
        public void onSuccess(Message message) {
            progressView.setVisibility(View.GONE);
            // arg1 carries the outcome; the progress view has already been hidden for either
            // result.
            switch (message.arg1) {
                case ResponseCallback.SUCCESS:
                    if (message.obj instanceof SalezCompanyBean) {
                        companyBean = (SalezCompanyBean) message.obj;
                        companies.clear();
                        resultList = companyBean.getResult();
                        // A null or empty result leaves the cleared list as it is, so the table
                        // empties and a data-empty toast is shown.
                        if(resultList!=null&&resultList.size()>0){
                            companies.addAll(resultList);
                            adapter.notifyDataSetChanged();
                        }else{
                            adapter.notifyDataSetChanged();
                            ViewUtils.showToastResource(R.string.data_empty,context);
                        }

                    }
                    break;
                case ResponseCallback.FAILURE:
                    ViewUtils.showToastResource(R.string.internet_error, context);
                    break;

            }
        }
    };

    /**
     * 按时间段请求：0 今年，1 去年，2 本季度，3 上季度，4 本月，5 上月
     */
    private void loadPeriod(int index) {
        // Indices outside 0 to 5 match no case and send no request; the month arguments are
        // strings from 1 to 12.
        switch (index) {
            case 0:
                requestSalesInfo(companyId, "" + DateUtil.getYear(new Date()), "1", "12");
                break;
            case 1:
                requestSalesInfo(companyId, "" + (DateUtil.getYear(new Date()) - 1), "1", "12");
                break;
            case 2:
                requestSalesInfo(companyId, DateUtil.getCurrentYear(), DateUtil.getQuarterStartMonth(DateUtil.getCurrentMonth()), DateUtil.getQuarterEndMonth(DateUtil.getCurrentMonth()));
                break;
            case 3:
                // In the first quarter, the previous quarter is October to December of last year.
                if (DateUtil.getQuarter(new Date()) == 1) {
                    requestSalesInfo(companyId, "" + (DateUtil.getYear(new Date()) - 1), "10", "12");
                } else {
                    // In any other quarter, the month three back falls in the previous quarter of
                    // the same year; in May, for example, it passes "2", and that month's quarter
                    // bounds give the range.
                    requestSalesInfo(companyId, "" + DateUtil.getCurrentYear(), DateUtil.getQuarterStartMonth("" + (DateUtil.getMonth(new Date()) - 3)), DateUtil.getQuarterEndMonth("" + (DateUtil.getMonth(new Date()) - 3)));
                }
                break;
            case 4:
                requestSalesInfo(companyId, DateUtil.getCurrentYear(), "" + DateUtil.getMonth(new Date()), "" + DateUtil.getMonth(new Date()));
                break;
            case 5:
                // January's previous month is December of the previous year; every other month
                // stays in the current year.
                if (DateUtil.getMonth(new Date()) == 1) {
                    requestSalesInfo(companyId, "" + (DateUtil.getYear(new Date()) - 1), "12", "12");
                } else {
                    requestSalesInfo(companyId, "" + DateUtil.getYear(new Date()), DateUtil.getPreviousMonth(DateUtil.getCurrentMonth()),DateUtil.getPreviousMonth(DateUtil.getCurrentMonth()) );
                }
                break;
        }
    }

    /**
     * 获取查询结果
     */
    private void requestSalesInfo(String company, String year, String month, String endMonth) {
        // Any exception while building or sending the request is only printed.
        try {
            requestParams = new RequestParams(serviceUrl);
            requestJson = new JSONObject();
            requestJson.put("sessionID", PrefsUtils.getUserId(context));
            requestJson.put("serviceCode", "findBranchCompanySalesInfo");
            paramArray = new JSONArray();
            // The server reads these four parameters by position: company id, year, start month,
            // end month.
            paramArray.put(company);
            paramArray.put(year);
            paramArray.put(month);
            paramArray.put(endMonth);
            requestJson.put("serviceParamList", paramArray);
            requestParams.setRequestBody(new StringBody(requestJson.toString(), "utf-8"));
            requestParams.setAsJsonContent(true);
            progressView.setVisibility(View.VISIBLE);
            // 日志中不输出sessionID
            JSONObject logJson = new JSONObject(requestJson.toString());
            logJson.remove("sessionID");
            LogUtils.warn("" + getClass(), logJson.toString());
            BaseApplication.POST(requestParams, companyBean, null, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        progressView = rootView.findViewById(R.id.homexs_progress);
        listView = (ListView) rootView.findViewById(R.id.homexs_list);
        adapter = new SalesCompanyAdapter(companies, context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        arguments = getArguments();
        // The endpoint joins the protocol constant, the stored base URL and a fixed invoke path;
        // companyId falls back to an empty string when no preference is stored.
        serviceUrl = ApiConfig.protocol + PrefsUtils.getBaseUrl(context) + "/ws/wadl/message/invoke";
        companyId = PrefsUtils.getStringPref(context, "companyId", "");
        rootView = inflater.inflate(R.layout.fragment_xsdata, container, false);
        // initViews reads rootView, so it must run after the inflation above.
        initViews();
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows whose company oid is "_DefaultCompanyOId" open the project activity only when the
        // groupClick preference is true; all other rows always open it, passing the oid as
        // "companyOid".
        if(!"_DefaultCompanyOId".equals(companies.get(position).getComOid())||PrefsUtils.getBooleanPref(context,"groupClick",false)){
            Intent intent=new Intent(context, ProjectQYQKActivity.class);
            intent.putExtra("companyOid",companies.get(position).getComOid());
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        // A missing "index" reads as 0, which requests the current year; loading here refreshes
        // the data each time the fragment returns to the foreground.
        int index = arguments.getInt("index");
        loadPeriod(index);
        super.onResume();
    }
}
