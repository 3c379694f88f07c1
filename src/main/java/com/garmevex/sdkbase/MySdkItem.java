/*
 * Rewarded-video implementation of MySdkBase on TTAdSdk, kept as a single instance. init creates
 * the ad loader and silently preloads a video. showVideo plays the cached ad; if none is cached,
 * it loads one in show mode, or switches a load already under way to show mode, so the load
 * listener plays it on arrival. After a video completes, the next one is preloaded, and the
 * reward result reaches cb only when the player closes.
 */
package com.garmevex.sdkbase;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.ss.android.common.applog.TeaAgent;

/**
 * 穿山甲：新的平台需要重新编写
 *   sdk-item
 */
public class MySdkItem extends MySdkBase {
    private static MySdkItem sdkItem;

    private String videoID="YOUR_REWARD_VIDEO_CODE_ID";

    private TTAdNative mTTAdNative;
    private TTRewardVideoAd mttRewardVideoAd;
    private boolean loadingVideo;

    private TTAdNative.RewardVideoAdListener loadVideoListener = new TTAdNative.RewardVideoAdListener() {

        @Override
        public void onError(int code, String message) {
            loadingVideo=false;
            haveVideo=false;
            Log.i(TAG, "video load error: " + code + "//" + message);
            // A failed silent preload is only logged. A failed user-requested load reports
            // AD_SHOW_NO and then falls back to a silent preload.
            if (!onlyLoadVideo) {
                cb.onResult(MySdkCB.TYPE_AD_VIDEO, MySdkCB.AD_SHOW_NO, "广告加载失败");
                loadVideo(true);
            }
            Log.i(TAG, "- video Load error:"+code+"//"+message);
        }

        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            loadingVideo=false;
            haveVideo=true;
            mttRewardVideoAd = ad;
            // Every loaded ad gets the same play listener, so all playback events share cbSuccess.
            mttRewardVideoAd.setRewardAdInteractionListener(playVideoListener);

            if (!onlyLoadVideo) {
                showVideo();
            }
            Log.i(TAG, "- video Load s-");
        }

        @Override
        public void onRewardVideoCached() {
            Log.i(TAG, "- video Load Cached-");
        }
    };

    /**
     * Set when a video finishes playing and consumed by onAdClose, so the reward is reported once,
     * after the player is closed.
     */
    private boolean cbSuccess = false;
    private TTRewardVideoAd.RewardAdInteractionListener playVideoListener = new TTRewardVideoAd.RewardAdInteractionListener() {

        @Override
        public void onAdShow() {
            cb.onResult(MySdkCB.TYPE_AD_VIDEO, MySdkCB.AD_SHOW, "开始播放");
        }

        @Override
        public void onAdVideoBarClick() {
            cb.onResult(MySdkCB.TYPE_AD_VIDEO, MySdkCB.AD_CLICK, "点击下载");
        }

        @Override
        public void onAdClose() {
            Log.i(TAG, "- video close -"+cbSuccess);
            if(cbSuccess){
                cb.onResult(MySdkCB.TYPE_AD_VIDEO, MySdkCB.AD_SHOW_YES, "播放成功");
                cbSuccess=false;
            }
        }

        @Override
        public void onVideoComplete() {
            // Starts preloading the next video while this one is still on screen. The reward flag
            // then waits for onAdClose.
            haveVideo=false;
            loadVideo(true);
            cbSuccess=true;
            Log.i(TAG, "-- video y --");
        }

        @Override
        public void onVideoError() {
            // Cleared so that a close after a playback error reports no reward.
            cbSuccess=false;
            cb.onResult(MySdkCB.TYPE_AD_VIDEO, MySdkCB.AD_SHOW_NO, "播放错误");
        }

        @Override
        public void onRewardVerify(boolean b, int i, String s) {
            Log.i(TAG, "video verify:" + b + "//" + i + "//" + s);
        }
    };

    /**
     * Creates the instance on the first call. The null check is not synchronized.
     */
    public static MySdkItem instance(){
        if(sdkItem==null){
            sdkItem = new MySdkItem();
        }
        return sdkItem;
    }

    public void testAdid(String aid){
        this.videoID=aid;
    }

    private MySdkItem(){
    }

    @Override
    public void init(Activity activity, MySdkCB cb){
        super.init(activity,cb);

        TTAdSdk.getAdManager().requestPermissionIfNecessary(activity);

        Log.i(TAG, "sdk v：" + TTAdSdk.getAdManager().getSDKVersion());

        mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);

        // Starts a silent preload so that the first showVideo can play at once.
        loadVideo(true);
    }

    /**
     * @param onlyLoad 只加载
     */
    private void loadVideo(boolean onlyLoad) {
        // Every load overwrites onlyLoadVideo, so the listener acts on the mode of the latest
        // request.
        onlyLoadVideo=onlyLoad;
        loadingVideo=true;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(videoID)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币")
                .setRewardAmount(3)
                .setUserID("")
                .setOrientation(TTAdConstant.VERTICAL)
                .build();
        //请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, loadVideoListener);
    }

    @Override
    public void showVideo(){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(mttRewardVideoAd!=null){
                    mttRewardVideoAd.showRewardVideoAd(activity);
                    // An ad object is shown only once. Clearing it makes the next showVideo wait
                    // for a load, unless a preload has arrived by then.
                    mttRewardVideoAd = null;
                    haveVideo=false;
                }else if(loadingVideo){
                    // The load under way, such as a preload, is played on arrival.
                    onlyLoadVideo=false;
                }else {
                    loadVideo(false);
                }
            }
        });
    }

    @Override
    public void onResume() {
        TeaAgent.onResume(activity);
    }

    @Override
    public void onPause() {
        TeaAgent.onPause(activity);
    }
}
