/*
 * Encodes a holder object by writing its wrapped value as a single field named
 * "messagingClientEvent" into an encoding context. The field descriptor is built once in the
 * static initializer and shared by every call through the INSTANCE singleton.
 */
package app.messaging;

import dramerex.TextSetter;
import dramerex.ViewLayoutHelper;

import annotations.OrderMarker;
import annotations.UncheckedCast;

import app.holder.ReferenceHolder;

import encoding.EncodingContext;
import encoding.FieldInfo;
import encoding.ValueEncoder;

import java.io.IOException;
import java.util.HashMap;

public final class MessagingEventEncoder implements ValueEncoder {
    public static final MessagingEventEncoder INSTANCE = new MessagingEventEncoder();
    public static final FieldInfo descriptor;

    static {
        HashMap map = TextSetter.mapOf(OrderMarker.class, new UncheckedCast(1));
        descriptor = new FieldInfo(ViewLayoutHelper.build(map), "messagingClientEvent");
    }

    /**
     * obj must be a ReferenceHolder and obj2 an EncodingContext; any other types throw
     * ClassCastException.
     */
    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        ((EncodingContext) obj2).add(descriptor, ((ReferenceHolder) obj).value);
    }
}
