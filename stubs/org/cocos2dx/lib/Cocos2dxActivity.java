/*
 * Stand-in for the Cocos2d-x engine's Cocos2dxActivity (the engine's Java side, which no registry
 * serves; the engine is not rebuilt here). It makes the game's view through onCreateView and shows
 * it, as the engine does. No renderer runs, so runOnGLThread runs the job at once.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
    private Cocos2dxGLSurfaceView mGLSurfaceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGLSurfaceView = onCreateView();
        setContentView(mGLSurfaceView);
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }

    public void setKeepScreenOn(boolean value) {
        mGLSurfaceView.setKeepScreenOn(value);
    }

    public void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}
