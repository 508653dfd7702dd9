/*
 * Hosts a web game in a WebView behind a native login panel, and connects the page to a login and
 * payment SDK (XmwMatrix), a video ad SDK and WeChat sharing. Login runs doLogin, then SDK
 * invokeLogin, then loads the game URL carrying the authorization code; the page reports the
 * result back through the AndroidSDK bridge, which cancels a ten-second timeout that would
 * otherwise bring the login panel back. Bridge calls are moved onto the UI thread either with
 * runOnUiThread or as numbered messages to mHandler, which also receives the results of background
 * image downloads used for sharing. Login and every ad load share one static one-second throttle
 * in isFastClick, and each activity lifecycle callback is forwarded to XmwMatrix.
 */
package com.welrono.xmw.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.welrono.xmw.R;
import com.welrono.xmw.app.MyApplication;
import com.welrono.xmw.util.Constants;
import com.welrono.xmw.util.TTAdManagerHolder;
import com.welrono.xmw.view.MyX5WebView;
import com.xmwsdk.control.XmwMatrix;
import com.xmwsdk.data.XmwConfigData;
import com.xmwsdk.data.XmwTimeData;
import com.xmwsdk.inface.XmwIDispatcherCallback;
import com.xmwsdk.model.XmwGameRoleInfo;
import com.xmwsdk.model.XmwPayParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener for the agreement row and the two agreement links; the
 * login button has a separate listener set in onCreate.
 */
public class TZGameActivity extends Activity implements View.OnClickListener {

    /**
     * Always this activity, assigned in onCreate; it is cast back to Activity when ads are shown.
     */
    public Context mContext;
    /**
     * Null after onDestroy; ad callbacks check it before posting script calls to the page.
     */
    private MyX5WebView wvGame;
    private FrameLayout frLoginView;
    private Button btn_login;
    private TTAdNative mTTAdNative;
    /**
     * Ad slot id of the reward video; a non-empty Constants.TTAD_REWARDID overrides the id the
     * page passes, and onAdClose and showRewardVideo reload with it.
     */
    private String AdID = "";
    private String ImageADID = "";
    private String FullVideoID = "";
    private TTRewardVideoAd mttRewardVideoAd;
    private TTFullScreenVideoAd mttFullVideoAd;
    private TTNativeExpressAd mTTAd;
    private String TAG = "TZGameActivity";
    /**
     * Orientation handed to the ad SDK: 2 when the page asked for 2, otherwise 1. Only
     * interstitial and full-screen loads use it; reward videos always load with 1.
     */
    private int isLand = 1;
    /**
     * Message code for the login timeout, kept apart from the small what values (1 to 13) the
     * handler also switches on.
     */
    private final int LOGIN_TIMEOUT = 10088;
    private LinearLayout tz_login_andxieyi_layout;
    private CheckBox tz_login_xieyi_checkbox;
    private LinearLayout tz_login_xieyi_layout;
    private TextView tz_login_xieyi_textview;
    private TextView tz_login_prxieyi_textview;
    private TextView tz_login_xieyi_check_tv;
    private boolean sdkInited = false;
    /**
     * Created while the activity is constructed, so it is bound to the main looper and every case
     * below runs on the UI thread. Background threads and bridge calls post here instead of
     * touching views directly.
     */
    Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Sent by onReceivedError: drops the page's cache and cookies, hides the game view
                // and shows whichever login control the agreement setting uses.
                case 1:
                    clearWebViewCache();
                    if (Constants.SHOW_XIEYI) {
                        tz_login_andxieyi_layout.setVisibility(View.VISIBLE);
                    } else {
                        btn_login.setVisibility(View.VISIBLE);
                    }
                    frLoginView.setVisibility(View.VISIBLE);
                    wvGame.setVisibility(View.GONE);
                    break;
                case 13://退出游戏
                    finishAffinity();
                    android.os.Process.killProcess(android.os.Process.myPid());
                    break;
                // Sent by getBitmapFromUrl after a download for a link share; the Bundle carries
                // the link, title and description, and the downloaded image sits in the bitmap
                // field.
                case 10:
                    Bundle bundle = msg.getData();
                    doShareToWX(bundle.getString("url"),bundle.getString("title"),bundle.getString("content"));
                    break;
                // Sent after an image-only share download; doShareImageToWX reads the bitmap field
                // that the download just set.
                case 9:
                    doShareImageToWX();
                    break;
                // Shows msg.obj as a short toast, so the sender must put a String in obj.
                case 3:
                    String msgstr= (String) msg.obj;
                    Toast.makeText(mContext, msgstr, Toast.LENGTH_SHORT).show();
                    break;
                // Sent by ShowTTAD: shows a cached reward video or starts a load that shows itself
                // once cached.
                case 5:
                    showRewardVideo((Activity) mContext);
                    break;
                // Sent by ShowFullVideoAD after FullVideoID and isLand are set; the ad shows
                // itself as soon as it is cached.
                case 6:
                    loadAd(4, FullVideoID, isLand);//全屏视频
                    break;
                case 7:
                    loadAd(2, ImageADID, isLand);//插屏
                    break;
                // Fires ten seconds after doLogin unless sdkLoginAuthResult(true) removes it
                // first; it brings the login controls back without hiding the web view.
                case LOGIN_TIMEOUT:
                    if (Constants.SHOW_XIEYI) {
                        tz_login_andxieyi_layout.setVisibility(View.VISIBLE);
                    } else {
                        btn_login.setVisibility(View.VISIBLE);
                    }
                    frLoginView.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };
    /**
     * Static, so the one-second throttle in isFastClick spans login and every ad type, and
     * outlives a recreated activity.
     */
    private static long lastClickTime;

    @Override
    public void onClick(View view) {
        if(view.getId()==tz_login_xieyi_textview.getId()){
            Intent intent=new Intent(mContext, TZXieYiActivity.class);
            intent.putExtra("xieyiTag",1);
            startActivity(intent);
        }else if (view.getId()==tz_login_prxieyi_textview.getId()){
            Intent intent=new Intent(mContext, TZXieYiActivity.class);
            intent.putExtra("xieyiTag",2);
            startActivity(intent);
        }else if(view.getId()==tz_login_xieyi_layout.getId()){
            if(tz_login_xieyi_checkbox.isChecked()){
                tz_login_xieyi_checkbox.setChecked(false);
            }else{
                tz_login_xieyi_checkbox.setChecked(true);
            }
        }
    }

    /**
     * Order matters: the views must be found before initWebView, whose SDK init callback may call
     * doLogin at once, and initTtAd must run before any loadAd because loadAd uses ttAdManager.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tz_activity_web_game);

        //沉浸状态栏
        ImmersionBar.with(this).init();
        //设置屏幕常亮
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mContext = TZGameActivity.this;
        frLoginView = findViewById(R.id.tz_fl_game_login);
        tz_login_andxieyi_layout=findViewById(R.id.tz_login_andxieyi_layout);
        tz_login_xieyi_layout=findViewById(R.id.tz_login_xieyi_layout);
        tz_login_xieyi_checkbox=findViewById(R.id.tz_login_xieyi_checkbox);
        tz_login_xieyi_check_tv=findViewById(R.id.tz_login_xieyi_check_tv);
        tz_login_xieyi_textview=findViewById(R.id.tz_login_xieyi_textview);
        tz_login_prxieyi_textview=findViewById(R.id.tz_login_prxieyi_textview);
        tz_login_xieyi_layout.setOnClickListener(this);
        tz_login_xieyi_textview.setOnClickListener(this);
        tz_login_prxieyi_textview.setOnClickListener(this);
        // A stored acceptance from an earlier successful login pre-checks the box, so returning
        // users can tap login directly.
        if(Constants.SHOW_XIEYI){
            if(MyApplication.tzSpStore.getXieYiState()){
                tz_login_xieyi_checkbox.setChecked(true);
            }
        }
        btn_login = findViewById(R.id.tz_btn_login);
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doLogin();
            }
        });
        // Without the agreement flow, both the button and the agreement row stay hidden, and login
        // is started automatically by the SDK init callback in initWebView.
        if(Constants.SHOW_XIEYI){
            tz_login_andxieyi_layout.setVisibility(View.VISIBLE);
        }else{
            btn_login.setVisibility(View.GONE);
            tz_login_xieyi_layout.setVisibility(View.GONE);
        }
        wvGame = findViewById(R.id.tz_wv_game);
        initWebView();
        initTtAd();
    }

    /**
     * Starts an SDK login and, on success, loads the game page with the authorization code; the
     * page then confirms through sdkLoginAuthResult. Taps within one second of the last accepted
     * login or ad load are ignored.
     */
    public void doLogin(){
        if (isFastClick())
        {
            return;
        }
        // When the agreement flow is on, nothing happens until the box is checked; a toast asks
        // the user to check it.
        if(Constants.SHOW_XIEYI){
            if(!tz_login_xieyi_checkbox.isChecked()){
                Toast.makeText(mContext,"请勾选我已阅读并同意相关协议",Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Cookies and cache are dropped before each login so the game page does not start from the
        // previous session.
        clearWebViewCache();
        // Safety net: if the page never reports success, the LOGIN_TIMEOUT case shows the login
        // controls again after 10000 ms.
        mHandler.sendEmptyMessageDelayed(LOGIN_TIMEOUT,10000);
        XmwMatrix.getInstance().invokeLogin(mContext, new XmwIDispatcherCallback() {
            @Override
            public void onFinished(int statusCode, String result) {
                // Status 99 and status 1 both just show the login controls again; only status 0
                // continues into the game.
                if (statusCode == 99) {
                    if (Constants.SHOW_XIEYI) {
                        tz_login_andxieyi_layout.setVisibility(View.VISIBLE);
                    } else {
                        btn_login.setVisibility(View.VISIBLE);
                    }
                    frLoginView.setVisibility(View.VISIBLE);
                } else if (statusCode == 1) {
                    if (Constants.SHOW_XIEYI) {
                        tz_login_andxieyi_layout.setVisibility(View.VISIBLE);
                    } else {
                        btn_login.setVisibility(View.VISIBLE);
                    }
                    frLoginView.setVisibility(View.VISIBLE);
                } else if (statusCode == 0) {//登录成功，带授权码进入游戏页
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // A missing key yields an empty authCode, which is still sent; JSON that
                        // does not parse is only printed and no page is loaded.
                        String str_authCode = jsonObject.optString("authorization_code", "");
                        // The query is built by plain concatenation, e.g. serverChannel, channel,
                        // version, the device IMEI and authCode appended in that order to the
                        // fixed game path.
                        wvGame.loadUrl("https://game.example/xmw/diceWar?pt=1&serverChannel=" + Constants.SERVER_CHANNEL + "&channel=" +  Constants.GAME_CHANNEL + "&version=" + Constants.GAME_VERSION + "&IMEI=" + XmwTimeData.getInstance().IMEI + "&authCode=" + str_authCode);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, false);
    }

    /**
     * Called from bridge and SDK callbacks that may be off the UI thread, hence the runOnUiThread;
     * it hides the game view and shows the login controls for the active agreement mode.
     */
    public void showLoginBotton() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (wvGame.getVisibility() == View.VISIBLE) {
                    wvGame.setVisibility(View.GONE);
                }
                if (Constants.SHOW_XIEYI) {
                    tz_login_andxieyi_layout.setVisibility(View.VISIBLE);
                } else {
                    btn_login.setVisibility(View.VISIBLE);
                }
                frLoginView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Clears back history and the cache including disk files, then removes all cookies;
     * CookieSyncManager.createInstance runs first because the cookie manager API this WebView uses
     * expects it to exist.
     */
    public void clearWebViewCache() {
        wvGame.clearHistory();
        wvGame.clearCache(true);
        CookieSyncManager.createInstance(mContext);
        CookieManager.getInstance().removeAllCookie();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    public void initWebView() {
        // The page reaches the inner AndroidSDK class as window.AndroidSDK; every method marked
        // @JavascriptInterface there is callable from script.
        wvGame.addJavascriptInterface(new AndroidSDK(), "AndroidSDK");
        wvGame.setWebChromeClient(webChromeClient);
        wvGame.setWebViewClient(webViewClient);
        WebSettings webSettings = wvGame.getSettings();
        webSettings.setJavaScriptEnabled(true);//设置支持Javascript
        webSettings.setUseWideViewPort(true);//设置是否使用wideviewport的html meta标签来控制view布局
        webSettings.setLoadWithOverviewMode(true);//设置是否在载入页面时缩放到合适的view大小，如不设置，则可能显示不全。
        webSettings.setSupportZoom(true); //设置是否支持缩放
        webSettings.setBuiltInZoomControls(true); //设置是否使用内建的zoom机制
        webSettings.setDisplayZoomControls(false); //设置是否显示zoom控制
        // No cache on top of clearWebViewCache, so each load fetches the game fresh from the
        // server.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true);// 设置允许访问文件数据
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//允许js调用window新开网页
        webSettings.setLoadsImagesAutomatically(true);//支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
        //透明色
        wvGame.setBackgroundColor(Color.TRANSPARENT);
        wvGame.setBackgroundResource(R.color.tz_login_webview_resource_color);
        webSettings.setAllowContentAccess(true);
        webSettings.setDatabaseEnabled(true);
        wvGame.getSettings().setBlockNetworkImage(false);
        // setMixedContentMode exists only on Lollipop and later, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            wvGame.getSettings().setMixedContentMode(1);//不允许混合内容
        }

        // Hardware layers from KitKat on; older versions fall back to software rendering.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            wvGame.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            wvGame.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // SDK setup comes after the WebView is configured because the init callback can call
        // doLogin, which loads a URL into wvGame.
        XmwMatrix.getInstance().onCreate(this);
        XmwMatrix.getInstance().initxmw(this, new XmwIDispatcherCallback() {
            @Override
            public void onFinished(int statusCode, String result) {
                // sdkInited records the result; on failure the SDK's message is shown as a toast
                // and no login is started.
                if (statusCode == 0) {
                    sdkInited = true;
                    if (!Constants.SHOW_XIEYI) {
                        doLogin();
                    }
                } else {
                    Toast.makeText(TZGameActivity.this, "" + result, Toast.LENGTH_SHORT).show();
                    sdkInited = false;
                }
            }
        }, false);
        //切换账号回调
        XmwMatrix.getInstance().setChangeUserCallBack(new XmwIDispatcherCallback() {
            @Override
            public void onFinished(int statusCode, String result) {
                clearWebViewCache();
                wvGame.loadUrl("javascript:logoutResult(1)");
                showLoginBotton();
            }
        });
    }

    /**
     * Only logs; eventName is ignored.
     */
    public void UserLoginEvent(String eventName) {
        Log.e("WebGameAct", "用户登录事件统计");
    }

    /**
     * Only logs; eventName is ignored.
     */
    public void UserRegisterEvent(String eventName) {
        Log.e("WebGameAct", "用户注册事件统计");
    }


    /**
     * Only alert() is handled natively; progress is passed through unchanged.
     */
    WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);
        }


        @Override
        public boolean onJsAlert(WebView webView, String url, String message, final JsResult jsResult) {

            AlertDialog.Builder builder = new AlertDialog.Builder(
                    webView.getContext());

            builder.setMessage(message).setPositiveButton("确定",

                    new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();

                        }

                    });

            builder.setCancelable(false);

            AlertDialog dialog = builder.create();

            dialog.show();

            // Because confirm runs before the user taps, the page's alert() returns right away
            // instead of waiting for the dialog to close.
            jsResult.confirm();// 对话框按钮不回传结果，这里直接confirm

            return true;

        }


    };

    /**
     * Switches between the game view and the login cover as pages start and finish, keeps off-site
     * links out of the game view, and aborts on any SSL error.
     */
    WebViewClient webViewClient = new WebViewClient() {


        @Override
        public void onPageFinished(WebView webView, String url) {
            frLoginView.setVisibility(View.GONE);
            if (wvGame.getVisibility() != View.VISIBLE) {
                wvGame.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            if (wvGame.getVisibility() == View.VISIBLE) {
                wvGame.setVisibility(View.GONE);
            }
            if (Constants.SHOW_XIEYI) {
                tz_login_andxieyi_layout.setVisibility(View.GONE);
            } else {
                btn_login.setVisibility(View.GONE);
                tz_login_xieyi_layout.setVisibility(View.GONE);
            }
            frLoginView.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            Log.e(TAG, "shouldOver:" + url);
            //返回true：游戏站内的链接在WebView打开，站外的链接交给系统浏览器，不带AndroidSDK
            if (!"game.example".equals(Uri.parse(url).getHost())) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }
            webView.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            mHandler.sendEmptyMessage(1);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
            sslErrorHandler.cancel();
        }
    };

    /**
     * Lets the SDK run its exit flow; only status 0 closes every activity of the task and then
     * kills the process, and any other status leaves the game running.
     */
    public void exitDialog() {
        XmwMatrix.getInstance().exitXMW(this, new XmwIDispatcherCallback() {
            @Override
            public void onFinished(int statusCode, String result) {
                if (statusCode == 0) {
                    finishAffinity();
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        });
    }

    /**
     * The back key always goes to the SDK exit flow and is consumed; all other keys return false
     * so they are not handled here.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitDialog();
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        exitDialog();
    }

    @Override
    protected void onStart() {
        super.onStart();
        XmwMatrix.getInstance().onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (wvGame != null) {
            wvGame.resumeTimers();
            wvGame.onResume();
        }

        XmwMatrix.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (wvGame != null) {
            wvGame.onPause();
        }
        XmwMatrix.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        XmwMatrix.getInstance().onStop(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        XmwMatrix.getInstance().onRestart(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        XmwMatrix.getInstance().onSaveInstanceState(outState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        XmwMatrix.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        XmwMatrix.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        XmwMatrix.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e("zxy", "onRequestPermissionsResult");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        XmwMatrix.getInstance().onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        XmwMatrix.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mttRewardVideoAd != null) {
            mttRewardVideoAd = null;
        }
        if (wvGame != null) {
            ViewGroup parent = (ViewGroup) wvGame.getParent();
            if (parent != null) {
                parent.removeView(wvGame);
            }
            wvGame.removeAllViews();
            wvGame.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            wvGame.stopLoading();
            wvGame.setWebChromeClient(null);
            wvGame.setWebViewClient(null);
            wvGame.clearHistory();
            wvGame.destroy();
            wvGame = null;
        }
        // Drops pending messages such as LOGIN_TIMEOUT or a share result so none runs against
        // views of a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        XmwMatrix.getInstance().onDestroy(this);
    }

    /**
     * Methods called from page script by the name AndroidSDK. Script calls do not run on the UI
     * thread, so view work goes through runOnUiThread, mHandler or View.post.
     */
    private class AndroidSDK {

        @JavascriptInterface
        public void sdkLogin() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    wvGame.loadUrl("about:blank");
                    if (wvGame.getVisibility() == View.VISIBLE) {
                        wvGame.setVisibility(View.GONE);
                    }
                    if (Constants.SHOW_XIEYI) {
                        tz_login_andxieyi_layout.setVisibility(View.GONE);
                    } else {
                        btn_login.setVisibility(View.GONE);
                        tz_login_xieyi_layout.setVisibility(View.GONE);
                    }
                    frLoginView.setVisibility(View.VISIBLE);
                    doLogin();
                }
            });
        }

        @JavascriptInterface
        public void sdkLogout() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    XmwMatrix.getInstance().logoutXMW(TZGameActivity.this, new XmwIDispatcherCallback() {
                        @Override
                        public void onFinished(int statusCode, String result) {
                            if (statusCode == 0) {
                                clearWebViewCache();
                                wvGame.loadUrl("javascript:logoutResult(1)");
                                showLoginBotton();
                            }
                        }
                    });
                }
            });

        }

        @JavascriptInterface
        public void sdkSwich() {

        }

        @JavascriptInterface
        public void sdkSubmitRole(final int type, final String rolejson) {
            Log.e("zxy", "type:" + type + " rolejson:" + rolejson);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(rolejson)) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(rolejson);
                        XmwGameRoleInfo data = new XmwGameRoleInfo();
                        data.setDataType(type);
                        data.setServerId(jsonObject.optString("serverId"));
                        data.setServerName(jsonObject.optString("serverName"));
                        data.setRoleId(jsonObject.optString("roleId"));
                        data.setRoleName(jsonObject.optString("roleName"));
                        data.setRoleLevel(jsonObject.optInt("roleLevel"));
                        if (TextUtils.isEmpty(jsonObject.optString("vip"))) {
                            data.setVip("0");
                        } else {
                            data.setVip(jsonObject.optString("vip"));
                        }
                        if (type == 2) {//创建角色上报
                            long time = System.currentTimeMillis() / 1000;
                            data.setRoleCreateTime(time);
                        }
                        long time = System.currentTimeMillis() / 1000;
                        data.setRoleLevelUpTime(time);
                        XmwMatrix.getInstance().submitGameRoleData(data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        }

        @JavascriptInterface
        public void sdkPay(final String xmwOrderId, final String payJson) {
            Log.e("zxy", "xmwOrderId:" + xmwOrderId + " payJson:" + payJson);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObject = new JSONObject(payJson);
                        if (TextUtils.isEmpty(xmwOrderId)) {
                            return;
                        }
                        if (jsonObject.optInt("price") < 1) {
                            return;
                        }
                        XmwPayParams payParams = new XmwPayParams();
                        payParams.setXmwOrderId(xmwOrderId);
                        payParams.setPrice(jsonObject.optInt("price"));
                        payParams.setProductId(jsonObject.optString("productId"));
                        payParams.setCpOrderId(jsonObject.optString("gameOrderId"));
                        payParams.setProductName(jsonObject.optString("productName"));
                        XmwMatrix.getInstance().invokePayNew(TZGameActivity.this, new XmwIDispatcherCallback() {
                            @Override
                            public void onFinished(int statusCode, String result) {
                                // Status 99 is passed to the page as payResult(99) and status 0 as
                                // payResult(1); status 1 and any other code send nothing back.
                                if (statusCode == 99) {
                                    wvGame.loadUrl("javascript:payResult(99)");
                                    return;
                                }
                                if (statusCode == 1) {
                                    return;
                                }
                                if (statusCode == 0) {
                                    wvGame.loadUrl("javascript:payResult(1)");
                                    return;
                                }
                            }
                        }, payParams);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });

        }

        @JavascriptInterface
        public void sdkLoginAuthResult(boolean loginSuccess) {
            Log.e("zxy", "" + loginSuccess);
            if (loginSuccess) {
                mHandler.removeMessages(LOGIN_TIMEOUT);
                clearCookies(mContext);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (Constants.SHOW_XIEYI) {
                            if (!MyApplication.tzSpStore.getXieYiState()) {
                                MyApplication.tzSpStore.setXieYiState(true);
                            }
                        }
                        if (!TextUtils.isEmpty(Constants.TTAD_REWARDID)) {
                            AdID = Constants.TTAD_REWARDID;
                            loadAd(1, AdID, 1);//预加载激励视频
                        }
                    }
                });

            } else {
                showLoginBotton();
            }

        }

        @JavascriptInterface
        public void ShowTTAD(String adid, int orientation) {// 广告id 横竖屏
            if (orientation == 2) {
                isLand = orientation;
            } else {
                isLand = 1;
            }
            if (TextUtils.isEmpty(Constants.TTAD_REWARDID)) {
                AdID = adid;
            } else {
                AdID = Constants.TTAD_REWARDID;
            }
            mHandler.sendEmptyMessage(5);
        }

        @JavascriptInterface
        public void ShowFullVideoAD(String adid, int orientation) {// 广告id 横竖屏
            if (orientation == 2) {
                isLand = orientation;
            } else {
                isLand = 1;
            }
            FullVideoID = adid;
            mHandler.sendEmptyMessage(6);
        }

        @JavascriptInterface
        public void ShowTTImageAD(String adid, int orientation) {// 广告id 横竖屏
            if (orientation == 2) {
                isLand = orientation;
            } else {
                isLand = 1;
            }
            ImageADID = adid;
            mHandler.sendEmptyMessage(7);
        }

        @JavascriptInterface
        public void ShareImageToWX(final String bitmapurl) {
            MyApplication.api.registerApp(Constants.WX_APP_ID);
            if (MyApplication.api.isWXAppInstalled()) {
                if (!TextUtils.isEmpty(bitmapurl)) {//加载图片
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            getBitmapFromUrl(9, bitmapurl, "", "", "");
                        }
                    }).start();
                }
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, "请先安装微信", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }

        @JavascriptInterface
        public void ShareToWX(final String url, final String bitmapurl, final String title, final String content) {
            MyApplication.api.registerApp(Constants.WX_APP_ID);
            if (MyApplication.api.isWXAppInstalled()) {//判断手机是否安装微信
                if (!TextUtils.isEmpty(bitmapurl)) {//加载图片
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            getBitmapFromUrl(10, bitmapurl, url, title, content);
                        }
                    }).start();
                } else {//不加载图片 直接分享
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MyApplication.api.registerApp(Constants.WX_APP_ID);
                            WXWebpageObject webpage = new WXWebpageObject();//创建WXWebpageObject  对象
                            webpage.webpageUrl = url;
                            WXMediaMessage msg = new WXMediaMessage(webpage);
                            msg.title = title;//分享内容的主题
                            msg.description = content;//分享内容的描述
                            //创建Req对象 用于发送数据
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = String.valueOf(System.currentTimeMillis());//事物id
                            req.message = msg;//微信分享的消息对象
                            req.scene = SendMessageToWX.Req.WXSceneSession;//发送到聊天界面

                            //调用Api接口发送数据到微信
                            MyApplication.api.sendReq(req);
                        }
                    });
                }
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, "请先安装微信", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }

        @JavascriptInterface
        public void ExitApp() {
            // Handler case 13 closes the task and kills the process without the SDK exit flow that
            // the back key goes through.
            mHandler.sendEmptyMessage(13);
        }

        @JavascriptInterface
        public String GetChannelID() {
            return XmwTimeData.getInstance().agent_id;
        }
    }

    private void clearCookies(Context context) {
    }

    /**
     * Must run before the first loadAd, since loadAd builds its TTAdNative from ttAdManager.
     */
    private void initTtAd() {
        //创建TTAdManager对象
        ttAdManager = TTAdManagerHolder.get();
        TTAdManagerHolder.get().requestPermissionIfNecessary(this);
    }

    TTAdManager ttAdManager;

    /**
     * Loads one ad of a given type: 2 is an interstitial, 1 a reward video, 4 a full-screen video;
     * any other value does nothing. TTAdNative is created once and reused. Every branch returns
     * early when isFastClick reports a call within the last second.
     */
    public void loadAd(int adType, final String adID, int isLandscape) {
        if (mTTAdNative == null) {
            mTTAdNative = ttAdManager.createAdNative(this);
        }
        if (adType == 2) {
            //2、插屏
            if (isFastClick())
            {
                return;
            }
            //创建广告请求参数AdSlot
            final AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(adID) //广告位id
                    .setSupportDeepLink(true)
                    .setOrientation(isLandscape)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(350, 350)
                    .setImageAcceptedSize(640, 320)
                    .build();
            mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    Log.e("zxy", "load error插页广告code: " + code + "  message: " + message);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    // Only the first ad is used; mTTAd holds it so onRenderSuccess can show it,
                    // and a new load replaces it.
                    if (ads == null || ads.size() == 0) {
                        return;
                    }
                    mTTAd = ads.get(0);
                    bindAdListener(mTTAd, adID);
                    mTTAd.render();
                }
            });
        } else if (adType == 1) {
            //1.激励视频
            if (isFastClick())
            {
                return;
            }
            // Extra data passed to the ad SDK with the reward request, tying the reward to this
            // game, account, device and channel; a put failure is only printed and the request
            // goes on with whatever was added.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("gameId", "YOUR_GAME_ID");
                jsonObject.put("user_name", XmwConfigData.getInstance().account);
                jsonObject.put("uid", XmwConfigData.getInstance().account);
                jsonObject.put("udid", XmwTimeData.getInstance().IMEI);
                jsonObject.put("adid", adID);
                jsonObject.put("channelId", XmwTimeData.getInstance().agent_id);
                jsonObject.put("type", 1);
                jsonObject.put("platform", 2);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            //创建广告请求参数AdSlot
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(adID)
                    .setSupportDeepLink(true)
                    .setExpressViewAcceptedSize(1080, 1920)//期望模版广告view的size,单位dp
                    .setImageAcceptedSize(1080, 1920)
                    .setRewardName("金币") //奖励的名称
                    .setRewardAmount(3)  //奖励的数量
                    .setUserID("user123")//用户id
                    .setMediaExtra(jsonObject.toString())
                    .setOrientation(isLandscape)//设置横竖屏
                    .build();
            //请求广告
            mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    Log.e("zxy", "i:" + code + "--str:" + message);
                }

                @Override
                public void onRewardVideoCached() {
                    Log.e("zxy", "onRewardVideoCached");
                }


                @Override
                public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                    // Marks the cached video as showable; when showRewardVideo had to load first,
                    // the flag cacheFailDoLoadAndShow makes it show now and is then cleared.
                    canShowRewardVideo = true;
                    if (cacheFailDoLoadAndShow) {
                        showRewardVideo((Activity) mContext);
                        cacheFailDoLoadAndShow = false;
                    }
                    mttRewardVideoAd = ttRewardVideoAd;
                    Log.e("zxy", "onRewardVideoCached TTRewardVideoAd");
                }

                @Override
                public void onRewardVideoAdLoad(final TTRewardVideoAd ttRewardVideoAd) {
                    // Kept for showRewardVideo, which shows it once and then sets the field to
                    // null.
                    mttRewardVideoAd = ttRewardVideoAd;
                    mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                        @Override
                        public void onAdShow() {

                            if(Constants.Open_ADEvent) {
                                XmwMatrix.getInstance().CSJADEvent(1, "show", adID);
                            }

                            // Cleared on show so the next ShowTTAD loads a fresh video instead of
                            // reusing a spent one.
                            canShowRewardVideo = false;
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            if(Constants.Open_ADEvent) {
                                XmwMatrix.getInstance().CSJADEvent(1, "click", adID);
                            }
                        }

                        @Override
                        public void onAdClose() {
                            if (!TextUtils.isEmpty(AdID)) {
                                loadAd(1, AdID, 1);
                            }
                        }

                        @Override
                        public void onVideoComplete() {//视频播放完毕
                        }

                        @Override
                        public void onVideoError() {
                            // The page learns of a playback error as showttadResult(0); View.post
                            // runs the script call on the UI thread.
                            if (wvGame != null) {
                                wvGame.post(new Runnable() {
                                    public void run() {
                                        wvGame.loadUrl("javascript:showttadResult(0)");
                                    }
                                });
                            }
                            Log.e("zxy", "onVideoError");
                        }

                        @Override
                        public void onSkippedVideo() {
                        }

                        @Override
                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                            Log.e("RewardVideoAdLoad", "奖励验证回调：是否有效:" + rewardVerify + "奖励:" + rewardAmount + " " + errorMsg);

                            if (wvGame != null) {
                                wvGame.post(new Runnable() {
                                    public void run() {
                                        wvGame.loadUrl("javascript:showttadResult(" + (rewardVerify ? 1 : 0) + ")");
                                    }
                                });
                            }

                            if (Constants.Open_ADEvent) {//上报广告完成事件
                                XmwMatrix.getInstance().CSJADEvent(1, "complete", adID);
                            }
                        }
                    });
                    mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                        @Override
                        public void onIdle() {
                            // Reset when a download goes idle so the next active download shows
                            // its toast once more.
                            mHasShowDownloadActive = false;
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            // The toast shows once per active download rather than on every
                            // progress callback.
                            if (!mHasShowDownloadActive) {
                                mHasShowDownloadActive = true;
                                Toast.makeText(mContext, "下载中，点击下载区域暂停", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        }
                    });
                }

            });

        } else if (adType == 4) {
            //4、插屏全屏视频
            if (isFastClick())
            {
                return;
            }
            //创建广告请求参数AdSlot
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(adID) //广告位id
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setOrientation(isLandscape)
                    .build();
            //请求全屏视频广告
            mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {

                //视频缓存成功，可展示
                @Override
                public void onFullScreenVideoCached() {
                    // The full-screen video shows as soon as it is cached, with no separate show
                    // request from the page.
                    showFullScreenVideo((Activity) mContext);
                }

                @Override
                public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                    //视频加载成功，缓存下来
                    mttFullVideoAd = ttFullScreenVideoAd;
                    // Interaction callbacks report show and click events and tell the page
                    // showFullVideoResult(1) on completion or showFullVideoResult(0) on skip.
                    mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override
                        public void onAdShow() {//当广告展示时调用，通常做统计用
                            //展示
                            if(Constants.Open_ADEvent) {
                                XmwMatrix.getInstance().CSJADEvent(4, "show", adID);
                            }

                        }

                        @Override
                        public void onAdVideoBarClick() {//当Ad中的视频内容被点击时调用，通常做统计用

                            if(Constants.Open_ADEvent) {
                                XmwMatrix.getInstance().CSJADEvent(4, "click", adID);
                            }
                        }

                        @Override
                        public void onAdClose() {//当Ad关闭时调用

                        }

                        @Override
                        public void onVideoComplete() {//Ad视频播放完成调用

                            if (wvGame != null) {
                                wvGame.post(new Runnable() {
                                    public void run() {
                                        wvGame.loadUrl("javascript:showFullVideoResult(1)");
                                    }
                                });
                            }
                        }

                        @Override
                        public void onSkippedVideo() {//当点击跳过按钮时调用

                            if (wvGame != null) {
                                wvGame.post(new Runnable() {
                                    public void run() {
                                        wvGame.loadUrl("javascript:showFullVideoResult(0)");
                                    }
                                });
                            }
                        }
                    });
                }

                @Override
                public void onError(int code, String message) {

                }
            });
        }
    }

    /**
     * Set by showRewardVideo when nothing was cached yet, so the cache callback shows the video as
     * soon as it arrives.
     */
    private boolean cacheFailDoLoadAndShow = false;
    /**
     * True from a reward video's cache callback until it is shown.
     */
    private boolean canShowRewardVideo = false;
    /**
     * Shared by the reward and interstitial download listeners; true while an active download has
     * already been announced.
     */
    private boolean mHasShowDownloadActive = false;

    /**
     * 激励视频展示
     */
    public void showRewardVideo(Activity activity) {
        // With a cached video, it is shown once and the reference dropped. Otherwise a load is
        // started with the pending flag set, provided AdID is known; an empty AdID does nothing.
        if (canShowRewardVideo) {
            if (mttRewardVideoAd != null) {
                mttRewardVideoAd.showRewardVideoAd(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                mttRewardVideoAd = null;
            }
        } else {
            if (!TextUtils.isEmpty(AdID)) {
                cacheFailDoLoadAndShow = true;
                loadAd(1, AdID, 1);
            }
        }
    }

    /**
     * 普通全屏视频展示
     */
    public void showFullScreenVideo(Activity activity) {
        // The reference is dropped after showing, so a repeated cache callback cannot show the
        // same ad twice.
        if (mttFullVideoAd != null) {
            mttFullVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
            mttFullVideoAd = null;
            Log.e("zxy", "调用显示普通视频广告");
        }
    }

    private void bindAdListener(TTNativeExpressAd ad, final String adID) {
        // Reports clicks and shows when Open_ADEvent is on, and displays the interstitial only
        // after it renders; a failed render shows nothing.
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                if (Constants.Open_ADEvent) {
                    XmwMatrix.getInstance().CSJADEvent(2, "click", adID);
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                if (Constants.Open_ADEvent) {
                    XmwMatrix.getInstance().CSJADEvent(2, "show", adID);
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {

            }

            @Override
            public void onRenderSuccess(final View view, float width, float height) {
                // Shows the ad held in mTTAd, which is the one last loaded.
                mTTAd.showInteractionExpressAd(TZGameActivity.this);
            }

            @Override
            public void onAdDismiss() {
                Log.e("zxy", "广告关闭");
            }
        });
        // Only ads whose interaction is a download get a download listener.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                Log.e("zxy", "下载apk失败");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }
        });
    }

    /**
     * Downloads an image on an OkHttp worker thread, stores it in the bitmap field and hands off
     * to mHandler: what 10 carries url, title and content in a Bundle, and any other what is sent
     * empty. A failed request is ignored, so no share happens.
     */
    private void getBitmapFromUrl(int what, String iconUrl, String url, String title, String content) {
        Log.e("zxy", "bitmapurl:" + iconUrl + " which" + what);
        OkHttpClient client = new OkHttpClient();
        Request req = new Request.Builder().url(iconUrl).get().build();

        Call call=client.newCall(req);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream inputStream=response.body().byteStream();
                // decodeStream gives null when the bytes are not an image; case 9 then only logs,
                // and case 10 shares the link without a thumbnail.
                bitmap=BitmapFactory.decodeStream(inputStream);
                response.close();
                Bundle bundle=new Bundle();
                if (what==10){
                    Message message=Message.obtain();
                    message.what=10;
                    bundle.putString("url",url);
                    bundle.putString("title",title);
                    bundle.putString("content",content);
                    message.setData(bundle);
                    mHandler.sendMessage(message);
                }else{
                    mHandler.sendEmptyMessage(what);
                }
            }
        });
    }

    Bitmap bitmap = null;


    /**
     * Runs from handler case 9 on the UI thread; sends the full bitmap as an image message to a
     * chat with a 150 by 150 thumbnail, or only logs when the bitmap is null.
     */
    public void doShareImageToWX() {

        if (bitmap != null) {
            WXImageObject imageObject = new WXImageObject(bitmap); //创建图片对象 input bitmap instance

            WXMediaMessage msg = new WXMediaMessage(); //创建message对象
            msg.mediaObject = imageObject;
            //压缩图片的大小
            Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
            // The scaled copy is recycled inside bmpToByteArray after encoding; the original
            // bitmap is kept for the image object.
            msg.thumbData = bmpToByteArray(thumbBitmap, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req(); //创建请求对象
            // The "img" prefix plus the current milliseconds gives each request its own
            // transaction id.
            req.transaction = "img" + System.currentTimeMillis();
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            MyApplication.api.sendReq(req);
        } else {
            Log.e("zxy", "图片问题");
        }
    }

    /**
     * Builds a link card to a chat; a thumbnail is added only when the bitmap field holds an
     * image, scaled to 150 by 150 and recycled after encoding.
     */
    public void doShareToWX(final String url, final String title, final String description) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WXWebpageObject webpage = new WXWebpageObject();//创建WXWebpageObject  对象
                webpage.webpageUrl=url;//分享的地址 URL
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title=title;//分享内容的主题
                msg.description=description;//分享内容的描述
                if (bitmap!=null){//判断分享的Bitmap是否为空
                    Bitmap bitmap_new= Bitmap.createScaledBitmap(bitmap,150,150,true);
                    msg.thumbData=bmpToByteArray(bitmap_new,true);
                }
                //创建Req对象 用于发送数据
                SendMessageToWX.Req req=new SendMessageToWX.Req();
                req.transaction=String.valueOf(System.currentTimeMillis());//事物id
                req.message=msg;//微信分享的消息对象
                req.scene=SendMessageToWX.Req.WXSceneSession;//发送到聊天界面

                //调用Api接口发送数据到微信
                MyApplication.api.sendReq(req);
            }
        });
    }

    /**
     * Encodes a bitmap as PNG bytes, where the quality value is ignored because PNG is lossless.
     * With needRecycle the bitmap is recycled after compressing, so the caller must not use it
     * again.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * Builds a GET URL from the event fields, with type 1 going to the csjAdsApi2 script and any
     * other type to csjAdsApi, then logs the status field of the reply. execute() blocks and
     * Android forbids network calls on the main thread, so this must run on a background thread.
     * Any failure is only printed.
     */
    public void ADEvent(int type, String lx, String adid) {
        String apiurl = "";
        if (type == 1) {
            apiurl = "http://ads-api.example/api/csjAdsApi2.php?";
        } else {
            apiurl = "http://ads-api.example/api/csjAdsApi.php?";
        }
        apiurl = apiurl + "gameId=" + "YOUR_GAME_ID" +
                "&channelId=" + XmwTimeData.getInstance().agent_id +
                "&user_name=" + XmwConfigData.getInstance().account +
                "&udid=" + XmwTimeData.getInstance().IMEI +
                "&adid=" + adid +
                "&type=" + type +
                "&lx=" + lx +
                "&platform=" + "2";
        try {
            OkHttpClient httpClient = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(apiurl)
                    .build();
            Response response = httpClient.newCall(request).execute();
            String jsonData = response.body().string();
            Log.e("zxy", "status:" + new JSONObject(jsonData).optString("status"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns true for a call within 1000 ms of the last accepted one and leaves the timestamp
     * unchanged; otherwise it records the time. E.g. calls at 1000, 1500 and 2100 ms: 1500 is
     * throttled, 2100 passes because 2100 minus 1000 is not below 1000.
     */
    public boolean isFastClick()
    {
        long time = System.currentTimeMillis();
        if ( time - lastClickTime < 1000)
        {
            Log.e("zxy","isFastClick---->");
            return true;
        }
        lastClickTime = time;
        return false;
    }

}
