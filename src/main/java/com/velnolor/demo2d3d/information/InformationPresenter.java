/*
 * Actions the information screen asks for: load a user's details and save a new password.
 */
package com.velnolor.demo2d3d.information;

public interface InformationPresenter {
    void getInformation(String userID);
    void updateInformation(String userID, String newPassword);
}
