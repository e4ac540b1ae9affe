/*
 * Checks LoginActivity. A successful sign-in stores the flag and the user and starts Home, and a
 * later launch skips straight to Home. A wrong password shows the server's status and stores
 * nothing. Empty or blank fields are flagged on the fields themselves before any request.
 * Preferences are read through LuckyDigitPreferences on the login activity's context.
 */
package com.velnolor.demo2d3d.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.velnolor.demo2d3d.AppTestCase;
import com.velnolor.demo2d3d.R;
import com.velnolor.demo2d3d.home.HomeActivity;
import com.velnolor.demo2d3d.login.model.UserInfo;
import com.velnolor.demo2d3d.util.LuckyDigitPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 1: sign in on LoginActivity against the stand-in. */
public class SignInTest extends AppTestCase {

    private static LuckyDigitPreferences prefs(LoginActivity login) {
        return LuckyDigitPreferences.newInstance(login);
    }

    @Test
    public void signInStoresUserOpensHomeAndIsSkippedNextTime() {
        LoginActivity login = signInAndWait(" 09400000003 ", "333333"); // input is trimmed
        assertEquals(HomeActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(prefs(login).getBooleanValues("sign_in_finished", false));
        UserInfo user = prefs(login).getUserInfo();
        // The stored user carries the server's id and the trimmed number, with no spaces left.
        assertEquals("3", user.getUserID());
        assertEquals("09400000003", user.getUserNo());

        // Launched again, the signed-in user goes straight to Home without a request.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The second launch finishes at once and starts Home, without the form being used.
        assertTrue(again.isFinishing());
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsServerStatusAndStoresNothing() {
        LoginActivity login = signIn("09400000003", "999999");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast carries the server's status text.
        assertEquals("Invalid user no or password", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // Nothing is started and nothing is written to preferences.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(prefs(login).getBooleanValues("sign_in_finished", false));
        assertNull(prefs(login).getUserInfo());
    }

    @Test
    public void emptyFieldsEachGetTheirOwnError() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText name = login.findViewById(R.id.edit_text_username);
        EditText password = login.findViewById(R.id.edit_text_password);
        // One press with both fields empty sets both errors.
        login.findViewById(R.id.button_login).performClick();
        assertEquals(login.getString(R.string.lbl_require_user_name), String.valueOf(name.getError()));
        assertEquals(login.getString(R.string.lbl_require_password), String.valueOf(password.getError()));

        // Whitespace only counts as empty; a filled user no gets no error.
        name.setError(null);
        // Errors are cleared so the checks below see only what the second press sets.
        password.setError(null);
        name.setText("09400000003");
        // Three spaces count as empty once trimmed.
        password.setText("   ");
        login.findViewById(R.id.button_login).performClick();
        assertNull(name.getError());
        assertEquals(login.getString(R.string.lbl_require_password), String.valueOf(password.getError()));
        assertFalse(login.isFinishing());
        assertNull(ShadowDialog.getLatestDialog()); // no loading: nothing was sent
    }
}
