package com.ellelix.collaboration.home;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.fragment.HomeFragment;
import com.ellelix.collaboration.fragment.home.DataFragment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Finds the home tab and the period pages of the home screens; taps company menus as a user does. */
public final class HomeTestSupport {
    private HomeTestSupport() {
    }

    /** The page of the given type whose "index" argument is index, once its view exists. */
    static <T extends Fragment> T page(FragmentManager fm, Class<T> type, int index) throws Exception {
        AppTestSupport.waitFor(() -> find(fm, type, index) != null && find(fm, type, index).getView() != null);
        return find(fm, type, index);
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type, int index) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.getArguments() != null && f.getArguments().getInt("index") == index) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** Taps the home tab (首页) and gives its page. */
    static HomeFragment homeTab(MainActivity main) throws Exception {
        return AppTestSupport.tab(main, "首页", HomeFragment.class);
    }

    /** The home tab's "this year" page. */
    static DataFragment thisYear(MainActivity main) throws Exception {
        return page(homeTab(main).getChildFragmentManager(), DataFragment.class, 0);
    }

    /** The list of a period page of the home screens, once it holds rows. */
    static ListView filledList(Fragment page) throws Exception {
        ListView list = (ListView) page.getView().findViewById(R.id.period_list);
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return AppTestSupport.shown(list);
    }

    /** Taps the view that opens a company menu, then the company at position (0 华东分公司, 1 华南分公司). */
    public static void chooseCompany(View opener, int position) throws Exception {
        AppTestSupport.tap(opener);
        // tapRow idles the main looper, which lets the opener's next click through
        AppTestSupport.tapRow((ListView) AppTestSupport.app().getLatestPopupWindow().getContentView().findViewById(R.id.menu_item_list), position);
    }

    /**
     * Lets the pager slide to the page its radio picked, the screen drawn frame by frame as each frame draws it
     * (Robolectric draws no frames of its own), until the page lies in the window.
     */
    public static void slide(ViewPager pager) throws Exception {
        Canvas frame = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        AppTestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.getRootView().draw(frame);
            return pager.getScrollX() == pager.getCurrentItem() * pager.getWidth();
        });
    }
}
