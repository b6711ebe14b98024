/*
 * Implements ArabicTextUtils.ContentListener while declaring no members of its own.
 */
package com.utils;

public final class EmptyItemListener implements ArabicTextUtils.ContentListener {
}
