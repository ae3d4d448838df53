/*
 * Contract for launcher-specific badge writers: set a count on a component and list the launchers
 * supported.
 */
package com.ellelix.collaboration.utils.shortcutbadger;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public interface LauncherBadger {
    void setBadgeCount(Context context, ComponentName name, int badgeCount) throws ShortcutBadgeException;
    List<String> getSupportedLaunchers();
}
