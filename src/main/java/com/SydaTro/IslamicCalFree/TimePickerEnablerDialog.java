/*
 * Builds a dialog with a checkbox above a time picker, where ticking the box enables the picker.
 * Pressing OK passes the checkbox, the picker, the checked state, the hour and the minute to the
 * listener. Cancel only closes the dialog.
 */
package com.SydaTro.IslamicCalFree;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TimePicker;

/**
 * Asks for a time of day and whether the reminder at that time is on; OK hands both to the
 * listener.
 */
public class TimePickerEnablerDialog extends AlertDialog implements DialogInterface.OnClickListener {

	public interface OnPropertiesSetListener {
		void OnPropertiesSet(CheckBox checkbox, TimePicker timePicker, boolean isChecked, int hourOfDay, int minute);
	}

	private final OnPropertiesSetListener mListener;
	private final CheckBox mCheckBox;
	private final TimePicker mTimePicker;

	public TimePickerEnablerDialog(Context context, OnPropertiesSetListener listener, String title,
			boolean isChecked, int hourOfDay, int minute, boolean is24HourView) {
		super(context);
		mListener = listener;
		setTitle(title);

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		mCheckBox = new CheckBox(context);
		mCheckBox.setText(title);
		mCheckBox.setChecked(isChecked);
		mTimePicker = new TimePicker(context);
		mTimePicker.setIs24HourView(is24HourView);
		mTimePicker.setHour(hourOfDay);
		mTimePicker.setMinute(minute);
		// The picker starts disabled when the reminder is off, and the listener on the next line
		// keeps the picker's enabled state tied to the box afterwards.
		mTimePicker.setEnabled(isChecked);
		mCheckBox.setOnCheckedChangeListener((button, checked) -> mTimePicker.setEnabled(checked));
		layout.addView(mCheckBox);
		layout.addView(mTimePicker);
		setView(layout);

		// Only the positive button routes to this class's onClick, so that method does not check
		// which button was pressed.
		setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), this);
		// A null click listener still gives a Cancel button, and that button only dismisses the
		// dialog.
		setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (OnClickListener) null);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// With no listener, OK just closes the dialog.
		if (mListener != null) {
			// Clearing focus lets a value still being typed into the picker be taken in before
			// getHour and getMinute read it.
			mTimePicker.clearFocus();
			mListener.OnPropertiesSet(mCheckBox, mTimePicker, mCheckBox.isChecked(),
					mTimePicker.getHour(), mTimePicker.getMinute());
		}
	}
}
