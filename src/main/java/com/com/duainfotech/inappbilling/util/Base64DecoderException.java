package com.com.duainfotech.inappbilling.util;

/**
 * Exception thrown when Base64 input cannot be decoded.
 */
public class Base64DecoderException extends Exception {
    public Base64DecoderException() {
        super();
    }

    /**
     * The message is passed to Exception, so getMessage() returns it unchanged.
     */
    public Base64DecoderException(String s) {
        super(s);
    }
}
