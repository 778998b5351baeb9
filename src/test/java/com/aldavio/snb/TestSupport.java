/*
 * Base for UI tests: a JUnit class hook starts the API server on port 18080, matching
 * BuildConfig's hosts, with its log captured in serverLog, and stops it after the class. Helpers
 * drive Robolectric screens: start, tap and idle run the main looper, await polls it until a
 * condition holds, and login chains them with smsCode to sign a user in through the login screen.
 */
package com.aldavio.snb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.aldavio.snb.app.ui.LoginActivity;
import com.aldavio.snb.app.ui.WebActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import apiserver.ApiServer;

/**
 * The stand-in API server on the port that BuildConfig.HOST_API_LIST names, and what tests share.
 */
public abstract class TestSupport {

    protected static ByteArrayOutputStream serverLog;
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        serverLog = new ByteArrayOutputStream();
        // The server writes its log as UTF-8 into serverLog, which smsCode later searches.
        server = new ApiServer(18080, new PrintStream(serverLog, true, "UTF-8"));
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The code that the server last texted to the phone. */
    protected static String smsCode(String mobile) throws Exception {
        // Scans the whole log and keeps the last match, so the newest code wins: with lines ending
        // 111111 and then 222222 for one number it returns 222222, and it returns null if there is
        // none.
        Matcher m = Pattern.compile("SMS to " + mobile + ": (\\d{6})").matcher(serverLog.toString("UTF-8"));
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    /** Runs the main looper until the condition holds, as answers come in from the server. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        // A condition that is already true returns at once without idling; otherwise each pass
        // checks the 10-second deadline, sleeps 10 ms and runs queued main-thread work.
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            idle();
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text view on the activity's window (popups included) whose text starts so. */
    protected static TextView findText(Activity activity, String start) {
        return findText(activity.getWindow().getDecorView(), start);
    }

    private static TextView findText(View view, String start) {
        // Depth first: a view is tested before its children, and the first match in child order
        // wins.
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(start)) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) view).getChildAt(i), start);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected static void tap(View view) {
        // performClick is true only when a click listener ran, so a tap on an unwired view fails
        // the test.
        assertTrue(view.performClick());
        idle();
    }

    protected static <T extends Activity> T start(Class<T> activity) {
        return Robolectric.buildActivity(activity).setup().get();
    }

    /** The activity that the given one started last, which must be of the given class. */
    protected static Intent assertStarted(Activity from, Class<? extends Activity> expected) {
        // Takes the next intent the activity started; with none, the class name compared is null
        // and the assertion fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    /** Logs in on the login screen as a user does, with the code the server texts; returns that screen. */
    protected static LoginActivity login(String mobile) throws Exception {
        LoginActivity activity = start(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.et_mobile)).setText(mobile);
        tap(activity.findViewById(R.id.btn_get_code));
        // The code button turning disabled is the sign waited for before the texted code is read.
        await(() -> !activity.findViewById(R.id.btn_get_code).isEnabled());
        ((EditText) activity.findViewById(R.id.et_code)).setText(smsCode(mobile));
        ((CheckBox) activity.findViewById(R.id.cb_agreement)).setChecked(true);
        tap(activity.findViewById(R.id.btn_login));
        // Login success shows as the login screen finishing after it opens WebActivity.
        await(activity::isFinishing);
        assertStarted(activity, WebActivity.class);
        return activity;
    }
}
