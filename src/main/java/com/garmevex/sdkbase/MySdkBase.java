/*
 * Base class for a per-platform ad and exit wrapper. init stores the host Activity and the MySdkCB
 * that receives every result. Subclasses override the ad methods, which do nothing here. The
 * public flags are state that subclass ad listeners set and that checkInter and checkVideo read.
 * exit shows a confirm dialog on the UI thread, guarded by clickFast against repeated presses.
 */
package com.garmevex.sdkbase;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Process;
import android.util.Log;

import com.pridano.game.LogUtil;

/**
 * 自渠道sdk封装:基类
 *   方法：init 和 exit（返回键点击退出游戏）
 */
public class MySdkBase {

    public static final int TOPCENTER = 0;//banner上中下位置
    public static final int BOTTOMCENTER = 1;
    public boolean bannerShowing;           //正在显示
    public Activity activity;
    public MySdkCB cb;
    public final String TAG = "sdk-item";//过滤

    public int bannerLoc = BOTTOMCENTER;     //banner位置

    public boolean showBannerAfter;      //加载成功后展示banner
    /**
     * A subclass sets this before each load, or clears it to play a load under way. When it is
     * true, its load listeners only cache the ad instead of showing it and reporting to cb.
     */
    public boolean onlyLoadVideo;        //是否只加载，不播放
    public boolean onlyLoadInter;        //是否只加载，不播放

    /**
     * checkVideo and checkInter read these. Subclasses set them true when an ad is cached and
     * false once it is shown or fails.
     */
    public boolean haveVideo;           //有视频
    public boolean haveInter;          //有插屏

    public MySdkBase(){
    }

    /**
     * Time in milliseconds of the last accepted exit press. A value of 0 means no press yet, so
     * the first press is always accepted.
     */
    public long mkeyTime = 0L;

    /**
     * 传入一个activity 和 回调
     */
    public void init(Activity activity,MySdkCB cb) {
        // exit uses activity with no null check, so init must be called first.
        this.activity=activity;
        this.cb=cb;
    }

    /**
     * 返回键点击退出
     * 没有接入相关sdk时，用dialog替代sdk退出框
     */
    public void exit(final boolean useCB){
        // A second press within 800 ms is dropped, so quick repeated back presses open only one
        // dialog.
        if(clickFast()) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("确认退出吗？")
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setCancelable(false)
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        // With useCB the host decides what to do on RESULT_YES.
                                        // Without it, the process is ended right here.
                                        if(useCB && cb!=null){
                                            cb.onResult(MySdkCB.TYPE_EXIT, MySdkCB.RESULT_YES, "退出游戏");
                                        }else {
                                            // Finishes the activity and then ends the whole
                                            // process.
                                            activity.finish();
                                            Process.killProcess(Process.myPid());
                                            System.exit(0);
                                        }
                                    }
                                })
                        .setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        // Cancel notifies the host only when useCB is set.
                                        // Otherwise the dialog just closes.
                                        if(useCB && cb!=null){
                                            cb.onResult(MySdkCB.TYPE_EXIT, MySdkCB.RESULT_NO, "取消退出");
                                        }
                                    }
                                }).show();
            }
        });
    }

    protected boolean clickFast(){
        // Example: presses at 1000 ms and 1500 ms. The second is within 800 ms, so it returns true
        // and mkeyTime stays 1000. A press at 1800 ms is accepted and resets mkeyTime.
        if(mkeyTime == 0L || System.currentTimeMillis() - mkeyTime >= 800L){
            mkeyTime = System.currentTimeMillis();
            Log.i(TAG, "exit");
            return false;
        }else {
            Log.i(TAG, "fast");
            return true;
        }
    }

    /*-------------------- 以下方法根据具体平台实际差异进行微调 --------------------*/

    /**
     * splash 加载并展示广告
     */
    public void showSplashAD(String mediaid,String spotid) {
    }

    /**
     * banner 加载并展示广告
     */
    public void showBannerAD(int loc) {
    }

    /**
     * banner 关闭
     */
    public void closeBannerAD() {
    }


    /**
     * 插屏 是否存在
     */
    public boolean checkInter() {
        return haveInter;
    }

    /**
     * 加载并展示插屏广告：按需求展示
     */
    public void showInter() {
    }

    /**
     * 视频 是否存在
     */
    public boolean checkVideo(){
        LogUtil.LogI("checkVideo:----------------------"+haveVideo);
        return haveVideo;
    }

    /**
     * 播放奖励视频：有视频能立即播放
     */
    public void showVideo(){
    }

    public void billing() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public boolean onBackPressed() {
        return false;
    }

    public void onDestroy() {

    }


}
