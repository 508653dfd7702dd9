/*
 * Checks TZGameActivity from the outside, starting it each time through StartApp.launch after
 * setUp has reset the static settings in Constants and XmwMatrix. The web game is imitated: game()
 * calls methods on the object registered as AndroidSDK, and page events are called straight on the
 * WebViewClient, since no page really loads. Results are read back through Robolectric shadows:
 * the last URL loaded into the inner platform WebView, toasts, started intents and the XMW
 * singletons. Any action that goes through the activity's fast-click guard needs allowClick first,
 * and posted work runs only when the main looper is idled.
 */
package com.welrono.xmw.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.welrono.xmw.R;
import com.welrono.xmw.StartApp;
import com.welrono.xmw.util.Constants;
import com.welrono.xmw.view.MyX5WebView;
import com.xmwsdk.control.XmwMatrix;
import com.xmwsdk.data.XmwConfigData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TZGameActivityTest {

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // These statics outlive each test, so they are reset before the launch reads them;
        // payStatus 99 is the answer that the pay test expects echoed back as payResult(99).
        Constants.SHOW_XIEYI = true;
        Constants.Open_ADEvent = true;
        Constants.TTAD_REWARDID = "";
        XmwMatrix.getInstance().payStatus = 99;
        XmwMatrix.getInstance().adEvents.clear();
        // lastClickTime is static and still holds the previous test's click, so it is cleared
        // before the launch.
        allowClick();
        activity = StartApp.launch();
    }

    // isFastClick keeps the wall-clock time of the last action: let the next one through
    private static void allowClick() throws Exception {
        // setLong(null, ...) works only while lastClickTime is a static long field; a rename shows
        // up here as NoSuchFieldException at run time.
        Field field = TZGameActivity.class.getDeclaredField("lastClickTime");
        field.setAccessible(true);
        field.setLong(null, 0);
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private boolean shown(int id) {
        return view(id).getVisibility() == View.VISIBLE;
    }

    private android.webkit.WebView gameView() {
        // The Tencent view wraps a platform WebView, and Robolectric's shadows only see that inner
        // view, so every URL and client check goes through it.
        return (android.webkit.WebView) ((MyX5WebView) view(R.id.tz_wv_game)).getView();
    }

    private String lastUrl() {
        return shadowOf(gameView()).getLastLoadedUrl();
    }

    // the game's part: a call on the object that the game view holds as AndroidSDK
    private Object game(String name, Object... args) throws Exception {
        // The shadow returns null if nothing is registered under AndroidSDK, and the loop below
        // would then throw NullPointerException.
        Object sdk = shadowOf(gameView()).getJavascriptInterface("AndroidSDK");
        // Only the name is matched: the first public method with that name is invoked, so
        // overloads are not told apart, and invoke unboxes the arguments, e.g. Integer 2 for an
        // int parameter.
        for (Method method : sdk.getClass().getMethods()) {
            if (method.getName().equals(name)) {
                method.setAccessible(true);
                Object result = method.invoke(sdk, args);
                idle();
                return result;
            }
        }
        throw new NoSuchMethodException(name);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void checkAgreementAndLogin() throws Exception {
        // The row toggles the box on every click, as the agreement test shows, so clicking an
        // already checked box would uncheck it.
        if (!((CheckBox) view(R.id.tz_login_xieyi_checkbox)).isChecked()) {
            view(R.id.tz_login_xieyi_layout).performClick();
        }
        // Cleared again so the login click is not dropped as coming too soon after an earlier
        // action.
        allowClick();
        view(R.id.tz_btn_login).performClick();
        idle();
    }

    @Test
    public void startShowsLoginCoverOverHiddenGameView() {
        assertTrue(shown(R.id.tz_fl_game_login));
        assertFalse(shown(R.id.tz_wv_game));
        assertTrue(shown(R.id.tz_btn_login));
        assertTrue(shown(R.id.tz_login_xieyi_layout));
        // Channel id 1001 is what the XMW data holds after launch; GetChannelID and the ad report
        // query expect the same value.
        assertEquals("1001", com.xmwsdk.data.XmwTimeData.getInstance().agent_id);
        assertTrue((activity.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertNull(lastUrl());
    }

    @Test
    public void startWithoutAgreementLogsInOnceSdkIsInitialised() throws Exception {
        // The flag is set before a fresh launch because the activity from setUp has already built
        // its login cover with the agreement shown.
        Constants.SHOW_XIEYI = false;
        allowClick();
        activity = StartApp.launch();
        assertFalse(shown(R.id.tz_btn_login));
        assertFalse(shown(R.id.tz_login_xieyi_layout));
        assertTrue(lastUrl().startsWith("https://game.example/xmw/diceWar?"));
    }

    @Test
    public void agreementRowTogglesAndAcceptedAgreementIsKeptAcrossStarts() throws Exception {
        CheckBox box = (CheckBox) view(R.id.tz_login_xieyi_checkbox);
        assertFalse(box.isChecked());
        view(R.id.tz_login_xieyi_layout).performClick();
        assertTrue(box.isChecked());
        view(R.id.tz_login_xieyi_layout).performClick();
        assertFalse(box.isChecked());

        // The accepted state is stored only once the game confirms the login through
        // sdkLoginAuthResult(true); the relaunch then reads it back from TZSpStore and shows the
        // box checked.
        checkAgreementAndLogin();
        game("sdkLoginAuthResult", true);
        activity = StartApp.launch();
        assertTrue(((CheckBox) view(R.id.tz_login_xieyi_checkbox)).isChecked());
    }

    @Test
    public void agreementLinksOpenTheirScreenAndBackClosesIt() {
        int[] links = {R.id.tz_login_xieyi_textview, R.id.tz_login_prxieyi_textview};
        String[] titles = {"用户协议", "隐私政策"};
        for (int i = 0; i < 2; i++) {
            view(links[i]).performClick();
            // getNextStartedActivity also removes the intent it returns, so each pass reads the
            // intent of its own click.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(TZXieYiActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(i + 1, intent.getIntExtra("xieyiTag", 0));
            Activity xieyi = Robolectric.buildActivity(TZXieYiActivity.class, intent).setup().get();
            assertEquals(titles[i], ((TextView) xieyi.findViewById(R.id.tz_xieyi_title)).getText().toString());
            assertTrue(((TextView) xieyi.findViewById(R.id.tz_xieyi_content)).getText().length() > 0);
            xieyi.findViewById(R.id.tz_xieyi_back).performClick();
            assertTrue(xieyi.isFinishing());
        }
    }

    @Test
    public void loginNeedsTheAgreementThenLoadsTheGameWithTheAuthCode() throws Exception {
        XmwConfigData.getInstance().account = null;
        view(R.id.tz_btn_login).performClick();
        assertEquals("请勾选我已阅读并同意相关协议", ShadowToast.getTextOfLatestToast());
        assertNull(XmwConfigData.getInstance().account);
        assertNull(lastUrl());

        checkAgreementAndLogin();
        assertNotNull(XmwConfigData.getInstance().account);
        // Host, path, channels and version are fixed, IMEI may be anything without an ampersand,
        // and authCode must be 32 lowercase hex digits, e.g. 0123456789abcdef0123456789abcdef.
        assertTrue(lastUrl(), lastUrl().matches("https://game\\.example/xmw/diceWar\\?pt=1&serverChannel=xmw&channel=xmw"
                + "&version=1\\.0\\.0&IMEI=[^&]*&authCode=[0-9a-f]{32}"));
    }

    @Test
    public void loginCoverComesBackWhenLoginIsNotConfirmedWithinTenSeconds() throws Exception {
        checkAgreementAndLogin();
        shadowOf(gameView()).getWebViewClient().onPageStarted(gameView(), lastUrl(), null);
        assertFalse(shown(R.id.tz_login_andxieyi_layout));
        // idleFor moves the looper's fake clock forward, so the 10-second login timeout fires at
        // once.
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        assertTrue(shown(R.id.tz_fl_game_login));
        assertTrue(shown(R.id.tz_login_andxieyi_layout));
    }

    @Test
    public void pageEventsMoveBetweenCoverAndGameView() throws Exception {
        android.webkit.WebViewClient page = shadowOf(gameView()).getWebViewClient();
        page.onPageStarted(gameView(), "https://game.example/", null);
        assertFalse(shown(R.id.tz_wv_game));
        assertTrue(shown(R.id.tz_fl_game_login));
        assertFalse(shown(R.id.tz_login_andxieyi_layout));
        page.onPageFinished(gameView(), "https://game.example/");
        assertFalse(shown(R.id.tz_fl_game_login));
        assertTrue(shown(R.id.tz_wv_game));

        // Both URLs return true, so the view never navigates by itself: a game host URL is loaded
        // again through loadUrl, which is why lastUrl follows it.
        assertTrue(page.shouldOverrideUrlLoading(gameView(), "https://game.example/next"));
        assertEquals("https://game.example/next", lastUrl());
        // an outside site opens in the browser, away from the AndroidSDK bridge
        assertTrue(page.shouldOverrideUrlLoading(gameView(), "https://elsewhere.example/"));
        assertEquals("https://game.example/next", lastUrl());
        assertEquals("https://elsewhere.example/", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, gameView().getSettings().getMixedContentMode());

        // Code -2 is WebViewClient.ERROR_HOST_LOOKUP; a failed load is expected to clear the cache
        // and bring back the login cover with the agreement.
        page.onReceivedError(gameView(), -2, "net error", "https://game.example/next");
        idle();
        assertTrue(shadowOf(gameView()).wasClearCacheCalled());
        assertFalse(shown(R.id.tz_wv_game));
        assertTrue(shown(R.id.tz_login_andxieyi_layout));

        final boolean[] cancelled = {false};
        // The handler only records cancel(); a null SslError is passed, so the activity has to
        // cancel without reading the error.
        page.onReceivedSslError(gameView(), new android.webkit.SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        }, null);
        assertTrue(cancelled[0]);

        final boolean[] answered = {false};
        // The lambda is the JsResult's receiver and runs when the activity confirms or cancels;
        // the alert text must also appear in the activity's own dialog.
        shadowOf(gameView()).getWebChromeClient().onJsAlert(gameView(), "https://game.example/", "hello",
                new android.webkit.JsResult(result -> answered[0] = true) {
                });
        assertTrue(answered[0]);
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("hello", shadowOf(dialog).getMessage().toString());
    }

    private Object field(String name) throws Exception {
        // Reads a private field of the current activity by name, so renaming that field breaks
        // these tests only at run time.
        Field field = TZGameActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(activity);
    }

    @Test
    public void confirmedLoginDropsTimeoutRemembersAgreementAndPreloadsRewardVideo() throws Exception {
        // A non-empty slot lets the preload after login succeed; TTAdNative answers an empty code
        // id with onError.
        Constants.TTAD_REWARDID = "reward_slot";
        checkAgreementAndLogin();
        // Hidden by hand so the check after 10 seconds proves that the confirmed login cancelled
        // the timeout.
        view(R.id.tz_fl_game_login).setVisibility(View.GONE);
        allowClick();
        game("sdkLoginAuthResult", true);
        assertTrue(com.welrono.xmw.app.MyApplication.tzSpStore.getXieYiState());
        assertEquals(true, field("canShowRewardVideo"));
        assertNotNull(field("mttRewardVideoAd"));
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        assertFalse(shown(R.id.tz_fl_game_login));

        // A refused login brings back the cover with the agreement at once, without waiting for
        // the timeout.
        game("sdkLoginAuthResult", false);
        assertTrue(shown(R.id.tz_fl_game_login));
        assertTrue(shown(R.id.tz_login_andxieyi_layout));
    }

    @Test
    public void gameAsksToLoginAgain() throws Exception {
        checkAgreementAndLogin();
        String first = lastUrl();
        // Cleared so the fast-click guard cannot drop the game's login call that follows the
        // button click.
        allowClick();
        game("sdkLogin");
        assertFalse(shown(R.id.tz_login_andxieyi_layout));
        assertTrue(shown(R.id.tz_fl_game_login));
        assertTrue(lastUrl().startsWith("https://game.example/xmw/diceWar?"));
        assertFalse(first.equals(lastUrl()));
    }

    @Test
    public void logoutAndAccountSwitchBringLoginBack() throws Exception {
        // Pass 0 logs out from the game and pass 1 switches account in XmwMatrix; both must end
        // the same way, with the page told logoutResult(1).
        for (int i = 0; i < 2; i++) {
            checkAgreementAndLogin();
            assertNotNull(XmwConfigData.getInstance().account);
            shadowOf(gameView()).getWebViewClient().onPageFinished(gameView(), lastUrl());
            assertTrue(shown(R.id.tz_wv_game));
            if (i == 0) {
                game("sdkLogout");
            } else {
                XmwMatrix.getInstance().changeUser();
            }
            assertNull(XmwConfigData.getInstance().account);
            assertTrue(shadowOf(gameView()).wasClearCacheCalled());
            assertEquals("javascript:logoutResult(1)", lastUrl());
            assertFalse(shown(R.id.tz_wv_game));
            assertTrue(shown(R.id.tz_fl_game_login));
            assertTrue(shown(R.id.tz_login_andxieyi_layout));
        }
    }

    @Test
    public void roleReportFillsVipAndCreateTime() throws Exception {
        // Times are expected in Unix seconds, so now is taken in seconds before the call and
        // compared with >=.
        long now = System.currentTimeMillis() / 1000;
        // A type 2 report without vip: vip is expected to be 0, and both the create time and the
        // level-up time are filled in.
        game("sdkSubmitRole", 2, "{\"serverId\":\"s1\",\"serverName\":\"one\",\"roleId\":\"r9\",\"roleName\":\"hero\",\"roleLevel\":7}");
        com.xmwsdk.model.XmwGameRoleInfo role = XmwMatrix.getInstance().roleInfo;
        assertEquals(2, role.dataType);
        assertEquals("s1|one|r9|hero|7|0", role.serverId + "|" + role.serverName + "|" + role.roleId + "|"
                + role.roleName + "|" + role.roleLevel + "|" + role.vip);
        assertTrue(role.roleCreateTime >= now && role.roleLevelUpTime >= now);

        // Type 3 leaves roleCreateTime at 0 but still stamps the level-up time, and vip comes from
        // the JSON.
        game("sdkSubmitRole", 3, "{\"roleId\":\"r9\",\"roleLevel\":8,\"vip\":\"5\"}");
        role = XmwMatrix.getInstance().roleInfo;
        assertEquals("5", role.vip);
        assertEquals(0, role.roleCreateTime);
        assertTrue(role.roleLevelUpTime >= now);

        // An empty JSON string is ignored, so roleInfo still holds the type 3 object from the call
        // before.
        game("sdkSubmitRole", 3, "");
        assertTrue(role == XmwMatrix.getInstance().roleInfo);
    }

    @Test
    public void payHandsTheOrderToXmwAndAnswersTheGame() throws Exception {
        String json = "{\"price\":6,\"productId\":\"p6\",\"productName\":\"gems\",\"gameOrderId\":\"g1\"}";
        // price 6 is read from the JSON as a number; with payStatus 99 from setUp, the game is
        // answered with payResult(99).
        game("sdkPay", "o1", json);
        com.xmwsdk.model.XmwPayParams params = XmwMatrix.getInstance().payParams;
        assertEquals("o1|6|p6|gems|g1", params.xmwOrderId + "|" + params.price + "|" + params.productId + "|"
                + params.productName + "|" + params.cpOrderId);
        assertEquals("javascript:payResult(99)", lastUrl());

        // Status 0 is answered as payResult(1), unlike 99, which went back unchanged.
        XmwMatrix.getInstance().payStatus = 0;
        game("sdkPay", "o2", json);
        assertEquals("javascript:payResult(1)", lastUrl());

        // An empty order id, and a JSON with only a price of 0, both leave payParams holding o2.
        game("sdkPay", "", json);
        game("sdkPay", "o3", "{\"price\":0}");
        assertEquals("o2", XmwMatrix.getInstance().payParams.xmwOrderId);
    }

    @Test
    public void rewardVideoShowsRewardsTheGameAndLoadsTheNextOne() throws Exception {
        // Each ad event is recorded as type, action and slot; type 1 is the reward video.
        game("ShowTTAD", "reward_slot", 1);
        assertEquals("[1,show,reward_slot]", XmwMatrix.getInstance().adEvents.toString());
        allowClick();
        // 15 seconds of fake looper time run all the work the shown ad posts, through to the
        // showttadResult(1) answer and the next preloaded ad.
        shadowOf(Looper.getMainLooper()).idleFor(15, TimeUnit.SECONDS);
        assertEquals("javascript:showttadResult(1)", lastUrl());
        assertEquals("[1,show,reward_slot, 1,complete,reward_slot]", XmwMatrix.getInstance().adEvents.toString());
        assertEquals(true, field("canShowRewardVideo"));
        assertNotNull(field("mttRewardVideoAd"));

        // a reward that fails verification is no success for the game
        Field listener = TTRewardVideoAd.class.getDeclaredField("listener");
        // The listener read next is the one the activity set on the newly preloaded ad, called as
        // the SDK would report a failed verification.
        listener.setAccessible(true);
        ((TTRewardVideoAd.RewardAdInteractionListener) listener.get(field("mttRewardVideoAd")))
                .onRewardVerify(false, 0, "金币", 1, "invalid");
        idle();
        assertEquals("javascript:showttadResult(0)", lastUrl());
    }

    @Test
    public void fullScreenVideoShowsOnceCachedAndAnswersOnComplete() throws Exception {
        game("ShowFullVideoAD", "full_slot", 2);
        assertEquals("[4,show,full_slot]", XmwMatrix.getInstance().adEvents.toString());
        shadowOf(Looper.getMainLooper()).idleFor(15, TimeUnit.SECONDS);
        assertEquals("javascript:showFullVideoResult(1)", lastUrl());
    }

    @Test
    public void interstitialRendersAndShows() throws Exception {
        game("ShowTTImageAD", "image_slot", 1);
        assertEquals("[2,show,image_slot]", XmwMatrix.getInstance().adEvents.toString());
    }

    @Test
    public void backKeyBackPressAndExitAppCloseTheGame() throws Exception {
        for (int i = 0; i < 3; i++) {
            // The killed-process record survives between passes, so it is cleared before each of
            // the three ways out is tried.
            org.robolectric.shadows.ShadowProcess.clearKilledProcesses();
            if (i == 0) {
                activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            } else if (i == 1) {
                activity.onBackPressed();
            } else {
                game("ExitApp");
            }
            assertTrue(activity.isFinishing());
            assertTrue(org.robolectric.shadows.ShadowProcess.wasKilled(android.os.Process.myPid()));
            activity = StartApp.launch();
        }
    }

    @Test
    public void gameReadsTheChannelId() throws Exception {
        assertEquals("1001", game("GetChannelID"));
    }

    @Test
    public void lifecycleReachesTheGameView() {
        // Built directly, without the launch intent, so the controller can drive pause, resume and
        // destroy.
        org.robolectric.android.controller.ActivityController<TZGameActivity> controller =
                Robolectric.buildActivity(TZGameActivity.class).setup();
        activity = controller.get();
        android.webkit.WebView web = gameView();
        controller.pause();
        assertTrue(shadowOf(web).wasOnPauseCalled());
        controller.resume();
        assertTrue(shadowOf(web).wasOnResumeCalled());
        controller.pause().stop().destroy();
        assertTrue(shadowOf(web).wasDestroyCalled());
        // After destroy, the inner WebView is expected to be detached from its parent as well as
        // destroyed.
        assertNull(web.getParent());
    }

    private static byte[] png() {
        // A 300 by 200 image that is not square, so the 150x150 thumbnail check shows that the
        // share scales to a fixed size.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(300, 200, android.graphics.Bitmap.Config.ARGB_8888);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    // what WeChat receives: the next Intent that the WeChat SDK starts, waited for while the image comes over HTTP
    private static Intent toWeChat() throws InterruptedException {
        // Up to 100 polls with 50 ms sleeps, about five seconds, since the image download runs off
        // the main thread; null after that makes the caller's getExtras() throw.
        for (int i = 0; i < 100; i++) {
            idle();
            // Read from the application, whose context MyApplication gave to the WeChat API.
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static void installWeChat() {
        // A package named com.tencent.mm in Robolectric's package manager is what lets the share
        // get past the install check in these tests.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new android.content.pm.ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void shareAPageToWeChatWithAndWithoutThumbnail() throws Exception {
        game("ShareToWX", "https://game.example/invite", "", "title", "content");
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());

        installWeChat();
        game("ShareToWX", "https://game.example/invite", "", "title", "content");
        android.os.Bundle message = toWeChat().getExtras();
        assertEquals("https://game.example/invite", message.getString("_wxwebpageobject_webpageUrl"));
        assertEquals("title|content|0", message.getString("_wxobject_title") + "|"
                + message.getString("_wxobject_description") + "|" + message.getInt("_wxapi_sendmessagetowx_req_scene"));
        // An empty image URL sends the page without a thumbnail.
        assertNull(message.getByteArray("_wxobject_thumbdata"));

        try (okhttp3.mockwebserver.MockWebServer server = new okhttp3.mockwebserver.MockWebServer()) {
            server.enqueue(new okhttp3.mockwebserver.MockResponse().setBody(new okio.Buffer().write(png())));
            game("ShareToWX", "https://game.example/invite", server.url("/icon.png").toString(), "title", "content");
            message = toWeChat().getExtras();
            assertEquals("/icon.png", server.takeRequest().getPath());
            assertEquals("https://game.example/invite", message.getString("_wxwebpageobject_webpageUrl"));
            byte[] thumb = message.getByteArray("_wxobject_thumbdata");
            android.graphics.Bitmap bitmap = android.graphics.BitmapFactory.decodeByteArray(thumb, 0, thumb.length);
            assertEquals("150x150", bitmap.getWidth() + "x" + bitmap.getHeight());
        }
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void shareAnImageToWeChat() throws Exception {
        game("ShareImageToWX", "http://localhost/none.png");
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());

        installWeChat();
        try (okhttp3.mockwebserver.MockWebServer server = new okhttp3.mockwebserver.MockWebServer()) {
            server.enqueue(new okhttp3.mockwebserver.MockResponse().setBody(new okio.Buffer().write(png())));
            game("ShareImageToWX", server.url("/shot.png").toString());
            android.os.Bundle message = toWeChat().getExtras();
            assertEquals("/shot.png", server.takeRequest().getPath());
            assertEquals("com.tencent.mm.sdk.openapi.WXImageObject", message.getString("_wxobject_identifier_"));
            assertTrue(message.getByteArray("_wximageobject_imageData").length > 0);
            assertTrue(message.getByteArray("_wxobject_thumbdata").length > 0);
        }
    }

    @Test
    public void adEventIsReportedToTheAdsApi() throws Exception {
        try (okhttp3.mockwebserver.MockWebServer server = new okhttp3.mockwebserver.MockWebServer()) {
            server.enqueue(new okhttp3.mockwebserver.MockResponse().setBody("{\"status\":\"ok\"}"));
            server.enqueue(new okhttp3.mockwebserver.MockResponse().setBody("{\"status\":\"fail\"}"));
            // These system properties route plain HTTP through the mock server, which then sees
            // the full URL in each request line; they are cleared in finally so no other test is
            // proxied.
            System.setProperty("http.proxyHost", server.getHostName());
            System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
            try {
                ((TZGameActivity) activity).ADEvent(1, "show", "reward_slot");
                ((TZGameActivity) activity).ADEvent(2, "click", "image_slot");
            } finally {
                System.clearProperty("http.proxyHost");
                System.clearProperty("http.proxyPort");
            }
            // The query is built from the XMW account and IMEI of the launched app.
            String query = "?gameId=YOUR_GAME_ID&channelId=1001&user_name=" + XmwConfigData.getInstance().account
                    + "&udid=" + com.xmwsdk.data.XmwTimeData.getInstance().IMEI;
            // Type 1 is reported to csjAdsApi2.php and type 2 to csjAdsApi.php; takeRequest waits
            // for each request.
            assertEquals("GET http://ads-api.example/api/csjAdsApi2.php" + query
                    + "&adid=reward_slot&type=1&lx=show&platform=2 HTTP/1.1", server.takeRequest().getRequestLine());
            assertEquals("GET http://ads-api.example/api/csjAdsApi.php" + query
                    + "&adid=image_slot&type=2&lx=click&platform=2 HTTP/1.1", server.takeRequest().getRequestLine());
            // Each server answer is logged under tag zxy with its status value.
            String logs = org.robolectric.shadows.ShadowLog.getLogsForTag("zxy").toString();
            assertTrue(logs, logs.contains("status:ok") && logs.contains("status:fail"));
        }
    }
}
