package com.com.duainfotech.inappbilling.util;

/**
 * Exception thrown when something went wrong with in-app billing.
 */
public class IabException extends Exception {
}
