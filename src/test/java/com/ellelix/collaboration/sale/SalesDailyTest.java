package com.ellelix.collaboration.sale;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.sale.SaleFragmentActivity;
import com.ellelix.collaboration.fragment.salereport.SalesDailyFragment;
import com.ellelix.collaboration.utils.ApiRequests;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The sales daily report that the sale home's share item opens: one block per project of the company. */
@RunWith(RobolectricTestRunner.class)
public class SalesDailyTest {

    private static Intent dailyIntent(MainActivity main, String date) throws Exception {
        JSONObject condition = new JSONObject();
        condition.put("company", "C001");
        if (date != null) {
            condition.put("date", date);
        }
        condition.put("type", "SaleDaily");
        Bundle bundle = new Bundle();
        bundle.putString("cond", condition.toString());
        bundle.putString("dateType", "yearMonthDay");
        return new Intent(main, SaleFragmentActivity.class).putExtras(bundle);
    }

    private static SalesDailyFragment report(SaleFragmentActivity screen) throws Exception {
        AppTestSupport.waitFor(() -> find(screen) != null && find(screen).getView() != null);
        return find(screen);
    }

    private static SalesDailyFragment find(SaleFragmentActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof SalesDailyFragment) {
                return (SalesDailyFragment) f;
            }
        }
        return null;
    }

    @Test
    public void dailyReportListsTheCompanysProjects() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        SaleFragmentActivity screen = AppTestSupport.start(SaleFragmentActivity.class, dailyIntent(main, "2024-03-15"));
        SalesDailyFragment page = report(screen);
        LinearLayout list = (LinearLayout) page.getView().findViewById(R.id.listContainer);
        AppTestSupport.waitFor(() -> list.getChildCount() == 2);
        assertEquals("翠湖花园", ((TextView) list.getChildAt(0).findViewById(R.id.nameTv)).getText().toString());
    }

    @Test
    public void companyWithoutProjectsListsNoProject() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        Intent intent = dailyIntent(main, "2024-03-15");
        JSONObject condition = new JSONObject(intent.getStringExtra("cond"));
        condition.put("company", "C404");
        intent.putExtra("cond", condition.toString());
        SaleFragmentActivity screen = AppTestSupport.start(SaleFragmentActivity.class, intent);
        SalesDailyFragment page = report(screen);
        AppTestSupport.waitFor(() -> ApiRequests.progressDialog != null && !ApiRequests.progressDialog.isShowing());
        assertEquals(0, ((LinearLayout) page.getView().findViewById(R.id.listContainer)).getChildCount());
    }
}
