/*
 * Signs in the first seeded user and checks both tabs of the win number screen. The first load
 * covers all term details, and each spinner choice reloads the winning lines and the total below
 * them. A recreated page does not list spinner entries twice, and leaving while the win numbers
 * load must end with an empty list from the shared helper.
 */
package com.velnolor.demo2d3d.winnum;

import static org.junit.Assert.assertEquals;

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

public class WinNumActivityTest extends AppTestCase {

    private static final String D = "\u1012\u1032\u1037";
    private static final String T = "\u1010\u103c\u1010\u1039";

    @Before
    public void signInUser1() {
        signInAndWait("09400000001", "111111");
    }

    /** The shown rows as "customer|type|unit". */
    private static List<String> rows(RecyclerView list) {
        return rows(list, "|", R.id.text_view_winnum_customer, R.id.text_view_winnum_num, R.id.text_view_winnum_unit);
    }

    private static void select(View tab, int position, List<String> expected) {
        Spinner details = tab.findViewById(R.id.spinner_winnum_filter_file);
        RecyclerView list = tab.findViewById(R.id.recycler_view_winnum);
        // The six entries must be loaded before picking, or the position could point past the
        // list.
        waitFor(() -> details.getCount() == 6);
        pick(details, position);
        waitFor(() -> rows(list).equals(expected));
    }

    @Test
    public void firstLoadIsAllAndEachSelectionListsTheWinningLinesWithTheDAndTTotals() {
        WinNumActivity activity = Robolectric.buildActivity(WinNumActivity.class).setup().get();
        View twoD = tab(activity, 0);
        View threeD = tab(activity, 1);
        // "ALL" is selected first; only the drawn term details can have won
        List<String> twoDWins = Arrays.asList("Ko Tun|" + D + "|10", "Ma Hla|" + D + "|4");
        waitFor(() -> rows(twoD.findViewById(R.id.recycler_view_winnum)).equals(twoDWins));
        // The first figure adds the units of the D rows, 10 + 4 = 14. The bracket adds the units
        // of the T rows, of which there are none here.
        assertEquals("14(0)", text(twoD, R.id.text_view_winnum_total));
        // 123 won; 321 is a permutation of it
        waitFor(() -> rows(threeD.findViewById(R.id.recycler_view_winnum))
                .equals(Arrays.asList("Ko Tun|" + D + "|2", "Ko Tun|" + T + "|3")));
        // One D row of 2 units and one T row of 3 units give 2(3).
        assertEquals("2(3)", text(threeD, R.id.text_view_winnum_total));

        select(twoD, 3, new ArrayList<>()); // 2D Morning 2, not drawn yet
        assertEquals("0(0)", text(twoD, R.id.text_view_winnum_total));
        select(twoD, 1, twoDWins); // 2D Morning 1
        assertEquals("14(0)", text(twoD, R.id.text_view_winnum_total));
    }

    @Test
    public void aRecreatedPageListsEachTermDetailOnce() {
        WinNumActivity activity = Robolectric.buildActivity(WinNumActivity.class).setup().get();
        waitFor(() -> ((Spinner) tab(activity, 0).findViewById(R.id.spinner_winnum_filter_file)).getCount() == 6);
        Spinner details = recreatePage(activity, 0).findViewById(R.id.spinner_winnum_filter_file);
        // Still six after recreation, so the entries were not added a second time.
        assertEquals(6, details.getCount());
    }

    @Test
    public void leavingWhileWinNumbersLoadDropsTheirAnswer() {
        assertEquals(Collections.emptyList(), leaveWhileLoading(WinNumActivity.class, null));
    }
}
