/*
 * Stand-in for the Pangle ad SDK (an ad service that no registry serves): it serves no real ads. A full-screen video: showing it
 * plays VIDEO_MILLIS on the main looper, then completes and closes.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The activity, scene and scene name are ignored, and no screen opens; the Pangle SDK opens
     * its own screen that plays the video.
     */
    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String scenesName) {
        final FullScreenVideoAdInteractionListener shown = listener;
        TTAdNative.MAIN.post(new Runnable() {
            @Override
            public void run() {
                shown.onAdShow();
            }
        });
        TTAdNative.MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                shown.onVideoComplete();
                shown.onAdClose();
            }
        }, TTRewardVideoAd.VIDEO_MILLIS);
    }
}
