// Stand-in for Google Mobile Ads (an ad service is not rebuilt here): no network, every load answers at once that no ad is available.
package com.google.android.gms.ads;

/**
 * This has no code, message or domain, unlike the real class.
 */
public class AdError {
}
