/*
 * Shows a grid of greeting cards for one occasion, with a row of occasion chips and a search field
 * that filters card messages. onCreate resolves the starting group, sizes a kilobyte-counted
 * bitmap cache and starts a two-thread executor. It then draws the chips and calls loadCards,
 * which hands the group, query and a fresh request number to a background runnable. The adapter
 * reads the shared cards list: each message cell looks up its bitmap by a composed key and
 * otherwise queues a TileLoadTask on the same executor, while items without a message become a
 * blank write-your-own card. Typing schedules a debounced searchRunnable, and closing search
 * resets the query and reloads.
 */
package com.Solnodex.v2;

import app.quran.ui.ActionClickListener6;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.ClickDispatcher;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.UiTaskRunnable;
import com.Garvalix.TranslationUtils;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;

import app.cards3.ClickHandler;
import app.cards3.TileLoadTask;
import app.cards3.StatusBarTheme;
import app.cards3.CardsLoadRunnable;
import app.cards3.DialogClickListener;
import app.cards3.ScrollToViewRunnable;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.settings3.BannerAdHelper;
import app.settings3.PrayerSettings;
import app.settings3.LocaleHelper;

public final class CardsGalleryActivity extends Activity {
    public static final int DEFAULT_MODE = 0;

    public CardsAdapter adapter;
    public BitmapCache bitmapCache;
    public ExecutorService executor;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final UiTaskRunnable searchRunnable = new UiTaskRunnable(this, 1);
    /**
     * Holds CardItem entries read by the adapter; a null message in an item makes it the
     * write-your-own cell.
     */
    public final ArrayList cards = new ArrayList();
    public String initialGroup;
    public String selectedGroup;
    public String searchQuery = "";
    public boolean isRtl;
    public boolean needsReload;
    /**
     * Taken from PrayerSettings.languageType in onCreate, passed to CardMessages.readMessages and
     * appended to every bitmap cache key, so a bitmap cached under one value is never returned for
     * another.
     */
    public int seed;
    public int columnCount;
    /**
     * Incremented by each loadCards call and by onDestroy; the runnable receives the value that
     * was current when it was queued.
     */
    public int requestId;
    public AdView adView;

    /**
     * Uses the grid's inner width, falling back to the screen width while the RecyclerView has not
     * been laid out and reports zero. The 12 dp taken from each column matches the 6 dp margin set
     * on both sides of every cell. At density 3 with 1080 px and no padding: 1080 / 2 columns =
     * 540, minus 36 gives 504 px, and the result never drops below 80 dp, here 240 px. columnCount
     * must already be set, since it is the divisor.
     */
    public static int computeCardWidth(CardsGalleryActivity activity) {
        RecyclerView recyclerView = activity.findViewById(R.id.rvCards);

        int recyclerWidth = recyclerView.getWidth();
        if (recyclerWidth <= 0) {
            recyclerWidth = activity.getResources().getDisplayMetrics().widthPixels;
        }

        int availableWidth = recyclerWidth - recyclerView.getPaddingStart()
                - recyclerView.getPaddingEnd();

        return Math.max(activity.dpToPx(80), availableWidth / activity.columnCount - activity.dpToPx(12));
    }

    /**
     * Makes matching ignore case and marks. Lower-casing uses the root locale, NFD splits accented
     * letters into a base letter plus combining marks, and the \p{M} pattern drops those marks, so
     * "Café" becomes "cafe". Several Arabic letter variants are then folded onto one base letter
     * each, and the elongation character becomes a space. collectCards compares each message text
     * after this step, so the query needs the same treatment to match.
     */
    public static String normalizeSearch(String query) {
        String normalized = Normalizer
                .normalize(query.toLowerCase(Locale.ROOT), Normalizer.Form.NFD)
                .replaceAll("\\p{M}+", "")
                .replace('أ', 'ا')
                .replace('إ', 'ا')
                .replace('آ', 'ا')
                .replace('ٱ', 'ا')
                .replace('ى', 'ي')
                .replace('ی', 'ي')
                .replace('ة', 'ه')
                .replace('ک', 'ك')
                .replace('ـ', ' ');
        return normalized;
    }

    /**
     * Maps an occasion key to its chip title; any key not listed, including a misspelled one, gets
     * the condolence title.
     */
    public static int groupTitleRes(String groupKey) {
        int titleRes;
        switch (groupKey) {
            case "adha":
                titleRes = R.string.cards_g_adha;
                break;
            case "allah":
                titleRes = R.string.cards_g_allah;
                break;
            case "baby":
                titleRes = R.string.cards_g_baby;
                break;
            case "dawah":
                titleRes = R.string.cards_g_dawah;
                break;
            case "dua":
                titleRes = R.string.cards_g_dua;
                break;
            case "fitr":
                titleRes = R.string.cards_g_fitr;
                break;
            case "getwell":
                titleRes = R.string.cards_g_getwell;
                break;
            case "hadith":
                titleRes = R.string.cards_g_hadith;
                break;
            case "hajj":
                titleRes = R.string.cards_g_hajj;
                break;
            case "jumuah":
                titleRes = R.string.cards_g_jumuah;
                break;
            case "newyear":
                titleRes = R.string.cards_g_newyear;
                break;
            case "nikah":
                titleRes = R.string.cards_g_nikah;
                break;
            case "prophet":
                titleRes = R.string.cards_g_prophet;
                break;
            case "quran":
                titleRes = R.string.cards_g_quran;
                break;
            case "ramadan":
                titleRes = R.string.cards_g_ramadan;
                break;
            default:
                titleRes = R.string.cards_g_condolence;
                break;
        }

        return titleRes;
    }

    @Override
    public final void attachBaseContext(Context context) {
        // Passes the base context through LocaleHelper.applyAppLanguage before the activity uses
        // it, so every resource lookup goes through the returned context.
        super.attachBaseContext(LocaleHelper.applyAppLanguage(context));
    }

    /**
     * Appends one CardItem for each message whose normalized text contains normalizedSearch, or
     * for every message when it is null. Designs are assigned round robin by message index: with
     * three designs, index 7 gets design 7 % 3 = 1. With no designs, every card falls back to the
     * id "E1". The chosen design id, not the group, is what goes into the item's groupKey field.
     */
    public final void collectCards(Context context, String group, ArrayList cardList, String normalizedSearch) {
        ArrayList designs = CardArt.getDesignsInGroup(context, group);
        ArrayList messages = CardMessages.readMessages(seed, context, group);

        for (int i = 0, size = messages.size(); i < size; i++) {
            CardMessages.Message2 message = (CardMessages.Message2) messages.get(i);
            if (normalizedSearch == null || normalizeSearch(message.text).contains(normalizedSearch)) {
                String designId = designs.isEmpty()
                        ? "E1"
                        : ((CardArt.Design) designs.get(message.index % designs.size())).designId;
                cardList.add(new CardItem(message, designId));
            }
        }
    }

    /**
     * Rebuilds every chip from scratch in the order given for initialGroup, so calling it again
     * after a state change replaces the whole row.
     */
    public final void renderChips() {
        LinearLayout chipsContainer = findViewById(R.id.llCardsChips);
        chipsContainer.removeAllViews();

        ArrayList orderedGroups = CardMessages.orderOccasions(initialGroup);

        TextView selectedChip = null;
        for (int i = 0, size = orderedGroups.size(); i < size; i++) {
            String group = (String) orderedGroups.get(i);

            TextView chip = new TextView(this);
            chip.setText(groupTitleRes(group));
            chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            chip.setTypeface(Typeface.DEFAULT_BOLD);
            chip.setGravity(Gravity.CENTER);
            chip.setMaxLines(1);
            chip.setPadding(dpToPx(14), dpToPx(7.5f), dpToPx(14), dpToPx(7.5f));

            // No chip is highlighted while searchQuery is non-empty, not even the selected
            // group's.
            boolean isSelected = group.equals(selectedGroup) && searchQuery.isEmpty();
            GradientDrawable chipBackground = new GradientDrawable();
            // A radius far above any chip height rounds both ends into a pill.
            chipBackground.setCornerRadius(1000.0f);
            chipBackground.setColor(isSelected
                    ? StatusBarTheme.colorHint
                    : StatusBarTheme.colorOnPrimary);
            chipBackground.setStroke(dpToPx(1.5f), isSelected
                    ? -12671644
                    : StatusBarTheme.colorHighlight);

            chip.setBackground(chipBackground);
            chip.setTextColor(isSelected ? StatusBarTheme.colorText : StatusBarTheme.colorSecondary);
            chip.setSelected(isSelected);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // Spacing goes only between chips, so the first chip sits flush with the row's start.
            if (i > 0) {
                params.setMarginStart(dpToPx(9));
            }

            chip.setOnClickListener(new DialogClickListener(0, this, group));
            chipsContainer.addView(chip, params);

            if (isSelected) {
                selectedChip = chip;
            }
        }

        // The scroll is posted so it runs on a later pass of the main looper, after the new chips
        // have been added.
        if (selectedChip != null) {
            HorizontalScrollView scrollView = findViewById(R.id.hsvCardsChips);
            scrollView.post(new ScrollToViewRunnable(this, scrollView, chipsContainer, selectedChip));
        }
    }

    /**
     * Rounds to the nearest pixel: at density 2, 7.5 dp gives 15 px and 6 dp gives 12 px.
     */
    public final int dpToPx(float dp) {
        return Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                getResources().getDisplayMetrics()));
    }

    /**
     * Reads the group, query and new request number on the main thread and passes them as values,
     * so later edits to these fields do not change a load that is already queued.
     */
    public final void loadCards() {
        int currentRequestId = ++requestId;
        String group = selectedGroup;
        String query = searchQuery;
        Context appContext = getApplicationContext();

        executor.execute(new CardsLoadRunnable(this, query, appContext, group, currentRequestId));
    }

    /**
     * Switches between the title and the search field. Closing clears the field, which also fires
     * the text watcher and schedules a delayed search. It then sets searchQuery to empty directly,
     * redraws the chips so the selected group's highlight returns, and reloads at once.
     */
    public final void toggleSearch() {
        EditText searchField = findViewById(R.id.etCardsSearch);
        TextView titleView = findViewById(R.id.tvCardsTitle);
        ImageView searchButton = findViewById(R.id.imgCardsSearch);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        if (searchField.getVisibility() == View.VISIBLE) {
            searchField.setText("");
            searchField.setVisibility(View.GONE);
            titleView.setVisibility(View.VISIBLE);
            searchButton.setImageResource(R.drawable.ic_quran_search);

            if (imm != null) {
                imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
            }

            searchQuery = "";
            renderChips();
            loadCards();
        } else {
            titleView.setVisibility(View.GONE);
            searchField.setVisibility(View.VISIBLE);
            searchButton.setImageResource(R.drawable.ic_quran_close);
            // Focus is requested first so the soft keyboard has a focused view to attach to.
            searchField.requestFocus();

            if (imm != null) {
                imm.showSoftInput(searchField, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        EditText searchField = findViewById(R.id.etCardsSearch);
        // Back first closes an open search; only a second press leaves the screen.
        if (searchField.getVisibility() == View.VISIBLE) {
            toggleSearch();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarTheme.applyTheme(this);
        setContentView(R.layout.cards_gallery);

        // getInstance is called before loadSettings, and the static fields languageType and
        // purchased are read only after both.
        PrayerSettings.getInstance(this);
        PrayerSettings.loadSettings();
        seed = PrayerSettings.languageType;
        isRtl = TranslationUtils.isRtlLanguage();

        findViewById(R.id.llCardsRoot).setLayoutDirection(
                isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);

        StatusBarTheme.applyStatusBar(this);
        findViewById(R.id.llCardsRoot).setBackgroundColor(StatusBarTheme.colorBackground);
        findViewById(R.id.llCardsHeader).setBackgroundColor(StatusBarTheme.colorBackground);
        findViewById(R.id.vCardsRule).setBackgroundColor(StatusBarTheme.colorBorder);
        findViewById(R.id.llCardsPage).setBackgroundColor(StatusBarTheme.colorSurface);

        ((TextView) findViewById(R.id.tvCardsTitle)).setTextColor(StatusBarTheme.colorPrimary);

        EditText searchField = findViewById(R.id.etCardsSearch);
        searchField.setTextColor(StatusBarTheme.colorPrimary);
        searchField.setHintTextColor(StatusBarTheme.colorIcon);

        ((TextView) findViewById(R.id.tvCardsEmpty)).setTextColor(StatusBarTheme.colorAccent);

        if (StatusBarTheme.isDarkTheme) {
            ((ImageView) findViewById(R.id.imgCardsBack))
                    .setColorFilter(StatusBarTheme.colorPrimary, PorterDuff.Mode.SRC_IN);
            ((ImageView) findViewById(R.id.imgCardsSearch))
                    .setColorFilter(StatusBarTheme.colorPrimary, PorterDuff.Mode.SRC_IN);
            findViewById(R.id.llForNative)
                    .setBackgroundColor(StatusBarTheme.getStatusColor());
        }

        CardExporter.startDebugExport(this);

        // The requested group is kept only when CardMessages knows it. Otherwise the current
        // season's occasion is used, or "quran" when there is none. A restored state overrides
        // only selectedGroup, while initialGroup is recomputed from the intent and still sets the
        // chip order.
        String requestedGroup = getIntent().getStringExtra("cards_group");
        String currentOccasion = CardMessages.currentSeasonOccasion(this);

        if (requestedGroup == null || CardMessages.indexOfOccasion(requestedGroup) < 0) {
            requestedGroup = (currentOccasion != null) ? currentOccasion : "quran";
        }

        initialGroup = requestedGroup;

        if (savedInstanceState != null) {
            String savedGroup = savedInstanceState.getString("group", initialGroup);
            selectedGroup = savedGroup;
        } else {
            selectedGroup = initialGroup;
        }

        // The cache budget is in kilobytes, matching BitmapCache.sizeOf: one eighth of the heap
        // limit, but at least 8192 KB. A 256 MB limit gives 262144 / 8 = 32768 KB.
        long maxMemory = Runtime.getRuntime().maxMemory();
        int maxMemoryKb = (int) (maxMemory / 1024);
        int cacheSizeKb = Math.max(8192, maxMemoryKb / 8);
        bitmapCache = new BitmapCache(cacheSizeKb);

        // Two threads, shared by card-list loads and per-cell tile loads.
        executor = Executors.newFixedThreadPool(2);

        findViewById(R.id.imgCardsBack).setOnClickListener(new ActionClickListener6(this, 3));
        findViewById(R.id.imgCardsSearch).setOnClickListener(new ClickDispatcher(this, 3));

        // Debounce: each change removes the pending searchRunnable and reposts it, so it runs only
        // once typing has paused for 250 ms. searchQuery itself updates immediately with the
        // trimmed text.
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public final void afterTextChanged(Editable s) {
                String query = s.toString().trim();

                searchQuery = query;

                handler.removeCallbacks(searchRunnable);
                handler.postDelayed(searchRunnable, 250L);
            }

            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Widths of 600 dp or more get four columns and narrower screens two. columnCount must be
        // set before the adapter creates cells, since computeCardWidth divides by it.
        int screenWidthDp = getResources().getConfiguration().screenWidthDp;
        columnCount = screenWidthDp >= 600 ? 4 : 2;

        RecyclerView recyclerView = findViewById(R.id.rvCards);
        recyclerView.setLayoutManager(new GridLayoutManager(this, columnCount));

        adapter = new CardsAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);

        renderChips();
        loadCards();

        View adContainer = findViewById(R.id.llForNative);

        // Purchasers return early with the ad container hidden, so no banner is requested and
        // adView stays null.
        if (PrayerSettings.purchased) {
            adContainer.setVisibility(View.GONE);
            return;
        }

        adContainer.setVisibility(View.VISIBLE);
        FrameLayout adPlaceholder = findViewById(R.id.fl_adplaceholder);
        adView = BannerAdHelper.loadCollapsibleBanner(this, adPlaceholder, "cards_gallery");
    }

    @Override
    public final void onDestroy() {
        // Stops a pending debounced search from firing after the screen is gone.
        handler.removeCallbacks(searchRunnable);

        // Invalidates any load still running in the background.
        requestId++;

        if (executor != null) {
            // shutdownNow discards queued card and tile loads and interrupts the running ones.
            executor.shutdownNow();
        }

        if (adView != null) {
            adView.destroy();
            adView = null;
        }

        if (bitmapCache != null) {
            // Drops the cached bitmaps so the heap share held by the cache is released along with
            // the activity.
            bitmapCache.evictAll();
        }

        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (needsReload) {
            needsReload = false;
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only selectedGroup is written here; searchQuery is not saved.
        outState.putString("group", selectedGroup);
    }

    public final class CardsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /** The screen the cards are shown on. */
        public final CardsGalleryActivity activity = CardsGalleryActivity.this;

        @Override
        public final int getItemCount() {
            return cards.size();
        }

        /**
         * Type 1 marks the write-your-own card, an item with no message; type 0 is a message card
         * with an image.
         */
        @Override
        public final int getItemViewType(int position) {
            CardItem item = (CardItem) cards.get(position);
            return item.data == null ? 1 : 0;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CardsGalleryActivity activity = CardsGalleryActivity.this;
            CardItem item = (CardItem) cards.get(position);

            FrameLayout cell = (FrameLayout) holder.itemView;
            // The listener is set on every bind because a recycled cell still carries the previous
            // item's listener.
            cell.setOnClickListener(new ClickHandler(0, this, item));

            CardMessages.Message2 message = item.data;

            if (message == null) {
                cell.setContentDescription(activity.getString(R.string.cards_write_own));
                return;
            }

            cell.setContentDescription(message.text);

            // Relies on the image being child 0, as built for view type 0 in onCreateViewHolder.
            ImageView imageView = (ImageView) cell.getChildAt(0);

            // The key is designId|category|index|seed, for example "E1|2|5|1", because groupKey
            // holds the design id chosen in collectCards.
            StringBuilder cacheKeyBuilder = new StringBuilder();
            cacheKeyBuilder.append(item.groupKey)
                    .append("|")
                    .append(message.category)
                    .append("|")
                    .append(message.index)
                    .append("|")
                    .append(activity.seed);

            String cacheKey = cacheKeyBuilder.toString();
            // The tag is set to the key before any async load and is passed with it to
            // TileLoadTask, so the view records which card it is currently bound to.
            imageView.setTag(cacheKey);

            Bitmap cachedBitmap = activity.bitmapCache.get(cacheKey);

            if (cachedBitmap != null) {
                imageView.setImageBitmap(cachedBitmap);
                return;
            }

            // Clearing first keeps a recycled cell from showing the previous card's bitmap while
            // the new one loads.
            imageView.setImageDrawable(null);

            int width = computeCardWidth(activity);
            Context appContext = activity.getApplicationContext();

            activity.executor.execute(new TileLoadTask(this, item, appContext, width, cacheKey, imageView));
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            FrameLayout cell = new FrameLayout(parent.getContext());
            CardsGalleryActivity activity = CardsGalleryActivity.this;
            // Cells are square, cardWidth on each side, with 6 dp margins all round that match the
            // 12 dp subtracted per column in computeCardWidth.
            int cardWidth = computeCardWidth(activity);

            RecyclerView.LayoutParams params =
                    new RecyclerView.LayoutParams(cardWidth, cardWidth);

            params.setMargins(
                    activity.dpToPx(6),
                    activity.dpToPx(6),
                    activity.dpToPx(6),
                    activity.dpToPx(6));

            cell.setLayoutParams(params);

            if (viewType == 1) {
                LinearLayout pickerCard = new LinearLayout(activity);
                pickerCard.setOrientation(LinearLayout.VERTICAL);
                pickerCard.setGravity(Gravity.CENTER);
                pickerCard.setPadding(
                        activity.dpToPx(10),
                        activity.dpToPx(10),
                        activity.dpToPx(10),
                        activity.dpToPx(10));

                GradientDrawable background = new GradientDrawable();
                background.setCornerRadius(activity.dpToPx(15));
                background.setColor(StatusBarTheme.colorOnPrimary);
                // A dash width of 6 dp and a gap of 4 dp give the blank card a dashed outline.
                background.setStroke(
                        activity.dpToPx(2),
                        StatusBarTheme.colorShadow,
                        activity.dpToPx(6),
                        activity.dpToPx(4));

                pickerCard.setBackground(background);

                ImageView plusIcon = new ImageView(activity);
                plusIcon.setImageResource(R.drawable.ic_cards_plus);

                if (StatusBarTheme.isDarkTheme) {
                    plusIcon.setColorFilter(-12671644, PorterDuff.Mode.SRC_IN);
                }

                pickerCard.addView(plusIcon, new LinearLayout.LayoutParams(
                        activity.dpToPx(34),
                        activity.dpToPx(34)));

                TextView title = new TextView(activity);
                title.setText(R.string.cards_write_own);
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
                title.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                title.setTextColor(StatusBarTheme.colorText);
                title.setGravity(Gravity.CENTER);
                title.setPadding(0, activity.dpToPx(6), 0, 0);

                pickerCard.addView(title);

                TextView subtitle = new TextView(activity);
                subtitle.setText(R.string.cards_blank_card);
                subtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                subtitle.setTextColor(StatusBarTheme.colorAccent);
                subtitle.setGravity(Gravity.CENTER);

                pickerCard.addView(subtitle);

                pickerCard.setLayoutParams(new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

                cell.addView(pickerCard);
            } else {
                ImageView imageView = new ImageView(parent.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Clipping to the outline makes the rounded background's corners crop the image
                // too.
                imageView.setClipToOutline(true);

                GradientDrawable background = new GradientDrawable();
                background.setCornerRadius(activity.dpToPx(15));
                background.setColor(StatusBarTheme.colorDivider);

                imageView.setBackground(background);

                cell.addView(imageView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }

            // Both cell types get the same ripple foreground, drawn over their content.
            cell.setForeground(activity.getDrawable(R.drawable.ripple_transparent));

            return new CardViewHolder(cell);
        }
    }

    /**
     * An item with null data is the write-your-own cell. groupKey carries whatever id is passed
     * in, which collectCards sets to a design id.
     */
    public static final class CardItem {
        public final CardMessages.Message2 data;
        public final String groupKey;

        public CardItem(CardMessages.Message2 message, String group) {
            data = message;
            groupKey = group;
        }
    }
}
