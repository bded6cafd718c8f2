// Stand-in for the ad service's listener: the screens override these; the stand-in never calls them.
package com.google.android.gms.ads;

/**
 * The real listener also has other callbacks, such as onAdFailedToLoad.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
