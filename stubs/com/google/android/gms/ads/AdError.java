// Stand-in for Google Mobile Ads (an ad service is not rebuilt here): no network, every load answers at once that no ad is available.
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
