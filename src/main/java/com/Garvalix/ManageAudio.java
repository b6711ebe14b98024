/*
 * Shows a screen that lists downloaded recitation audio in a RecyclerView, with colours from the
 * current theme and a layout direction that follows the app language. onCreate binds the views,
 * builds the reciter label arrays, hands selectedItems to ManageAudioAdapter and queues an
 * AudioLoadTask on a single background thread. The static helpers all read the static appSettings,
 * so they depend on onCreate having assigned and loaded it first. resetDownloadFlag clears
 * download flags in the Quran database, and updateSummary recomputes the total size, the reciter
 * list text and the empty label from selectedItems. Leaving the screen may first show an
 * interstitial ad, and onDestroy stops the background work.
 */
package com.Garvalix;

import app.settings.AppSettings2;
import app.audio.download.ManageAudioAdapter;
import app.format2.ReminderUtils;
import app.zenvitra.DurationFormat;
import app.quran.ui.DatabaseHelper;
import app.quran.ui.ThemeUtils;
import app.settings3.BannerAdHelper;
import app.settings3.LocaleHelper;
import app.settings3.PrayerSettings;

import dramerex.StringJoin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.SydaTro.IslamicCalFree.R;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.utils.InterstitialAdManager;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressWarnings("deprecation")
public class ManageAudio extends Activity 
{
    /**
     * Runs parallel to reciterNames and reciterLanguages built in onCreate: index i of all three
     * describes the same reciter, e.g. index 8 pairs isEnglishDownload with the English reciter
     * and language, and index 9 pairs isUrduDownload with Urdu.
     */
    public static final String[] downloadFlagKeys = {"isArabicDownload","isArabicGhamdiDownload","isArabicSudaisDownload","isArabicHudhaifyDownload","isArabicShuraymDownload","isArabicHussaryDownload","isArabicMurattalDownload","isArabicMijawwadDownload","isEnglishDownload","isUrduDownload","isArabicMuaiqlyDownload","isArabicAjamyDownload","isArabicShatriDownload","isArabicRifaiDownload","isArabicBasfarDownload","isArabicHusaryMujawwadDownload","isArabicMinshawiDownload","isArabicAyyoubDownload","isArabicJibreelDownload"};
    /**
     * Assigned and loaded in onCreate; isRtlLanguage, getTranslation, formatVerseLabel and
     * getSuraDrawableId dereference it with no null check, so calling them before onCreate throws.
     */
    public static PrayerSettings appSettings;
    public static AppSettings2 B;
    public static Cursor cursor;

    public RecyclerView recyclerView;
    public ManageAudioAdapter adapter;
    /**
     * Passed to the adapter's constructor; updateSummary reads the same list and casts every
     * element to ManageAudioAdapter.Reciter, so only that type may be stored here.
     */
    public final ArrayList selectedItems = new ArrayList();
    public TextView emptyLabel, summaryText;
    public View rootLayout, toolbar, divider;
    public TextView titleText;
    public ImageView backButton;
    public ProgressBar progressBar;
    public AdView adView;
    public int theme;
    public LinearLayout nativeAdContainer;
    public String[] reciterNames;
    public String[] reciterLanguages;
    public int surahCount = 114;

    /**
     * Runs loads one at a time off the main thread; onDestroy calls shutdownNow on it.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper so background results can reach the views; onDestroy removes
     * anything still queued on it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public final void onCreate(Bundle b)
    {
        super.onCreate(b);
        setContentView(R.layout.manageaudio);
        
        // The order of these names must match downloadFlagKeys, because the arrays are matched by
        // index.
        reciterNames = new String[]{getResources().getString(R.string.Afasy), getResources().getString(R.string.strSaadAlGhmdi), getResources().getString(R.string.strSudais), getResources().getString(R.string.strHudhaify), getResources().getString(R.string.strShuraym), getResources().getString(R.string.strHussary), getResources().getString(R.string.strMurattal), getResources().getString(R.string.strMujawwad), getResources().getString(R.string.braian_walks), getResources().getString(R.string.Shamshad), getResources().getString(R.string.reciter_muaiqly), getResources().getString(R.string.reciter_ajamy), getResources().getString(R.string.reciter_shatri), getResources().getString(R.string.reciter_rifai), getResources().getString(R.string.reciter_basfar), getResources().getString(R.string.reciter_husary_mujawwad), getResources().getString(R.string.reciter_minshawi), getResources().getString(R.string.reciter_ayyoub), getResources().getString(R.string.reciter_jibreel)};
        // Index 8 is English and index 9 is Urdu; every other position is Arabic, mirroring the
        // flag keys.
        reciterLanguages = new String[]{getResources().getString(R.string.arabic), getResources().getString(R.string.arabic), getResources().getString(R.string.arabic), getResources().getString(R.string.arabic), getResources().getString(R.string.arabic), getResources().getString(R.string.arabic), getResources().getString(R.string.arabic), getResources().getString(R.string.arabic), getResources().getString(R.string.english), getResources().getString(R.string.urdu), getResources().getString(R.string.arabic), getResources().getString(R.string.arabic), getResources().getString(R.string.arabic), getResources().getString(R.string.arabic), getResources().getString(R.string.arabic), getResources().getString(R.string.arabic), getResources().getString(R.string.arabic), getResources().getString(R.string.arabic), getResources().getString(R.string.arabic)};
        
        // Settings must be loaded here, before isRtlLanguage is first called for the RecyclerView
        // direction below.
        appSettings = PrayerSettings.getInstance(this);
        appSettings.loadSettings();
        
        // Bind views
        recyclerView = findViewById(R.id.rvManageAudio);
        rootLayout = findViewById(R.id.llManageAudioRoot);
        toolbar = findViewById(R.id.llManageAudioBar);
        divider = findViewById(R.id.vManageAudioRule);
        titleText = findViewById(R.id.tvManageAudioTitle);
        backButton = findViewById(R.id.imgManageAudioBack);
        emptyLabel = findViewById(R.id.lblemptydata);
        summaryText = findViewById(R.id.textView56);
        progressBar = findViewById(R.id.pbManageAudio);
        
        // Read before the adapter is created so the adapter gets the same theme index as the
        // screen colours.
        theme = ThemeUtils.getThemeMode(this);
        
        // Setup RecyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new ManageAudioAdapter(selectedItems, this);
        adapter.themeIndex = theme;
        recyclerView.setAdapter(adapter);
        
        // The list gets its direction set directly, while updateLayoutDirection sets it on the
        // root layout, so both follow the app language.
        recyclerView.setLayoutDirection(isRtlLanguage() ? android.util.LayoutDirection.RTL : android.util.LayoutDirection.LTR);
        
        // Apply RTL layout if needed
        updateLayoutDirection();
        applyThemeColors();
        // Shows the spinner and hides the empty label while the background load is queued on the
        // next steps.
        setLoading(true);
        
        // Load audio data on background thread
        executor.execute(new AudioLoadTask(this));
        
        // Setup back button
        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });
        
        // Setup ads
        nativeAdContainer = (LinearLayout) findViewById(R.id.llForNative);
        // Non-buyers get the native ad container and a banner; buyers have the container removed
        // from layout.
        if (!PrayerSettings.purchased)
        {
            nativeAdContainer.setVisibility(View.VISIBLE);
            // The returned AdView is kept so onDestroy can release it.
            adView = BannerAdHelper.loadBanner(this, (FrameLayout) findViewById(R.id.fl_adplaceholder), false, false, null);
        }
        else
        {
            nativeAdContainer.setVisibility(View.GONE);
        }
    }

    // Clears the given download flag in the Quran database, for one sura or for all when sura is null
    public static void resetDownloadFlag(ManageAudio audio, String column, String sura)
    {
        SQLiteDatabase database = null;
        try
        {
            new DatabaseHelper(audio);
            // Opened read-write, with no cursor factory, directly from its file path.
            database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
            // A null sura resets the column on every row; otherwise only rows of that sura change,
            // with the sura bound as a parameter. The column name is spliced into the SQL text, so
            // it must be an existing column of tbl_quranText.
            if (sura == null)
            {
                database.execSQL("UPDATE tbl_quranText SET " + column + " = 0");
            }
            else
            {
                database.execSQL("UPDATE tbl_quranText SET " + column + " = 0 Where sura = ?", new String[]{sura});
            }
        }
        catch (Exception e)
        {
        }
        finally
        {
            // Closing runs in finally so the handle is released even when the update throws; any
            // failure is caught and the method returns normally.
            if (database != null)
            {
                try
                {
                    database.close();
                }
                catch (Exception e)
                {
                }
            }
        }
    }

    // Updates the total size, the downloaded reciters text and the empty label
    public static void updateSummary(ManageAudio audio)
    {
        ArrayList items = audio.selectedItems;
        // Sums the size field of every selected reciter, e.g. items of 1000 and 2500 give 3500,
        // which DurationFormat.format turns into the summary text.
        long totalSize = 0L;
        int count = items.size();
        for (int index = 0; index < count; index++)
        {
            totalSize += ((ManageAudioAdapter.Reciter) items.get(index)).size;
        }
        
        String reciterSummary = "";
        try
        {
            StringBuilder builder = new StringBuilder();
            // Only reciters whose hasData is true are joined, e.g. two such reciters A and B give
            // "A, B", or "A، B" with the Arabic comma when the app language is right-to-left.
            ArrayList reciters = ReciterHelper.loadReciters(audio);
            int reciterCount = reciters.size();
            for (int index = 0; index < reciterCount; index++)
            {
                ReciterHelper.ReciterItem reciter = (ReciterHelper.ReciterItem) reciters.get(index);
                if (!reciter.hasData())
                {
                    continue;
                }
                if (builder.length() > 0)
                {
                    builder.append(isRtlLanguage() ? "\u060c " : ", ");
                }
                builder.append(reciter.name);
            }
            reciterSummary = builder.toString();
        }
        catch (Throwable t)
        {
        }
        
        // If loading reciters throws, the adapter receives an empty string instead of a partial
        // list.
        audio.adapter.searchQuery = reciterSummary == null ? "" : reciterSummary;
        // The empty label shows only when no items are selected, so it reflects the list after
        // loading.
        audio.emptyLabel.setVisibility(!items.isEmpty() ? View.GONE : View.VISIBLE);
        
        if (audio.summaryText != null)
        {
            // The size text is cleared rather than showing a zero total when nothing is selected.
            audio.summaryText.setText(!items.isEmpty() ? DurationFormat.format(totalSize) : "");
        }
    }

    /**
     * Needs a cursor positioned on a row. Example: if the column is absent, getColumnIndex gives
     * -1; that, or a null or blank value, falls back to column 2, the same column the default
     * translation uses.
     */
    public static String getColumnOrDefault(Cursor cursor, String colName)
    {
        // Try to get the specified column, fall back to column index 2
        int colIndex = cursor.getColumnIndex(colName);
        String value = null;
        
        if (colIndex >= 0)
        {
            value = cursor.getString(colIndex);
        }
        
        if (value == null || value.trim().isEmpty())
        {
            value = cursor.getString(2);
        }
        
        return value;
    }

    public static boolean isRtlLanguage()
    {
        // Language types 1, 8 and 9 are the right-to-left ones; every RTL decision in this class
        // goes through here.
        return appSettings.languageType == 1 || appSettings.languageType == 8 || appSettings.languageType == 9;
    }

    public static String getTranslation(Cursor cursor)
    {
        // Types 2 to 9 read fixed indexes 3 to 10 (index is type plus one); types 10 to 32 look up
        // a named column with fallback to column 2; every other type, including 0 and 1, reads
        // column 2.
        switch (appSettings.languageType)
        {
            case 2:
                return cursor.getString(3);
            case 3:
                return cursor.getString(4);
            case 4:
                return cursor.getString(5);
            case 5:
                return cursor.getString(6);
            case 6:
                return cursor.getString(7);
            case 7:
                return cursor.getString(8);
            case 8:
            	return cursor.getString(9);
            case 9:
            	return cursor.getString(10);
            case 10:
            	return getColumnOrDefault(cursor, "germanmean");
            case 11:
            	return getColumnOrDefault(cursor, "italianmean");
            case 12:
            	return getColumnOrDefault(cursor, "spanishmean");
            case 13:
            	return getColumnOrDefault(cursor, "portuguesemean");
            case 14:
            	return getColumnOrDefault(cursor, "dutchmean");
            case 15:
            	return getColumnOrDefault(cursor, "azerbaijanimean");
            case 16:
            	return getColumnOrDefault(cursor, "bosnianmean");
            case 17:
            	return getColumnOrDefault(cursor, "uzbekmean");
            case 18:
            	return getColumnOrDefault(cursor, "ukrainianmean");
            case 19:
            	return getColumnOrDefault(cursor, "japanesemean");
            case 20:
            	return getColumnOrDefault(cursor, "koreanmean");
            case 21:
            	return getColumnOrDefault(cursor, "thaimean");
            case 22:
            	return getColumnOrDefault(cursor, "filipinomean");
            case 23:
            	return getColumnOrDefault(cursor, "chinesemean");
            case 24:
            	return getColumnOrDefault(cursor, "romanianmean");
            case 25:
            	return getColumnOrDefault(cursor, "polishmean");
            case 26:
            	return getColumnOrDefault(cursor, "hindimean");
            case 27:
            	return getColumnOrDefault(cursor, "malayalammean");
            case 28:
            	return getColumnOrDefault(cursor, "hausamean");
            case 29:
            	return getColumnOrDefault(cursor, "swahilimean");
            case 30:
            	return getColumnOrDefault(cursor, "tamilmean");
            case 31:
            	return getColumnOrDefault(cursor, "telugumean");
            case 32:
            	return getColumnOrDefault(cursor, "kannadamean");
            default:
                return cursor.getString(2);
        }
    }

    public static String formatVerseLabel(String verse, String translation)
    {
        // A verse that does not parse as an integer returns the translation alone, with no number
        // prefix and no RTL wrapping.
        int num;
        try
        {
            num = Integer.parseInt(verse);
        }
        catch (Exception e)
        {
            return translation;
        }
        
        String numStr;
        // Type 1 uses Arabic-Indic digits, type 4 Bengali digits, types 8 and 9 the
        // script-specific form, and all others Western digits; e.g. verse "7", type 0 and text T
        // give wrapRtl("7. T").
        if (appSettings.languageType == 1)
        {
            numStr = ReminderUtils.formatArabicIndic(num);
        }
        else if (appSettings.languageType == 4)
        {
            numStr = ReminderUtils.toBengaliDigits(num);
        }
        else if (appSettings.languageType == 8 || appSettings.languageType == 9)
        {
            numStr = ReminderUtils.formatNumberInScript(num, appSettings.languageType);
        }
        else
        {
            numStr = String.valueOf(num);
        }
        
        return ReminderUtils.wrapRtl(numStr + ". " + translation);
    }

    @Override
    public final void attachBaseContext(Context context)
    {
        // Wraps the context before any resources are read, so the getString calls in onCreate
        // return text in the chosen app language.
        super.attachBaseContext(LocaleHelper.applyAppLanguage(context));
    }

    public final void updateLayoutDirection()
    {
        // Returns early when called before the views are bound.
        if (rootLayout == null || backButton == null)
        {
            return;
        }
        
        boolean isRtlLang = isRtlLanguage();
        rootLayout.setLayoutDirection(isRtlLang ? android.util.LayoutDirection.RTL : android.util.LayoutDirection.LTR);
        
        boolean isSysRtl = getResources().getConfiguration().getLayoutDirection() == android.util.LayoutDirection.RTL;
        // The back arrow is mirrored only when the app language is RTL while the system layout is
        // LTR; if the system is already RTL it keeps scale 1.
        backButton.setScaleX(isRtlLang && !isSysRtl ? -1.0F : 1.0F);
    }

    public final int getSuraDrawableId(String surahNumber)
    {
        // Sura drawables are only used for language type 1
        if (appSettings.languageType != 1)
        {
            return 0;
        }

        String resourceName = StringJoin.join("sura", surahNumber);
        return getResources().getIdentifier(resourceName, "drawable", getPackageName());
    }

    public final void showDeleteDialog(String title, String message, String confirmText, Runnable onConfirm)
    {
        try
		{
			// All failures while building or showing the dialog are caught, so the dialog just
			// does not appear.
			Dialog d = new Dialog(this, R.style.TransparentBatteryDialog);
			d.requestWindowFeature(Window.FEATURE_NO_TITLE);
			d.setContentView(R.layout.dialog_manage_audio_delete);
			d.setCancelable(true);
			d.setCanceledOnTouchOutside(true);

			if (d.getWindow() != null)
			{
				d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

				// Width is 88% of the shorter screen side, e.g. 1080 x 2400 pixels gives (int)
				// 950.4 = 950 pixels, so rotating the screen does not widen it.
				int w = (int) (Math.min(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels) * 0.88);
				d.getWindow().setLayout(w, ViewGroup.LayoutParams.WRAP_CONTENT);
			}

			// Texts
			((TextView) d.findViewById(R.id.tvDeleteTitle)).setText(title);
			((TextView) d.findViewById(R.id.tvDeleteDesc)).setText(message);

			// Buttons
			TextView btnDelete = (TextView) d.findViewById(R.id.btnDeleteConfirm);
			btnDelete.setText(confirmText);
			// The listener dismisses the dialog before running onConfirm.
			btnDelete.setOnClickListener(new ConfirmClickListener(d, onConfirm));

			d.findViewById(R.id.btnDeleteCancel).setOnClickListener(new CancelClickListener(d));

			d.show();
        
		}
        catch (Exception e)
        {
        	
		}
    }

    public final void applyThemeColors()
    {
        // Only rootLayout is null-checked; the other views are bound in the same step of onCreate
        // and are assumed present with it.
        if (rootLayout != null)
        {
            rootLayout.setBackgroundColor(ThemeUtils.getPanelColor(theme));
            toolbar.setBackgroundColor(ThemeUtils.getPanelColor(theme));
            divider.setBackgroundColor(ThemeUtils.getCardColor(theme));
            titleText.setTextColor(ThemeUtils.getSelectedColor(theme));
            summaryText.setTextColor(ThemeUtils.getHintColor(theme));
            emptyLabel.setTextColor(ThemeUtils.getHintColor(theme));
            backButton.setColorFilter(ThemeUtils.getSelectedColor(theme), PorterDuff.Mode.SRC_IN);
            
            if (recyclerView != null)
            {
                recyclerView.setBackgroundColor(ThemeUtils.getPanelColor(theme));
            }
        }
    }

    // ==================== Loading ====================

    public final void setLoading(boolean loading)
    {
        if (progressBar != null)
        {
            progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
        
        // Loading hides the empty label, but ending it does not show the label again;
        // updateSummary decides that from the items.
        if (loading)
        {
            emptyLabel.setVisibility(View.GONE);
        }
    }

    // ==================== Lifecycle ====================

    @Override
    public final void onBackPressed()
    {
        PrayerSettings.getInstance(this);
        if (!PrayerSettings.purchased)
        {
            // When an ad is shown, the activity finishes only once the ad is closed, through this
            // callback.
            InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback()
            {
                @Override
                public void onAdClosed()
                {
                	ManageAudio.this.finish();
                }
            };
            // If no ad can be shown on back press, the screen closes at once so the back press is
            // never lost.
            if (!InterstitialAdManager.tryShowOnBackPress(this, this))
            {
                finish();
            }
        }
        else
        {
            finish();
        }
    }

    @Override
    public final void onDestroy()
    {
        if (adView != null)
        {
            // Releases the banner loaded in onCreate; it is null for buyers.
            adView.destroy();
        }
        // shutdownNow interrupts a running load, and clearing the handler then drops results
        // already posted, so nothing touches views after destruction.
        executor.shutdownNow();
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // Reloads settings on each return so language or theme changes made elsewhere apply to the
        // direction, colours and rebuilt rows.
        if (appSettings != null)
        {
            appSettings.loadSettings();
            updateLayoutDirection();
            theme = ThemeUtils.getThemeMode(this);
            adapter.themeIndex = theme;
            applyThemeColors();
            adapter.rebuildRows();
        }
    }

    // ==================== Inner Classes ====================

    public static final class ConfirmClickListener implements View.OnClickListener
    {
		/**
		 * The dialog this listener closes before running its action.
		 */
		private final Dialog dialog;
		private final Runnable onConfirm;

		public ConfirmClickListener(Dialog dialog, Runnable onConfirm)
		{
			this.dialog = dialog;
			this.onConfirm = onConfirm;
		}

		@Override
		public void onClick(View v)
		{
			// The dialog is dismissed before the action runs, so it is gone even if the action
			// starts a long task or throws.
			dialog.dismiss();
			onConfirm.run();
		}
	}

	public static final class CancelClickListener implements View.OnClickListener
	{
		private final Dialog dialog;

		public CancelClickListener(Dialog dialog)
		{
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v)
		{
			// Only dismisses the dialog; the pending action is dropped.
			dialog.dismiss();
		}
	}

}
