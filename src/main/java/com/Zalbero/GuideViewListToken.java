/*
 * Captures the generic type List<Object> for Gson deserialization.
 */
package com.Zalbero;

import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * TypeToken reads List<Object> from this superclass declaration.
 */
public final class GuideViewListToken extends TypeToken<List<Object>> {
}
