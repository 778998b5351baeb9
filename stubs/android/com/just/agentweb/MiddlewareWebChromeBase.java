/*
 * Stand-in for AgentWeb's MiddlewareWebChromeBase (com.just.agentweb, not served here): the page's
 * WebChromeClient, which asks the PermissionInterceptor before the page gets a permission.
 */
package com.just.agentweb;

import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;

public class MiddlewareWebChromeBase extends WebChromeClient {

    PermissionInterceptor mPermissionInterceptor;

    /**
     * Grants every resource unless intercepted; Android's WebChromeClient would deny by default.
     */
    @Override
    public void onPermissionRequest(PermissionRequest request) {
        if (mPermissionInterceptor != null
                && mPermissionInterceptor.intercept(request.getOrigin().toString(), request.getResources(), "onPermissionRequest")) {
            request.deny();
        } else {
            request.grant(request.getResources());
        }
    }
}
