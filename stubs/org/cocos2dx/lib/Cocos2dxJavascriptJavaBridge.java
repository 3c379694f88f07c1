/*
 * Stand-in for the Cocos2d-x engine's bridge into the game's JavaScript. No script engine runs
 * here: each script that would be run is written to the log under the tag "cocos-js".
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String value) {
        Log.i("cocos-js", value);
    }
}
