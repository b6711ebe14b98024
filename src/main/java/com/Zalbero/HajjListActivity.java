/*
 * Builds the step list for a Hajj or Umrah guide and keeps each row's read and current marking in
 * line with stored progress. onCreate loads the steps for the normalized guide type and builds the
 * header and a phone or tablet layout. It then creates one row per step in rows, in the same order
 * as steps, and calls updateProgress. On tablets an embedded HajjGuideView shows one step at a
 * time and reports back through the GuideListener callbacks, which refresh progress, scroll to the
 * row and toggle the header play icon. Progress is redrawn again on resume, and the guide's audio
 * is stopped on back and on stop, with its WebView torn down on destroy.
 */
package com.Zalbero;


import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.credentials.playservices.n_2;

import app.hajj.BaseHajjActivity;
import app.hajj.HajjProgressStore;
import app.hajj.HajjStepsLoader;
import app.hajj.ItemInfo;
import app.hajj.ListClickListener;
import app.hajj.SettingsClickListener;
import crypto.WeightedLayoutHelper;
import app.listeners.MainActionClickListener;
import app.listeners.SecondaryActionClickListener;
import app.listeners.TertiaryActionClickListener;
import app.messaging.MultiTask;
import app.calendar.hijri.CalendarFormat;
import app.settings3.PrayerSettings;
import app.settings3.TextViewAutoFit;
import app.share.ShareTextBuilder;
import app.widget.StyledTextView;

import com.SydaTro.IslamicCalFree.R;

import com.google.firebase.analytics.FirebaseAnalytics;

import com.utils.InterstitialAdManager;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Step-list screen for Hajj or Umrah. Renders the ordered step items and
 * tracks completion; on tablets the selected step is shown in an embedded guide view.
 */
public class HajjListActivity extends BaseHajjActivity implements HajjGuideView.GuideListener {

	public static final int INITIAL_VALUE = 0;

	/**
	 * Guide kind after normalization; code compares it with "hajj" and "umrah", so any other value
	 * gets the hajj title but the non-hajj sub-note indices and no date badges.
	 */
	public String guideType;
	/**
	 * Step items for guideType, read back as ItemInfo; its size sets the row count, the progress
	 * totals and every index clamp below.
	 */
	public ArrayList steps;
	/**
	 * One row per step in step order, so rows.get(i) is step i; updateProgress finds a row's parts
	 * by child position (0 the number box, 1 the text column whose first child is the title).
	 */
	public final ArrayList rows = new ArrayList<>();
	public android.widget.LinearLayout stepsContainer;
	public ScrollView scrollView;

	/**
	 * Phone-header progress bar; updateProgress builds a new one each time, so the previous one
	 * must be removed first.
	 */
	public FrameLayout progressBar;
	public StyledTextView readCountView;
	public StyledTextView continueView;
	/**
	 * Set only on phones; updateProgress uses a non-null value to decide whether to refresh the
	 * read count, continue link and bar.
	 */
	public android.widget.LinearLayout headerLayout;

	/**
	 * Date source for the hajj day badges; its valid flag is checked before any day calendar is
	 * read.
	 */
	public HijriCalc.HajjInfo calendarHelper;

	/** Embedded guide view (tablet only). */
	public HajjGuideView player;

	/** Header play button (tablet only) — shows play/pause based on audio state. */
	public FrameLayout playButton;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Normalized first because the steps, analytics event, title and sub-notes all branch on
		// this value.
		guideType = ShareTextBuilder.normalizeGuide(getIntent().getStringExtra("hajj_v2_guide"));
		steps = HajjStepsLoader.loadSteps(this, guideType);
		calendarHelper = HijriCalc.getHajjInfo(this);

		// Firebase analytics
		Bundle analyticsBundle = new Bundle();
		analyticsBundle.putString("screen_name", "HajjListV2");
		FirebaseAnalytics.getInstance(this).logEvent(
			"hajj".equals(guideType) ? "AND_Hajj_Pg" : "AND_Umrah_Pg",
			analyticsBundle);

		// ── Info button ──
		FrameLayout infoButton = createIconButton(R.drawable.hjv2_ic_info,
			getString(R.string.hj2_info_title),
			new SecondaryActionClickListener(this, 6));

		// Tablets get play, text-size and info buttons in the header; phones only the info button.
		if (tablet) {
			playButton = createIconButton(R.drawable.hjv2_ic_play,
				getString(R.string.hj2_play_talbiyah),
				new MainActionClickListener(this, 8));
			FrameLayout textSizeButton = createIconButton(R.drawable.hjv2_ic_text,
				getString(R.string.hj2_text_size),
				new TertiaryActionClickListener(this, 6));
			setupHeader(buildTitle(), playButton, textSizeButton, infoButton);
		} else {
			setupHeader(buildTitle(), infoButton);
		}

		// ── Layout structure ──
		// Phone: [root] → stats header + scrollable step list
		// Tablet: [root] → horizontal row (left: step list | right: guide view)
		android.widget.LinearLayout root = createVerticalLayout();

		// Phone stats header: read count, continue link and progress bar
		if (!tablet) {
			// Phone-only stats block; its fields are filled in later by updateProgress, not here.
			headerLayout = createVerticalLayout();
			headerLayout.setBackgroundColor(surfaceColor);
			headerLayout.setPadding(scaledPx(14), scaledPx(8), scaledPx(14), scaledPx(10));
			android.widget.LinearLayout statsRow = createHorizontalLayout();
			StyledTextView countView = (StyledTextView) createStyledText("", 12, subtitleColor, true);
			readCountView = countView;
			WeightedLayoutHelper.addWeighted(0, -2, 1.0f, statsRow, countView);
			StyledTextView continueTxt = (StyledTextView) createStyledText("", 12, iconTint, true);
			continueView = continueTxt;
			continueTxt.setMaxLines(1);
			continueTxt.setEllipsize(TextUtils.TruncateAt.END);
			continueTxt.setGravity(Gravity.END);
			// Weights 1.0 and 1.4 give the continue link about 58% (1.4 / 2.4) of the row, with
			// one ellipsized line aligned to the end.
			WeightedLayoutHelper.addWeighted(0, -2, 1.4f, statsRow, continueTxt);
			headerLayout.addView(statsRow);
			android.widget.LinearLayout headerSection = createVerticalLayout();
			headerSection.addView(headerLayout);
			View statsDivider = new View(this);
			statsDivider.setBackgroundColor(edgeColor);
			// Divider thickness is at least 1 px even when 1 dp rounds to 0 on low-density
			// screens.
			headerSection.addView(statsDivider, new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
				java.lang.Math.max(1, dpToPx(1))));
			root.addView(headerSection);
		}

		// ── Steps list ──
		scrollView = new ScrollView(this);
		// Fills the viewport so the surface colour covers the full height even when the list is
		// short.
		scrollView.setFillViewport(true);

		stepsContainer = createVerticalLayout();
		stepsContainer.setBackgroundColor(surfaceColor);
		scrollView.setBackgroundColor(surfaceColor);
		scrollView.addView(stepsContainer, new android.widget.FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.MATCH_PARENT, android.widget.FrameLayout.LayoutParams.WRAP_CONTENT));

		if (tablet) {
			// Tablet: horizontal layout — step list on the left, guide view on the right.
			android.widget.LinearLayout landscapeRow = createHorizontalLayout();
			landscapeRow.setGravity(Gravity.TOP);
			landscapeRow.setBaselineAligned(false);

			// Left side: step list
			android.widget.LinearLayout leftContainer = createVerticalLayout();
			leftContainer.addView(scrollView, new android.widget.LinearLayout.LayoutParams(
				android.widget.LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
			// The step list takes 36% of the row width and the guide area 64%, with the divider
			// between them.
			android.widget.LinearLayout.LayoutParams leftParams =
				new android.widget.LinearLayout.LayoutParams(0, android.widget.LinearLayout.LayoutParams.MATCH_PARENT, 0.36f);
			landscapeRow.addView(leftContainer, leftParams);

			// Divider
			View divider = new View(this);
			divider.setBackgroundColor(edgeColor);
			landscapeRow.addView(divider, new android.widget.LinearLayout.LayoutParams(
				java.lang.Math.max(1, dpToPx(1)), android.widget.LinearLayout.LayoutParams.MATCH_PARENT));

			// Right side: guide view, width the smaller of scaled 470 and 560dp
			final int DETAIL_MIN = 470;
			final int DETAIL_MAX = 560;
			int playerWidth = java.lang.Math.min(scaledPx(DETAIL_MIN), dpToPx(DETAIL_MAX));
			android.widget.FrameLayout playerWrap = new android.widget.FrameLayout(this) {
				// Before each measure, the player's width is capped to the space offered:
				// playerWidth 705 in a 600 px wrap becomes 600. Setting lp.width before
				// super.onMeasure makes the cap apply in this same pass.
				@Override public final void onMeasure(int wSpec, int hSpec) {
					// Cap player width to container width so it shrinks on narrow screens
					android.view.ViewGroup.LayoutParams lp = player != null ? player.getLayoutParams() : null;
					if (lp != null) lp.width = java.lang.Math.min(playerWidth, android.view.View.MeasureSpec.getSize(wSpec));
					super.onMeasure(wSpec, hSpec);
				}
			};
			playerWrap.setBackgroundColor(darkMode ? 0xFF121212 : 0xFFFFFFFF);
			// The activity passes itself as listener, so step, end and audio events come back to
			// the GuideListener methods below.
			player = new HajjGuideView(this, guideType, steps, this);
			playerWrap.addView(player, new android.widget.FrameLayout.LayoutParams(playerWidth, android.widget.FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL));
			android.widget.LinearLayout.LayoutParams playerWrapParams =
				new android.widget.LinearLayout.LayoutParams(0, android.widget.LinearLayout.LayoutParams.MATCH_PARENT, 0.64f);
			landscapeRow.addView(playerWrap, playerWrapParams);
			WeightedLayoutHelper.addWeighted(-1, 0, 1.0f, root, landscapeRow);
		} else {
			// Phone: header then scrollable step list
			root.addView(scrollView, new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
		}

		bodyLayout.addView(root, new android.widget.FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.MATCH_PARENT, android.widget.FrameLayout.LayoutParams.MATCH_PARENT));
		// true on phones, false on tablets.
		loadNativeAd(!tablet);

		// ── Step rows ──
		stepsContainer.removeAllViews();
		rows.clear();

		// A section title is added whenever the group label differs from the previous step's;
		// starting at 0, the first step gets one unless its label is also 0.
		int activeGroup = 0;
		for (int i = 0; i < steps.size(); i++) {
			// Section title whenever the group label changes
			int groupRes = HajjHtml.getGroupLabelRes(i, guideType);
			if (groupRes != activeGroup) {
				stepsContainer.addView(createSectionTitle(getString(groupRes)));
				activeGroup = groupRes;
			}

			// Row
			android.widget.LinearLayout row = createHorizontalLayout();
			row.setPadding(scaledPx(12), scaledPx(7), scaledPx(12), scaledPx(7));
			row.setMinimumHeight(dpToPx(52));

			// Step number / progress indicator (FrameLayout box)
			FrameLayout numContainer = new FrameLayout(this);
			numContainer.setTag("n");
			android.widget.LinearLayout.LayoutParams numContainerParams =
				new android.widget.LinearLayout.LayoutParams(scaledPx(24), scaledPx(24));
			row.addView(numContainer, numContainerParams);

			// Title + optional sub-note
			android.widget.LinearLayout textCol = createVerticalLayout();
			String stepTitle = ((ItemInfo) steps.get(i)).title;
			// A null title shows as empty text; others are trimmed.
			textCol.addView(createStyledText(stepTitle == null ? "" : stepTitle.trim(), 12.5f, headerTextColor, true));
			// Sub-notes anchored to fixed step positions
			int subRes = 0;
			boolean hajj = "hajj".equals(guideType);
			if (hajj && i == 3) subRes = R.string.hj2_sub_packing;
			else if ((hajj && i == 7) || (!hajj && i == 5)) subRes = R.string.hj2_sub_audio;
			else if (i == ShareTextBuilder.tawafStepIndex(guideType) || i == (hajj ? 10 : 8))
				subRes = R.string.hj2_sub_counter;
			if (subRes != 0) {
				textCol.addView(createStyledText(getString(subRes), 10, subtitleColor, false));
			}
			android.widget.LinearLayout.LayoutParams textColParams = new android.widget.LinearLayout.LayoutParams(
				0, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
			textColParams.setMarginStart(scaledPx(10));
			textColParams.setMarginEnd(scaledPx(8));
			row.addView(textCol, textColParams);

			// Gregorian date badge for the hajj days with known dates; otherwise a
			// chevron on phones.
			Calendar dayCal = (calendarHelper.valid && "hajj".equals(guideType) && i >= 11 && i <= 14)
				? calendarHelper.getDayCalendar(i - 3) : null;
			if (dayCal != null) {
				TextView badge = createStyledText(
						CalendarFormat.formatWeekdayDate(dayCal, false), 9.5f, linkColor, true);
				badge.setBackground(createRoundedBackground(hintColor, 0, 99, 0));
				badge.setPadding(scaledPx(7), scaledPx(2), scaledPx(7), scaledPx(2));
				badge.setMaxLines(1);
				row.addView(badge);
			} else if (!tablet) {
				View chev = createIcon(15, R.drawable.hjv2_ic_chev,
					darkMode ? 0xFF6B746F : 0xFF9AA5A0);
				// The chevron is flipped horizontally in right-to-left layouts.
				chev.setScaleX(rtl ? -1 : 1);
				row.addView(chev);
			}

			final int idx = i;
			// The listener receives this row's step index.
			row.setOnClickListener(new SettingsClickListener(this, idx, 0));
			rows.add(row);
			stepsContainer.addView(row, createMatchWrapParams());
		}

		// Fixed 12 dp spacer below the last row.
		stepsContainer.addView(new View(this), new android.widget.LinearLayout.LayoutParams(1, dpToPx(12)));
		// First drawing of numbers, checks and highlight, now that rows exist; before this point
		// updateProgress would return at once.
		updateProgress();

		if (player != null) {
			// Restore the step shown before a configuration change, else the
			// intent's step, else the last step reached.
			int initial = getIntent().getIntExtra("hajj_v2_step", -1);
			if (savedInstanceState != null) {
				initial = savedInstanceState.getInt("hajj_v2_step", initial);
			}
			if (initial < 0) {
				initial = java.lang.Math.max(0, HajjProgressStore.getLastValue(this, guideType));
			}
			// Clamped to the last index: 25 with 20 steps shows 19; with no steps, 0.
			player.showStep(java.lang.Math.min(initial, java.lang.Math.max(0, steps.size() - 1)));
		}
	}

	@Override
	public final void onBackPressed() {
		// Audio is stopped and the host told playback ended, so the play button is reset before
		// leaving.
		if (player != null) {
			player.stopAudio();
			BaseHajjActivity host = player.listener;
			if (host != null) {
				((HajjGuideView.GuideListener) host).onAudioStateChanged(false);
			}
		}
		// With a purchase the screen closes directly and no interstitial is attempted.
		if (PrayerSettings.purchased) {
			finish();
			return;
		}
		// The close callback is set before the attempt; when tryShowInterstitial returns false,
		// the screen is closed here instead.
		InterstitialAdManager.pendingCloseCallback = new n_2(this, 2);
		if (!InterstitialAdManager.tryShowInterstitial(this, this)) {
			finish();
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Redraws the marks from the stored progress each time the screen returns to the
		// foreground.
		updateProgress();
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back in onCreate, where it takes priority over the intent's step.
		if (player != null) outState.putInt("hajj_v2_step", player.currentIndex);
	}

	@Override
	public final void onStop() {
		super.onStop();
		// Stops audio and resets the play icon whenever the screen is no longer visible.
		if (player != null) {
			player.stopAudio();
			BaseHajjActivity host = player.listener;
			if (host != null) {
				((HajjGuideView.GuideListener) host).onAudioStateChanged(false);
			}
		}
	}

	@Override
	public final void onDestroy() {
		if (player != null) {
			// The WebView is captured first; teardown errors are swallowed so super.onDestroy
			// always runs.
			android.webkit.WebView wv = player.webView;
			player.stopAudio();
			try { wv.removeJavascriptInterface("HajjApp"); wv.stopLoading(); wv.destroy(); }
			catch (Throwable ignored) {}
		}
		super.onDestroy();
	}

	@Override
	public final void onStepShown(int index, ItemInfo item, boolean isNotification) {
		// The play button is hidden for notification steps and shown for the rest.
		if (playButton != null) playButton.setVisibility(isNotification ? android.view.View.GONE : android.view.View.VISIBLE);

		updateProgress();

		// The index is range-checked against rows; the task is posted to the scroll view's queue,
		// so it runs after the current UI work, not inline.
		if (index >= 0 && index < rows.size()) {
			View row = (View) rows.get(index);
			scrollView.post(new MultiTask(4, this, row));
		}
	}

	@Override
	public final void onReachedEnd() {
		updateProgress();
	}

	// ── Audio state → play/pause toggle ──

	@Override
	public final void onAudioStateChanged(boolean playing) {
		// Phones have no play button. It expects an ImageView as first child, and reapplies the
		// tint after swapping the image.
		if (playButton == null) return;
		ImageView icon = (ImageView) playButton.getChildAt(0);
		icon.setImageResource(playing ? R.drawable.hjv2_ic_pause : R.drawable.hjv2_ic_play);
		icon.setColorFilter(iconTint);
	}

	// ── Title ──

	public final String buildTitle() {
		// Only "umrah" selects the Umrah title; every other value gets the Hajj title.
		int titleRes = "umrah".equals(guideType) ? R.string.umrahguide : R.string.hajjguide;
		String title = getString(titleRes);
		if (!tablet) return title;
		// Tablets append the read count in local digits, since they have no stats header.
		int read = HajjProgressStore.countRead(this, guideType, steps.size());
		return new StringBuilder(title).append(" — ").append(getString(R.string.hj2_n_of_m_read,
			CalendarFormat.toLocalDigits(read), CalendarFormat.toLocalDigits(steps.size()))).toString();
	}

	// ── Progress ──

	public final void updateProgress() {
		// With no rows there is nothing to mark; this return also skips the phone header and
		// tablet title refresh.
		if (rows.isEmpty()) return;

		// Current step is the guide's shown index on tablets and the stored last step on phones.
		int currentPage = player != null ? player.currentIndex
			: HajjProgressStore.getLastValue(this, guideType);

		// Update rows: numbered circle or checkmark
		for (int i = 0; i < rows.size(); i++) {
			android.widget.LinearLayout row = (android.widget.LinearLayout) rows.get(i);
			boolean isRead = HajjProgressStore.isRead(this, guideType, i);
			boolean isCurrent = i == currentPage;

			// Number container (FrameLayout box)
			FrameLayout numBox = (FrameLayout) row.getChildAt(0);
			// The box is cleared each pass, so repeated calls replace the check or number instead
			// of stacking them.
			numBox.removeAllViews();
			if (isRead) {
				numBox.setBackground(createRoundedBackground(accentColor, 0, 99, 0));
				View check = createIcon(13, R.drawable.hjv2_ic_check, 0xFFFFFFFF);
				numBox.addView(check, new android.widget.FrameLayout.LayoutParams(scaledPx(13), scaledPx(13), Gravity.CENTER));
			} else {
				// Unread rows show an outlined circle with the 1-based number in local digits, so
				// index 0 shows 1.
				numBox.setBackground(createRoundedBackground(0, tabColor, 99, 1.5f));
				View numText = createCenteredText(CalendarFormat.toLocalDigits(i + 1), 10.5f,
					iconTint, true);
				numBox.addView(numText, new android.widget.FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.MATCH_PARENT, android.widget.FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
			}

			// Active row: start-side accent stripe over a highlighted background.
			android.graphics.drawable.LayerDrawable rowBg;
			// The current row gets an accent stripe 3 scaled px wide over the active colour.
			if (isCurrent) {
				android.graphics.drawable.GradientDrawable bgDrawable = new android.graphics.drawable.GradientDrawable();
				bgDrawable.setColor(activeColor);
				android.graphics.drawable.GradientDrawable stripeDrawable = new android.graphics.drawable.GradientDrawable();
				stripeDrawable.setColor(accentColor);
				android.graphics.drawable.LayerDrawable layerDrawable = new android.graphics.drawable.LayerDrawable(new android.graphics.drawable.Drawable[]{bgDrawable, stripeDrawable});
				layerDrawable.setLayerWidth(1, scaledPx(3));
				layerDrawable.setLayerGravity(1, Gravity.START | Gravity.FILL_VERTICAL);
				// Following the layout direction puts the START-gravity stripe on the right edge
				// in RTL.
				layerDrawable.setLayoutDirection(rtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
				rowBg = layerDrawable;
			} else {
				// Layer: background fill with a 1px bottom rule.
				android.graphics.drawable.GradientDrawable bgDrawable = new android.graphics.drawable.GradientDrawable();
				// Other rows get a card-coloured 1 px bottom rule over the surface colour.
				bgDrawable.setColor(surfaceColor);
				android.graphics.drawable.GradientDrawable fillDrawable = new android.graphics.drawable.GradientDrawable();
				fillDrawable.setColor(cardColor);
				android.graphics.drawable.LayerDrawable layerDrawable = new android.graphics.drawable.LayerDrawable(new android.graphics.drawable.Drawable[]{bgDrawable, fillDrawable});
				layerDrawable.setLayerHeight(1, java.lang.Math.max(1, dpToPx(1)));
				layerDrawable.setLayerGravity(1, Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
				rowBg = layerDrawable;
			}
			row.setBackground(createRippleBackground(rowBg));

			row.setSelected(isCurrent);

			// Accessibility: step title + read state
			TextView stepTitle = (TextView) ((android.widget.LinearLayout) row.getChildAt(1)).getChildAt(0);
			row.setContentDescription(ShareTextBuilder.stepLabel(i + 1,
				stepTitle.getText().toString()) + (isRead ? ". " + getString(R.string.hj2_read) : ""));
		}

		// Header progress
		if (headerLayout != null) {
			int read = HajjProgressStore.countRead(this, guideType, steps.size());
			readCountView.setText(getString(R.string.hj2_n_of_m_read,
				CalendarFormat.toLocalDigits(read), CalendarFormat.toLocalDigits(steps.size())));
			int lastStep = HajjProgressStore.getLastValue(this, guideType);
			// A stored value out of range, such as -1 or 20 with 20 steps, falls back to step 0.
			if (lastStep < 0 || lastStep >= steps.size()) lastStep = 0;
			String lastTitle = null;
			String lastTitleText = null;
			if (!steps.isEmpty()) {
				ItemInfo lastStepItem = (ItemInfo) steps.get(lastStep);
				lastTitleText = ShareTextBuilder.stepLabel(lastStep + 1,
					lastStepItem.title);
				lastTitle = lastTitleText == null ? null : lastTitleText.trim();
			}
			continueView.setText(getString(R.string.hj2_continue_step, lastTitle == null ? "" : lastTitle));
			final int continueIdx = lastStep;
			// Tapping continue passes the same index named in the link text.
			continueView.setOnClickListener(new ListClickListener(this, continueIdx, 0));
			// Hide the Continue link when there are no steps to continue to.
			continueView.setVisibility(steps.isEmpty() ? android.view.View.GONE : android.view.View.VISIBLE);
			if (progressBar != null) headerLayout.removeView(progressBar);
			// Example: 5 of 20 read gives 0.25; an empty list gives 0 without dividing by zero.
			float progressPercent = steps.isEmpty() ? 0f : (float) read / steps.size();
			progressBar = createProgressBar(progressPercent);
			android.widget.LinearLayout.LayoutParams progressParams = (android.widget.LinearLayout.LayoutParams) progressBar
				.getLayoutParams();
			setMargins(progressParams, 0, 6, 0, 0);
			headerLayout.addView(progressBar, progressParams);
		}

		// Tablet header title — refresh so the N-of-M count stays in sync,
		// then re-fit it to the stored full size
		if (tablet) {
			// The tablet title is rebuilt so its read count matches the marks drawn above.
			String title = buildTitle();
			TextView titleView = (TextView) findViewById(R.id.hajjV2HeaderTitle);
			if (titleView == null) return;
			titleView.setText(title);
			// A refit happens only when a Float full size was stored on the view's tag.
			Object fullSize = titleView.getTag(R.id.titlefit_full_px);
			if (fullSize instanceof Float) {
				TextViewAutoFit.autoSizeText(titleView, 0, (Float) fullSize);
			}
		}
	}

}
