/*
 * Checks Home's navigation and sign-out flow under Robolectric. The first test clicks each card
 * and the floating button in turn and compares the activity each click starts with a parallel
 * array of expected screens. The second signs in through the shared base helpers, then opens the
 * logout menu twice, first declining and then confirming. LuckyDigitPreferences is read after each
 * choice to see whether the sign-in flag and stored user survived.
 */
package com.velnolor.demo2d3d.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.velnolor.demo2d3d.AppTestCase;
import com.velnolor.demo2d3d.R;
import com.velnolor.demo2d3d.information.InformationActivity;
import com.velnolor.demo2d3d.ledger.LedgerActivity;
import com.velnolor.demo2d3d.login.LoginActivity;
import com.velnolor.demo2d3d.payment_summary.PaymentSummaryActivity;
import com.velnolor.demo2d3d.previous_lottery.PreviousLotteryActivity;
import com.velnolor.demo2d3d.slip.SlipActivity;
import com.velnolor.demo2d3d.today_plan.TodayPlanActivity;
import com.velnolor.demo2d3d.util.LuckyDigitPreferences;
import com.velnolor.demo2d3d.winnum.WinNumActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Job 2: Home's cards, FAB and sign out. */
public class HomeActivityTest extends AppTestCase {

    @Test
    public void cardsAndFabOpenTheirScreens() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // views and screens are parallel arrays: entry i of one must open entry i of the other, so
        // a new card goes into both at the same index. If screens is shorter the loop throws an
        // index error; if it is longer its extra entries are never checked.
        int[] views = {R.id.card_view_betting, R.id.card_view_view_record, R.id.card_view_personal_info,
                R.id.card_view_after_bet_lottery, R.id.card_view_ledger, R.id.card_view_winNum, R.id.fab_home};
        Class<?>[] screens = {TodayPlanActivity.class, SlipActivity.class, PaymentSummaryActivity.class,
                PreviousLotteryActivity.class, LedgerActivity.class, WinNumActivity.class, InformationActivity.class};
        for (int i = 0; i < views.length; i++) {
            home.findViewById(views[i]).performClick();
            // getNextStartedActivity takes the intent off the shadow's queue, so each pass sees
            // only what its own click started; a click that starts nothing gives null and the
            // getComponent call throws.
            assertEquals(screens[i].getName(),
                    shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void signOutAsksAndYesClearsPreferencesAndReturnsToSignIn() {
        // Signing in first puts the flag and user into preferences, so the confirm path below has
        // something to clear.
        signInAndWait("09400000003", "333333");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        LuckyDigitPreferences prefs = LuckyDigitPreferences.newInstance(home);

        assertTrue(shadowOf(home).clickMenuItem(R.id.action_logout));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // The negative button means "no": Home must stay open and the sign-in flag must still be
        // true.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> !ask.isShowing());
        assertFalse(home.isFinishing());
        assertTrue(prefs.getBooleanValues("sign_in_finished", false));

        // The menu is clicked again because the first dialog was dismissed; getLatestDialog then
        // returns the new one.
        assertTrue(shadowOf(home).clickMenuItem(R.id.action_logout));
        AlertDialog yes = (AlertDialog) ShadowDialog.getLatestDialog();
        yes.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only after Home is finishing are the flag and stored user expected gone and the sign-in
        // screen started.
        waitFor(home::isFinishing);
        assertFalse(prefs.getBooleanValues("sign_in_finished", false));
        assertNull(prefs.getUserInfo());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
