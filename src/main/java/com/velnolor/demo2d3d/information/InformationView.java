/*
 * Result callbacks for the information screen, added to the loading and error ones from BaseView.
 */
package com.velnolor.demo2d3d.information;

import com.velnolor.demo2d3d.information.model.Information;
import com.velnolor.demo2d3d.util.BaseView;

public interface InformationView extends BaseView {
    void getInformationSuccess(Information information);
    void updatePasswordSuccess(String message);
}
