/*
 * Writes a fixed long under AudioPlayerHelper.LONG_VALUE_KEY in the key-value store passed to
 * invoke, and returns null.
 */
package app.store;

import functions.UnaryFunction;
import prefs.KeyValueStore;

public final class LongWriteAction implements UnaryFunction {
    public final long value;

    public LongWriteAction(long value) {
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj) {
        ((KeyValueStore) obj).put(AudioPlayerHelper.LONG_VALUE_KEY, this.value);
        return null;
    }
}
