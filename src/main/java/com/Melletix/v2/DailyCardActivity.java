/*
 * Runs a ViewPager2 of day cards under three kind tabs. onCreate reads the intent, builds the tabs
 * and pager, and queues a CardLoader on the single background executor. The loader hands its list
 * back through showCards, which fills the shared cards list, picks the starting page and calls
 * onPageChanged. Each page change queues more executor work, and the results come back through
 * mainHandler and reach the views only while destroyed is false. CardAdapter and CardView2 read
 * cards, density, isRtl and dp from this activity.
 */
package com.Melletix.v2;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.PriteDex.ActionRunnable2;
import com.SydaTro.IslamicCalFree.R;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import androidx.credentials.playservices.s_2;

import app.daily.CardLoader;
import app.daily.DailyCardView;
import app.daily.DailyHelper;
import app.hajj.ListClickListener;
import app.listeners.ShortcutClickListener;
import display.DisplayPrefs;

/**
 * Daily verse, hadith or quote shown as swipeable cards, one page per day. The intent extras
 * "daily_kind" (1 verse, 2 hadith, 3 quote), "daily_source" ("history" or "saved") and
 * "idToOpenDetailScreen" pick the list and the card opened first.
 */
public class DailyCardActivity extends AppCompatActivity {

    /**
     * The page opened when no entry matches idToOpenDetailScreen.
     */
    public static final int INITIAL_PAGE = 0;

    /**
     * One worker thread, so card loading, marking and text loads run one at a time in the order
     * they were queued.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The pages: VerseEntry items, in the order the adapter shows them. */
    public final ArrayList<Object> cards = new ArrayList<>();
    /**
     * onCreate keeps this in the range 1 to 3.
     */
    public int kind = 1;
    public String source = "history";
    /**
     * Holds the text scale from DisplayPrefs, not the screen density; bind multiplies the text
     * sizes by it.
     */
    public float density = 1f;
    /**
     * Set in onDestroy and checked by main-thread callbacks, so late results do not touch the
     * views.
     */
    public boolean destroyed;
    public boolean isRtl;
    public boolean isTablet;
    public CardAdapter adapter;
    public ViewPager2 pager;

    /** Receives the kind picked in the kind chooser. */
    public interface DaySelectedListener {
        void onOptionSelected(int option);
    }

    /** The action row of a card page. */
    public static final class CardPager {
        public interface Actions {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        kind = intent.getIntExtra("daily_kind", 1);
        // An out-of-range kind such as 0 or 4 falls back to 1.
        if (kind < 1 || kind > 3) kind = 1;
        String from = intent.getStringExtra("daily_source");
        if (from != null) source = from;
        isRtl = getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        // A smallest screen width of 600 dp or more counts as a tablet.
        isTablet = getResources().getConfiguration().smallestScreenWidthDp >= 600;
        density = DisplayPrefs.loadTextScale(this);

        pager = new ViewPager2(this);
        adapter = new CardAdapter(this);
        pager.setAdapter(adapter);
        // Every page the user settles on goes through onPageChanged.
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                onPageChanged(position);
            }
        });
        // Kind tabs over the pager; a tab passes its kind to s_2, which reloads the cards.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout tabs = new LinearLayout(this);
        int[] titles = {R.string.daily_title_verse, R.string.daily_title_hadith, R.string.daily_title_quote};
        // k runs from 1 to 3 to match the kind numbers, so titles[k - 1] gives the tab's title.
        for (int k = 1; k <= 3; k++) {
            TextView tab = new TextView(this);
            tab.setText(titles[k - 1]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, dp(12f), 0, dp(12f));
            tab.setOnClickListener(new ListClickListener(new s_2(this), k, 1));
            tabs.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        root.addView(tabs);
        // Height 0 with weight 1 gives the pager all the height below the tabs.
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        // Loading runs off the main thread; the boolean selects the saved list when source is
        // "saved".
        executor.execute(new CardLoader(this, "saved".equals(source), kind,
                intent.getStringExtra("idToOpenDetailScreen")));
    }

    /** Called by CardLoader on the main thread with the loaded list of this kind. */
    public final void showCards(int loadedKind, ArrayList<DailyContent.VerseEntry> list, String idToOpen) {
        // A list for a kind other than the current one is dropped, as is any result that arrives
        // after onDestroy.
        if (destroyed || loadedKind != kind) return;
        cards.clear();
        cards.addAll(list);
        adapter.notifyDataSetChanged();
        // Matching compares verseKey; with no match, or with no id, the first page stays.
        int page = INITIAL_PAGE;
        if (idToOpen != null) {
            for (int i = 0; i < list.size(); i++) {
                if (idToOpen.equals(list.get(i).verseKey)) {
                    page = i;
                    break;
                }
            }
        }
        pager.setCurrentItem(page, false);
        // Called directly because ViewPager2 reports no page change when the target page is
        // already current, as with page 0 on a first load.
        onPageChanged(page);
    }

    /** Loads the text of the shown card and marks it read. */
    public final void onPageChanged(int position) {
        // Positions outside cards are ignored.
        if (position < 0 || position >= cards.size()) return;
        Object item = cards.get(position);
        // cards holds Object, so any item that is not a VerseEntry is skipped.
        if (!(item instanceof DailyContent.VerseEntry)) return;
        DailyContent.VerseEntry entry = (DailyContent.VerseEntry) item;
        // Queued on every visit to the page, even for a card whose text is already loaded.
        executor.execute(new ActionRunnable2(3, this, entry));
        // The text is loaded only once per entry; the loaded flag guards later visits.
        if (!entry.loaded) {
            executor.execute(() -> {
                DailyContent.loadVerse(getApplicationContext(), entry);
                mainHandler.post(() -> {
                    // The position is looked up again because the list may have been refilled
                    // while the text was loading.
                    if (!destroyed) adapter.notifyItemChanged(cards.indexOf(entry));
                });
            });
        }
    }

    /**
     * Converts dp to whole pixels, e.g. 12 dp at a display density of 2 gives 24 px.
     */
    public final int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }

    @Override
    protected void onDestroy() {
        // The flag is set first, so callbacks already posted see it. shutdown lets queued tasks
        // finish but takes no new ones.
        destroyed = true;
        executor.shutdown();
        super.onDestroy();
    }

    /** The pager's adapter: one CardView2 page per entry. */
    public static final class CardAdapter extends RecyclerView.Adapter<CardAdapter.PageHolder> {
        public final DailyCardActivity activity;

        public CardAdapter(DailyCardActivity activity) {
            this.activity = activity;
        }

        @Override
        public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // ViewPager2 requires each page to fill the pager, hence MATCH_PARENT in both
            // directions.
            CardView2 card = new CardView2(activity);
            card.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return new PageHolder(card);
        }

        @Override
        public void onBindViewHolder(PageHolder holder, int position) {
            // The cast expects every item in cards to be a VerseEntry.
            holder.card.bind((DailyContent.VerseEntry) activity.cards.get(position));
        }

        @Override
        public int getItemCount() {
            return activity.cards.size();
        }

        public static final class PageHolder extends RecyclerView.ViewHolder {
            public final CardView2 card;

            public PageHolder(CardView2 card) {
                super(card);
                this.card = card;
            }
        }
    }

    /** One card page: the art with its action row, the scrolling text and the saved note. */
    public static final class CardView2 extends FrameLayout
            implements CardPager.Actions {
        public final DailyCardActivity activity;
        /**
         * This field and activity hold the same object.
         */
        public final DailyCardActivity owner;
        public final DailyCardView artView;
        public final ScrollView scrollView;
        public final LinearLayout contentWrapper;
        public final TextView titleView;
        public final TextView textView;
        public final TextView toastView;
        /** Hides the saved note again. */
        public final Runnable hideCallback;
        public DailyContent.VerseEntry card;
        /**
         * Stays -1 until bind sets the style for the entry shown.
         */
        public int artStyle = -1;

        public CardView2(DailyCardActivity activity) {
            super(activity);
            this.activity = activity;
            this.owner = activity;
            // The art view gets this page as its actions target.
            artView = new DailyCardView(activity, this);
            addView(artView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            contentWrapper = new LinearLayout(activity);
            contentWrapper.setOrientation(LinearLayout.VERTICAL);
            scrollView = new ScrollView(activity);
            scrollView.setVerticalFadingEdgeEnabled(true);
            LinearLayout column = new LinearLayout(activity);
            column.setOrientation(LinearLayout.VERTICAL);
            titleView = new TextView(activity);
            titleView.setGravity(Gravity.CENTER);
            textView = new TextView(activity);
            textView.setGravity(Gravity.CENTER);
            column.addView(titleView);
            column.addView(textView);
            scrollView.addView(column);
            contentWrapper.addView(scrollView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
            LayoutParams wrapParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // The text area stops 96 dp above the bottom, so it does not cover that strip of the
            // art.
            wrapParams.bottomMargin = activity.dp(96f);
            addView(contentWrapper, wrapParams);
            toastView = new TextView(activity);
            // A mostly opaque dark background with white text keeps the note readable over any
            // art.
            toastView.setBackgroundColor(0xE0202020);
            toastView.setTextColor(Color.WHITE);
            toastView.setPadding(activity.dp(16f), activity.dp(10f), activity.dp(16f), activity.dp(10f));
            // Hidden until shown; hideCallback hides it again.
            toastView.setVisibility(GONE);
            addView(toastView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
            hideCallback = () -> toastView.setVisibility(GONE);
            TextView back = new TextView(activity);
            // The chevron points toward the start edge in both layout directions.
            back.setText(activity.isRtl ? "\u203a" : "\u2039");
            back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30f);
            back.setPadding(activity.dp(16f), 0, activity.dp(16f), 0);
            back.setOnClickListener(new ShortcutClickListener(this, 8));
            addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.START));
        }

        public final void bind(DailyContent.VerseEntry entry) {
            card = entry;
            // The art style is derived from the entry's kind and timestamp.
            artStyle = DailyHelper.dayIndex(activity, entry.kind, entry.timestamp);
            artView.setArt(artStyle);
            artView.setSaved(entry.isFavorite);
            // Text is white on dark art and near-black otherwise.
            int textColor = artView.dark ? Color.WHITE : 0xFF1E1E1E;
            titleView.setTextColor(textColor);
            textView.setTextColor(textColor);
            // The base sizes of 16 and 20 sp are scaled by the text scale, e.g. a scale of 1.25
            // gives 20 and 25 sp.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f * activity.density);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f * activity.density);
            // displayTitle is used unless it is empty, in which case title is shown.
            titleView.setText(entry.displayTitle.isEmpty() ? entry.title : entry.displayTitle);
            // Styled text is used when it has content; otherwise the plain text is shown.
            CharSequence body = entry.spannedText.length() > 0 ? entry.spannedText : entry.plainText;
            // A translation, when present, follows the body after a blank line.
            textView.setText(entry.translationText.isEmpty() ? body
                    : body + "\n\n" + entry.translationText);
        }
    }

    /** The page that holds a native ad between cards; its close button leaves the screen. */
    public static final class NativeDayCard extends FrameLayout {
        /**
         * Holds the activity that owns this page.
         */
        public final DailyCardActivity activity;

        public NativeDayCard(DailyCardActivity activity) {
            super(activity);
            this.activity = activity;
        }
    }
}
