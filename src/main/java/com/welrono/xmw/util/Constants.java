/*
 * Holds the channel, version, agreement, ad and WeChat settings as public static fields that are
 * not final, so the tests can reset them before each launch.
 */
package com.welrono.xmw.util;

public class Constants {
    //登录页是否显示协议勾选
    public static boolean SHOW_XIEYI = true;
    public static String SERVER_CHANNEL = "xmw";
    public static String GAME_CHANNEL = "xmw";
    public static String GAME_VERSION = "1.0.0";
    //是否上报广告事件
    public static boolean Open_ADEvent = true;
    //激励视频广告位id，为空时用游戏传来的id
    public static String TTAD_REWARDID = "";
    public static String WX_APP_ID = "wx0000000000000000";
}
