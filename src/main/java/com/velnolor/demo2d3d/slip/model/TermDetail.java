/*
 * Holds one entry that Gson reads from the Name, TermDetailID and TermID JSON keys, with a getter
 * and setter for each. Its TermID uses the same JSON key as Term's TermID, so a TermDetail and a
 * Term can be compared by that value.
 */
package com.velnolor.demo2d3d.slip.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TermDetail {

    @SerializedName("Name")
    @Expose
    private String Name;

    @SerializedName("TermDetailID")
    @Expose
    private String TermDetailID;

    @SerializedName("TermID")
    @Expose
    private String TermID;

    public String getName() {
        return Name;
    }

    public String getTermDetailID() {
        return TermDetailID;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setTermDetailID(String termDetailID) {
        TermDetailID = termDetailID;
    }

    public String getTermID() {
        return TermID;
    }

    public void setTermID(String termID) {
        TermID = termID;
    }
}
