package com.ellelix.collaboration.house;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.house.AddHouseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Adding a rental room: the form comes from the server, and an empty room number stops the save. Nothing in the
 * app starts AddHouseActivity (see the README: the rooms screen always hides its add button), so the test starts
 * it plainly, after the user has opened the project on the 房源 tab.
 */
@RunWith(RobolectricTestRunner.class)
public class AddHouseTest {

    @Before
    public void allowStorage() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void emptyRoomNumberIsRefusedBeforeSaving() throws Exception {
        // the project the user opened last on the 房源 tab is the one the form adds to
        HouseTestSupport.project("滨江商业广场");
        AddHouseActivity screen = AppTestSupport.start(AddHouseActivity.class, new Intent());
        ViewGroup form = (ViewGroup) screen.findViewById(R.id.containerLinear);
        // the image header, then one section per tab of the server's form
        AppTestSupport.waitFor(() -> form.getChildCount() > 1);

        AppTestSupport.tap(screen.findViewById(R.id.title_rightlinear));
        // the click listener lets the next click through once the main looper has run
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        String message = AppTestSupport.toastText();
        assertTrue(message, message != null && message.endsWith("'房号'字段不可空!"));
        assertFalse(screen.isFinishing());
    }
}
