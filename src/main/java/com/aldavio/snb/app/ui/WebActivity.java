/*
 * Hosts the app's H5 front end in an AgentWeb-managed bridge WebView and answers the page's bridge
 * calls. initView builds the web container, reads the saved user info from Hawk and loads the
 * loading route with its token and user type, after replaceUrl swaps in the chosen host.
 * bridgeHandler routes keyed messages from the page to sharing, logout, or a login refresh that
 * rewrites the stored user info and signs in to IM. Key events and lifecycle calls go to AgentWeb
 * first, and back presses use a two-press exit.
 */
package com.aldavio.snb.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.gyf.immersionbar.ImmersionBar;
import com.just.agentweb.AgentWeb;
import com.aldavio.snb.BuildConfig;
import com.aldavio.snb.R;
import com.aldavio.snb.app.dto.UserInfoDto;
import com.aldavio.snb.app.vo.UserInfoVo;
import com.aldavio.snb.base.BaseActivity;
import com.aldavio.snb.constant.Constants;
import com.aldavio.snb.im.IMUtil;
import com.aldavio.snb.im.SnbTIMCallBack;
import com.aldavio.snb.util.AppManager;
import com.aldavio.snb.util.JsonUtil;
import com.aldavio.snb.util.LogUtil;
import com.aldavio.snb.util.VerifyUtil;
import com.aldavio.snb.web.AgentWebInitUtil;
import com.aldavio.snb.web.OnPageFinishedListener;
import com.aldavio.snb.web.bridge.CustomBridgeWebView;
import com.aldavio.snb.web.bridge.OnBridgeListener;
import com.orhanobut.hawk.Hawk;

public class WebActivity extends BaseActivity implements OnPageFinishedListener, OnBridgeListener {
    private boolean isH5Root = true;
    /**
     * Read and written only by onBackPressed.
     */
    private long mClickBackTime;
    private CustomBridgeWebView mCustomBridgeWebView;
    private AgentWeb mAgentWeb;

    @Override
    public void immersionBar() {
        ImmersionBar.with(this)
                .statusBarColor(android.R.color.white)
                .autoDarkModeEnable(true)
                .keyboardEnable(true)
                .init();
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_web;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mCustomBridgeWebView = new CustomBridgeWebView(this);
        // The bridge WebView is created first so the builder can wire it up with this activity as
        // both bridge and page-finished listener, inside the rlayout_webview container.
        mAgentWeb = AgentWebInitUtil.builder()
                .activity(this)
                .bridgeWebView(mCustomBridgeWebView)
                .onBridgeListener(this)
                .onPageFinishedListener(this)
                .webParent(findViewById(R.id.rlayout_webview))
                .build();
        UserInfoVo vo = Hawk.get(Constants.SPKey.USER_INFO, null);
        // With no saved user the query values stay empty, e.g. token=&userType=, so the loading
        // page still opens.
        String url = String.format("https://host_flag/#/loading?token=%s&userType=%s", "", "");
        if (vo != null) {
            url = String.format("https://host_flag/#/loading?token=%s&userType=%s", vo.getAccessToken(), vo.getUserType());
        }
        // Must run before loading, since the format string holds the host_flag token rather than a
        // real host.
        url = replaceUrl(url);
        // the url carries the access token, so it is not logged
        LogUtil.d("WEB", "loadUrl");
        mAgentWeb.getUrlLoader().loadUrl(url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }

    @Override
    public void bridgeHandler(String key, String data, CallBackFunction function) {
        // data may carry tokens and IM signatures, so only the key is logged
        LogUtil.d(String.format("key:%s ", key));
        // Empty keys are ignored, and unknown keys fall through the switch with no action; no
        // branch calls the callback function, so the page gets no reply.
        if (VerifyUtil.isEmpty(key)) {
            return;
        }
        switch (key) {
            case Constants.Bridge.SHARE:
                // The raw JSON data is handed on unparsed for ShareActivity to build its intent
                // from.
                startActivity(ShareActivity.initIntent(this, data));
                break;
            case Constants.Bridge.LOGOUT:
                // Clearing the saved user means a later start of this activity loads with empty
                // token values; finish removes this page from the back stack.
                Hawk.delete(Constants.SPKey.USER_INFO);
                IMUtil.logout();
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                finish();
                break;
            case Constants.Bridge.TOKEN:
                IMUtil.logout();
                Hawk.delete(Constants.SPKey.USER_INFO);
                // The same JSON is parsed twice: as UserInfoDto for the IM login fields and as
                // UserInfoVo for storage.
                UserInfoDto dto = JsonUtil.jsonToEntity(data, UserInfoDto.class);
                UserInfoVo vo = JsonUtil.jsonToEntity(data, UserInfoVo.class);
                Hawk.put(Constants.SPKey.USER_INFO, vo);
                // onSuccess does nothing, so this activity does not act on the IM login result.
                IMUtil.imLogin(dto.getAppId(), dto.getImUid(), dto.getSign(), new SnbTIMCallBack() {
                    @Override
                    public void onSuccess(long messageNumAll) {
                    }
                });
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb gets each key first; only keys it does not consume reach the activity's default
        // handling.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // The web view is paused, resumed and destroyed ahead of the matching super call in each
        // lifecycle method.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The first press only shows a hint and records the time; a second press within 2000 ms
        // exits the app. mClickBackTime starts at 0, so the very first press always shows the
        // hint.
        if (System.currentTimeMillis() - mClickBackTime > 2000) {
            showToast("再按一次退出程序");
            mClickBackTime = System.currentTimeMillis();
        } else {
            AppManager.getAppManager().appexit(this);
        }
    }

    /**
     * Picks the H5 host from BuildConfig.HOST_H5_LIST by the index saved under TEST_HOST_H5,
     * defaulting to 0 so the first entry is used when nothing is saved; e.g. a saved 1 selects the
     * second host.
     */
    private String replaceUrl(String url) {
        int index = Hawk.get(Constants.SPKey.TEST_HOST_H5, 0);
        return url.replace("host_flag", BuildConfig.HOST_H5_LIST[index]);
    }
}
