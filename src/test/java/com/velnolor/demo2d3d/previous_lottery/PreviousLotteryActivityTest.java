/*
 * Checks the previous-lottery screen for user 1. Its 2D and 3D tabs each list slip lines grouped
 * by slip with a total row after each slip, a footer with the grand total, and spinners that
 * narrow by term and term detail. The rows helper joins the slip, number and unit texts with
 * spaces, so a total row, whose slip cell is empty, starts with a space. The test walks the 2D
 * rows, checks that slip numbers never rise and that each total equals the units since the
 * previous total, and compares the sum of totals with the footer.
 */
package com.velnolor.demo2d3d.previous_lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import com.velnolor.demo2d3d.AppTestCase;
import com.velnolor.demo2d3d.R;
import com.velnolor.demo2d3d.util.LDFormatter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PreviousLotteryActivityTest extends AppTestCase {

    @Before
    public void signInUser1() {
        signInAndWait("09400000001", "111111");
    }

    /** The shown rows as "slip number unit"; a total row shows an empty slip and the total label. */
    private static List<String> rows(RecyclerView list) {
        return rows(list, " ", R.id.text_view_previous_lottery_slip, R.id.text_view_previous_lottery_number,
                R.id.text_view_previous_lottery_unit);
    }

    @Test
    public void rowsGroupedBySlipWithTotalsAndFilter() {
        PreviousLotteryActivity activity = Robolectric.buildActivity(PreviousLotteryActivity.class).setup().get();
        View twoD = tab(activity, 0);
        View threeD = tab(activity, 1);
        RecyclerView list2D = twoD.findViewById(R.id.recycler_view_previous_lottery);
        RecyclerView list3D = threeD.findViewById(R.id.recycler_view_previous_lottery);
        waitFor(() -> list2D.getAdapter().getItemCount() > 0 && list3D.getAdapter().getItemCount() > 0);

        // Whatever else user 1 sold, the two seeded 2D slips come last, highest slip first.
        List<String> rows = rows(list2D);
        // Slip 2 is one line of 4 units, and slip 1 holds 10 + 5 + 20 = 35.
        assertEquals(Arrays.asList("2 45 4", " Total 4", "1 45 10", "1 54 5", "1 12 20", " Total 35"),
                rows.subList(rows.size() - 6, rows.size()));
        // Starting at Integer.MAX_VALUE lets the first slip pass the not-rising check.
        int lastSlip = Integer.MAX_VALUE;
        long units = 0, grand = 0;
        for (String row : rows) {
            String[] cells = row.split(" ");
            // " Total 35" splits into "", "Total" and "35", so cell 2 is the total in both kinds
            // of row.
            if (row.startsWith(" ")) {
                assertEquals(units, Long.parseLong(cells[2]));
                grand += units;
                units = 0;
            } else {
                int slip = Integer.parseInt(cells[0]);
                assertTrue(slip <= lastSlip);
                lastSlip = slip;
                units += Long.parseLong(cells[2]);
            }
        }
        assertEquals(LDFormatter.format(grand),
                text(twoD, R.id.text_view_previous_lottery_total_unit));
        rows = rows(list3D);
        // The seeded 3D slip 3 holds 2 + 3 + 1 = 6 units.
        assertEquals(Arrays.asList("3 123 2", "3 321 3", "3 456 1", " Total 6"),
                rows.subList(rows.size() - 4, rows.size()));

        Spinner terms = twoD.findViewById(R.id.spinner_previous_lottery_file);
        Spinner details = twoD.findViewById(R.id.spinner_previous_lottery_term);
        pick(terms, 2); // Term 2 (February), its details left on ALL: none of the seeded slips
        waitFor(() -> !rows(list2D).contains("1 45 10"));
        pick(terms, 1); // Term 1 (January)
        waitFor(() -> details.getCount() == 3);
        // Index 2 of term 1's details is 3D Draw 1, so the 2D list and its footer both fall to
        // zero.
        pick(details, 2); // 3D Draw 1: no 2D lines
        waitFor(() -> list2D.getAdapter().getItemCount() == 0);
        assertEquals("0", text(twoD, R.id.text_view_previous_lottery_total_unit));
        pick(details, 1); // 2D Morning 1
        waitFor(() -> list2D.getAdapter().getItemCount() == 6);
        // 39 = 4 + 35, the two seeded slips, shown as four lines plus two total rows.
        assertEquals("39", text(twoD, R.id.text_view_previous_lottery_total_unit));
    }

    @Test
    public void leavingWhilePreviousLotteryLoadsDropsItsAnswer() {
        // Leaving the screen before its load answers is expected to yield an empty list from
        // leaveWhileLoading.
        assertEquals(Collections.emptyList(), leaveWhileLoading(PreviousLotteryActivity.class, null));
    }
}
