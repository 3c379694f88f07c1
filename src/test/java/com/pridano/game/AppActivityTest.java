/*
 * Starts AppActivity under Robolectric with the SDK classes under stubs, which log their calls,
 * and checks the game-facing behaviour through those logs: scripts sent to the game under
 * "cocos-js", ad calls under "openadsdk", analytics under "tenddata" and "applog". Posted ad
 * answers and delayed callbacks run only when a test lets the main looper's fake clock move,
 * through idle(). MySdkItem.instance() keeps its state from test to test, so its key time is reset
 * before each one and a changed ad code id is put back in a finally block.
 */
package com.pridano.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.garmevex.sdkbase.MyApplication;
import com.garmevex.sdkbase.MySdkItem;
import com.sun.net.httpserver.HttpServer;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private ActivityController<AppActivity> controller;
    private AppActivity activity;

    @Before
    public void startGame() {
        // The back-key guard compares against this time; zeroing it keeps a time left by an
        // earlier test from changing how this test's first back press is handled.
        MySdkItem.instance().mkeyTime = 0L;
        // setup() runs create, start and resume, so the manifest reads and the first ad preload
        // have already been asked for when a test begins.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    private static List<String> logged(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The scripts that reached the game's JavaScript. */
    private static List<String> scripts() {
        return logged("cocos-js");
    }

    private static void idle() {
        // Each call moves the fake clock 100 ms and runs what falls due, just enough for one
        // Callback2JS delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void appStartSetsUpBothSdks() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertTrue(logged("applog").contains("init appName=fwccc channel=fwccc-toutiao aid=0"));
        assertTrue(logged("openadsdk").contains("init appId=YOUR_APP_ID appName=fwccc"));
    }

    @Test
    public void gameStartReadsManifestAndPreloadsSilently() {
        View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(view instanceof Cocos2dxGLSurfaceView);
        assertTrue(view.getKeepScreenOn());
        assertTrue(logged("tenddata").contains("init appId=YOUR_TGA_APPID channel=YOUR_CHANNEL_NAME platform=1"));
        assertTrue(LogUtil.isDebug);
        assertTrue(logged("openadsdk").contains("loadRewardVideoAd YOUR_REWARD_VIDEO_CODE_ID"));
        idle();
        // The stub answers the preload only on the main looper, so a ready video is reported after
        // idle, and loading alone sends the game no script.
        assertTrue(BaseActivity.checkVideo());
        assertTrue(scripts().isEmpty());
    }

    @Test
    public void rewardedVideoReachesTheGame() {
        idle();
        BaseActivity.showVideo("v1");
        // From here on every load fails: the preload after this video, then the next request.
        MySdkItem.instance().testAdid("");
        try {
            idle();
            assertEquals(Arrays.asList(
                    "cc.PlatformSdk.videoCB(2,'{\"msg\":\"开始播放\",\"adid\":\"v1\"}');",
                    "cc.PlatformSdk.videoCB(1,'{\"msg\":\"播放成功\",\"adid\":\"v1\"}');"), scripts());
            // The end of v1 started another preload, which fails on the empty code id, so no video
            // is ready.
            assertFalse(BaseActivity.checkVideo());

            BaseActivity.showVideo("v2");
            idle();
            assertEquals(3, scripts().size());
            assertEquals("cc.PlatformSdk.videoCB(0,'{\"msg\":\"广告加载失败\",\"adid\":\"v2\"}');", scripts().get(2));
            List<String> loads = logged("openadsdk");
            // With nothing ready, showVideo loads again with the empty id, logged with a trailing
            // space, and the failure reaches the game as code 0.
            assertEquals("loadRewardVideoAd ", loads.get(loads.size() - 1));
        } finally {
            MySdkItem.instance().testAdid("YOUR_REWARD_VIDEO_CODE_ID");
        }
    }

    @Test
    public void videoAskedWhileTheNextLoadsPlaysOnce() {
        idle();
        BaseActivity.showVideo("v0");
        // Plays v0 alone, so the preload that its end starts is still loading when v1 is asked for.
        shadowOf(Looper.getMainLooper()).runOneTask();
        BaseActivity.showVideo("v1");
        idle();
        assertEquals(Arrays.asList(
                "cc.PlatformSdk.videoCB(2,'{\"msg\":\"开始播放\",\"adid\":\"v0\"}');",
                "cc.PlatformSdk.videoCB(1,'{\"msg\":\"播放成功\",\"adid\":\"v0\"}');",
                "cc.PlatformSdk.videoCB(2,'{\"msg\":\"开始播放\",\"adid\":\"v1\"}');",
                "cc.PlatformSdk.videoCB(1,'{\"msg\":\"播放成功\",\"adid\":\"v1\"}');"), scripts());
    }

    @Test
    public void callback2JSEscapesAndWaits100ms() {
        // Worked example: it's C:\dir, a newline, then end, comes out as it\'s C:\\dir\nend inside
        // single quotes, each quote, backslash and newline escaped for a JavaScript string.
        BaseActivity.Callback2JS("cc.PlatformSdk", "purchaseCB", 1, "it's C:\\dir\nend");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(99));
        assertTrue(scripts().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(Arrays.asList("cc.PlatformSdk.purchaseCB(1,'it\\'s C:\\\\dir\\nend');"), scripts());

        // A result still on its way when the game activity goes is dropped.
        BaseActivity.Callback2JS("cc.PlatformSdk", "purchaseCB", 1, "late");
        controller.pause().stop().destroy();
        idle();
        assertEquals(1, scripts().size());
    }

    @Test
    public void exitAsksOnceAndCancelReachesTheGame() {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The guard reads the real clock: time the second press from here, not from before the dialog.
        MySdkItem.instance().mkeyTime = System.currentTimeMillis();
        // Pressed again at once, inside the guard's time, the key opens no second dialog: the
        // first is still the latest.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        dialog.dismiss();

        MySdkItem.instance().mkeyTime = 0L;
        MySdkItem.instance().exit(true);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        // Two idles: the button's listener runs through a main-looper message in the first, and
        // the 100 ms delay of the callback that follows ends only in the second.
        idle();
        assertEquals(Arrays.asList("cc.PlatformSdk.exitGameCB(0,'{\"msg\":\"取消退出\"}');"), scripts());
    }

    @Test
    public void toastAndAppInfo() {
        BaseActivity.toastMsg("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        assertEquals("1.0.0", BaseActivity.getVersion());
        assertEquals("YOUR_CHANNEL_NAME", BaseActivity.getChannelName());
        String deviceId = BaseActivity.getDeviceId_2();
        // Two calls give the same id because the analytics class keeps the first one it makes in
        // SharedPreferences, and the id is also set as the analytics account.
        assertEquals(deviceId, BaseActivity.getDeviceId_2());
        assertTrue(logged("tenddata").contains("setAccount " + deviceId));
    }

    @Test
    public void analyticsReachTalkingData() {
        ShadowLog.clear();
        BaseActivity.onEvent("level", "{\"stage\":3}");
        // Malformed JSON reaches analytics as an empty map instead of throwing.
        BaseActivity.onEvent("bad", "{\"stage\":");
        BaseActivity.onEvent("shop", "item", "sword");
        BaseActivity.onPurchase("gem", 2, 1.5f);
        BaseActivity.onBegin("m1");
        BaseActivity.onCompleted("m1");
        BaseActivity.onFailed("m2", "timeout");
        assertEquals(Arrays.asList("onEvent level {stage=3}", "onEvent bad {}", "onEvent shop {item=sword}",
                "onPurchase gem 2 1.5", "onBegin m1", "onCompleted m1", "onFailed m2 timeout"), logged("tenddata"));
    }

    /** Waits for the download's background work, running the main looper meanwhile. */
    private static String awaitScript(int count) throws InterruptedException {
        // The download runs off the main thread in real time while its callback waits on the fake
        // clock, so this alternates 50 ms sleeps with idles, up to 100 rounds, about five seconds.
        for (int i = 0; i < 100 && scripts().size() < count; i++) {
            Thread.sleep(50);
            idle();
        }
        return scripts().get(count - 1);
    }

    @Test
    public void getOnlinePicSavesJpegOrAnswersEmpty() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/pic.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/pic.png";
            File saved = new File(activity.getCacheDir(), "pic.jpg");
            AppActivity.getOnlinePic(url, saved.getPath());
            // Slashes appear as \\/: the JSON text has \/ and escaping for the JavaScript string
            // doubles that backslash, so /pic.png shows as \\/pic.png.
            assertEquals("cc.PlatformSdk.getOnlinePicCB(1,'{\"url\":\"" + url.replace("/", "\\\\/")
                    + "\",\"file\":\"" + saved.getPath().replace("/", "\\\\/") + "\"}');", awaitScript(1));
            byte[] jpeg = Files.readAllBytes(saved.toPath());
            // FF D8 is the JPEG start-of-image marker, so the PNG that was served was saved
            // re-encoded as JPEG.
            assertArrayEquals(new byte[] {(byte) 0xff, (byte) 0xd8}, Arrays.copyOf(jpeg, 2));

            AppActivity.getOnlinePic(url.replace("pic", "missing"), new File(activity.getCacheDir(), "missing.jpg").getPath());
            // No context serves /missing.png, so the server answers 404 and the game gets code 0
            // with an empty object.
            assertEquals("cc.PlatformSdk.getOnlinePicCB(0,'{}');", awaitScript(2));
        } finally {
            server.stop(0);
        }
    }
}
