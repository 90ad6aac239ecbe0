package com.yl.vlibrary.utils;

import android.util.Log;

/**
 * Stand-in for the app maker's base library com.yl.vlibrary, which can't be had here: its log.
 */
public class LogK {
    public static void e(String msg) {
        Log.e("LogK", String.valueOf(msg));
    }
}
