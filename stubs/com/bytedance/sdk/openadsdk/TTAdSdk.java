/*
 * Stand-in for the Pangle ad SDK (an ad service that no registry serves): it serves no real ads. Its entry point.
 */
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    private static final TTAdManager adManager = new TTAdManager();

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
