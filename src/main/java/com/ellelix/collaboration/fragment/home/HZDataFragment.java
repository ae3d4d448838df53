/*
 * Shows per-branch company values for the stored company over a chosen period, and lets the user
 * open a branch's project screen. Each resume maps the "index" argument to a year and month range
 * and posts a findBranchCompanyValue request. The handler replaces the whole shared data list with
 * the result, since there is no paging. The company id comes from preferences, not the arguments,
 * and the host activity must be a HomeHZActivity because onCreateView casts to it.
 */
package com.ellelix.collaboration.fragment.home;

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
import com.ellelix.collaboration.activity.home.HomeHZActivity;
import com.ellelix.collaboration.activity.home.ProjectHZActivity;
import com.ellelix.collaboration.adapter.CompanyValueAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.CompanyValueBean;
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

public class HZDataFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private HomeHZActivity activity;
    private View rootView;
    private ListView listView;
    private List<CompanyValueBean.ResultBean> result;
    private CompanyValueAdapter adapter;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place on each successful
     * load.
     */
    private List<CompanyValueBean.ResultBean> data = new ArrayList<>();
    private RequestParams requestParams;
    private String url;
    private JSONObject requestJson;
    private JSONArray paramArray;
    private CompanyValueBean response = new CompanyValueBean();
    private Bundle arguments;
    private String companyId;
    private View progressView;
    private Handler handler = new BaseMessageHandler() {
        @Override
        public void onSuccess(Message msg) {
            progressView.setVisibility(View.GONE);
            switch (msg.arg1) {
                case ResponseCallback.SUCCESS:
                    if (msg.obj instanceof CompanyValueBean) {
                        response = (CompanyValueBean) msg.obj;
                        result = response.getResult();
                        // A null or empty result shows the empty-data toast and keeps the previous
                        // rows on screen.
                        if (result != null && result.size() > 0) {
                            data.clear();
                            data.addAll(result);
                            adapter.notifyDataSetChanged();
                        } else {
                            ViewUtils.showToastResource(R.string.data_empty, activity);
                        }
                    }
                    break;
                case ResponseCallback.FAILURE:
                    ViewUtils.showToastResource(R.string.internet_error, activity);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Maps a period index to a year plus start and end month strings: 0 this year, 1 last year, 2
     * this quarter, 3 the previous quarter, 4 this month, 5 the previous month. Any other index
     * sends no request.
     */
    private void queryForPeriod(int position) {
    	switch (position) {
			case 0:
		    	requestData(companyId,DateUtil.getYear(new Date()) + "","1","12");
		    	
				break;
			case 1:
		        requestData(companyId, DateUtil.getYear(new Date()) - 1 + "", "1", "12");
				break;
			case 2:
		    	requestData(companyId,DateUtil.getCurrentYear(),DateUtil.getQuarterStartMonth(DateUtil.getCurrentMonth()),DateUtil.getQuarterEndMonth(DateUtil.getCurrentMonth()));
				break;
			case 3:
			    // In the first quarter the previous quarter is months 10 to 12 of last year.
			    // Otherwise the month three back, e.g. 8 in November, falls in the previous
			    // quarter, whose bounds DateUtil supplies.
			    if (DateUtil.getQuarter(new Date()) == 1) {
			        requestData(companyId, DateUtil.getYear(new Date()) - 1 + "", "10", "12");
			    } else {
			    	requestData(companyId,DateUtil.getCurrentYear() + "",DateUtil.getQuarterStartMonth(DateUtil.getMonth(new Date()) - 3 + ""),DateUtil.getQuarterEndMonth(DateUtil.getMonth(new Date()) - 3 + ""));
			    }
				break;
			case 4:
		    	// A single month is sent as a range whose start and end month are equal.
		    	requestData(companyId,DateUtil.getCurrentYear(),DateUtil.getMonth(new Date()) + "",DateUtil.getMonth(new Date()) + "");
				break;
			case 5:
			    // January's previous month is month 12 of the prior year; other months stay in the
			    // current year.
			    if (DateUtil.getMonth(new Date()) == 1) {
			    	requestData(companyId,DateUtil.getYear(new Date()) - 1 + "","12","12");
			    } else {
			    	requestData(companyId,DateUtil.getYear(new Date()) + "", DateUtil.getPreviousMonth(DateUtil.getCurrentMonth()),DateUtil.getPreviousMonth(DateUtil.getCurrentMonth()));
			    }
				break;
		}
	}

    //根据传id请求数据
    private void requestData(String id,String year,String statmonth,String endmonth) {
        // The service parameter list is positional: company id, year, start month and end month,
        // all as strings. Unlike the cost list, the progress view is shown on every request, and
        // the handler hides it on any result.
        try {
            requestParams = new RequestParams(url);
            requestJson = new JSONObject();
            requestJson.put("sessionID", PrefsUtils.getUserId(activity));
            requestJson.put("serviceCode", "findBranchCompanyValue");
            paramArray = new JSONArray();
            paramArray.put(id);
            paramArray.put(year);
            paramArray.put(statmonth);
            paramArray.put(endmonth);
            requestJson.put("serviceParamList", paramArray);
            requestParams.setRequestBody(new StringBody(requestJson.toString(), "utf-8"));
            requestParams.setAsJsonContent(true);
            progressView.setVisibility(View.VISIBLE);
            // the session id is kept out of the log
            JSONObject logJson = new JSONObject(requestJson.toString());
            logJson.remove("sessionID");
            LogUtils.warn(String.valueOf(this.getClass()), logJson.toString());
            BaseApplication.POST(requestParams, response, null, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        progressView = rootView.findViewById(R.id.hzdatafragment_progress);
        listView = (ListView) rootView.findViewById(R.id.homehz_list);
        adapter = new CompanyValueAdapter(data, activity);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (HomeHZActivity) getActivity();
        arguments = this.getArguments();
        url = ApiConfig.protocol + PrefsUtils.getBaseUrl(activity) + "/ws/wadl/message/invoke";
        // Falls back to an empty string when no company id was stored.
        companyId = PrefsUtils.getStringPref(activity, "companyId", "");
        rootView = inflater.inflate(R.layout.fragment_hzdata, container, false);
        initViews();
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The default-company row opens only when the groupClick preference is true; every other
        // row always opens the project screen for its company.
        if (!"_DefaultCompanyOId".equals(data.get(position).getComOid()) || PrefsUtils.getBooleanPref(activity, "groupClick", false)) {
            Intent intent = new Intent(activity, ProjectHZActivity.class);
            intent.putExtra("companyOid", data.get(position).getComOid());
            startActivity(intent);
        }
    }

	@Override
	public void onResume() {
		// Reloads on every resume from the int "index" argument, so returning to the fragment
		// refreshes the data.
		queryForPeriod(arguments.getInt("index"));
		super.onResume();
	}
}
