package com.ellelix.collaboration.airport;

import android.view.View;
import android.widget.TextView;

/** Helpers of the airport tests: the text of a row's view. */
final class AirportTestSupport {

    private AirportTestSupport() {
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
