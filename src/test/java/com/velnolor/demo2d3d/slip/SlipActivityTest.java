/*
 * Checks the slip list screen for user 1. It has a 2D and a 3D tab listing slips of open terms,
 * narrowed by term and term-detail spinners, and a tapped row opens the detail screen. postSale
 * posts a one-line sale straight to the server over HTTP before the screen opens, so the list must
 * show a slip the screen did not make. openSlips builds the activity and waits until both tabs
 * show their main layout. rows reads Slip items from the adapter, tap sends a touch down and up to
 * a row, and allNamed checks term detail names.
 */
package com.velnolor.demo2d3d.slip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velnolor.demo2d3d.AppTestCase;
import com.velnolor.demo2d3d.R;
import com.velnolor.demo2d3d.lottery.model.Lottery;
import com.velnolor.demo2d3d.lottery.model.LotteryBetRequest;
import com.velnolor.demo2d3d.slip.adapter.SlipRecyclerViewAdapter;
import com.velnolor.demo2d3d.slip.model.Slip;
import com.velnolor.demo2d3d.slip.model.Term;
import com.velnolor.demo2d3d.slip.model.TermDetail;
import com.velnolor.demo2d3d.slip_detail.SlipDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

public class SlipActivityTest extends AppTestCase {

    @Before
    public void signInUser1() {
        signInAndWait("09400000001", "111111");
    }

    /** Posts a sale as user 1 over HTTP and returns the slip number the stand-in names. */
    private static String postSale(String termDetailId, String num, int unit) throws IOException {
        Lottery line = new Lottery();
        line.setNum(num);
        line.setUnit(unit);
        // The line's summary is the number itself, as for a plain entry with no pattern.
        line.setSummary(num);
        LotteryBetRequest request = new LotteryBetRequest();
        request.setUserID("1");
        request.setTermDetailID(termDetailId);
        request.setCustomerName("Slip test");
        request.setLotteryList(Collections.singletonList(line));
        HttpURLConnection c = (HttpURLConnection) new URL(SERVER.baseUrl() + "api/apisale").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(new Gson().toJson(request).getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        // The \A delimiter reads the whole body as one token, and the slip number is the text
        // after its last space.
        String text = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        return text.substring(text.lastIndexOf(' ') + 1);
    }

    private static List<Slip> rows(RecyclerView list) {
        List<Slip> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Items come from the adapter, so every slip is read whether or not its row is laid
            // out.
            out.add(((SlipRecyclerViewAdapter) list.getAdapter()).getItemsAtPosition(i));
        }
        return out;
    }

    private static SlipActivity openSlips() {
        SlipActivity activity = Robolectric.buildActivity(SlipActivity.class).setup().get();
        waitFor(() -> shown(activity, 0) && shown(activity, 1));
        return activity;
    }

    private static boolean shown(SlipActivity activity, int tab) {
        return tab(activity, tab).findViewById(R.id.linear_layout_slip_main).getVisibility() == View.VISIBLE;
    }

    private static void tap(RecyclerView list, View row) {
        long t = SystemClock.uptimeMillis();
        // The touch lands 5 pixels inside the row's top-left corner. The up event follows 50 ms
        // after the down, which together read as a tap.
        float x = row.getLeft() + 5, y = row.getTop() + 5;
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        list.dispatchTouchEvent(down);
        list.dispatchTouchEvent(up);
    }

    @Test
    public void slipsOfOpenTermsLoadFilterAndOpenDetail() throws IOException {
        String slipNo = postSale("201", "37", 3);
        SlipActivity activity = openSlips();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals("2D", tabs.getTabAt(0).getText().toString());
        assertEquals("3D", tabs.getTabAt(1).getText().toString());
        List<String> slipNos = new ArrayList<>();
        for (Slip s : rows(tab(activity, 0).findViewById(R.id.recycler_view_slip))) {
            // The default list shows only 2D slips of open terms, so the drawn 2D Morning 1 is
            // absent.
            assertTrue(s.getTermDetailName().startsWith("2D") && !s.getTermDetailName().equals("2D Morning 1"));
            slipNos.add(s.getSlipNo());
        }
        assertTrue(slipNos.contains(slipNo));
        for (Slip s : rows(tab(activity, 1).findViewById(R.id.recycler_view_slip))) {
            assertEquals("3D Draw 2", s.getTermDetailName());
        }

        View twoD = tab(activity, 0);
        Spinner terms = twoD.findViewById(R.id.spinner_slip_filter_file);
        Spinner details = twoD.findViewById(R.id.spinner_slip_filter_term);
        pick(terms, 1); // Term 1 (January), its details left on ALL
        waitFor(() -> details.getCount() == 3);
        RecyclerView list = twoD.findViewById(R.id.recycler_view_slip);
        // With details on ALL, term 1's 2D slips are the two seeded under 2D Morning 1.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && allNamed(rows(list), "2D Morning 1"));
        pick(details, 1); // 2D Morning 1, drawn
        waitFor(() -> list.getAdapter().getItemCount() == 2 && allNamed(rows(list), "2D Morning 1"));
        Slip newest = rows(list).get(0);
        // The newest slip comes first: slip 2, 4 units, and an amount of 360, which is 4 x 100
        // less 10%.
        assertEquals("2", newest.getSlipNo());
        assertEquals(4.0, newest.getUnit(), 0);
        assertEquals(360.0, newest.getAmount(), 0);
        // The row views must be laid out before a child's text can be read.
        waitFor(() -> list.getChildCount() == 2);
        TextView unit = list.getChildAt(0).findViewById(R.id.text_view_slip_unit);
        assertEquals("4", unit.getText().toString());

        tap(list, list.getChildAt(0));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SlipDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra(SlipDetailActivity.PARAM_SLIP_ID));
        assertEquals("2", next.getStringExtra(SlipDetailActivity.PARAM_SLIP_NO));
    }

    @Test
    public void termAllRestoresEveryDetailAndDetailAllListsEverySlipOfTheType() throws IOException {
        postSale("201", "77", 1);
        postSale("202", "88", 2);
        SlipActivity activity = openSlips();
        View twoD = tab(activity, 0);
        Spinner terms = twoD.findViewById(R.id.spinner_slip_filter_file);
        Spinner details = twoD.findViewById(R.id.spinner_slip_filter_term);
        RecyclerView list = twoD.findViewById(R.id.recycler_view_slip);
        // The term spinner holds ALL plus two terms. The detail spinner holds ALL plus the 2
        // details of term 1 and the 3 of term 2.
        assertEquals(3, terms.getCount());
        assertEquals(6, details.getCount());
        pick(terms, 2); // Term 2 (February)
        waitFor(() -> details.getCount() == 4);
        assertEquals("ALL", ((TermDetail) details.getItemAtPosition(0)).getTermDetailID());
        // Term 2's detail spinner still leads with ALL, followed by its own details starting at
        // 201.
        assertEquals("201", ((TermDetail) details.getItemAtPosition(1)).getTermDetailID());
        pick(details, 2); // 2D Evening 2
        waitFor(() -> list.getAdapter().getItemCount() > 0 && allNamed(rows(list), "2D Evening 2"));

        pick(terms, 0);
        // Setting terms back to ALL restores all six detail entries.
        waitFor(() -> details.getCount() == 6);
        assertEquals("ALL", ((Term) terms.getSelectedItem()).getTermID());
        pick(details, 0);
        waitFor(() -> !allNamed(rows(list), "2D Evening 2"));
        List<String> slipNos = new ArrayList<>();
        for (Slip s : rows(list)) {
            assertTrue(s.getTermDetailName().startsWith("2D"));
            slipNos.add(s.getSlipNo());
        }
        assertTrue(slipNos.containsAll(java.util.Arrays.asList("1", "2")));
        // Slip 3 is the seeded 3D slip, so it stays out of the 2D list.
        assertTrue(!slipNos.contains("3"));

        // the 3D tab filters with its own type: 3D Draw 1 holds seeded slip 3
        View threeD = tab(activity, 1);
        RecyclerView list3D = threeD.findViewById(R.id.recycler_view_slip);
        // The 3D tab has its own spinners, and index 2 there is 3D Draw 1.
        pick(threeD.findViewById(R.id.spinner_slip_filter_term), 2);
        waitFor(() -> list3D.getAdapter().getItemCount() == 1 && allNamed(rows(list3D), "3D Draw 1"));
        assertEquals("3", rows(list3D).get(0).getSlipNo());
    }

    @Test
    public void aRecreatedPageListsEachTermAndDetailOnce() {
        View page = recreatePage(openSlips(), 0);
        // A recreated page shows the same 3 and 6 entries as a first load, so no term or detail is
        // added twice.
        assertEquals(3, ((Spinner) page.findViewById(R.id.spinner_slip_filter_file)).getCount());
        assertEquals(6, ((Spinner) page.findViewById(R.id.spinner_slip_filter_term)).getCount());
    }

    @Test
    public void leavingWhileSlipsLoadDropsTheirAnswer() {
        assertEquals(Collections.emptyList(), leaveWhileLoading(SlipActivity.class, null));
    }

    /**
     * Returns true for an empty list, so the waits that use it also check the item count.
     */
    private static boolean allNamed(List<Slip> slips, String name) {
        for (Slip s : slips) {
            if (!s.getTermDetailName().equals(name)) return false;
        }
        return true;
    }
}
