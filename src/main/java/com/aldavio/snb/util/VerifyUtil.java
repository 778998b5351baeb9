/*
 * Validates entered text: every isVerify overload ends in the four-String version, which rejects
 * null or empty content and then, when a regular expression is given, requires a full match. On a
 * failure it passes the matching tip to ToastUtil.show and returns false. The isEmpty overloads
 * are plain emptiness checks.
 */
package com.aldavio.snb.util;

import com.aldavio.snb.App;

import java.util.List;
import java.util.Map;

public class VerifyUtil {
    public static boolean isVerify(String strContent, String strRegExp, int tipIdNull) {
        return isVerify(strContent, strRegExp, tipIdNull, tipIdNull);
    }

    public static boolean isVerify(String strContent, String strRegExp, int tipIdNull, int tipIdRegExp) {
        // Resource ids become strings through App.getContext() before delegating, so a context
        // must be available.
        return isVerify(strContent, strRegExp, App.getContext().getString(tipIdNull), App.getContext().getString(tipIdRegExp));
    }

    public static boolean isVerify(String strContent, String strRegExp, String tip) {
        return isVerify(strContent, strRegExp, tip, tip);
    }

    public static boolean isVerify(String strContent, String strRegExp, String tipNull, String tipRegExp) {
        if (isEmptyTip(strContent, tipNull)) {
            return false;
        }
        // Reached only with non-empty content, so matches never sees null. The whole string must
        // match: content 12a fails the pattern [0-9]+.
        if (strRegExp != null && !strContent.matches(strRegExp)) {
            ToastUtil.show(tipRegExp);
            return false;
        } else {
            return true;
        }
    }

    public static boolean isEmptyTip(String strContent, int tipIdNull) {
        if (isEmpty(strContent)) {
            ToastUtil.show(tipIdNull);
            return true;
        } else {
            return false;
        }
    }

    public static boolean isEmptyTip(String strContent, String tipNull) {
        // Unlike isEmpty(String), this check treats whitespace-only text and the literal "null" as
        // present.
        if (strContent == null || strContent.isEmpty()) {
            ToastUtil.show(tipNull);
            return true;
        } else {
            return false;
        }
    }

    public static boolean isEmpty(String str) {
        if (str == null) return true;
        if ("null".equals(str)) return true;
        if (str.trim().length() == 0) {
            return true;
        }
        return false;
    }

    /**
     * The overload is chosen by static type: String, Map and List arguments get their own
     * versions, and anything else is only tested for null.
     */
    public static boolean isEmpty(Object obj) {
        return obj == null;
    }

    public static boolean isEmpty(Map map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(List list) {
        return list == null || list.isEmpty();
    }
}
