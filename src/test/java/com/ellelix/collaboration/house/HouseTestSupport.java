package com.ellelix.collaboration.house;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;

import org.robolectric.shadows.ShadowToast;

/** Finding a tab page of the main screen and tapping rows of the lists of this part. */
final class HouseTestSupport {

    private HouseTestSupport() {
    }

    /** The main screen's page of the given type, once its view exists. */
    static <T extends Fragment> T tab(MainActivity main, String name, Class<T> type) throws Exception {
        LinearLayout tabs = (LinearLayout) main.findViewById(R.id.mainBottomLinear);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (name.equals(((TextView) tabs.getChildAt(i)).getText().toString())) {
                tabs.getChildAt(i).performClick();
            }
        }
        try {
            AppTestSupport.waitFor(() -> find(main, type) != null && find(main, type).getView() != null);
        } catch (AssertionError e) {
            StringBuilder pages = new StringBuilder();
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                pages.append(f.getClass().getSimpleName()).append(f.getView() == null ? "(no view) " : " ");
            }
            throw new AssertionError("no " + type.getSimpleName() + " among " + pages);
        }
        return find(main, type);
    }

    private static <T extends Fragment> T find(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** Lays the list out and taps its row at position. */
    static void clickRow(RecyclerView list, int position) {
        View row = row(list, position);
        row.performClick();
    }

    /** Lays the list out and returns its row at position. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row " + position);
        }
        return holder.itemView;
    }

    /** The text of the app's last toast (its own view holds the text). */
    static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null || !(toast.getView() instanceof TextView) ? null
                : ((TextView) toast.getView()).getText().toString();
    }
}
