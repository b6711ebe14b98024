/*
 * Renders one name entry as a shareable bitmap. The background, palette and content rectangle come
 * from CoverRenderer. A name image, the name text and its meaning, plus an optional Quran verse
 * block, are measured first so the whole stack can be centred vertically, then drawn top to
 * bottom. Each size derives from one unit equal to a hundredth of the bitmap width. drawLayoutAt
 * returns the bottom edge of what it drew, so the caller can chain it to stack layouts.
 */
package com.ZalreLia.names;

import app.quran.ui.QuranTextLoader;

import dramerex.PrefixJoin;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;

import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.CoverRenderer;

import app.names.ui.ImageLoader;
import app.names.ui.UiHelper;
import app.settings3.PrayerSettings;

public final class ShareImageRenderer {

    /**
     * Draws the layout with its left edge at bounds.left and its top at topY, then returns topY
     * plus the layout height. save and restore keep the translation from leaking into later draws.
     */
    public static float drawLayoutAt(Canvas canvas, StaticLayout layout, RectF bounds, float topY) {
        canvas.save();
        canvas.translate(bounds.left, topY);
        layout.draw(canvas);
        canvas.restore();
        return topY + layout.getHeight();
    }

    /**
     * Centred layout whose paragraph direction comes from the first strong character, falling back
     * to left-to-right. spacingMult scales line height with no extra additive spacing.
     */
    public static StaticLayout buildStaticLayout(String text, TextPaint paint, int width, float spacingMult) {
        return StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .setTextDirection(TextDirectionHeuristics.FIRSTSTRONG_LTR)
                .setLineSpacing(0.0f, spacingMult)
                .build();
    }

    public static Bitmap renderPageBitmap(Context context,
                                   int pageIndex,
                                   int palette,
                                   int shareMode,
                                   boolean showVerses,
                                   VerseTextLoader.VerseBundle verseBundle,
                                   int width) {
        int height = CoverRenderer.computeHeight(shareMode, width);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        CoverRenderer.drawBackground(canvas, width, height, palette);

        // Indexes 0 to 4 of the palette are read below, so it must have at least five colours.
        int[] pal = CoverRenderer.getPalette(palette).clone();
        RectF contentRect = CoverRenderer.getLayoutRect(palette, width, height);
        final float contentWidth = width;
        final float contentHeight = height;
        // With a width of 1000, unit is 10, so the name text is 62 px and the meaning text 39 px.
        final float unit = contentWidth / 100f;

        NamesStore.NameEntry entry = NamesStore.getNameAt(context, pageIndex);
        // An unknown index yields a bitmap with only the background.
        if (entry == null) {
            return bitmap;
        }

        boolean arabicOnly = PrayerSettings.languageType == 1;
        // Keeps the layout width at least one pixel, even when the content rectangle has no width.
        int textWidth = Math.max(1, Math.round(contentRect.width()));

        Bitmap nameImage = ImageLoader.load(context, entry.number);
        // Example: width 1000, content width 800, mode 2 gives min(624, 600) = 600. The image
        // height then keeps the bitmap's aspect ratio, and is 0 with no image.
        float nameImageWidth = Math.min(
                contentRect.width() * (shareMode == 2 ? 0.78f : 0.62f),
                unit * 60f);
        float nameImageHeight = nameImage == null ? 0f : nameImageWidth * nameImage.getHeight() / nameImage.getWidth();

        TextPaint namePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        namePaint.setColor(pal[0]);
        namePaint.setTypeface(Typeface.create(UiHelper.getAppFont(context), Typeface.BOLD));
        namePaint.setTextSize(6.2f * unit);

        TextPaint meaningPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        meaningPaint.setColor(pal[1]);
        meaningPaint.setTextSize(3.9f * unit);

        // When arabicOnly is set, the name text is not laid out and its height counts as 0.
        StaticLayout nameLayout = arabicOnly
                ? null
                : buildStaticLayout(entry.name, namePaint, textWidth, 1.05f);
        StaticLayout meaningLayout = buildStaticLayout(entry.meaning, meaningPaint, textWidth, 1.3f);

        // The verse block appears only in share mode 2 with at least one verse.
        boolean hasVerse = showVerses && shareMode == 2 && verseBundle != null && !verseBundle.verses.isEmpty();
        StaticLayout verseLayout = null;
        StaticLayout referenceLayout = null;
        if (hasVerse) {
            TextPaint versePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            versePaint.setColor(pal[0]);
            SharedPreferences prefs = context.getSharedPreferences("font_preferences", Context.MODE_PRIVATE);
            Resources res = context.getResources();
            String meQuran = res.getString(R.string.fonttype_me_quran);
            String indoPak = res.getString(R.string.fonttype_indo_pak);
            String uthmani = res.getString(R.string.fonttype_uthmani);
            int fontType = prefs.getInt("font_type", 3);
            String fontPath = "fonts/kfgqpc_uthman_taha_naskh.ttf";
            Typeface arabicTypeface = QuranTextLoader.loadTypeface(context, fontPath);
            versePaint.setTypeface(arabicTypeface);
            versePaint.setTextSize(5.2f * unit);

            StringBuilder verseText = new StringBuilder();
            VerseTextLoader.Verse startVerse = verseBundle.verses.get(0);
            int startAya = startVerse.aya;
            int endAya = startAya;
            int startSurah = startVerse.sura;
            // Collects consecutive ayas of the first verse's surah. It stops at a surah change, at
            // a gap in aya numbers, or when the text would pass 90 chars, counting only the verse
            // text and separators already added, not the upcoming markers.
            for (VerseTextLoader.Verse v : verseBundle.verses) {
                int surah = v.sura;
                int aya = v.aya;
                if (surah != startSurah) break;
                if (verseText.length() + v.arabicText.length() > 90) break;
                if (aya > endAya + 1 && verseText.length() > 0) break;
                endAya = aya;
                if (verseText.length() > 0) verseText.append("  ");
                verseText.append(v.arabicText).append(" \ufd3f");
                String ayaNum = String.valueOf(aya);
                // Arabic-Indic digits
                StringBuilder arabicNums = new StringBuilder();
                for (int i = 0; i < ayaNum.length(); i++) {
                    // Adding 1584 moves an ASCII digit into the Arabic-Indic range, so '7' (55)
                    // becomes 1639, U+0667.
                    arabicNums.append((char) (ayaNum.charAt(i) + 1584));
                }
                verseText.append(arabicNums).append("\ufd3e");
            }
            // Reached when the first verse alone exceeds 90 chars, so it is shown whole rather
            // than leaving the block empty.
            if (verseText.length() == 0) {
                verseText.append(startVerse.arabicText);
            }

            verseLayout = new StaticLayout(
                    verseText,
                    versePaint,
                    textWidth,
                    Layout.Alignment.ALIGN_CENTER,
                    1.2f,
                    0f,
                    false);

            TextPaint refPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            refPaint.setColor(pal[2]);
            refPaint.setTypeface(Typeface.DEFAULT_BOLD);
            refPaint.setTextSize(2.9f * unit);
            // Strips the left-to-right isolate and pop-directional-isolate marks, then cuts at the
            // first digit. "Al-Baqarah 2:255" becomes "Al-Baqarah". isDigit also matches non-ASCII
            // digits.
            String rawRef = verseBundle.reference.replace("\u2066", "").replace("\u2069", "");
            String surahName = rawRef;
            for (int i = 0; i < surahName.length(); i++) {
                if (Character.isDigit(surahName.charAt(i))) {
                    surahName = surahName.substring(0, i).trim();
                    break;
                }
            }
            // The range suffix is added only when more than one aya was collected.
            String refNums = startSurah + ":" + startAya
                    + (endAya != startAya ? PrefixJoin.prefixed(endAya, "-") : "");
            referenceLayout = buildStaticLayout(
                    (surahName.isEmpty() ? "" : surahName + " ")
                            + VerseTextLoader.wrapInIsolate(UiHelper.toLocalDigits(refNums)),
                    refPaint,
                    textWidth,
                    1.0f);
        }

        // nameTop is the base gap, 2.4 units, reused for spacing and for the watermark size. y is
        // that gap plus the image height, and the text starts that far below the block's top.
        float nameTop = unit * 2.4f;
        float nameText = nameImageHeight;
        float y = nameTop + nameText;
        float nameTitleHeight = nameLayout == null ? 0 : nameLayout.getHeight() + nameTop * 0.5f;
        float meaningHeight = meaningLayout.getHeight();
        // These terms must match the increments applied while drawing below: gap, rule width, gap,
        // verse, 0.6 gap and reference. Otherwise the centring drifts.
        float verseHeight = referenceLayout == null
                ? 0
                : unit * 0.4f + nameTop * 2f + referenceLayout.getHeight() + verseLayout.getHeight() + nameTop * 0.6f;
        float totalNodeHeight = y + nameTitleHeight + meaningHeight + verseHeight;

        // The clamp at 0 pins content taller than the rectangle to its top instead of starting
        // above it.
        float textY = contentRect.top + Math.max(0f, (contentRect.height() - totalNodeHeight) / 2f);

        if (nameImage != null) {
            Paint imgPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            // SRC_IN keeps the image's alpha but paints every visible pixel in the primary palette
            // colour.
            imgPaint.setColorFilter(new PorterDuffColorFilter(pal[0], PorterDuff.Mode.SRC_IN));
            float left = contentRect.centerX() - nameImageWidth / 2f;
            canvas.drawBitmap(nameImage, new Rect(0, 0, nameImage.getWidth(), nameImage.getHeight()),
                    new RectF(left, textY, left + nameImageWidth, textY + nameImageHeight),
                    imgPaint);
        }

        textY += y;
        if (nameLayout != null) {
            textY = drawLayoutAt(canvas, nameLayout, contentRect, textY);
            textY += nameTop * 0.5f;
        }
        textY = drawLayoutAt(canvas, meaningLayout, contentRect, textY);

        // The divider is a 12-unit line centred horizontally, with its stroke width equal to the
        // 0.4-unit term counted in verseHeight.
        if (referenceLayout != null) {
            textY += nameTop;
            Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            linePaint.setColor(pal[3]);
            linePaint.setStrokeWidth(unit * 0.4f);
            canvas.drawLine(contentRect.centerX() - unit * 6f, textY,
                    contentRect.centerX() + unit * 6f, textY, linePaint);
            textY += unit * 0.4f + nameTop;
            textY = drawLayoutAt(canvas, verseLayout, contentRect, textY);
            textY += nameTop * 0.6f;
            drawLayoutAt(canvas, referenceLayout, contentRect, textY);
        }

        Paint watermark = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        watermark.setColor(pal[4]);
        watermark.setTextSize(nameTop);
        watermark.setTextAlign(Paint.Align.RIGHT);
        // Right-aligned text ends 4.5 units from the right edge, with its baseline 3.5 units above
        // the bottom. It is drawn regardless of the content height.
        canvas.drawText("www.sample-site.example", contentWidth - unit * 4.5f, contentHeight - unit * 3.5f, watermark);

        return bitmap;
    }
}
