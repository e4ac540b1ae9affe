/*
 * Tests the 3D entry screen on top of LotteryEntryTestCase, which signs in as user 3, opens the
 * screen with a term detail id and unit price, and drives the keypad through the digit, unit and
 * OK ids given to its constructor. Rows are read from the list adapter; a pattern key expands the
 * typed digits into a group whose first row carries the summary label. The tests cover each
 * pattern's size and range, input rules and their toasts, the delete choices, the unit cap, a sale
 * checked against the server, a refused sale with hot numbers, and the double-back exit timing.
 */
package com.velnolor.demo2d3d.lottery.three;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.velnolor.demo2d3d.R;
import com.velnolor.demo2d3d.lottery.LotteryEntryTestCase;
import com.velnolor.demo2d3d.lottery.model.Lottery;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

public class ThreeDActivityTest extends LotteryEntryTestCase<ThreeDActivity> {

    public ThreeDActivityTest() {
        // Digit ids are ordered so that index equals the digit, as type() expects.
        super(ThreeDActivity.class, "3D plan", new int[]{R.id.button_3d_zero, R.id.button_3d_one, R.id.button_3d_two,
                R.id.button_3d_three, R.id.button_3d_four, R.id.button_3d_five, R.id.button_3d_six,
                R.id.button_3d_seven, R.id.button_3d_eight, R.id.button_3d_nine},
                R.id.text_view_3d_bottom_sheet_unit, R.id.button_3d_ok, R.id.recycler_view_three_d_plan);
    }

    @Test
    public void typedAndReversedNumbersAreSoldAndHeldByTheServer() throws Exception {
        open("203", 500);
        assertEquals("3D plan", activity.getSupportActionBar().getTitle().toString());
        click(R.id.button_3d_add);
        add("123", 0, "2");
        add("456", R.id.button_3d_r, "1");
        // 123 gives one row and 456 with R gives its six orderings, so 1 + 6 = 7 rows; the group's
        // first row holds "456R".
        assertEquals(7, rows().size());
        assertEquals("123", rows().get(0).getNum());
        assertEquals("456R", rows().get(1).getSummary());

        click(R.id.button_3d_save);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Units are 2 for 123 plus 6 × 1 for the reversed group, 8 in all; at 500 each that is
        // 4,000, less 10% gives 3,600.
        assertEquals("10", text(confirm, R.id.text_view_bet_confirm_discount));
        assertEquals("8", text(confirm, R.id.text_view_bet_confirm_total_unit));
        assertEquals("3,600", text(confirm, R.id.text_view_bet_confirm_total_price)); // 8 x 500 x 90 / 100
        confirm.findViewById(R.id.button_bet_confirm_ok).performClick();
        // The list empties and the success alert appears once the server has taken the sale.
        waitFor(() -> rows().isEmpty() && ShadowDialog.getLatestDialog() instanceof AlertDialog);

        JsonObject slip = soldSlip("3D");
        assertEquals(8, slip.get("Unit").getAsInt());
        assertEquals(3600, slip.get("Amount").getAsInt());
        String lines = get("api/apislipdetail?SaleID=" + slip.get("SaleID").getAsString()).get("Data").toString();
        // The reversed ordering 654 is stored with its group's summary.
        assertTrue(lines, lines.contains("\"Num\":\"654\",\"Unit\":1,\"Summary\":\"456R\""));
    }

    @Test
    public void everyPatternKeyAddsItsGroup() {
        open("203", 500);
        // Columns are typed digits, key, summary label, group size, first number and last number;
        // 123RR gives the five orderings other than 123 itself.
        Object[][] cases = {
                {"12", R.id.button_3d_front_series, "*12", 10, "012", "912"},
                {"12", R.id.button_3d_middle_series, "1*2", 10, "102", "192"},
                {"12", R.id.button_3d_back_series, "12*", 10, "120", "129"},
                {"5", R.id.button_3d_break, "5B", 100, "005", "997"},
                {"112", R.id.button_3d_r, "112R", 3, "112", "211"},
                {"", R.id.button_3d_tri, "T", 10, "000", "999"},
                {"123", R.id.button_3d_kyan_pat_lae, "123RR", 5, "132", "321"},
        };
        for (Object[] c : cases) {
            int before = rows().size();
            add((String) c[0], (int) c[1], "4");
            List<Lottery> group = rows().subList(before, rows().size());
            String label = (String) c[2];
            assertEquals(label, c[3], group.size());
            assertEquals(label, c[4], group.get(0).getNum());
            assertEquals(label, c[5], group.get(group.size() - 1).getNum());
            assertEquals(label, label, group.get(0).getSummary());
            // Only the first row of each group is flagged as first.
            assertTrue(label, group.get(0).isFirstLottery() && !group.get(1).isFirstLottery());
            assertEquals(label, 4, group.get(group.size() - 1).getUnit());
            // Each add confirms with a toast of the label and unit.
            assertEquals(label + "=4", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void digitChecksAndReverseRulesShowTheirMessages() {
        open("203", 500);
        click(R.id.button_3d_ok);
        toastIs(R.string.lbl_empty_unit);
        type("1");                                       // focus moved to the unit field
        click(R.id.text_view_3d_bottom_sheet_number);
        type("12");
        click(R.id.button_3d_ok);                        // two digits: nothing added
        assertEquals(0, rows().size());
        // Typing 3 makes "123", too many digits for a series key.
        type("3");
        click(R.id.button_3d_front_series);
        toastIs(R.string.msg_more_than_two);
        // Clean empties the number field for the next check.
        click(R.id.button_3d_clean);
        type("1");
        click(R.id.button_3d_middle_series);
        toastIs(R.string.msg_to_be_two_digit);
        click(R.id.button_3d_clean);
        click(R.id.button_3d_back_series);
        toastIs(R.string.lbl_empty_series_number);
        type("12");
        click(R.id.button_3d_break);
        toastIs(R.string.msg_only_one_number);
        click(R.id.button_3d_r);
        toastIs(R.string.no_allowed_reverse);            // after a series key
        click(R.id.button_3d_clean);
        type("12");
        // R needs three digits; "12" is refused.
        click(R.id.button_3d_r);
        toastIs(R.string.msg_to_be_three_digit);
        type("34");
        // Adding "34" makes four digits, more than R takes.
        click(R.id.button_3d_r);
        toastIs(R.string.msg_more_than_three);
        click(R.id.button_3d_clean);

        type("111");
        click(R.id.button_3d_kyan_pat_lae);             // no other ordering of 111
        click(R.id.button_3d_ok);
        toastIs(R.string.lbl_number_unit);
        assertEquals(0, rows().size());
        click(R.id.button_3d_clean);
        // 111 has one ordering, so its R group holds a single row.
        add("111", R.id.button_3d_r, "");
        assertEquals(1, rows().size());
        assertEquals("111R", rows().get(0).getSummary());
    }

    @Test
    public void refusedSeriesCleanedPatternAndOversizedUnitAddNothingWrong() {
        open("203", 500);
        add("12", R.id.button_3d_front_series, "4");
        assertEquals(10, rows().size());
        click(R.id.button_3d_back_series);               // no digits: refused
        toastIs(R.string.lbl_empty_series_number);
        click(R.id.text_view_3d_bottom_sheet_unit);
        type("2");
        click(R.id.button_3d_ok);                        // the front series is not added again
        toastIs(R.string.lbl_number_unit);
        assertEquals(10, rows().size());

        click(R.id.button_3d_clean);
        click(R.id.text_view_3d_bottom_sheet_number);
        type("34");
        click(R.id.button_3d_back_series);               // the number field shows "34*"
        click(R.id.button_3d_clean);                     // with the unit field active
        type("5");
        click(R.id.button_3d_ok);                        // "34*" is no number to add
        assertEquals(10, rows().size());

        click(R.id.button_3d_clean);                     // the unit "5"
        click(R.id.text_view_3d_bottom_sheet_number);
        add("123", 0, "99999999999");                    // the unit stops short of int overflow
        // Typing stops at nine digits, so 99999999999 is kept as 999999999.
        assertEquals(999999999, rows().get(10).getUnit());
    }

    @Test
    public void deleteDialogRemovesOneRowOrTheWholeGroup() {
        open("203", 500);
        add("", R.id.button_3d_tri, "2");
        add("123", 0, "3");
        RecyclerView list = activity.findViewById(R.id.recycler_view_three_d_plan);
        // Tri gives 000 to 999 in ten rows; deleting the first leaves 111 at the top and 9 + 1 =
        // 10 rows.
        deleteRow(list, 0, R.id.button_confirm_delete_dialog_singal);
        assertEquals(10, rows().size());
        assertEquals("111", rows().get(0).getNum());
        // Position 2 is still in the tri group, so "delete all" removes its eight remaining rows
        // and leaves only 123.
        deleteRow(list, 2, R.id.button_confirm_delete_dialog_delete_all);
        assertEquals(1, rows().size());
        assertEquals("123", rows().get(0).getNum());
        // Cancel closes the dialog and removes nothing.
        deleteRow(list, 0, R.id.button_confirm_delete_dialog_cancel);
        assertEquals(1, rows().size());
    }

    @Test
    public void closedTermShowsItsHotNumbersAndTheRefusedSale() {
        open("102", 500);
        shadowOf(activity).clickMenuItem(R.id.action_hot_number);
        AlertDialog hot = (AlertDialog) ShadowDialog.getLatestDialog();
        // Term 102's hot numbers are joined with commas in the dialog message.
        assertEquals("321, 123, 456", text(hot, android.R.id.message));
        hot.dismiss();

        add("123", 0, "1");
        click(R.id.button_3d_save);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_bet_confirm_ok).performClick();
        // The refused sale shows a toast and keeps the row for another try.
        waitFor(() -> "Something is wrong!!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, rows().size());
    }

    @Test
    public void secondBackInTimeLeaves() {
        open("203", 500);
        activity.onBackPressed();
        toastIs(R.string.msg_back_press);
        // 2600 ms passes the back window, so the next press only shows the toast again and the
        // third, inside the new window, leaves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
