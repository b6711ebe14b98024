/*
 * Lets the user pick one of twenty prayer-time calculation methods and saves the choice as a
 * numeric code string. Each method is a tappable RelativeLayout row with a check box. onClick
 * sends a tap on any row to checkMethod, which keeps exactly one box checked, writes the code
 * under "calculationmethod" and reloads PrayerSettings. onCreate binds the views, restores the
 * stored code through a switch that is the inverse of onClick's mapping, fills the fixed angle
 * labels and loads a banner for users who have not purchased. applyLayoutDirection mirrors the
 * header, rows and headings for RTL languages on create and again on each resume; the eighth row
 * also opens a two-wheel custom-angle dialog.
 */
package com.PriteDex;

import dramerex.LayoutRules;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.settings3.BannerAdHelper;
import app.settings3.PrayerSettings;
import textutil.DisplayText;
import com.SydaTro.IslamicCalFree.R;
import com.PriviTec.PTService;
import com.WheelView.ayaWheelView;
import com.WheelView.suraWheelView;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.utils.InterstitialAdManager;

import java.util.Arrays;

/**
 * Activity that presents the calculation-method list to the user. Choosing a method stores the
 * matching numeric code in the settings.
 */
public class PrayerCalMethod extends Activity implements View.OnClickListener {

	/**
	 * Wheel selections that persist across dialog openings in one activity instance. Each opening
	 * overwrites them only when the stored custom angle matches a list entry; otherwise the
	 * previous value, or the initial 2, is reused.
	 */
	public int fajrIndex = 2, ishaIndex = 2;


	/**
	 * Row containers whose view ids onClick compares against the tapped view. All twenty must be
	 * bound in onCreate before any click arrives, or the comparisons throw.
	 */
	public RelativeLayout Rl1, Rl2, Rl3, Rl4, Rl5, Rl6, Rl7, Rl8, Rl9, Rl10, Rl11, Rl12, Rl13, Rl14, Rl15, Rl16, Rl17, Rl18, Rl19,Rl20;
	public RelativeLayout backView,headerLayout,subheadLayout;
	public LinearLayout rowsContainer;
	public TextView lbltitle;
	/**
	 * Fixed angle labels, one per row. Row 8 has no entry here because its label is
	 * lblCustomAngle, so the numbering skips 8.
	 */
	public TextView lblcalangel1, lblcalangle2, lblcalangle3, lblcalangle4,
			lblcalangle5, lblcalangle6, lblcalangle7,
			lblcalangle9, lblcalangle10, lblcalangle11, lblcalangle12, lblcalangle13, lblcalangle14, lblcalangle15,
			lblcalangle16, lblcalangle17, lblcalangle18, lblcalangle19, lblcalangle20;
	/**
	 * One box per row. onCreate makes them non-clickable, so their checked state changes only
	 * through checkMethod.
	 */
	public CheckBox chkmethod1, chkmethod2, chkmethod3, chkmethod4, chkmethod5,
			chkmethod6, chkmethod7, chkmethod8, chkmethod9, chkmethod10, chkmethod11, chkmethod12, chkmethod13,
			chkmethod14, chkmethod15, chkmethod16, chkmethod17, chkmethod18, chkmethod19, chkmethod20;

	/**
	 * Label of row 8, showing the stored custom Fajr and Isha angles rather than fixed values.
	 */
	public TextView lblCustomAngle;


	/**
	 * Assigned in onCreate and null before that, which is why applyLayoutDirection and onResume
	 * test it.
	 */
	public PrayerSettings settings;
	/**
	 * Settings signature taken in onResume and passed back to PTService in onPause, so the service
	 * sees what the settings looked like when the page became visible.
	 */
	public String ptServiceData;
	/**
	 * Set only when a banner was loaded for a non-purchasing user; onDestroy releases it when
	 * non-null.
	 */
	public com.google.android.libraries.ads.mobile.sdk.banner.AdView adView;
	public android.widget.LinearLayout nativeAdContainer;

	/**
	 * Resets the horizontal alignment rules of the given params before new ones are added.
	 */
	public static void alignRowParams(RelativeLayout.LayoutParams params) {
		// Both the relative (start/end) and the absolute (left/right) families are cleared.
		// Otherwise a leftover rule from either family could keep the view pinned to its old side
		// after the new absolute rule is added.
		LayoutRules.removeRules(params, RelativeLayout.ALIGN_PARENT_START, RelativeLayout.ALIGN_PARENT_END,
				RelativeLayout.START_OF, RelativeLayout.END_OF);
		LayoutRules.removeRules(params, RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_RIGHT,
				RelativeLayout.LEFT_OF, RelativeLayout.RIGHT_OF);
	}

	/**
	 * Mirrors one method row. The content row is the check box's parent, and it is pinned to the
	 * left edge in RTL and to the right edge in LTR. The whole row is skipped silently when any of
	 * the four ids is not found or the box has no RelativeLayout parent.
	 */
	public final void applyRowDirection(boolean isRTL, int rowId, int methodTextId, int angleTextId, int radioId) {
		RelativeLayout row = findViewById(rowId);
		TextView methodText = findViewById(methodTextId);
		TextView angleText = findViewById(angleTextId);
		CheckBox radio = findViewById(radioId);
		if (row == null || methodText == null || angleText == null || radio == null
				|| !(radio.getParent() instanceof RelativeLayout)) {
			return;
		}

		// The cast is safe here because the guard above returned unless the parent is a
		// RelativeLayout.
		RelativeLayout contentRow = (RelativeLayout) radio.getParent();
		int layoutDir = isRTL ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR;
		row.setLayoutDirection(layoutDir);
		contentRow.setLayoutDirection(layoutDir);
		methodText.setLayoutDirection(layoutDir);
		angleText.setLayoutDirection(layoutDir);
		// GRAVITY alignment makes the gravity set by setTextSideAlignment decide the text side
		// instead of the view's own text alignment.
		methodText.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
		angleText.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
		methodText.setTextDirection(View.TEXT_DIRECTION_FIRST_STRONG);
		// Angle text such as "18.0°/..." is forced LTR so its digits and separators keep their
		// order inside a mirrored row.
		angleText.setTextDirection(View.TEXT_DIRECTION_LTR);
		RelativeLayout.LayoutParams rowParams = (RelativeLayout.LayoutParams) contentRow.getLayoutParams();
		alignRowParams(rowParams);
		// Added after the rules are cleared, so only this one horizontal rule remains on the
		// content row.
		rowParams.addRule(isRTL ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		contentRow.setLayoutParams(rowParams);
		setTextSideAlignment(methodText, isRTL);
		setTextSideAlignment(angleText, isRTL);
		// Parameters were changed on child views, so the row is asked to lay out again for the new
		// sides to take effect.
		row.requestLayout();
	}


	/**
	 * Aligns the text to the right in RTL mode and to the left otherwise, keeping the wide
	 * padding on the side of the check box.
	 */
	public final void setTextSideAlignment(TextView text, boolean isRTL) {
		// Worked example at density 2.0: 15 dp becomes 30 px and 70 dp becomes 140 px. In RTL the
		// text gets left 140 and right 30; in LTR it gets left 30 and right 140. Top and bottom
		// padding are kept.
		int leftPadding = dpToPx(15);
		int rightPadding = dpToPx(70);
		int horizontalAlignment = isRTL ? Gravity.RIGHT : Gravity.LEFT;
		text.setGravity(horizontalAlignment | Gravity.CENTER_VERTICAL);
		int paddingLeft = isRTL ? rightPadding : leftPadding;
		int paddingRight = isRTL ? leftPadding : rightPadding;
		text.setPadding(paddingLeft, text.getPaddingTop(), paddingRight, text.getPaddingBottom());
	}

	/**
	 * Mirrors the calculation-method page for RTL languages (language types 1, 8 and 9).
	 */
	public final void applyLayoutDirection() {
		// languageType is read statically, but RTL is reported only once settings is assigned.
		// Before onCreate loads it, the page stays LTR.
		boolean isRTL = settings != null && (PrayerSettings.languageType == 1 || PrayerSettings.languageType == 8 || PrayerSettings.languageType == 9);
		int layoutDir = isRTL ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR;
		// The header block runs only when both the header and the back view were found. lbltitle
		// is not checked and must exist in the layout.
		if (headerLayout != null && backView != null) {
			headerLayout.setLayoutDirection(layoutDir);
			backView.setLayoutDirection(layoutDir);
			lbltitle.setLayoutDirection(layoutDir);
			if (subheadLayout != null) {
				subheadLayout.setLayoutDirection(layoutDir);
			}

			RelativeLayout.LayoutParams headerButtonParams = (RelativeLayout.LayoutParams) backView.getLayoutParams();
			alignRowParams(headerButtonParams);
			// The back button goes to the right edge in RTL and the left edge in LTR. Its 5 dp
			// margin sits on that same edge and the opposite margin is zeroed, e.g. RTL at density
			// 2.0 gives left 0 and right 10 px.
			headerButtonParams.addRule(isRTL ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			int edgeMargin = dpToPx(5);
			headerButtonParams.setMargins(isRTL ? 0 : edgeMargin, headerButtonParams.topMargin,
					isRTL ? edgeMargin : 0, headerButtonParams.bottomMargin);
			backView.setLayoutParams(headerButtonParams);

			if (subheadLayout != null) {
				RelativeLayout.LayoutParams subHeaderParams =
						(RelativeLayout.LayoutParams) subheadLayout.getLayoutParams();
				alignRowParams(subHeaderParams);
				// The sub-header takes the side opposite the back button, so the two never share
				// an edge.
				subHeaderParams.addRule(isRTL ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
				subheadLayout.setLayoutParams(subHeaderParams);
			}

			lbltitle.setGravity(Gravity.CENTER);
			headerLayout.requestLayout();
		}

		// Each call pairs a row with its method text, angle text and box ids. Row 8 uses
		// lblCustomAngle and row 20 uses lblRussia as its method text, so these ids are not
		// uniform.
		applyRowDirection(isRTL, R.id.rlcalmethod1, R.id.textView65, R.id.lblcalangel1, R.id.chkmethod1);
		applyRowDirection(isRTL, R.id.rlcalmethod2, R.id.textView66, R.id.lblcalangle2, R.id.chkmethod2);
		applyRowDirection(isRTL, R.id.rlcalmethod3, R.id.textView67, R.id.lblcalangle3, R.id.chkmethod3);
		applyRowDirection(isRTL, R.id.rlcalmethod4, R.id.textView68, R.id.lblcalangle4, R.id.chkmethod4);
		applyRowDirection(isRTL, R.id.rlcalmethod5, R.id.textView69, R.id.lblcalangle5, R.id.chkmethod5);
		applyRowDirection(isRTL, R.id.rlcalmethod6, R.id.textView70, R.id.lblcalangle6, R.id.chkmethod6);
		applyRowDirection(isRTL, R.id.rlcalmethod7, R.id.textView71, R.id.lblcalangle7, R.id.chkmethod7);
		applyRowDirection(isRTL, R.id.rlcalmethod8, R.id.textView121, R.id.lblCustomAngle, R.id.chkmethod8);
		applyRowDirection(isRTL, R.id.rlcalmethod9, R.id.textView123, R.id.lblangle9, R.id.chkmethod9);
		applyRowDirection(isRTL, R.id.rlcalmethod10, R.id.textView124, R.id.lblangle10, R.id.chkmethod10);
		applyRowDirection(isRTL, R.id.rlcalmethod11, R.id.textView125, R.id.lblangle11, R.id.chkmethod11);
		applyRowDirection(isRTL, R.id.rlcalmethod12, R.id.textView126, R.id.lblangle12, R.id.chkmethod12);
		applyRowDirection(isRTL, R.id.rlcalmethod13, R.id.textView127, R.id.lblangle13, R.id.chkmethod13);
		applyRowDirection(isRTL, R.id.rlcalmethod14, R.id.textView128, R.id.lblangle14, R.id.chkmethod14);
		applyRowDirection(isRTL, R.id.rlcalmethod15, R.id.textView129, R.id.lblangle15, R.id.chkmethod15);
		applyRowDirection(isRTL, R.id.rlcalmethod16, R.id.textView130, R.id.lblangle16, R.id.chkmethod16);
		applyRowDirection(isRTL, R.id.rlcalmethod17, R.id.textView131, R.id.lblangle17, R.id.chkmethod17);
		applyRowDirection(isRTL, R.id.rlcalmethod18, R.id.textView132, R.id.lblangle18, R.id.chkmethod18);
		applyRowDirection(isRTL, R.id.rlcalmethod19, R.id.textView133, R.id.lblangle19, R.id.chkmethod19);
		applyRowDirection(isRTL, R.id.rlcalmethod20, R.id.lblRussia, R.id.lblangle20, R.id.chkmethod20);

		// Category headings (non-RelativeLayout children with a side margin) get their
		// horizontal inset moved to the other side, keeping top and bottom spacing.
		if (rowsContainer == null) {
			return;
		}
		// Only direct children of the container are visited. Method rows are RelativeLayouts and
		// are skipped because applyRowDirection already handled them.
		for (int i = 0; i < rowsContainer.getChildCount(); i++) {
			View child = rowsContainer.getChildAt(i);
			if (child instanceof RelativeLayout || !(child.getLayoutParams() instanceof LinearLayout.LayoutParams)) {
				continue;
			}
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
			// Children with no side inset are left alone. A processed heading always keeps 15 dp
			// on one side, so later calls on resume still find it and can flip it back.
			if (params.leftMargin == 0 && params.rightMargin == 0) {
				continue;
			}
			int start = dpToPx(15);
			int paddingLeft = isRTL ? 0 : start;
			int paddingRight = isRTL ? start : 0;
			// The whole inset goes to the reading-start side, e.g. 15 dp on the right in RTL, and
			// the other side is zeroed.
			params.setMargins(paddingLeft, params.topMargin, paddingRight, params.bottomMargin);
			child.setLayoutParams(params);
		}
		rowsContainer.requestLayout();
	}

	/**
	 * Converts density-independent pixels to whole pixels by rounding to nearest, e.g. 15 dp at
	 * density 2.625 is 39.375, which becomes 39 px.
	 */
	public final int dpToPx(int dp) {
		float density = getResources().getDisplayMetrics().density;
		return Math.round(dp * density);
	}
	/**
	 * Clears all radio buttons, checks the selected one, stores its numeric calculation
	 * method code in the settings and reloads them.
	 */
	public final void checkMethod(String str, CheckBox objCheck) {

		// Every box is cleared before one is checked, so exactly one stays checked even though the
		// boxes are independent CheckBoxes rather than a radio group.
		chkmethod1.setChecked(false);
		chkmethod2.setChecked(false);
		chkmethod3.setChecked(false);
		chkmethod4.setChecked(false);
		chkmethod5.setChecked(false);
		chkmethod6.setChecked(false);
		chkmethod7.setChecked(false);
		chkmethod8.setChecked(false);
		chkmethod9.setChecked(false);
		chkmethod10.setChecked(false);
		chkmethod11.setChecked(false);
		chkmethod12.setChecked(false);
		chkmethod13.setChecked(false);
		chkmethod14.setChecked(false);
		chkmethod15.setChecked(false);
		chkmethod16.setChecked(false);
		chkmethod17.setChecked(false);
		chkmethod18.setChecked(false);
		chkmethod19.setChecked(false);
		chkmethod20.setChecked(false);

		objCheck.setChecked(true);

		// The code is written even when it equals the stored one. onCreate's restore switch
		// therefore rewrites the current code each time the page opens.
		settings.putString("calculationmethod", str);
		// Reloading after the write makes the static fields read from PrayerSettings, such as
		// calcMethod, reflect the new choice.
		settings.loadSettings();



	}

	/**
	 * Unless the user has purchased, tries to show an interstitial first and finishes once it
	 * is closed; finishes right away when no ad is shown.
	 */
	@Override
	public final void onBackPressed() {
		// Called for its effect before the static purchased flag is read; the returned instance is
		// not used.
		PrayerSettings.getInstance(this);
		if (PrayerSettings.purchased) {
			finish();
		} else {
			// The callback is registered before the show attempt, so closing the interstitial
			// finishes this activity.
			InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
				@Override
				public final void onAdClosed() {
					PrayerCalMethod.this.finish();
				}
			};

			// When no interstitial is shown, the activity finishes right away instead of waiting
			// for a close event.
			if (!InterstitialAdManager.tryShowOnBackPress(this, this)) {
				finish();
			}
		}
	}

	// action method
	@Override
	public void onClick(View v) {

		// Both lists hold 32 entries from 9.0° to 24.5° in 0.5° steps, so an angle's position is
		// (angle − 9) × 2. They are rebuilt on every click, including taps that do not open the
		// dialog.
		String[] fajr = new String[] { "9.0°", "9.5°", "10.0°", "10.5°",
				"11.0°", "11.5°", "12.0°", "12.5°", "13.0°", "13.5°", "14.0°",
				"14.5°", "15.0°", "15.5°", "16.0°", "16.5°", "17.0°", "17.5°",
				"18.0°", "18.5°", "19.0°", "19.5°", "20.0°", "20.5°", "21.0°",
				"21.5°", "22.0°", "22.5°", "23.0°", "23.5°", "24.0°", "24.5°" };
		String[] isha = new String[] { "9.0°", "9.5°", "10.0°", "10.5°",
				"11.0°", "11.5°", "12.0°", "12.5°", "13.0°", "13.5°", "14.0°",
				"14.5°", "15.0°", "15.5°", "16.0°", "16.5°", "17.0°", "17.5°",
				"18.0°", "18.5°", "19.0°", "19.5°", "20.0°", "20.5°", "21.0°",
				"21.5°", "22.0°", "22.5°", "23.0°", "23.5°", "24.0°", "24.5°" };

		// The back view is tested first; every other branch matches exactly one method row.
		if (v.getId() == backView.getId()) {
			onBackPressed();
		} else if (v.getId() == Rl1.getId()) {
			// Codes do not follow row order: row 1 stores "16". The switch in onCreate maps each
			// code back to its box, so both places must change together.
			checkMethod("16", chkmethod1);

		} else if (v.getId() == Rl2.getId()) {

			checkMethod("8", chkmethod2);
		} else if (v.getId() == Rl3.getId()) {

			checkMethod("11", chkmethod3);

		} else if (v.getId() == Rl4.getId()) {

			checkMethod("13", chkmethod4);

		} else if (v.getId() == Rl5.getId()) {
			checkMethod("3", chkmethod5);

		} else if (v.getId() == Rl6.getId()) {
			checkMethod("18", chkmethod6);

		} else if (v.getId() == Rl7.getId()) {
			checkMethod("17", chkmethod7);

		} else if (v.getId() == Rl8.getId()) {
			// The custom code "0" is stored before the dialog opens, so it stays selected even if
			// the dialog is cancelled.
			checkMethod("0", chkmethod8);

			// A new builder and dialog are created on each tap, replacing the fields from any
			// earlier opening.
			dialogBuilder = new AlertDialog.Builder(PrayerCalMethod.this,R.style.V2AlertLegacyLight);
			LayoutInflater inflate = this.getLayoutInflater();
			// Inflated with no parent because the dialog supplies the container once setView
			// attaches it.
			@SuppressLint("InflateParams") View dialoglayout = inflate.inflate(R.layout.customangleview, null);
			dialogBuilder.setView(dialoglayout);



			suraWheelView islamiPrayerTimeWheelView = dialoglayout
					.findViewById(R.id.fajranglelist);
			// An offset of 2 matches the +2/−2 adjustment applied to fajrIndex and ishaIndex
			// around setSeletion.
			islamiPrayerTimeWheelView.setOffset(2);

			islamiPrayerTimeWheelView.setItems(Arrays.asList(fajr));

			// fajrIndex is kept 2 above the list position, matching the wheel offset of 2. The
			// default value 2 is passed as position 0, which is "9.0°". Stored custom angles that
			// match a list entry are selected instead.
			int fajrPos = Arrays.asList(fajr).indexOf(PrayerSettings.customFajrAngle + "°");
			// Worked example: a stored Fajr angle rendering as "18.0" matches position 18, so
			// fajrIndex becomes 20 and the wheel gets 18. The match is exact text, so a value
			// rendering any other way is not found and the old index stays.
			if (fajrPos >= 0) fajrIndex = fajrPos + 2;
			int ishaPos = Arrays.asList(isha).indexOf(PrayerSettings.customIshaAngle + "°");
			if (ishaPos >= 0) ishaIndex = ishaPos + 2;
			islamiPrayerTimeWheelView.setSeletion(fajrIndex - 2);

			Button btncancel = dialoglayout
					.findViewById(R.id.btncancel);
			Button btnDone = dialoglayout.findViewById(R.id.btnDone);

			ayaWheelView islamiPrayerTimeWheelView2 = dialoglayout
					.findViewById(R.id.ishaanglelist);
			// The Isha wheel uses the same offset, so ishaIndex follows the same rule as
			// fajrIndex.
			islamiPrayerTimeWheelView2.setOffset(2);
			islamiPrayerTimeWheelView2.setItems(Arrays.asList(isha));
			islamiPrayerTimeWheelView2.setSeletion(ishaIndex - 2);

			// Both wheel listeners are constructed with this activity, giving them access to its
			// public fields.
			islamiPrayerTimeWheelView
					.setOnWheelViewListener(new PrayerCalMethodWheelItem(this));


			islamiPrayerTimeWheelView2
					.setOnWheelViewListener(new PrayerCalMethodWheelListener(this));


			// Cancel is handled by a separate listener class that receives this activity.
			btncancel.setOnClickListener(new DialogCancelClickListener(this));


			// The Done listener receives the same arrays the wheels display.
			btnDone.setOnClickListener(new CustomMethodClickListener(this,
					fajr, isha));


			// The created dialog is kept in a field so the listener classes, which hold this
			// activity, can reach it.
			angleDialog = dialogBuilder.create();
			angleDialog.show();

		} else if (v.getId() == Rl9.getId()) {
			// Rows 9 to 20 map to codes through the same non-sequential pattern as rows 1 to 7.
			checkMethod("10", chkmethod9);

		} else if (v.getId() == Rl10.getId()) {
			checkMethod("9", chkmethod10);

		} else if (v.getId() == Rl11.getId()) {
			checkMethod("12", chkmethod11);

		} else if (v.getId() == Rl12.getId()) {
			checkMethod("15", chkmethod12);

		} else if (v.getId() == Rl13.getId()) {
			checkMethod("14", chkmethod13);

		}
		else if (v.getId() == Rl14.getId()) {

			checkMethod("1", chkmethod14);
		} else if (v.getId() == Rl15.getId()) {
			checkMethod("2", chkmethod15);
		} else if (v.getId() == Rl16.getId()) {
			checkMethod("4", chkmethod16);
		} else if (v.getId() == Rl17.getId()) {
			checkMethod("6", chkmethod17);
		} else if (v.getId() == Rl18.getId()) {
			checkMethod("7", chkmethod18);
		} else if (v.getId() == Rl19.getId()) {
			checkMethod("5", chkmethod19);
		} else if (v.getId() == Rl20.getId()) {
			checkMethod("19", chkmethod20);
		}




	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// The layout must be set before any findViewById call below, or every lookup returns null.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prayercalmethod);

		backView = (RelativeLayout) findViewById(R.id.rlbackview);

		lbltitle = findViewById(R.id.lbltitle);
		headerLayout = findViewById(R.id.relativeLayout175);
		subheadLayout = findViewById(R.id.relativeLayout86);
		rowsContainer = findViewById(R.id.calculationMethodRowsContainer);
		// The title comes from string resources, so it follows the app's locale resources.
		lbltitle.setText(getResources().getString(R.string.calmethod));
		lblCustomAngle = findViewById(R.id.lblCustomAngle);
		lblcalangel1 = findViewById(R.id.lblcalangel1);
		lblcalangle2 = findViewById(R.id.lblcalangle2);
		lblcalangle3 = findViewById(R.id.lblcalangle3);
		lblcalangle4 = findViewById(R.id.lblcalangle4);
		lblcalangle5 = findViewById(R.id.lblcalangle5);
		lblcalangle6 = findViewById(R.id.lblcalangle6);
		lblcalangle7 = findViewById(R.id.lblcalangle7);

		lblcalangle9 = findViewById(R.id.lblangle9);
		lblcalangle10 = findViewById(R.id.lblangle10);
		lblcalangle11 = findViewById(R.id.lblangle11);
		lblcalangle12 = findViewById(R.id.lblangle12);
		lblcalangle13 = findViewById(R.id.lblangle13);
		lblcalangle14 = findViewById(R.id.lblangle14);
		lblcalangle15 = findViewById(R.id.lblangle15);
		lblcalangle16 = findViewById(R.id.lblangle16);
		lblcalangle17 = findViewById(R.id.lblangle17);
		lblcalangle18 = findViewById(R.id.lblangle18);
		lblcalangle19 = findViewById(R.id.lblangle19);
		lblcalangle20 = findViewById(R.id.lblangle20);

		Rl1 = (RelativeLayout) findViewById(R.id.rlcalmethod1);
		Rl2 = (RelativeLayout) findViewById(R.id.rlcalmethod2);
		Rl3 = (RelativeLayout) findViewById(R.id.rlcalmethod3);
		Rl4 = (RelativeLayout) findViewById(R.id.rlcalmethod4);
		Rl5 = (RelativeLayout) findViewById(R.id.rlcalmethod5);
		Rl6 = (RelativeLayout) findViewById(R.id.rlcalmethod6);
		Rl7 = (RelativeLayout) findViewById(R.id.rlcalmethod7);
		Rl8 = (RelativeLayout) findViewById(R.id.rlcalmethod8);
		Rl9 = (RelativeLayout) findViewById(R.id.rlcalmethod9);
		Rl10 = (RelativeLayout) findViewById(R.id.rlcalmethod10);
		Rl11 = (RelativeLayout) findViewById(R.id.rlcalmethod11);
		Rl12 = (RelativeLayout) findViewById(R.id.rlcalmethod12);
		Rl13 = (RelativeLayout) findViewById(R.id.rlcalmethod13);
		Rl14 = (RelativeLayout) findViewById(R.id.rlcalmethod14);
		Rl15 = (RelativeLayout) findViewById(R.id.rlcalmethod15);
		Rl16 = (RelativeLayout) findViewById(R.id.rlcalmethod16);
		Rl17 = (RelativeLayout) findViewById(R.id.rlcalmethod17);
		Rl18 = (RelativeLayout) findViewById(R.id.rlcalmethod18);
		Rl19 = (RelativeLayout) findViewById(R.id.rlcalmethod19);
		Rl20 = (RelativeLayout) findViewById(R.id.rlcalmethod20);
		chkmethod1 = (CheckBox) findViewById(R.id.chkmethod1);
		chkmethod2 = (CheckBox) findViewById(R.id.chkmethod2);
		chkmethod3 = (CheckBox) findViewById(R.id.chkmethod3);
		chkmethod4 = (CheckBox) findViewById(R.id.chkmethod4);
		chkmethod5 = (CheckBox) findViewById(R.id.chkmethod5);
		chkmethod6 = (CheckBox) findViewById(R.id.chkmethod6);
		chkmethod7 = (CheckBox) findViewById(R.id.chkmethod7);
		chkmethod8 = (CheckBox) findViewById(R.id.chkmethod8);
		chkmethod9 = (CheckBox) findViewById(R.id.chkmethod9);
		chkmethod10 = (CheckBox) findViewById(R.id.chkmethod10);
		chkmethod11 = (CheckBox) findViewById(R.id.chkmethod11);
		chkmethod12 = (CheckBox) findViewById(R.id.chkmethod12);
		chkmethod13 = (CheckBox) findViewById(R.id.chkmethod13);
		chkmethod14 = (CheckBox) findViewById(R.id.chkmethod14);
		chkmethod15 = (CheckBox) findViewById(R.id.chkmethod15);
		chkmethod16 = (CheckBox) findViewById(R.id.chkmethod16);
		chkmethod17 = (CheckBox) findViewById(R.id.chkmethod17);
		chkmethod18 = (CheckBox) findViewById(R.id.chkmethod18);
		chkmethod19 = (CheckBox) findViewById(R.id.chkmethod19);
		chkmethod20 = (CheckBox) findViewById(R.id.chkmethod20);

		// Non-clickable boxes do not consume the tap, so it reaches the row's listener and every
		// selection goes through onClick and checkMethod.
		chkmethod1.setClickable(false);
		chkmethod2.setClickable(false);
		chkmethod3.setClickable(false);
		chkmethod4.setClickable(false);
		chkmethod5.setClickable(false);
		chkmethod6.setClickable(false);
		chkmethod7.setClickable(false);
		chkmethod8.setClickable(false);
		chkmethod9.setClickable(false);
		chkmethod10.setClickable(false);
		chkmethod11.setClickable(false);
		chkmethod12.setClickable(false);
		chkmethod13.setClickable(false);
		chkmethod14.setClickable(false);
		chkmethod15.setClickable(false);
		chkmethod16.setClickable(false);
		chkmethod17.setClickable(false);
		chkmethod18.setClickable(false);
		chkmethod19.setClickable(false);
		chkmethod20.setClickable(false);



		// This activity is the single click handler for all rows; onClick tells them apart by view
		// id.
		Rl1.setOnClickListener(this);
		Rl2.setOnClickListener(this);
		Rl3.setOnClickListener(this);
		Rl4.setOnClickListener(this);
		Rl5.setOnClickListener(this);
		Rl6.setOnClickListener(this);
		Rl7.setOnClickListener(this);
		Rl8.setOnClickListener(this);
		Rl9.setOnClickListener(this);
		Rl10.setOnClickListener(this);
		Rl11.setOnClickListener(this);
		Rl12.setOnClickListener(this);
		Rl13.setOnClickListener(this);
		Rl14.setOnClickListener(this);
		Rl15.setOnClickListener(this);
		Rl16.setOnClickListener(this);
		Rl17.setOnClickListener(this);
		Rl18.setOnClickListener(this);
		Rl19.setOnClickListener(this);
		Rl20.setOnClickListener(this);

		// Settings must be loaded before applyLayoutDirection, which treats a null settings as
		// LTR, and before the switch reads calcMethod.
		settings = PrayerSettings.getInstance(this);
		settings.loadSettings();
		applyLayoutDirection();

		// Inverse of onClick's mapping. A code outside 0 to 19 matches no case, so no box is
		// touched.
		switch (PrayerSettings.calcMethod) {
			case 0 -> checkMethod("0", chkmethod8);
			case 1 -> checkMethod("1", chkmethod14);
			case 2 -> checkMethod("2", chkmethod15);
			case 3 -> checkMethod("3", chkmethod5);
			case 4 -> checkMethod("4", chkmethod16);
			case 5 -> checkMethod("5", chkmethod19);
			case 6 -> checkMethod("6", chkmethod17);
			case 7 -> checkMethod("7", chkmethod18);
			case 8 -> checkMethod("8", chkmethod2);
			case 9 -> checkMethod("9", chkmethod10);
			case 10 -> checkMethod("10", chkmethod9);
			case 11 -> checkMethod("11", chkmethod3);
			case 12 -> checkMethod("12", chkmethod11);
			case 13 -> checkMethod("13", chkmethod4);
			case 14 -> checkMethod("14", chkmethod13);
			case 15 -> checkMethod("15", chkmethod12);
			case 16 -> checkMethod("16", chkmethod1);
			case 17 -> checkMethod("17", chkmethod7);
			case 18 -> checkMethod("18", chkmethod6);
			case 19 -> checkMethod("19", chkmethod20);
		}

		// Fixed angle texts are built from localized Fajr/Isha words plus literal degree values,
		// each passed through DisplayText.format.
		lblcalangel1.setText(DisplayText.format(getResources().getString(R.string.fajr) + ":18.5°/"

				+ getResources().getString(R.string.isha)
				+ getResources().getString(R.string.after_maghreb)));
		lblcalangle2.setText(DisplayText.format(getResources().getString(R.string.fajr) + ":15.0°/"

				+ getResources().getString(R.string.isha) + ":15.0°"));
		lblcalangle3.setText(DisplayText.format(getResources().getString(R.string.fajr) + ":18.0°/"

				+ getResources().getString(R.string.isha) + ":17.0°"));
		lblcalangle4.setText(DisplayText.format(getResources().getString(R.string.fajr) + ":16.0°/"

				+ getResources().getString(R.string.isha) + ":14.0°"));
		lblcalangle5.setText(DisplayText.format(getResources().getString(R.string.fajr) + ":19.5°/"

				+ getResources().getString(R.string.isha) + ":17.5°"));
		lblcalangle6.setText(DisplayText.format(getResources().getString(R.string.fajr) + ":18.0°/"

				+ getResources().getString(R.string.isha) + ":18.0°"));
		lblcalangle7.setText(DisplayText.format(getResources().getString(R.string.fajr) + ":17.7°/"

						+ getResources().getString(R.string.isha)
				+ ":15.0°"));

		lblcalangle9.setText(DisplayText.format(getResources().getString(R.string.fajr) + ":20.0°/"

				+ getResources().getString(R.string.isha) + ":18.0°"));
		lblcalangle10.setText(DisplayText.format(getResources().getString(R.string.fajr) + ":20.0°/"

						+ getResources().getString(R.string.isha)
				+ ":18.0°"));
		lblcalangle11.setText(DisplayText.format(getResources().getString(R.string.fajr) + ":20.0°/"

				+ getResources().getString(R.string.isha) + ":18.0°"));
		lblcalangle12.setText(DisplayText.format(getResources().getString(R.string.fajr) + ":19.5°/"

				+ getResources().getString(R.string.isha) + ":"
				+ getResources().getString(R.string.after_maghreb1)));
		lblcalangle13.setText(DisplayText.format(getResources().getString(R.string.fajr) + ":18.0°/"

				+ getResources().getString(R.string.isha) + ":18.0°"));
		lblcalangle14.setText(DisplayText.format(getResources().getString(R.string.fajr) + ":18.0°/"

				+ getResources().getString(R.string.isha) + ":17.0°"));
		lblcalangle15.setText(DisplayText.format(getResources().getString(R.string.fajr) + ":18.0°/"


				+ getResources().getString(R.string.isha) + ":17.0°"));
		lblcalangle16.setText(DisplayText.format(getResources().getString(R.string.fajr) + ":20.0°/"


				+ getResources().getString(R.string.isha) + ":18.0°"));
		lblcalangle17.setText(DisplayText.format(getResources().getString(R.string.fajr) + ":15.0°/"
				+ getResources().getString(R.string.isha) + ":15.0°"));
		lblcalangle18.setText(DisplayText.format(getResources().getString(R.string.fajr) + ":18.0°/"

				+ getResources().getString(R.string.isha) + ":18.0°"));
		lblcalangle19.setText(DisplayText.format(getResources().getString(R.string.fajr) + ":12.0°/"

				+ getResources().getString(R.string.isha)
				+ ":12.0°"));
		lblcalangle20.setText(DisplayText.format(getResources().getString(R.string.fajr) + ":16.0°/"


				+ getResources().getString(R.string.isha)
				+ ":15.0°"));

		// custom angle label shows the stored Fajr/Isha angles

		lblCustomAngle.setText(DisplayText.format(getResources().getString(R.string.fajr) + ":"
				+ PrayerSettings.customFajrAngle + "° / "

				+ getResources().getString(R.string.isha) + ":"

				+ PrayerSettings.customIshaAngle + "°"));

		// The back view is registered last among click targets; onClick sends it to onBackPressed,
		// so hardware back and the on-screen back share the ad flow.
		backView.setOnClickListener(this);



		// The ad container is looked up for every user and hidden for purchasers rather than left
		// out of the layout.
		nativeAdContainer = findViewById(R.id.llForNative);
		boolean isPurchased = PrayerSettings.purchased;
		System.out.println("C>>>>> "+isPurchased);
		if (!isPurchased) {
			nativeAdContainer.setVisibility(View.VISIBLE);

			FrameLayout adContainer = findViewById(R.id.fl_adplaceholder);
			// The banner view is kept in adView so onDestroy can release it.
			adView = BannerAdHelper.loadBanner(this, adContainer, false, false, null);

		} else {
			nativeAdContainer.setVisibility(View.GONE);
		}


	}
	/**
	 * Set only when the custom-angle row is tapped; both stay null otherwise.
	 */
	public AlertDialog.Builder dialogBuilder;
	public AlertDialog angleDialog;



	@Override
	public final void onDestroy() {
		// The banner is destroyed before the activity's own teardown, and only when one was
		// loaded.
		if (adView != null) adView.destroy();
		super.onDestroy();
	}


	@Override
	public final void onPause() {
		super.onPause();
		// Compares against the signature taken in the matching onResume, so changes made while the
		// page was visible are passed to PTService as the page leaves the foreground.
		PTService.rearmIfSettingsChanged(this, ptServiceData);
	}


	@Override
	public final void onResume() {
		super.onResume();
		// A fresh signature is taken on each resume, so the next onPause compares only against
		// this visit's starting settings.
		ptServiceData = PTService.buildSettingsSignature(this);
		if (settings != null) {
			// Reloading and re-mirroring here lets a language changed elsewhere take effect when
			// the user returns to this page.
			settings.loadSettings();
			applyLayoutDirection();
		}
	}

}
