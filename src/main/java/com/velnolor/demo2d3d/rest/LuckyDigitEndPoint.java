/*
 * Holds the server base URL and the relative paths used in ApiServices annotations, which must be
 * compile-time constants to appear there. The paths have no leading slash, so Retrofit resolves
 * them beneath BASE_URL's own path, which is why that URL ends in a slash.
 */
package com.velnolor.demo2d3d.rest;

public class LuckyDigitEndPoint {

	public static final String 
	BASE_URL = "http://api.service.example/",
	WINNUM = "api/apiWinNum",
	HOT_NUMBER = "api/apiHotNum",
	LEDGER = "api/apiLedger",
	PREVIOUS_LOTTERY = "api/apislipall",
	TERM = "api/apiterm",
	TERM_DETAIL = "api/apitermdetail",
	LOTTERY_PLANS = "api/apitodaytermdetail",
	LOTTERY_BET = "api/apisale",
	CHECK_UPDATE_APP_VERSION = "api/apicheckupdate",
	TODAY_SLIPS = "api/apiSlipCurrent",
	SLIPS = "api/apislip",
	PAYMENT_SUMMERY = "api/apipaymentsummary",
	SLIP_DETAIL = "api/apislipdetail",
	LOGIN = "api/apiuser",
	UPDATE_INFORMATION = "api/APIChangePassword",
	GET_INFORMATION = "api/apiAbout";
	
}
