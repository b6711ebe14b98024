/*
 * Shows the list of surahs, read from the sura table of the local Quran database into the shared
 * static QuranSettings.suraList and shown through a SurahListAdapter. onCreateView inflates the
 * layout and, under Reader V2, moves the Continue Reading and Khatam cards into the host's hub
 * container before theming them and loading the list. onResume rebuilds the adapter, fills both
 * cards, then starts a RefreshTask that reloads the list and rebuilds the adapter again; onPause
 * cancels that task. loadSuraList must run before setupAdapter can show rows, and it calls
 * loadPendingSuras before updateSuraFlags, because the flags are computed from the pending set.
 */
package app.quran.ui;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.audio.download.SurahListAdapter;
import app.host.BaseFragment;
import app.host.AppContext;
import app.model.TranslationTexts;
import app.settings3.LocaleHelper;
import app.settings3.PrayerSettings;
import app.settings3.QuranSettings;
import app.settings3.RefreshTask;
import app.settings3.TextViewAutoFit;

import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.QuranThemeHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;

public class SurahListFragment extends BaseFragment implements AbsListView.OnScrollListener {

    /**
     * Sura index strings gathered by loadPendingSuras; updateSuraFlags matches each sura against
     * this list, so it must be filled first.
     */
    public ArrayList<String> items;
    /**
     * Static, so the adapter outlives this instance and is shared by every instance; onDestroy
     * clears it.
     */
    public static SurahListAdapter adapter;
    public ListView surahListView;
    /**
     * Scratch slot reused by the loading and flagging loops for the sura currently being handled.
     */
    public TranslationTexts suraTranslation;
    public Cursor cursor;
    /**
     * Static handle reopened and closed inside each load method; it holds no open connection
     * between calls.
     */
    public static SQLiteDatabase db;
    /**
     * Static loop counter shared by loadPendingSuras and updateSuraFlags; both reset it before
     * looping.
     */
    public static int i;
    /**
     * Per-sura scratch result of updateSuraFlags, reset to false at the start of each sura before
     * the pending list is searched.
     */
    public Boolean isDownloading = Boolean.FALSE;

    /**
     * Kept in a field so onPause can cancel the task that onResume started.
     */
    public RefreshTask rt;
    /**
     * Optional one-shot listener: after a refresh has rebuilt the adapter it is called once and
     * then cleared.
     */
    public RefreshTask.RefreshCallback refreshCallback;
    /**
     * Saved when the view is created, so it stays valid after the card has been moved into the
     * host's hub container.
     */
    public View continueReading;
    public TextView txtContinue;
    public View divContinue;

    /** Cancels the refresh task that onResume starts. */
    @Override public final void onPause() {
        super.onPause();
        rt.cancel(true);
    }

    /**
     * The fragment is registered as the list's scroll listener, but neither scroll callback does
     * anything.
     */
    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.quransurah, container, false);

        DatabaseHelper q = new DatabaseHelper(getContext());

        TextView btnSurahTranslate = (TextView)view.findViewById(R.id.btntranslate);
        surahListView = (ListView) view.findViewById(R.id.lvquransurah);
        continueReading = view.findViewById(R.id.rlContinueReading);
        divContinue = view.findViewById(R.id.divContinueReading);
        txtContinue = (TextView) view.findViewById(R.id.lblContinuePlace);

        QuranSettings instance = QuranSettings.getInstance(getActivity());
        instance.loadSettings();

        surahListView.setOnScrollListener(this);

        // Reader V2 — move the Continue Reading card and the Khatam progress row
        // into the host's llQuranHubCards container.
        if (ThemeUtils.isReaderV2Enabled() && getActivity() != null) {
            // Any failure while moving the cards is swallowed, and the cards then stay in the
            // fragment's own layout.
            try {
                ViewGroup hub = (ViewGroup) getActivity().findViewById(R.id.llQuranHubCards);
                if (hub != null) {
                    // Emptying the hub first means a recreated view does not stack a second copy
                    // of each card beside the old one.
                    hub.removeAllViews();
                    int[] cardIds = new int[]{R.id.rlContinueReading, R.id.rlKhatamRow};
                    for (int cid : cardIds) {
                        View card = view.findViewById(cid);
                        if (card == null) continue;
                        ViewGroup parent = (ViewGroup) card.getParent();
                        // A view can have only one parent, so addView would throw unless the card
                        // were first detached from the fragment layout.
                        if (parent != null) parent.removeView(card);
                        hub.addView(card);
                    }
                    // Drop the continue-reading section divider.
                    View div = view.findViewById(R.id.divContinueReading);
                    if (div != null && div.getParent() != null)
                        ((ViewGroup) div.getParent()).removeView(div);
                    hub.setVisibility(View.VISIBLE);
                }
            } catch (Throwable ignored) {}
        }

        // Theming runs after the move, so applyCardTheme finds the cards in the hub when there is
        // one.
        applyCardTheme(view);
        loadSuraList();
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The adapter is rebuilt from whatever QuranSettings.suraList holds now; the refresh
        // started below rebuilds it again after reloading.
        setupAdapter();

        // Reader V2 — themes the hub cards (no-op in legacy).
        applyCardTheme(getView());

        try {
            if (continueReading != null && getActivity() != null) {
                String lastSura = LastRead.getLastReadLabel(getActivity());
                // A null label means nothing has been read yet, so both the card and its divider
                // are hidden.
                if (lastSura == null) {
                    continueReading.setVisibility(View.GONE);
                    divContinue.setVisibility(View.GONE);
                }
                else {
                    // Language types 1, 8 and 9 lay the card out right to left; every other value
                    // uses left to right.
                    continueReading.setLayoutDirection(PrayerSettings.languageType == 1 || PrayerSettings.languageType == 8 || PrayerSettings.languageType == 9 ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
                    txtContinue.setText(lastSura);
                    continueReading.setVisibility(View.VISIBLE);
                    divContinue.setVisibility(View.VISIBLE);
                    // Reader V2 — medallion badge.
                    setupContinueReading();
                    continueReading.setOnClickListener(new IntentClickListener(this));
                }
            }
        }
        catch (Exception e) {}


        // Khatam Planner row.
        setupKhatamRow();


        // doWork reloads the list from the database, and onFinished rebuilds the adapter from the
        // fresh data. refreshCallback is cleared after use, so it fires for one refresh only.
        rt = new RefreshTask(new RefreshTask.RefreshCallback() {
            @Override public void doWork() { loadSuraList(); }
            @Override public void onFinished() {
                setupAdapter();
                if(refreshCallback != null){
                    refreshCallback.onFinished();
                }
                refreshCallback = null;
            }
        });
        rt.start();

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        adapter = null;
    }

    // Khatam planner row: title and status text, progress bar and click handler.
    public final void setupKhatamRow() {
        try {
            // Returns quietly when the fragment has no host, and also when the row is absent from
            // both the hub and the fragment view.
            final AppContext ctx = getHostActivity();
            if (ctx == null) return;
            // findCardView is used because under Reader V2 the row may have been moved out of this
            // fragment's view.
            final View row = findCardView(R.id.rlKhatamRow);
            if (row == null) return;

            // Texts come from the per-language strings; use a context wrapped in the chosen
            // locale so they render in the selected UI language.
            final Context lc = LocaleHelper.wrapContext(ctx, PrayerSettings.languageType);
            row.setLayoutDirection(
                    PrayerSettings.languageType == 1 || PrayerSettings.languageType == 8 || PrayerSettings.languageType == 9
                            ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);

            TextView title = (TextView) row.findViewById(R.id.lblKhatamRowTitle);
            // The title is auto-fitted with a 16dp dimension as its size limit.
            TextViewAutoFit.autoSizeText(title, 0, ctx.getResources().getDimension(R.dimen.nd16dp));

            TextView sub = (TextView) row.findViewById(R.id.lblKhatamRowSub);

            boolean hasPlan = KhatamPlan.hasValidDays(ctx);
            boolean done = KhatamPlan.isComplete(ctx);
            // Three states, checked in this order: no valid plan shows the start prompt, a
            // finished plan shows the finished text, and otherwise the subtitle joins the day
            // label and the page progress with a bullet.
            if (!hasPlan) {
                title.setText(lc.getString(R.string.khatam_start));
                sub.setText(lc.getString(R.string.khatam_start_hint));
            } else if (done) {
                // Finished.
                title.setText(lc.getString(R.string.khatam_title));
                sub.setText(lc.getString(R.string.khatam_finished_title));
            } else {
                // In progress — day label and page progress.
                title.setText(lc.getString(R.string.khatam_title));
                sub.setText(KhatamPlan.getDayLabel(lc, ctx) + "  •  " + KhatamPlan.getPageProgressText(lc, ctx));
            }

            // Paint the bar only when a plan is in progress (not done) — hide otherwise.
            updateKhatamProgress(ctx, row, hasPlan && !done);

            // Rebinds the click listener on each resume, so the row always refers to the current
            // host context.
            row.setOnClickListener(new AdhanRowClickListener(0, this, ctx));
        } catch (Exception e) {}
    }

    // Themes the Khatam go/read buttons and the progress bar.
    // Guarded so an odd inflate-hierarchy issue never takes the row down.
    public final void updateKhatamProgress(AppContext ctx, View row, boolean hasPlan) {
        try {
            // On the legacy reader the buttons and the bar are left exactly as inflated.
            if (!ThemeUtils.isReaderV2Enabled()) return;
            int mode = ThemeUtils.getThemeMode(ctx);

            View go = row.findViewById(R.id.imgKhatamGo);
            TextView read = (TextView) row.findViewById(R.id.btnKhatamRead);
            if (go != null) {
                // The go arrow and the Read pill swap: with a plan in progress the pill shows and
                // the arrow hides, and without one the reverse.
                go.setVisibility(hasPlan ? View.GONE : View.VISIBLE);
                if (go instanceof android.widget.ImageView) ((android.widget.ImageView) go).setColorFilter(ThemeUtils.getSelectedColor(mode), PorterDuff.Mode.SRC_IN);
            }
            if (read != null) {
                read.setVisibility(hasPlan ? View.VISIBLE : View.GONE);
                GradientDrawable pill = new GradientDrawable();
                // A 99dp radius is larger than half the height of an ordinary text button, so the
                // pill's ends draw fully rounded.
                pill.setColor(ThemeUtils.getAccentColor(mode)); pill.setCornerRadius(getResources().getDisplayMetrics().density * 99);
                read.setBackground(pill); read.setTextColor(ThemeUtils.getOnSurfaceColor(mode));
            }

            // Progress bar, shown only while a plan is in progress.
            View bar = row.findViewById(R.id.llKhatamBar);
            View fill = row.findViewById(R.id.vKhatamFill);
            View rest = row.findViewById(R.id.vKhatamRest);
            // If any of the three bar views is missing, the bar is left untouched.
            if (bar == null || fill == null || rest == null) return;
            bar.setVisibility(hasPlan ? View.VISIBLE : View.GONE);
            if (!hasPlan) return;

            // Progress = finished days / total days (linear).
            int total = Math.max(1, KhatamPlan.getPrefs(ctx).getInt("days", 0));
            float progress = Math.min(1f, Math.max(0f, KhatamPlan.getDoneCount(ctx) / (float) total));

            LinearLayout.LayoutParams lpFill = (LinearLayout.LayoutParams) fill.getLayoutParams();
            // The two weights always sum to 1, so the fill takes a share of the bar equal to the
            // progress: at 0.4, the fill gets 40% and the rest gets 60%.
            lpFill.weight = progress;
            ((LinearLayout.LayoutParams) rest.getLayoutParams()).weight = 1f - progress;
            fill.setBackgroundColor(ThemeUtils.getAccentColor(mode));
            rest.setBackgroundColor(ThemeUtils.getCardColor(mode));
            // Changing the weights alone does not trigger a layout pass, so the bar is asked to
            // lay out again.
            bar.requestLayout();
        } catch (Exception e) {}
    }

    // Themes the Continue-Reading + Khatam rows as rounded cards, preferring the host's
    // hub container when present. Guarded so an odd layout-hierarchy issue never takes
    // the row down. No-op on legacy.
    public final void applyCardTheme(View root) {
        if (root == null || !ThemeUtils.isReaderV2Enabled() || getActivity() == null) return;
        View hub = getActivity().findViewById(R.id.llQuranHubCards);
        // Falls back to the fragment's root when the host has no hub, for example when the cards
        // were never moved.
        if (hub == null) hub = root;
        try {
            int mode = ThemeUtils.getThemeMode(getActivity());
            int accent = ThemeUtils.getSelectedColor(mode);
            int secondary = ThemeUtils.getHintColor(mode);
            float dp = getResources().getDisplayMetrics().density;

            int[] cards = new int[]{R.id.rlContinueReading, R.id.rlKhatamRow};
            for (int id : cards) {
                View card = hub.findViewById(id);
                if (card == null) continue;
                GradientDrawable bg = new GradientDrawable();
                // Radii are given in dp and scaled by density: at density 2, 14dp becomes 28px.
                bg.setCornerRadius(14f * dp);
                // Card fill with a thin border.
                bg.setColor(ThemeUtils.getBorderColor(mode));
                // The stroke is at least 1px, so it does not round to zero on screens below
                // density 0.5. At 2.625 it is 3px.
                bg.setStroke(Math.max(1, Math.round(1f * dp)), ThemeUtils.getCardColor(mode));
                card.setBackground(bg);
                // Inset horizontally and float with a top gap.
                int inset = Math.round(14f * dp);
                card.setPadding(inset, card.getPaddingTop(), inset, card.getPaddingBottom());
                ViewGroup.LayoutParams lp = card.getLayoutParams();
                // Margins are set only when the parent's params support them; otherwise only the
                // background and the padding change.
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                    mlp.setMargins(inset, Math.round(10f * dp), inset, 0);
                    card.setLayoutParams(mlp);
                }
            }
            // Titles take the selected colour and subtitles take the hint colour, on both cards.
            int[] accentTexts = new int[]{R.id.lblContinueTitle, R.id.lblKhatamRowTitle};
            for (int id : accentTexts) {
                TextView tv = (TextView) hub.findViewById(id);
                if (tv != null) tv.setTextColor(accent);
            }
            int[] secTexts = new int[]{R.id.lblContinuePlace, R.id.lblKhatamRowSub};
            for (int id : secTexts) {
                TextView tv = (TextView) hub.findViewById(id);
                if (tv != null) tv.setTextColor(secondary);
            }
            View divider = hub.findViewById(R.id.divContinueReading);
            if (divider != null) {
                divider.setBackgroundColor(ThemeUtils.getCardColor(mode));
            }
        } catch (Throwable ignored) {}
    }

    // Reader V2 — circular medallion with the last-read surah number (local digits) on the
    // "Continue Reading" card, plus the play "go" button on the right. No-op on legacy.
    public final void setupContinueReading() {
        try {
            Context ctx = getActivity();
            if (ctx == null || !ThemeUtils.isReaderV2Enabled()) return;
            int mode = ThemeUtils.getThemeMode(ctx);

            TextView medallion = (TextView) findCardView(R.id.lblContinueMedallion);
            View dot = findCardView(R.id.imgContinueIcon);
            // Stays null-safe: each view lookup is checked before use, and any exception leaves
            // the card as it was.
            ExecutorService executor = LastRead.executor;
            // Last-read surah number from preferences.
            int lastSura = 0;
            try {
                // A missing preference or a failed read leaves lastSura at 0, which skips the
                // medallion below.
                lastSura = ctx.getSharedPreferences("quran_last_read", Context.MODE_PRIVATE).getInt("sura", 0);
            } catch (Throwable t) {}

            // A positive surah number is required, so a value of 0 keeps the default icon visible.
            if (medallion != null && lastSura > 0) {
                GradientDrawable m = new GradientDrawable();
                m.setShape(GradientDrawable.OVAL);
                m.setColor(ThemeUtils.getSurfaceColor(mode));
                medallion.setBackground(m);
                medallion.setTextColor(ThemeUtils.getIconColor(mode));
                // The number is converted to text first and then passed through toLocalDigits
                // before display.
                medallion.setText(QuranThemeHelper.toLocalDigits(ctx, String.valueOf(lastSura)));
                medallion.setVisibility(View.VISIBLE);
                if (dot != null) dot.setVisibility(View.GONE); // surah number replaces the icon
            }

            // Play "go" button tinted in the accent colour.
            ImageView go = (ImageView) findCardView(R.id.imgContinueGo);
            if (go != null) {
                go.setImageResource(R.drawable.ic_quran_play_fill);
                go.setColorFilter(ThemeUtils.getAccentColor(mode), PorterDuff.Mode.SRC_IN);
            }
        } catch (Exception e) {}
    }

    // Resolve a hub child by id, checking the host container first before falling
    // back to this fragment's own view.
    public final View findCardView(int id) {
        // The hub is searched first because the Reader V2 move takes cards out of getView();
        // returns null when neither the hub nor the fragment view contains the id.
        View hub = (getActivity() == null) ? null : getActivity().findViewById(R.id.llQuranHubCards);
        View v = (hub == null) ? null : hub.findViewById(id);
        if (v != null) return v;
        return (getView() == null) ? null : getView().findViewById(id);
    }

    /**
     * Builds a fresh adapter on every call rather than updating the existing one, so each call
     * picks up the current list and settings.
     */
    public final void setupAdapter() {
        // Null check to ensure itemList is properly initialized
        if (QuranSettings.suraList == null) {
            // Returns only when the list is null; an empty list still installs an adapter that has
            // no rows.
            return;
        }

        // Assumes the fragment is attached, because the context below is used without a check.
        Context context = getActivity();
        ArrayList<TranslationTexts> itemList = QuranSettings.suraList;

        SurahListAdapter adapter = new SurahListAdapter();

        // Initialize adapter with all required parameters
        adapter.contextRef = new WeakReference<Context>(context);
        adapter.surahs = itemList;
        // The adapter holds its context weakly, but takes the inflater and resources directly from
        // that context.
        adapter.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Load fonts
        Typeface me = Typeface.createFromAsset(context.getAssets(), "fonts/me_quran2.ttf");
        Typeface uth = null;
        try { uth = Typeface.createFromAsset(context.getAssets(), "fonts/Uthman_Taha_Naskh.ttf"); } catch (Throwable t) { /* font may be missing */ }
        // If the font is missing, the adapter receives a null typeface.
        adapter.typeface = uth;

        // Load settings
        QuranSettings.getInstance(context).loadSettings();
        // Both settings are reloaded so the adapter reflects current preferences, including the
        // language choice.
        PrayerSettings.getInstance(context).loadSettings();

        adapter.resources = context.getResources();

        // Set the adapter
        this.adapter = adapter;
        // The list view is the one captured in onCreateView, so this must run after the view
        // exists.
        surahListView.setAdapter(adapter);
    }

    /**
     * Sets each sura's matched flag to true only when its index appears in items. For example,
     * with items ["2","5"], sura "5" is flagged and sura "3" is not; matching uses exact string
     * equality, so "05" would not match "5".
     */
    public final void updateSuraFlags(){

        for (i = 0; i < QuranSettings.suraList.size(); i++){

            //Add a flag to the suraList
            isDownloading = false;

            suraTranslation = new TranslationTexts();
            // The freshly constructed object is replaced at once by the list element, so the flag
            // is written onto the shared element itself.
            suraTranslation = QuranSettings.suraList.get(i);

            // A linear search of items for each sura, stopping at the first match.
            for(int k=0; k<items.size(); k++){
                if(items.get(k).equals(suraTranslation.index)){
                    isDownloading = true;
                    break;
                }
            }

            suraTranslation.matched = isDownloading;
            // Writing the element back into the same index leaves the list's order and size
            // unchanged.
            QuranSettings.suraList.set(i, suraTranslation);
        }
    }

    public final void loadPendingSuras(){
        // Starts from an empty list, so indexes left from an earlier call are not carried over.
        items = null;
        items = new ArrayList<String>();
        i = 0;

        // The database is opened read-write and is closed again at the end of the method.
        db = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, SQLiteDatabase.OPEN_READWRITE);

        // Suras returned by the query; the others are collected as pending.
        HashSet<String> marked = CryptoHelper.queryUnmarkedSuras(db, QuranSettings.downloadFlagKey);
        // Every sura whose index is absent from the returned set is added to items, in list order.
        for (i = 0; i < QuranSettings.suraList.size(); i++) {
            suraTranslation = QuranSettings.suraList.get(i);
            if (!marked.contains(suraTranslation.index)) {
                items.add(suraTranslation.index);
            }
        }

        db.close();
    }

    /**
     * Replaces QuranSettings.suraList with one TranslationTexts object per row of tbl_sura, then
     * opens a second connection to compute the pending set and the flags.
     */
    public final void loadSuraList(){


        // Any failure closes the cursor and the database and leaves suraList holding only the rows
        // read before the failure.
        try {
            db = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, SQLiteDatabase.OPEN_READWRITE);

            // The list is replaced before the query runs, so readers see an empty list until the
            // rows are added.
            QuranSettings.suraList = new ArrayList<TranslationTexts>();
            cursor = db.rawQuery("SELECT * from tbl_sura", null);
            // An empty table skips the loop and leaves suraList empty but non-null.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();

                do{
                    suraTranslation = new TranslationTexts();
                    // Columns read without a check must be present; getColumnIndex gives -1 for a
                    // missing name, getString then throws, and the load stops in the catch block.
                    suraTranslation.index = (cursor.getString(cursor.getColumnIndex("indexID")));
                    suraTranslation.ayaCount = (cursor.getString(cursor.getColumnIndex("ayas")));
                    cursor.getString(cursor.getColumnIndex("start"));
                    suraTranslation.name = (cursor.getString(cursor.getColumnIndex("name")));
                    suraTranslation.transliteration = (cursor.getString(cursor.getColumnIndex("tname")));
                    suraTranslation.englishName = (cursor.getString(cursor.getColumnIndex("ename")));
                    suraTranslation.malayMeaning = (cursor.getString(cursor.getColumnIndex("malaymean")));
                    suraTranslation.indoMeaning = (cursor.getString(cursor.getColumnIndex("indomean")));
                    suraTranslation.banglaMeaning = (cursor.getString(cursor.getColumnIndex("banglamean")));
                    suraTranslation.turkishMeaning = (cursor.getString(cursor.getColumnIndex("turkishmean")));
                    suraTranslation.frenchMeaning = (cursor.getString(cursor.getColumnIndex("frenchmean")));
                    suraTranslation.russianMeaning = (cursor.getString(cursor.getColumnIndex("russianmean")));
                    suraTranslation.urduMeaning = (cursor.getString(cursor.getColumnIndex("urdumean")));
                    suraTranslation.farsiMeaning = (cursor.getString(cursor.getColumnIndex("farsimean")));
                    // The language columns from German onward are optional: when a column is
                    // absent, getColumnIndex returns -1 and the field is set to null instead.
                    suraTranslation.germanMeaning = (cursor.getColumnIndex("germanmean") >= 0) ? cursor.getString(cursor.getColumnIndex("germanmean")) : null;
                    suraTranslation.italianMeaning = (cursor.getColumnIndex("italianmean") >= 0) ? cursor.getString(cursor.getColumnIndex("italianmean")) : null;
                    suraTranslation.spanishMeaning = (cursor.getColumnIndex("spanishmean") >= 0) ? cursor.getString(cursor.getColumnIndex("spanishmean")) : null;
                    suraTranslation.portugueseMeaning = (cursor.getColumnIndex("portuguesemean") >= 0) ? cursor.getString(cursor.getColumnIndex("portuguesemean")) : null;
                    suraTranslation.dutchMeaning = (cursor.getColumnIndex("dutchmean") >= 0) ? cursor.getString(cursor.getColumnIndex("dutchmean")) : null;
                    suraTranslation.azerbaijaniMeaning = (cursor.getColumnIndex("azerbaijanimean") >= 0) ? cursor.getString(cursor.getColumnIndex("azerbaijanimean")) : null;
                    suraTranslation.bosnianMeaning = (cursor.getColumnIndex("bosnianmean") >= 0) ? cursor.getString(cursor.getColumnIndex("bosnianmean")) : null;
                    suraTranslation.romanianMeaning = (cursor.getColumnIndex("romanianmean") >= 0) ? cursor.getString(cursor.getColumnIndex("romanianmean")) : null;
                    suraTranslation.polishMeaning = (cursor.getColumnIndex("polishmean") >= 0) ? cursor.getString(cursor.getColumnIndex("polishmean")) : null;
                    suraTranslation.hindiMeaning = (cursor.getColumnIndex("hindimean") >= 0) ? cursor.getString(cursor.getColumnIndex("hindimean")) : null;
                    suraTranslation.malayalamMeaning = (cursor.getColumnIndex("malayalammean") >= 0) ? cursor.getString(cursor.getColumnIndex("malayalammean")) : null;
                    suraTranslation.hausaMeaning = (cursor.getColumnIndex("hausamean") >= 0) ? cursor.getString(cursor.getColumnIndex("hausamean")) : null;
                    suraTranslation.swahiliMeaning = (cursor.getColumnIndex("swahilimean") >= 0) ? cursor.getString(cursor.getColumnIndex("swahilimean")) : null;
                    suraTranslation.tamilMeaning = (cursor.getColumnIndex("tamilmean") >= 0) ? cursor.getString(cursor.getColumnIndex("tamilmean")) : null;
                    suraTranslation.teluguMeaning = (cursor.getColumnIndex("telugumean") >= 0) ? cursor.getString(cursor.getColumnIndex("telugumean")) : null;
                    suraTranslation.kannadaMeaning = (cursor.getColumnIndex("kannadamean") >= 0) ? cursor.getString(cursor.getColumnIndex("kannadamean")) : null;
                    suraTranslation.uzbekMeaning = (cursor.getColumnIndex("uzbekmean") >= 0) ? cursor.getString(cursor.getColumnIndex("uzbekmean")) : null;
                    suraTranslation.ukrainianMeaning = (cursor.getColumnIndex("ukrainianmean") >= 0) ? cursor.getString(cursor.getColumnIndex("ukrainianmean")) : null;
                    suraTranslation.japaneseMeaning = (cursor.getColumnIndex("japanesemean") >= 0) ? cursor.getString(cursor.getColumnIndex("japanesemean")) : null;
                    suraTranslation.koreanMeaning = (cursor.getColumnIndex("koreanmean") >= 0) ? cursor.getString(cursor.getColumnIndex("koreanmean")) : null;
                    suraTranslation.thaiMeaning = (cursor.getColumnIndex("thaimean") >= 0) ? cursor.getString(cursor.getColumnIndex("thaimean")) : null;
                    suraTranslation.filipinoMeaning = (cursor.getColumnIndex("filipinomean") >= 0) ? cursor.getString(cursor.getColumnIndex("filipinomean")) : null;
                    suraTranslation.chineseMeaning = (cursor.getColumnIndex("chinesemean") >= 0) ? cursor.getString(cursor.getColumnIndex("chinesemean")) : null;
                    suraTranslation.type = (cursor.getString(cursor.getColumnIndex("type")));
                    suraTranslation.order = (cursor.getString(cursor.getColumnIndex("order")));
                    cursor.getString(cursor.getColumnIndex("rukus"));
                    cursor.getString(cursor.getColumnIndex("suras_Id"));
                    cursor.getString(cursor.getColumnIndex("tbl_quranText"));
                    cursor.getString(cursor.getColumnIndex("tbl_en_sahih"));
                    cursor.getString(cursor.getColumnIndex("tbl_ur_jalandhry"));
                    QuranSettings.suraList.add(suraTranslation);

                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            // This must come after db.close(), since loadPendingSuras opens the static db again
            // and closes it itself.
            loadPendingSuras();
            // Runs last because the flags depend on the items that loadPendingSuras has just
            // filled.
            updateSuraFlags();
        }
        catch (Exception e) {
            if (cursor != null) cursor.close();
            if (db != null && db.isOpen()) db.close();
        }
    }
}
