package maps;

import androidx.collection.ArrayMap;

/** The reflection caches a versioned parcel keeps: method and class lookups by name. */
public class CacheMap<K, V> extends ArrayMap<K, V> {
}
