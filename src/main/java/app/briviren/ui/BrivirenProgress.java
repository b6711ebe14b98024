package app.briviren.ui;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The briviren progress store under the name the reminder, widget and card code use; the other
 * names it calls lead to the same stored values.
 */
public final class BrivirenProgress extends BrivirenStore {

}
