/*
 * Lets the user pick one of two Asr methods, storing "0" or "1" under PrayerasrMethod; after any
 * tap exactly one of the two checkboxes is ticked. Taps land on the option rows rather than the
 * checkboxes, and both the initial state and taps go through selectMethod. setDirection mirrors
 * the header and option rows for language types 1, 8 and 9 by clearing and re-adding
 * RelativeLayout rules, margins and padding. It runs on create and again on every resume after
 * settings reload. onResume records a settings signature from PTService and onPause hands it back,
 * so the resume-then-pause order matters.
 */
package com.PriteDex;

import dramerex.LayoutRules;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.SydaTro.IslamicCalFree.R;
import com.PriviTec.PTService;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.utils.InterstitialAdManager;
import app.settings3.BannerAdHelper;
import app.settings3.PrayerSettings;

public class Prayerasrmethod extends Activity implements View.OnClickListener {

	public PrayerSettings settings;

	public RelativeLayout actionbar_rl;
	public RelativeLayout back_rl;
	public RelativeLayout shafiiLayout;
	public RelativeLayout hanafiLayout;
	public RelativeLayout widthlay_rl;
	public RelativeLayout heightlay_rl;
	public RelativeLayout m_layout;
	public TextView title;
	public TextView shafiitv;
	public TextView hanafitv;
	public CheckBox shafiichk;
	public CheckBox hanafichk;
	public ImageView arrow1;
	public ImageView arrow2;

	public LinearLayout nativeadlayout;
	/**
	 * Set only when the banner is loaded in onCreate, so it stays null for purchased users;
	 * onDestroy checks for that.
	 */
	public AdView adView;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prayerasrmethod);


		settings = PrayerSettings.getInstance(this);
		settings.loadSettings();

		connectoid();
		setDirection();

		title.setText(getResources().getString(R.string.asrmethod));
		// The checkboxes ignore taps, so the selection changes only through the rows and
		// selectMethod.
		shafiichk.setClickable(false);
		hanafichk.setClickable(false);
		shafiiLayout.setOnClickListener(this);
		hanafiLayout.setOnClickListener(this);

		back_rl.setOnClickListener(this);

		// Ticks the stored choice and writes the same value back; any value other than 0 or 1
		// leaves both boxes unticked and writes nothing.
		if (PrayerSettings.asrMethod == 0) {
			selectMethod("0", shafiichk);
		} else if (PrayerSettings.asrMethod == 1) {
			selectMethod("1", hanafichk);
		}


		nativeadlayout = (LinearLayout) findViewById(R.id.llForNative);
		if (!PrayerSettings.purchased) {
			nativeadlayout.setVisibility(View.VISIBLE);
			FrameLayout adContainer = (FrameLayout) findViewById(R.id.fl_adplaceholder);
			adView = BannerAdHelper.loadCollapsibleBanner(this, adContainer, "prayer_asr");
		} else {
			nativeadlayout.setVisibility(View.GONE);
		}

	}

	/**
	 * Looks up every view that setDirection and onClick use; it has to run before setDirection,
	 * which dereferences them.
	 */
	private void connectoid() {

		actionbar_rl = (RelativeLayout) findViewById(R.id.rlactionbarview);
		back_rl = (RelativeLayout) findViewById(R.id.rlbackview);
		m_layout = (RelativeLayout) findViewById(R.id.relativeLayout86);
		title = (TextView) findViewById(R.id.lbltitle);
		shafiiLayout = (RelativeLayout) findViewById(R.id.rlshafiiasrmethod);
		hanafiLayout = (RelativeLayout)findViewById(R.id.rlhanafiasrmethod);
		widthlay_rl = (RelativeLayout) findViewById(R.id.relativeLayout87);
		heightlay_rl = (RelativeLayout) findViewById(R.id.relativeLayout88);

		shafiitv = (TextView) findViewById(R.id.textView65);
		hanafitv = (TextView) findViewById(R.id.textView66);
		shafiichk = (CheckBox) findViewById(R.id.chkasrmethod1);
		hanafichk = (CheckBox) findViewById(R.id.chkasrmethod2);

		arrow1 = (ImageView) findViewById(R.id.imageView159);
		arrow2 = (ImageView) findViewById(R.id.imageView160);
	}


	@Override
	public final void onBackPressed() {
		PrayerSettings cs = PrayerSettings.getInstance(this);
		if (!cs.purchased) {
			// The close callback is registered before the ad is tried, so finish runs when an ad
			// shown here is closed; if no ad is shown, the screen finishes at once.
			InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
				@Override
				public final void onAdClosed() {
					finish();
				}
			};
			if (!InterstitialAdManager.tryShowOnBackPress(this, this)) {
				finish();
			}
		} else {
			finish();
		}
	}


	@Override
	public final void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}

		super.onDestroy();

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == back_rl.getId()) {
			onBackPressed();
		} else if (v.getId() == shafiiLayout.getId()) {
			selectMethod("0", shafiichk);
		} else if(v.getId() == hanafiLayout.getId()) {
			selectMethod("1", hanafichk);
		}
	}

	/**
	 * Clears both boxes before ticking the chosen one, so at most one stays ticked; the value is
	 * written even when it has not changed.
	 */
	public final void selectMethod(String type, CheckBox checkBox) {
		shafiichk.setChecked(false);
		hanafichk.setChecked(false);
		checkBox.setChecked(true);
		settings.putString("PrayerasrMethod", type);
	}

	public final void setDirection() {
		// A null settings object counts as left-to-right; language types 1, 8 and 9 mirror the
		// layout.
		final boolean isRTL = settings != null &&
				(PrayerSettings.languageType == 1 || PrayerSettings.languageType == 8 || PrayerSettings.languageType == 9);
		final int dir = isRTL ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR;
		actionbar_rl.setLayoutDirection(dir);
		shafiiLayout.setLayoutDirection(dir);
		hanafiLayout.setLayoutDirection(dir);


		// Move the back button to the leading side and swap its margin
		RelativeLayout.LayoutParams backLp = (RelativeLayout.LayoutParams) back_rl.getLayoutParams();
		// Earlier alignment rules are removed first, so a rule from the other direction does not
		// remain beside the new one when the direction switches.
		resetAlignmentRules(backLp);
		if (isRTL) {
			backLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			backLp.leftMargin = 0;
			backLp.rightMargin = dpToPx(5);
		} else {
			backLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			backLp.leftMargin = dpToPx(5);
			backLp.rightMargin = 0;
		}
		back_rl.setLayoutParams(backLp);

		// Pin relativeLayout86 to the side opposite the back button
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) m_layout.getLayoutParams();
		resetAlignmentRules(lp);
		// Aligns it to the parent edge opposite the back button, for example the right edge in
		// left-to-right layouts.
		lp.addRule(isRTL ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		m_layout.setLayoutParams(lp);

		// Swap the spacer and label in each option row
		alignOptionRow(shafiiLayout, widthlay_rl, shafiitv, isRTL);
		alignOptionRow(hanafiLayout, heightlay_rl, hanafitv, isRTL);

		// Swap arrow margins
		setImageMargins(arrow1, isRTL);
		setImageMargins(arrow2, isRTL);

		// Force layout resolution so the new rules apply immediately
		actionbar_rl.requestLayout();
		shafiiLayout.requestLayout();
		hanafiLayout.requestLayout();
	}

	/**
	 * Puts the spacer on the trailing parent edge and the label between the leading edge and the
	 * spacer; the label gets 15dp padding on its leading side and 8dp on its trailing side.
	 */
	public final void alignOptionRow(RelativeLayout row, RelativeLayout spacer, TextView textView, boolean isRTL) {
		RelativeLayout.LayoutParams spacerLp = (RelativeLayout.LayoutParams) spacer.getLayoutParams();
		resetAlignmentRules(spacerLp);
		spacerLp.addRule(isRTL ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		spacer.setLayoutParams(spacerLp);

		RelativeLayout.LayoutParams tvLp = (RelativeLayout.LayoutParams) textView.getLayoutParams();
		resetAlignmentRules(tvLp);
		if (isRTL) {
			// Spacer at left, text to the right of it; right-align text inside
			tvLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			tvLp.addRule(RelativeLayout.RIGHT_OF, spacer.getId());
			textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
			textView.setPadding(dpToPx(8), textView.getPaddingTop(), dpToPx(15), textView.getPaddingBottom());
		} else {
			// Spacer at right, text to the left of it; left-align text inside
			tvLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			tvLp.addRule(RelativeLayout.LEFT_OF, spacer.getId());
			textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			textView.setPadding(dpToPx(15), textView.getPaddingTop(), dpToPx(8), textView.getPaddingBottom());
		}
		// Makes text alignment follow the gravity just set, so the label's text sits on the
		// leading side.
		textView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);

		textView.setLayoutParams(tvLp);
		row.requestLayout();
	}


	/**
	 * Every addRule sequence in this class calls this first; it removes the listed rule ids
	 * through LayoutRules in two groups of four.
	 */
	public static void resetAlignmentRules(RelativeLayout.LayoutParams lp) {
		LayoutRules.removeRules(lp, 20, 21, 16, 17);
		LayoutRules.removeRules(lp, 9, 11, 0, 1);
	}

	/**
	 * Gives the arrow a 15dp margin on its leading side and 0 on the other, for example the right
	 * margin in right-to-left layouts.
	 */
	public final void setImageMargins(ImageView imageView, boolean isRTL) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
		if (isRTL) {
			lp.leftMargin = 0;
			lp.rightMargin = dpToPx(15);
		} else {
			lp.leftMargin = dpToPx(15);
			lp.rightMargin = 0;
		}
		imageView.setLayoutParams(lp);
	}

	/**
	 * Rounds dp times density to the nearest pixel; for example, 5dp at density 2.75 gives 13.75,
	 * which rounds to 14.
	 */
	public final int dpToPx(int dp) {
		return Math.round(dp * getResources().getDisplayMetrics().density);
	}

	@Override
	public final void onPause() {
		super.onPause();

		// Hands PTService the signature recorded in onResume; if this screen was never resumed,
		// the value is null.
		PTService.rearmIfSettingsChanged(this, serviceData);
	}


	/**
	 * Settings signature taken at each onResume, before the user can change anything on this
	 * screen.
	 */
	public String serviceData;
	@Override
	public final void onResume() {

		super.onResume();

		serviceData = PTService.buildSettingsSignature(this);


		// Settings are reloaded and the direction reapplied, so a language change made elsewhere
		// shows on return.
		if (settings != null) {
			settings.loadSettings();
			setDirection();

		}
	}
}
