/*
 * An empty final class with no fields or methods.
 */
package com.utils;

public final class Placeholder {}
