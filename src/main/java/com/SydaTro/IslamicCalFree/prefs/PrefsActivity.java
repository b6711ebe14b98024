/*
 * Preference activity that inflates R.xml.prefs and only then passes itself to PrefsViewer, whose
 * setup configures the entries.
 */
package com.SydaTro.IslamicCalFree.prefs;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.SydaTro.IslamicCalFree.R;

public class PrefsActivity extends PreferenceActivity {
	PrefsViewer mPrefs;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    addPreferencesFromResource(R.xml.prefs);
	    
	    mPrefs = new PrefsViewer(this);
	    mPrefs.setup();
	}
}
