package parser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import typeinfo.TypeHolder;

/** Reads the JSON text of a remote value into plain maps, lists, strings, numbers and booleans. */
public final class JsonParser {

    /** Parses a JSON object into a Map; the holder names the type the caller expects. */
    @SuppressWarnings("unchecked")
    public final <T> T parse(String json, TypeHolder<T> type) throws JSONException {
        return (T) toJava(new JSONObject(json));
    }

    public static Object toJava(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Map<String, Object> map = new LinkedHashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, toJava(object.get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toJava(array.get(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }
}
