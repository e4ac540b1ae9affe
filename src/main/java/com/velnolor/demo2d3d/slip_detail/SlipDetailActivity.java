/*
 * Shows the detail lines of one sale in a list and lets the user share them as plain text.
 * onCreate reads the sale id, term detail name and slip number from the Intent extras, sets up the
 * toolbar and RecyclerView, then asks the presenter to load details for the sale id. The presenter
 * answers through the SlipDetailView methods, which show or hide a progress dialog, toast errors
 * and fill the adapter on success. Sharing builds its text from the adapter's current items, so it
 * reflects whatever has loaded by the time the user taps share.
 */
package com.velnolor.demo2d3d.slip_detail;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.google.gson.Gson;
import com.velnolor.demo2d3d.R;
import com.velnolor.demo2d3d.slip_detail.adapter.SlipDetailRecyclerViewAdapter;
import com.velnolor.demo2d3d.slip_detail.model.SlipDetail;
import com.velnolor.demo2d3d.util.DialogUtils;
import com.velnolor.demo2d3d.util.LDFormatter;

import java.util.List;

public class SlipDetailActivity extends AppCompatActivity implements SlipDetailView{

    private static final String TAG = "SlipDetailActivity";

    /**
     * Intent extra keys that a caller uses to pass the sale id, term detail name and slip number;
     * onCreate reads them back with the same keys.
     */
    public static final String PARAM_SLIP_ID = "slip_id";
    public static final String PARAM_TERM_DETAIL_NAME = "term_detail_name";
    public static final String PARAM_SLIP_NO = "slip_no";

    private RecyclerView mRecyclerViewSlipDetail;
    private SlipDetailRecyclerViewAdapter mSlipDetailRecyclerViewAdapter;
    private SlipDetailPresenter mSlipDetailPresenter;
    private Toolbar mToolbar;

    private String mSaleId;
    private String mTermDetailName;
    private String mSlipNo;

    private DialogUtils mDialogUtils;
    /**
     * The progress dialog currently on screen, or null when none is shown; showLoading and
     * dismissLoading use this null check to keep at most one dialog open.
     */
    private Dialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slip_detail);

        // Without extras all three strings stay null: the presenter is asked for a null sale id,
        // and buildShareData appends the text "null" for the name and slip number.
        if (getIntent().getExtras() != null) {
            mSaleId = getIntent().getExtras().getString(PARAM_SLIP_ID);
            mTermDetailName = getIntent().getExtras().getString(PARAM_TERM_DETAIL_NAME);
            mSlipNo = getIntent().getExtras().getString(PARAM_SLIP_NO);
            Log.d(TAG, "onCreate: mSaleId: " + mSaleId + ", mTermDetailName: " + mTermDetailName);
        }

        mToolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.lbl_slip_detail);

        mSlipDetailPresenter = new SlipDetailPresenterImpl(this);
        mDialogUtils = DialogUtils.newInstance(this);

        // set up the recycler view
        mRecyclerViewSlipDetail = (RecyclerView) findViewById(R.id.recycler_view_slip_detail);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewSlipDetail.setLayoutManager(linearLayoutManager);
        mRecyclerViewSlipDetail.setHasFixedSize(true);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mRecyclerViewSlipDetail.getContext(),
                linearLayoutManager.getOrientation());
        mRecyclerViewSlipDetail.addItemDecoration(dividerItemDecoration);

        mSlipDetailRecyclerViewAdapter = new SlipDetailRecyclerViewAdapter(this);
        mRecyclerViewSlipDetail.setAdapter(mSlipDetailRecyclerViewAdapter);

        // The request is made last, after the adapter is attached, so the success callback finds
        // the adapter already set.
        mSlipDetailPresenter.requestSlipDetail(mSaleId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_slip_detail, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {
            // The toolbar's up button simply closes this screen.
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_share:
                // Sharing from the menu asks first whether the total is shared with the discount.
                showShareOptionDialog();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Both buttons build the share text from the same items and differ only in the flag passed to
     * buildShareData, which decides whether the discount is applied to the total.
     */
    public void showShareOptionDialog() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setTitle(getString(R.string.lbl_slip_detail));
        alertDialogBuilder.setMessage(getString(R.string.msg_share_slip_detail_data));
        // positive
        alertDialogBuilder.setPositiveButton("\u103b\u1016\u1033\u1010\u1039\u1019\u100a\u1039\u104b",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        String shareData = buildShareData(true);
                        Log.d(TAG, "onClick: shareData: " + shareData);
                        shareSlipDetailData(shareData);
                    }
                });
        // negative
        alertDialogBuilder.setNegativeButton("\u1019\u103b\u1016\u1033\u1010\u1039\u1015\u102b\u104b",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        String shareData = buildShareData(false);
                        Log.d(TAG, "onClick: shareData: " + shareData);
                        shareSlipDetailData(shareData);
                    }
                });
        alertDialogBuilder.show();
    }

    /**
     * Builds the share text: the term detail name, the slip number, a divider, a header row, one
     * line per item giving its num and its price, another divider, and the total.
     */
    private String buildShareData(boolean hasDiscount) {
        StringBuilder stringBuilder = new StringBuilder();

        List<SlipDetail> slipDetailList = mSlipDetailRecyclerViewAdapter.getAllItems();
        long totalPrice = 0;
        // Each loop pass overwrites this value, so only the last item's discount is used. With no
        // items it stays 0 and the total is 0.
        long discountPercent = 0;
        stringBuilder.append(mTermDetailName);
        // Lines are joined with the platform line separator taken from the system properties.
        stringBuilder.append(System.getProperty("line.separator"));
        stringBuilder.append("\u1005\u101c\u1005\u1039\u1014\u1036\u1015\u102b\u1010\u1039= " + mSlipNo);
        stringBuilder.append(System.getProperty("line.separator"));
        stringBuilder.append("-----------------------");
        stringBuilder.append(System.getProperty("line.separator"));
        stringBuilder.append("\u1002\u100f\u1014\u1039\u1038=\u1031\u1004\u103c");
        stringBuilder.append(System.getProperty("line.separator"));
        for (SlipDetail slipDetail : slipDetailList) {
            discountPercent = slipDetail.getDiscount();
            String num = slipDetail.getNum();
            // A line's price is unit times unit price; for example unit 3 at unit price 100 gives
            // 300, which is also added to the running total.
            long price = slipDetail.getUnit() * slipDetail.getUnitPrice();
            stringBuilder.append(num + " = " + LDFormatter.format(price));
            stringBuilder.append(System.getProperty("line.separator"));
            totalPrice += price;
        }
        stringBuilder.append("-----------------------");
        stringBuilder.append(System.getProperty("line.separator"));

        // The total is multiplied before dividing, and the division drops the remainder. For
        // example, a total of 1000 at discount 10 gives 1000*90/100 = 900, and 1005 at discount 10
        // gives 904.
        if (hasDiscount)
            stringBuilder.append("\u1031\u1004\u103c\u1031\u1015\u102b\u1004\u1039\u1038 = " + LDFormatter.format((totalPrice * (100 - discountPercent) / 100)));
        else
            stringBuilder.append("\u1031\u1004\u103c\u1031\u1015\u102b\u1004\u1039\u1038 = " + LDFormatter.format(totalPrice));

        return stringBuilder.toString();
    }


    /**
     * Sends the text as a text/plain ACTION_SEND through a chooser, so the user picks which app
     * receives it.
     */
    private void shareSlipDetailData(String shareData) {

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, shareData);
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent, "\u1031\u1015\u1038\u1015\u102d\u102f\u1095\u101c\u102d\u102f\u1031\u101e\u102c application \u1000\u102d\u102f\u1031\u101b\u103c\u1038\u1015\u102b\u104b"));

    }


    /**
     * A dialog is created and shown only when none is open, so repeated calls do not stack
     * dialogs.
     */
    @Override
    public void showLoading() {
        if (mDialog == null) {
            mDialog = mDialogUtils.showProgressDialog();
            mDialog.show();
        }
    }

    /**
     * The reference is cleared after dismissing so the next showLoading creates a new dialog; a
     * call with no dialog open does nothing.
     */
    @Override
    public void dismissLoading() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    @Override
    public void showError(String message) {
        mDialogUtils.showToast(message);
    }

    @Override
    public void showNetworkFailed() {
        mDialogUtils.showToast(getString(R.string.failed_network_connection));
    }

    /**
     * Logs the list as JSON and hands all items to the adapter, which is where buildShareData
     * later reads them back through getAllItems.
     */
    @Override
    public void requestSlipDetailSuccess(List<SlipDetail> slipDetailList) {
        Log.d(TAG, "requestSlipDetailSuccess: " + new Gson().toJson(slipDetailList));
        mSlipDetailRecyclerViewAdapter.addAllItems(slipDetailList);
    }
}
