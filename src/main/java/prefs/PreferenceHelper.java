package prefs;

/**
 * The type of SharedPrefsHolder.helper, the shared preferences helper slot; nothing reads or sets
 * a member of it yet.
 */
public final class PreferenceHelper {
}
