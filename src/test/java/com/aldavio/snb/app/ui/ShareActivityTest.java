/*
 * Tests for the share sheet, opened the way the page's shareInfo message opens it, with the JSON
 * for one page. WeChat counts as installed only when installWeChat registers its package with the
 * shadow package manager. Without it, a tap only shows a tip. With it, each share button starts an
 * intent into WeChat, and sentToWeChat reads that intent back into a SendMessageToWX.Req. Cancel,
 * the empty space and an answer from WeChat through WXEntryActivity each close the sheet.
 */
package com.aldavio.snb.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.aldavio.snb.R;
import com.aldavio.snb.TestSupport;
import com.aldavio.snb.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the thumbnail's PNG is compressed for real
public class ShareActivityTest extends TestSupport {

    /** The sheet as the page's shareInfo message opens it. */
    private static ShareActivity openSheet() {
        // initIntent needs a running context, here a WebActivity, plus the share JSON. setup()
        // then takes the sheet through create, start and resume.
        Intent intent = ShareActivity.initIntent(start(WebActivity.class),
                "{\"url\":\"https://h5.app.example/p/1\",\"title\":\"T\",\"subtitle\":\"S\"}");
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    private static void installWeChat() {
        // Only the package name is set. That is enough for the app's check for an installed WeChat
        // to find a package named com.tencent.mm.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    @Test
    public void withoutWeChatATipShowsAndTheSheetStays() {
        ShareActivity sheet = openSheet();
        tap(sheet.findViewById(R.id.btn_share_wx_session));
        assertEquals(sheet.getString(R.string.tip_please_install_we_chat), ShadowToast.getTextOfLatestToast());
        assertFalse(sheet.isFinishing());
    }

    @Test
    public void sharesThePageToAChatOrToMoments() {
        installWeChat();
        ShareActivity sheet = openSheet();
        // Robolectric keeps one list of started activities for the whole app. Clearing it here
        // makes the next intent read the one that the share tap sends.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tap(sheet.findViewById(R.id.btn_share_wx_session));
        // The chat button is read first and then the moments button. The fields of the message are
        // checked on the second request only.
        assertEquals(SendMessageToWX.Req.WXSceneSession, sentToWeChat(sheet).scene);
        tap(sheet.findViewById(R.id.btn_share_wx_timeline));
        SendMessageToWX.Req req = sentToWeChat(sheet);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("T", req.message.title);
        assertEquals("S", req.message.description);
        assertEquals("https://h5.app.example/p/1", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        // A thumbnail is sent even though the share JSON holds no image.
        assertTrue(req.message.thumbData.length > 0);
    }

    /**
     * Takes the next started intent, checks that it goes to WeChat's package, and rebuilds the
     * request from its extras as WeChat would read it.
     */
    private static SendMessageToWX.Req sentToWeChat(ShareActivity sheet) {
        Intent intent = shadowOf(sheet).getNextStartedActivity();
        assertEquals("com.tencent.mm", intent.getComponent().getPackageName());
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.fromBundle(intent.getExtras());
        return req;
    }

    @Test
    public void cancelTheEmptySpaceAndWeChatsAnswerCloseTheSheet() {
        ShareActivity sheet = openSheet();
        // A new sheet is opened for each way of closing, because a finished sheet can't be tapped
        // again.
        tap(sheet.findViewById(R.id.btn_cancel));
        assertTrue(sheet.isFinishing());
        sheet = openSheet();
        tap(sheet.findViewById(R.id.space));
        assertTrue(sheet.isFinishing());

        sheet = openSheet();
        // Builds an answer with ERR_OK, packed the way the SDK packs it, aimed at WXEntryActivity
        // in this app with the sendresp content.
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = SendMessageToWX.Resp.ErrCode.ERR_OK;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = sheet.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = bundle;
        args.content = "weixin://sendresp";
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // sent as WeChat sends it
        ContextWrapper weChat = new ContextWrapper(sheet) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        assertTrue(MMessageActV2.send(weChat, args));
        Intent answer = shadowOf(sheet).getNextStartedActivity();
        // Adds the token extra that the SDK's intent handling looks for before it accepts an
        // answer.
        answer.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        // Building WXEntryActivity runs its handling of the answer. After the main looper runs,
        // the sheet that sent the share is finishing.
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        idle();
        assertTrue(sheet.isFinishing());
    }
}
