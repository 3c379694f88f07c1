/*
 * Drives PermissionActivity under Robolectric and checks what it starts next: the game activity
 * once the needed permissions are held, a toast when no game activity is named, or an app-settings
 * dialog after a second refusal. Grants go through the shadow application, where the activity's
 * own checks see them, while refusals are played back by denyRequest. Each getNextStartedActivity
 * call consumes one started intent, in order.
 */
package com.garmevex.sdkbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {
    private static final String[] PHONE_AND_STORAGE = {
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] LOCATION = {
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    private static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /**
     * Denies all that the system permission dialog asks for, handing the answer back as the system
     * does, and gives the permissions asked.
     */
    private static String[] denyRequest(Activity activity) {
        // A permission request shows up as a started activity carrying the asked names, so each
        // call here needs the activity to have just asked again.
        Intent request = shadowOf(activity).getNextStartedActivity();
        String[] asked = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] denied = new int[asked.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Answering the same intent lets the activity match the result to its request and receive
        // it through onRequestPermissionsResult, with every entry denied.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, denied));
        return asked;
    }

    private static void assertGameStarted(Activity activity) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.pridano.game.AppActivity", started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void launchGateStartsTheGameOrToastsWithoutOne() throws Exception {
        grant(PHONE_AND_STORAGE);
        grant(LOCATION);
        assertGameStarted(Robolectric.setupActivity(PermissionActivity.class));

        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // Removing the key from every activity of the package, in the shadow's live package info,
        // leaves the next launch no game activity to read; the first launch above still had it.
        for (ActivityInfo info : shadowOf(pm).getInternalMutablePackageInfo("com.pridano.game").activities) {
            if (info.metaData != null) {
                info.metaData.remove("game_activity");
            }
        }
        PermissionActivity activity = Robolectric.setupActivity(PermissionActivity.class);
        assertEquals("请在xml设置启动页", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void deniedTwiceShowsSettingsDialogAndTheReturnStartsTheGame() {
        PermissionActivity activity = Robolectric.setupActivity(PermissionActivity.class);
        denyRequest(activity);
        // A first refusal brings no dialog; the second denyRequest call works only because the
        // activity asked again.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        denyRequest(activity);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog button's listener runs through a message on the main looper, so nothing is
        // started until the looper idles.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.parse("package:com.pridano.game"), settings.getData());

        grant(PHONE_AND_STORAGE);
        grant(LOCATION);
        // This mimics leaving settings by back, with RESULT_CANCELED and no data; the game still
        // starts, so the activity goes by the permissions now held rather than by the result code.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertGameStarted(activity);
    }

    @Test
    public void onlyLocationDeniedStillStartsTheGame() {
        grant(PHONE_AND_STORAGE);
        PermissionActivity activity = Robolectric.setupActivity(PermissionActivity.class);
        // Only the two location permissions are asked for, in this order, because the others are
        // already held.
        assertEquals(Arrays.asList(LOCATION), Arrays.asList(denyRequest(activity)));
        denyRequest(activity);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertGameStarted(activity);
    }
}
