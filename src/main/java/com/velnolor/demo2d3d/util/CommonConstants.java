/*
 * Shared constants that implementing classes, such as LuckyDigitPreferences, use without
 * qualification.
 */
package com.velnolor.demo2d3d.util;

public interface CommonConstants {
    String SHARE_PREFERENCE_NAME = "com.velnolor.androidapp";

    String PREF_USER = "user";

    String PREF_SIGN_IN_FINISHED = "sign_in_finished";

    /**
     * LotteryPlan types are compared with these exact strings by the list adapter.
     */
    String LOTTERY_TYPE_2D = "2D";

    String LOTTERY_TYPE_3D = "3D";

    String CONTENT_AUTHORITY = "com.flexiblepass.androidapp.provider";

    long SPLASH_TIME = 1500L;

    String API_RESPONSE_SUCCESS = "OK";

    int LOTTERY_2D = 2;

    int LOTTERY_3D = 3;
}
