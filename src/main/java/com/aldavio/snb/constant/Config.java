/*
 * Builds the app's user agent once, adds the SNB_Android tag, escapes characters outside printable
 * ASCII and caches the result.
 */
package com.aldavio.snb.constant;

import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.aldavio.snb.App;

public class Config {

    private static String sUserAgent;

    public static String getUserAgent() {
        // Only the first call builds the string, since the built value is never empty.
        if (TextUtils.isEmpty(sUserAgent)) {

            // Sources are tried in order: the WebSettings default, a new WebView's settings, then
            // the http.agent property; the tag is appended after a space, or used alone if all are
            // empty.
            String ua = WebSettings.getDefaultUserAgent(App.getContext());

            if (TextUtils.isEmpty(ua)) {
                ua = new WebView(App.getContext())
                        .getSettings()
                        .getUserAgentString();
            }

            if (TextUtils.isEmpty(ua)) {
                ua = System.getProperty("http.agent");
            }

            if (TextUtils.isEmpty(ua)) {
                ua = "SNB_Android";
            } else {
                ua += " " + "SNB_Android";
            }

            StringBuffer sb = new StringBuffer();

            // escape characters outside printable ASCII
            int length = ua.length();
            for (int i = 0; i < length; ++i) {
                char c = ua.charAt(i);

                if (c > 0x1f && c < 0x7f) {
                    sb.append(c);
                } else {
                    sb.append(String.format("\\u%04x", (int) c));
                }
            }

            sUserAgent = sb.toString();

        }
        return sUserAgent;
    }
}
