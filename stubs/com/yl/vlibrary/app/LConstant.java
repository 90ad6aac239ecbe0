package com.yl.vlibrary.app;

/**
 * Stand-in for the app maker's base library com.yl.vlibrary, which can't be had here: its constants. No ad network app id is set, as the ads are not rebuilt.
 */
public class LConstant {
    public static final String SP_NAME = "vlibrary_sp";
    public static final String CSJ_ID = "";
}
