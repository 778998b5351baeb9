package com.aldavio.snb.http;

/**
 * The data of an answer that carries none.
 */
public class VoidVo {
}
