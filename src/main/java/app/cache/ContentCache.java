package app.cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The daily home content kept between launches (the texts shown on the home cards), read into
 * memory at start so the cards can be filled before the databases answer.
 */
public final class ContentCache {
    public static ContentCache instance;
    public final SharedPreferences prefs;
    public final Map<String, Object> values = new HashMap<>();

    public ContentCache(Context context) {
        this.prefs = context.getSharedPreferences("content_cache", Context.MODE_PRIVATE);
    }

    public static synchronized ContentCache getInstance(Context context) {
        if (instance == null) {
            instance = new ContentCache(context.getApplicationContext());
        }
        return instance;
    }

    public final void load() {
        values.clear();
        values.putAll(prefs.getAll());
    }
}
