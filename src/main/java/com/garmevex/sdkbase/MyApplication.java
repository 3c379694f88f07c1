/*
 * Runs once per process before any activity starts. It sets up TeaAgent analytics with an app name
 * and a channel, then the TTAdSdk ad manager that MySdkItem later uses to create its ad loader.
 */
package com.garmevex.sdkbase;

import android.app.Application;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.applog.TeaConfigBuilder;

/**
 * 媒体初始化统一放在这里
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        Log.i("sdk-item","app init");

        String appName = "fwccc";
        TeaAgent.init(TeaConfigBuilder.create(this)
                .setAppName(appName)
                .setChannel(appName+"-toutiao")
                .setAid(Integer.valueOf("000000"))
                .createTeaConfig());

        // This runs before any activity, so the manager already exists when MySdkItem.init calls
        // TTAdSdk.getAdManager(). Direct downloads are allowed only on the WiFi and 3G network
        // types, and multi-process support is off.
        TTAdSdk.init(this,
                new TTAdConfig.Builder()
                        .appId("YOUR_APP_ID")
                        .appName(appName)
                        .directDownloadNetworkType(
                                TTAdConstant.NETWORK_STATE_WIFI,
                                TTAdConstant.NETWORK_STATE_3G)
                        .supportMultiProcess(false)
                        .build());
    }

}
