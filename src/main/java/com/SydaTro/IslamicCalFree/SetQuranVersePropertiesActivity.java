/*
 * Opens the daily Quran verse time picker; the flag is set before super.onCreate, which reads it.
 */
package com.SydaTro.IslamicCalFree;

import android.os.Bundle;

public class SetQuranVersePropertiesActivity extends TimePickerEnablerActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setTimePickerType(false);
		super.onCreate(savedInstanceState);
	}
}
