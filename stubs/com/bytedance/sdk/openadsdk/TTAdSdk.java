/*
 * Stand-in for the ad SDK's entry point (the SDK is not served by Maven Central, and an ad service
 * is not rebuilt here). init keeps the config in the manager that getAdManager gives.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {
    private static TTAdManager adManager;

    public static TTAdManager init(Context context, TTAdConfig config) {
        Log.i(TTAdNative.TAG, "init appId=" + config.appId + " appName=" + config.appName);
        adManager = new TTAdManager(config);
        return adManager;
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
