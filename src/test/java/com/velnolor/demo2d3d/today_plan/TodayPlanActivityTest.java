/*
 * Signs in the third seeded user and opens today's plan list. It checks three rows for their name
 * and type badge. It then taps two rows and checks that each started activity targets the 2D or 3D
 * entry screen and carries the plan name, term detail id and unit price as extras. Taps go through
 * the list's own touch dispatch, so a row is reached the way a touch would reach it, not through
 * performClick.
 */
package com.velnolor.demo2d3d.today_plan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnolor.demo2d3d.AppTestCase;
import com.velnolor.demo2d3d.R;
import com.velnolor.demo2d3d.lottery.three.ThreeDActivity;
import com.velnolor.demo2d3d.lottery.two.TwoDActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 5: today's open plans, their badges, and a tap opening the 2D or 3D entry screen. */
public class TodayPlanActivityTest extends AppTestCase {

    /** Taps the row at the adapter position as a finger would: down, then up, on the list. */
    private static Intent tap(TodayPlanActivity plans, RecyclerView list, int position) {
        // findViewByPosition returns only laid-out rows, which is why the test waits for the child
        // count as well as the adapter count. The centre is in list coordinates because a child's
        // left and top are relative to its parent.
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Gives null when the tap started nothing, which then fails inside assertOpens.
        return shadowOf(plans).getNextStartedActivity();
    }

    private static void assertRow(RecyclerView list, int position, String name, int badge) {
        View row = list.getLayoutManager().findViewByPosition(position);
        assertEquals(name, ((TextView) row.findViewById(R.id.text_view_lottery_plan_name)).getText().toString());
        ImageView type = row.findViewById(R.id.image_view_lottery_plan_type);
        // Compares the resource the drawable was created from, so a 2D badge on the 3D row fails.
        assertEquals(badge, shadowOf(type.getDrawable()).getCreatedFromResId());
    }

    private static void assertOpens(Intent intent, Class<?> screen, String name, String termDetailId, int unitPrice) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(name, intent.getStringExtra(TodayPlanActivity.PARAM_PLAN_NAME));
        assertEquals(termDetailId, intent.getStringExtra(TodayPlanActivity.PARAM_TERM_DETAIL_ID));
        // With -1 as the default, a missing unit price fails against the expected 200 or 500.
        assertEquals(unitPrice, intent.getIntExtra(TodayPlanActivity.PARAM_UNIT_PRICE, -1));
    }

    @Test
    public void openPlansAreListedAndATapOpensTheirEntryScreen() {
        signInAndWait("09400000003", "333333");
        TodayPlanActivity plans = Robolectric.buildActivity(TodayPlanActivity.class).setup().get();
        RecyclerView list = plans.findViewById(R.id.recycler_view_today_plan);
        // Both counts are needed: the adapter may know three items before the rows are laid out.
        waitFor(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3);
        assertRow(list, 0, "2D Morning 2", R.drawable.ic_two_d);
        assertRow(list, 1, "2D Evening 2", R.drawable.ic_two_d);
        assertRow(list, 2, "3D Draw 2", R.drawable.ic_three_d);

        assertOpens(tap(plans, list, 1), TwoDActivity.class, "2D Evening 2", "202", 200);
        assertOpens(tap(plans, list, 2), ThreeDActivity.class, "3D Draw 2", "203", 500);
    }
}
