package com.telnonex.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Message;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** The system's part: binding UpdateService hands over the binder of a running service. */
    static UpdateService runUpdateService() {
        Application app = RuntimeEnvironment.getApplication();
        UpdateService service = Robolectric.buildService(UpdateService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UpdateService.class),
                service.onBind(new Intent(app, UpdateService.class)));
        return service;
    }

    /** Runs the main looper until the condition holds (the service answers from its own threads); at most 20 s. */
    static void awaitOnMain(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The user's part: the permission the splash screen asks (code 1) is answered. */
    static void answerPermission(SplashActivity splash) {
        assertEquals(1, shadowOf(splash).getLastRequestedPermission().requestCode);
        splash.onRequestPermissionsResult(1, shadowOf(splash).getLastRequestedPermission().requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the activity started (the permission request is skipped). */
    static String nextScreen(Activity activity) {
        Intent next;
        do {
            next = shadowOf(activity).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void splashAsksTheServiceAndTheHiddenManifestUrlEndsInTheRetryDialog() throws Exception {
        UpdateService service = runUpdateService();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        answerPermission(splash);
        assertTrue(splash.isBound);
        // the request carries the installed version; the manifest URL is hidden (""), so the check fails
        awaitOnMain(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals(1, service.minVersionCode);
        assertEquals(splash.localMessenger, service.clientMessenger);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // its labels are hidden, so AlertDialog shows no buttons; their listeners still answer: retry asks again and
        // fails again the same way, the other button leaves
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitOnMain(() -> ShadowDialog.getLatestDialog() != dialog);
        AlertDialog second = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(dialog, second);
        second.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theFileCheckLeadsToTheMainMenuOrTheUpdateScreen() throws Exception {
        UpdateService service = runUpdateService();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        service.clientMessenger = splash.localMessenger;
        // the file check's reply (the manifest cannot be read: its charset is hidden); the files are all there
        service.handler.post(service::replyStatus);
        shadowOf(service.handler.getLooper()).idle();
        awaitOnMain(splash::isFinishing);
        assertEquals(MainActivity.class.getName(), nextScreen(splash));
        assertTrue(splash.isFinishing());

        // files missing (message 5 says so) lead to the update screen
        SplashActivity next = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Message missing = Message.obtain(null, 5);
        missing.getData().putBoolean("", true);
        next.localMessenger.send(missing);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(UpdateActivity.class.getName(), nextScreen(next));
    }
}
