/*
 * RecyclerView adapter for a reader with a fixed count of 604 pages. Binding resets a recycled
 * QuranPageView with the page number, theme, labels, size and inset. It then queues a LoadPageTask
 * on a single background thread, so page loads run one at a time in bind order. The adapter keeps
 * its RecyclerView only while attached, and forEachVisibleItem() uses that reference.
 */
package app.quran.ui;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.settings3.QuranBookCallbacks;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PageAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final QuranBookCallbacks listener;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public RecyclerView recyclerView;
    public int pageWidth;
    public int pageHeight;
    /**
     * -1 means no inset has been set. Only values of 0 or more are pushed to pages.
     */
    public int bottomInset = -1;
    public String startLabel = "";
    public String endLabel = "";

    public PageAdapter(Context context, QuranBookCallbacks listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return 604;
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PageViewHolder pageHolder = (PageViewHolder) holder;
        // Positions start at 0 and pages at 1, so position 0 is page 1 and position 603 is page
        // 604.
        int page = position + 1;
        QuranPageView pageView = pageHolder.page;
        Context context = this.context;
        boolean tajweed = false;
        // Tajweed is on only on API 30 and above when FontCache reports it enabled. On older
        // versions the flag stays false and the cache read has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (FontCache.isTajweedEnabled(context)) {
                tajweed = true;
            }
        } else {
            LruCache<Integer, FontCache.PageIndex> unused = FontCache.pageIndexCache;
        }
        int themeMode = ThemeUtils.getThemeMode(context);
        // reset the recycled view before the page loads in the background
        pageView.pageNumber = page;
        pageView.theme = themeMode;
        pageView.nightMode = tajweed;
        pageView.typeface = null;
        pageView.pageData = null;
        pageView.glyphWidths = null;
        pageView.mode = 0;
        pageView.setContentDescription(String.valueOf(page));
        pageView.invalidate();
        String startLabel = this.startLabel;
        String endLabel = this.endLabel;
        // Null labels become empty strings.
        pageView.pageTitle = startLabel == null ? "" : startLabel;
        pageView.pageSubtitle = endLabel == null ? "" : endLabel;
        pageView.setHighlight(pageWidth, pageHeight);
        if (bottomInset >= 0) pageView.setBottomInset(bottomInset);
        // The page number, the view and the tajweed flag chosen above are passed to the background
        // task.
        executor.execute(new LoadPageTask(this, page, pageView, tajweed));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        QuranPageView pageView = new QuranPageView(viewGroup.getContext());
        // MATCH_PARENT in both directions makes each page fill the list.
        pageView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
        pageView.setListener(listener);
        return new PageViewHolder(pageView);
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = null;
    }

    /**
     * Does nothing while detached. Otherwise it visits every attached child that is a
     * QuranPageView, which can include pages that are only partly visible.
     */
    public final void forEachVisibleItem(PageVisitor visitor) {
        ViewGroup vg = this.recyclerView;
        if (vg != null) {
            for (int i = 0; i < vg.getChildCount(); i++) {
                if (vg.getChildAt(i) instanceof QuranPageView) visitor.visit((QuranPageView) vg.getChildAt(i));
            }
        }
    }

    public static final class PageViewHolder extends RecyclerView.ViewHolder {
        public final QuranPageView page;

        public PageViewHolder(QuranPageView view) {
            super(view);
            this.page = view;
        }
    }

    public interface PageVisitor {
        void visit(QuranPageView page);
    }
}
