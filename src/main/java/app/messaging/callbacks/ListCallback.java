package app.messaging.callbacks;

import models.AppInfo;

import java.util.List;

/**
 * Receives the list of app entries, and the tapped entry's package name or "reload".
 */
public interface ListCallback {
    void onAppClick(String packageName);

    void showApps(List<AppInfo> list);
}
