/*
 * Declares the app's HTTP calls for Retrofit. Each method's path is a LuckyDigitEndPoint constant
 * resolved against the base URL, and its parameters become query-string values, except betLottery,
 * which sends a request body. Methods returning Call run only when the caller executes or enqueues
 * them. Those returning an RxJava Observable make the request on subscription and emit the parsed
 * response, so callers can chain or merge several of them.
 */
package com.velnolor.demo2d3d.rest;

import com.velnolor.demo2d3d.home.model.CheckVersionResponse;
import com.velnolor.demo2d3d.information.model.InformationResponse;
import com.velnolor.demo2d3d.ledger.model.LedgerResponse;
import com.velnolor.demo2d3d.login.model.LoginResponse;
import com.velnolor.demo2d3d.lottery.model.HotNumberResponse;
import com.velnolor.demo2d3d.lottery.model.LotteryBetRequest;
import com.velnolor.demo2d3d.payment_summary.model.PaymentSummaryResponse;
import com.velnolor.demo2d3d.previous_lottery.model.PreviousLotteryResponse;
import com.velnolor.demo2d3d.slip.model.SlipResponse;
import com.velnolor.demo2d3d.slip.model.TermDetailResponse;
import com.velnolor.demo2d3d.slip.model.TermResponse;
import com.velnolor.demo2d3d.slip_detail.model.SlipDetailResponse;
import com.velnolor.demo2d3d.today_plan.model.LotteryResponse;
import com.velnolor.demo2d3d.winnum.model.WinNumResponse;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiServices {

	@GET(LuckyDigitEndPoint.CHECK_UPDATE_APP_VERSION)
	Call<CheckVersionResponse> checkVersion(
			@Query("VersionCode") int versionCode);
	
	/**
	 * The phoneNo argument goes out under the key "UserNo", and both values are placed in the
	 * query string.
	 */
	@GET(LuckyDigitEndPoint.LOGIN)
	Call<LoginResponse> login(
			@Query("UserNo") String phoneNo,
			@Query("Password") String password);
	
	/**
	 * The reply body is delivered as a plain String instead of a mapped model.
	 */
	@GET(LuckyDigitEndPoint.UPDATE_INFORMATION)
	Call<String> updateInformation(
			@Query("UserID") String userID,
			@Query("NewPassword") String newPassword);
	
	@GET(LuckyDigitEndPoint.GET_INFORMATION)
	Call<InformationResponse> getInformation(
			@Query("UserID") String userID);
	
	@GET(LuckyDigitEndPoint.TODAY_SLIPS)
	Observable<SlipResponse> getTodaySlips(@Query("UserID") String userID,
							  @Query("LottType") String lottType);
	
	@GET(LuckyDigitEndPoint.SLIPS)
	Observable<SlipResponse> getSlips(@Query("UserID") String userID,
							  	 @Query("TermID") String termID,
							  	 @Query("TermDetailID") String termDetailID,
							  	 @Query("LottType") String lottType);

	@GET(LuckyDigitEndPoint.PAYMENT_SUMMERY)
	Observable<PaymentSummaryResponse> getPaymentSummary(@Query("UserID") String userID,
														 @Query("TermID") String termID,
														 @Query("TermDetailID") String termDetailID);
	
	@GET(LuckyDigitEndPoint.SLIP_DETAIL)
	Observable<SlipDetailResponse> getSlipDetail(@Query("SaleID") String saleID);
	
	/**
	 * The key is lowercase "userid", unlike the "UserID" used elsewhere, and it is sent exactly as
	 * written.
	 */
	@GET(LuckyDigitEndPoint.LOTTERY_PLANS)
	Call<LotteryResponse> getPlans(@Query("userid") String userID);
	
	@GET(LuckyDigitEndPoint.TERM)
	Observable<TermResponse> getTerm(@Query("UserID") String userID);
	
	/**
	 * The key is lowercase "termid" and is sent exactly as written.
	 */
	@GET(LuckyDigitEndPoint.TERM_DETAIL)
	Observable<TermDetailResponse> getTermDetail(@Query("termid") String termID);
	
	/**
	 * This is the only POST. The request object is turned into the body by the converter
	 * configured on the Retrofit instance.
	 */
	@POST(LuckyDigitEndPoint.LOTTERY_BET)
	Call<String> betLottery(@Body LotteryBetRequest betRequest);

	@GET(LuckyDigitEndPoint.LEDGER)
	Observable<LedgerResponse> ledger(@Query("UserID") String userID,
						  @Query("LottType") String lottType,
						  @Query("TermDetailID") String termDetailID);

	/**
	 * Emits a PreviousLotteryResponse whose "Data" list holds PreviousLottery entries for the
	 * given user, lottery type, term and term detail.
	 */
	@GET(LuckyDigitEndPoint.PREVIOUS_LOTTERY)
	Observable<PreviousLotteryResponse> previousLottery(@Query("UserID") String userID,
									@Query("LottType") String lottType,
									@Query("TermID") String termID,
									@Query("TermDetailID") String termDetailID);

	@GET(LuckyDigitEndPoint.WINNUM)
	Observable<WinNumResponse> winnum(@Query("UserID") String userID,
						  @Query("LottType") String lottType,
						  @Query("TermDetailID") String termDetailID);

	@GET(LuckyDigitEndPoint.HOT_NUMBER)
	Call<HotNumberResponse> getHotNumber(@Query("TermDetailID") String termDetailID);
}
