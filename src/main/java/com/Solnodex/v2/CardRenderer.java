/*
 * Lays out and draws a card's title and subtitle over background art from CardArt, and can render
 * a complete card into a bitmap. layoutCard picks a typeface and shrinks the text size step by
 * step until the text block fits the card's limits. It positions the box from explicit fractional
 * offsets or from an anchor. drawCard paints that layout with either a backing panel or a text
 * shadow, then an optional watermark. Typefaces are cached in a static table shared across calls
 * and guarded by the class lock.
 */
package com.Solnodex.v2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;

public final class CardRenderer {

    /**
     * Multipliers for sizeLevel 0, 1 and 2; layoutCard clamps sizeLevel into this range.
     */
    public static final float[] SIZE_SCALES = {0.82f, 1.00f, 1.22f};
    /**
     * Indexed by clamped font variant (0..3), then font kind (0..3); filled lazily under the class
     * lock.
     */
    public static final Typeface[][] TYPEFACE_CACHE = new Typeface[4][4];
    private static final int FONT_KIND_ARABIC_SERIF = 1;
    private static final int FONT_KIND_ARABIC_SANS = 2;
    private static final int FONT_KIND_ARABIC_DISPLAY = 3;

    /**
     * Mutable settings shared by the preview, the gesture handlers and the renderer; the preview
     * edits them in place.
     */
    public static final class CardOptions {
        public boolean rightToLeft;
        public String cardId = "E1";
        public int aspectRatio = 0;
        public String title = "";
        public String subtitle = "";
        public boolean enabled = true;
        public int fontVariant = 0;
        public int sizeLevel = 1;
        /**
         * NaN means no explicit position, so layout falls back to the anchor. Otherwise the value
         * is the box center as a fraction of the width or height.
         */
        public float offsetX = Float.NaN;
        public float offsetY = Float.NaN;
        public float scale = 1.00f;
        /**
         * 't', 'm' or 'b'. Any other value uses the design's position, or bottom when no design is
         * found.
         */
        public char anchor = 0;
        public int styleId = 0;
        public boolean showWatermark = true;
    }

    /**
     * fitsInBounds is true once layoutCard goes on to lay out text, which needs the card enabled
     * and a non-blank title or subtitle; otherwise bounds stays empty.
     */
    public static final class TextLayoutResult {
        public final RectF bounds = new RectF();
        public StaticLayout titleLayout;
        public StaticLayout subtitleLayout;
        public float paddingX;
        public float paddingY;
        public float textSize;
        public boolean fitsInBounds;
        public boolean darkBackground;
        public boolean hasShadow;
    }

    /**
     * The height starts from CardArt's table for the ratio; ratios 1 and 2 then override it with
     * 5:4 and 16:9. E.g. size 1080 with ratio 2 gives 1920. The text is drawn by the same drawCard
     * the preview uses.
     */
    public static Bitmap renderCard(Context context, int size, CardOptions options) {
        int height = Math.round(CardArt.ASPECT_HEIGHTS[options.aspectRatio] * size / 200f);
        if (options.aspectRatio == 2) {
            height = Math.round(size * 16f / 9f);
        } else if (options.aspectRatio == 1) {
            height = Math.round(size * 5f / 4f);
        }
        Bitmap bitmap = Bitmap.createBitmap(size, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        CardArt.drawCard(context, canvas, size, height, options.cardId, options.aspectRatio);
        drawCard(context, canvas, size, height, options);
        return bitmap;
    }

    public static TextLayoutResult drawCard(Context context, Canvas canvas, int width, int height, CardOptions options) {
        TextLayoutResult layout = layoutCard(context, width, height, options);
        RectF bounds = layout.bounds;
        // Text is drawn only when layout produced at least one text block.
        if (layout.fitsInBounds && (layout.titleLayout != null || layout.subtitleLayout != null)) {
            int textColor = layout.darkBackground ? 0xFF2B2417 : Color.WHITE;
            // Without a text shadow, a translucent rounded panel sits behind the text. Light
            // designs get a light panel under dark text, other designs a dark panel under white
            // text. The corner radius is 4% of the card width.
            if (!layout.hasShadow) {
                Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                backgroundPaint.setColor(layout.darkBackground ? 0xB3FFFFFF : 0xA8091612);
                float radius = width * 0.04f;
                canvas.drawRoundRect(bounds, radius, radius, backgroundPaint);
            }

            float textX = bounds.left + layout.paddingX;
            float textY = bounds.top + layout.paddingY;
            if (layout.titleLayout != null) {
                // The color is set on each layout's own paint, because a StaticLayout draws with
                // the paint it was built with.
                layout.titleLayout.getPaint().setColor(textColor);
                if (layout.hasShadow) {
                    layout.titleLayout.getPaint().setShadowLayer(
                        width * 0.006f,
                        0f,
                        width * 0.002f,
                        0x99000000
                    );
                }
                int saveCount = canvas.save();
                canvas.translate(textX, textY);
                layout.titleLayout.draw(canvas);
                canvas.restoreToCount(saveCount);
                // The subtitle starts below the title plus a gap of a quarter of the title size,
                // the same gap layoutCard counted in the box height.
                textY += layout.titleLayout.getHeight() + layout.textSize * 0.25f;
            }
            if (layout.subtitleLayout != null) {
                layout.subtitleLayout.getPaint().setColor(textColor);
                // The subtitle is drawn at 0xD9 of 255 alpha, about 85% opacity.
                layout.subtitleLayout.getPaint().setAlpha(0xD9);
                int saveCount = canvas.save();
                canvas.translate(textX, textY);
                layout.subtitleLayout.draw(canvas);
                canvas.restoreToCount(saveCount);
            }
        }

        // Watermark at 3% of the width, placed in the bottom-left corner for right-to-left cards
        // and the bottom-right otherwise. It is dark on light designs.
        if (options.showWatermark) {
        // Bottom watermark
        boolean isRtl = options.rightToLeft;
        boolean darkBackground = layout.darkBackground;
        if (!darkBackground) {
            CardArt.Design design = CardArt.findDesign(context, options.cardId);
            darkBackground = design != null && design.isLight;
        }
        TextPaint wmPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        float wmSize = width * 0.03f;
        wmPaint.setTextSize(wmSize);
        wmPaint.setTypeface(Typeface.DEFAULT);
        wmPaint.setColor(darkBackground ? 0xBF2B2417 : 0xBFFFFFFF);
        String wmText = "www.cards.example";
        float wmWidth = wmPaint.measureText(wmText);
        float wmPadding = width * 0.03f;
        // The baseline sits 1.4% of the height above the bottom edge, raised by the descent so
        // descenders stay on the card.
        float wmY = height - (height * 0.014f) - wmPaint.descent();
        float wmX = isRtl ? wmPadding : (width - wmPadding - wmWidth);
        canvas.drawText(wmText, wmX, wmY, wmPaint);
        }

        return layout;
    }

    /**
     * Returns a layout in the given pixel space. The base size is scaled by aspect ratio,
     * sizeLevel, user scale and style. Then up to 60 sizes are tried, each 7% smaller than the
     * last, and the first whose box fits is accepted.
     */
    public static TextLayoutResult layoutCard(Context context, int width, int height, CardOptions options) {
        TextLayoutResult result = new TextLayoutResult();
        CardArt.Design design = CardArt.findDesign(context, options.cardId);
        boolean darkBackground = design != null && design.isLight;
        result.darkBackground = darkBackground;
        // Shadowed text replaces the backing panel only for designs in the "condolence" group that
        // are not light.
        result.hasShadow = design != null && "condolence".equals(design.groupName) && !darkBackground;
        String title = options.title == null ? "" : options.title.trim();
        String subtitle = options.subtitle == null ? "" : options.subtitle.trim();
        // With the card disabled or both texts blank, fitsInBounds stays false, so callers draw no
        // text and the preview ignores touches.
        if (!options.enabled || (title.isEmpty() && subtitle.isEmpty())) {
            return result;
        }

        result.fitsInBounds = true;
        float userScale = Math.max(0.60f, Math.min(2.20f, options.scale));
        // E.g. width 1000, ratio 0, sizeLevel 1 and scale 1 give 58px; styles 1, 8 and 9 then
        // multiply by 1.22.
        float baseTextSize = width * (
            options.aspectRatio == 2 ? 0.068f :
            options.aspectRatio == 1 ? 0.062f : 0.058f
        );
        baseTextSize = baseTextSize * SIZE_SCALES[Math.max(0, Math.min(2, options.sizeLevel))] * userScale;
        boolean isFancy = options.styleId == 1 ||
            options.styleId == 8 ||
            options.styleId == 9;
        if (isFancy) {
            baseTextSize *= 1.22f;
        }
        float maxTextWidth = width * 0.86f;
        // The text block may take 70% of the height, or 52% for designs flagged isAllah.
        float maxTextHeight = height * ((design != null && design.isAllah) ? 0.52000004f : 0.70f);
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        Typeface baseTypeface = getArabicTypeface(context, options.fontVariant, options.styleId);
        textPaint.setTypeface(baseTypeface);
        float lineSpacingMultiplier = isFancy ? 1.28f : 1.18f;

        float textSize = baseTextSize;
        // Each pass rebuilds both layouts at the current size; e.g. 58px becomes 53.94px, then
        // 50.16px, and so on.
        for (int i = 0; i < 60; i++) {
            float paddingX = textSize * 0.75f;
            float paddingY = textSize * 0.55f;
            textPaint.setTextSize(textSize);
            // The wrap width is the box width minus horizontal padding on both sides, and the
            // padding shrinks with the text size.
            int textLayoutWidth = Math.round(maxTextWidth - paddingX * 2f);
            StaticLayout titleLayout = title.isEmpty()
                ? null
                : createLayout(title, textPaint, textLayoutWidth, options.rightToLeft, lineSpacingMultiplier);

            TextPaint subtitlePaint = null;
            StaticLayout subtitleLayout = null;
            if (!subtitle.isEmpty()) {
                subtitlePaint = new TextPaint(textPaint);
                subtitlePaint.setTextSize(textSize * 0.80f);
                subtitleLayout = createLayout(subtitle, subtitlePaint, textLayoutWidth, options.rightToLeft, lineSpacingMultiplier);
            }

            // Total height is the title, plus the subtitle, plus a quarter-size gap only when both
            // exist.
            float textHeight = (titleLayout == null ? 0 : titleLayout.getHeight()) +
                (subtitleLayout == null ? 0 : subtitleLayout.getHeight() +
                (titleLayout == null ? 0 : textSize * 0.25f));

            // The box width is always 86% of the card width, however short the text; only its
            // height follows the text.
            float boxWidth = maxTextWidth;
            float boxHeight = textHeight + paddingY * 2f;

            boolean textFits = true;
            if (titleLayout != null) {
                float maxTitleLineWidth = 0f;
                for (int line = 0; line < titleLayout.getLineCount(); line++) {
                    maxTitleLineWidth = Math.max(maxTitleLineWidth, titleLayout.getLineWidth(line));
                }
                // A title line wider than the wrap width, such as one unbreakable word, means the
                // size is too large; 1px of slack absorbs rounding.
                textFits = maxTitleLineWidth <= textLayoutWidth + 1;
            }

            // Accept when height and width both fit, or once the size drops below 1.2% of the
            // width. For a positive width, even the largest clamped start (about 22% of the width)
            // passes that floor within about 41 passes, so a layout is set.
            if (boxHeight <= maxTextHeight && textFits || textSize < width * 0.012f) {
                result.titleLayout = titleLayout;
                result.subtitleLayout = subtitleLayout;
                result.paddingX = paddingX;
                result.paddingY = paddingY;
                result.textSize = textSize;
                float left;
                float top;
                // Explicit offsets place the box center at that fraction of the card; e.g. 0.5 and
                // 0.8 on 1000x1000 center it at (500, 800).
                if (!Float.isNaN(options.offsetX) && !Float.isNaN(options.offsetY)) {
                    float centerX = options.offsetX * width;
                    float centerY = options.offsetY * height;
                    left = centerX - boxWidth / 2f;
                    top = centerY - boxHeight / 2f;
                } else {
                    char resolvedAnchor = options.anchor;
                    if (resolvedAnchor != 't' && resolvedAnchor != 'm' && resolvedAnchor != 'b') {
                        resolvedAnchor = design != null ? design.position : 'b';
                    }
                    if (resolvedAnchor == 't') {
                        top = height * 0.09f;
                    } else if (resolvedAnchor == 'm') {
                        top = (height - boxHeight) / 2f;
                    } else {
                        // A bottom anchor leaves 18% of the height free below the box on 16:9
                        // cards and 10% on others.
                        float safeMargin = options.aspectRatio == 2 ? 0.18f : 0.10f;
                        top = height * (1f - safeMargin) - boxHeight;
                    }
                    left = width * 0.07f;
                }
                // Clamp to a margin of 2.5% of the width; e.g. for width 1000 the left edge ends
                // up between 25 and 115. For isAllah designs the top is kept no higher than 42% of
                // the height.
                float minMargin = width * 0.025f;
                left = Math.max(minMargin, Math.min(width - minMargin - boxWidth, left));
                float topLimit = (design != null && design.isAllah) ? height * 0.42f : minMargin;
                top = Math.max(topLimit, Math.min(height - minMargin - boxHeight, top));
                result.bounds.set(left, top, left + boxWidth, top + boxHeight);
                break;
            }
            textSize *= 0.93f;
        }
        return result;
    }

    /**
     * Centered, wrapped layout. The direction heuristic follows the first strong character and
     * uses the requested direction for text that has none. The width is kept at least 1.
     */
    public static StaticLayout createLayout(String text, TextPaint paint, int textWidth, boolean rightToLeft, float lineSpacingMultiplier) {
        TextDirectionHeuristic direction = rightToLeft
            ? TextDirectionHeuristics.FIRSTSTRONG_RTL
            : TextDirectionHeuristics.FIRSTSTRONG_LTR;
        return StaticLayout.Builder.obtain(text, 0, text.length(), paint, Math.max(1, textWidth))
            .setAlignment(Layout.Alignment.ALIGN_CENTER)
            .setTextDirection(direction)
            .setLineSpacing(0f, lineSpacingMultiplier)
            .setIncludePad(false)
            .build();
    }

    /**
     * The result depends only on the clamped variant and on the font kind derived from styleId,
     * which is how the cache is keyed. The style override below covers exactly the styles
     * getFontKind maps to the display kind.
     */
    private static Typeface getArabicTypeface(Context context, int fontVariant, int styleId) {
        int fontKind = getFontKind(styleId);
        synchronized (CardRenderer.class) {
            int variant = Math.max(0, Math.min(3, fontVariant));
            Typeface typeface = TYPEFACE_CACHE[variant][fontKind];
            if (typeface != null) {
                return typeface;
            }
            typeface = null;
            switch (variant) {
                case 1:
                    typeface = fontKind == FONT_KIND_ARABIC_SERIF
                        ? loadTypeface(context, "fonts/Uthman_Taha_Naskh.ttf")
                        : Typeface.SERIF;
                    break;
                case 2:
                    typeface = fontKind == FONT_KIND_ARABIC_SERIF
                        ? loadTypeface(context, "fonts/ArefRuqaa-Regular.ttf")
                        : fontKind == FONT_KIND_ARABIC_SANS
                            ? loadTypeface(context, "card_fonts/AmaticSC-Bold.ttf")
                            : loadTypeface(context, "card_fonts/KaushanScript-Regular.ttf");
                    break;
                case 3:
                    typeface = fontKind == FONT_KIND_ARABIC_SERIF
                        ? Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
                        : loadTypeface(context, "card_fonts/Inter-ExtraBold.ttf");
                    break;
                default:
                    // Before API 28 there is no weight parameter, so the named medium family is
                    // used instead.
                    if (fontKind == FONT_KIND_ARABIC_SERIF) {
                        // Medium weight sans-serif
                        typeface = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                            ? Typeface.create(Typeface.SANS_SERIF, 500, false)
                            : Typeface.create("sans-serif-medium", Typeface.NORMAL);
                    } else {
                        typeface = loadTypeface(context, "card_fonts/Inter-SemiBold.ttf");
                    }
                    break;
            }
            switch (styleId) {
                case 4:
                case 19:
                case 20:
                case 21:
                case 23:
                case 26:
                case 27:
                case 30:
                case 31:
                case 32:
                    if (variant == 3) {
                        typeface = Typeface.DEFAULT_BOLD;
                    } else if (variant == 1) {
                        typeface = Typeface.SERIF;
                    } else {
                        typeface = Typeface.DEFAULT;
                    }
                    break;
            }
            // Asset fonts that failed to load arrive here as null and fall back to the default
            // typeface.
            if (typeface == null) {
                typeface = Typeface.DEFAULT;
            }
            TYPEFACE_CACHE[variant][fontKind] = typeface;
            return typeface;
        }
    }

    /**
     * Kind 1 for styles 1, 8 and 9; kind 2 for 7 and 18; kind 3 for the display list; 0 for all
     * others.
     */
    private static int getFontKind(int styleId) {
        if (styleId == 1 ||
            styleId == 8 ||
            styleId == 9) {
            return FONT_KIND_ARABIC_SERIF;
        }
        if (styleId == 7 ||
            styleId == 18) {
            return FONT_KIND_ARABIC_SANS;
        }
        if (styleId == 4 ||
            styleId == 19 ||
            styleId == 20 ||
            styleId == 21 ||
            styleId == 23 ||
            styleId == 26 ||
            styleId == 27 ||
            styleId == 30 ||
            styleId == 31 ||
            styleId == 32) {
            return FONT_KIND_ARABIC_DISPLAY;
        }
        return 0;
    }

    /**
     * Any failure, including a missing asset, yields null instead of an exception.
     */
    public static Typeface loadTypeface(Context context, String assetPath) {
        try {
            return Typeface.createFromAsset(context.getAssets(), assetPath);
        } catch (Throwable ignored) {
            return null;
        }
    }
}
