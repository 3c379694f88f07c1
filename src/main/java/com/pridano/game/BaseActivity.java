/*
 * Shared base for the game's Cocos2d-x activity, connecting the JS game to a native ad and payment
 * SDK reached through MySdkItem and to TalkingData analytics. onCreate stores the activity in a
 * static field, reads the version and manifest metadata, starts analytics and registers one SDK
 * callback. Static methods save a request's ids in static fields, then start an ad, a payment or
 * the exit flow. The callback reads those ids back and forwards each result to a cc.PlatformSdk
 * method through Callback2JS. Lifecycle events and the back key are passed on to the SDK.
 */
package com.pridano.game;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Toast;

import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TalkingDataGA;
import com.garmevex.sdkbase.MySdkBase;
import com.garmevex.sdkbase.MySdkCB;
import com.garmevex.sdkbase.MySdkItem;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseActivity extends Cocos2dxActivity {
	public static String TAG = "pridano";
	/**
	 * Set on each onCreate; Callback2JS checks it for null before running a queued call.
	 */
	public static BaseActivity activity = null;
	protected static final String JsPlatObj = "cc.PlatformSdk";
	protected static final String ExitGameCB = "exitGameCB";
	protected static final String InterCB = "interCB";
	protected static final String VideoCB = "videoCB";
	protected static final String BannerCB = "bannerCB";
	protected static final String PurchaseCB = "purchaseCB";
	protected static String version;
	protected static String channel;
	protected static String tgaAppid;
	/**
	 * curPid, curOrderid and curAdid hold only the latest request, so a result is tagged with the
	 * ids of the most recent call, even if an earlier request produced it.
	 */
	protected static String curPid;
	protected static String curOrderid;
	protected static String curAdid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;

		version = PridanoUtils.getVersion(activity);
		channel = PridanoUtils.getMetaDataValue(activity, "CHANNEL_NAME");
		tgaAppid = PridanoUtils.getMetaDataValue(activity, "TGA_APPID");
		// 声明是否调试
		// Debug logging is on only when the meta value is exactly "1". A missing value leaves it
		// off.
		LogUtil.isDebug = "1".equals(PridanoUtils.getMetaDataValue(activity, "DEBUG_LOG"));
		// 初始化talkingData
		TalkingDataGA.sPlatformType = 1;
		// Must follow the metadata reads above, which supply the app id and channel.
		TalkingDataGA.init(activity, tgaAppid, channel);
		// The analytics account id is the device id, and the version string is sent as the game
		// server.
		TDGAAccount.setAccount(TalkingDataGA.getDeviceId()).setGameServer(
				version);

		// Each result carries a msg field with the SDK's param; ad results add adid, and payment
		// results add id and orderid. For example, after showVideo("v2"), a TYPE_AD_VIDEO result
		// of 1 calls videoCB(1, ...) with msg and adid "v2". Unknown types send nothing to JS.
		MySdkItem.instance().init(activity, new MySdkCB() {
			@Override
			public Boolean onResult(int type, int result, String param) {
				LogUtil.DLogI("--cb--" + type);
				JSONObject jb = new JSONObject();
				try {
					jb.put("msg", param);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				switch (type) {
				case MySdkCB.TYPE_EXIT: // 退出游戏
					Callback2JS(JsPlatObj, ExitGameCB, result,
							jb.toString());
					break;
				case MySdkCB.TYPE_AD_INTER: // 插屏广告
					try {
						jb.put("adid", curAdid);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					Callback2JS(JsPlatObj, InterCB, result,
							jb.toString());
					break;
				case MySdkCB.TYPE_AD_VIDEO: // 视频广告
					try {
						jb.put("adid", curAdid);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					Callback2JS(JsPlatObj, VideoCB, result,
							jb.toString());
					break;
				case MySdkCB.TYPE_AD_BANNER: // 横幅广告
					try {
						jb.put("adid", curAdid);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					Callback2JS(JsPlatObj, BannerCB, result,
							jb.toString());
					break;
				case MySdkCB.TYPE_PAY: // 支付
					try {
						jb.put("id", curPid);
						jb.put("orderid", curOrderid);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					Callback2JS(JsPlatObj, PurchaseCB, result,
							jb.toString());
					break;
				default:
					break;
				}
				return null;
			}
		});
	}

	/**
	 * Waits 100 ms on the main looper, then runs on the GL thread, where JS must be evaluated. For
	 * example, purchaseCB with result 1 becomes cc.PlatformSdk.purchaseCB(1,'{"msg":"ok"}');
	 * The call is dropped if the activity has been destroyed by then.
	 */
	public static void Callback2JS(final String jsObj, final String jsMethod,
			final int result, final String params) {
		// A main-looper Handler is created on each call, so this works from any calling thread,
		// including the SDK callback.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				if (activity == null) {
					return;
				}
				// JS要到渲染线程调用
				activity.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						// 转义参数，使其在JS单引号字符串中保持原样
						String escaped = params == null ? null : params
								.replace("\\", "\\\\").replace("'", "\\'")
								.replace("\n", "\\n").replace("\r", "\\r");
						String jsCallStr = String.format("%s.%s(%d,'%s');",
								jsObj, jsMethod, result, escaped);
						LogUtil.LogI("call:"+jsCallStr);
						Cocos2dxJavascriptJavaBridge.evalString(jsCallStr);
					}
				});
			}
		}, 100);
	}

	public static void toastMsg(final String msg) {
		// 调用系统toast不能在渲染线程
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LogUtil.LogI("toast:" + msg);
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static String getVersion() {
		return version;
	}

	public static String getChannelName() {
		return channel;
	}

	/**
	 * This is the same device id used as the analytics account in onCreate.
	 */
	public static String getDeviceId_2() {
		return TalkingDataGA.getDeviceId();
	}

	public static void showBanner(final String adid) {
		curAdid = adid;
		LogUtil.LogI("showBanner:" + adid);
		// The banner position is fixed at bottom center; adid is only kept for bannerCB.
		MySdkItem.instance().showBannerAD(MySdkBase.BOTTOMCENTER);
	}

	public static void removeBanner() {
		LogUtil.LogI("removeBanner");
		MySdkItem.instance().closeBannerAD();
	}

	public static boolean checkInter() {
		return MySdkItem.instance().checkInter();
	}

	public static void showInter(final String adid) {
		curAdid = adid;
		LogUtil.LogI("showInter:" + adid);
		MySdkItem.instance().showInter();
	}

	public static boolean checkVideo() {
		LogUtil.LogI("checkVideo:" + "----------------------");
		return MySdkItem.instance().checkVideo();
	}

	public static void showVideo(final String adid) {
		curAdid = adid;
		LogUtil.LogI("showVideo:" + adid);
		MySdkItem.instance().showVideo();
	}

	public static void billing(final String pointid, final String orderId) {
		curPid = pointid;
		curOrderid = orderId;
		// The SDK call receives neither id; both are stored only so purchaseCB can report them.
		MySdkItem.instance().billing();
	}

	public static void exitGame() {
		MySdkItem.instance().exit(false);
	}

	// 按下系统返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Starts the SDK exit flow, whose result reaches JS as exitGameCB; the back key is not
			// passed on to the superclass.
			exitGame();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MySdkItem.instance().onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MySdkItem.instance().onPause();
	}

	@Override
	public void onBackPressed() {
		// The SDK gets the back press first, and default handling runs only when it returns false.
		if (!MySdkItem.instance().onBackPressed()) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MySdkItem.instance().onDestroy();
	}

	// talk data ------------------------
	public static void onEvent(String eventId, String jsonParam) {
		LogUtil.DLogV("onEvent2:" + eventId + "," + jsonParam);
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			// Malformed JSON throws here and leaves the map empty, so the event is still sent with
			// no parameters. Each top-level key is copied with its parsed value, so nested objects
			// stay JSONObject or JSONArray.
			JSONObject jsonObject = new JSONObject(jsonParam);
			@SuppressWarnings("unchecked")
			Iterator<String> iterator = jsonObject.keys();
			while (iterator.hasNext()) {
				String key = iterator.next();
				Object value = jsonObject.get(key);
				map.put(key, value);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogUtil.DLogV(map.toString());
		TalkingDataGA.onEvent(eventId, map);
	}

	public static void onEvent(String eventId, String param1, String param2) {
		LogUtil.DLogV("onEvent3:" + eventId + "," + param1 + "," + param2);
		Map<String, Object> map = new HashMap<String, Object>();
		// Sends exactly one parameter, with param1 as the key and param2 as its string value.
		map.put(param1, param2);
		TalkingDataGA.onEvent(eventId, map);
	}

	public static void onPurchase(String item, int number, float price) {
		LogUtil.DLogV("onPurchase:" + item + "," + number + "," + price);
		TDGAItem.onPurchase(item, number, price);
	}

	public static void onBegin(String missionId) {
		LogUtil.DLogV("onBegin:" + missionId);
		TDGAMission.onBegin(missionId);
	}

	public static void onCompleted(String missionId) {
		LogUtil.DLogV("onCompleted:" + missionId);
		TDGAMission.onCompleted(missionId);
	}

	public static void onFailed(String missionId, String cause) {
		LogUtil.DLogV("onFailed:" + missionId);
		// cause is passed to analytics but not logged.
		TDGAMission.onFailed(missionId, cause);
	}
}
