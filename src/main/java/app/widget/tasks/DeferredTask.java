/*
 * Runs one piece of deferred work chosen by kind. Kinds 0 and 1 pass target as an AppWidgetManager
 * and arg1 as the widget id array to a widget renderer. Every other kind treats context as an
 * Activity, target as the location name and arg1 as a saved location. It adds a rounded bar to the
 * bottom of the activity's content FrameLayout and removes it after 5 seconds through a MultiTask.
 * One main-looper Handler is shared by that delayed removal and the optional undo button.
 */
package app.widget.tasks;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.SydaTro.IslamicCalFree.R;
import com.utils.widgets.HijriMonthWidget;
import com.utils.widgets.SimpleHijiriDateWidget;

import app.daily.MultiTask;
import app.settings3.LocationHelper;
import app.settings3.LocationRestoreClickListener;
import app.settings3.LocationSaver;
import app.settings3.PrayerSettings;
import dramerex.ErrorLogger;

import java.io.Serializable;

// Runnable that, by kind, refreshes the Hijri month or Hijri date widgets or shows the location bar.
public final class DeferredTask implements Runnable
{
	/**
	 * Only 0 and 1 have their own branches; any other value builds the location bar.
	 */
	public final int kind;
	public final Object target;
	/**
	 * Its type depends on kind: an int[] of widget ids for kinds 0 and 1, or a saved location
	 * (possibly null) for the bar.
	 */
	public final Serializable arg1;
	public final Context context;

	public DeferredTask(Context ctx, Object target, Serializable extra, int kind)
	{
		this.kind = kind;
		context = ctx;
		this.target = target;
		arg1 = extra;
	}

	@Override
	public void run()
	{
		switch (kind)
		{
		case 0:
			HijriMonthWidget.renderWidgets(context, (AppWidgetManager) target, (int[]) arg1);
			return;
		case 1:
			SimpleHijiriDateWidget.updateHijriWidgets(context, (AppWidgetManager) target, (int[]) arg1);
			return;
		default:
		{
			// Floating location bar with an optional "Undo" button; 'target' is the location
			// name (String), 'arg1' the saved location to restore (null = no undo offered).
			LocationSaver.SavedLocation saved = (LocationSaver.SavedLocation) arg1;
			// These casts run outside the try below, so a wrong type here is not caught by the
			// logger at the end.
			Activity activity = (Activity) context;
			String resolved = (String) target;
			try
			{
				// The break leaves the switch, so nothing is shown when the activity is finishing
				// or there is no name to show.
				if (activity.isFinishing() || resolved == null)
				{
					break;
				}
				ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
				// The bar is positioned with FrameLayout.LayoutParams and bottom gravity, so any
				// other content root is skipped.
				if (!(root instanceof FrameLayout))
				{
					break;
				}
				FrameLayout content = (FrameLayout) root;
				LinearLayout bar = new LinearLayout(activity);
				bar.setOrientation(LinearLayout.HORIZONTAL);
				bar.setGravity(Gravity.CENTER_VERTICAL);
				int cr = LocationHelper.dpToPx(15.0f, activity);
				GradientDrawable bg = new GradientDrawable();
				bg.setColor(-14734810); // 0xFF1F2A26
				bg.setCornerRadius((float) cr);
				bar.setBackground(bg);
				bar.setPadding(LocationHelper.dpToPx(17.0f, activity), LocationHelper.dpToPx(12.0f, activity),
						LocationHelper.dpToPx(8.0f, activity), LocationHelper.dpToPx(12.0f, activity));
				bar.setElevation((float) LocationHelper.dpToPx(6.0f, activity));
				int lt = PrayerSettings.languageType;
				// languageType 1, 8 and 9 get layout direction 1 (View.LAYOUT_DIRECTION_RTL); all
				// others get 0 (LTR).
				bar.setLayoutDirection((lt == 1 || lt == 8 || lt == 9) ? 1 : 0);
				String full = activity.getString(R.string.loc_times_now_for, resolved);
				SpannableStringBuilder sb = new SpannableStringBuilder(full);
				// Only the last occurrence of the name is bolded, e.g. "Times now for Cairo" gives
				// idx 14 and a span from 14 to 19. If the translated string lacks the name, idx is
				// -1 and the text stays plain.
				int idx = full.lastIndexOf(resolved);
				if (idx >= 0)
				{
					sb.setSpan(new StyleSpan(Typeface.BOLD), idx, idx + resolved.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				TextView label = new TextView(activity);
				label.setText(sb);
				label.setTextColor(Color.WHITE);
				label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.5f);
				label.setTextDirection(View.TEXT_DIRECTION_LOCALE);
				// Width 0 with weight 1 lets the label take all the width the undo button leaves.
				LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
				bar.addView(label, lparams);
				label.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE); // polite screen-reader announcement
				Handler handler = new Handler(Looper.getMainLooper());
				// Posted with a 5 second delay further down, and also given to the undo listener,
				// so both paths use the same removal.
				MultiTask dismiss = new MultiTask(3, content, bar);
				// Undo is offered only when a location to restore was passed in.
				if (saved != null)
				{
					TextView undo = new TextView(activity);
					undo.setText(activity.getString(R.string.khatam_undo));
					undo.setTextColor(-7348051); // 0xFF8FE0AD
					undo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.5f);
					undo.setTypeface(Typeface.DEFAULT_BOLD);
					undo.setGravity(Gravity.CENTER);
					undo.setMinHeight(LocationHelper.dpToPx(44.0f, activity));
					undo.setMinWidth(LocationHelper.dpToPx(64.0f, activity));
					undo.setPadding(LocationHelper.dpToPx(12.0f, activity), 0, LocationHelper.dpToPx(12.0f, activity), 0);
					undo.setOnClickListener(new LocationRestoreClickListener(handler, dismiss, activity, saved));
					LinearLayout.LayoutParams uparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					bar.addView(undo, uparams);
				}
				FrameLayout.LayoutParams fparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
				int margin = LocationHelper.dpToPx(12.0f, activity);
				// The bottom margin stacks the navigation bar inset and, unless purchased, the ad
				// bar height. Each lookup has its own try, so one failing leaves the other's
				// value. At density 2 with nav 48 px and ad 100 px, the margin is 24 + 48 + 100 =
				// 172 px.
				int navInset = 0;
				try
				{
					WindowInsetsCompat ins = ViewCompat.getRootWindowInsets(activity.getWindow().getDecorView());
					if (ins != null)
					{
						navInset = ins.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
					}
				}
				catch (Throwable th)
				{
				}
				try
				{
					// A null purchased flag counts as not purchased, so the ad height is added.
					if (!Boolean.TRUE.equals(PrayerSettings.purchased))
					{
						navInset += activity.getResources().getDimensionPixelSize(R.dimen.ad_bar_height);
					}
				}
				catch (Throwable th2)
				{
				}
				fparams.setMargins(margin, margin, margin, navInset + margin);
				content.addView(bar, fparams);
				handler.postDelayed(dismiss, 5000L);
			}
			catch (Throwable t)
			{
				// Any failure while building or attaching the bar is logged instead of thrown.
				ErrorLogger.log("bar: ", t, "LocationPicker");
			}
			return;
		}
		}
	}
}
