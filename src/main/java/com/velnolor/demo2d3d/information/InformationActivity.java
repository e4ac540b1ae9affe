/*
 * Shows details loaded for the signed-in user and lets the user phone the shown number and change
 * the password. onCreate builds the views and asks InformationPresenterImpl to load data for the
 * user ID kept in LuckyDigitPreferences. The presenter answers through the InformationView
 * methods, which show or hide a loading dialog, report errors and fill the fields. The loaded
 * Information is kept so changePassword can check the typed old password against it before asking
 * the presenter to save the new one. Calling needs CALL_PHONE, which on API 23 and up is requested
 * at run time and, once granted, leads straight back into callPhone.
 */
package com.velnolor.demo2d3d.information;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velnolor.demo2d3d.R;
import com.velnolor.demo2d3d.information.model.Information;
import com.velnolor.demo2d3d.util.DialogUtils;
import com.velnolor.demo2d3d.util.LuckyDigitPreferences;

public class InformationActivity extends AppCompatActivity implements View.OnClickListener, InformationView {

    private TextView mTextViewAppName;
    private TextView mTextViewVersion;
    private TextView mTextViewPhoneNumber;
    private Button mButtonPhoneCall;
    private EditText mEditTextName;
    private EditText mEditTextOldPassword;
    private EditText mEditTextNewPassword;
    private Button mButtonExit;
    private Button mButtonChangePassword;
    /**
     * Holds the dialog from the latest showLoading, which is the one dismissLoading closes; it
     * stays null until the first load starts.
     */
    private Dialog mDialogLoading;

    private InformationPresenter mInformationPresenter;
    /**
     * Set only by a non-null result in getInformationSuccess; while it is null, changePassword
     * refuses every attempt.
     */
    private Information mInformation;

    /**
     * Tags the permission request so onRequestPermissionsResult can tell its own answer apart.
     */
    private final int PHONE_CALL_REQUEST_CODE = 100;

    private String[] phoneCallPermission = new String[]{Manifest.permission.CALL_PHONE};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle(R.string.title_about);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        mTextViewAppName = (TextView) findViewById(R.id.text_view_information_app_name);
        mTextViewVersion = (TextView) findViewById(R.id.text_view_information_version);
        mTextViewPhoneNumber = (TextView) findViewById(R.id.text_view_information_phone);
        mButtonPhoneCall = (Button) findViewById(R.id.button_information_phone_call);
        mButtonPhoneCall.setOnClickListener(this);
        mEditTextName = (EditText) findViewById(R.id.edit_text_information_name);
        mEditTextOldPassword = (EditText) findViewById(R.id.edit_text_information_old_password);
        mEditTextNewPassword = (EditText) findViewById(R.id.edit_text_information_new_password);
        mButtonExit = (Button) findViewById(R.id.button_information_exit);
        mButtonExit.setOnClickListener(this);
        mButtonChangePassword = (Button) findViewById(R.id.button_information_change_password);
        mButtonChangePassword.setOnClickListener(this);

        mInformationPresenter = new InformationPresenterImpl(this);

        // Loading starts at once; the presenter shows the loading dialog before the request goes
        // out.
        mInformationPresenter.getInformation(LuckyDigitPreferences.newInstance(this).getUserInfo().getUserID());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_information_phone_call:
                Log.d("TAG", "onClick: " + ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) + ", grant: " + PackageManager.PERMISSION_GRANTED);

                callPhone();
                break;

            case R.id.button_information_exit:
                finish();
                break;

            case R.id.button_information_change_password:
                // Both entries are trimmed, so " abc " typed as the old password matches a stored
                // "abc".
                changePassword(mEditTextOldPassword.getText().toString().trim(),
                        mEditTextNewPassword.getText().toString().trim());
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // android.R.id.home is the up arrow enabled in onCreate; it closes the screen like the
            // exit button.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // results are empty when the request was cancelled
        if (grantResults.length > 0) {
            Log.d("TAG", "onRequestPermissionsResult: " + requestCode + ", result: " + grantResults[0] + ", grant: " + PackageManager.PERMISSION_GRANTED);

            if (requestCode == PHONE_CALL_REQUEST_CODE) {
                // Only one permission is requested, so only the first result is checked; a grant
                // calls callPhone again, which now passes the check and dials.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPhone();
                }
            }
        }
    }

    @Override
    public void showLoading() {
        mDialogLoading = DialogUtils.newInstance(this).showProgressDialog();
        mDialogLoading.show();
    }

    @Override
    public void dismissLoading() {
        if (mDialogLoading != null) {
            mDialogLoading.dismiss();
        }
    }

    @Override
    public void showError(String errorMsg) {
        DialogUtils.newInstance(this).showSingleButtonDialog(getString(R.string.failed), errorMsg);
    }

    @Override
    public void showNetworkFailed() {
        // Network failures get a short toast, while server failures get a dialog through
        // showError.
        DialogUtils.newInstance(this).showToast(getString(R.string.msg_no_connection));
    }

    @Override
    public void getInformationSuccess(Information info) {
        // A null result, sent when an OK reply carries no data, leaves the fields and mInformation
        // as they were.
        if (info != null) {
            mInformation = info;
            mTextViewAppName.setText(info.getSoftwareName());
            mTextViewVersion.setText(info.getVersion());
            mTextViewPhoneNumber.setText(info.getPhoneNo());
            mEditTextName.setText(info.getUserName());
        }
    }

    @Override
    public void updatePasswordSuccess(String message) {
        DialogUtils.newInstance(this).showSingleButtonDialog(getString(R.string.msg_success), message);
    }

    private void callPhone() {
        // Run-time permission checks apply only from API 23; on older versions the call starts
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED) {
                Log.d("TAG", "callPhone: " + ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE));
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                    // Both branches make the same request; the answer comes back in
                    // onRequestPermissionsResult with code 100.
                    ActivityCompat.requestPermissions(this, phoneCallPermission, PHONE_CALL_REQUEST_CODE);
                } else {
                    ActivityCompat.requestPermissions(this, phoneCallPermission, PHONE_CALL_REQUEST_CODE);
                }
            } else {
                // The number is the text currently shown, so 0912345 becomes tel:0912345;
                // ACTION_CALL places the call without opening the dialer first.
                String number = "tel:" + mTextViewPhoneNumber.getText().toString();
                Intent i = new Intent(Intent.ACTION_CALL);
                i.setData(Uri.parse(number));
                startActivity(i);
            }
        } else {
            String number = "tel:" + mTextViewPhoneNumber.getText().toString();
            Intent i = new Intent(Intent.ACTION_CALL);
            i.setData(Uri.parse(number));
            startActivity(i);
        }
    }

    private void changePassword(String oldPassword, String newPassword) {
        // Without the loaded information the old password cannot be checked, so it is refused.
        if (mInformation != null && oldPassword.compareTo(mInformation.getOldPassword()) == 0) {
            // The user ID for the update comes from the loaded information, not from the
            // preferences.
            mInformationPresenter.updateInformation(mInformation.getUserID(), newPassword);
        }else{
            DialogUtils.newInstance(this).showSingleButtonDialog(getString(R.string.failed), getString(R.string.old_pwd_not_match));
        }
    }
}
