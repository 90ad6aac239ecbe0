package com.yl.vlibrary.ad;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTFeedAd;

/**
 * Stand-in for the ad part of com.yl.vlibrary: the ad network is not rebuilt here. No feed ad is shown: the container stays hidden and the listener is not called.
 */
public class Ad_Feed_Utils {

    public void show_ad(Activity activity, FrameLayout container, String tag) {
        container.setVisibility(View.GONE);
    }

    public void show_ad(Activity activity, FrameLayout container, String tag, int position, Listener listener) {
        show_ad(activity, container, tag);
    }

    public static void cancelTag(String tag) {
    }

    public interface Listener {
        void success(TTFeedAd ttFeedAd);
    }
}
