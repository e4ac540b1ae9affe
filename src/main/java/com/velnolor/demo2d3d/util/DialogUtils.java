/*
 * Wraps one Context and builds dialogs and toasts from it. Progress, delete-confirm and bet
 * dialogs use plain Dialog with layout resources, while messages, hot numbers and the update
 * prompt use AlertDialog.
 */
package com.velnolor.demo2d3d.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.velnolor.demo2d3d.R;
import com.velnolor.demo2d3d.lottery.model.HotNumber;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the app's dialogs and toasts. Methods that return a Dialog leave showing it to the
 * caller, which first binds the buttons of its layout.
 */
public class DialogUtils {
    private static final String TAG = "DialogUtils";

    private Context mContext;

    public static DialogUtils newInstance(Context context) {
        return new DialogUtils(context);
    }

    public DialogUtils(Context context) {
        this.mContext = context;
    }

    /**
     * Only a spinning ProgressBar, with back and outside taps disabled, so the caller has to
     * dismiss it when its work ends.
     */
    public Dialog showProgressDialog() {
        Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(mContext));
        dialog.setCancelable(false);
        return dialog;
    }

    public void showToast(String message) {
        getToast(message).show();
    }

    /**
     * Returned unshown so a caller can keep it, for example to cancel it before another toast.
     */
    public Toast getToast(String message) {
        return Toast.makeText(mContext, message, Toast.LENGTH_SHORT);
    }

    /**
     * A null listener on OK just dismisses the dialog; this one can still be cancelled with back.
     */
    public void showSingleButtonDialog(String title, String message) {
        new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Back and a touch outside leave it open; each button opens its link.
     */
    public void showForceDownloadDialog(final String playLink, final String downloadLink) {
        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setTitle(R.string.title_new_version)
                .setMessage(R.string.msg_new_version)
                .setPositiveButton(R.string.lbl_play_store, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openLink(playLink);
                    }
                })
                .setNegativeButton(R.string.lbl_download, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openLink(downloadLink);
                    }
                })
                .setCancelable(false)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * The link is parsed as-is and handed to whichever app handles ACTION_VIEW for it; the log
     * line records it first.
     */
    private void openLink(String link) {
        Log.d(TAG, "openLink: " + link);
        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    /**
     * Untitled and built from dialog_delete_confirm. It has no listeners of its own, and unlike
     * the progress dialog it stays cancelable.
     */
    public Dialog showDeleteConfirmDialog() {
        Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete_confirm);
        return dialog;
    }

    /**
     * Joins each HotNumber's getNum value with ", ": numbers "12" and "07" show as "12, 07", and
     * an empty list shows msg_no_hot_number instead.
     */
    public void showHotNumber(List<HotNumber> hotNumberList) {
        List<String> numbers = new ArrayList<>();
        for (HotNumber hotNumber : hotNumberList) {
            numbers.add(hotNumber.getNum());
        }
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.title_hot_number)
                .setMessage(numbers.isEmpty() ? mContext.getString(R.string.msg_no_hot_number) : TextUtils.join(", ", numbers))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Same one-button dialog as showSingleButtonDialog, titled with msg_success.
     */
    public void showBetSuccessDialog(String message) {
        showSingleButtonDialog(mContext.getString(R.string.msg_success), message);
    }

    /**
     * Puts the three strings into the layout's text views unchanged, so the caller formats
     * discount, units and price before passing them.
     */
    public Dialog showBetConfirmDialog(String discount, String totalUnit, String totalPrice) {
        Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_bet_confirm);
        ((TextView) dialog.findViewById(R.id.text_view_bet_confirm_discount)).setText(discount);
        ((TextView) dialog.findViewById(R.id.text_view_bet_confirm_total_unit)).setText(totalUnit);
        ((TextView) dialog.findViewById(R.id.text_view_bet_confirm_total_price)).setText(totalPrice);
        return dialog;
    }
}
