/*
 * Writes debug logs through android.util.Log, under the tag SNB unless a tag is given.
 */
package com.aldavio.snb.util;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "SNB";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
