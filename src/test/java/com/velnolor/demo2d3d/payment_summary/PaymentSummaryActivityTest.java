/*
 * Checks the payment summary screen for user 1: each row's type, units, amount, prize, net and
 * term detail name, the footer totals, and the term and term-detail spinners that narrow the list.
 * The rows helper binds every adapter item into a fresh view holder, joins the six column texts
 * with spaces, and keys the result by the term detail name. The test sums the amount, prize and
 * net cells of all rows and compares them with the formatted footer. It then picks spinner entries
 * and waits for the list and totals to change.
 */
package com.velnolor.demo2d3d.payment_summary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;

import com.velnolor.demo2d3d.AppTestCase;
import com.velnolor.demo2d3d.R;
import com.velnolor.demo2d3d.util.LDFormatter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

public class PaymentSummaryActivityTest extends AppTestCase {

    /**
     * The column order fixes the row string: after a space split, cells 2, 3 and 4 are amount,
     * prize and net.
     */
    private static final int[] COLUMNS = {R.id.text_view_payment_summary_2d, R.id.text_view_payment_summary_3d,
            R.id.text_view_payment_summary_amount, R.id.text_view_payment_summary_prize,
            R.id.text_view_payment_summary_profit_lose, R.id.text_view_payment_summary_dt};

    @Before
    public void signInUser1() {
        // Every test here runs as user 1, and the figures below assume that user's seeded sales.
        signInAndWait("09400000001", "111111");
    }

    /** The shown rows as "type unit amount prize net name", keyed by the term detail name. */
    private static Map<String, String> rows(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        Map<String, String> out = new HashMap<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each item gets its own holder created and bound by hand, so items that are not laid
            // out are read too.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            StringBuilder row = new StringBuilder();
            for (int id : COLUMNS) {
                row.append(row.length() == 0 ? "" : " ").append(text(holder.itemView, id));
            }
            // Rows are keyed by name, so two items with the same term detail name would keep only
            // the later one.
            out.put(text(holder.itemView, R.id.text_view_payment_summary_dt), row.toString());
        }
        return out;
    }

    private static String[] totals(PaymentSummaryActivity activity) {
        return new String[] {text(activity.getWindow().getDecorView(), R.id.text_view_main_total_amount),
                text(activity.getWindow().getDecorView(), R.id.text_view_main_total_prize),
                text(activity.getWindow().getDecorView(), R.id.text_view_main_total_profit_lose)};
    }

    @Test
    public void rowsTotalsAndFilter() {
        PaymentSummaryActivity activity = Robolectric.buildActivity(PaymentSummaryActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view_payment_summary);
        // The test waits for at least the two seeded rows checked below.
        waitFor(() -> list.getAdapter().getItemCount() >= 2);
        Map<String, String> rows = rows(list);
        // 2D: 39 units at 100 less 10%; 14 units won on 45 at 100 x 80
        assertEquals("2D 39 3510 112000 -108490 2D Morning 1", rows.get("2D Morning 1"));
        // 3D: 6 units at 500 less 5%; 2 units on 123 and 3 on its permutation 321 at 500 x 500
        assertEquals("3D 6 2850 1250000 -1247150 3D Draw 1", rows.get("3D Draw 1"));
        // Every row is summed, not just the two above, so the footer must agree with whatever rows
        // user 1 has.
        long amount = 0, prize = 0, net = 0;
        for (String row : rows.values()) {
            String[] cells = row.split(" ");
            amount += Long.parseLong(cells[2]);
            prize += Long.parseLong(cells[3]);
            net += Long.parseLong(cells[4]);
        }
        String[] totals = totals(activity);
        assertEquals(LDFormatter.format(amount), totals[0]);
        assertEquals(LDFormatter.format(prize), totals[1]);
        assertEquals(LDFormatter.format(net), totals[2]);

        Spinner terms = activity.findViewById(R.id.spinner_payment_summary_term);
        Spinner details = activity.findViewById(R.id.spinner_payment_summary_term_detail);
        pick(terms, 1); // Term 1 (January)
        waitFor(() -> details.getCount() == 3);
        pick(details, 1); // 2D Morning 1
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(rows(list).containsKey("2D Morning 1"));
        // These figures are the 2D Morning 1 row alone: 3,900 less 10% is 3,510, 14 x 100 x 80 is
        // 112,000, and the net is 3,510 - 112,000.
        assertEquals("3,510", totals(activity)[0]);
        assertEquals("112,000", totals(activity)[1]);
        assertEquals("-108,490", totals(activity)[2]);

        pick(details, 0); // ALL details of term 1
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Both term 1 rows together: 3,510 + 2,850 = 6,360 and 112,000 + 1,250,000 = 1,362,000,
        // giving a net of -1,355,640.
        assertEquals("6,360", totals(activity)[0]);
        assertEquals("1,362,000", totals(activity)[1]);
        assertEquals("-1,355,640", totals(activity)[2]);
        pick(terms, 0); // ALL terms bring back every detail
        waitFor(() -> details.getCount() == 6);
        pick(terms, 2); // Term 2 (February), its details left on ALL
        // Neither seeded row belongs to term 2, so both leave the list.
        waitFor(() -> !rows(list).containsKey("2D Morning 1") && !rows(list).containsKey("3D Draw 1"));
    }
}
