package com.ellelix.collaboration;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ellelix.collaboration.activity.LoginActivity;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The walk from the start on a phone of 360 by 740 dp, drawn with native graphics: the welcome screen, the login
 * screen, and each tab of the main screen, each reached by a touch. Every control that the code listens on and
 * every text shown has a size and lies on the screen, or inside a scrolling view that can bring it in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class PhoneWalkTest {

    @Test
    public void everyScreenFromTheStartShowsItsControlsOnThePhone() throws Exception {
        AppTestSupport.backend();
        Activity welcome = AppTestSupport.start(WelcomeActivity.class, new Intent());
        List<String> faults = new ArrayList<>();
        check("welcome", welcome.getWindow().getDecorView(), faults);
        LoginActivity login = AppTestSupport.start(LoginActivity.class, AppTestSupport.waitForStart());
        check("login", login.getWindow().getDecorView(), faults);
        ((EditText) login.findViewById(R.id.login_name)).setText("admin");
        ((EditText) login.findViewById(R.id.login_password)).setText("admin123");
        AppTestSupport.tap(login.findViewById(R.id.login_btn));
        MainActivity main = AppTestSupport.start(MainActivity.class, AppTestSupport.waitForStart());
        LinearLayout tabs = (LinearLayout) main.findViewById(R.id.mainBottomLinear);
        ViewPager pager = (ViewPager) main.findViewById(R.id.mainPager);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            int tab = i;
            AppTestSupport.tap(tabs.getChildAt(i));
            AppTestSupport.waitFor(() -> pager.getCurrentItem() == tab && page(pager) != null);
            check(((TextView) tabs.getChildAt(i)).getText().toString(), page(pager), faults);
        }
        assertEquals("", String.join("\n", faults));
    }

    /** The pager's page that shows on the screen, once laid out. */
    private static View page(ViewPager pager) {
        Rect seen = new Rect();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getWidth() > 0 && child.getGlobalVisibleRect(seen) && seen.width() == pager.getWidth()) {
                return child;
            }
        }
        return null;
    }

    /**
     * A shown control (a view that the code listens on) or text has a size and lies on the screen; what a view of
     * no size holds is not shown (a list's folded header and footer, which hold no control, are such views).
     */
    private static void check(String screen, View view, List<String> faults) {
        if (!view.isShown()) {
            return;
        }
        boolean text = view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0;
        boolean control = text || view.hasOnClickListeners() && !(view.getParent() instanceof AbsListView);
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        View root = view.getRootView();
        boolean across = inside(view, HorizontalScrollView.class) || at[0] >= 0 && at[0] + view.getWidth() <= root.getWidth();
        boolean down = inside(view, ScrollView.class) || at[1] >= 0 && at[1] + view.getHeight() <= root.getHeight();
        boolean sized = view.getWidth() > 0 && view.getHeight() > 0;
        if (control && (!sized || !across || !down)) {
            faults.add(screen + ": " + describe(view) + " " + view.getWidth() + "x" + view.getHeight() + " at "
                    + at[0] + "," + at[1]);
        }
        if (sized && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                check(screen, ((ViewGroup) view).getChildAt(i), faults);
            }
        }
    }

    /** Whether a parent of the view scrolls that way (lists and pagers scroll too). */
    private static boolean inside(View view, Class<? extends ViewGroup> scroller) {
        for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (scroller.isInstance(p) || p instanceof RecyclerView || p instanceof ViewPager
                    || (p instanceof AbsListView && scroller == ScrollView.class)
                    || p.getClass().getSimpleName().contains("Scroll")) {
                return true;
            }
        }
        return false;
    }

    private static String describe(View view) {
        String id = view.getId() > 0 ? "#" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " '" + ((TextView) view).getText() + "'" : "";
        return view.getClass().getSimpleName() + id + text;
    }
}
