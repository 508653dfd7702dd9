/*
 * Stand-in for the Pangle ad SDK (an ad service that no registry serves): it serves no real ads. No ad here downloads an app,
 * so this listener is never called.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAppDownloadListener {
    void onIdle();

    void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);

    void onInstalled(String fileName, String appName);

    void onDownloadFinished(long totalBytes, String fileName, String appName);
}
