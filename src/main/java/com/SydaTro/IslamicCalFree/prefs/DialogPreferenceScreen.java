/*
 * A DialogPreference that adds nothing, giving the abstract base a concrete type to inflate.
 */
package com.SydaTro.IslamicCalFree.prefs;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;

public class DialogPreferenceScreen extends DialogPreference {
	public DialogPreferenceScreen(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
