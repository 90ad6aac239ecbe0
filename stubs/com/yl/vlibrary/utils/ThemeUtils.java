package com.yl.vlibrary.utils;

import android.graphics.PorterDuff;
import android.widget.ImageView;

/**
 * Stand-in for the app maker's base library com.yl.vlibrary, which can't be had here: tints an icon with the theme's colour.
 */
public class ThemeUtils {
    public static void RenderIcon(ImageView imageView, int color) {
        imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
