/*
 * Fragment form of the same preference screen, for API 11 and later: it loads R.xml.prefs first,
 * then lets PrefsViewer set up the entries.
 */
package com.SydaTro.IslamicCalFree.prefs;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.SydaTro.IslamicCalFree.R;

@TargetApi(11)
public class PrefsFragment extends PreferenceFragment {
	PrefsViewer mPrefs;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    addPreferencesFromResource(R.xml.prefs);
	    
	    mPrefs = new PrefsViewer(this);
	    mPrefs.setup();
	}
}
