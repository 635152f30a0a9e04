// Stand-in for Google Mobile Ads (an ad service is not rebuilt here): no network, every load answers at once that no ad is available.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /**
     * This fails at once, without network or any check that size and unit id were set. The real
     * view loads in the background and may succeed.
     */
    public void loadAd(AdRequest request) {
        if (listener != null) listener.onAdFailedToLoad(new LoadAdError());
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
