/*
 * Checked exception whose message always says day counts must be positive.
 */
package com.utils;

public class CustomException extends Exception {
    public CustomException() {
        super("Number of days must be Positive Integer");
    }
}
