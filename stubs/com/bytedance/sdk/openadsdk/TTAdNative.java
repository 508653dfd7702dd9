/*
 * Stand-in for the Pangle ad SDK (an ad service that no registry serves): it serves no real ads. Loads answer on the main looper,
 * posted, as after a network round trip: a slot with a code id gets an ad, an empty code id gets onError.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

public class TTAdNative {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface ErrorListener {
        void onError(int code, String message);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface NativeExpressAdListener extends ErrorListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public void loadRewardVideoAd(final AdSlot adSlot, final RewardVideoAdListener listener) {
        serve(adSlot, listener, new Runnable() {
            @Override
            public void run() {
                TTRewardVideoAd ad = new TTRewardVideoAd(adSlot);
                listener.onRewardVideoAdLoad(ad);
                listener.onRewardVideoCached();
                listener.onRewardVideoCached(ad);
            }
        });
    }

    public void loadFullScreenVideoAd(final AdSlot adSlot, final FullScreenVideoAdListener listener) {
        serve(adSlot, listener, new Runnable() {
            @Override
            public void run() {
                TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
                listener.onFullScreenVideoAdLoad(ad);
                listener.onFullScreenVideoCached();
                listener.onFullScreenVideoCached(ad);
            }
        });
    }

    public void loadInteractionExpressAd(final AdSlot adSlot, final NativeExpressAdListener listener) {
        serve(adSlot, listener, new Runnable() {
            @Override
            public void run() {
                // Always exactly one ad here, whatever count was asked for, since this AdSlot
                // drops setAdCount; the SDK can return several.
                listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context, adSlot)));
            }
        });
    }

    //answers after the load call returns: the ad for a slot with a code id, else onError
    private static void serve(final AdSlot adSlot, final ErrorListener listener, final Runnable load) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adSlot.codeId)) {
                    listener.onError(40004, "empty code id");
                } else {
                    load.run();
                }
            }
        });
    }
}
