/*
 * Exercises the ledger screen as user 1, signed in before each test. The screen has a 2D tab and a
 * 3D tab, each with a term-detail spinner and a list. select waits for the spinner to hold its six
 * entries, picks one and polls until the list rows equal the expected "number unit" strings. The
 * tests cover the first "ALL" load with its formatted total, filtering by term detail, a recreated
 * page that does not repeat spinner entries, and an answer dropped when the screen is left
 * mid-load.
 */
package com.velnolor.demo2d3d.ledger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import com.velnolor.demo2d3d.AppTestCase;
import com.velnolor.demo2d3d.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class LedgerActivityTest extends AppTestCase {

    @Before
    public void signInUser1() {
        signInAndWait("09400000001", "111111");
    }

    /** The shown rows as "number unit". */
    private static List<String> rows(RecyclerView list) {
        // Each row becomes its number and unit joined by one space, e.g. "12 20"; the tests split
        // on that space again.
        return rows(list, " ", R.id.text_view_ledger_lottery, R.id.text_view_ledger_unit);
    }

    /** Picks the term detail at the position and waits for the ledger of it. */
    private static void select(View tab, int position, List<String> expected) {
        Spinner details = tab.findViewById(R.id.spinner_ledger_filter_file);
        RecyclerView list = tab.findViewById(R.id.recycler_view_ledger);
        // A pick made before all six entries have loaded could land on a different detail.
        waitFor(() -> details.getCount() == 6);
        pick(details, position);
        // Polling for equality also waits out the rows of the previous selection.
        waitFor(() -> rows(list).equals(expected));
    }

    @Test
    public void firstLoadIsAllAndEachSelectionLoadsTheLedgerWithItsTotal() {
        LedgerActivity activity = Robolectric.buildActivity(LedgerActivity.class).setup().get();
        View twoD = tab(activity, 0);
        View threeD = tab(activity, 1);
        // "ALL" is selected first and loads every 2D number user 1 sold, whatever else was posted
        RecyclerView list = twoD.findViewById(R.id.recycler_view_ledger);
        // The total text starts empty, so a non-empty total marks the end of the first load.
        waitFor(() -> !text(twoD, R.id.text_view_ledger_total).isEmpty());
        List<String> numbers = new ArrayList<>();
        int total = 0;
        // Sums the units of every shown row; the expected total is then formatted with grouping,
        // so 1234 would read "1,234".
        for (String row : rows(list)) {
            numbers.add(row.split(" ")[0]);
            total += Integer.parseInt(row.split(" ")[1]);
        }
        // containsAll, not equals, because sales posted by other tests may add further numbers.
        assertTrue(numbers.containsAll(Arrays.asList("12", "45", "54")));
        assertEquals(String.format("%,d", total), text(twoD, R.id.text_view_ledger_total));

        // a 3D detail on the 2D tab has no 2D numbers
        select(twoD, 2, new ArrayList<>());
        // An empty list gives a total of "0".
        assertEquals("0", text(twoD, R.id.text_view_ledger_total));
        // 2D Morning 1: units per number, ordered by number
        select(twoD, 1, Arrays.asList("12 20", "45 14", "54 5"));
        // 20 + 14 + 5 = 39.
        assertEquals("39", text(twoD, R.id.text_view_ledger_total));
        select(threeD, 1, new ArrayList<>());
        select(threeD, 2, Arrays.asList("123 2", "321 3", "456 1"));
        // 2 + 3 + 1 = 6 on the 3D tab.
        assertEquals("6", text(threeD, R.id.text_view_ledger_total));
    }

    @Test
    public void aRecreatedPageListsEachTermDetailOnce() {
        LedgerActivity activity = Robolectric.buildActivity(LedgerActivity.class).setup().get();
        waitFor(() -> ((Spinner) tab(activity, 0).findViewById(R.id.spinner_ledger_filter_file)).getCount() == 6);
        // The page is recreated only after the spinner loaded, so a second fill would show 12
        // entries instead of 6.
        Spinner details = recreatePage(activity, 0).findViewById(R.id.spinner_ledger_filter_file);
        assertEquals(6, details.getCount());
    }

    @Test
    public void leavingWhileTheLedgerLoadsDropsItsAnswer() {
        // An empty list means no rows from the late answer reached the screen.
        assertEquals(Collections.emptyList(), leaveWhileLoading(LedgerActivity.class, null));
    }
}
