/*
 * Drives the slip detail screen under Robolectric, signed in as the first seeded user. It opens
 * the screen for one sale, waits for its three lines to be listed, then shares twice through the
 * menu dialog, once per button. Each time it unwraps the chooser and checks the plain-text body.
 * The shared text is split on the platform line separator, so every expected value is tied to a
 * fixed line index.
 */
package com.velnolor.demo2d3d.slip_detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velnolor.demo2d3d.AppTestCase;
import com.velnolor.demo2d3d.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class SlipDetailActivityTest extends AppTestCase {

    @Before
    public void signInUser1() {
        signInAndWait("09400000001", "111111");
    }

    private static SlipDetailActivity open(String saleId, String slipNo) {
        Intent intent = new Intent()
                .putExtra(SlipDetailActivity.PARAM_SLIP_ID, saleId)
                .putExtra(SlipDetailActivity.PARAM_SLIP_NO, slipNo)
                .putExtra(SlipDetailActivity.PARAM_TERM_DETAIL_NAME, "2024-01-15 10:30:00\n2D Morning 1");
        return Robolectric.buildActivity(SlipDetailActivity.class, intent).setup().get();
    }

    /** Picks share in the menu, answers the question with the given button, returns the shared text. */
    private static String share(SlipDetailActivity activity, int button) {
        shadowOf(activity).clickMenuItem(R.id.action_share);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        // Runs the work the button click queued on the main thread, so the chooser has been
        // started before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void linesAreListedAndShareSendsTheBuiltText() {
        SlipDetailActivity activity = open("1", "1");
        RecyclerView list = activity.findViewById(R.id.recycler_view_slip_detail);
        // The lines load asynchronously, so reading child views before all three are bound would
        // fail.
        waitFor(() -> list.getChildCount() == 3);
        View first = list.getChildAt(0);
        assertEquals("45", text(first, R.id.text_view_slip_detail_number));
        assertEquals("10", text(first, R.id.text_view_slip_detail_unit));
        assertEquals("10", text(first, R.id.text_view_slip_detail_discount));
        assertEquals("R", text(list.getChildAt(1), R.id.text_view_slip_detail_remark));
        assertEquals("12", text(list.getChildAt(2), R.id.text_view_slip_detail_number));

        String full = share(activity, DialogInterface.BUTTON_NEGATIVE);
        String[] lines = full.split(System.getProperty("line.separator"));
        assertEquals("2024-01-15 10:30:00", lines[0]);
        assertEquals("2D Morning 1", lines[1]);
        assertTrue(lines[2].endsWith("= 1"));
        assertEquals("45 = 1,000", lines[5]);
        assertEquals("54 = 500", lines[6]);
        assertEquals("12 = 2,000", lines[7]);
        // The three lines above, 1,000 + 500 + 2,000, add up to this 3,500 total.
        assertTrue(lines[9].endsWith(" = 3,500"));

        // 3,500 less the slip's 10 percent discount
        String discounted = share(activity, DialogInterface.BUTTON_POSITIVE);
        assertTrue(discounted.endsWith(" = 3,150"));
    }
}
