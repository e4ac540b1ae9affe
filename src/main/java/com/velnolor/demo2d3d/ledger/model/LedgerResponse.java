/*
 * Reply body for a ledger request, where Gson reads the JSON "Data" array into a list of Ledger
 * rows alongside whatever BaseResponse holds.
 */
package com.velnolor.demo2d3d.ledger.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velnolor.demo2d3d.util.BaseResponse;

import java.util.List;

public class LedgerResponse extends BaseResponse {
    @SerializedName("Data")
    @Expose
    List<Ledger> ledgerList;

    public List<Ledger> getLedgerList() {
        return ledgerList;
    }
}
