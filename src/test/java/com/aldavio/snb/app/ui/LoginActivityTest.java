/*
 * Robolectric tests that drive LoginActivity only through its views and then check toasts, button
 * text and state, the server log, values kept in Hawk and the activities it starts. The countdown
 * test puts a TestScheduler in place of RxJava's computation scheduler so the test can step the
 * timer by hand, and resetRx puts the defaults back after every test. Each test asks for a code
 * for its own phone number. The host test leaves HOST_API and HOST_H5 in Hawk, and a second
 * LoginActivity reads them back and sends its next request to the chosen host.
 */
package com.aldavio.snb.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.aldavio.snb.R;
import com.aldavio.snb.TestSupport;
import com.aldavio.snb.app.vo.UserInfoVo;
import com.orhanobut.hawk.Hawk;
import com.tencent.imsdk.v2.V2TIMManager;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends TestSupport {

    /**
     * Runs after every test so that a TestScheduler set by one test never drives the timers of a
     * later test in the same run.
     */
    @After
    public void resetRx() {
        RxJavaPlugins.reset();
    }

    @Test
    public void getCodeChecksThePhoneThenCountsDown() throws Exception {
        // Every request for the computation scheduler now gets this clock, so the countdown moves
        // only when the test advances it. It is set before the tap that starts the countdown.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        LoginActivity activity = start(LoginActivity.class);
        EditText mobile = activity.findViewById(R.id.et_mobile);
        Button getCode = activity.findViewById(R.id.btn_get_code);
        // With the number field empty the first tap gives the tip_mobile toast. Then a ten-digit
        // number is rejected with tip_error_mobile, and the button stays enabled.
        tap(getCode);
        assertEquals(activity.getString(R.string.tip_mobile), ShadowToast.getTextOfLatestToast());
        mobile.setText("2380000000");
        tap(getCode);
        assertEquals(activity.getString(R.string.tip_error_mobile), ShadowToast.getTextOfLatestToast());

        mobile.setText("13800000002");
        tap(getCode);
        // The button turns disabled once the eleven-digit number is accepted. Only after that does
        // the test read the code the server has for that number.
        await(() -> !getCode.isEnabled());
        assertNotNull(smsCode("13800000002"));
        // triggerActions runs the tick that is due at time zero, which shows 60s. After 59 more
        // seconds the label reads 60 − 59 = 1s and the button is still disabled. One more second
        // ends the countdown, and the button is enabled again with its normal label.
        clock.triggerActions();
        idle();
        assertEquals("60s后重新获取", getCode.getText().toString());
        clock.advanceTimeBy(59, TimeUnit.SECONDS);
        idle();
        assertEquals("1s后重新获取", getCode.getText().toString());
        assertFalse(getCode.isEnabled());
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        idle();
        assertTrue(getCode.isEnabled());
        assertEquals(activity.getString(R.string.btn_get_code), getCode.getText().toString());
    }

    @Test
    public void codeLoginNeedsTheAgreementAndTheRightCode() throws Exception {
        LoginActivity activity = start(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.et_mobile)).setText("13800000003");
        tap(activity.findViewById(R.id.btn_get_code));
        await(() -> !activity.findViewById(R.id.btn_get_code).isEnabled());
        String code = smsCode("13800000003");
        EditText etCode = activity.findViewById(R.id.et_code);
        // Picks a code that surely differs from the right one: if the right code is 000000 the
        // test enters 111111, otherwise it enters 000000.
        etCode.setText(code.equals("000000") ? "111111" : "000000");
        tap(activity.findViewById(R.id.btn_login));
        // The agreement box is still unchecked, so login stops at a toast, and the log shows that
        // no /login/code request was sent.
        assertEquals("请先同意隐私协议所有的条款", ShadowToast.getTextOfLatestToast());
        assertFalse(serverLog.toString().contains("/login/code"));

        ((CheckBox) activity.findViewById(R.id.cb_agreement)).setChecked(true);
        tap(activity.findViewById(R.id.btn_login));
        // With the box checked, the wrong code reaches the server, and its message comes back as a
        // toast.
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog is the loading dialog shown for the request. It is kept here so the
        // test can check that it is dismissed after the failure and again after the success.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertFalse(loading.isShowing());

        etCode.setText(code);
        tap(activity.findViewById(R.id.btn_login));
        // A right code ends with the activity finishing and WebActivity started. The stored user
        // carries the IM id "im" plus the phone number, and that id is also the user logged in to
        // IM.
        await(activity::isFinishing);
        assertStarted(activity, WebActivity.class);
        assertFalse(loading.isShowing());
        UserInfoVo user = Hawk.get("USER_INFO");
        assertEquals("im13800000003", user.getImUid());
        assertEquals("im13800000003", V2TIMManager.getInstance().getLoginUser());
    }

    @Test
    public void skipOpensWebWithoutLogin() {
        // Skip needs no number or code: it opens WebActivity and closes the login screen.
        LoginActivity activity = start(LoginActivity.class);
        tap(activity.findViewById(R.id.btn_skip));
        assertStarted(activity, WebActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void agreementShowsThePolicyPageUntilGotIt() {
        LoginActivity activity = start(LoginActivity.class);
        // The agreement button puts a WebView into web_view_container and loads the policy page in
        // it. Got it removes the whole container, so looking up its id afterwards gives null.
        tap(activity.findViewById(R.id.btn_agreement));
        FrameLayout container = activity.findViewById(R.id.web_view_container);
        WebView webView = (WebView) container.getChildAt(0);
        assertEquals("http://www.app.example/policy.html", shadowOf(webView).getLastLoadedUrl());
        tap(activity.findViewById(R.id.btn_got_it));
        assertNull(activity.findViewById(R.id.web_view_container));
    }

    @Test
    public void sixQuickLogoTapsSwitchTheHosts() throws Exception {
        LoginActivity activity = start(LoginActivity.class);
        View logo = activity.findViewById(R.id.iv_logo);
        // Five taps on the logo are not enough, and no host dialog is open yet.
        for (int i = 0; i < 5; i++) {
            tap(logo);
        }
        assertNull(findText(activity, "\"接口\"切换"));
        // The sixth tap opens the API host dialog, which shows index 0 as current. Choosing
        // "1.dev" closes it and opens the H5 dialog. Choosing "2.test" there closes that one too,
        // and the two indices are kept in Hawk as 1 and 2.
        tap(logo);
        assertNotNull(findText(activity, "\"接口\"切换,当前为:0"));
        tap(findText(activity, "1.dev"));
        assertNull(findText(activity, "\"接口\"切换"));
        assertNotNull(findText(activity, "\"H5\"切换,当前为:0"));
        tap(findText(activity, "2.test"));
        assertNull(findText(activity, "\"H5\"切换"));
        assertEquals(1, (int) Hawk.get("HOST_API"));
        assertEquals(2, (int) Hawk.get("HOST_H5"));

        // A new LoginActivity reads the stored indices back, so its dialogs show 1 and 2 as
        // current.
        LoginActivity again = start(LoginActivity.class);
        for (int i = 0; i < 6; i++) {
            tap(again.findViewById(R.id.iv_logo));
        }
        assertNotNull(findText(again, "\"接口\"切换,当前为:1"));
        tap(findText(again, "1.dev"));
        assertNotNull(findText(again, "\"H5\"切换,当前为:2"));

        ((EditText) again.findViewById(R.id.et_mobile)).setText("13800000004");
        tap(again.findViewById(R.id.btn_get_code));
        // After dev is chosen again, the code request for a new number shows up in the server log
        // as sent to the dev host.
        await(() -> serverLog.toString().contains("dev POST /sms/code"));
    }
}
