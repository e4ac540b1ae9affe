/*
 * Holds one version-check entry that Gson fills from the JSON keys Description, Link1 and Link2;
 * the service passes on only the two links.
 */
package com.velnolor.demo2d3d.home.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckVersion {
    @SerializedName("Description")
    @Expose
    private String Description;
    @SerializedName("Link2")
    @Expose
    private String Link2;
    @SerializedName("Link1")
    @Expose
    private String Link1;

    public String getDescription() {
        return Description;
    }

    public String getLink2() {
        return Link2;
    }

    public String getLink1() {
        return Link1;
    }
}
