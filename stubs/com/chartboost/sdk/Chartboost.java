// Stand-in for the Chartboost ad service (outside SDK, not served): no network, no ads; it reports
// caching, showing and closing to the delegate it was given and keeps what is on screen.
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

public class Chartboost {
    private static final String TAG = "Chartboost";
    private static final String DEFAULT_LOCATION = "Default";
    private static final Chartboost shared = new Chartboost();

    private ChartboostDelegate delegate;
    private String interstitialOnScreen = null;
    private boolean moreAppsOnScreen = false;

    public static Chartboost sharedChartboost() {
        return shared;
    }

    public void onCreate(Activity activity, String appId, String appSignature, ChartboostDelegate delegate) {
        this.delegate = delegate;
        interstitialOnScreen = null;
        moreAppsOnScreen = false;
        Log.i(TAG, "onCreate " + appId);
    }

    public void onStart(Activity activity) {
        Log.i(TAG, "onStart");
    }

    public void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    public void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }

    public void startSession() {
        Log.i(TAG, "startSession");
    }

    public void cacheInterstitial() {
        cacheInterstitial(DEFAULT_LOCATION);
    }

    /**
     * Caching succeeds at once, on the caller's thread, whenever the delegate allows it, and a
     * failure callback is never made. The real SDK fetches over the network and reports later.
     */
    public void cacheInterstitial(String location) {
        if (delegate.shouldRequestInterstitial(location))
            delegate.didCacheInterstitial(location);
    }

    public void showInterstitial() {
        showInterstitial(DEFAULT_LOCATION);
    }

    public void showInterstitial(String location) {
        if (delegate.shouldDisplayInterstitial(location)) {
            interstitialOnScreen = location;
            delegate.didShowInterstitial(location);
        }
    }

    public void cacheMoreApps() {
        if (delegate.shouldRequestMoreApps())
            delegate.didCacheMoreApps();
    }

    public void showMoreApps() {
        if (delegate.shouldDisplayMoreApps()) {
            moreAppsOnScreen = true;
            delegate.didShowMoreApps();
        }
    }

    /** Takes an interstitial or more-apps off the screen; false when neither is shown. */
    public boolean onBackPressed() {
        if (interstitialOnScreen != null) {
            String location = interstitialOnScreen;
            interstitialOnScreen = null;
            delegate.didCloseInterstitial(location);
            delegate.didDismissInterstitial(location);
            return true;
        }
        if (moreAppsOnScreen) {
            moreAppsOnScreen = false;
            delegate.didCloseMoreApps();
            delegate.didDismissMoreApps();
            return true;
        }
        return false;
    }
}
