/*
 * Drives Home's version check end to end. Resuming Home starts VersionCheckService;
 * runStartedService replays that intent by hand, waits for the HTTP answer and idles the main
 * looper, and the test then inspects the dialog Home shows. The installed versionCode is rewritten
 * in Robolectric's package manager to make the app older, or left as it is, which decides whether
 * the force-download dialog appears. Each button click is followed by idling the main looper, so
 * queued work runs before the started intent is read.
 */
package com.velnolor.demo2d3d.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.velnolor.demo2d3d.AppTestCase;
import com.velnolor.demo2d3d.home.service.VersionCheckService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.IntentServiceController;
import org.robolectric.shadows.ShadowDialog;



/** Job 3: Home's onResume starts VersionCheckService; a newer version brings the force-download dialog. */
public class VersionCheckTest extends AppTestCase {

    /**
     * As asserted below, the negative button must open DOWNLOAD and the positive button
     * PLAY_STORE.
     */
    private static final String DOWNLOAD = "http://127.0.0.1/download/demo2d3d.apk";
    private static final String PLAY_STORE = "http://store.example.invalid/apps/com.velnolor.demo2d3d";

    private static void setVersionCode(int code) {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // Writes into the package info Robolectric keeps for this app, so later reads of
        // versionCode through PackageManager see the new value.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(pkg).versionCode = code;
    }

    /** Runs the service Home started, as the system would, until its request has been answered. */
    private static void runStartedService(HomeActivity home) throws Exception {
        // Robolectric only records started services, so the intent is taken from Home's shadow and
        // its target checked before it is replayed.
        Intent started = shadowOf(home).getNextStartedService();
        assertEquals(VersionCheckService.class.getName(), started.getComponent().getClassName());
        // create followed by startCommand(0, 1) delivers the same intent the way the system would,
        // with startId 1.
        IntentServiceController<VersionCheckService> service =
                Robolectric.buildIntentService(VersionCheckService.class, started).create().startCommand(0, 1);
        // The service is counted as done once it has stopped itself.
        waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
        // The request is then in flight on the app's OkHttp client; wait until it has been answered.
        waitFor(AppTestCase::httpIdle);
        // Runs main-thread work queued by the answer, so any dialog is already showing when the
        // caller looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a button of the shown dialog and returns the activity it started. */
    private static Intent click(HomeActivity home, int button) {
        shownDialog().getButton(button).performClick();
        // Idling lets the click's handler finish before the shadow is asked for the started
        // activity.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(home).getNextStartedActivity();
    }

    private static AlertDialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives null when nothing was shown, when the latest dialog is closed or when it is not an
        // AlertDialog, so callers can assertNull for "no dialog".
        return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    @Test
    public void olderVersionShowsForceDownloadDialogWhoseButtonsOpenTheLinks() throws Exception {
        // versionCode 0 makes the installed app count as the older version.
        setVersionCode(0);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        runStartedService(home);
        AlertDialog dialog = shownDialog();
        // The dialog cannot be cancelled, so Back leaves it showing and the person has to pick a
        // button.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        Intent play = click(home, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(PLAY_STORE, play.getDataString());

        // Leaving Home and coming back checks again; this time the person picks Download.
        controller.pause().resume();
        // pause().resume() runs onResume again, which starts a second service; that one is
        // replayed here.
        runStartedService(home);
        Intent download = click(home, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(DOWNLOAD, download.getDataString());
    }

    @Test
    public void currentVersionShowsNoDialog() throws Exception {
        // No versionCode is set, so the package manager's own value stays and the check must bring
        // no dialog.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        runStartedService(home);
        assertNull(shownDialog());
    }
}
