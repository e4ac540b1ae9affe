/*
 * Entry point the login screen uses to start a login with the given credentials.
 */
package com.velnolor.demo2d3d.login;

public interface LoginPresenter {
    void login(String username, String password);
}
