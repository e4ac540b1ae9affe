/*
 * Contract for loading and updating a user's details asynchronously; each listener separates
 * success, a failure the server reports, and a failure to reach the server.
 */
package com.velnolor.demo2d3d.information;

import com.velnolor.demo2d3d.information.model.Information;

public interface InformationInterActor {
    interface GetInformationListener {
        void getInformationSuccess(Information information);
        void getInformationFailed(String message);
        void getInformationNetworkFailed();
    }

    interface UpdateInformationListener {
        void updateInformationSuccess(String message);
        void updateInformationFailed(String message);
        void updateInformationNetworkFailed();
    }

    void loadInformation(String userID, GetInformationListener listener);
    void updateInformation(String userID, String newPassword, UpdateInformationListener listener);
}
