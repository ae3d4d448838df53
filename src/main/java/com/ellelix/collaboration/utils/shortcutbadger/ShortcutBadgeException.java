package com.ellelix.collaboration.utils.shortcutbadger;

/**
 * The launcher did not take the badge count.
 */
public class ShortcutBadgeException extends Exception {
    public ShortcutBadgeException(String message) {
        super(message);
    }

    public ShortcutBadgeException(String message, Exception cause) {
        super(message, cause);
    }
}
