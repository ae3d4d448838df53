/*
 * Drives one period page of the home figures. onCreateView builds the list, resolves the company
 * and creates the subclass's adapter. Each onResume then works out the period, sends the company,
 * year and month range to the subclass's service, and shows a progress view. The handler hides the
 * progress view, checks the reply's type, takes its rows and gives them to the subclass before
 * refreshing the list. onCreateView must run before onResume, because context, progressView and
 * adapter are only set there.
 */
package com.ellelix.collaboration.fragment.home;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.MyTag;
import com.ellelix.collaboration.fragment.BaseFragment;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.DateUtil;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;

/**
 * One period page of the home figures (the pattern of HZDataFragment and XSDataFragment): the
 * "index" argument picks the period (0 this year, 1 last year, 2 this quarter, 3 last quarter,
 * 4 this month, 5 last month), the "companyOid" argument (or else the chosen company) is sent with
 * the year and the month range, and the reply's rows fill the list.
 */
public abstract class PeriodListFragment<B extends MyTag, T> extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * This is set from the hosting activity in onCreateView; the handler's toasts and the
     * subclasses' adapters and intents use it.
     */
    protected Context context;
    /**
     * This is read once per view creation. An argument wins over the "companyId" preference, and
     * an empty string is sent when neither is set.
     */
    protected String companyOid;
    /**
     * setPeriod rewrites year, startMonth and endMonth on every resume, so periodStart and
     * periodEnd are only valid after the first onResume.
     */
    protected String year;
    protected String startMonth;
    protected String endMonth;
    protected ListView listView;
    protected BaseAdapter adapter;
    private View progressView;

    /** The service asked for the period's rows. */
    protected abstract String getServiceCode();

    /** A fresh bean of the reply's type. */
    protected abstract B newBean();

    /** The rows of a reply. */
    protected abstract List<T> rowsOf(B bean);

    /** Replaces the adapter's rows. */
    protected abstract void showRows(List<T> rows);

    protected abstract BaseAdapter createAdapter();

    /**
     * onSuccess is the only outcome this handler overrides; it runs when the service replies.
     */
    private final Handler handler = new BaseMessageHandler() {
        @Override
        public void onSuccess(Message msg) {
            progressView.setVisibility(View.GONE);
            // The class of a fresh bean stands in for the type parameter, which is erased at
            // runtime. This check makes the unchecked cast below hold, so a reply of any other
            // type is ignored after the progress view is hidden.
            if (msg.obj != null && newBean().getClass().isInstance(msg.obj)) {
                @SuppressWarnings("unchecked")
                List<T> rows = rowsOf((B) msg.obj);
                // On a null or empty row list, only a toast is shown and showRows is not called,
                // so the rows of an earlier reply stay on screen.
                if (rows != null && rows.size() > 0) {
                    showRows(rows);
                    // The subclasses change the list the adapter already holds, so the list view
                    // is only redrawn after this notify.
                    adapter.notifyDataSetChanged();
                } else {
                    ViewUtils.showToastResource(R.string.data_empty, context);
                }
            }
        }
    };

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        Bundle args = getArguments();
        companyOid = args == null ? null : args.getString("companyOid");
        if (companyOid == null) {
            // The saved company is the fallback when no "companyOid" argument was given.
            companyOid = PrefsUtils.getStringPref(context, "companyId", "");
        }
        View rootView = inflater.inflate(R.layout.fragment_home_period_list, container, false);
        progressView = rootView.findViewById(R.id.period_progress);
        listView = (ListView) rootView.findViewById(R.id.period_list);
        // The adapter is created after context is set, because the subclasses pass context to
        // their adapters.
        adapter = createAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The period is worked out again on every resume so that "this month" follows the clock.
        // Without arguments, or without an "index" key, the index is 0, which is the whole current
        // year.
        setPeriod(getArguments() == null ? 0 : getArguments().getInt("index"));
        // The parameters are sent in the order company, year, start month, end month.
        JSONArray params = new JSONArray();
        params.put(companyOid);
        params.put(year);
        params.put(startMonth);
        params.put(endMonth);
        // The progress view is shown before the request and hidden again in the handler's
        // onSuccess.
        progressView.setVisibility(View.VISIBLE);
        ApiRequests.invokeService(context, getServiceCode(), params, newBean(), handler);
    }

    /** Year and month range of a period index, as HZDataFragment computes them. */
    protected void setPeriod(int index) {
        Date now = new Date();
        int thisYear = DateUtil.getYear(now);
        int month = DateUtil.getMonth(now);
        // This gives the first month of the current quarter, with months counted from 1 as the
        // switch treats 1 as January. For example, month 8 gives (7 / 3) * 3 + 1 = 7, so the
        // quarter is months 7 to 9.
        int quarterStart = (month - 1) / 3 * 3 + 1;
        year = String.valueOf(thisYear);
        switch (index) {
            case 1:
                year = String.valueOf(thisYear - 1);
                startMonth = "1";
                endMonth = "12";
                break;
            case 2:
                startMonth = String.valueOf(quarterStart);
                endMonth = String.valueOf(quarterStart + 2);
                break;
            case 3:
                // The quarter before the first quarter is October to December of the previous
                // year.
                if (quarterStart == 1) {
                    year = String.valueOf(thisYear - 1);
                    startMonth = "10";
                    endMonth = "12";
                } else {
                    // For example, quarterStart 7 gives months 4 to 6.
                    startMonth = String.valueOf(quarterStart - 3);
                    endMonth = String.valueOf(quarterStart - 1);
                }
                break;
            case 4:
                startMonth = String.valueOf(month);
                endMonth = String.valueOf(month);
                break;
            case 5:
                // The month before January is December of the previous year.
                if (month == 1) {
                    year = String.valueOf(thisYear - 1);
                    startMonth = "12";
                    endMonth = "12";
                } else {
                    startMonth = String.valueOf(month - 1);
                    endMonth = String.valueOf(month - 1);
                }
                break;
            // Index 0, and any index outside 1 to 5, gives the whole current year.
            default:
                startMonth = "1";
                endMonth = "12";
                break;
        }
    }

    /** First and last day of the page's period, "yyyy-MM-dd". */
    protected String periodStart() {
        // A one-digit month gets a leading zero, so startMonth "7" gives "-07-01".
        return year + "-" + (startMonth.length() < 2 ? "0" : "") + startMonth + "-01";
    }

    protected String periodEnd() {
        // The calendar is only used to find how many days the end month has.
        java.util.Calendar c = java.util.Calendar.getInstance();
        // Calendar months count from 0, hence the -1. The day is set to 1 so that today's day of
        // month, say 31, cannot roll a shorter month over into the next one.
        c.set(Integer.parseInt(year), Integer.parseInt(endMonth) - 1, 1);
        // This gives the real length of the month, so an endMonth of "2" gives 29 in a leap year.
        // The day needs no padding because it is never below 28.
        int last = c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        return year + "-" + (endMonth.length() < 2 ? "0" : "") + endMonth + "-" + last;
    }

    /**
     * A tap does nothing here; subclasses override this to open their detail screens.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
