/*
 * Robolectric tests for WebActivity's WebView, which AgentWeb puts as the first child of
 * rlayout_webview. They check the URL it loads from the stored user and chosen H5 host, its
 * settings, back handling, and lifecycle calls reaching the WebView. They also cover messages from
 * the page through the JS bridge, and the file input answered by the camera. send copies the page
 * script: it hands a URL-encoded message queue to the activity's WebViewClient and then runs the
 * main looper, so handlers have done their work before the asserts.
 */
package com.aldavio.snb.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aldavio.snb.R;
import com.aldavio.snb.TestSupport;
import com.aldavio.snb.app.vo.UserInfoVo;
import com.aldavio.snb.web.bridge.CustomBridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.orhanobut.hawk.Hawk;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest extends TestSupport {

    /**
     * The WebView is found by position, as the first child of the container it was added to.
     */
    private static WebView webView(Activity activity) {
        return (WebView) ((ViewGroup) activity.findViewById(R.id.rlayout_webview)).getChildAt(0);
    }

    private static void back(Activity activity) {
        // A full key press is a down event and then an up event. idle then runs anything the
        // handling posted.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /** The page sends its message queue through the bridge's script. */
    private static void send(WebView webView, String queue) {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The client must claim the queue URL by returning true. Uri.encode stands in for the
        // script's encodeURIComponent.
        assertTrue(client.shouldOverrideUrlLoading(webView, BridgeWebView.QUEUE_URL + Uri.encode(queue)));
        idle();
    }

    @Test
    public void loadsTheH5AppWithTheStoredUserOnThePickedHost() throws Exception {
        WebView guest = webView(start(WebActivity.class));
        // With no stored user, the token and userType are empty, and the default host index gives
        // h5.app.example.
        assertEquals("https://h5.app.example/#/loading?token=&userType=", shadowOf(guest).getLastLoadedUrl());

        login("13800000005");
        // A stored HOST_H5 of 1 picks the dev host. The URL then carries the stored user's token
        // and userType 1.
        Hawk.put("HOST_H5", 1);
        WebView webView = webView(start(WebActivity.class));
        UserInfoVo user = Hawk.get("USER_INFO");
        assertEquals("https://dev.h5.app.example/#/loading?token=" + user.getAccessToken() + "&userType=1",
                shadowOf(webView).getLastLoadedUrl());
        // The user agent keeps WebView's own string with " SNB_Android" added at the end.
        // JavaScript is on, and mixed content is never allowed.
        assertTrue(webView.getSettings().getUserAgentString().endsWith(" SNB_Android"));
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());
    }

    @Test
    public void backGoesBackInThePageThenTwiceWithin2sExits() {
        // A GuideActivity is started first so the test can check that exiting closes it as well.
        GuideActivity guide = start(GuideActivity.class);
        WebActivity activity = start(WebActivity.class);
        WebView webView = webView(activity);
        // While the page can go back, Back calls goBack exactly once and shows no toast.
        shadowOf(webView).setCanGoBack(true);
        back(activity);
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertNull(ShadowToast.getTextOfLatestToast());

        shadowOf(webView).setCanGoBack(false);
        // When the page can't go back, the first press only shows the exit tip. A second press
        // right after it finishes both WebActivity and the guide.
        back(activity);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        back(activity);
        assertTrue(activity.isFinishing());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void pauseResumeAndDestroyReachTheWebView() {
        // setup() already runs resume, so the WebView's onResume has been called before any step
        // by the test. destroy() must come after stop().
        ActivityController<WebActivity> controller = Robolectric.buildActivity(WebActivity.class).setup();
        WebView webView = webView(controller.get());
        assertTrue(shadowOf(webView).wasOnResumeCalled());
        controller.pause();
        assertTrue(shadowOf(webView).wasOnPauseCalled());
        controller.stop().destroy();
        assertTrue(shadowOf(webView).wasDestroyCalled());
    }

    @Test
    public void pageMessagesReachTheirHandlers() throws Exception {
        login("13800000006");
        WebActivity activity = start(WebActivity.class);
        WebView webView = webView(activity);
        // When the page finishes loading, the bridge script is injected with evaluateJavascript.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://h5.app.example/");
        assertEquals(BridgeWebView.BRIDGE_SCRIPT, shadowOf(webView).getLastEvaluatedJavascript());

        // A menuInfo message and a message for a handler with no registration, sent in one queue,
        // start no activity and throw nothing.
        send(webView, "[{\"handlerName\":\"menuInfo\",\"data\":{\"menuShow\":true}},{\"handlerName\":\"unknown\",\"data\":{}}]");
        assertNull(shadowOf(activity).getNextStartedActivity());

        send(webView, "[{\"handlerName\":\"shareInfo\",\"callbackId\":\"cb_1\",\"data\":{\"url\":\"https://h5.app.example/p/1\",\"title\":\"T\",\"subtitle\":\"S\"}}]");
        // shareInfo starts ShareActivity. The message's data object is passed on, unchanged, as
        // the JSON_SHARE extra.
        Intent share = assertStarted(activity, ShareActivity.class);
        assertEquals("{\"url\":\"https://h5.app.example/p/1\",\"title\":\"T\",\"subtitle\":\"S\"}", share.getStringExtra("JSON_SHARE"));

        // userInfo replaces the stored user with the page's token and userType, and logs in to IM
        // as the page's imUID.
        send(webView, "[{\"handlerName\":\"userInfo\",\"data\":{\"token\":\"t2\",\"imUID\":\"im2\",\"userType\":\"2\",\"appID\":1400000001,\"sign\":\"s2\"}}]");
        UserInfoVo user = Hawk.get("USER_INFO");
        assertEquals("t2", user.getAccessToken());
        assertEquals("2", user.getUserType());
        assertEquals("im2", V2TIMManager.getInstance().getLoginUser());

        send(webView, "[{\"handlerName\":\"logout\",\"data\":{\"logout\":true}}]");
        // logout removes the stored user, leaves IM with no logged-in user, starts LoginActivity
        // and finishes this activity.
        assertFalse(Hawk.contains("USER_INFO"));
        assertNull(V2TIMManager.getInstance().getLoginUser());
        assertStarted(activity, LoginActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aReplyThroughTheCallBackFunctionReachesThePage() {
        // A separate CustomBridgeWebView is given a listener that answers every message with
        // "done", its handler name and its data.
        CustomBridgeWebView webView = new CustomBridgeWebView(start(WebActivity.class));
        webView.initBridgeListener((name, data, function) -> function.onCallBack("done " + name + " " + data));
        // The first queued item only answers an earlier call and has no handler name. The second
        // is a menuInfo message with callbackId cb_7.
        webView.handleMessageQueue("[{\"responseId\":\"r1\",\"responseData\":{\"ok\":true}},{\"handlerName\":\"menuInfo\",\"callbackId\":\"cb_7\",\"data\":{\"menuShow\":true}}]");
        // The reply is sent to the page with responseId cb_7, and the listener's text becomes
        // responseData. The unset fields are null, so org.json leaves them out of the JSON.
        assertEquals("WebViewJavascriptBridge._receive({\"responseId\":\"cb_7\",\"responseData\":\"done menuInfo {\\\"menuShow\\\":true}\"});",
                shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void fileInputTakesAPhotoWithTheCameraOrAnswersNull() throws Exception {
        // Registers an app for ACTION_IMAGE_CAPTURE and grants the camera and storage permissions,
        // so the picker goes straight to the camera.
        ResolveInfo cameraApp = new ResolveInfo();
        cameraApp.activityInfo = new ActivityInfo();
        cameraApp.activityInfo.packageName = "com.example.camera";
        cameraApp.activityInfo.name = "Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraApp);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WebActivity activity = start(WebActivity.class);
        WebView webView = webView(activity);
        List<Uri[]> answers = new ArrayList<>();

        // A photo that was taken comes back as one file URI ending in .jpg.
        takePhoto(activity, webView, answers::add, Activity.RESULT_OK);
        assertEquals(1, answers.size());
        assertEquals("file", answers.get(0)[0].getScheme());
        assertTrue(answers.get(0)[0].getPath().endsWith(".jpg"));

        // A cancelled camera still answers the page, with null, so the answers list grows to two.
        takePhoto(activity, webView, answers::add, Activity.RESULT_CANCELED);
        assertEquals(2, answers.size());
        assertNull(answers.get(1));
    }

    private static void takePhoto(Activity activity, WebView webView, ValueCallback<Uri[]> answer, int cameraResult) throws Exception {
        Thread.sleep(810); // PictureSelector takes a second open within 800 ms for a double tap
        // Returning true means the app took over the file input. The picker's next started intent
        // is then built as an activity by its class name.
        assertTrue(shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, answer, null));
        Intent picker = shadowOf(activity).getNextStartedActivity();
        Activity camera = Robolectric.buildActivity(Class.forName(picker.getComponent().getClassName()).asSubclass(Activity.class), picker).setup().get();
        // The picker opens the camera. Feeding the camera's result back and running the looper
        // makes the picker hand its answer to the callback.
        Intent capture = shadowOf(camera).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        shadowOf(camera).receiveResult(capture, cameraResult, null);
        idle();
    }
}
