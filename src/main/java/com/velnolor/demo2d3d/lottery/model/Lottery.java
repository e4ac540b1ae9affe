/*
 * Gson model for one bet line: group ID, discount, summary, unit and number map to capitalised
 * JSON fields. isFirstLottery has no JSON annotation and marks the row that displays its group's
 * unit and summary.
 */
package com.velnolor.demo2d3d.lottery.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Lottery {

	@SerializedName("GroupID")
	@Expose
	private String GroupID;

	@SerializedName("Discount")
	@Expose
	private int Discount;

	@SerializedName("Summary")
	@Expose
	private String Summary;

	@SerializedName("Unit")
	@Expose
	private int Unit;

	@SerializedName("Num")
	@Expose
	private String Num;

	/**
	 * Stays false until set; LotterySerializer strips it from the JSON it writes.
	 */
	private boolean isFirstLottery;

	public String getGroupID() {
		return GroupID;
	}

	public int getDiscount() {
		return Discount;
	}

	public String getSummary() {
		return Summary;
	}

	public int getUnit() {
		return Unit;
	}

	public String getNum() {
		return Num;
	}

	public void setGroupID(String groupID) {
		GroupID = groupID;
	}

	public void setDiscount(int discount) {
		Discount = discount;
	}

	public void setSummary(String summary) {
		Summary = summary;
	}

	public void setUnit(int unit) {
		Unit = unit;
	}

	public void setNum(String num) {
		Num = num;
	}

	public boolean isFirstLottery() {
		return isFirstLottery;
	}

	public void setFirstLottery(boolean firstLottery) {
		isFirstLottery = firstLottery;
	}
}
