/*
 * Login screen that collects a user name and password, hands them to a LoginPresenterImpl and
 * reacts to the presenter's callbacks through the LoginView methods. A successful reply with an
 * "OK" status saves a signed-in flag and the first user record in LuckyDigitPreferences, then
 * opens HomeActivity. The same flag is checked in onCreate, so a stored sign-in skips straight to
 * the home screen. Progress, error toasts and the no-connection message are driven by the
 * presenter around each request.
 */
package com.velnolor.demo2d3d.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velnolor.demo2d3d.R;
import com.velnolor.demo2d3d.home.HomeActivity;
import com.velnolor.demo2d3d.login.model.LoginResponse;
import com.velnolor.demo2d3d.login.model.UserInfo;
import com.velnolor.demo2d3d.util.DialogUtils;
import com.velnolor.demo2d3d.util.LuckyDigitPreferences;

public class LoginActivity extends AppCompatActivity implements LoginView, View.OnClickListener {
    private Toolbar mToolbar;
    private EditText mEditTextName;
    private EditText mEditTextPassword;
    private Button mButtonLogin;
    private Dialog mDialogLoading;
    private LoginPresenter mLoginPresenter;
    private LuckyDigitPreferences mPreferences;


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_login);

        mPreferences = LuckyDigitPreferences.newInstance(this);
        // The "sign_in_finished" flag is written by loginSuccess below, so a user who has already
        // signed in is sent to HomeActivity and this activity is finished.
        if (mPreferences.getBooleanValues("sign_in_finished", false)) {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        }
        mToolbar = (Toolbar) findViewById(R.id.tool_bar);
        mEditTextName = (EditText) findViewById(R.id.edit_text_username);
        mEditTextPassword = (EditText) findViewById(R.id.edit_text_password);
        mButtonLogin = (Button) findViewById(R.id.button_login);
        mButtonLogin.setOnClickListener(this);
        mLoginPresenter = new LoginPresenterImpl(this);

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.button_login) {
            login();
        }
    }

    @Override
    public void showLoading() {
        // A new progress dialog is built for each request and kept in mDialogLoading so that
        // dismissLoading can close it when the presenter reports back.
        mDialogLoading = DialogUtils.newInstance(this).showProgressDialog();
        mDialogLoading.show();
    }

    @Override
    public void dismissLoading() {
        // The field is still null if no request has been started yet, so the check avoids a
        // NullPointerException.
        if (mDialogLoading != null) {
            mDialogLoading.dismiss();
        }
    }

    @Override
    public void showError(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showNetworkFailed() {
        DialogUtils.newInstance(this).showToast(getString(R.string.msg_no_connection));
    }

    @Override
    public void loginSuccess(LoginResponse loginResponse) {
        // The status is compared without regard to case, so "ok" and "OK" both count as success,
        // and any other status text is shown as the error.
        if (loginResponse.getResponseStatus().compareToIgnoreCase("OK") == 0) {
            // Only the first entry of the "Data" list is used as the signed-in user.
            UserInfo userInfo = loginResponse.getUserInfos().get(0);
            mPreferences.putBooleanValues("sign_in_finished", true);
            // The whole UserInfo is stored as a JSON string under "user", so every field Gson
            // serializes from it is persisted.
            mPreferences.putStringValues("user", new Gson().toJson(userInfo));

            startActivity(new Intent(this, HomeActivity.class));
            finish();
        }else{
            showError(loginResponse.getResponseStatus());
        }
    }


    private void login() {
        // Both fields are checked before returning, so empty name and password errors are shown
        // together rather than one at a time.
        boolean valid = true;
        // Input is trimmed first, so a value made only of spaces counts as empty and fails
        // validation.
        String strName = mEditTextName.getText().toString().trim();
        String strPass = mEditTextPassword.getText().toString().trim();

        if (TextUtils.isEmpty(strName)) {
            mEditTextName.setError(getString(R.string.lbl_require_user_name));
            valid = false;
        }

        if (TextUtils.isEmpty(strPass)) {
            mEditTextPassword.setError(getString(R.string.lbl_require_password));
            valid = false;
        }

        if (valid) {
            mLoginPresenter.login(strName, strPass);
        }
    }
}
