package com.ZalreLia.v2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.ZalreLia.names.AudioPlayer;
import com.ZalreLia.names.NameDetailView;
import com.ZalreLia.names.NamesHomeActivity;
import com.ZalreLia.names.NamesPager;
import com.ZalreLia.names.NamesStore;

import java.util.ArrayList;

import app.cards3.ScrollOrShareRunnable;
import app.hajj.BackgroundTask;
import app.home3.DeferredViewAction;
import app.names.ui.FavoriteStore;
import app.names.ui.LearnStore;
import app.quran.ui.DispatchClickListener;
import app.quran.ui.MenuClickListener;
import app.quran.ui.TaggedClickListener;
import app.quran.ui.TaskRunnable2;
import base.BaseActivity;

/**
 * Full-screen pager over the names, opened at the "names_index" extra within the "names_filter"
 * list; "names_share" opens the share studio for that name once the screen is laid out.
 */
public final class NamePagerActivity extends BaseActivity
        implements NamesPager.NamesPagerCallback, NameDetailView.NameDetailListener {

    /** The index the pager was last opened at. */
    public static int startIndex;

    /** Delay between pages while auto scroll runs. */
    static final long AUTO_SCROLL_DELAY = 4000L;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public NamesPager namePager;
    public TextView titleView;
    public boolean autoScroll;

    public final Runnable autoScrollStep = new Runnable() {
        @Override
        public void run() {
            if (!autoScroll || namePager == null) return;
            int next = namePager.pager.getCurrentItem() + 1;
            // Auto scroll stops at the last page.
            if (next >= namePager.items.size()) {
                autoScroll = false;
                return;
            }
            namePager.pager.setCurrentItem(next, true);
            handler.postDelayed(this, AUTO_SCROLL_DELAY);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name_pager);
        titleView = findViewById(R.id.name_pager_title);
        findViewById(R.id.name_pager_back).setOnClickListener(v -> new TaskRunnable2(this, 10).run());
        findViewById(R.id.name_pager_font).setOnClickListener(new MenuClickListener(this, 15));
        findViewById(R.id.name_pager_share).setOnClickListener(new DispatchClickListener(this, 15));
        findViewById(R.id.name_pager_play).setOnClickListener(
                v -> new BackgroundTask(6, this, AudioPlayer.getInstance(this)).run());
        findViewById(R.id.name_pager_auto).setOnClickListener(new TaggedClickListener(this, 13));

        startIndex = getIntent().getIntExtra("names_index", 0);
        int filter = getIntent().getIntExtra("names_filter", 0);
        ArrayList pages = NamesHomeActivity.getFilteredIndices(this, filter);
        // A filter that leaves nothing falls back to all names.
        if (pages.isEmpty()) pages = NamesHomeActivity.getFilteredIndices(this, 0);

        FrameLayout container = findViewById(R.id.name_pager_container);
        namePager = new NamesPager(this, this);
        container.addView(namePager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        namePager.setPages(startIndex, pages);

        if (savedInstanceState == null && getIntent().getBooleanExtra("names_share", false)) {
            container.post(new ScrollOrShareRunnable(this, startIndex, 1));
        }
    }

    /** Starts or stops paging forward on its own. */
    public final void scheduleAutoScroll() {
        autoScroll = !autoScroll;
        handler.removeCallbacks(autoScrollStep);
        if (autoScroll) handler.postDelayed(autoScrollStep, AUTO_SCROLL_DELAY);
    }

    @Override
    public void onPageChanged(int pageNumber, boolean userSwiped) {
        // A swipe by the user ends auto scroll.
        if (userSwiped && autoScroll) scheduleAutoScroll();
        if (pageNumber < 0) return;
        NamesStore.NameEntry entry = NamesStore.getNameAt(this, pageNumber);
        if (entry != null) titleView.setText(entry.name);
    }

    @Override
    public NameDetailView.NameDetailListener getVerseCallbacks() {
        return this;
    }

    @Override
    public void onFavouriteChanged(int index) {
        FavoriteStore.setFavorite(index, this, !FavoriteStore.isFavorite(this, index));
    }

    @Override
    public void onKnownChanged(int index, boolean known) {
        LearnStore.saveLearnState(this, index, known);
    }

    @Override
    public void onShareClicked(int index) {
        NameShareStudio.open(this, index);
    }

    @Override
    public void onLansalorClicked(int index) {
        new DeferredViewAction(this, index, 2).run();
    }

    @Override
    public void onRefresh() {
        namePager.prefetchNeighbors();
    }

    @Override
    public void onVerseSelected(int index, int verse) {
        NameDetailView page = namePager.currentVersePage();
        if (page != null) page.renderVerses();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(autoScrollStep);
        if (namePager != null) namePager.destroy();
        super.onDestroy();
    }
}
