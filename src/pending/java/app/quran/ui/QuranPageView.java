/*
 * Draws one mushaf page of fifteen lines from a FontCache.PageIndex. Glyphs are placed right to
 * left using widths from a glyph-width mapping, scaled so the widest line fits. Each onDraw pass
 * rebuilds the word hit rectangles in lineRects and lineHits. The gesture detector reads those
 * lists: taps on words go to AudioFocusManager.handleWordTap, and long presses look up the ayah in
 * ArabicNumberUtils.cache for this page and the pages on either side. mode switches between a
 * spinner, the page text and a title label whose button, hitRect, triggers a page refresh. Sura
 * headers and the bismillah are tinted bitmaps held in a shared LruCache.
 */
package app.quran.ui;

import dramerex.PrefixJoin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.LruCache;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import com.SydaTro.IslamicCalFree.R;

import java.util.ArrayList;
import java.util.List;

import app.settings3.ArabicNumberUtils;
import app.settings3.AudioPlayer;
import app.settings3.QuranBookCallbacks;
import app.settings3.RectSelectionListener;

public final class QuranPageView extends View {

    /**
     * This interface declares nothing; the gesture code casts the listener to QuranBookCallbacks,
     * so any listener that is set must be of that type.
     */
    public interface PageListener {}

    public int pageNumber;
    // 0 shows a spinner, 1 the page text, 2 the title label with its button
    public int mode = 0;
    /**
     * Page text is drawn only when pageData, typeface and glyphWidths are all non-null; otherwise
     * onDraw falls back to the page label.
     */
    public FontCache.PageIndex pageData;
    public Typeface typeface;
    public boolean nightMode;
    /**
     * Maps each char to its advance at the reference size glyphWidths.value, so the width at
     * fontSize is map value * fontSize / value.
     */
    public FontCache.CachedMapping glyphWidths;
    /**
     * Night styling applies only when this is 2 and nightMode is set; see isNightTheme.
     */
    public int theme = 0;

    /**
     * A highlightSura above 0 turns on the ayah highlight; a highlightWordEnd above 0 also marks
     * the word-index range highlightWordStart..highlightWordEnd inside that ayah.
     */
    public int highlightSura;
    public int highlightAyah;
    public int highlightWordStart;
    public int highlightWordEnd;

    public PageListener listener;

    /**
     * Pixels kept free below the page text, 64dp by default.
     */
    public int bottomInset;

    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final TextPaint titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public String pageTitle = "";
    public String pageSubtitle = "";

    /**
     * These two lists run in parallel: entry i of lineRects is a float[]{left, top, right, bottom}
     * word box, and entry i of lineHits is the matching int[]{sura, ayah, word index or 0}.
     */
    public final ArrayList lineRects = new ArrayList();
    public final ArrayList lineHits = new ArrayList();
    /**
     * Bounds of the subtitle button in label mode; the rect is empty when there is no subtitle, so
     * taps miss it.
     */
    public final RectF hitRect = new RectF();
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final float density;
    public final GestureDetector gestureDetector;
    /**
     * A second word-range highlight that is drawn even when no ayah is highlighted.
     */
    public int markedSura;
    public int markedAyah;
    public int markedWordStart;
    public int markedWordEnd;

    public QuranPageView(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        bottomInset = Math.round(density * 64f);

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown lets the detector go on to report the tap or long
                // press that follows.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // In label mode, a tap inside the subtitle button asks the book view to refresh
                // the page.
                if (mode == 2 && listener != null && hitRect.contains(e.getX(), e.getY())) {
                    ((QuranBookCallbacks) listener).bookView.refreshPage(false, true);
                    return true;
                }
                if (mode != 1 || listener == null) {
                    return false;
                }
                float x = e.getX();
                float y = e.getY();
                int[] hitLine = null;
                // The first word box holding the point decides the result; if its word index is 0
                // the loop stops without a hit, so the tap is not passed on.
                for (int i = 0; i < lineRects.size(); i++) {
                    float[] rect = (float[]) lineRects.get(i);
                    if (y >= rect[1] && y <= rect[3] && x >= rect[0] && x <= rect[2]) {
                        int[] hit = (int[]) lineHits.get(i);
                        if (hit.length > 2 && hit[2] > 0) {
                            hitLine = hit;
                        }
                        break;
                    }
                }
                if (hitLine != null) {
                    boolean playing = false;
                    // Playback state is read defensively; any failure counts as not playing.
                    try {
                        MediaPlayer player = AudioPlayer.mediaPlayer;
                        playing = player != null && player.isPlaying();
                    } catch (Throwable ignored) {
                    }
                    // The tap is consumed only when handleWordTap reports that it handled it.
                    if (AudioFocusManager.handleWordTap(((QuranBookCallbacks) listener).bookView, hitLine[0], hitLine[1], hitLine[2], playing, new RectSelectionListener((QuranBookCallbacks) listener), true)) {
                        return true;
                    }
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (mode != 1 || listener == null) {
                    return;
                }
                float x = e.getX();
                float y = e.getY();
                int[] targetPos = null;
                // The target is the word box holding the point, or failing that the box in the
                // same row whose nearer edge is closest horizontally; e.g. boxes [100,200] and
                // [250,300] with x=220 give distances 20 and 30, so the first wins.
                float minDistance = Float.MAX_VALUE;
                int nearestIndex = -1;
                for (int i = 0; i < lineRects.size(); i++) {
                    float[] rect = (float[]) lineRects.get(i);
                    if (y < rect[1] || y > rect[3]) {
                        continue;
                    }
                    if (x >= rect[0] && x <= rect[2]) {
                        targetPos = (int[]) lineHits.get(i);
                        break;
                    }
                    float distance = Math.min(Math.abs(x - rect[0]), Math.abs(x - rect[2]));
                    if (distance < minDistance) {
                        minDistance = distance;
                        nearestIndex = i;
                    }
                }
                if (targetPos == null && nearestIndex >= 0) {
                    targetPos = (int[]) lineHits.get(nearestIndex);
                }
                if (targetPos != null) {
                    performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                    int page = pageNumber;
                    String sura = String.valueOf(targetPos[0]);
                    String ayah = String.valueOf(targetPos[1]);
                    // Look for the ayah on this page first, then on the neighbouring pages
                    int[] pageOffsets = {0, -1, 1};
                    for (int offset : pageOffsets) {
                        SparseArray pages = ArabicNumberUtils.cache;
                        Object[] entry;
                        // The shared page cache is read under its own lock; each entry holds a
                        // result callback at [0] and the two lists that indexOfPair searches at
                        // [1] and [2].
                        synchronized (pages) {
                            entry = (Object[]) pages.get(offset + page);
                        }
                        if (entry != null) {
                            int index = ArabicNumberUtils.indexOfPair(sura, ayah, (List) entry[1], (List) entry[2]);
                            // The first page, in the order this, previous, next, that holds the
                            // sura/ayah pair gets the callback, and the search stops there.
                            if (index >= 0) {
                                ((ArabicNumberUtils.ResultCallback) entry[0]).onResult(index, sura, ayah, "");
                                return;
                            }
                        }
                    }
                }
            }
        });

        // strokePaint draws outlines only: spinner, header frames.
        strokePaint.setStyle(Paint.Style.STROKE);
        titlePaint.setTextAlign(Paint.Align.LEFT);
        setContentDescription("");
    }

    public void setListener(PageListener listener) {
        this.listener = listener;
    }

    public void setBottomInset(int bottomInsetPx) {
        // Redraws only when the inset actually changes.
        if (bottomInsetPx != this.bottomInset) {
            this.bottomInset = bottomInsetPx;
            invalidate();
        }
    }

    public int getPageNumber() {
        return pageNumber;
    }

    /**
     * Setting the same pair is a no-op and keeps any word range; a new pair clears the range so
     * only the whole ayah is highlighted.
     */
    public void setHighlight(int sura, int ayah) {
        if (sura == highlightSura && ayah == highlightAyah) {
            return;
        }
        highlightSura = sura;
        highlightAyah = ayah;
        highlightWordEnd = 0;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawColor(ThemeUtils.getPanelColor(theme));
        // Hit lists are rebuilt on every pass so taps never match boxes from an earlier layout; in
        // spinner and label modes they stay empty.
        lineRects.clear();
        lineHits.clear();

        float pad = 12f * density;
        float x0 = pad;
        float x1 = getWidth() - pad;
        float top = 6f * density;
        float bottom = getHeight() - bottomInset;
        // If the inset leaves under 100dp, only an 8dp bottom margin is used; e.g. height 150dp
        // gives top 6dp and bottom 86dp, a span of 80 < 100, so bottom becomes 142dp.
        if (bottom - top < 100f * density) {
            bottom = getHeight() - 8f * density;
        }
        // The body is kept no wider than 72% of its height, centred: a 600px width with a 500px
        // span gives height 360 and a 120px inset on each side.
        float mushafBodyHeight = (bottom - top) * 0.72f;
        float mushafBodyWidth = x1 - x0;
        if (mushafBodyWidth > mushafBodyHeight) {
            float inset = (mushafBodyWidth - mushafBodyHeight) / 2f;
            x0 += inset;
            x1 -= inset;
        }
        boolean isNight = isNightTheme();
        // The night card extends `top` past the body on both sides, and the text area then shrinks
        // by 4dp on each side and by `top` vertically.
        if (isNight) {
            fillPaint.setColor(0xFFCDC4B2);
            float outerInset = 10f * density;
            canvas.drawRoundRect(x0 - top, top, x1 + top, bottom, outerInset, outerInset, fillPaint);
        }
        float contentLeft = x0 + (isNight ? 4f * density : 0f);
        float contentRight = x1 - (isNight ? 4f * density : 0f);
        float textTop = top + (isNight ? top : 0f);
        float textBottom = bottom - (isNight ? top : 0f);

        if (mode == 0) {
            float size = 14f * density;
            strokePaint.setColor(ThemeUtils.getAccentColor(theme));
            strokePaint.setStrokeWidth(3f * density);
            strokePaint.setStrokeCap(Paint.Cap.ROUND);
            // uptime mod 1000 times 0.36 gives 0–360 degrees, so the arc turns once per second;
            // postInvalidateOnAnimation keeps redrawing while mode is 0.
            float rotation = (SystemClock.uptimeMillis() % 1000L) * 0.36f;
            float centerX = (contentLeft + contentRight) / 2f;
            float centerY = (textTop + textBottom) / 2f;
            canvas.drawArc(
                    centerX - size,
                    centerY - size,
                    centerX + size,
                    centerY + size,
                    rotation,
                    270f,
                    false,
                    strokePaint
            );
            // The cap is reset so later outlines use butt ends.
            strokePaint.setStrokeCap(Paint.Cap.BUTT);
            postInvalidateOnAnimation();
            return;
        }
        if (mode == 2
                || pageData == null
                || typeface == null
                || glyphWidths == null) {
            drawPageLabel(canvas, x0, x1, (top + bottom) / 2f);
            return;
        }

        float lineHeight = (textBottom - textTop) / 15f;
        // This is the full content width; the name is kept as is.
        float scaledMouseWidth = (contentRight - contentLeft) * 1.0f;
        boolean openingPage = pageNumber <= 2;
        float centerStart = textTop;

        int activeStart = 15;
        int activeEnd = 1;
        for (int i = 1; i <= 15; i++) {
            if (!((List) pageData.pages.get(i)).isEmpty()) {
                activeStart = Math.min(activeStart, i);
                activeEnd = Math.max(activeEnd, i);
            }
        }
        // The opening pages are centered vertically on their used lines
        if (openingPage) {
            float padding = (15f - (activeEnd - activeStart + 1)) * lineHeight / 2f;
            centerStart = textTop + padding - ((activeStart - 1) * lineHeight);
        }
        textPaint.setTypeface(typeface);
        textPaint.setColor(isNight ? 0xFF2B2417 : ThemeUtils.getSelectedColor(theme));
        // Size 100 is a reference: measureLineWidth reads the paint size, so the widths below are
        // at size 100 and get scaled into fontSize.
        textPaint.setTextSize(100f);

        float maxEstimatedWidth = 0f;
        for (int line = 1; line <= 15; line++) {
            maxEstimatedWidth = Math.max(
                    maxEstimatedWidth,
                    measureLineWidth((List<FontCache.PageEntry>) pageData.pages.get(line))
            );
        }
        // A page with no measurable words shows the label instead, which also avoids dividing by
        // zero.
        if (maxEstimatedWidth <= 0f) {
            drawPageLabel(canvas, contentLeft, contentRight, (textTop + textBottom) / 2f);
            return;
        }
        float mouseMaxSize = openingPage ? 0.8f : 0.97f;
        float fontSize = Math.min(
                100f * scaledMouseWidth * mouseMaxSize / maxEstimatedWidth,
                lineHeight * (openingPage ? 0.8f : 0.9f)
        );
        // Widest line width at the final size, used below to judge which lines are full.
        float fontWidth = maxEstimatedWidth * fontSize / 100f;
        textPaint.setTextSize(fontSize);

        for (int line = 1; line <= 15; line++) {
            List<FontCache.PageEntry> lineEntries = (List<FontCache.PageEntry>) pageData.pages.get(line);
            if (lineEntries.isEmpty()) {
                continue;
            }

            float rowTop = centerStart + (line - 1) * lineHeight;
            float centerX = (contentLeft + contentRight) / 2f;
            // The first entry sets the row type: 'h' draws a framed sura header, 'b' the bismillah
            // image, and anything else is a word line built from its 'w' and 'e' entries.
            char firstType = lineEntries.get(0).type;
            if (firstType == 'h') {
                int suraNo = lineEntries.get(0).surah;
                int borderColor = isNight ? 0xFF7A6A4A : ThemeUtils.getAccentColor(theme);
                float blockTop = rowTop + lineHeight * 0.10f;
                float blockBottom = rowTop + lineHeight * 0.92f;
                strokePaint.setColor(borderColor);
                strokePaint.setStrokeWidth(Math.max(1f, 1.2f * density));
                float insetSmall = 2f * density;
                canvas.drawRoundRect(
                        contentLeft + insetSmall,
                        blockTop,
                        contentRight - insetSmall,
                        blockBottom,
                        top,
                        top,
                        strokePaint
                );
                strokePaint.setStrokeWidth(Math.max(1f, 0.8f * density));
                float innerInset = 3.5f * density;
                canvas.drawRoundRect(
                        contentLeft + insetSmall + innerInset,
                        blockTop + innerInset,
                        contentRight - insetSmall - innerInset,
                        blockBottom - innerInset,
                        4f * density,
                        4f * density,
                        strokePaint
                );
                // The header image is found by resource name; 0 means not found, so only the frame
                // is drawn. The sura number is its cache key.
                int fontId = getResources().getIdentifier(
                        PrefixJoin.prefixed(suraNo, "sura"),
                        "drawable",
                        getContext().getPackageName()
                );
                if (fontId != 0) {
                    drawPageImage(canvas, fontId, suraNo, centerX, rowTop, lineHeight, 0.62f, scaledMouseWidth);
                }
                continue;
            }
            if (firstType == 'b') {
                // A cache key of 0 makes drawPageImage key this bitmap by its negative resource
                // id.
                drawPageImage(canvas, R.drawable.bismillah_newbook, 0, centerX, rowTop, lineHeight, 0.95f, scaledMouseWidth);
                continue;
            }

            ArrayList<FontCache.PageEntry> words = new ArrayList<FontCache.PageEntry>();
            for (FontCache.PageEntry entry : lineEntries) {
                if (entry.type == 'w' || entry.type == 'e') {
                    words.add(entry);
                }
            }
            if (words.isEmpty()) {
                continue;
            }

            // Now measured at the final fontSize, because textPaint was resized above.
            float lineWidth = measureLineWidth(words);
            float[] wordWidths = new float[words.size()];
            for (int i = 0; i < wordWidths.length; i++) {
                String text = words.get(i).text;
                float width = 0f;
                for (int pos = 0; pos < text.length(); pos++) {
                    char ch = text.charAt(pos);
                    width = glyphWidths.map.get(ch, 0) * fontSize / glyphWidths.value + width;
                }
                wordWidths[i] = width;
            }

            float spacing;
            float startRight;
            // Full lines (not an opening page, at least 80% of the widest line, more than one
            // word) are justified from the right edge; e.g. content 300, words 240, 4 words gives
            // spacing 20. Other lines are centred with a gap of 0.18*fontSize.
            if (!openingPage
                    && !(lineWidth < fontWidth * 0.8f)
                    && words.size() != 1) {
                spacing = words.size() > 1
                        ? (scaledMouseWidth - lineWidth) / (words.size() - 1)
                        : 0f;
                startRight = contentRight;
            } else {
                spacing = fontSize * 0.18f;
                float block = lineWidth + spacing * (words.size() - 1);
                // e.g. fontSize 40 gives spacing 7.2; 3 words of width 100 make a block of 114.4
                // starting 57.2 right of centre.
                startRight = (contentLeft + contentRight) / 2f + block / 2f;
            }

            // Baseline sits at 72% of the row; the highlight and hit band spans 6%–98% of it.
            float base = rowTop + lineHeight * 0.72f;
            float hitTop = rowTop + lineHeight * 0.06f;
            float hitBottom = rowTop + lineHeight * 0.98f;
            float lineStartX;
            float lineEndX;
            // Walks the words with the same right-to-left positions used for drawing and joins the
            // spans of the highlighted ayah into one box behind the text; if no word matches, the
            // MAX/−MAX bounds fail the check below and nothing is drawn.
            if (highlightSura > 0) {
                lineStartX = Float.MAX_VALUE;
                lineEndX = -Float.MAX_VALUE;
                float scan = startRight;
                for (int i = 0; i < words.size(); i++) {
                    float left = scan - wordWidths[i];
                    FontCache.PageEntry entry = words.get(i);
                    if (entry.surah == highlightSura && entry.ayah == highlightAyah) {
                        lineStartX = Math.min(lineStartX, left);
                        lineEndX = Math.max(lineEndX, scan);
                    }
                    scan = left - spacing;
                }
                if (lineEndX > lineStartX) {
                    fillPaint.setColor(isNight ? 0x55FFFFFF : ThemeUtils.getDividerColor(theme));
                    canvas.drawRoundRect(
                            lineStartX - 3f * density,
                            hitTop,
                            lineEndX + 3f * density,
                            hitBottom,
                            8f * density,
                            8f * density,
                            fillPaint
                    );
                }
                // Word-level highlight inside the ayah, matched on each entry's index.
                if (highlightWordEnd > 0) {
                    scan = startRight;
                    for (int i = 0; i < words.size(); i++) {
                        float left = scan - wordWidths[i];
                        FontCache.PageEntry entry = words.get(i);
                        if (entry.index >= highlightWordStart
                                && entry.index <= highlightWordEnd
                                && entry.surah == highlightSura
                                && entry.ayah == highlightAyah) {
                            fillPaint.setColor(isNight ? 0x88C9A227 : WordTapEngine.getHighlightColor(theme));
                            canvas.drawRoundRect(
                                    left - 2f * density,
                                    hitTop + 2f * density,
                                    scan + 2f * density,
                                    hitBottom - 2f * density,
                                    7f * density,
                                    7f * density,
                                    fillPaint
                            );
                        }
                        scan = left - spacing;
                    }
                }
            }
            // Marked range is drawn regardless of highlightSura, with the same word colour.
            if (markedWordEnd > 0) {
                float scan = startRight;
                for (int i = 0; i < words.size(); i++) {
                    float left = scan - wordWidths[i];
                    FontCache.PageEntry entry = words.get(i);
                    if (entry.surah == markedSura
                            && entry.ayah == markedAyah
                            && entry.index >= markedWordStart
                            && entry.index <= markedWordEnd) {
                        fillPaint.setColor(isNight ? 0x88C9A227 : WordTapEngine.getHighlightColor(theme));
                        canvas.drawRoundRect(
                                left - 2f * density,
                                hitTop + 2f * density,
                                scan + 2f * density,
                                hitBottom - 2f * density,
                                7f * density,
                                7f * density,
                                fillPaint
                        );
                    }
                    scan = left - spacing;
                }
            }

            // Words run right to left; each glyph is drawn on its own
            float cursor = startRight;
            for (int i = 0; i < words.size(); i++) {
                FontCache.PageEntry entry = words.get(i);
                float wordStart = cursor - wordWidths[i];
                float glyphX = cursor;
                for (int pos = 0; pos < entry.text.length(); pos++) {
                    char ch = entry.text.charAt(pos);
                    // The cursor steps left by each glyph's width before drawing, so each glyph is
                    // drawn from its left edge; spaces advance without drawing.
                    glyphX -= glyphWidths.map.get(ch, 0) * fontSize / glyphWidths.value;
                    if (ch != ' ') {
                        canvas.drawText(String.valueOf(ch), glyphX, base, textPaint);
                    }
                }
                // Each box extends half a gap on each side, so neighbouring word boxes meet with
                // no dead space.
                lineRects.add(new float[]{
                        wordStart - spacing / 2f,
                        hitTop,
                        cursor + spacing / 2f,
                        hitBottom
                });
                // 'e' entries store index 0, so a tap on them is not passed on, while a long press
                // still uses their sura and ayah.
                lineHits.add(new int[]{entry.surah, entry.ayah, entry.type == 'w' ? entry.index : 0});
                cursor = wordStart - spacing;
            }
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The gesture detector sees each event first; the default handling runs only when it does
        // not consume the event.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    public void drawPageImage(Canvas canvas, int resId, int cacheKey, float centerX, float top, float height, float scaleModifier, float contentWidth) {
        // Headers use their positive sura number as key and other images the negative resource id,
        // which keeps the two kinds apart in the shared cache.
        Bitmap bits = bitmapCache.get(cacheKey != 0 ? cacheKey : -resId);
        if (bits == null) {
            try {
                android.graphics.BitmapFactory.Options o = new android.graphics.BitmapFactory.Options();
                // inScaled=false decodes at the resource's pixel size with no density scaling;
                // sizing happens at draw time.
                o.inScaled = false;
                bits = android.graphics.BitmapFactory.decodeResource(getResources(), resId, o);
                if (bits != null) {
                    bitmapCache.put(cacheKey != 0 ? cacheKey : -resId, bits);
                }
            } catch (Throwable t) {
                // A failed decode caches nothing, so it is tried again on the next draw.
                bits = null;
            }
        }
        if (bits == null) {
            return;
        }

        // Scales to a share of the row height, then caps the width at 80% of content and keeps the
        // aspect ratio; e.g. 400x100 at height 50*0.62=31 is 124 wide, and with content 100 it
        // shrinks to 80x20.
        float targetHeight = height * scaleModifier;
        float targetWidth = bits.getWidth() * targetHeight / bits.getHeight();
        float maxWidth = contentWidth * 0.8f;
        if (targetWidth > maxWidth) {
            targetWidth = maxWidth;
            targetHeight = bits.getHeight() * targetWidth / bits.getWidth();
        }
        float left = centerX - targetWidth / 2f;
        float drawTop = top + (height - targetHeight) / 2f;
        int filterColor = isNightTheme() ? 0xFF2B2417 : ThemeUtils.getSelectedColor(theme);
        // SRC_IN recolours the bitmap's opaque pixels in the text colour.
        bitmapPaint.setColorFilter(
                new android.graphics.PorterDuffColorFilter(filterColor, android.graphics.PorterDuff.Mode.SRC_IN)
        );
        canvas.drawBitmap(bits,
                null,
                new RectF(left, drawTop, left + targetWidth, drawTop + targetHeight),
                bitmapPaint);
    }

    /**
     * Sums glyph widths of 'w' and 'e' entries at the paint's current size; chars missing from the
     * map count as 0.
     */
    public float measureLineWidth(List<FontCache.PageEntry> entries) {
        float fontSize = textPaint.getTextSize();
        float total = 0f;
        for (FontCache.PageEntry entry : entries) {
            if (entry.type == 'w' || entry.type == 'e') {
                float width = 0f;
                for (int pos = 0; pos < entry.text.length(); pos++) {
                    char ch = entry.text.charAt(pos);
                    width += glyphWidths.map.get(ch, 0) * fontSize / glyphWidths.value;
                }
                total += width;
            }
        }
        return total;
    }

    public void drawPageLabel(Canvas canvas, float left, float right, float centerY) {
        // Wrap width leaves 16dp on each side and is at least 1.
        int maxWidth = (int) Math.max(1, right - left - 32f * density);
        titlePaint.setColor(ThemeUtils.getHintColor(theme));
        titlePaint.setTextSize(15f * density);
        StaticLayout layout = StaticLayout.Builder
                .obtain(pageTitle, 0, pageTitle.length(), titlePaint, maxWidth)
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .build();
        float textCenter = centerY;
        // The title sits above centerY with an 8dp gap, and the button sits 8dp below it.
        float textTop = textCenter - layout.getHeight() - 8f * density;
        canvas.save();
        canvas.translate(left + 16f * density, textTop);
        layout.draw(canvas);
        canvas.restore();

        if (pageSubtitle.isEmpty()) {
            hitRect.setEmpty();
            return;
        }

        titlePaint.setTextSize(15f * density);
        titlePaint.setFakeBoldText(true);
        float textWidth = titlePaint.measureText(pageSubtitle);
        float h = 40f * density;
        // The button is text width plus its height, giving 20dp of padding on each side at h=40dp.
        float w = textWidth + h;
        float centerX = (left + right) / 2f;
        float rectTop = textCenter + 8f * density;
        hitRect.set(centerX - w / 2f, rectTop, centerX + w / 2f, rectTop + h);
        fillPaint.setColor(ThemeUtils.getAccentColor(theme));
        canvas.drawRoundRect(hitRect, h / 2f, h / 2f, fillPaint);
        titlePaint.setColor(ThemeUtils.getOnSurfaceColor(theme));
        Rect bounds = new Rect();
        titlePaint.getTextBounds(pageSubtitle, 0, pageSubtitle.length(), bounds);
        canvas.drawText(
                pageSubtitle,
                centerX - textWidth / 2f,
                hitRect.centerY() - bounds.exactCenterY(),
                titlePaint
        );
        // Bold is reset so the title on the next draw uses normal weight.
        titlePaint.setFakeBoldText(false);
    }

    public boolean isNightTheme() {
        return nightMode && theme == 2;
    }

    /**
     * One 6 MiB bitmap cache shared by all page views, sized by each bitmap's byte count.
     */
    private static final int MAX_CACHE_SIZE = 1024 * 1024 * 6;
    public static final LruCache<Integer, Bitmap> bitmapCache = new LruCache<Integer, Bitmap>(MAX_CACHE_SIZE) {
        @Override
        public int sizeOf(Integer key, Bitmap value) {
            return value.getByteCount();
        }
    };
}
