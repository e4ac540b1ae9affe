/*
 * Gson request body for placing bets: user ID, term detail ID, customer name and the bet lines.
 */
package com.velnolor.demo2d3d.lottery.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LotteryBetRequest {

	@SerializedName("UserID")
	@Expose
	private String UserID;

	@SerializedName("TermDetailID")
	@Expose
	private String TermDetailID;

	/**
	 * The Java name differs from the wire name: customerName is sent as "CName".
	 */
	@SerializedName("CName")
	@Expose
	private String customerName;

	/**
	 * The bet lines go out as a JSON array under "Data", each entry a Lottery.
	 */
	@SerializedName("Data")
	@Expose
	private List<Lottery> lotteryList;

	public String getUserID() {
		return UserID;
	}

	public String getTermDetailID() {
		return TermDetailID;
	}

	public String getCustomerName() {
		return customerName;
	}

	public List<Lottery> getLotteryList() {
		return lotteryList;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

	public void setTermDetailID(String termDetailID) {
		TermDetailID = termDetailID;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public void setLotteryList(List<Lottery> lotteryList) {
		this.lotteryList = lotteryList;
	}
}
