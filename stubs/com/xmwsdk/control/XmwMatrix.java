/*
 * Stand-in for the XMW game SDK (a sign-in and pay service that no registry serves). It has no screens and no server:
 * init reads the device id and the manifest's XMW_AGENT_ID; login signs in a guest with a new authorization code;
 * pay answers unpaid (99) unless a test sets payStatus; roles, pay params and ad events are kept for a test to read.
 * The lifecycle calls have nothing to do here and are empty.
 */
package com.xmwsdk.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;

import com.xmwsdk.data.XmwConfigData;
import com.xmwsdk.data.XmwTimeData;
import com.xmwsdk.inface.XmwIDispatcherCallback;
import com.xmwsdk.model.XmwGameRoleInfo;
import com.xmwsdk.model.XmwPayParams;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class XmwMatrix {
    private static final XmwMatrix instance = new XmwMatrix();
    private XmwIDispatcherCallback changeUserCallBack;
    public XmwGameRoleInfo roleInfo;
    public XmwPayParams payParams;
    public int payStatus = 99;
    //"type,lx,adid" in the order reported
    public final List<String> adEvents = new ArrayList<>();

    public static XmwMatrix getInstance() {
        return instance;
    }

    public void initxmw(Activity activity, XmwIDispatcherCallback callback, boolean landscape) {
        XmwTimeData.getInstance().IMEI = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            Bundle metaData = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
            XmwTimeData.getInstance().agent_id = String.valueOf(metaData.get("XMW_AGENT_ID"));
        } catch (PackageManager.NameNotFoundException e) {
            callback.onFinished(1, e.getMessage());
            return;
        }
        callback.onFinished(0, "init success");
    }

    public void invokeLogin(Context context, XmwIDispatcherCallback callback, boolean landscape) {
        String code = UUID.randomUUID().toString().replace("-", "");
        XmwConfigData.getInstance().account = "guest_" + code.substring(0, 8);
        callback.onFinished(0, "{\"authorization_code\":\"" + code + "\"}");
    }

    public void logoutXMW(Activity activity, XmwIDispatcherCallback callback) {
        XmwConfigData.getInstance().account = null;
        callback.onFinished(0, "logout success");
    }

    public void setChangeUserCallBack(XmwIDispatcherCallback callback) {
        changeUserCallBack = callback;
    }

    //the SDK's own account screen switches accounts; here a test calls this instead
    public void changeUser() {
        XmwConfigData.getInstance().account = null;
        if (changeUserCallBack != null) {
            changeUserCallBack.onFinished(0, "change user");
        }
    }

    public void exitXMW(Activity activity, XmwIDispatcherCallback callback) {
        callback.onFinished(0, "exit");
    }

    public void submitGameRoleData(XmwGameRoleInfo info) {
        roleInfo = info;
    }

    public void invokePayNew(Activity activity, XmwIDispatcherCallback callback, XmwPayParams params) {
        payParams = params;
        callback.onFinished(payStatus, "");
    }

    public void CSJADEvent(int type, String lx, String adid) {
        adEvents.add(type + "," + lx + "," + adid);
    }

    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public void onConfigurationChanged(Configuration configuration) {
    }
}
