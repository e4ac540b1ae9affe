/*
 * Feeds PreviousLotteryPresenterImpl parsed server answers through requestSuccess, requestFailed
 * and requestNetworkFailed, and records what reaches the view. The presenter groups the rows built
 * by row(). describe flattens the result into slip:numxunit entries and T-prefixed totals, so the
 * whole grouping compares as one string. Term answers on a load send the grouping to the full-load
 * callback, and their absence sends it to the filter callback.
 */
package com.velnolor.demo2d3d.previous_lottery.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.velnolor.demo2d3d.previous_lottery.model.PreviousLottery;
import com.velnolor.demo2d3d.previous_lottery.model.PreviousLotteryResponse;
import com.velnolor.demo2d3d.slip.model.Term;
import com.velnolor.demo2d3d.slip.model.TermDetail;
import com.velnolor.demo2d3d.slip.model.TermDetailResponse;
import com.velnolor.demo2d3d.slip.model.TermResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The presenter's grouping, driven through its listener side with a recording view. */
@RunWith(RobolectricTestRunner.class)
public class PreviousLotteryPresenterImplTest {

    /**
     * Keeps the last list given to each success callback and logs every other call in order, so
     * the sequence can be checked as one string.
     */
    private static class RecordingView implements PreviousLotteryView {
        List<PreviousLottery> full, filtered;
        List<Term> terms;
        List<String> calls = new ArrayList<>();

        @Override public void requestPreviousLotterySuccess(List<PreviousLottery> l, List<Term> t, List<TermDetail> d) {
            full = l;
            terms = t;
        }
        @Override public void requestFilterPreviousLotterySuccess(List<PreviousLottery> l) { filtered = l; }
        @Override public void dismissLoading() { calls.add("dismiss"); }
        @Override public void showLoading() { calls.add("show"); }
        @Override public void showError(String message) { calls.add("error " + message); }
        @Override public void showNetworkFailed() { calls.add("network"); }
    }

    private static final Gson GSON = new Gson();

    /**
     * The slip number also forms the SaleDate, and every row costs 100 per unit.
     */
    private static String row(int slip, String num, int unit) {
        return "{\"SlipNo\":" + slip + ",\"SaleDate\":\"d" + slip + "\",\"TermName\":\"t\",\"Num\":\"" + num
                + "\",\"Unit\":" + unit + ",\"UnitPrice\":100}";
    }

    private static String describe(List<PreviousLottery> rows) {
        StringBuilder out = new StringBuilder();
        for (PreviousLottery p : rows) {
            // Total rows print as T plus their total, and other rows print as slip:numxunit.
            out.append(p.isTotalUnit() ? "T" + p.getTotalUnit() : p.getSlipNo() + ":" + p.getNum() + "x" + p.getUnit())
                    .append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void rowsAreGroupedBySlipHighestFirstEachFollowedByItsTotal() {
        RecordingView view = new RecordingView();
        PreviousLotteryPresenterImpl presenter = new PreviousLotteryPresenterImpl(view);
        // The slips arrive as 3, 7, 10, 3, so the two lines of slip 3 are apart. The grouping must
        // bring them together under one total of 5 + 6 = 11.
        PreviousLotteryResponse response = GSON.fromJson("{\"Status\":\"OK\",\"Data\":[" + row(3, "11", 5) + ","
                + row(7, "22", 1) + "," + row(10, "33", 2) + "," + row(3, "44", 6) + "]}", PreviousLotteryResponse.class);

        // the first load carries both term answers
        presenter.requestSuccess(response, GSON.fromJson("{\"Status\":\"OK\",\"Data\":[{\"TermID\":\"1\"}]}", TermResponse.class),
                GSON.fromJson("{\"Status\":\"OK\",\"Data\":[]}", TermDetailResponse.class));
        // slip 10 sorts above 7 and 3 as a number, not as text
        assertEquals("10:33x2 T2 7:22x1 T1 3:11x5 3:44x6 T11", describe(view.full));
        assertEquals(1, view.terms.size());
        // A first load leaves the filter callback untouched.
        assertNull(view.filtered);

        // a filter answer has no term answers and goes to the filter callback, grouped the same way
        presenter.requestSuccess(response, null, null);
        assertEquals(describe(view.full), describe(view.filtered));

        presenter.requestSuccess(GSON.fromJson("{\"Status\":\"OK\",\"Data\":[]}", PreviousLotteryResponse.class), null, null);
        // An answer with no data gives an empty filtered list and is not treated as a network
        // failure.
        assertTrue(view.filtered.isEmpty());
        assertFalse(view.calls.contains("network"));

        presenter.requestFailed("Invalid user");
        presenter.requestNetworkFailed();
        // Each failure dismisses loading before it reports, so the log reads dismiss then error,
        // and dismiss then network.
        assertEquals("[dismiss, error Invalid user, dismiss, network]", view.calls.toString());
    }
}
