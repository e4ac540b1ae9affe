/*
 * Sits between LoginView and LoginInterActor. It shows the loading state, starts the request, then
 * on each listener callback hides the loading state and forwards the result. Each callback is
 * dropped when there is no view.
 */
package com.velnolor.demo2d3d.login;

import com.velnolor.demo2d3d.login.model.LoginResponse;

public class LoginPresenterImpl implements LoginPresenter, LoginInterActor.LoginListener {

    private LoginView mLoginView;
    private LoginInterActor mLoginInterActor;

    public LoginPresenterImpl(LoginView mLoginView) {
        this.mLoginView = mLoginView;
        // Each presenter builds its own LoginInterActorImpl, so the view only needs to supply
        // itself.
        mLoginInterActor = new LoginInterActorImpl();
    }

    @Override
    public void login(String username, String password) {
        if (mLoginView != null) {
            mLoginView.showLoading();
        }
        // The presenter passes itself as the listener, which is how the interactor's result comes
        // back to the methods below.
        mLoginInterActor.doLogin(username, password, this);
    }

    @Override
    public void loginSuccess(LoginResponse loginResponse) {
        if (mLoginView != null) {
            // Loading is dismissed before the result is forwarded, so the dialog is closed even if
            // the view then leaves the screen.
            mLoginView.dismissLoading();
            mLoginView.loginSuccess(loginResponse);
        }
    }

    @Override
    public void loginFailed(String msg) {
        if (mLoginView != null) {
            mLoginView.dismissLoading();
            mLoginView.showError(msg);
        }
    }

    @Override
    public void loginNetworkFailed() {
        if (mLoginView != null) {
            mLoginView.dismissLoading();
            mLoginView.showNetworkFailed();
        }
    }

}
