package utils;

import android.app.Activity;
import android.webkit.CookieManager;

/** Starts a state's query page afresh: reset() drops the cookies of the session it had opened. */
public class ConsultaLoader {

    public ConsultaLoader(Activity activity) {
    }

    public void reset() {
        // With a null callback, removal runs asynchronously and its result is not awaited.
        CookieManager.getInstance().removeAllCookies(null);
    }
}
