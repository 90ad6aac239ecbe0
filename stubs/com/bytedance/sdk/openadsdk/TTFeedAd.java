package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the ad SDK's feed-ad type, which Ad_Feed_Utils.Listener hands on. The ad SDK is
 * not rebuilt here, so no such ad is ever made.
 */
public interface TTFeedAd {
}
