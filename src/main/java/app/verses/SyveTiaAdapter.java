/*
 * Binds a list of Verse objects to rows inflated from one layout, and keeps each row's child views
 * in a holder stored as the view's tag. Each bind fills in the title and description, a position
 * number in the digits of the global language setting, the date, and an unread marker. A tap is
 * checked against a last-click time that all rows share. An accepted tap writes the row's id into
 * the loaded PrayerSettings, then starts the verse screen from the ad's close callback, or
 * directly when no ad is shown. The constructor also puts the list into the static
 * AppSettings.entries.
 */
package app.verses;

import dramerex.CursorAndLabel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.text.Html;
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
import app.format2.ReminderUtils;
import app.host.AppContext;

/**
 * Backs the daily verse list. Each row shows the title and text, a date, a 1-based index and
 * a read marker. A click opens ViewVerse, possibly after an interstitial ad.
 */
public final class SyveTiaAdapter extends BaseAdapter {

    /**
     * Passed to the interstitial manager as the host activity for the ad.
     */
    public final Activity activity;
    /**
     * Used for the assets, the inflater service, the settings instance and starting the verse
     * screen.
     */
    public final Context context;
    public final LayoutInflater inflater;
    /**
     * This is the same list object the caller passed in. Count, items and clicks all read it by
     * position, so changes the caller makes appear on the next bind.
     */
    public final ArrayList<Verse> verses;

    public final PrayerSettings prefs;
    /**
     * Elapsed-realtime milliseconds of the last accepted tap. All rows share it, so a tap on one
     * row also blocks taps on other rows for 600 ms.
     */
    public long lastClickTime = 0L;
    /**
     * Forwarded unchanged to the verse screen as the tblSelectType extra.
     */
    public final int selectType;
    /**
     * Caches a row's child views so that a recycled row skips the findViewById lookups.
     */
    public static final class SyveTiaViewHolder {
        public TextView verseText;
        public TextView dateText;

        public TextView indexText;
        public RelativeLayout readLayout;

        SyveTiaViewHolder() {
        }
    }

    /**
     * c becomes the context, act the activity and from_Select the selectType.
     */
    public SyveTiaAdapter(AppContext c, AppContext act, ArrayList<Verse> verses2, int from_Select) {

        this.context = c;
        this.verses = verses2;
        this.selectType = from_Select;
        this.activity = act;
        LayoutInflater layoutInflater = null;

        // If the lookup throws, the error is printed and the inflater field stays null; getView
        // uses it to create every new row.
        try {
            layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        } catch (Exception er) {
            System.out.println("Error " + er.getMessage());
        }

        this.inflater = layoutInflater;
        // The settings are loaded once here; a row's accepted tap writes to them.
        this.prefs = PrayerSettings.getInstance(this.context);
        this.prefs.loadSettings();
        ArrayList<Verse> verses = new ArrayList<>();
        // Publishes this list through the static AppSettings.entries at construction, replacing
        // whatever list was there before.
        AppSettings.entries = verses2;
    }

    /**
     * One row per verse. getItemId below is simply the position.
     */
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
     * A recycled view still holds the values of the row it showed before, so every field below the
     * holder branch is set again for this position.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        SyveTiaViewHolder holder = null;
        LayoutInflater inflater2 = this.inflater;
        PrayerSettings prefs2 = this.prefs;
        // A null convertView means there is no row to reuse, so a new row is inflated and its
        // children are cached in the tag.
        if (v == null) {
            holder = new SyveTiaViewHolder();
            Typeface me_font = Typeface.createFromAsset(this.context.getAssets(), "fonts/me_quran2.ttf");
            v = inflater2.inflate(R.layout.dailyverserow, null);
            holder.verseText = (TextView) v.findViewById(R.id.lblverse);
           
            holder.dateText = (TextView) v.findViewById(R.id.lbldate);
            // Cache the index TextView reference
            holder.indexText = (TextView) v.findViewById(R.id.lblindex);
           
            holder.readLayout = (RelativeLayout) v.findViewById(R.id.rlRead);
            v.setTag(holder);
        } else {
            holder = (SyveTiaViewHolder) v.getTag();
        }
        // The title passes through localizeText and the description is used as is. Both go through
        // Html.fromHtml, so markup in either one is rendered.
        holder.verseText.setText(Html.fromHtml(ReminderUtils.localizeText(this.verses.get(position).title) + "<br>" + this.verses.get(position).description));
       
        // Always update these (handles recycled views)
        int displayNum2 = position + 1;
        String verseNumber;
        // The static language type picks the digits: 1 gives Arabic-Indic, 8 and 9 use the script
        // formatter with that type, 4 gives Bengali digits, and any other value gives plain
        // decimal. For example, position 0 with type 0 shows "1".
        if (PrayerSettings.languageType == 1) {
            verseNumber = ReminderUtils.formatArabicIndic(displayNum2);
        } else if (PrayerSettings.languageType == 8) {
            verseNumber = ReminderUtils.formatNumberInScript(displayNum2, PrayerSettings.languageType);
        } else if (PrayerSettings.languageType == 9) {
            verseNumber = ReminderUtils.formatNumberInScript(displayNum2, PrayerSettings.languageType);
        } else if (PrayerSettings.languageType == 4) {
            verseNumber = ReminderUtils.toBengaliDigits(displayNum2);
        } else {
            verseNumber = String.valueOf(displayNum2);
        }
        CursorAndLabel.setLabel("", verseNumber, holder.indexText);
        holder.dateText.setText(ReminderUtils.localizeText(this.verses.get(position).displayDate));
        // The unread flag is compared as the string "1". Any other value hides the marker. INVISIBLE keeps
        // the marker's space, so the row layout stays the same either way.
        if (this.verses.get(position).unread.equals("1")) {
            holder.readLayout.setVisibility(View.VISIBLE);
        } else {
            holder.readLayout.setVisibility(View.INVISIBLE);
        }
        // A new listener replaces the old one on every bind, so a recycled row always opens its
        // current position.
        v.setClickable(true);
        v.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                long nowClick = SystemClock.elapsedRealtime();
                boolean isValid = false;
                long lastClick = SyveTiaAdapter.this.lastClickTime;

                // Ignore clicks within 600 ms of the last accepted one
                if (nowClick - lastClick > 600) {
                    SyveTiaAdapter.this.lastClickTime = nowClick;
                    isValid = true;
                }

                if (isValid) {
                    // This runs on an accepted tap, so the stored "suraId" values follow the
                    // tapped row.
                    try {
                        String id = SyveTiaAdapter.this.verses.get(position).id;

                        SyveTiaAdapter.this.prefs.putString("suraId", id);
                        SyveTiaAdapter.this.prefs.putInt(position + 1, "suraId");
                    } catch (Exception e) {
                        // The fallback id is "1" unless reading the row's id succeeds this time.
                        // Both writes are then repeated.
                        String id2 = "1";
                        try { id2 = SyveTiaAdapter.this.verses.get(position).id; } catch (Exception ex) {}
                        SyveTiaAdapter.this.prefs.putString("suraId", id2);
                        SyveTiaAdapter.this.prefs.putInt(position + 1, "suraId");
                    }
                    // The intent carries the position, the select type and the verse's description
                    // text.
                    final Intent verseIntent = new Intent(SyveTiaAdapter.this.context, ViewVerse.class);
                    verseIntent.putExtra("SelectPos", position);
                    verseIntent.putExtra("tblSelectType", SyveTiaAdapter.this.selectType);
                    verseIntent.putExtra("Description", SyveTiaAdapter.this.verses.get(position).description);
                    // The callback goes into a static field before an ad is requested, so the ad's
                    // close handler can start the screen. Each accepted tap overwrites the earlier
                    // callback.
                    InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
                        @Override
                        public void onAdClosed() {
                            SyveTiaAdapter.this.context.startActivity(verseIntent);
                        }
                    };
                    // A false result starts the screen right here. A true result leaves the start
                    // to the stored callback.
                    boolean adShown = InterstitialAdManager.tryShowInterstitial(SyveTiaAdapter.this.context.getApplicationContext(), SyveTiaAdapter.this.activity);
                    if (!adShown) {
                        SyveTiaAdapter.this.context.startActivity(verseIntent);
                    }
                }
            }
        });
        return v;
    }
}
