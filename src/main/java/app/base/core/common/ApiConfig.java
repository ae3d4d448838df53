package app.base.core.common;

/**
 * Settings shared by every request: the URL scheme put in front of the stored server address,
 * the preference key that keeps it, and the package and file-provider names read at start.
 */
public class ApiConfig {
    /** Preference key of the URL scheme ("http://" or "https://"). */
    public static final String protocolKey = "protocolKey";
    /** The URL scheme put in front of PrefsUtils.getBaseUrl(..). */
    public static String protocol = "http://";
    public static String packageName = "com.ellelix.collaboration";
    public static String fileProvider = "com.ellelix.collaboration.fileprovider";
}
