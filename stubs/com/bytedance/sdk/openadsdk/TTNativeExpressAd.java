/*
 * Stand-in for the Pangle ad SDK (an ad service that no registry serves): it serves no real ads. An interstitial: render() makes
 * a plain view of the slot's express size, and showing it reports the show. It opens a page, never a download.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class TTNativeExpressAd {
    //opens a page in the browser: any type but INTERACTION_TYPE_DOWNLOAD
    private static final int INTERACTION_TYPE_BROWSER = 2;
    private final AdSlot adSlot;
    private final View view;
    private AdInteractionListener listener;

    TTNativeExpressAd(Context context, AdSlot adSlot) {
        this.adSlot = adSlot;
        this.view = new View(context);
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);

        void onAdDismiss();
    }

    public void setExpressInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The body is empty, so no download progress is ever reported; Pangle reports progress of
     * download-type ads to this listener.
     */
    public void setDownloadListener(TTAppDownloadListener downloadListener) {
    }

    public int getInteractionType() {
        return INTERACTION_TYPE_BROWSER;
    }

    public void render() {
        TTAdNative.MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onRenderSuccess(view, adSlot.expressViewWidth, adSlot.expressViewHeight);
            }
        });
    }

    /**
     * The activity is ignored and nothing appears on screen; Pangle shows the interstitial over
     * that activity.
     */
    public void showInteractionExpressAd(Activity activity) {
        TTAdNative.MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(view, INTERACTION_TYPE_BROWSER);
            }
        });
    }
}
