/*
 * Callbacks a screen implements to show or hide loading and to report errors or network failure.
 */
package com.velnolor.demo2d3d.util;

public interface BaseView {
    void dismissLoading();

    void showLoading();

    void showError(String message);

    void showNetworkFailed();
}
