package com.ellelix.collaboration.customer;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.CityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The city picker of the customer map (its title opens it): a text no city holds leaves the list empty, a letter
 * finds the cities under it. The search that narrows to a city and the tap that answers with it:
 * CustomerMapTest.pickedCityShowsItsCustomers.
 */
@RunWith(RobolectricTestRunner.class)
public class CityPickerTest {

    @Test
    public void unknownTextLeavesEmptyListAndLetterFinds() throws Exception {
        CityActivity city = AppTestSupport.start(CityActivity.class,
                CustomerMapTest.pickCity(CustomerMapTest.openMap()).intent);
        RecyclerView list = (RecyclerView) city.findViewById(R.id.city_recycler);
        EditText search = AppTestSupport.shown((EditText) city.findViewById(R.id.city_search));
        search.setText("不存在");
        assertEquals(0, list.getAdapter().getItemCount());
        search.setText("b");
        assertEquals(3, list.getAdapter().getItemCount());
        AppTestSupport.row(list, 2);
    }
}
