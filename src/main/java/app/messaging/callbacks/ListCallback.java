package app.messaging.callbacks;

import models.AppInfo;

import java.util.List;

/**
 * Receives either an error text or a list of app entries.
 */
public interface ListCallback {
    void showError(String error);

    void removeAll(List<AppInfo> list);
}
