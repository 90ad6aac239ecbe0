package com.yl.vlibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the app maker's base library com.yl.vlibrary, which can't be had here: the app's SharedPreferences by name.
 */
public class SpManager {
    public static SharedPreferences startRead(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
