/*
 * Acts as the main menu: six cards and a floating button each open another screen, and the toolbar
 * menu offers a logout that, once confirmed, clears the stored preferences, opens the login screen
 * and closes this one. While the screen is in the foreground it listens for a local broadcast from
 * VersionCheckService, and it starts that service on every resume. When the service reports links,
 * the receiver hands them to DialogUtils to show the forced download dialog. The receiver is
 * registered in onResume and removed in onPause, so a version broadcast only reaches this screen
 * while it is visible.
 */
package com.velnolor.demo2d3d.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.velnolor.demo2d3d.R;
import com.velnolor.demo2d3d.home.service.VersionCheckService;
import com.velnolor.demo2d3d.information.InformationActivity;
import com.velnolor.demo2d3d.ledger.LedgerActivity;
import com.velnolor.demo2d3d.login.LoginActivity;
import com.velnolor.demo2d3d.payment_summary.PaymentSummaryActivity;
import com.velnolor.demo2d3d.previous_lottery.PreviousLotteryActivity;
import com.velnolor.demo2d3d.slip.SlipActivity;
import com.velnolor.demo2d3d.today_plan.TodayPlanActivity;
import com.velnolor.demo2d3d.util.DialogUtils;
import com.velnolor.demo2d3d.util.LuckyDigitPreferences;
import com.velnolor.demo2d3d.winnum.WinNumActivity;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Broadcast action that VersionCheckService sets on its reply intent; the filter registered in
     * onResume matches only this action, so both sides must use this constant.
     */
    public static final String RECEIVER_CHECK_VERSION = "check-version-update";

    private Toolbar mToolbar;

    private CardView mCardViewBetting;
    private CardView mCardViewViewRecord;
    private CardView mCardViewPersonalInfo;
    private CardView mCardViewAfterBetLottery;
    private CardView mCardViewLedger;
    private CardView mCardViewWinNum;
    private FloatingActionButton mFloatingActionButtonInfo;

    /**
     * Taken in onResume; onPause checks it for null before unregistering the receiver.
     */
    private LocalBroadcastManager mLocalBroadcastManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        mToolbar = (Toolbar) findViewById(R.id.tool_bar);
        // The action bar title is only set when the layout contains the toolbar.
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setTitle(R.string.app_name);
        }

        // Every card and the floating button use this activity as their click listener; onClick
        // tells them apart by view ID.
        mCardViewBetting = (CardView) findViewById(R.id.card_view_betting);
        mCardViewBetting.setOnClickListener(this);

        mCardViewViewRecord = (CardView) findViewById(R.id.card_view_view_record);
        mCardViewViewRecord.setOnClickListener(this);

        mCardViewPersonalInfo = (CardView) findViewById(R.id.card_view_personal_info);
        mCardViewPersonalInfo.setOnClickListener(this);

        mCardViewAfterBetLottery = (CardView) findViewById(R.id.card_view_after_bet_lottery);
        mCardViewAfterBetLottery.setOnClickListener(this);

        mCardViewLedger = (CardView) findViewById(R.id.card_view_ledger);
        mCardViewLedger.setOnClickListener(this);

        mCardViewWinNum = (CardView) findViewById(R.id.card_view_winNum);
        mCardViewWinNum.setOnClickListener(this);

        mFloatingActionButtonInfo = (FloatingActionButton) findViewById(R.id.fab_home);
        mFloatingActionButtonInfo.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        // The receiver is registered before the service starts, so a reply from the service cannot
        // arrive before anything is listening for it.
        mLocalBroadcastManager.registerReceiver(mBroadcastReceiver, new IntentFilter(RECEIVER_CHECK_VERSION));
        super.onResume();
        // Runs on every resume, so coming back from any of the opened screens triggers a fresh
        // version check.
        startService(new Intent(this, VersionCheckService.class));
    }

    @Override
    protected void onPause() {
        if (mLocalBroadcastManager != null) {
            // Undoes the registration from onResume; a broadcast sent while the screen is paused
            // is not delivered here and no dialog appears.
            mLocalBroadcastManager.unregisterReceiver(mBroadcastReceiver);
        }
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // A view ID not listed here falls through and does nothing.
        switch (v.getId()) {
            case R.id.card_view_betting:
                startActivity(new Intent(this, TodayPlanActivity.class));
                break;

            case R.id.card_view_view_record:
                startActivity(new Intent(this, SlipActivity.class));
                break;

            case R.id.card_view_personal_info:
                startActivity(new Intent(this, PaymentSummaryActivity.class));
                break;

            case R.id.card_view_after_bet_lottery:
                startActivity(new Intent(this, PreviousLotteryActivity.class));
                break;

            case R.id.card_view_ledger:
                startActivity(new Intent(this, LedgerActivity.class));
                break;

            case R.id.card_view_winNum:
                startActivity(new Intent(this, WinNumActivity.class));
                break;

            case R.id.fab_home:
                startActivity(new Intent(this, InformationActivity.class));
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Only logout is handled here; any other item goes to the superclass.
            case R.id.action_logout:
                confirmLogout();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void confirmLogout() {
        AlertDialog.Builder alertDialog;
        // On API 21 and up the dialog uses the platform Material light dialog theme without an
        // action bar; older versions fall back to the builder's default theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alertDialog = new AlertDialog.Builder(HomeActivity.this, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
        } else {
            alertDialog = new AlertDialog.Builder(HomeActivity.this);
        }
        alertDialog.setTitle(getString(R.string.title_logout))
                .setMessage(getString(R.string.msg_confrim_logout))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clears the preferences before leaving, then finish() removes this screen
                        // so that pressing back on the login screen does not return here.
                        LuckyDigitPreferences.newInstance(getApplicationContext()).clearPreference();
                        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                        finish();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    // The dialog closes on its own when a button is pressed, so cancelling needs
                    // no action.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // do nothing
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_info)
                .show();
    }

    /**
     * Fired by VersionCheckService's local broadcast; Link1 arrives under PARAM_DOWNLOAD_LINK and
     * Link2 under PARAM_PLAY_STORE_LINK, and the dialog takes the Play Store link as its first
     * argument.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String downloadLink = intent.getStringExtra(VersionCheckService.PARAM_DOWNLOAD_LINK);
            String playLink = intent.getStringExtra(VersionCheckService.PARAM_PLAY_STORE_LINK);
            DialogUtils.newInstance(HomeActivity.this).showForceDownloadDialog(playLink, downloadLink);
        }
    };
}
