package com.pridano.game;

import android.util.Log;

/**
 * All of the app's own log lines go out under BaseActivity.TAG. LogI always logs; DLogI and DLogV
 * log only while isDebug is on, which BaseActivity sets from the DEBUG_LOG meta-data.
 */
public class LogUtil {
	public static boolean isDebug = false;

	public static void LogI(String msg) {
		Log.i(BaseActivity.TAG, msg);
	}

	public static void DLogI(String msg) {
		if (isDebug) {
			Log.i(BaseActivity.TAG, msg);
		}
	}

	public static void DLogV(String msg) {
		if (isDebug) {
			Log.v(BaseActivity.TAG, msg);
		}
	}
}
