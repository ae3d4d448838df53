package com.ellelix.collaboration.customer;

import android.os.Looper;
import android.view.View;

import com.daimajia.swipe.SwipeLayout;
import com.ellelix.collaboration.R;

import static org.robolectric.Shadows.shadowOf;

/** What the customer tests share: a customer row's swiped-open actions. */
final class CustomerTestSupport {

    private CustomerTestSupport() {
    }

    /** Swipes the customer row open, which uncovers its actions (分配, 置顶, 转移, 丢弃), and gives the action. */
    static View swipeAction(View row, int action) {
        ((SwipeLayout) row.findViewById(R.id.swipelayout)).open();
        shadowOf(Looper.getMainLooper()).idle();
        return row.findViewById(action);
    }
}
