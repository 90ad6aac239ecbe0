package com.yl.remotebase.app;

import android.provider.Settings;

/**
 * Addresses of the remote-code server. Each request URL ends so that "mac=..." can follow.
 */
public class UrlCenter {
    /**
     * The server's address: by default the stand-in on this machine (stubs/remoteserver).
     */
    public static final String URL_HLZK_HOST = "http://127.0.0.1:8190/";

    public static final String URL_HLZK_BRAND = URL_HLZK_HOST + "brand?";
    public static final String URL_HLZK_MODEL = URL_HLZK_HOST + "model?";
    public static final String URL_HLZK_KEYEVENT = URL_HLZK_HOST + "keyevent?";
    public static final String URL_HLZK_KEYLIST = URL_HLZK_HOST + "keylist?";
    public static final String URL_HLZK_REGISTER = URL_HLZK_HOST + "register?";
    public static final String URL_HLZK_USERNAME = "remotebase";

    /**
     * The device's ANDROID_ID, or "0" without one, as getRemoteRegister sends it.
     */
    public static String getUrlHlzkMac() {
        String mac = Settings.Secure.getString(RemoteApp.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return mac == null ? "0" : mac;
    }
}
