/*
 * Loads every row of tblUserData into the static mArrData list each time the screen resumes, turns
 * the stored dates and amounts into display values, and shows them in a RecyclerView. A second
 * RecyclerView lists FAQ titles from R.array.arrFAQs, paired by index with qA. Dates are split by
 * parseDateParts, Arabic-Indic, Bengali and Persian digits are converted to Latin ones through
 * ReminderUtils, and amounts are re-rendered with a formatter chosen by language type. onClick
 * switches between the list and FAQ tabs and gates the add button by purchase and by the size of
 * mArrData, so it relies on onResume having filled that list.
 */
package com.Mirefen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.SydaTro.IslamicCalFree.R;
import com.EllaVik.UpgradeInAppActivity;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.utils.InterstitialAdManager;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import app.format2.ReminderUtils;

import app.mirefen.handlers.MirefenDatabaseHelper;
import app.mirefen.handlers.CancelDialogListener;

import app.mirefen.model.CalculationRecord;
import app.mirefen.model.InfoItem;

import mirefen.ui.MirefenSavedAdapter;
import mirefen.ui.MirefenInfoAdapter;

import zakat.ui.ZakatPrefs;

import app.settings3.BannerAdHelper;
import app.settings3.PrayerSettings;
import app.settings3.MirefenSettings;

/**
 * Lists saved mirefen calculations from the local database and shows a FAQ tab. Free users with one
 * saved record get an upgrade prompt instead of a new calculation.
 */
@SuppressLint("SimpleDateFormat")
public class mirefenCalculationSave extends Activity implements View.OnClickListener 
{

	public RecyclerView lvMirefenSave;
	public MirefenSavedAdapter mAdapterMirefenSave;

	/**
	 * Static, and replaced by a new list on every onResume; onClick uses its size to decide
	 * whether a free user may add another record.
	 */
	public static ArrayList<CalculationRecord> mArrData;

	public ImageView imgselectedSagment, imgList, imgInfo;
	public LinearLayout llForNative;
	public RecyclerView lvZakaahinfo;
	public Button btnAdd;
	public TextView lblTitle;
	public LinearLayout rllocationconformation, rlZakaahinfo, rlbackview;
	public FrameLayout rlSaveListView, rlInfoView;

	/**
	 * Static view reference; onDestroy sets it to null so the class does not keep the finished
	 * activity's view.
	 */
	public static TextView lblEmptydata;

	/**
	 * Opened and closed within each onResume; after that method returns, both fields refer to
	 * closed objects.
	 */
	public Cursor cursor;
	public SQLiteDatabase database;
	public CalculationRecord listdata;

	public AlertDialog.Builder alertDialogBuilder;
	public AdView googleAdView;

	/**
	 * Number formatter from MirefenSettings for the language type at creation, used for total
	 * assets and the due amount.
	 */
	public DecimalFormat df2;

	/**
	 * The same delimiter splits stored dates and builds the yyyy-MMM-dd output, so both paths give
	 * year, month and day in the same positions.
	 */
	private static final String SPLIT_DELIMITER = "-";
	/**
	 * Three empty fields, so callers can read indices 0 to 2 without a length check; only copies
	 * are handed out, so callers cannot change this shared array.
	 */
	private static final String[] EMPTY_DATE_PARTS = { "", "", "" };

	/**
	 * Tried in this order only when the stored value does not split into at least three
	 * dash-separated fields.
	 */
	private static final String[] INPUT_PATTERNS = {
	        "dd/MM/yyyy", "yyyy/MM/dd", "dd.MM.yyyy"
	};

	/**
	 * Returns the year at index 0, the month at 1 and the day at 2. Input with at least two dashes
	 * is split as it is, without validation, and may give more than three fields. Otherwise each
	 * pattern is tried strictly, and the first that parses is rewritten as yyyy-MMM-dd with an
	 * English abbreviated month, so a dd/MM/yyyy value comes back reordered with its month as a
	 * name. Null input, or input no pattern accepts, gives three empty strings.
	 */
	public static String[] parseDateParts(final String rawDate) {
	    if (rawDate == null) return EMPTY_DATE_PARTS.clone();

	    // yyyy-MMM-dd → fast path se split karo, zero parse ke
	    final String[] fast = rawDate.trim().split(SPLIT_DELIMITER);
	    if (fast.length >= 3) return fast;

	    // Sirf tab slow path jab actually format different ho
	    for (final String pattern : INPUT_PATTERNS) {
	        try {
	            final SimpleDateFormat inFmt =
	                    new SimpleDateFormat(pattern, java.util.Locale.ENGLISH);
	            // Strict parsing rejects out-of-range fields, such as a month of 13, instead of
	            // rolling them over into the next year.
	            inFmt.setLenient(false);
	            final java.util.Date parsed = inFmt.parse(rawDate.trim());
	            if (parsed != null) {
	                final SimpleDateFormat outFmt =
	                        new SimpleDateFormat("yyyy" + SPLIT_DELIMITER + "MMM"
	                                + SPLIT_DELIMITER + "dd", java.util.Locale.ENGLISH);
	                return outFmt.format(parsed).split(SPLIT_DELIMITER);
	            }
	        } catch (final Exception ignored) {}
	    }
	    return EMPTY_DATE_PARTS.clone();
	}

	/**
	 * Every branch clears pendingCloseCallback before finishing, so no callback from this screen
	 * is left on the shared static field once it closes.
	 */
	@Override
	public final void onBackPressed() {
		// Called before the static purchased flag is read; the returned instance is discarded.
		PrayerSettings.getInstance(this);
		if (!PrayerSettings.purchased) {
			InterstitialAdManager.pendingCloseCallback =
					new InterstitialAdManager.AdClosedCallback() {
						@Override
						public void onAdClosed() {
							InterstitialAdManager.pendingCloseCallback = null;
							finish();
						}
					};
			boolean shown = InterstitialAdManager
					.tryShowOnBackPress(this, this);
			if (!shown) {
				InterstitialAdManager.pendingCloseCallback = null;
				finish();
			}
		} else {
			InterstitialAdManager.pendingCloseCallback = null;
			finish();
		}
	}


	/**
	 * Dispatches by view id. Tab clicks swap which frame is visible, set the matching title and
	 * icons, and show the add button only on the list tab.
	 */
	@Override
	public void onClick(View sender) {

		int i = sender.getId();

		if (i == rlZakaahinfo.getId()) {
			lblTitle.setText(R.string.zakaahsavefaq);
			rlSaveListView.setVisibility(View.GONE);
			rlInfoView.setVisibility(View.VISIBLE);
			imgselectedSagment.setBackgroundResource(R.drawable.unselectbg);
			imgList.setBackgroundResource(R.drawable.zakaahwhitehome);
			imgInfo.setBackgroundResource(R.drawable.faq);
			btnAdd.setVisibility(View.GONE);
		} else if (i == rllocationconformation.getId()) {
			lblTitle.setText(R.string.zakaahsavelist);
			rlSaveListView.setVisibility(View.VISIBLE);
			rlInfoView.setVisibility(View.GONE);
			imgselectedSagment.setBackgroundResource(R.drawable.selectbg);
			imgList.setBackgroundResource(R.drawable.zakaahgreenhome);
			imgInfo.setBackgroundResource(R.drawable.faqwhite);
			btnAdd.setVisibility(View.VISIBLE);

		} else if (i == btnAdd.getId()) {
			// Reads the static flag as last loaded; it is not refreshed in this method.
			if (PrayerSettings.purchased)
			{
				final Intent showCalculation = new Intent(getApplicationContext(),
						MirefenCalculation.class);
				// isupdate is passed as the String "false", not as a boolean, so it comes back as
				// a string extra.
				showCalculation.putExtra("isupdate", "false");
				startActivity(showCalculation);
			}
			else
			{

				// Free users are limited to one saved record. With one or more rows loaded, the
				// add button shows the upgrade dialog; with zero rows, it opens the calculation
				// after an interstitial attempt.
				if(mArrData.size()>=1)
				{
					alertDialogBuilder = new AlertDialog.Builder(
							this);
					final String	alert = getResources().getString(R.string.mirefen_free_alert);
					alertDialogBuilder.setMessage(alert);
					alertDialogBuilder.setCancelable(true);
					final String cancel = getResources().getString(R.string.cancel);
					alertDialogBuilder.setNegativeButton(cancel,
							new CancelDialogListener());
					final String ok = getResources().getString(R.string.yes);
					// The positive button gets a MirefenSaveUpgradeListener with this activity as
					// its context and ad host.
					alertDialogBuilder.setPositiveButton(ok,
							new MirefenSaveUpgradeListener(mirefenCalculationSave.this));


					final AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();

				}
				else
				{
					// The calculation screen is started either from the ad's close callback or,
					// when the attempt returns false, directly below.
					InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
						@Override
						public void onAdClosed() {
							Intent showCalculation = new Intent(getApplicationContext(), MirefenCalculation.class);
							showCalculation.putExtra("isupdate", "false");
							startActivity(showCalculation);
						}
					};
					boolean shown = InterstitialAdManager.tryShowInterstitial(this, this);
					if (!shown) {
						final Intent showCalculation = new Intent(getApplicationContext(),
								MirefenCalculation.class);
						showCalculation.putExtra("isupdate", "false");
						startActivity(showCalculation);
					}
				}
			}

		}
		else if(i==rlbackview.getId())
		{
			onBackPressed();
		} else if (i == rlNoAd.getId()) {
			// The remove-ads entry opens the upgrade screen directly, with no interstitial
			// attempt.
			startActivity(new Intent(getApplicationContext(), UpgradeInAppActivity.class));

		}
	}

	/**
	 * Remove-ads entry, shown only for users who have not purchased, as decided in onCreate.
	 */
	public LinearLayout rlNoAd;

	/**
	 * Scratch fields reused for each row in onResume; afterwards they hold the last row's values.
	 */
	public String[] parts;
	public String mirefenDueNumber;
	public String totalAssetNumber;
	/**
	 * FAQ titles from R.array.arrFAQs, loaded once in onCreate.
	 */
	public String[] qQuestion;

	// Answer page for each FAQ entry, in the order of R.array.arrFAQs.
	public final String[] qA = {"https://islamqa.info/en/64", "https://islamqa.info/en/9449",
			"https://islamqa.info/en/64", "https://islamqa.info/en/20057", "http://islamqa.info/en/47760",
			"https://islamqa.info/en/20278", "https://islamqa.info/en/1966", "https://islamqa.info/en/1995",
			"https://islamqa.info/en/40210", "http://islamqa.info/en/21574", "https://islamqa.info/en/34802",
			"https://islamqa.info/en/172973", "https://islamqa.info/en/40156", "https://islamqa.info/en/71267"};

	public ArrayList<InfoItem> yourListData;

	public MirefenInfoAdapter mirefenInfoAdapter;

	/**
	 * Finds the views, routes clicks to onClick and decides on ads from the purchase flag at
	 * creation. No data is loaded here; onResume, which runs after this, does that.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When this returns true, onCreate returns before setContentView, so none of the views or
		// listeners below are set up.
		if (ZakatPrefs.launchHomeIfEnabled(this)) return;
		setContentView(R.layout.zakaahcalculationsave);
		qQuestion = this.getResources().getStringArray(R.array.arrFAQs);

		// Built once per creation, so a later change of languageType is not picked up until
		// onCreate runs again.
		df2 = MirefenSettings
				.buildFormatter(PrayerSettings.languageType);
		
		 MirefenDatabaseHelper db = new MirefenDatabaseHelper(this);
		
		lblTitle = (TextView) findViewById(R.id.lbltitle);
		imgselectedSagment = (ImageView) findViewById(R.id.imgsagment);
		imgList = (ImageView) findViewById(R.id.imglist);
		imgInfo = (ImageView) findViewById(R.id.imgInfo);
		rlNoAd = (LinearLayout)findViewById(R.id.rlNoAd);
		rllocationconformation = (LinearLayout)findViewById(R.id.rlMirefenSaveList);
		rlZakaahinfo = (LinearLayout)findViewById(R.id.rlZakaahinfo);
		rlSaveListView = (FrameLayout)findViewById(R.id.rlSaveListView);
		rlInfoView = (FrameLayout)findViewById(R.id.rlInfoView);
		llForNative = (LinearLayout)findViewById(R.id.llForNative);
		lblEmptydata = (TextView)findViewById(R.id.lblEmptydata);
		lvMirefenSave = (RecyclerView) findViewById(R.id.lvMirefenSave);
		lvZakaahinfo = (RecyclerView) findViewById(R.id.lvMirefenInfo);
		btnAdd = (Button) findViewById(R.id.btnAdd);
		Button btnEdit = (Button) findViewById(R.id.btnEdit);
		rlbackview = (LinearLayout)findViewById(R.id.rlbackview);
		
		
		// The remove-ads entry follows the purchase flag only here; it is not re-checked on
		// resume.
		if(PrayerSettings.purchased)
		{
			rlNoAd.setVisibility(View.GONE);
		}
		else
		{
			rlNoAd.setVisibility(View.VISIBLE);
		}
		rlNoAd.setOnClickListener(this);
		rllocationconformation.setOnClickListener(this);
		rlZakaahinfo.setOnClickListener(this);
		btnAdd.setOnClickListener(this);
		rlbackview.setOnClickListener(this);
		
		if(!PrayerSettings.purchased)
		{
			llForNative.setVisibility(View.VISIBLE);
			// The AdView is kept so onDestroy can destroy it.
			googleAdView = BannerAdHelper.loadBanner(
					this,
					(FrameLayout) findViewById(R.id.fl_adplaceholder),
					false, true, null);
		}
		else
		{
			llForNative.setVisibility(View.GONE);
		}

	}

	@Override
	public final void onDestroy() {
		if (googleAdView != null) {
			googleAdView.destroy();
			googleAdView = null;
		}
		super.onDestroy();
		lblEmptydata = null;
	}

	/**
	 * Reloads everything each time the screen comes back, so records added or edited elsewhere
	 * appear. The database is opened read-write at a fixed absolute path, not through
	 * MirefenDatabaseHelper, and is closed in the finally block even if reading a row throws.
	 */
	@Override
	public final void onResume() {

		super.onResume();
		// A new list, not a cleared one, so an adapter still holding the old list keeps it until a
		// new adapter is set below.
		mArrData = new ArrayList<CalculationRecord>();
		database = SQLiteDatabase.openDatabase(
				"/data/data/com.SydaTro.IslamicCalFree/databases/MirefenDB.sqlite",
				null, SQLiteDatabase.OPEN_READWRITE);

		try {
			cursor = database.rawQuery(
					"select * from tblUserData", null);

			// getCount guards the do-while, which would otherwise read a row from an empty cursor
			// after moveToFirst.
			if ((cursor != null && (cursor.getCount() > 0))) {
				cursor.moveToFirst();
				do {
					listdata = new CalculationRecord();
					listdata.id = cursor.getString(cursor
							.getColumnIndex("z_Id"));

					// The stored date is split into year, month and day; only indices 0 to 2 are
					// read, so extra fields from the fast split path are ignored.
					parts = parseDateParts(cursor.getString(cursor.getColumnIndex("Date")));
					
					String finaldate;

					// Converts the day to Latin digits. The first script test that matches wins,
					// and text with no recognised script is kept unchanged.
					if (ReminderUtils.containsArabicIndicDigit(parts[2])) {
						// Arabic Date Preference.
						finaldate = ReminderUtils.toLatinDecimal(parts[2]);
					} else if (ReminderUtils.containsBengaliDigit(parts[2])) {
						finaldate = ReminderUtils.fromBengaliDigits(parts[2]);
					} else if (ReminderUtils.containsPersianDigit(parts[2])) {
						finaldate = ReminderUtils.toLatinNumerals(parts[2]);
					} else if (ReminderUtils.containsArabicIndicDigit(parts[2])) {
						finaldate = ReminderUtils.toLatinNumerals(parts[2]);
					} else {
						finaldate = parts[2];
					}

					listdata.day = finaldate + "";
					if (ReminderUtils.containsArabicIndicDigit(parts[0])) {
						// Arabic Date Preference.
						finaldate = ReminderUtils.toLatinDecimal(parts[0]);
					} else if (ReminderUtils.containsBengaliDigit(parts[0])) {
						finaldate = ReminderUtils.fromBengaliDigits(parts[0]);
					} else if (ReminderUtils.containsPersianDigit(parts[0])) {
						finaldate = ReminderUtils.toLatinNumerals(parts[0]);
					} else if (ReminderUtils.containsArabicIndicDigit(parts[0])) {
						finaldate = ReminderUtils.toLatinNumerals(parts[0]);
					} else {
						finaldate = parts[0];
					}
					listdata.year = finaldate + "";
					listdata.month =
							parts[1]
									+ "";

					listdata.currency = cursor.getString(cursor.getColumnIndex("Currency"));

					totalAssetNumber = cursor.getString(cursor
							.getColumnIndex("TotalAssets"));

					String totalAssets;
					if (ReminderUtils.containsArabicIndicDigit(totalAssetNumber)) {
						totalAssets = ReminderUtils.toLatinDecimal(totalAssetNumber);
					} else if (ReminderUtils.containsBengaliDigit(totalAssetNumber)) {
						totalAssets = ReminderUtils.fromBengaliDigits(totalAssetNumber);
					} else if (ReminderUtils.containsPersianDigit(totalAssetNumber)) {
						totalAssets = ReminderUtils.toLatinNumerals(totalAssetNumber);
					} else if (ReminderUtils.containsArabicIndicDigit(totalAssetNumber)) {
						totalAssets = ReminderUtils.toLatinNumerals(totalAssetNumber);
					} else {
						totalAssets = totalAssetNumber;
					}
					// A missing value shows as 0.00. A value that parses is re-rendered through
					// df2, and one that does not keeps its digit-converted form because the empty
					// catch leaves totalAssets unchanged.
					if (totalAssets == null) {
						totalAssets = "0.00";
					} else {
						try {
							totalAssets = df2.format(Double.parseDouble(totalAssets.trim()));
						} catch (Exception e) {}
					}
					listdata.totalAssets = totalAssets;
					
					mirefenDueNumber = cursor.getString(cursor.getColumnIndex("MirefenDue"));

					// The digit script is detected on the total assets value.
					String mirefenDue;
					if (ReminderUtils.containsArabicIndicDigit(totalAssetNumber)) {
						mirefenDue = ReminderUtils.toLatinDecimal(mirefenDueNumber);
					} else if (ReminderUtils.containsBengaliDigit(totalAssetNumber)) {
						mirefenDue = ReminderUtils.fromBengaliDigits(mirefenDueNumber);
					} else if (ReminderUtils.containsPersianDigit(totalAssetNumber)) {
						mirefenDue = ReminderUtils.toLatinNumerals(mirefenDueNumber);
					} else if (ReminderUtils.containsArabicIndicDigit(totalAssetNumber)) {
						mirefenDue = ReminderUtils.toLatinNumerals(mirefenDueNumber);
					} else {
						mirefenDue = mirefenDueNumber;
					}

					// Same rule as for total assets, with a default: null gives 0.00, and a parse
					// failure keeps the converted string.
					String formattedDue = "0.00";
					if (mirefenDue != null) {
						try {
							formattedDue = df2.format(Double.parseDouble(mirefenDue.trim()));
						} catch (Exception e) {
							formattedDue = mirefenDue;
						}
					}
					listdata.mirefenDue = formattedDue;

					mArrData.add(listdata);

				} while (cursor.moveToNext());
			}
		} finally {
			// Each close is wrapped on its own, so a failure while closing the cursor still lets
			// the database close.
			try { if (cursor != null && !cursor.isClosed()) cursor.close(); } catch (Exception e) {}
			try { if (database != null && database.isOpen()) database.close(); } catch (Exception e) {}
		}
		// A new adapter is built only when rows exist; with none, only the empty label is shown.
		if (mArrData.size() != 0)
		{
			mAdapterMirefenSave = new MirefenSavedAdapter();
			mAdapterMirefenSave.items = mArrData;
			mAdapterMirefenSave.activity = this;
			new MirefenDatabaseHelper(this);
			lvMirefenSave.setLayoutManager(new LinearLayoutManager(this));
			lvMirefenSave.setAdapter(mAdapterMirefenSave);
			// INVISIBLE hides the label but keeps its space in the layout.
			lblEmptydata.setVisibility(View.INVISIBLE);
		}
		else
		{
			lblEmptydata.setVisibility(View.VISIBLE);
		}

		// Rebuilt on every resume. qA must have at least as many entries as R.array.arrFAQs, or
		// qA[i] throws ArrayIndexOutOfBoundsException; with its 14 entries, a 14-title array pairs
		// one to one.
		yourListData = new ArrayList<InfoItem>();
		for (int i = 0; i < qQuestion.length; i++) 
		{
			InfoItem items = new InfoItem();
			items.title = qQuestion[i];
			items.url = qA[i];
			yourListData.add(items);
		}
		mirefenInfoAdapter = new MirefenInfoAdapter(mirefenCalculationSave.this,
				yourListData);
		lvZakaahinfo.setLayoutManager(new LinearLayoutManager(this));
		lvZakaahinfo.setAdapter(mirefenInfoAdapter);

	}

}
