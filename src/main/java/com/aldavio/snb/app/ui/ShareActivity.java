/*
 * Presents a share sheet that sends a web page link to WeChat, either to a chat or to the
 * timeline. Callers build the Intent with initIntent, which carries the share info as JSON.
 * initView parses it into mShare before any button can be tapped, and initWx reads its url, title
 * and subtitle when building the request. The sheet closes on cancel, on a tap on the space view,
 * or when any value is posted on the SHARE live event, and every close plays the exit animation
 * set in finish.
 */
package com.aldavio.snb.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.aldavio.snb.R;
import com.aldavio.snb.app.dto.ShareInfoDto;
import com.aldavio.snb.base.BaseActivity;
import com.aldavio.snb.constant.Constants;
import com.aldavio.snb.util.JsonUtil;
import com.aldavio.snb.util.Util;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class ShareActivity extends BaseActivity {

    public static Intent initIntent(Activity activity, String jsonShare) {
        Intent i = new Intent(activity, ShareActivity.class);
        i.putExtra(Constants.BundleKey.JSON_SHARE, jsonShare);
        return i;
    }

    /**
     * Parsed share data; set in initView and read each time a share button is tapped.
     */
    private ShareInfoDto mShare;

    private void initExtra() {
        String jsonShare = getIntentExtras().getString(Constants.BundleKey.JSON_SHARE);
        mShare = JsonUtil.jsonToEntity(jsonShare,ShareInfoDto.class);
    }

    @Override
    @OnClick({R.id.btn_share_wx_session, R.id.btn_share_wx_timeline, R.id.btn_cancel,R.id.space})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
            case R.id.space:
                // Cancel and the space view both close the sheet without sending anything.
                finish();
                return;
            case R.id.btn_share_wx_session:
                // The scene constant picks the destination: session sends to a chat, timeline
                // posts to the user's feed.
                initWx(SendMessageToWX.Req.WXSceneSession);
                break;
            case R.id.btn_share_wx_timeline:
                initWx(SendMessageToWX.Req.WXSceneTimeline);
                break;
        }
    }

    @Override
    public void immersionBar() {
        ImmersionBar.with(this)
                .autoDarkModeEnable(true)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
                .init();
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_share;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initExtra();
        // Any Boolean posted on SHARE finishes the sheet, whatever its value. Passing this
        // activity as the owner ties the subscription to its lifecycle.
        LiveEventBus
                .get(Constants.Live.SHARE, Boolean.class)
                .observe(this, aBoolean -> finish());
    }

    private void initWx(int scene) {
        final IWXAPI wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // Without WeChat installed, a toast is shown and no request is built.
        if (!wxapi.isWXAppInstalled()) {
            showToast(R.string.tip_please_install_we_chat);
            return;
        }
        WXWebpageObject wxWebpageObject = new WXWebpageObject();
        WXMediaMessage msg = new WXMediaMessage();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        msg.mediaObject = wxWebpageObject;
        wxWebpageObject.webpageUrl = mShare.getUrl();
        msg.title = mShare.getTitle();
        msg.description = mShare.getSubtitle();
        // The launcher icon is scaled to 150x150 for the thumbnail, and the full-size bitmap is
        // recycled once the scaled copy exists.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
        bmp.recycle();
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
        // Gives each request its own transaction string, so WeChat's response can be matched to
        // it.
        req.transaction = buildTransaction();
        req.message = msg;
        req.scene = scene;
        wxapi.sendReq(req);
    }

    private String buildTransaction() {
        // Prefix plus the current time in milliseconds, for example web_page123456789.
        return ("web_page" + System.currentTimeMillis());
    }

    @Override
    public void finish() {
        // Every finish path, including the bus event, plays share_push_bottom_out as the exit
        // animation and no enter animation for the screen below.
        super.finish();
        overridePendingTransition(0, R.anim.share_push_bottom_out);
    }

}
