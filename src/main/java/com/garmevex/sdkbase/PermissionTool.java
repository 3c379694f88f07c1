/*
 * Requests a fixed set of runtime permissions and asks again after a denial. It then reports
 * SUCCESS, or, when isMust is set and a non-location permission is still missing, shows a dialog
 * that sends the user to the app's settings page. request starts the cycle, and the host must
 * forward onRequestPermissionsResult and onActivityResult. permissionList holds the permissions
 * checkPermission found missing, and retry counts request rounds.
 */
package com.garmevex.sdkbase;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 申请权限
 */
public class PermissionTool {

    /**
     * These request codes tell the system permission dialog apart from the settings screen.
     * onRequestPermissionsResult also passes the second code straight to onActivityResult.
     */
    private final int MY_PERMISSIONS_REQUEST_MULTIPLE =817764;
    private final int MY_PERMISSIONS_REQUEST_ACTIVITY =469732;

    private PermissionRequestCB mCallback;

    private Activity mActivity;
    String[] mPermissions = {Manifest.permission.READ_PHONE_STATE,Manifest.permission.WRITE_EXTERNAL_STORAGE
            ,Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Location permissions are optional: if only these are missing, openTips reports SUCCESS
     * without showing the settings dialog.
     */
    private List<String> mFilterList= Arrays.asList(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION});

    /**
     * Decremented on each requestPermission call. Starting from 2, the first request leaves 1 and
     * one repeat leaves 0. After that, a denial with no rationale goes to openTips.
     */
    private int retry = 2;
    private boolean isMust = false;
    private List<String> permissionList = new ArrayList<>();
    public static final int LAN_CH =1;
    public static final int LAN_EN =2;
    private Map<String,String> textMap=new HashMap<>();

    /**
     * 对外请求权限接口
     */
    interface PermissionRequestCB {
        int FAIL = 0;
        int SUCCESS = 1;
        void onResult(int res);
    }

    public PermissionTool(Activity activity, int lan, PermissionRequestCB mCallback, boolean isMust) {
        this.mActivity = activity;
        this.mCallback = mCallback;
        this.isMust = isMust;
        initLanguage(lan);
    }

    public void request(){
        requestPermission();
    }

    /**
     * 多权限申请
     */
    private void requestPermission() {
        Log.i("sdk-per","sdk int:"+Build.VERSION.SDK_INT);
        // Below API 23, or with no permissions to ask for, SUCCESS is sent at once.
        if (Build.VERSION.SDK_INT >= 23 && mPermissions != null && mPermissions.length != 0) {
            checkPermission();
            retry--;
            if(permissionList.isEmpty()){
                //全都被允许了,进入游戏
                mCallback.onResult(PermissionRequestCB.SUCCESS);
            }else {
                // Asks only for the still-missing permissions. The answer comes back through
                // onRequestPermissionsResult with the MULTIPLE code.
                String[] pArray = permissionList.toArray(new String[permissionList.size()]);
                ActivityCompat.requestPermissions(mActivity,
                        pArray,
                        MY_PERMISSIONS_REQUEST_MULTIPLE);
            }
        } else {
            mCallback.onResult(PermissionRequestCB.SUCCESS);
            Log.i("sdk-per","success");
        }
    }

    /**
     * 校验权限
     * */
    private void checkPermission(){
        // Rebuilt on every check, so it holds exactly the currently missing permissions.
        permissionList.clear();
        for(String permission:mPermissions){
            int result;
            //targetSdk 6.0 及以上与以下的校验方式不同
            if(mActivity.getApplicationInfo().targetSdkVersion>=Build.VERSION_CODES.M){
                result=ContextCompat.checkSelfPermission(mActivity,permission);
            }else {
                result=PermissionChecker.checkSelfPermission(mActivity,permission);
            }
            if(result!= PackageManager.PERMISSION_GRANTED){
                permissionList.add(permission);
            }
        }
        Log.i("sdk-per","list:"+ permissionList.toString());
    }

    /**
     * 反馈结果
     * @param requestCode code
     * @param permissions 申请的权限
     * @param grantResults true/false
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(requestCode== MY_PERMISSIONS_REQUEST_MULTIPLE){
            boolean preGet =true;
            for(int k=0;k<grantResults.length;k++){
                //1.获取第一个被拒绝的权限:
                if(grantResults[k]!= PackageManager.PERMISSION_GRANTED){
                    //判断是第一次拒绝还是第二次拒绝
                    boolean isTip = ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permissions[k]);
                    // Later rounds are narrowed to the permissions just requested, which were the
                    // missing ones.
                    Log.i("sdk-per-cb", "not "+permissions[k] + " " + isTip+" "+retry);
                    //第二次拒绝，升级策略
                    mPermissions=permissions;
                    // Example: the first denial, with retry at 1, always asks again. On the repeat
                    // retry is 0, so a denial without a rationale opens openTips, while one with a
                    // rationale asks again.
                    if(!isTip && retry<=0){
                        Log.i("sdk-per", "setting");
                        openTips();
                        preGet = false;
                    }else {
                        // first time denied, so check again
                        requestPermission();
                        preGet = false;
                    }
                    break;
                }
            }
            // Nothing was denied, so the shared re-check in onActivityResult decides between
            // SUCCESS and another round.
            if (preGet){
                //2322：来自权限申请回调，而非设置页
                onActivityResult(MY_PERMISSIONS_REQUEST_ACTIVITY,2322,null);
            }

        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Checks the real permission state. resultCode only separates the internal 2322 call from
        // a return from settings.
        if(requestCode== MY_PERMISSIONS_REQUEST_ACTIVITY){
            //回调
            checkPermission();
            if(permissionList.isEmpty()){
                //全都被允许了,进入游戏
                mCallback.onResult(PermissionRequestCB.SUCCESS);
            }else {
                //仍然没有获得前期申请的权限
                if(resultCode==2322 && retry >0){
                    // Another request is made only from the internal path while retry is above 0.
                    // After a return from settings, any missing permission reopens openTips.
                    requestPermission();
                }else {
                    openTips();
                }
            }
        }
    }

    private void openTips() {
        // Without isMust, or when only location permissions are missing, the flow ends in SUCCESS
        // even though some permissions stay denied.
        if(!isMust || onlyFilterPer()){
            mCallback.onResult(PermissionRequestCB.SUCCESS);
            return;
        }
        // The dialog cannot be cancelled and has no negative button, so the only way out is the
        // settings page. The return from settings comes back through onActivityResult with the
        // ACTIVITY code.
        AlertDialog dialog = new AlertDialog.Builder(mActivity)
                .setMessage(textMap.get("setting_tip"))
                .setCancelable(false)
                .setPositiveButton(textMap.get("setting"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Uri packageURI = Uri.parse("package:" + mActivity.getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        mActivity.startActivityForResult(intent, MY_PERMISSIONS_REQUEST_ACTIVITY);
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * An unknown language code leaves the map empty.
     */
    private void initLanguage(int lan) {
        textMap.clear();
        if (LAN_CH == lan) {
            textMap.put("setting", "设置");
            textMap.put("exit", "退出");
            textMap.put("sure", "确定");
            textMap.put("setting_tip", "部分权限被禁止，点击设置手动打开权限。");
        } else if (LAN_EN == lan) {
            textMap.put("setting", "SETTINGS");
            textMap.put("exit", "EXIT");
            textMap.put("sure", "OK");
            textMap.put("setting_tip", "Permission denied! \nClick SETTINGS to set the permissions manually.");
        }
    }

    /**
     * Example: a list holding only the two location permissions gives true, and any other missing
     * permission gives false. An empty list also gives true.
     */
    private boolean onlyFilterPer(){
        //permissionList ⊂ mFilterList ?
        return mFilterList.containsAll(permissionList);
    }
}
