/*
 * Stand-in for the XMW game SDK (not served by any registry): the callback through which it answers.
 * statusCode 0 is success.
 */
package com.xmwsdk.inface;

public interface XmwIDispatcherCallback {
    void onFinished(int statusCode, String result);
}
