package utils;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/** Loads an interstitial for the screen that creates it and shows it once it has loaded. */
public class AdHelper {

    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    public AdHelper(Activity activity) {
        // Loading starts as soon as the helper is created; the ad is not kept or reused.
        InterstitialAd.load(activity, AD_UNIT_ID, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                // The ad may finish loading after the screen has closed; it is shown only while
                // the activity is not finishing.
                if (!activity.isFinishing()) ad.show(activity);
            }
        });
    }
}
