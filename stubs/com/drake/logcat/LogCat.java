/*
 * Stand-in for the LogCat library, which no registry serves: writes to Android's log.
 */
package com.drake.logcat;

import android.util.Log;

public class LogCat {
    public static void d(String message) {
        Log.d("LogCat", message);
    }
}
