package com.yl.vlibrary.ad.util;

import android.content.Context;

/**
 * Stand-in for the ad part of com.yl.vlibrary: the ad network is not rebuilt here. No ad slot is switched on.
 */
public class ADUtils {

    public ADUtils(String slot, Context context) {
    }

    public boolean regex() {
        return false;
    }
}
