/*
 * Stand-in for the ad SDK's manager: it holds the app's config and makes the ad loaders.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdManager {
    private final TTAdConfig config;

    TTAdManager(TTAdConfig config) {
        this.config = config;
    }

    /** The app's own launch screen has asked for the permissions already; only logged here. */
    public void requestPermissionIfNecessary(Context context) {
        Log.i(TTAdNative.TAG, "permissions for " + config.appId);
    }

    public String getSDKVersion() {
        return "stand-in 1.0";
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
