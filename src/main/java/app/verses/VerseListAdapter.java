/*
 * Binds a list of favorite verses to the same row layout the daily list uses. The favorite control
 * is shown, and the date text is styled once for each new row. Each bind fills in the title and
 * text and a position number in the language's digits, and it sets two listeners. A row tap
 * publishes the list to AppSettings.entries and opens the verse screen after an interstitial ad,
 * or directly when no ad is shown. A favorite tap clears the flag in the store chosen by
 * AppSettings.version and removes the row from the list. The class declares no constructor and its
 * fields are public, so callers fill context, activity, inflater and verses before the list is
 * shown.
 */
package app.verses;

import app.quran.ui.DatabaseHelper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.Melletix.ViewVerse;
import com.utils.InterstitialAdManager;

import app.model.Verse;

import java.util.ArrayList;

import app.settings3.AppSettings;
import app.settings3.PrayerSettings;
import app.settings3.VerseDatabase;
import app.boxes.QuoteDatabaseHelper;
import app.format2.ReminderUtils;
import app.host.AppContext;

/**
 * Backs a list of favorite verses. Each row shows the verse title and text, a 1-based index
 * written in the digits of the current language, and a control that takes the verse out of
 * favorites.
 */
public final class VerseListAdapter extends BaseAdapter {

    /**
     * Handed to the ad manager as the host activity.
     */
    public AppContext activity;
    public AppContext context;
    public LayoutInflater inflater;
    /**
     * Every method reads this list by position, and the favorite control removes rows from this
     * same list.
     */
    public ArrayList<Verse> verses;

    /**
     * Holds the row's child views and is stored as the view's tag.
     */
    public static final class VerseListViewHolder {

        public TextView verseText;
        public TextView dateText;
        public TextView indexText;       // shows the 1-based position
        public RelativeLayout favoriteLayout;



    }

    public int getCount() {
        return this.verses.size();
    }

    public Object getItem(int position) {
        return this.verses.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * A recycled view keeps its old text and listeners, so everything after the holder branch is
     * set again for the current position.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        ArrayList<Verse> verses2 = this.verses;
        Context context2 = this.context;
        VerseListViewHolder verseListViewHolder = null;
        if (convertView == null) {
            verseListViewHolder = new VerseListViewHolder();
            Typeface me_font = Typeface.createFromAsset(this.context.getAssets(), "fonts/me_quran2.ttf");
            convertView = this.inflater.inflate(R.layout.dailyverserow, null);
            verseListViewHolder.verseText = (TextView) convertView.findViewById(R.id.lblverse);

            verseListViewHolder.dateText = (TextView) convertView.findViewById(R.id.lbldate);
            // The date size and color are applied only when a row is first created; recycled rows
            // keep them.
            verseListViewHolder.dateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context2.getResources().getDimension(R.dimen.nd15dp));
            verseListViewHolder.dateText.setTextColor(Color.BLACK);
            verseListViewHolder.favoriteLayout = (RelativeLayout) convertView.findViewById(R.id.rlfav);
            // Made visible only on newly inflated rows; recycled rows are already visible.
            verseListViewHolder.favoriteLayout.setVisibility(View.VISIBLE);
            // Cache the index TextView reference for fast updates
            verseListViewHolder.indexText = (TextView) convertView.findViewById(R.id.lblindex);

            convertView.setTag(verseListViewHolder);
        } else {
            verseListViewHolder = (VerseListViewHolder) convertView.getTag();
        }
        // Always update these (handles recycled views)
        int displayNum = position + 1;
        String verseNumber;
        // Language types 1, 8, 9 and 4 each use their own digit formatter, and other values give
        // plain decimal. For example, position 2 shows "3".
        if (PrayerSettings.languageType == 1) {
            verseNumber = ReminderUtils.formatArabicIndic(displayNum);
        } else if (PrayerSettings.languageType == 8) {
            verseNumber = ReminderUtils.formatNumberInScript(displayNum, PrayerSettings.languageType);
        } else if (PrayerSettings.languageType == 9) {
            verseNumber = ReminderUtils.formatNumberInScript(displayNum, PrayerSettings.languageType);
        } else if (PrayerSettings.languageType == 4) {
            verseNumber = ReminderUtils.toBengaliDigits(displayNum);
        } else {
            verseNumber = "" + displayNum;
        }
        // Html.fromHtml treats plain newlines as spaces, so "<br>" is what puts the text on
        // its own line.
        String versePostFix = "<br>";
        // The row body here comes from the verse's text field, while the daily list uses the
        // description.
        verseListViewHolder.verseText.setText(Html.fromHtml(ReminderUtils.localizeText(verses2.get(position).title) + versePostFix + verses2.get(position).text));
        verseListViewHolder.indexText.setText("" + verseNumber);
        convertView.setClickable(true);
        convertView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ArrayList<Verse> verses = new ArrayList<>();
                // entries is pointed at this favorites list just before the screen opens with
                // SelectPos as the index.
                AppSettings.entries = VerseListAdapter.this.verses;
                final Intent verseIntent = new Intent(VerseListAdapter.this.context, ViewVerse.class);
                verseIntent.putExtra("SelectPos", position);
                // The close callback is stored in a static field first. If no ad is shown, the
                // screen is started directly below.
                InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
                    @Override
                    public void onAdClosed() {
                        VerseListAdapter.this.context.startActivity(verseIntent);
                    }
                };
                boolean adShown = InterstitialAdManager.tryShowInterstitial(VerseListAdapter.this.context.getApplicationContext(), VerseListAdapter.this.activity);
                if (!adShown) {
                    VerseListAdapter.this.context.startActivity(verseIntent);
                }
            }
        });

        // Remove from favorites
        verseListViewHolder.favoriteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remove from database
                if (AppSettings.version == 1) {
                    // The flag is cleared in the store that matches AppSettings.version 1, 2 or 3.
                    // Any other version skips the store and only changes the list. In each branch
                    // the id falls back to "1" if reading it throws.
                    DatabaseHelper ldb = new DatabaseHelper(context);
                    Verse quote = verses.get(position);
                    String id3 = "1";
                    try { id3 = quote.id; } catch (Exception e) {}
                    ldb.setFavorite(id3, "0");
                } else if (AppSettings.version == 2) {
                    VerseDatabase ldb = VerseDatabase.getInstance(context);
                    // This store is opened before the favorite is written.
                    ldb.openDatabase();
                    Verse quote = verses.get(position);
                    String id = "1";
                    try { id = quote.id; } catch (Exception e) {}
                    ldb.setFavorite(id, "0");
                } else if (AppSettings.version == 3) {
                    new QuoteDatabaseHelper(context);
                    Verse quote = verses.get(position);
                    String id2 = "1";
                    try { id2 = quote.id; } catch (Exception e) {}
                    QuoteDatabaseHelper.setFavorite(id2, "0");
                }

                // Remove from local list
                AppSettings.entries = VerseListAdapter.this.verses;
                Verse quote = AppSettings.entries.get(position);
                quote.favorite = "0";
                AppSettings.entries.set(position, quote);
                // Removing by position shifts each later verse down by one. Other rows' listeners
                // keep their old positions until the rebind that the invalidation below triggers.
                verses.remove(position);
                notifyDataSetInvalidated();
            }
        });

        return convertView;
    }
}
