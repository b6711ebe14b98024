/*
 * Abstract pairing of a group name with its list of topics; create builds the TopicGroupImpl
 * variant from a name and a list.
 */
package app.store;

import java.util.ArrayList;
import java.util.List;

public abstract class TopicGroup {
    public static TopicGroupImpl create(String str, ArrayList<String> arrayList) {
        return new TopicGroupImpl(str, arrayList);
    }

    public abstract String name();

    public abstract List<String> topics();
}
