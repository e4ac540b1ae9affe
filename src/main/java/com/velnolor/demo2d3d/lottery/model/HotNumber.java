/*
 * Gson model for one hot number, read from the "Num" JSON field.
 */
package com.velnolor.demo2d3d.lottery.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HotNumber {

	@SerializedName("Num")
	@Expose
	private String Num;

	public String getNum() {
		return Num;
	}
}
