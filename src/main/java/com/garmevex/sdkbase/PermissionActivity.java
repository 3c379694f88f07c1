/*
 * Reads the game activity class name and the must-request flag from manifest meta-data. It then
 * either starts that activity directly or first runs PermissionTool and starts it on SUCCESS. It
 * forwards permission and activity results to the tool, which drives the request, retry and
 * settings flow, and it finishes itself after starting the game.
 */
package com.garmevex.sdkbase;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

/**
 *  通用的权限申请
 */
public class PermissionActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {
	
    /**
     * Set only on the target SDK 23+ path. onRequestPermissionsResult and onActivityResult call
     * into it.
     */
    private PermissionTool permissionTool;
    private String gameActivity=null;
	private boolean is_must=false;
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		//创建背景图
        RelativeLayout layout = new RelativeLayout(this);
        layout.setBackgroundColor(Color.BLACK);
        this.setContentView(layout);

        //配置横竖屏
		int orientation=ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		// Locks the current orientation: portrait when the device reports portrait, and landscape
		// otherwise.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			orientation=ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			orientation=ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		}
		setRequestedOrientation(orientation);

		//找出游戏启动页，顺便配置权限选项
        try {
            // Both keys are read first from this activity's meta-data, then from the
            // application's. A value found at application level overrides the activity-level one.
            ActivityInfo activityInfo = getPackageManager().getActivityInfo(
                    this.getComponentName(), PackageManager.GET_META_DATA);
            if (activityInfo != null && activityInfo.metaData!=null) {
                if(activityInfo.metaData.containsKey("game_activity")){
                    gameActivity = activityInfo.metaData.getString("game_activity");
                }
				if (activityInfo.metaData.containsKey("is_must_to_request")){
					is_must = activityInfo.metaData.getBoolean("is_must_to_request");
				}
            }
            ApplicationInfo appInfo=getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            if(appInfo != null && appInfo.metaData!=null){
                if(appInfo.metaData.containsKey("game_activity")){
                    gameActivity = appInfo.metaData.getString("game_activity");
                }
				if (appInfo.metaData.containsKey("is_must_to_request")){
					is_must = appInfo.metaData.getBoolean("is_must_to_request");
				}
            }
            Log.i("sdk-per","is_must:"+is_must);
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, gameActivity stays null and the toast below is shown.
            e.printStackTrace();
        }

        //校验启动页
        if(null==gameActivity){
            // Without a target activity this screen stays black. Apps targeting below SDK 23 skip
            // PermissionTool and start the game at once.
            Toast.makeText(this,"请在xml设置启动页",Toast.LENGTH_SHORT).show();
        }else if(getApplicationInfo().targetSdkVersion< 23){
            //版本低于23直接跳转
            startGame(gameActivity);
        } else {
			//版本为6.0+
            permissionTool =new PermissionTool(this,PermissionTool.LAN_CH, new PermissionTool.PermissionRequestCB() {
				@Override
				public void onResult(int res) {
					// PermissionTool never sends FAIL in the shown code, so only SUCCESS leads
					// anywhere.
					if(res== SUCCESS){
						startGame(gameActivity);
					}
				}
			},is_must);
            permissionTool.request();
        }
	}

	/**
	 * Starts the activity named in meta-data by class name within this app. Finishing this
	 * activity keeps back from returning here.
	 */
	private void startGame(String gameActivity){
        Log.i("sdk-per","enter");
		Intent intent=new Intent();
		intent.setClassName(this, gameActivity);
		startActivity(intent);
		finish();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarded so PermissionTool can ask again or move on to its settings dialog.
        permissionTool.onRequestPermissionsResult(requestCode,permissions,grantResults);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

        // The return from the settings screen arrives here. PermissionTool re-checks only for its
        // own request code.
        permissionTool.onActivityResult(requestCode,resultCode,data);
	}
}
