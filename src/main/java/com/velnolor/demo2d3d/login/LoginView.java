/*
 * View contract for the login screen: the BaseView loading and error methods plus delivery of a
 * completed login reply.
 */
package com.velnolor.demo2d3d.login;

import com.velnolor.demo2d3d.login.model.LoginResponse;
import com.velnolor.demo2d3d.util.BaseView;

public interface LoginView extends BaseView {
    void loginSuccess(LoginResponse loginResponse);
}
