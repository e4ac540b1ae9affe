/*
 * Shows today's lottery plans for the stored user and opens an entry screen when one is tapped.
 * onCreate sets up the toolbar, builds the presenter, reads the saved user info and wires the list
 * with its adapter and click listener. Only after that does it ask the presenter to load plans for
 * the user's ID. The presenter calls back into the TodayPlanView methods here to show or hide a
 * progress dialog, show an error or network toast, or fill the adapter. Tapping a plan of type 2D
 * or 3D starts TwoDActivity or ThreeDActivity, passing the plan name, term detail ID and unit
 * price as extras.
 */
package com.velnolor.demo2d3d.today_plan;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.velnolor.demo2d3d.R;
import com.velnolor.demo2d3d.login.model.UserInfo;
import com.velnolor.demo2d3d.lottery.three.ThreeDActivity;
import com.velnolor.demo2d3d.lottery.two.TwoDActivity;
import com.velnolor.demo2d3d.today_plan.adapter.LotteryPlanRecyclerViewAdapter;
import com.velnolor.demo2d3d.today_plan.model.LotteryPlan;
import com.velnolor.demo2d3d.util.DialogUtils;
import com.velnolor.demo2d3d.util.LuckyDigitPreferences;
import com.velnolor.demo2d3d.util.recycler_view_item_click.RecyclerViewOnItemClickListener;

import java.util.List;

public class TodayPlanActivity extends AppCompatActivity implements TodayPlanView {
    /**
     * Extra keys for the intents started when a plan is tapped; they are public so other classes
     * can use the same keys.
     */
    public static final String PARAM_TERM_DETAIL_ID = "trem_detail_id";
    public static final String PARAM_PLAN_NAME = "plan_name";
    public static final String PARAM_UNIT_PRICE = "unit_price";

    private RecyclerView mRecyclerViewTodayPlan;
    private LotteryPlanRecyclerViewAdapter mLotteryPlanRecyclerViewAdapter;
    private TodayPlanPresenter mTodayPlanPresenter;
    /**
     * Non-null only while a loading dialog is on screen; showLoading and dismissLoading rely on
     * this to avoid stacking dialogs.
     */
    private Dialog mProgressDialog;
    private DialogUtils mDialogUtils;
    private UserInfo mUserInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today_plan);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);

        // The layout may lack a toolbar, so the action bar is configured only once one has been
        // set.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.title_today_plan);
        }

        mDialogUtils = DialogUtils.newInstance(this);
        mTodayPlanPresenter = new TodayPlanPresenterImpl(this);
        // Read before the request at the end of onCreate, which passes this user's ID.
        mUserInfo = LuckyDigitPreferences.newInstance(this).getUserInfo();

        mRecyclerViewTodayPlan = (RecyclerView) findViewById(R.id.recycler_view_today_plan);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewTodayPlan.setLayoutManager(linearLayoutManager);
        // Tells the RecyclerView that adapter changes do not change its own size, so it can skip
        // re-measuring the list container.
        mRecyclerViewTodayPlan.setHasFixedSize(true);
        mLotteryPlanRecyclerViewAdapter = new LotteryPlanRecyclerViewAdapter(this);
        mRecyclerViewTodayPlan.setAdapter(mLotteryPlanRecyclerViewAdapter);
        // Taps are caught by a touch listener on the whole RecyclerView rather than on each row
        // view; it reports the adapter position to mTodayPlansClickListener.
        mRecyclerViewTodayPlan.addOnItemTouchListener(new RecyclerViewOnItemClickListener(this, mTodayPlansClickListener));

        // Started last so the adapter and dialog helper already exist when the presenter calls
        // back.
        mTodayPlanPresenter.getTodayLotteryPlan(mUserInfo.getUserID());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The toolbar's up arrow closes this screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Built as a field initialiser, so it already exists when onCreate passes it to the touch
     * listener.
     */
    RecyclerViewOnItemClickListener.OnItemClickListener mTodayPlansClickListener =
            new RecyclerViewOnItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    LotteryPlan lotteryPlan = mLotteryPlanRecyclerViewAdapter.getItem(position);
                    // The lottery type must equal "2D" or "3D" exactly; a plan of any other type
                    // is ignored on tap.
                    if(lotteryPlan.getLottType().compareTo("2D") == 0){
                        Intent intent = new Intent(TodayPlanActivity.this, TwoDActivity.class);
                        intent.putExtra(PARAM_PLAN_NAME, lotteryPlan.getName());
                        intent.putExtra(PARAM_TERM_DETAIL_ID, lotteryPlan.getTermDetailID());
                        intent.putExtra(PARAM_UNIT_PRICE, lotteryPlan.getUnitPrice());

                        startActivity(intent);
                    }else if(lotteryPlan.getLottType().compareTo("3D") == 0){
                        Intent intent = new Intent(TodayPlanActivity.this, ThreeDActivity.class);
                        intent.putExtra(PARAM_PLAN_NAME, lotteryPlan.getName());
                        intent.putExtra(PARAM_TERM_DETAIL_ID, lotteryPlan.getTermDetailID());
                        intent.putExtra(PARAM_UNIT_PRICE, lotteryPlan.getUnitPrice());

                        startActivity(intent);
                    }
                }

                @Override
                public void onItemLongPress(View view, int position) {
                    // We do nothing
                }
            };

    @Override
    public void showLoading() {
        // If a dialog is already showing, a second call does not open another one.
        if(mProgressDialog == null){
            mProgressDialog = mDialogUtils.showProgressDialog();
            mProgressDialog.show();
        }
    }

    @Override
    public void dismissLoading() {
        if(mProgressDialog != null){
            mProgressDialog.dismiss();
            // Cleared so that the next showLoading creates a new dialog.
            mProgressDialog = null;
        }
    }

    @Override
    public void showError(String msg) {
        mDialogUtils.showToast(msg);
    }

    @Override
    public void showNetworkFailed() {
        mDialogUtils.showToast(getString(R.string.msg_no_connection));
    }

    @Override
    public void getTodayLotteryPlansSuccess(List<LotteryPlan> plans) {
        // Hands the loaded plans to the adapter for display.
        mLotteryPlanRecyclerViewAdapter.setItems(plans);
    }
}
