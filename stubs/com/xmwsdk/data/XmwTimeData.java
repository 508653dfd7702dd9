/*
 * Stand-in for the XMW game SDK (not served by any registry): the device id and the channel id, filled by initxmw.
 */
package com.xmwsdk.data;

public class XmwTimeData {
    private static final XmwTimeData instance = new XmwTimeData();
    public String IMEI;
    public String agent_id;

    public static XmwTimeData getInstance() {
        return instance;
    }
}
