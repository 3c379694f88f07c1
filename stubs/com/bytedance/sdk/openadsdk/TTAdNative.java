/*
 * Stand-in for the ad SDK's ad loader. No ad server is reached: the answer comes later on the main
 * looper, as the real one does, and follows from the slot: a slot with no code id fails, any other
 * gives a rewarded video made for that slot.
 */
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

public class TTAdNative {
    static final String TAG = "openadsdk";
    static final int ERROR_NO_CODE_ID = 40001;

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public void loadRewardVideoAd(final AdSlot adSlot, final RewardVideoAdListener listener) {
        Log.i(TAG, "loadRewardVideoAd " + adSlot.codeId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adSlot.codeId)) {
                    listener.onError(ERROR_NO_CODE_ID, "no code id in the ad slot");
                } else {
                    listener.onRewardVideoAdLoad(new TTRewardVideoAd(adSlot));
                    listener.onRewardVideoCached();
                }
            }
        });
    }
}
