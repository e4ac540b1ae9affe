package com.velnolor.demo2d3d.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.velnolor.demo2d3d.AppTestCase;
import com.velnolor.demo2d3d.R;
import com.velnolor.demo2d3d.lottery.adapter.LotteryRecyclerViewAdapter;
import com.velnolor.demo2d3d.lottery.model.Lottery;
import com.velnolor.demo2d3d.today_plan.TodayPlanActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

/** Base of the 2D and 3D entry screen tests: opens the screen as user 3 and works its keypad. */
public abstract class LotteryEntryTestCase<A extends AppCompatActivity> extends AppTestCase {

    private static final String SALE_SAVED = "Sale saved. Slip No: ";

    private final Class<A> mActivityClass;
    private final String mPlanName;
    private final int[] mDigits;
    private final int mUnitId;
    private final int mOkId;
    private final int mListId;

    protected A activity;

    protected LotteryEntryTestCase(Class<A> activityClass, String planName, int[] digits, int unitId, int okId, int listId) {
        mActivityClass = activityClass;
        mPlanName = planName;
        mDigits = digits;
        mUnitId = unitId;
        mOkId = okId;
        mListId = listId;
    }

    /** Signs in as user 3 and opens the screen as TodayPlanActivity does; waits for the hot numbers. */
    protected void open(String termDetailId, int unitPrice) {
        signInAndWait("09400000003", "333333");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), mActivityClass)
                .putExtra(TodayPlanActivity.PARAM_PLAN_NAME, mPlanName)
                .putExtra(TodayPlanActivity.PARAM_TERM_DETAIL_ID, termDetailId)
                .putExtra(TodayPlanActivity.PARAM_UNIT_PRICE, unitPrice);
        activity = Robolectric.buildActivity(mActivityClass, intent).setup().get();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    protected void click(int id) {
        activity.findViewById(id).performClick();
    }

    protected void type(String digits) {
        for (char c : digits.toCharArray()) {
            click(mDigits[c - '0']);
        }
    }

    /** Types the number, presses the pattern key (0: none), types the unit into the unit field and presses OK. */
    protected void add(String number, int key, String unit) {
        type(number);
        if (key != 0) {
            click(key);
        }
        click(mUnitId);
        type(unit);
        click(mOkId);
    }

    protected LotteryRecyclerViewAdapter adapter() {
        return (LotteryRecyclerViewAdapter) ((RecyclerView) activity.findViewById(mListId)).getAdapter();
    }

    protected List<Lottery> rows() {
        return adapter().getLottery();
    }

    protected void toastIs(int id) {
        assertEquals(activity.getString(id), ShadowToast.getTextOfLatestToast());
    }

    /** The laid-out row view at the adapter position. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the row's delete image and the given button of the confirm dialog, which then closes. */
    protected static void deleteRow(RecyclerView list, int position, int button) {
        row(list, position).findViewById(R.id.image_view_item_lottery_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(button).performClick();
        assertFalse(dialog.isShowing());
    }

    /** The slip that the shown sale success dialog names, as the stand-in lists it among user 3's current slips. */
    protected static JsonObject soldSlip(String lottType) throws IOException {
        String message = text(ShadowDialog.getLatestDialog(), android.R.id.message);
        assertTrue(message, message.startsWith(SALE_SAVED));
        String slipNo = message.substring(SALE_SAVED.length());
        JsonObject slip = null;
        for (Object o : get("api/apiSlipCurrent?UserID=3&LottType=" + lottType).getAsJsonArray("Data")) {
            JsonObject row = (JsonObject) o;
            if (row.get("SlipNo").getAsString().equals(slipNo)) {
                slip = row;
            }
        }
        return slip;
    }
}
