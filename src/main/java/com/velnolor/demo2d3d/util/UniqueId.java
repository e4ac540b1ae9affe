/*
 * Returns a fresh random UUID as a 36-character string and logs it at debug level.
 */
package com.velnolor.demo2d3d.util;

import android.util.Log;

import java.util.UUID;

public class UniqueId {
    private static final String TAG = "UniqueId";
    public static String generate() {
        String id = UUID.randomUUID().toString();
        Log.d(TAG, "generate: unique id: " + id);
        return id;
    }
}
