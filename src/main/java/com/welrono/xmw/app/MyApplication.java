/*
 * Creates the preference store and the WeChat API handle once per process in onCreate and keeps
 * both in public static fields, which stay null until the application has been created.
 */
package com.welrono.xmw.app;

import android.app.Application;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welrono.xmw.util.Constants;
import com.welrono.xmw.util.TZSpStore;

public class MyApplication extends Application {

    public static TZSpStore tzSpStore;
    public static IWXAPI api;

    @Override
    public void onCreate() {
        super.onCreate();
        tzSpStore = new TZSpStore(this);
        //不校验签名：签名校验只认微信自己的证书
        api = WXAPIFactory.createWXAPI(this, Constants.WX_APP_ID, false);
    }
}
