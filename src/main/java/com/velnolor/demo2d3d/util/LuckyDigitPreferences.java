/*
 * Wraps one app-private SharedPreferences file, named by SHARE_PREFERENCE_NAME, with typed get and
 * put helpers. Every write goes through the single editor made in the constructor and is committed
 * at once, so each put, remove or clear is saved before it returns. getUserInfo turns the JSON
 * stored under PREF_USER into a UserInfo with Gson.
 */
package com.velnolor.demo2d3d.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.velnolor.demo2d3d.login.model.UserInfo;

import java.util.Set;

public class LuckyDigitPreferences implements CommonConstants {

    private Context mContext;
    private SharedPreferences mSharedPreferences;
    /**
     * One editor serves all writes. Because each write commits immediately, no pending change is
     * left over for the next call.
     */
    private SharedPreferences.Editor mEditor;

    public static LuckyDigitPreferences newInstance(Context context) {
        return new LuckyDigitPreferences(context);
    }

    public LuckyDigitPreferences(Context context) {
        this.mContext = context;
        this.mSharedPreferences = this.mContext.getSharedPreferences(SHARE_PREFERENCE_NAME, Context.MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();
    }

    public void putSetValues(String key, Set<String> values) {
        // commit() writes on the calling thread, so these calls block; its boolean result is
        // ignored here and in the other writers.
        mEditor.putStringSet(key, values).commit();
    }

    public void putStringValues(String key, String value) {
        mEditor.putString(key, value).commit();
    }

    public String getStringValues(String key, String defValue) {
        return mSharedPreferences.getString(key, defValue);
    }

    public void clear(String key) {
        mEditor.remove(key).commit();
    }

    public void putIntegerValues(String key, int value) {
        mEditor.putInt(key, value).commit();
    }

    public int getIntegerValues(String key, int defValue) {
        return mSharedPreferences.getInt(key, defValue);
    }

    public void putBooleanValues(String key, boolean value) {
        mEditor.putBoolean(key, value).commit();
    }

    public Boolean getBooleanValues(String key, boolean value) {
        return mSharedPreferences.getBoolean(key, value);
    }

    /**
     * Returns null when nothing is stored under PREF_USER; stored text that is not valid JSON
     * makes Gson throw.
     */
    public UserInfo getUserInfo() {
        String json = getStringValues(PREF_USER, null);
        UserInfo userInfo = null;
        if (json != null) {
            Gson gson = new Gson();
            userInfo = gson.fromJson(json, UserInfo.class);
        }
        return userInfo;
    }

    /**
     * The Long is unboxed, so passing null throws NullPointerException.
     */
    public void putLongValue(String key, Long value) {
        mEditor.putLong(key, value).commit();
    }

    /**
     * Returns 0 when the key is absent.
     */
    public Long getLongValue(String key) {
        return mSharedPreferences.getLong(key, 0);
    }

    /**
     * Removes every key in this file; clearSession does exactly the same.
     */
    public void clearPreference() {
        mEditor.clear().commit();
    }

    public void clearSession() {
        mEditor.clear().commit();
    }

    public void remove(String key) {
        mEditor.remove(key).commit();
    }

}
