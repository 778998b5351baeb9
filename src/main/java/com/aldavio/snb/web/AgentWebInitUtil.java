/*
 * Builds a configured AgentWeb that shows pages inside an Activity or Fragment. Callers get the
 * nested builder from builder(), set the host and parent ViewGroup, and may add a
 * CustomBridgeWebView with its bridge and page-finished listeners plus a user agent. They then
 * call build(). build() picks the host, attaches the web view so it fills the parent, and wires
 * the bridge client when a bridge view is given. It then creates the AgentWeb, tags the user agent
 * and applies fixed WebSettings.
 */
package com.aldavio.snb.web;

import android.app.Activity;
import android.os.Build;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.PermissionInterceptor;
import com.aldavio.snb.App;
import com.aldavio.snb.util.JsonUtil;
import com.aldavio.snb.util.LogUtil;
import com.aldavio.snb.web.bridge.CustomBridgeWebView;
import com.aldavio.snb.web.bridge.CustomBridgeWebViewClient;
import com.aldavio.snb.web.bridge.OnBridgeListener;

public class AgentWebInitUtil {

    private Activity activity;
    private Fragment fragment;
    private ViewGroup webParent;
    private CustomBridgeWebView bridgeWebView;
    private OnBridgeListener onBridgeListener;
    private OnPageFinishedListener onPageFinishedListener;
    private String mUserAgent;

    AgentWebInitUtil(Activity activity, Fragment fragment, ViewGroup webParent, CustomBridgeWebView bridgeWebView, OnBridgeListener onBridgeListener, OnPageFinishedListener onPageFinishedListener, String mUserAgent) {
        this.activity = activity;
        this.fragment = fragment;
        this.webParent = webParent;
        this.bridgeWebView = bridgeWebView;
        this.onBridgeListener = onBridgeListener;
        this.onPageFinishedListener = onPageFinishedListener;
        this.mUserAgent = mUserAgent;
    }

    public static AgentWebInitUtilBuilder builder() {
        return new AgentWebInitUtilBuilder();
    }

    /**
     * Setters return the builder for chaining and validate nothing, so all checks happen in
     * build().
     */
    public static class AgentWebInitUtilBuilder {
        private Activity activity;
        private Fragment fragment;
        private ViewGroup webParent;
        private CustomBridgeWebView bridgeWebView;
        private OnBridgeListener onBridgeListener;
        private OnPageFinishedListener onPageFinishedListener;
        private String mUserAgent;

        AgentWebInitUtilBuilder() {
        }

        public AgentWebInitUtilBuilder activity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public AgentWebInitUtilBuilder bridgeWebView(CustomBridgeWebView bridgeWebView) {
            this.bridgeWebView = bridgeWebView;
            return this;
        }

        public AgentWebInitUtilBuilder fragment(Fragment fragment) {
            this.fragment = fragment;
            return this;
        }

        public AgentWebInitUtilBuilder mUserAgent(String mUserAgent) {
            this.mUserAgent = mUserAgent;
            return this;
        }

        public AgentWebInitUtilBuilder onBridgeListener(OnBridgeListener onBridgeListener) {
            this.onBridgeListener = onBridgeListener;
            return this;
        }

        public AgentWebInitUtilBuilder onPageFinishedListener(OnPageFinishedListener onPageFinishedListener) {
            this.onPageFinishedListener = onPageFinishedListener;
            return this;
        }

        @Override
        public String toString() {
            return "AgentWebInitUtil.AgentWebInitUtilBuilder(activity=" + this.activity + ", fragment=" + this.fragment + ", webParent=" + this.webParent + ", bridgeWebView=" + this.bridgeWebView + ", onBridgeListener=" + this.onBridgeListener + ", onPageFinishedListener=" + this.onPageFinishedListener + ", mUserAgent=" + this.mUserAgent + ")";
        }

        public AgentWebInitUtilBuilder webParent(ViewGroup webParent) {
            this.webParent = webParent;
            return this;
        }

        public AgentWeb build() {
            AgentWeb.AgentBuilder agentBuilder = null;
            // The fragment is checked after the activity, so when both are set the fragment
            // becomes the host.
            if (activity != null) {
                agentBuilder = AgentWeb.with(activity);
            }
            if (fragment != null) {
                agentBuilder = AgentWeb.with(fragment);
            }
            // Both a host and a parent are required; either one missing throws RuntimeException
            // before any web view is created.
            if (agentBuilder == null) {
                throw new RuntimeException("AgentWebConfig Activity & Fragment is null");
            }
            if (webParent == null) {
                throw new RuntimeException("AgentWebConfig webParent is null");
            }
            // RelativeLayout match-parent parameters make the web view fill webParent, and
            // AgentWeb's default progress indicator is used.
            AgentWeb.CommonBuilder commonBuilder = agentBuilder.setAgentWebParent(webParent,
                            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
                    .useDefaultIndicator();
            // Without a bridge view, AgentWeb keeps its own WebView and client, and both listeners
            // are ignored. With one, the bridge listener is registered on the view and the
            // page-finished listener goes into the custom client. CameraMiddlewareWebChrome is
            // also added as chrome middleware.
            if (bridgeWebView != null) {
                bridgeWebView.initBridgeListener(onBridgeListener);
                CustomBridgeWebViewClient customBridgeWebViewClient = new CustomBridgeWebViewClient().onPageFinishedListener(onPageFinishedListener);
                commonBuilder = commonBuilder.setWebViewClient(customBridgeWebViewClient)
                        .useMiddlewareWebChrome(new CameraMiddlewareWebChrome())
                        .setWebView(bridgeWebView);
            }
            // The interceptor only logs the URL, the requested permissions as JSON and the action,
            // then returns true for every request.
            AgentWeb agentWeb = commonBuilder.setPermissionInterceptor(new PermissionInterceptor() {
                        @Override
                        public boolean intercept(String mUrl, String[] permissions, String action) {
                            LogUtil.d("PERMISSION-INTERCEPTOR", "mUrl:" + mUrl + "  permission:" + JsonUtil.objectToJson(permissions) + " action:" + action);
                            return true;
                        }
                    }).createAgentWeb()
                    .get();
            // Settings come from the created AgentWeb, so they apply to whichever WebView was set
            // above.
            WebSettings webSettings = agentWeb.getAgentWebSettings().getWebSettings();
            // The suffix is appended to the supplied agent or, if none was given, to the WebView's
            // current one: "Mozilla/5.0 X" becomes "Mozilla/5.0 X SNB_Android".
            webSettings.setUserAgentString((mUserAgent != null ? mUserAgent : webSettings.getUserAgentString()).concat(" SNB_Android"));
            init(webSettings);
            return agentWeb;
        }

        /**
         * Turns on JavaScript and lets it open windows. Allows zoom gestures without on-screen
         * controls and fits a wide viewport to the screen. Enables DOM storage, database and app
         * cache while loads use LOAD_NO_CACHE.
         */
        private static void init(WebSettings settings) {
            // Mixed-content mode exists only from Lollipop, hence the version guard.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //https页面不加载http资源
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setJavaScriptEnabled(true);
            settings.setSupportZoom(true);
            settings.setBuiltInZoomControls(false);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setAppCacheEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            //设置应用缓存大小为8M
            settings.setAppCacheMaxSize(1024 * 1024 * 8);
            //允许访问文件
            settings.setAllowFileAccess(true);
            // App cache files go under the app's cache directory, taken from App.getContext().
            String cacheDir = App.getContext().getCacheDir().getAbsolutePath();
            settings.setAppCachePath(cacheDir);
            settings.setDatabaseEnabled(true);
        }
    }
}
