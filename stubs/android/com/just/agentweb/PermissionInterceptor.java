/*
 * Stand-in for AgentWeb's PermissionInterceptor (com.just.agentweb, not served here): asked first when
 * the page wants a permission; true keeps the page from having it.
 */
package com.just.agentweb;

public interface PermissionInterceptor {
    boolean intercept(String url, String[] permissions, String action);
}
