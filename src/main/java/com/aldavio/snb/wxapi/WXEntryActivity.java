/*
 * An invisible screen that WeChat opens with its result: onCreate hands the intent to the SDK and
 * finishes at once. Only send-message responses matter; each posts true on LiveEventBus SHARE when
 * errCode is ERR_OK and false otherwise, while other responses and all requests are ignored.
 */
package com.aldavio.snb.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.aldavio.snb.constant.Constants;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat's answer to a share: it tells the share sheet (LiveEventBus SHARE) whether it went out.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxapi.handleIntent(getIntent(), this);
        // Finishes right away, so the user is back on the app's previous screen.
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            LiveEventBus.get(Constants.Live.SHARE, Boolean.class).post(baseResp.errCode == BaseResp.ErrCode.ERR_OK);
        }
    }
}
