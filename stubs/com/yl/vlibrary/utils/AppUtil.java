package com.yl.vlibrary.utils;

import android.content.Context;

/**
 * Stand-in for the app maker's base library com.yl.vlibrary, which can't be had here: app helpers.
 */
public class AppUtil {
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static boolean regexIsNumber(String text) {
        return text != null && text.matches("[0-9]+");
    }
}
