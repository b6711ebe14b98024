/*
 * Opens the daily hadith time picker; the flag is set before super.onCreate, which reads it.
 */
package com.SydaTro.IslamicCalFree;

import android.os.Bundle;

public class SetHadithPropertiesActivity extends TimePickerEnablerActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setTimePickerType(true);
		super.onCreate(savedInstanceState);
	}
}
