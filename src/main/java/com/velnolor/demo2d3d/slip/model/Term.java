/*
 * Holds a name and a TermID that Gson reads from the Name and TermID JSON keys. Unlike Slip it
 * also has setters, so instances can be built or changed in code.
 */
package com.velnolor.demo2d3d.slip.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Term {

    @SerializedName("Name")
    @Expose
    private String Name;

    @SerializedName("TermID")
    @Expose
    private String TermID;

    public String getName() {
        return Name;
    }

    public String getTermID() {
        return TermID;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setTermID(String termID) {
        TermID = termID;
    }
}
