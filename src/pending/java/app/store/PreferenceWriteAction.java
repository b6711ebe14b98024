/*
 * Applied to a key-value store, this records the given value as the last topic and then passes it
 * to the helper's removeTopic on that same store. It returns null.
 */
package app.store;

import functions.UnaryFunction;
import prefs.KeyValueStore;

public final class PreferenceWriteAction implements UnaryFunction {
    public final AudioPlayerHelper store;
    public final String value;

    public PreferenceWriteAction(AudioPlayerHelper store, String value) {
        this.store = store;
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj) {
        KeyValueStore prefs = (KeyValueStore) obj;
        AudioPlayerHelper store = this.store;
        String value = this.value;
        // The last-topic key is written before removeTopic runs, so removeTopic already sees the
        // new value.
        prefs.put(AudioPlayerHelper.LAST_TOPIC_KEY, value);
        store.removeTopic(prefs, value);
        return null;
    }
}
