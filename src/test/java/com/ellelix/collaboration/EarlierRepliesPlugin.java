package com.ellelix.collaboration;

import android.os.Looper;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowPausedLooper;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.http.HttpTask;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Before each test sets up its application: a request that an earlier test left in flight posts its reply to the
 * main looper when it ends, and that reply would lay out the earlier test's views while the new application is not
 * there yet. So the requests end first, and what they posted is dropped with the earlier test's loopers.
 */
public class EarlierRepliesPlugin implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        try {
            long end = System.currentTimeMillis() + 30000;
            while ((busy("HTTP_EXECUTOR") || busy("CACHE_EXECUTOR")) && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
        if (Looper.getMainLooper() != null) {
            ShadowPausedLooper.resetLoopers();
        }
    }

    /** Whether the app's request library still runs or holds a request on the named executor. */
    private static boolean busy(String name) throws ReflectiveOperationException {
        Field field = HttpTask.class.getDeclaredField(name);
        field.setAccessible(true);
        ThreadPoolExecutor pool = ((PriorityExecutor) field.get(null)).getThreadPoolExecutor();
        return pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
    }
}
