/*
 * Holds one mutable SharedPreferences reference; it stays null until something assigns it.
 */
package app.ui2;

import android.content.SharedPreferences;

public final class PreferencesHolder {
    public SharedPreferences preferences;
}
