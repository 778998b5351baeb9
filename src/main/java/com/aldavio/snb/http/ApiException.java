/*
 * Carries a failed server answer from HttpServer.applySchedulers to Callback.onError, which reads
 * its status and link to choose the handling.
 */
package com.aldavio.snb.http;

import lombok.Getter;

/**
 * A failed answer: its status, message (getMessage()) and link, if any.
 */
@Getter
public class ApiException extends RuntimeException {
    private final String status;
    private final String link;

    public ApiException(String status, String msg, String link) {
        super(msg);
        this.status = status;
        this.link = link;
    }
}
