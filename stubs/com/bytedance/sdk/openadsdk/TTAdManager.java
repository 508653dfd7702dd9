/*
 * Stand-in for the Pangle ad SDK (an ad service that no registry serves): it serves no real ads. Hands out the ad loaders;
 * there are no permissions to ask for.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    public void requestPermissionIfNecessary(Context context) {
    }
}
