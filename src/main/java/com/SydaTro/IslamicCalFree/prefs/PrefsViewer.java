/*
 * Wires the preference screen's controls for either a PrefsFragment or a PrefsActivity, chosen by
 * the platform version. The constructor attaches a listener to the Hijri correction list. When a
 * new value is picked, the listener stores it through PrefsManager, pushes it into DateConverter
 * and asks ThemeManager to redraw the Hijri date. setup() then gives each of five theme entries a
 * sized icon and a lock flag, and routes their clicks to one shared listener that offers a
 * purchase dialog for locked entries. Last, it checks the entry of the saved theme.
 */
package com.SydaTro.IslamicCalFree.prefs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.preference.ListPreference;
import android.preference.Preference;

import com.SydaTro.IslamicCalFree.CalendarApplication;
import com.SydaTro.IslamicCalFree.R;
import com.SydaTro.IslamicCalFree.graphics.CoreMethods;
import com.SydaTro.IslamicCalFree.theme.ThemeManager;
import com.SydaTro.IslamicCalFree.util.DateConverter;

import java.util.ArrayList;

final class PrefsViewer {
	public static final int PREFS = R.xml.prefs;
	private static final int ICON_SIZE = 30;

	private PrefsActivity mActivity;
	private PrefsFragment mFragment;
	private Preference.OnPreferenceClickListener mIconClickListner;
	private ArrayList<IconPreferenceScreen> mIcons;
	private int mCurrentTheme;
	private int mCurrentCorrection;

	@SuppressWarnings("deprecation")
	public PrefsViewer(Object owner) {
		// On HONEYCOMB and later, owner must be a PrefsFragment, otherwise a PrefsActivity; a
		// mismatched type throws ClassCastException. getContext and findPreferenceByKey repeat the
		// same version test to pick the field that was set.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			mFragment = (PrefsFragment) owner;
		else
			mActivity = (PrefsActivity) owner;
		ListPreference pref = (ListPreference) findPreferenceByKey(getResources()
				.getString(R.string.key_hijri_correction));
		pref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference pref, Object obj) {
				// The list delivers its entry value as a String, so it is parsed to an int here.
				int value = Integer.valueOf((String) obj);
				// Skips saving and redrawing when the same value is picked again. Returning true
				// lets the ListPreference persist the choice either way.
				if (mCurrentCorrection != value) {
					mCurrentCorrection = value;
					PrefsManager.getInstance().setHijriCorrection(getContext(), value);
					DateConverter.getInstance().setCorrection(value);
					ThemeManager.getInstance().updateHijriDate();
				}
				return true;
			}
		});
	}

	private Context getContext() {
		return (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) ? mActivity : mFragment.getActivity();
	}

	private Preference findPreferenceByKey(String key) {
		return (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) ? mActivity.findPreference(key) : mFragment
				.findPreference(key);
	}

	private Resources getResources() {
		return getContext().getResources();
	}

	/**
	 * Converts ICON_SIZE dp to pixels and decodes the drawable at that square size. It then adds
	 * the preference to mIcons, so the call order fixes each theme's index there. mIcons and
	 * mIconClickListner must already exist, as setup() arranges.
	 */
	private void setIcon(int key, int resID, boolean locked) {
		int size = (int) ThemeManager.getInstance().dipToPixels(ICON_SIZE);
		Resources res = getResources();
		IconPreferenceScreen pref = (IconPreferenceScreen) findPreferenceByKey(res.getString(key));
		Bitmap bmp = CoreMethods.getInstance().decodeBitmapFromResource(res, resID, false, size,
				size);
		Drawable icon = new BitmapDrawable(res, bmp);
		pref.setLocked(locked);
		pref.setIcon(icon);
		pref.setOnPreferenceClickListener(mIconClickListner);
		mIcons.add(pref);
	}

	public void setup() {
		mIcons = new ArrayList<IconPreferenceScreen>();
		mIconClickListner = new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				// Unlocked entries get no action here; returning true marks the click as handled.
				if (((IconPreferenceScreen) preference).isLocked()) {
					AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
					builder.setCancelable(false);
					builder.setTitle("This Theme is Locked!");
					builder.setMessage("Upgrade to PRO to un-lock all the locked themes and the Date Conversion feature.");
					builder.setPositiveButton("Buy", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int which) {
							CalendarApplication app = (CalendarApplication) getContext()
									.getApplicationContext();
							app.openBuyIntent();
						}
					});
					// Because setCancelable(false) blocks dismissal by back or an outside touch,
					// Cancel and Buy are the only ways to close the dialog.
					builder.setNegativeButton("Cancel", null);
					AlertDialog dialog = builder.create();
					dialog.show();
				}
				return true;
			}
		};
		// Only the first theme is unlocked, and these five calls give mIcons indexes 0 to 4 in
		// this order.
		setIcon(R.string.key_theme1, R.drawable.theme1_icon, false);
		setIcon(R.string.key_theme2, R.drawable.theme2_icon, true);
		setIcon(R.string.key_theme3, R.drawable.theme3_icon, true);
		setIcon(R.string.key_theme4, R.drawable.theme4_icon, true);
		setIcon(R.string.key_theme5, R.drawable.theme5_icon, true);
		mCurrentTheme = PrefsManager.getInstance().getDefaultTheme(
				ThemeManager.getInstance().getApplicationContext());
		mCurrentCorrection = PrefsManager.getInstance().getHijriCorrection(
				ThemeManager.getInstance().getApplicationContext());
		// The saved theme number is used directly as an index into mIcons, so it must lie in 0..4;
		// for example, 2 checks the theme3 entry.
		mIcons.get(mCurrentTheme).setChecked(true);
	}
}
