// Stand-in for small internal helpers of AndroidX DataStore that the app's code calls by their obfuscated names.
package androidx.datastore.preferences.protobuf;

public final class m1_2 {
    private m1_2() {}

    /** Whether the text holds something besides white space. */
    public static boolean h(String text) {
        return text != null && !text.trim().isEmpty();
    }
}
