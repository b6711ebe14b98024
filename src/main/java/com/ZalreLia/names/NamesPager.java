/*
 * Displays a swipeable sequence of name pages in a ViewPager2, with a row of page-indicator dots
 * beneath it, and can splice native ad pages between them. The items list is the single source for
 * the adapter, the dots and every page lookup, and it holds Integer page ids mixed with
 * NativeAdItem entries. A page change goes to onPageSelected, which queues verse prefetches,
 * reports to the host callback, counts distinct swiped pages and, at set counts, starts an ad load
 * or posts an ad insertion. verseCache is read when pages bind, and destroy releases held ads and
 * stops the executor.
 */
package com.ZalreLia.names;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.DeferredActionRunnable;

import com.utils.InterstitialAdManager;

import base.BaseActivity;
import app.config.RemoteConfig;
import app.listeners.MainActionClickListener;
import app.moon2.UiDispatchTask;
import app.quran.ui.MultiTaskRunner;
import app.settings3.AdsGate;
import app.names.ui.NativeAdHolder;
import app.names.ui.UiHelper;

import app.widget.StyledTextView;

public final class NamesPager extends LinearLayout
{
    /**
     * Mixed list of Integer page ids and NativeAdItem entries. Adapter positions index straight
     * into it, so every change must be followed by an adapter notify.
     */
    public final java.util.ArrayList items = new java.util.ArrayList();
    public final NamesPagerAdapter adapter = new NamesPagerAdapter();

    /**
     * Verse data keyed by page id. A missing entry binds as null, and prefetch skips ids already
     * present.
     */
    public final android.util.SparseArray<VerseTextLoader.VerseBundle> verseCache = new android.util.SparseArray<>();
    /**
     * Single background thread, so prefetch tasks run one at a time in submission order. destroy
     * shuts it down.
     */
    public final java.util.concurrent.ExecutorService executor = java.util.concurrent.Executors.newSingleThreadExecutor();
    public final android.os.Handler mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());
    /**
     * Distinct page ids reached by a swipe or by the first selection. Its size is the count that
     * schedules ad loads and insertions.
     */
    public final java.util.HashSet shownPages = new java.util.HashSet();
    /**
     * Counts at which an ad insertion was already attempted, so each multiple fires at most once
     * until setPages clears the set.
     */
    public final java.util.HashSet adMarkers = new java.util.HashSet();
    public final BaseActivity host;
    public final NativeAdHolder adLoader;

    public final androidx.viewpager2.widget.ViewPager2 pager;

    public final android.widget.LinearLayout dotsRow;

    /**
     * Set by destroy. After that, prefetch submits nothing.
     */
    public boolean destroyed;

    /**
     * True only around setCurrentItem calls made in code, so onPageSelected can tell those moves
     * apart from swipes.
     */
    public boolean programmaticScroll;
    /**
     * Pager position last handled by onPageSelected. -1 means none yet, which marks the next
     * selection as the first.
     */
    public int selectedIndex = -1;

    /**
     * Extra bottom padding in pixels, added to both name pages and ad pages when they bind.
     */
    public int bottomPad;

    /**
     * Implemented by the host activity. The constructor casts the callback to BaseActivity, so the
     * implementer must be both.
     */
    public interface NamesPagerCallback
    {
        /**
         * pageNumber is -1 when an ad page is selected.
         */
        void onPageChanged(int pageNumber, boolean userSwiped);
        NameDetailView.NameDetailListener getVerseCallbacks();
    }

    /**
     * Stacks the pager, which takes all spare height through weight 1, above a fixed 20dp dots
     * row. Only the callback, not the activity argument, is kept as host, and it is cast back to
     * NamesPagerCallback wherever callbacks are needed.
     */
    public NamesPager(BaseActivity activity, NamesPagerCallback callback)
    {
        super(activity);
        this.host = (BaseActivity)callback;
        this.adLoader = new NativeAdHolder(activity);
        setOrientation(1);
        setBackgroundColor(UiHelper.backgroundColor);

        pager = new androidx.viewpager2.widget.ViewPager2(activity);
        // Keeps one page on each side built, the same window that prefetchNeighbors loads around
        // the current position.
        pager.setOffscreenPageLimit(1);
        pager.setAdapter(adapter);
        addView(pager, new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        dotsRow = new android.widget.LinearLayout(activity);
        dotsRow.setOrientation(LinearLayout.HORIZONTAL);
        dotsRow.setGravity(Gravity.CENTER);
        android.widget.LinearLayout.LayoutParams dotsLp =
                new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                        UiHelper.dp(20, activity));

        addView(dotsRow, dotsLp);


        pager.registerOnPageChangeCallback(new PagerPageListener(this));
    }

    /**
     * In dark mode only, walks the view tree depth-first and swaps three fixed text colours for
     * theme colours. The match is on the exact ARGB value, so any other colour, including the same
     * hue at a different alpha, is left unchanged.
     */
    public static void recolorTextTree(View root)
    {
        if(!UiHelper.isDark)
        {
            return;
        }
        if(root instanceof TextView)
        {
            TextView tv = (TextView)root;
            int c = tv.getCurrentTextColor();
            if(c == 0xFF1D2320)
            {
                tv.setTextColor(UiHelper.textPrimaryColor);
            }
            else if(c == 0xFF5F6B66)
            {
                tv.setTextColor(UiHelper.colorTextMuted);
            }
            else if(c == 0xFF374151)
            {
                tv.setTextColor(UiHelper.accentColor);
            }
        }
        else if(root instanceof ViewGroup)
        {
            ViewGroup vg = (ViewGroup)root;
            for(int i = 0; i < vg.getChildCount(); i++)
            {
                recolorTextTree(vg.getChildAt(i));
            }
        }
    }

    /**
     * Creates one of two page kinds per position, chosen from items: a bare FrameLayout for a
     * NativeAdItem, or a NameDetailView for an Integer page id.
     */
    public final class NamesPagerAdapter
            extends androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>
    {
        private static final int TYPE_NAME = 0;
        private static final int TYPE_AD = 1;

        @Override
        public final int getItemViewType(int position)
        {
            return items.get(position) instanceof NativeAdItem ? TYPE_AD : TYPE_NAME;
        }

        @Override
        public final androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(
                ViewGroup parent, int type)
        {
            View v;
            if(type == TYPE_AD)
            {
                v = new android.widget.FrameLayout(parent.getContext());
            }
            else
            {
                // Each name page receives the verse callbacks from the host when it is created,
                // not when it is bound.
                v = new NameDetailView(parent.getContext(), ((NamesPagerCallback)host).getVerseCallbacks());
            }
            v.setLayoutParams(new androidx.recyclerview.widget.RecyclerView.LayoutParams(
                    androidx.recyclerview.widget.RecyclerView.LayoutParams.MATCH_PARENT,
                    androidx.recyclerview.widget.RecyclerView.LayoutParams.MATCH_PARENT));
            return new PageHolder(v);
        }

        @Override
        public final void onBindViewHolder(
                androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position)
        {
            View root = holder.itemView;
            Object item = items.get(position);
            if(item instanceof NativeAdItem)
            {
                android.widget.FrameLayout frame = (android.widget.FrameLayout)root;
                NativeAdItem adItem = (NativeAdItem)item;
                android.content.Context ctx = getContext();

                // Ad pages are rebuilt from scratch on every bind. Clearing the frame first keeps
                // a recycled holder from stacking old content.
                frame.removeAllViews();
                frame.setBackgroundColor(UiHelper.backgroundColor);

                android.widget.LinearLayout page = new android.widget.LinearLayout(ctx);
                page.setOrientation(android.widget.LinearLayout.VERTICAL);
                page.setPadding(UiHelper.dp(15, ctx),
                        UiHelper.dp(12.5f, ctx),
                        UiHelper.dp(15, ctx),
                        UiHelper.dp(22, ctx) + bottomPad);
                frame.addView(page, new android.widget.FrameLayout.LayoutParams(
                        android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
                        android.widget.FrameLayout.LayoutParams.MATCH_PARENT));
                // A failure while inflating or binding is logged. The page is then left without
                // its ad view, but the navigation row below is still added.
                try
                {
                    com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView adView =
                            (com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView)
                            android.view.LayoutInflater.from(ctx)
                                    .inflate(R.layout.names_native_page, page, false);
                    // Runs on the freshly inflated layout, so the colours it matches are the
                    // layout's own defaults.
                    NamesPager.recolorTextTree(adView);
                    bindAd(adView, adItem.ad);
                    page.addView(adView, new android.widget.LinearLayout.LayoutParams(
                            android.widget.LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
                }
                catch(Throwable t)
                {
                    android.util.Log.e("NamesPager", "ad page bind", t);
                }


                android.widget.LinearLayout row = new android.widget.LinearLayout(ctx);
                row.setOrientation(android.widget.LinearLayout.HORIZONTAL);
                row.setGravity(android.view.Gravity.CENTER_VERTICAL);

                // A negative surahIndex means no following page is known, and the hint then shows
                // empty text.
                NamesStore.NameEntry nextName = adItem.surahIndex >= 0
                        ? NamesStore.getNameAt(ctx, adItem.surahIndex) : null;
                StyledTextView swipeHint = UiHelper.makeText(ctx,
                        nextName == null ? ""
                                : ctx.getString(R.string.names_swipe_for, nextName.getLabel()),
                        14f, UiHelper.colorTextMuted, true);
                UiHelper.applyTextSize(swipeHint, 13f);
                swipeHint.setMaxLines(1);
                swipeHint.setEllipsize(android.text.TextUtils.TruncateAt.END);
                swipeHint.setBackground(UiHelper.roundedStroke(
                        Color.TRANSPARENT, 18f, UiHelper.strokeColor, 1.5f, ctx));
                swipeHint.setPadding(UiHelper.dp(12, ctx),
                        UiHelper.dp(7, ctx), UiHelper.dp(12, ctx),
                        UiHelper.dp(7, ctx));
                row.addView(swipeHint, new android.widget.LinearLayout.LayoutParams(
                        0, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

                // The arrow glyph is mirrored in right-to-left layouts so that it points toward
                // the next page.
                StyledTextView nextBtnTxt = UiHelper.makeText(ctx,
                        ctx.getString(R.string.names_next_name)
                                + (UiHelper.isRtl() ? "  ‹" : "  ›"),
                        14f, UiHelper.textPrimaryColor, true);
                UiHelper.applyTextSize(nextBtnTxt, 14f);
                nextBtnTxt.setGravity(android.view.Gravity.CENTER);
                nextBtnTxt.setMinHeight(UiHelper.dp(44, ctx));
                nextBtnTxt.setPadding(UiHelper.dp(16, ctx), 0,
                        UiHelper.dp(16, ctx), 0);
                nextBtnTxt.setBackground(UiHelper.ripple(
                        UiHelper.roundedStroke(UiHelper.colorSurface,
                                22f, UiHelper.strokeColor, 1.5f, ctx)));
                nextBtnTxt.setOnClickListener(new MainActionClickListener(
                        NamesPager.this, 18));
                android.widget.LinearLayout.LayoutParams btnLp =
                        new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
                btnLp.setMarginStart(UiHelper.dp(10, ctx));
                row.addView(nextBtnTxt, btnLp);
                android.widget.LinearLayout.LayoutParams rowLp =
                        new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
                rowLp.topMargin = UiHelper.dp(12, ctx);
                page.addView(row, rowLp);
                return;
            }

            // Name page: it is bound with whatever verseCache holds for this id right now, which
            // may still be null.
            NameDetailView v = (NameDetailView)root;
            int surah = ((Integer)item).intValue();
            v.setBottomPad(bottomPad);
            VerseTextLoader.VerseBundle b = verseCache.get(surah);
            v.selectedIndex = surah;
            v.verses = b;
            v.populate();
            // Resets to the top, because a recycled view could otherwise keep the scroll position
            // of an earlier page.
            v.scrollTo(0, 0);
        }

        @Override
        public final void onBindViewHolder(
                androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position, java.util.List<Object> payloads)
        {
            // Any non-empty payload on a name page only refreshes its verses from verseCache,
            // using the id the page already shows. That skips a full populate and scroll reset.
            // Every other case falls back to a full bind.
            if(!payloads.isEmpty() && holder.itemView instanceof NameDetailView)
            {
                NameDetailView v = (NameDetailView)holder.itemView;
                v.setVerses(verseCache.get(v.selectedIndex));
            }
            else
            {
                onBindViewHolder(holder, position);
            }
        }

        @Override
        public final int getItemCount()
        {
            return items.size();
        }

    }


    /**
     * Triggers a full rebind so every page, including ad pages, picks up the new padding.
     */
    public void setBottomPad(int px)
    {
        bottomPad = px;
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the page id at the current position, or -1 when that slot is an ad or out of range.
     */
    public final int currentPageId()
    {
        int pos = pager.getCurrentItem();
        return pos >= 0 && pos < items.size()
                && items.get(pos) instanceof Integer ? ((Integer)items.get(pos)).intValue() : -1;
    }

    /**
     * Finds the live view for the current position through ViewPager2's inner RecyclerView, its
     * first child. Returns null if that holder is not laid out yet or if the page is an ad.
     */
    public final NameDetailView currentVersePage()
    {
        androidx.recyclerview.widget.RecyclerView rv =
                (androidx.recyclerview.widget.RecyclerView)pager.getChildAt(0);
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder =
                rv == null ? null : rv.findViewHolderForAdapterPosition(pager.getCurrentItem());
        android.view.View item = holder == null ? null : holder.itemView;
        return item instanceof NameDetailView
                ? (NameDetailView)item : null;
    }

    /**
     * Redraws every dot from scratch. With zero or one item the row stays empty.
     */
    public final void updateDots(int current)
    {
        android.content.Context ctx = getContext();
        dotsRow.removeAllViews();
        int total = items.size();
        if(total <= 1)
        {
            return;
        }

        // Show at most five dots, keeping the current page near the middle
        int start = Math.max(0, Math.min(current - 2, total - 5));
        int end = Math.min(total, start + 5);
        for(int i = start; i < end; i++)
        {
            boolean selected = i == current;
            android.view.View dot = new android.view.View(ctx);
            boolean isAd = items.get(i) instanceof NativeAdItem;
            android.graphics.drawable.GradientDrawable pill =
                    new android.graphics.drawable.GradientDrawable();
            pill.setCornerRadius(UiHelper.dp(4, ctx));
            // Ad slots are always drawn in the accent colour, but only the current position gets
            // the wide 20dp pill.
            pill.setColor(isAd ? UiHelper.accentColor
                    : (selected ? UiHelper.accentColor : UiHelper.colorTextMuted));
            dot.setBackground(pill);
            android.widget.LinearLayout.LayoutParams lp =
                    new android.widget.LinearLayout.LayoutParams(
                            UiHelper.dp(selected ? 20 : 7.5f, ctx),
                            UiHelper.dp(7.5f, ctx));
            lp.leftMargin = lp.rightMargin = UiHelper.dp(3, ctx);
            dotsRow.addView(dot, lp);
        }

        dotsRow.post(new DeferredActionRunnable(dotsRow, 8));
    }

    public final void removeAds()
    {
        // Walks backwards so that removing an entry does not shift the indices still to be
        // visited. Each removal is notified by position, so the pager keeps its place. A failure
        // in destroy does not prevent the entry from being removed.
        for(int i = items.size() - 1; i >= 0; i--)
        {
            if(items.get(i) instanceof NativeAdItem)
            {
                try
                {
                    com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd unload =
                            ((NativeAdItem)items.get(i)).ad;
                    if(unload != null)
                    {
                        unload.destroy();
                    }
                }
                catch(Throwable ignored) {}
                items.remove(i);
                adapter.notifyItemRemoved(i);
            }
        }
        updateDots(pager.getCurrentItem());
    }

    /**
     * Does nothing when the id is already cached or this view is destroyed. Otherwise it queues a
     * UiDispatchTask with the application context rather than the activity. A rejected submission,
     * as happens after shutdownNow, is swallowed.
     */
    public final void prefetch(int chapter)
    {
        if(verseCache.get(chapter) != null || destroyed)
        {
            return;
        }
        android.content.Context app = getContext().getApplicationContext();
        try
        {
            executor.execute(new UiDispatchTask(this, app, chapter));
        }
        catch(Throwable ignored) {}
    }

    /**
     * Scans from the slot one step in the given direction, moving one slot at a time toward that
     * side, and returns the first page id found, skipping ads. Returns -1 if none is found. A
     * direction of 0 starts at the current slot. Example: with items [3, ad, 5], current 0 and
     * direction 1, it checks index 1 (the ad), then index 2, and returns 5.
     */
    public final int findPageFrom(int direction)
    {
        for(int i = pager.getCurrentItem() + direction; i >= 0 && i < items.size();
            i += direction >= 0 ? 1 : -1)
        {
            if(items.get(i) instanceof Integer)
            {
                return ((Integer)items.get(i)).intValue();
            }
        }
        return -1;
    }

    /**
     * Assigns the layout's views to the NativeAdView as its asset views, fills them from the ad,
     * and hides any optional asset the ad lacks. The layout must contain the namesNative ids,
     * because a missing badge or button throws and the caller's catch logs it. Registration comes
     * last, after every asset view is assigned.
     */
    public final void bindAd(com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView adView,
                        com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd ad)
    {
        android.content.Context ctx = getContext();
        android.widget.TextView badge = (android.widget.TextView)
                adView.findViewById(R.id.namesNativeBadge);
        badge.setBackground(UiHelper.rounded(
                UiHelper.accentColor, 5f, ctx));
        adView.setHeadlineView(adView.findViewById(R.id.namesNativeHeadline));
        adView.setBodyView(adView.findViewById(R.id.namesNativeBody));
        adView.setCallToActionView(adView.findViewById(R.id.namesNativeCta));
        adView.setIconView(adView.findViewById(R.id.namesNativeIcon));
        adView.setAdvertiserView(adView.findViewById(R.id.namesNativeAdvertiser));

        ((TextView)adView.getHeadlineView()).setText(ad.getHeadline());
        if(ad.getBody() == null)
        {
            adView.getBodyView().setVisibility(View.GONE);
        }
        else
        {
            ((TextView)adView.getBodyView()).setText(ad.getBody());
        }
        android.widget.Button cta = (android.widget.Button)adView.getCallToActionView();
        if(ad.getCallToAction() == null)
        {
            cta.setVisibility(View.GONE);
        }
        else
        {
            cta.setText(ad.getCallToAction());
            cta.setBackground(UiHelper.rounded(
                    0xFF1A73E8, 12f, ctx));
        }

        android.widget.ImageView icon = (android.widget.ImageView)adView.getIconView();
        if(ad.getIcon() == null)
        {
            icon.setVisibility(View.GONE);
        }
        else
        {
            icon.setImageDrawable(ad.getIcon().getDrawable());
            icon.setClipToOutline(true);
            icon.setBackground(UiHelper.rounded(
                    UiHelper.isDark ? UiHelper.strokeColor
                            : 0xFFEEF1EF, 11f, ctx));
        }

        android.widget.TextView advertiser =
                (android.widget.TextView)adView.getAdvertiserView();
        String adv = ad.getAdvertiser();
        // A null or blank advertiser shows empty text rather than hiding the view.
        advertiser.setText(adv != null && !adv.trim().isEmpty() ? adv.trim() : "");
        com.google.android.libraries.ads.mobile.sdk.nativead.MediaView media =
                (com.google.android.libraries.ads.mobile.sdk.nativead.MediaView)
                adView.findViewById(R.id.namesNativeMedia);
        // With no media content the media view is hidden, but it is still passed to
        // registerNativeAd.
        if(ad.getMediaContent() == null)
        {
            media.setVisibility(View.GONE);
        }
        adView.setBackground(UiHelper.roundedStroke(
                UiHelper.colorSurface, 20f, UiHelper.isDark
                        ? UiHelper.strokeColor : 0xFFD7DCD9, 1f, ctx));
        adView.registerNativeAd(ad, media);
    }

    /**
     * Marks both this view and the loader destroyed, so no further prefetch or ad load starts. It
     * then releases the ad waiting in the loader and every ad still held in items, and interrupts
     * the executor. Each destroy failure is ignored so the remaining ads are still released. items
     * itself is left unchanged.
     */
    public final void destroy()
    {
        destroyed = true;
        adLoader.destroyed = true;
        com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd pending = adLoader.nativeAd;
        if(pending != null)
        {
            try
            {
                pending.destroy();
            }
            catch(Throwable ignored) {}
        }
        adLoader.nativeAd = null;
        for(int i = 0, n = items.size(); i < n; i++)
        {
            Object entry = items.get(i);
            if(entry instanceof NativeAdItem && ((NativeAdItem)entry).ad != null)
            {
                try
                {
                    ((NativeAdItem)entry).ad.destroy();
                }
                catch(Throwable ignored) {}
            }
        }
        executor.shutdownNow();
    }

    /**
     * Drops all cached verses, re-queues the current slot and its immediate neighbours that hold
     * page ids, then rebinds everything. Example: at position 0 the range is 0 to 1, and at the
     * last position it is the last two slots.
     */
    public final void prefetchNeighbors()
    {
        verseCache.clear();
        int cur = pager.getCurrentItem();
        for(int i = Math.max(0, cur - 1); i <= Math.min(items.size() - 1, cur + 1); i++)
        {
            if(items.get(i) instanceof Integer)
            {
                prefetch(((Integer)items.get(i)).intValue());
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Re-selecting the same name page only refreshes the dots, while an ad page is handled again
     * every time. userSwiped is false for the first selection and for moves made while
     * programmaticScroll is set.
     */
    public final void onPageSelected(int pos)
    {
        if(pos < 0 || pos >= items.size())
        {
            return;
        }
        if(pos == selectedIndex && !(items.get(pos) instanceof NativeAdItem))
        {
            updateDots(pos);
            return;
        }
        boolean first = selectedIndex == -1;
        boolean userSwiped = !programmaticScroll && !first;
        selectedIndex = pos;
        updateDots(pos);

        Object item = items.get(pos);
        if(item instanceof NativeAdItem)
        {
            // Ad page: records the time with InterstitialAdManager and reports -1 to the host,
            // skipping prefetch and ad scheduling.
            InterstitialAdManager.markAdTime();
            ((NamesPagerCallback)host).onPageChanged(-1, userSwiped);
            return;
        }
        int surah = ((Integer)item).intValue();
        // Loads the current page and the next slot if it holds a page id. An ad in the next slot
        // is not looked past.
        prefetch(surah);
        if(pos + 1 < items.size() && items.get(pos + 1) instanceof Integer)
        {
            prefetch(((Integer)items.get(pos + 1)).intValue());
        }

        ((NamesPagerCallback)host).onPageChanged(surah, userSwiped);

        // Only swipes and the first selection count toward ad scheduling. Programmatic jumps do
        // not.
        if(userSwiped || first)
        {
            shownPages.add(Integer.valueOf(surah));
            int count = shownPages.size();
            int every = 8;
            try
            {
                // Interval from the remote key names_native_every, clamped to at least 0 and kept
                // at 8 if the lookup throws. A value of 0 disables both blocks below.
                every = Math.max(0, RemoteConfig.getInt(8, "names_native_every"));
            }
            catch(Throwable ignored) {}

            // Start loading an ad one page before the insertion point (or at it)
            if(every > 0 && count + 1 > 0 && (count + 1) % every == 0
                    || every > 0 && count > 0 && count % every == 0)
            {
                // With an interval of 8, a load starts when count reaches 7, so an ad can be ready
                // one page early, and again at 8 if nothing is loaded or loading. Ads apply only
                // to users who have not purchased, with native_ad_enable on and a positive
                // interval.
                boolean adsEnabled = false;
                if(!app.settings3.PrayerSettings.purchased)
                {
                    boolean enabled = true;
                    try
                    {
                        enabled = RemoteConfig.getBoolean("native_ad_enable", true);
                    }
                    catch(Throwable ignored) {}
                    if(enabled)
                    {
                        int configured = 8;
                        try
                        {
                            configured = Math.max(0, RemoteConfig.getInt(8, "names_native_every"));
                        }
                        catch(Throwable ignored) {}
                        adsEnabled = configured > 0;
                    }
                }
                if(adsEnabled && adLoader.nativeAd == null && !adLoader.loading && !adLoader.destroyed)
                {
                    // The flag is set before the thread starts, so a second selection in the
                    // meantime cannot start a parallel load.
                    adLoader.loading = true;
                    new Thread(new MultiTaskRunner(adLoader, 11)).start();
                }
            }

            // Insert the loaded ad after the current page, once per count
            if(every > 0 && count > 0 && count % every == 0
                    && adMarkers.add(Integer.valueOf(count)))
            {
                // Insertion needs a following slot that is not already an ad. At the last position
                // nothing is inserted, yet the count is already recorded in adMarkers, so that
                // multiple does not retry.
                boolean next = pos + 1 < items.size();
                if(next && items.get(pos + 1) instanceof NativeAdItem)
                {
                    return;
                }
                if(!next)
                {
                    return;
                }
                android.content.Context ctx = adLoader.context;
                boolean adsEnabled = false;
                if(!app.settings3.PrayerSettings.purchased)
                {
                    boolean enabled = true;
                    try
                    {
                        enabled = RemoteConfig.getBoolean("native_ad_enable", true);
                    }
                    catch(Throwable ignored) {}
                    if(enabled)
                    {
                        int configured = 8;
                        try
                        {
                            configured = Math.max(0, RemoteConfig.getInt(8, "names_native_every"));
                        }
                        catch(Throwable ignored) {}
                        adsEnabled = configured > 0;
                    }
                }
                // Also requires a loaded ad and that the InterstitialAdManager minimum gap has
                // passed. The OnAdClosed state blocks insertion only when it is dismissed with a
                // dismiss count of exactly 1.
                boolean canShow =
                        adsEnabled
                                && adLoader.nativeAd != null
                                && !InterstitialAdManager.isWithinMinGap()
                                && (!OnAdClosed.getState(ctx).dismissed
                                        || OnAdClosed.getState(ctx).dismissCount != 1);
                if(!canShow)
                {
                    return;
                }
                com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd loaded =
                        adLoader.nativeAd;
                // The ad is taken out of the loader before posting, so it cannot be handed out
                // twice. The insert is posted to the pager's queue instead of changing items
                // inside this callback.
                adLoader.nativeAd = null;
                pager.post(new com.PriteDex.NativeAdInsertTask(
                        this, pos + 1, loaded, count));
            }
        }
    }

    /**
     * Replaces all items, resets the selection and ad counters, then jumps without animation to
     * startPage. onPageSelected is then called directly, with programmaticScroll already false.
     * Because selectedIndex starts at -1, this counts as the first selection. If the listener
     * already handled the same position, the call only refreshes the dots.
     */
    public final void setPages(int startPage, java.util.ArrayList pages)
    {
        selectedIndex = -1;
        items.clear();
        items.addAll(pages);
        shownPages.clear();
        adMarkers.clear();

        adapter.notifyDataSetChanged();
        // Example: with pages [1, 2, 3], startPage 2 gives position 1, while startPage 9 gives
        // indexOf -1, which is clamped to 0.
        int position = Math.max(0, pages.indexOf(Integer.valueOf(startPage)));
        programmaticScroll = true;
        pager.setCurrentItem(position, false);
        programmaticScroll = false;
        onPageSelected(position);
    }

    /**
     * Jumps to the first slot holding this page id. Does nothing if the id is absent or already
     * current. programmaticScroll is true only for the duration of setCurrentItem.
     */
    public final void selectPage(int surah, boolean smooth)
    {
        int position = -1;
        for(int i = 0; i < items.size(); i++)
        {
            if(items.get(i) instanceof Integer && ((Integer)items.get(i)).intValue() == surah)
            {
                position = i;
                break;
            }
        }
        if(position < 0 || pager.getCurrentItem() == position)
        {
            return;
        }
        programmaticScroll = true;
        pager.setCurrentItem(position, smooth);
        programmaticScroll = false;
    }

    /**
     * Ad slot in items: holds the ad to show and the page id named in its next-page hint, or a
     * negative value for none.
     */
    public static final class NativeAdItem
    {
        public final com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd ad;

        public final int surahIndex;

        public NativeAdItem(com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd nativeAd, int next)
        {
            ad = nativeAd;
            surahIndex = next;
        }
    }
}
