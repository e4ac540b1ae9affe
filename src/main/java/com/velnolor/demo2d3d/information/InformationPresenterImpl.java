/*
 * Sits between InformationView and InformationInterActorImpl. Each request shows the loading
 * dialog and hands the presenter itself to the interactor as listener, and each callback hides the
 * dialog and passes the result or error on to the view. Server failures from either request end in
 * showError, and network failures end in showNetworkFailed.
 */
package com.velnolor.demo2d3d.information;

import com.velnolor.demo2d3d.information.model.Information;

public class InformationPresenterImpl implements InformationPresenter, InformationInterActor.GetInformationListener,
                                                    InformationInterActor.UpdateInformationListener {
    private InformationView mInformationView;
    /**
     * Created here, so every presenter owns its own interactor.
     */
    private InformationInterActor mInformationInterActor;

    public InformationPresenterImpl(InformationView informationView) {
        this.mInformationView = informationView;
        this.mInformationInterActor = new InformationInterActorImpl();
    }

    @Override
    public void getInformation(String userID) {
        // The request is sent even with no view; only the view calls are skipped.
        if(mInformationView != null){
            mInformationView.showLoading();
        }
        mInformationInterActor.loadInformation(userID, this);
    }

    @Override
    public void getInformationSuccess(Information information) {
        if(mInformationView != null){
            mInformationView.dismissLoading();
            // information may be null when the reply held no data; the view handles that case.
            mInformationView.getInformationSuccess(information);
        }
    }

    @Override
    public void getInformationFailed(String message) {
        if(mInformationView != null){
            mInformationView.dismissLoading();
            // The message comes from the interactor: the server's status or error text, or a fixed
            // text.
            mInformationView.showError(message);
        }
    }

    @Override
    public void getInformationNetworkFailed() {
        if(mInformationView != null){
            mInformationView.dismissLoading();
            mInformationView.showNetworkFailed();
        }
    }

    @Override
    public void updateInformation(String userID, String newPassword) {
        if(mInformationView != null){
            mInformationView.showLoading();
        }
        mInformationInterActor.updateInformation(userID, newPassword, this);
    }

    @Override
    public void updateInformationSuccess(String message) {
        if(mInformationView != null){
            mInformationView.dismissLoading();
            mInformationView.updatePasswordSuccess(message);
        }
    }

    @Override
    public void updateInformationFailed(String message) {
        if(mInformationView != null){
            mInformationView.dismissLoading();
            mInformationView.showError(message);
        }
    }

    @Override
    public void updateInformationNetworkFailed() {
        if(mInformationView != null){
            mInformationView.dismissLoading();
            mInformationView.showNetworkFailed();
        }
    }


}
