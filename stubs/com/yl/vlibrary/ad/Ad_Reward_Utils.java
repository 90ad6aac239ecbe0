package com.yl.vlibrary.ad;

import android.app.Activity;

/**
 * Stand-in for the ad part of com.yl.vlibrary: the ad network is not rebuilt here. No reward video plays: Success hears at once that none was watched.
 */
public class Ad_Reward_Utils {

    public void init(Activity activity, Success success) {
        success.success(false);
    }

    public interface Success {
        void success(boolean b);
    }
}
