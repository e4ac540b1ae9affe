/*
 * Contract for performing a login request and reporting its outcome through LoginListener: a
 * parsed reply, a failure message, or a network failure.
 */
package com.velnolor.demo2d3d.login;

import com.velnolor.demo2d3d.login.model.LoginResponse;

public interface LoginInterActor {
    void doLogin(String username, String password, LoginListener loginListener);

    interface LoginListener{
        void loginSuccess(LoginResponse loginResponse);
        void loginFailed(String msg);
        void loginNetworkFailed();
    }
}
