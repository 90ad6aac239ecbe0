package com.yl.vlibrary.inter;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Stand-in for the app maker's base library com.yl.vlibrary, which can't be had here: the app's one OkHttp client.
 */
public class MyOkHttp {
    private static OkHttpClient client;

    public static synchronized OkHttpClient myClient() {
        if (client == null) {
            client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();
        }
        return client;
    }
}
