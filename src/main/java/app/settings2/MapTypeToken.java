package app.settings2;

import java.util.Map;

import typing.GenericType;

// ======================== Type token for Map<String, Object> ========================
public final class MapTypeToken extends GenericType<Map<String, Object>> {
}
