/*
 * Stand-in for the TalkingData game analytics SDK (not served by Maven Central; no analytics
 * service is reached): each call is written to the log under the tag "tenddata", with its
 * arguments. The device id is made once and kept in the app's SharedPreferences.
 */
package com.tendcloud.tenddata;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Map;
import java.util.UUID;

public class TalkingDataGA {
    static final String TAG = "tenddata";
    public static int sPlatformType;
    private static Context context;

    public static void init(Context ctx, String appId, String channel) {
        context = ctx.getApplicationContext();
        Log.i(TAG, "init appId=" + appId + " channel=" + channel + " platform=" + sPlatformType);
    }

    public static String getDeviceId() {
        SharedPreferences preferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        String deviceId = preferences.getString("device_id", null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            preferences.edit().putString("device_id", deviceId).apply();
        }
        return deviceId;
    }

    public static void onEvent(String eventId, Map<String, Object> eventData) {
        Log.i(TAG, "onEvent " + eventId + " " + eventData);
    }
}
