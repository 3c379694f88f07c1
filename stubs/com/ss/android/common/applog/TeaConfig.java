/*
 * Stand-in for the applog analytics SDK's config: what TeaConfigBuilder was given.
 */
package com.ss.android.common.applog;

import android.content.Context;

public class TeaConfig {
    Context context;
    String appName;
    String channel;
    int aid;
}
