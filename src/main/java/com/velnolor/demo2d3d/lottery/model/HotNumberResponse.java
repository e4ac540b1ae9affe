/*
 * Gson response that adds to BaseResponse a list of hot numbers read from the "Data" JSON array.
 */
package com.velnolor.demo2d3d.lottery.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velnolor.demo2d3d.util.BaseResponse;

import java.util.List;

public class HotNumberResponse extends BaseResponse {

	@SerializedName("Data")
	@Expose
	private List<HotNumber> hotNumberList;

	public List<HotNumber> getHotNumberList() {
		return hotNumberList;
	}
}
