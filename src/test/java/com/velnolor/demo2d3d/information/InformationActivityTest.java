/*
 * Covers the About screen: loading user details, the call button with the CALL_PHONE permission,
 * exit, and password changes. openAbout signs in, builds the activity and waits until the name
 * field is filled. changePassword types into both fields, presses change and hands off to
 * closeAlert, which waits for a showing AlertDialog, reads its message and dismisses it.
 * serverAbout fetches apiAbout directly over HTTP, so the stored password can be checked apart
 * from the UI. The change test restores user 2's password in a finally block, and the refusal
 * tests leave user 3's password as it was, so later tests find the seeded passwords.
 */
package com.velnolor.demo2d3d.information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.velnolor.demo2d3d.AppTestCase;
import com.velnolor.demo2d3d.R;
import com.velnolor.demo2d3d.login.LoginActivity;
import com.velnolor.demo2d3d.util.LuckyDigitPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Job 4: About (apiAbout), call, change password (APIChangePassword) and exit. */
public class InformationActivityTest extends AppTestCase {

    /** Signs in and opens About once its fields are filled. */
    private static InformationActivity openAbout(String userNo, String password) {
        signInAndWait(userNo, password);
        InformationActivity about = Robolectric.buildActivity(InformationActivity.class).setup().get();
        shadowOf(about).clearNextStartedActivities(); // Home, started by the sign in
        // The name field gains text from the about answer, so its length tells when loading has
        // finished.
        waitFor(() -> text(about, R.id.edit_text_information_name).length() > 0);
        return about;
    }

    private static String text(InformationActivity about, int id) {
        // Reads any TextView by id, EditTexts included.
        return ((TextView) about.findViewById(id)).getText().toString();
    }

    /** Types the old and new password, presses change and returns the message of the dialog it brings. */
    private static String changePassword(InformationActivity about, String oldPassword, String newPassword) {
        ((EditText) about.findViewById(R.id.edit_text_information_old_password)).setText(oldPassword);
        ((EditText) about.findViewById(R.id.edit_text_information_new_password)).setText(newPassword);
        // The press sends the change; the outcome only shows as the alert closeAlert waits for.
        about.findViewById(R.id.button_information_change_password).performClick();
        return closeAlert();
    }

    /** Waits for an alert dialog, presses its button and returns its message. */
    private static String closeAlert() {
        // Any other kind of dialog, or a closed one, keeps the wait going.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // String.valueOf turns a null message into "null" instead of throwing.
        String message = String.valueOf(((TextView) dialog.findViewById(android.R.id.message)).getText());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waiting for the close keeps the next lookup from finding this same dialog again.
        waitFor(() -> !dialog.isShowing());
        return message;
    }

    private static String serverAbout(String userId) throws IOException {
        // Returns the raw JSON body; callers match substrings such as the OldPassword field
        // instead of parsing it.
        try (InputStream in = new URL(SERVER.baseUrl() + "api/apiAbout?UserID=" + userId).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void aboutShowsServerInfoCallsTheNumberAndExits() {
        InformationActivity about = openAbout("09400000003", "333333");
        assertEquals("Lucky Digit 2D3D", text(about, R.id.text_view_information_app_name));
        assertEquals("1.0", text(about, R.id.text_view_information_version));
        assertEquals("09400000100", text(about, R.id.text_view_information_phone));
        assertEquals("Mya Mya", text(about, R.id.edit_text_information_name));

        // Without the permission the call button asks for it; a refusal dials nothing, a grant dials.
        ShadowActivity shadow = shadowOf(about);
        about.findViewById(R.id.button_information_phone_call).performClick();
        // The press without the permission has to record a request whose first entry is
        // CALL_PHONE.
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);
        // Whatever that press started, it is not a call.
        assertFalse(Intent.ACTION_CALL.equals(shadow.getNextStartedActivity().getAction()));
        // A denied result must start nothing at all.
        about.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        assertNull(shadow.getNextStartedActivity());
        // The permission is granted on the application shadow before the granted result is
        // replayed, so permission checks made while handling it also pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        about.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        Intent call = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:09400000100", call.getDataString());

        // With the permission held, a press dials at once.
        about.findViewById(R.id.button_information_phone_call).performClick();
        // Once the permission is held, the press dials straight away with no further request.
        assertEquals("tel:09400000100", shadow.getNextStartedActivity().getDataString());

        about.findViewById(R.id.button_information_exit).performClick();
        // Exit only finishes the screen; nothing else is started.
        assertTrue(about.isFinishing());
    }

    @Test
    public void changedPasswordIsNeededForTheNextSignIn() throws IOException {
        try {
            InformationActivity about = openAbout("09400000002", "222222");
            assertEquals("Password changed successfully", changePassword(about, "222222", "246810"));

            // Clearing preferences signs out locally, so the sign-in below goes through the login
            // screen instead of being skipped.
            LuckyDigitPreferences.newInstance(about).clearPreference();
            // The old password must now fail with the server's message and leave the login screen
            // open.
            LoginActivity old = signIn("09400000002", "222222");
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("Invalid user no or password", ShadowToast.getTextOfLatestToast());
            assertFalse(old.isFinishing());

            about = openAbout("09400000002", "246810");
            // Changing back and then reading apiAbout proves the server stored 222222 again.
            assertEquals("Password changed successfully", changePassword(about, "246810", "222222"));
            assertTrue(serverAbout("2").contains("\"OldPassword\":\"222222\""));
        } finally {
            // Leaves user 2 as seeded for the other tests even if an assertion above failed.
            new URL(SERVER.baseUrl() + "api/APIChangePassword?UserID=2&NewPassword=222222").openStream().close();
        }
    }

    @Test
    public void wrongOldOrEmptyNewPasswordIsRefused() throws IOException {
        InformationActivity about = openAbout("09400000003", "333333");
        // A wrong old password gives the app's own string resource, and the server value must stay
        // 333333.
        assertEquals(about.getString(R.string.old_pwd_not_match), changePassword(about, "000000", "444444"));
        assertTrue(serverAbout("3").contains("\"OldPassword\":\"333333\""));

        // The server refuses an empty new password with HTTP 400; a failure dialog comes up.
        changePassword(about, "333333", "");
        // The failure dialog has been closed by changePassword; the stored password is still
        // unchanged.
        assertTrue(serverAbout("3").contains("\"OldPassword\":\"333333\""));
    }

    @Test
    public void aboutOfAUserTheServerDoesNotKnowFailsAndRefusesAChange() {
        // Stores a user whose id the server has no record of, so About opens as if signed in
        // without passing through login.
        LuckyDigitPreferences.newInstance(RuntimeEnvironment.getApplication())
                .putStringValues("user", "{\"UserID\":\"99\",\"UserNo\":\"09400000099\"}");
        InformationActivity about = Robolectric.buildActivity(InformationActivity.class).setup().get();
        // The first alert is the failed load, carrying the server's message.
        assertEquals("Invalid user", closeAlert());
        // With that user the change is refused with the same message as a wrong old password.
        assertEquals(about.getString(R.string.old_pwd_not_match), changePassword(about, "111111", "444444"));
    }
}
