/*
 * Stand-in for the XMW game SDK (not served by any registry): the signed-in account, null when signed out.
 */
package com.xmwsdk.data;

public class XmwConfigData {
    private static final XmwConfigData instance = new XmwConfigData();
    public String account;

    public static XmwConfigData getInstance() {
        return instance;
    }
}
