/*
 * Stand-in for the applog analytics SDK (not served by Maven Central; no analytics service is
 * reached): each call is written to the log under the tag "applog", with its arguments.
 */
package com.ss.android.common.applog;

import android.content.Context;
import android.util.Log;

public class TeaAgent {
    private static final String TAG = "applog";

    public static void init(TeaConfig config) {
        Log.i(TAG, "init appName=" + config.appName + " channel=" + config.channel + " aid=" + config.aid);
    }

    public static void onResume(Context context) {
        Log.i(TAG, "onResume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause " + context.getClass().getName());
    }
}
