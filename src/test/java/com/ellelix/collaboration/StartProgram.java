/*
 * Runs the app for a person to watch rather than to check: it starts the local backend, opens the
 * welcome screen and then the login screen it leads to, and prints each screen's visible texts to
 * standard output. Without the start.user property the run stops at the login screen. Otherwise it
 * types the credentials, waits until either an activity starts or a toast appears, prints the
 * toast if there is one, and then builds and prints the activity that was started.
 */
package com.ellelix.collaboration;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ellelix.collaboration.activity.LoginActivity;
import com.ellelix.collaboration.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/**
 * The program's start (README): the backend's replacement on this machine, then the launcher
 * activity under Robolectric with the server address preference pointing at it; each screen reached
 * is printed with its visible texts. -Dstart.user and -Dstart.password log in on the login screen.
 * Not a test: surefire runs it only when named with -Dtest=StartProgram.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

    @Test
    public void start() throws Exception {
        BackendServer server = AppTestSupport.backend();
        System.out.println("backend: http://" + server.getAddress());
        Activity welcome = AppTestSupport.start(WelcomeActivity.class, new Intent());
        show(welcome);
        Intent next = AppTestSupport.waitForStart();
        Activity login = AppTestSupport.start(LoginActivity.class, next);
        show(login);
        String user = System.getProperty("start.user");
        if (user == null) {
            return;
        }
        ((EditText) login.findViewById(R.id.login_name)).setText(user);
        ((EditText) login.findViewById(R.id.login_password)).setText(System.getProperty("start.password", ""));
        AppTestSupport.tap(login.findViewById(R.id.login_btn));
        // A refused login shows a toast and starts nothing, while an accepted one starts an
        // activity, so waiting for either of the two ends the wait in both cases.
        AppTestSupport.waitFor(() -> AppTestSupport.app().peekNextStartedActivity() != null
                || ShadowToast.getLatestToast() != null);
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        Intent main = AppTestSupport.app().getNextStartedActivity();
        if (main != null) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(main.getComponent().getClassName());
            show(AppTestSupport.start(type, main));
        }
        server.stop();
    }

    private static void show(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("== screen: " + activity.getClass().getSimpleName() + "\n" + texts);
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is INVISIBLE or GONE hides its whole subtree, so none of its children is
        // visited.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
