package com.ellelix.collaboration.customer;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.CityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The city picker of the map screens: the search narrows the list, a tap answers with result 100. */
@RunWith(RobolectricTestRunner.class)
public class CityPickerTest {

    @Test
    public void searchNarrowsAndTapReturnsCity() throws Exception {
        CityActivity city = AppTestSupport.start(CityActivity.class, new Intent());
        RecyclerView list = (RecyclerView) city.findViewById(R.id.city_recycler);
        int all = list.getAdapter().getItemCount();
        assertTrue(all > 10);
        ((EditText) city.findViewById(R.id.city_search)).setText("上海");
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_content_wrapper).performClick();
        ShadowActivity shadow = shadowOf(city);
        assertEquals(CityActivity.RESULT_CITY, shadow.getResultCode());
        assertEquals("上海", shadow.getResultIntent().getStringExtra("city"));
        assertTrue(city.isFinishing());
    }

    @Test
    public void unknownTextLeavesEmptyListAndLetterFinds() throws Exception {
        CityActivity city = AppTestSupport.start(CityActivity.class, new Intent());
        RecyclerView list = (RecyclerView) city.findViewById(R.id.city_recycler);
        ((EditText) city.findViewById(R.id.city_search)).setText("不存在");
        assertEquals(0, list.getAdapter().getItemCount());
        ((EditText) city.findViewById(R.id.city_search)).setText("b");
        assertEquals(3, list.getAdapter().getItemCount());
    }
}
