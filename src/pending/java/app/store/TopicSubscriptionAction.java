/*
 * Applies one topic subscription to a key-value store that holds topic sets, a topic count and the
 * last topic. When the topic equals the stored last topic, it is only moved into the set under
 * setKey, and only if it sits in a group whose key name differs from topicValue. Otherwise the
 * topic is added to setKey's set, the count rises by one and the topic becomes the last topic. If
 * the count is exactly 29, the lexicographically smallest topic across all stored sets is first
 * evicted.
 */
package app.store;

import functions.UnaryFunction;
import helpers.PreferenceReader;
import prefs.KeyFactory;
import prefs.KeyValueStore;
import prefs.Keys;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class TopicSubscriptionAction implements UnaryFunction {
    public final AudioPlayerHelper store;
    public final String topic;
    public final String topicValue;
    public final Keys.Key setKey;

    public TopicSubscriptionAction(AudioPlayerHelper store, String topic, String topicValue, Keys.Key setKey) {
        this.store = store;
        this.topic = topic;
        this.topicValue = topicValue;
        this.setKey = setKey;
    }

    @Override
    public final Object invoke(Object obj) {
        AudioPlayerHelper store = this.store;
        String topic = this.topic;
        String topicValue = this.topicValue;
        Keys.Key setKey = this.setKey;
        KeyValueStore prefs = (KeyValueStore) obj;
        // A store with no count yet is treated as holding zero topics.
        Long defaultCount = 0L;
        // An empty default means a store with no last topic takes the add path below.
        if (((String) PreferenceReader.getOrDefault(prefs, AudioPlayerHelper.LAST_TOPIC_KEY, "")).equals(topic)) {
            Keys.Key groupKey = store.findGroupKey(prefs, topic);
            // A topic that is in no group, or already in the group named topicValue, leaves the
            // store unchanged.
            if (groupKey == null || groupKey.name.equals(topicValue)) {
                return null;
            }
            // Move the topic from its current set into the set under setKey
            synchronized (store) {
                store.removeTopic(prefs, topic);
                // Works on a copy of the stored set and writes it back, rather than changing the
                // stored set in place.
                HashSet set = new HashSet<>((Collection) PreferenceReader.getOrDefault(prefs, setKey, new HashSet<>()));
                set.add(topic);
                prefs.putSet(setKey, set);
            }
            return null;
        }
        Keys.Key<Long> countKey = AudioPlayerHelper.TOPIC_COUNT_KEY;
        long count = (Long) PreferenceReader.getOrDefault(prefs, countKey, defaultCount);
        // For example, with count 29 one topic is evicted, count becomes 28, and 29 is stored
        // again after the add, so the count stays at 29.
        if (count + 1L == 30L) {
            // At the limit: drop the smallest topic found in any stored set
            synchronized (store) {
                // The count is read again under the store's lock so the decrement uses the value
                // current at eviction time.
                long currentCount = (Long) PreferenceReader.getOrDefault(prefs, countKey, defaultCount);
                String smallestKeyName = "";
                Set smallestSet = new HashSet<>();
                String smallestTopic = null;
                for (Map.Entry entry : prefs.asMap().entrySet()) {
                    if (entry.getValue() instanceof Set) {
                        Set value = (Set) entry.getValue();
                        for (String candidate : (Set<String>) value) {
                            // Keeps the smallest string seen so far. For example, across sets
                            // {"b","d"} and {"a"}, "a" wins, and its set is rewritten empty.
                            if (smallestTopic != null && smallestTopic.compareTo(candidate) <= 0) {
                                continue;
                            }
                            smallestKeyName = ((Keys.Key) entry.getKey()).name;
                            smallestTopic = candidate;
                            smallestSet = value;
                        }
                    }
                }
                HashSet remaining = new HashSet<>(smallestSet);
                remaining.remove(smallestTopic);
                prefs.putSet(KeyFactory.stringSetKey(smallestKeyName), remaining);
                Keys.Key updatedCountKey = AudioPlayerHelper.TOPIC_COUNT_KEY;
                count = currentCount - 1L;
                prefs.put(updatedCountKey, count);
            }
        }
        HashSet set = new HashSet<>((Collection) PreferenceReader.getOrDefault(prefs, setKey, new HashSet<>()));
        set.add(topic);
        prefs.putSet(setKey, set);
        // The count and the last topic are updated only after the set has been written.
        prefs.put(AudioPlayerHelper.TOPIC_COUNT_KEY, count + 1L);
        prefs.put(AudioPlayerHelper.LAST_TOPIC_KEY, topic);
        return null;
    }
}
