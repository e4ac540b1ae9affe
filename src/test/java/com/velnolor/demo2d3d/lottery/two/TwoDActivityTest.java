/*
 * Drives the 2D entry screen through key presses and checks four things: the plan rows it builds,
 * the toasts it raises, the sale it sends and the dialogs it opens. The constructor gives the base
 * test case the screen class, its title, the digit key ids listed from zero to nine, the unit
 * field, the OK key and the plan list. Each test calls open first and then works through the
 * shared activity. Assertions read rows(), the plan as the screen holds it, and some also read the
 * server's record of a sale.
 */
package com.velnolor.demo2d3d.lottery.two;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velnolor.demo2d3d.R;
import com.velnolor.demo2d3d.lottery.LotteryEntryTestCase;
import com.velnolor.demo2d3d.lottery.model.Lottery;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

public class TwoDActivityTest extends LotteryEntryTestCase<TwoDActivity> {

    public TwoDActivityTest() {
        super(TwoDActivity.class, "2D plan", new int[]{R.id.button_2d_zero, R.id.button_2d_one, R.id.button_2d_two,
                R.id.button_2d_three, R.id.button_2d_four, R.id.button_2d_five, R.id.button_2d_six,
                R.id.button_2d_seven, R.id.button_2d_eight, R.id.button_2d_nine},
                R.id.text_view_2d_bottom_sheet_unit, R.id.button_2d_ok, R.id.recycler_view_two_d_plan);
    }

    @Test
    public void typedAndReversedNumbersAreSoldAndHeldByTheServer() throws Exception {
        // The 100 passed here is the per-unit price in the total checked below.
        open("201", 100);
        assertEquals("2D plan", activity.getSupportActionBar().getTitle().toString());
        click(R.id.button_2d_add);
        // Key id 0 presses no pattern key, so only the typed 12 is added, as one row of 5 units.
        add("12", 0, "5");
        // R adds 34 and its reverse 43 at 10 units each, so the plan holds 12, 34 and 43 in that
        // order.
        add("34", R.id.button_2d_r, "10");
        assertEquals(3, rows().size());
        assertEquals("12", rows().get(0).getNum());
        assertEquals("43", rows().get(2).getNum());
        assertEquals("34R", rows().get(1).getSummary());

        click(R.id.button_2d_save);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The discount is shown as a plain percentage, and the units add up as 5 + 10 + 10 = 25
        // over the three rows.
        assertEquals("5", text(confirm, R.id.text_view_bet_confirm_discount));
        assertEquals("25", text(confirm, R.id.text_view_bet_confirm_total_unit));
        assertEquals("2,375", text(confirm, R.id.text_view_bet_confirm_total_price)); // 25 x 100 x 95 / 100
        confirm.findViewById(R.id.button_bet_confirm_ok).performClick();
        // An emptied plan together with an AlertDialog replacing the confirm dialog shows that the
        // sale answer came back.
        waitFor(() -> rows().isEmpty() && ShadowDialog.getLatestDialog() instanceof AlertDialog);

        JsonObject slip = soldSlip("2D");
        assertEquals(25, slip.get("Unit").getAsInt());
        assertEquals(2375, slip.get("Amount").getAsInt());
        assertEquals("2D Morning 2", slip.get("TermDetailName").getAsString());
        // The reversed line keeps its own number and 10 units but carries the typed summary 34R,
        // so the server holds one line per number.
        String lines = get("api/apislipdetail?SaleID=" + slip.get("SaleID").getAsString()).get("Data").toString();
        assertTrue(lines, lines.contains("\"Num\":\"43\",\"Unit\":10,\"Summary\":\"34R\""));
    }

    @Test
    public void everyPatternKeyAddsItsGroup() {
        open("201", 100);
        // Each case lists the typed seed, the pattern key, the summary label, the rows added, and
        // the first and last number of the group. For example, SS with no seed adds 25 rows from
        // 00 to 88, and S3 with seed 3 adds 5 rows from 03 to 83.
        Object[][] cases = {
                {"", R.id.button_2d_sone_sone, "SS", 25, "00", "88"},
                {"", R.id.button_2d_ma_ma, "MM", 25, "11", "99"},
                {"", R.id.button_2d_sone_ma, "SM", 25, "01", "89"},
                {"", R.id.button_2d_ma_sone, "MS", 25, "10", "98"},
                {"3", R.id.button_2d_front_sone, "S3", 5, "03", "83"},
                {"3", R.id.button_2d_back_sone, "3S", 5, "30", "38"},
                {"3", R.id.button_2d_front_ma, "M3", 5, "13", "93"},
                {"3", R.id.button_2d_back_ma, "3M", 5, "31", "39"},
                {"", R.id.button_2d_sone_puu, "SP", 5, "00", "88"},
                {"", R.id.button_2d_ma_puu, "MP", 5, "11", "99"},
                {"4", R.id.button_2d_front_series, "*4", 10, "04", "94"},
                {"4", R.id.button_2d_back_series, "4*", 10, "40", "49"},
                {"", R.id.button_2d_power, "W", 10, "05", "94"},
                {"", R.id.button_2d_net_khet, "K", 10, "07", "96"},
                {"7", R.id.button_2d_break, "7B", 10, "07", "98"},
                {"123", R.id.button_2d_ae_pe_pauk, "123AP", 9, "11", "33"},
                {"123", R.id.button_2d_ae_pe_pauk_minus, "123AP-", 6, "12", "32"},
                {"5", R.id.button_2d_ae_par, "5P", 19, "50", "95"},
                {"", R.id.button_2d_ae_puu, "P", 10, "00", "99"},
                {"12", R.id.button_2d_r, "12R", 2, "12", "21"},
        };
        // Rows pile up across cases, so each group is taken as the slice after the size recorded
        // just before its add.
        for (Object[] c : cases) {
            int before = rows().size();
            add((String) c[0], (int) c[1], "7");
            List<Lottery> group = rows().subList(before, rows().size());
            String label = (String) c[2];
            assertEquals(label, c[3], group.size());
            assertEquals(label, c[4], group.get(0).getNum());
            assertEquals(label, c[5], group.get(group.size() - 1).getNum());
            assertEquals(label, label, group.get(0).getSummary());
            // Only a group's first row is flagged as first. The check needs at least two rows per
            // group, and the smallest group here, 12R, has exactly two.
            assertTrue(label, group.get(0).isFirstLottery() && !group.get(1).isFirstLottery());
            assertEquals(label, 7, group.get(group.size() - 1).getUnit());
            // Each add raises a toast of the summary and the unit, for example SS=7.
            assertEquals(label + "=7", ShadowToast.getTextOfLatestToast());
        }

        // More menu: entries in menu order
        String[] more = {"SP", "MP", "SS", "MM", "SM", "MS", "NK"};
        // Group size for each menu entry, in the same order; NK adds 20 rows.
        int[] sizes = {5, 5, 25, 25, 25, 25, 20};
        for (int i = 0; i < more.length; i++) {
            int before = rows().size();
            click(R.id.button_2d_more);
            ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            // Picking menu item i puts its label into the number field in place of digits. A unit
            // of 3 and OK then add the group.
            list.performItemClick(null, i, i);
            assertEquals(more[i], ((TextView) activity.findViewById(R.id.text_view_2d_bottom_sheet_number)).getText().toString());
            type("3");
            click(R.id.button_2d_ok);
            assertEquals(more[i], sizes[i], rows().size() - before);
            assertEquals(more[i], rows().get(before).getSummary());
        }
        // The second-to-last row belongs to the NK group, which was added last, and is 90.
        assertEquals("90", rows().get(rows().size() - 2).getNum());
    }

    @Test
    public void digitChecksReverseRulesAndEmptyFieldsShowTheirMessages() {
        open("201", 100);
        // OK with both fields empty is refused for the unit first.
        click(R.id.button_2d_ok);
        toastIs(R.string.lbl_empty_unit);
        type("1");                                       // focus moved to the unit field
        // Clicking the number field sends typing back to it, and a lone 5 fails the two-digit
        // check.
        click(R.id.text_view_2d_bottom_sheet_number);
        type("5");
        click(R.id.button_2d_ok);
        toastIs(R.string.msg_to_be_two_digit);
        // Typing 23 after the 5 gives more than two digits, which is refused with its own message.
        type("23");
        click(R.id.button_2d_ok);
        toastIs(R.string.msg_more_than_two);
        click(R.id.button_2d_clean);
        assertEquals(0, rows().size());

        add("11", R.id.button_2d_r, "");                 // twin: only itself, unit 1 kept
        assertEquals(1, rows().size());
        assertEquals("11", rows().get(0).getNum());
        assertEquals("11R", rows().get(0).getSummary());
        click(R.id.button_2d_clean);

        // Pattern keys that need a seed are refused on an empty number, and each raises its own
        // message.
        click(R.id.button_2d_front_sone);
        toastIs(R.string.lbl_empty_series_number);
        click(R.id.button_2d_break);
        toastIs(R.string.lbl_empty_break);
        click(R.id.button_2d_ae_pe_pauk);
        toastIs(R.string.lbl_empty_nummber);
        click(R.id.text_view_2d_bottom_sheet_unit);
        type("1");
        click(R.id.button_2d_ok);                        // refused keys leave series mode: the number is checked
        toastIs(R.string.msg_to_be_two_digit);

        click(R.id.button_2d_sone_sone);
        click(R.id.button_2d_r);                         // no reverse on top of a pattern
        toastIs(R.string.no_allowed_reverse);
        click(R.id.button_2d_ok);
        toastIs(R.string.lbl_number_unit);
        assertEquals(1, rows().size());
    }

    @Test
    public void refusedSeedKeyAndOversizedUnitAddOnlyWhatWasTyped() {
        open("201", 100);
        // W at 2 units adds a ten-row group, which the delete test below also relies on.
        add("", R.id.button_2d_power, "2");
        click(R.id.button_2d_front_sone);                // no seed: refused
        toastIs(R.string.lbl_empty_series_number);
        add("45", 0, "3");                               // the typed number, not the power group again
        assertEquals(11, rows().size());
        assertEquals("45", rows().get(10).getNum());

        add("46", 0, "99999999999");                     // the unit stops short of int overflow
        // Eleven nines end up as nine nines, 999999999, which is below Integer.MAX_VALUE of
        // 2147483647.
        assertEquals(999999999, rows().get(11).getUnit());
    }

    @Test
    public void deleteDialogRemovesOneRowOrTheWholeGroup() {
        open("201", 100);
        add("", R.id.button_2d_power, "2");
        add("45", 0, "3");
        RecyclerView list = activity.findViewById(R.id.recycler_view_two_d_plan);
        // Only a group's first row shows its unit and summary; the rows after it show both blank.
        assertEquals("2 W", cell(list, 0, R.id.text_view_item_lottery_unit) + " " + cell(list, 0, R.id.text_view_item_lottery_remark));
        assertEquals(" ", cell(list, 1, R.id.text_view_item_lottery_unit) + " " + cell(list, 1, R.id.text_view_item_lottery_remark));

        deleteRow(list, 1, R.id.button_confirm_delete_dialog_cancel);
        assertEquals(11, rows().size());
        // Deleting a single row removes only row 1, so the W group shrinks to nine and 27 moves up
        // behind 05.
        deleteRow(list, 1, R.id.button_confirm_delete_dialog_singal);
        assertEquals(10, rows().size());
        assertEquals("05", rows().get(0).getNum());
        assertEquals("27", rows().get(1).getNum());
        assertEquals("45", rows().get(9).getNum());
        // Delete-all on a W row removes the remaining nine rows of its group, leaving 45 with its
        // serial restarted at 1.
        deleteRow(list, 3, R.id.button_confirm_delete_dialog_delete_all);
        assertEquals(1, rows().size());
        assertEquals("45", rows().get(0).getNum());
        assertEquals("1", cell(list, 0, R.id.text_view_item_lottery_serial));
    }

    /**
     * Returns the text of view id inside the plan row at the given position.
     */
    private static String cell(RecyclerView list, int position, int id) {
        return text(row(list, position), id);
    }

    @Test
    public void closedTermShowsItsHotNumbersAndTheRefusedSale() {
        // The test name marks "101" as a closed term, so the sale below is expected to be refused.
        open("101", 100);
        shadowOf(activity).clickMenuItem(R.id.action_hot_number);
        AlertDialog hot = (AlertDialog) ShadowDialog.getLatestDialog();
        // The hot numbers are shown in one message, joined by a comma and a space.
        assertEquals("99, 12, 45, 54", text(hot, android.R.id.message));
        hot.dismiss();

        add("45", 0, "1");
        click(R.id.button_2d_save);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_bet_confirm_ok).performClick();
        // The refused sale shows the generic toast, and the plan keeps its row.
        waitFor(() -> "Something is wrong!!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, rows().size());
    }

    @Test
    public void secondBackInTimeLeaves() {
        open("201", 100);
        activity.onBackPressed();
        toastIs(R.string.msg_back_press);
        // Idling 2.6 seconds lets the back-press window lapse, so the next press only warns again.
        // The third press falls inside the window and finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
