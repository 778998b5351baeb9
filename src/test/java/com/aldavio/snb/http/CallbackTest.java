/*
 * Tests the shared failure handling of Callback and the retry rule of RetryWithDelay. The fail
 * helper calls onError on a Callback with an empty onSuccess and then runs the main looper, so no
 * request is needed. The results show up on the GuideActivity started last: a re-login dialog, a
 * dialog for a prohibited account, or a toast. The retry test swaps in a TestScheduler and counts
 * how many times the failing source is subscribed. A finally block puts RxJava back, because this
 * class has no @After.
 */
package com.aldavio.snb.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.aldavio.snb.R;
import com.aldavio.snb.TestSupport;
import com.aldavio.snb.app.ui.GuideActivity;
import com.aldavio.snb.app.ui.LoginActivity;
import com.aldavio.snb.app.vo.UserInfoVo;
import com.aldavio.snb.util.JsonUtil;
import com.orhanobut.hawk.Hawk;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class CallbackTest extends TestSupport {

    private static void fail(Throwable error) {
        // The anonymous Callback exists only so that its onError can be called. onSuccess is never
        // reached here.
        new Callback<VoidVo>() {
            @Override
            public void onSuccess(VoidVo vo) {
            }
        }.onError(error);
        idle();
    }

    @Test
    public void anInvalidTokenLeavesTheGuideForLoginAgain() throws Exception {
        // Stores a user whose only field is the token "expired". Tapping next page on the guide
        // then sends a request with that token.
        Hawk.put("USER_INFO", JsonUtil.jsonToEntity("{\"token\":\"expired\"}", UserInfoVo.class));
        GuideActivity guide = start(GuideActivity.class);
        tap(guide.findViewById(R.id.btn_next_page));
        // Waits until the dialog's sure button exists. The dialog shows the login-expired text,
        // and the guide stays open.
        await(() -> guide.findViewById(R.id.btn_sure) != null);
        assertEquals("登录已失效,请重新登录", ((TextView) guide.findViewById(R.id.tv_content)).getText().toString());
        assertFalse(guide.isFinishing());

        // Sure dismisses the dialog, removes the stored user and starts LoginActivity.
        tap(guide.findViewById(R.id.btn_sure));
        assertNull(guide.findViewById(R.id.btn_sure));
        assertFalse(Hawk.contains("USER_INFO"));
        assertStarted(guide, LoginActivity.class);
    }

    @Test
    public void prohibitedShowsTheMessageAndTheLinkOnlyWhenItHasOne() {
        GuideActivity withoutLink = start(GuideActivity.class);
        // Code 001418 shows its message in a dialog. With a null link the link button is GONE.
        fail(new ApiException("001418", "账号已被禁止操作", null));
        assertEquals("账号已被禁止操作", ((TextView) withoutLink.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.GONE, withoutLink.findViewById(R.id.btn_check_goto).getVisibility());

        // A second guide is started so the dialog for the failure with a link opens on it. Its
        // button opens the link in an ACTION_VIEW intent.
        GuideActivity withLink = start(GuideActivity.class);
        fail(new ApiException("001418", "账号已被禁止操作", "https://www.app.example/rules"));
        tap(withLink.findViewById(R.id.btn_check_goto));
        Intent browser = shadowOf(withLink).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://www.app.example/rules"), browser.getData());
    }

    @Test
    public void otherFailuresShowTheirMessage() {
        start(GuideActivity.class);
        // An ApiException with any other code shows its own message as a toast. A non-API failure
        // such as IOException shows the general network message instead.
        fail(new ApiException("001003", "验证码错误", null));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        fail(new IOException("connection refused"));
        assertEquals("网络异常,请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedRequestIsSentOnceMoreAfterTheDelay() {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            AtomicInteger requests = new AtomicInteger();
            // defer subscribes to a new failing source on every try, so the counter counts the
            // requests.
            TestObserver<Object> observer = Observable.defer(() -> {
                requests.incrementAndGet();
                return Observable.error(new IOException("connection refused"));
            }).retryWhen(new RetryWithDelay(1, 5)).test();
            // With arguments 1 and 5, the second request comes at 5 s and not at 4 s. The error of
            // that second request then reaches the observer, which shows that only one retry is
            // made.
            clock.advanceTimeBy(4, TimeUnit.SECONDS);
            assertEquals(1, requests.get());
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            assertEquals(2, requests.get());
            observer.assertError(IOException.class);
        } finally {
            RxJavaPlugins.reset();
        }
    }
}
