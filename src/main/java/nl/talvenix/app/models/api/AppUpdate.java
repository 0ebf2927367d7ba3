/*
 * Read-only holder for app update data: platform version, app name, status and a forced-update
 * flag kept as a string. It has no setters or constructor, so its fields stay at 0 or null unless
 * filled by reflection.
 */
package nl.talvenix.app.models.api;

/**
 * Model for the app update information
 */
public final class AppUpdate {
    private int androidVersion;
    private String appName;
    private String appStatus;
    private String forcedUpdateFlag;
    private int wsbVersion;

    public int getAndroidVersion() {
        return androidVersion;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppStatus() {
        return appStatus;
    }

    public String getForcedUpdateFlag() {
        return forcedUpdateFlag;
    }

    public int getWsbVersion() {
        return wsbVersion;
    }
}
