/*
 * Stand-in for the Pangle ad SDK (an ad service that no registry serves): it serves no real ads. A reward video: showing it plays
 * VIDEO_MILLIS on the main looper, then completes, grants the slot's reward and closes.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {
    static final long VIDEO_MILLIS = 15000;
    private final AdSlot adSlot;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot adSlot) {
        this.adSlot = adSlot;
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onSkippedVideo();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The body is empty, so this listener is never called; Pangle reports progress of
     * download-type ads to it.
     */
    public void setDownloadListener(TTAppDownloadListener downloadListener) {
    }

    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String scenesName) {
        final RewardAdInteractionListener shown = listener;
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
                // The reward is always verified, with the slot's own amount and name; Pangle can
                // report that verification failed.
                shown.onRewardVerify(true, adSlot.rewardAmount, adSlot.rewardName, 0, "");
                shown.onAdClose();
            }
        }, VIDEO_MILLIS);
    }
}
