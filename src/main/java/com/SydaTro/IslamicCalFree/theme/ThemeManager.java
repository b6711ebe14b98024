/*
 * Singleton that sizes and loads the app's visual theme and drives its live clock. On creation it
 * reads theme_sizes.json from assets and picks the image size whose height/width ratio best fits
 * the screen taken as portrait. From that choice it derives the on-screen theme area and a file
 * postfix. setCurrentTheme parses the matching per-theme JSON, computes the scale multiplier,
 * builds the clock, day-of-week and book views, and starts updateTime. updateTime reposts itself
 * every 500 ms and tells the date listener when the day changes. loadBackgrounds reads
 * mCurrentTheme, so it must follow setCurrentTheme, and getInstance returns null until
 * createInstance runs.
 */
package com.SydaTro.IslamicCalFree.theme;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;

import com.SydaTro.IslamicCalFree.graphics.CoreMethods;
import com.SydaTro.IslamicCalFree.prefs.PrefsManager;
import com.SydaTro.IslamicCalFree.theme.parser.ThemeParser;
import com.SydaTro.IslamicCalFree.theme.parser.ThemeSizesParser;
import com.SydaTro.IslamicCalFree.theme.val.ThemeSize;
import com.SydaTro.IslamicCalFree.theme.val.ThemeValues;
import com.SydaTro.IslamicCalFree.theme.widget.ClockView;
import com.SydaTro.IslamicCalFree.theme.widget.DayOfWeekView;
import com.SydaTro.IslamicCalFree.util.StreamUtil;
import com.SydaTro.IslamicCalFree.util.StringUtil;
import com.SydaTro.IslamicCalFree.val.DateParams;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.json.JSONException;
import org.json.JSONObject;

public class ThemeManager {
	private static String TAG = ThemeManager.class.getSimpleName();
	private static ThemeManager instance;
	public static final int BOOK_VIEW_ID = 291;
	private static final int TAB_HEIGHT = 62;
	public static boolean TEST = false;
	public static boolean SMALL_PACKAGE = false;
	private static final int REFRESH_TIME = 500;

	/**
	 * Each call replaces the singleton, and unlike getInstance it is not synchronized.
	 */
	public static void createInstance(Context context) {
		instance = new ThemeManager(context);
	}

	public static synchronized ThemeManager getInstance() {
		return instance;
	}

	private final Context mContext;
	private ThemeValues mCurrentTheme;
	/**
	 * Slots for the main, converter and events backgrounds; neighbouring slots may share one
	 * Bitmap when their image names match.
	 */
	private Bitmap[] mBackgrounds = new Bitmap[3];
	private int mScreenWidth;
	private int mScreenHeight;
	private double mScreenRatio;
	private double mThemeRatio;
	private int mThemeBackImageWidth;
	private int mThemeBackImageHeight;
	private int mThemeScreenWidth;
	private int mThemeScreenHeight;
	private ClockView mClockView;
	private DayOfWeekView mDayOfWeekView;
	private Button mBookView;
	private double mMultiplier = 1;
	private String mStrRatio;
	private String mImagePostfix;
	/**
	 * Last date reported to mDateListner; updateTime compares day, month and year against it.
	 */
	private DateParams mPrevDate = new DateParams();
	
	private int mCurrentThemeNumber;
	
	private OnDateChangeListner mDateListner;
	private OnThemeChangeListner mThemeListner;
	
	/**
	 * The no-argument Handler binds to the constructing thread's Looper, so createInstance must
	 * run on a thread with one, and refreshes run on that thread.
	 */
	private Handler mHandler = new Handler();
	private Runnable mRefreshTask = new Runnable() {
		@Override
		public void run() {
			updateTime();
		}
	};

	private ThemeManager(Context context) {
		mContext = context;
		getSuitableSize();
	}

	public Context getApplicationContext() {
		return mContext;
	}

	/**
	 * Reads the whole asset as text and parses it. On a missing file or bad JSON it prints the
	 * stack trace and returns null.
	 */
	private JSONObject getJSONObject(String fileName) {
		AssetManager assets = mContext.getAssets();
		try {
			InputStream in = assets.open(fileName);
			String str = StreamUtil.getInstance().convertStreamToString(in);
			return new JSONObject(str);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	// Picks the theme image size whose aspect ratio is closest to the screen's.
	private void getSuitableSize() {
		ThemeSizesParser parser = new ThemeSizesParser(getJSONObject("theme_sizes.json"));
		try {
			ArrayList<ThemeSize> sizes = parser.getThemeSizes();

			Resources res = mContext.getResources();
			// In landscape the sides are swapped, so mScreenWidth holds the shorter side and
			// ratios are computed as for portrait.
			if (res.getDisplayMetrics().widthPixels > res.getDisplayMetrics().heightPixels) {
				mScreenWidth = res.getDisplayMetrics().heightPixels;
				mScreenHeight = res.getDisplayMetrics().widthPixels;
			}
			else {
				mScreenWidth = res.getDisplayMetrics().widthPixels;
				mScreenHeight = res.getDisplayMetrics().heightPixels;
			}
			// For example, 480x800 gives 1.667.
			mScreenRatio = (double) mScreenHeight / (double) mScreenWidth;

			// perfectRatio stays 0 unless some size matches exactly. nearestRatio tracks the
			// smallest ratio above the screen's and nearestBelowRatio the largest below it,
			// starting from 100 and 0.
			double perfectRatio = 0;
			double nearestRatio = 100;
			double nearestBelowRatio = 0;
			for (ThemeSize size : sizes) {
				double currentRatio = (double) size.getHeight() / (double) size.getWidth();
				int compareResult = Double.compare(currentRatio, mScreenRatio);
				if (compareResult == 0) {
					perfectRatio = mScreenRatio;
					break;
				}
				else if (compareResult == 1)
					nearestRatio = Math.min(nearestRatio, currentRatio);
				else if (compareResult == -1)
					nearestBelowRatio = Math.max(nearestBelowRatio, currentRatio);
			}
			// With no exact match, whichever neighbour is closer wins, and ties go to the lower
			// one. For a 1.667 screen with sizes 1.5 and 1.778, the gap above (0.111) is smaller
			// than the gap below (0.167), so 1.778 is chosen.
			if (perfectRatio < 1)
				if ((nearestRatio - mScreenRatio) < (mScreenRatio - nearestBelowRatio))
					perfectRatio = nearestRatio;
				else
					perfectRatio = nearestBelowRatio;

			// Forces the 1.5 ratio whatever the screen is.
			if (SMALL_PACKAGE)
				perfectRatio = 1.5;

			int width = 0;
			int height = 0;
			// The first size with the chosen ratio is kept. A later one replaces it only if it
			// exceeds the screen on the constraining axis while the kept one does not: height when
			// the theme ratio is above the screen's, width otherwise. If nothing matches, width
			// and height stay 0.
			for (ThemeSize size : sizes) {
				double currentRatio = (double) size.getHeight() / (double) size.getWidth();
				if (Double.compare(currentRatio, perfectRatio) == 0) {
					if (width == 0) {
						width = size.getWidth();
						height = size.getHeight();
					}
					else {
						int compareResult = Double.compare(perfectRatio, mScreenRatio);
						if (compareResult == 1) {
							if (size.getHeight() > mScreenHeight)
								if (height < mScreenHeight) {
									width = size.getWidth();
									height = size.getHeight();
								}
						}
						else {
							if (size.getWidth() > mScreenWidth)
								if (width < mScreenWidth) {
									width = size.getWidth();
									height = size.getHeight();
								}
						}
					}
				}
			}
			mThemeRatio = perfectRatio;
			mThemeBackImageWidth = width;
			mThemeBackImageHeight = height;

			Log.i(TAG, "Back image size: " + width + 'x' + height);

			// Fits the theme ratio inside the screen. A taller ratio fills the height and narrows
			// the width, so screen 480x800 with ratio 2.0 gives 400x800; otherwise the width fills
			// and the height shrinks, truncated to int.
			if (mScreenRatio <= mThemeRatio) {
				mThemeScreenWidth = (int) (mScreenHeight / mThemeRatio);
				mThemeScreenHeight = mScreenHeight;
			}
			else {
				mThemeScreenWidth = mScreenWidth;
				mThemeScreenHeight = (int) (mScreenWidth * mThemeRatio);
			}
			Log.i(TAG, "Theme screen size: " + mThemeScreenWidth + 'x' + mThemeScreenHeight);

			// The chosen image's ratio is rounded to two decimals with '.' turned into '_'. For
			// example, 854 high by 480 wide gives "1_78" and the postfix "_1_78_854x480" (height
			// first). mStrRatio also names the per-theme JSON file.
			BigDecimal bd = new BigDecimal((double) mThemeBackImageHeight / (double) mThemeBackImageWidth);
			mStrRatio = bd.setScale(2, RoundingMode.HALF_UP).toPlainString().replace('.', '_');
			mImagePostfix = '_' + mStrRatio + '_' + mThemeBackImageHeight + 'x'
					+ mThemeBackImageWidth;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void setCurrentTheme(int theme) {
		// For example, theme 2 with ratio "1_78" loads "theme2_1_78.json".
		JSONObject json = getJSONObject("theme" + theme + "_" + mStrRatio + ".json");
		ThemeParser parser = new ThemeParser(json);
		try {
			mMultiplier = 1;
			ThemeSize size = parser.getThemeSize();
			// Scales theme coordinates along the same axis used to fit the screen; a screen height
			// of 800 against a theme height of 400 gives a multiplier of 2.0.
			if (mScreenRatio <= mThemeRatio)
				mMultiplier *= (float) mScreenHeight / (float) size.getHeight();
			else
				mMultiplier *= (float) mScreenWidth / (float) size.getWidth();

			mCurrentTheme = parser.getTheme();

			// New views are created on every theme change, so holders of the previous ones must
			// fetch them again, for instance in onThemeChange.
			mClockView = new ClockView(mContext);

			mDayOfWeekView = new DayOfWeekView(mContext);

			mBookView = new Button(mContext);
			mBookView.setId(BOOK_VIEW_ID);
			mBookView.setClickable(true);
			mBookView.setFocusable(true);
			Bitmap bmp = CoreMethods.getInstance().decodeBitmapFromResource(mContext, "book_ns",
					true, mCurrentTheme.getMain().getBook().getHeight());
			mBookView.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), bmp));
			if (TEST)
				mBookView.setBackgroundColor(0x77ffffff);

			PrefsManager manager = PrefsManager.getInstance();
			// The book button shows when either the daily verse or the daily hadith is enabled;
			// INVISIBLE keeps its layout space.
			setBookVisibility(manager.getDailyQuranVerseEnabled(mContext)
					|| manager.getDailyHadithEnabled(mContext));

			// Fills the new views and starts the refresh loop before the theme listener is
			// notified.
			updateTime();
			
			if (mThemeListner != null)
				mThemeListner.onThemeChange();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Set even when parsing threw, in which case the earlier theme values and views remain.
		mCurrentThemeNumber = theme;
	}

	/**
	 * Skips null slots and bitmaps already recycled, which matters when slots share one Bitmap.
	 */
	private void recycleBitmap(Bitmap bmp) {
		if (bmp != null && bmp.isRecycled() == false) {
			bmp.recycle();
		}
	}

	/**
	 * Old bitmaps are recycled before new ones are decoded, so views still drawing them must
	 * receive the new ones. Sharing only checks neighbours: if main and events match but converter
	 * differs, events is decoded again.
	 */
	public void loadBackgrounds() {
		recycleBitmap(mBackgrounds[0]);
		recycleBitmap(mBackgrounds[1]);
		recycleBitmap(mBackgrounds[2]);
		CoreMethods methods = CoreMethods.getInstance();
		mBackgrounds[0] = methods.decodeBitmapFromResource(mContext, mCurrentTheme.getMain()
				.getBackgroundImage(), false, mThemeScreenWidth, mThemeScreenHeight);
		if (mCurrentTheme.getMain().getBackgroundImage()
				.equals(mCurrentTheme.getConverter().getBackground()))
			mBackgrounds[1] = mBackgrounds[0];
		else
			mBackgrounds[1] = methods.decodeBitmapFromResource(mContext, mCurrentTheme
					.getConverter().getBackground(), false, mThemeScreenWidth, mThemeScreenHeight);
		if (mCurrentTheme.getConverter().getBackground()
				.equals(mCurrentTheme.getEvents().getBackground()))
			mBackgrounds[2] = mBackgrounds[1];
		else
			mBackgrounds[2] = methods.decodeBitmapFromResource(mContext, mCurrentTheme.getEvents()
					.getBackground(), false, mThemeScreenWidth, mThemeScreenHeight);
	}

	public Bitmap getBackground1() {
		return mBackgrounds[0];
	}

	public Bitmap getBackground2() {
		return mBackgrounds[1];
	}

	public Bitmap getBackground3() {
		return mBackgrounds[2];
	}

	public ClockView getClockView() {
		return mClockView;
	}

	public DayOfWeekView getDayOfWeekView() {
		return mDayOfWeekView;
	}

	public Button getBookView() {
		return mBookView;
	}
	
	public void updateTime() {
		GregorianCalendar cal = new GregorianCalendar();
		
		DateParams cDate = new DateParams(cal);
		
		// Day changes are detected only while a listener is set, and mPrevDate advances only when
		// a notification is sent.
		if (mDateListner != null)
			if (mPrevDate.getDay() != cDate.getDay()
					|| mPrevDate.getMonth() != cDate.getMonth()
					|| mPrevDate.getYear() != cDate.getYear()) {
				mDateListner.onDateChange(cDate);
				mPrevDate = cDate;
			}
		
		// Converts 24-hour to 12-hour time: 0 becomes 12 AM, 12 becomes 12 PM and 13 becomes 1 PM.
		int h24 = cal.get(Calendar.HOUR_OF_DAY);
		boolean am = h24 < 12;
		int h12 = h24;
		if (h24 == 0)
			h12 = 12;
		else if (h24 > 12)
			h12 -= 12;

		StringUtil util = StringUtil.getInstance();
		String hour = util.intToString(h12, 2);
		String minute = util.intToString(cal.get(Calendar.MINUTE), 2);
		String second = util.intToString(cal.get(Calendar.SECOND), 2);
		String amPm = am ? "AM" : "PM";

		// The views are null until setCurrentTheme has built them.
		mDayOfWeekView.setHighlightedDay(cDate.getDayOfWeek());
		mClockView.updateTime(hour, minute, second, amPm);
		// Keep a single pending refresh so repeated calls don't stack up timers
		mHandler.removeCallbacks(mRefreshTask);
		mHandler.postDelayed(mRefreshTask, REFRESH_TIME);
	}
	
	/**
	 * Sends today's date unconditionally without touching mPrevDate, so listeners redraw the Hijri
	 * day after a correction change.
	 */
	public void updateHijriDate() {
		if (mDateListner != null) {
			GregorianCalendar cal = new GregorianCalendar();
			
			DateParams cDate = new DateParams(cal);
			mDateListner.onDateChange(cDate);
		}
	}
	
	public void setOnDateChangeListner(OnDateChangeListner listner) {
		mDateListner = listner;
	}

	public void setOnThemeChangeListner(OnThemeChangeListner listner) {
		mThemeListner = listner;
	}

	/**
	 * For example, 30 dp at density 2.0 gives 60 px.
	 */
	public float dipToPixels(float dip) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, mContext.getResources()
				.getDisplayMetrics());
	}

	public void setBookVisibility(boolean visible) {
		if (visible)
			mBookView.setVisibility(View.VISIBLE);
		else
			mBookView.setVisibility(View.INVISIBLE);
	}

	public int getCurrentThemeNumber() {
		return mCurrentThemeNumber;
	}
	
	public String getImagePostfix() {
		return mImagePostfix;
	}

	public double getMultiplier() {
		return mMultiplier;
	}

	public int getThemeScreenWidth() {
		return mThemeScreenWidth;
	}

	public int getThemeScreenHeight() {
		return mThemeScreenHeight;
	}

	public int getScreenWidth() {
		return mScreenWidth;
	}

	public int getScreenHeight() {
		return mScreenHeight;
	}

	/**
	 * The base tab height is scaled by the current multiplier, so 1.5 gives 93.
	 */
	public int getTabHeight() {
		return (int) (TAB_HEIGHT * mMultiplier);
	}

	public ThemeValues getCurrentTheme() {
		return mCurrentTheme;
	}

	public interface OnThemeChangeListner {
		public void onThemeChange();
	}
	
	public interface OnDateChangeListner {
		public void onDateChange(DateParams params);
	}
}
