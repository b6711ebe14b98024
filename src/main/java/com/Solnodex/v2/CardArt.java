/*
 * Loads vector card designs from a JSON asset, renders them onto a Canvas, and picks a design and
 * a short message for a card. loadDesigns parses the asset once into the shared designs list and
 * designsById map, and every lookup, sort or draw calls it first. drawCard scales a 200-unit-wide
 * design to the target size, paints the gradient, tiles the optional pattern, then runs the
 * design's drawing ops. loadThumbnail serves rendered thumbnails from an in-memory cache, or
 * queues a background ThumbLoadTask on a single worker thread. Drawing reuses per-thread Paint and
 * RectF objects instead of allocating new ones for each op.
 */
package com.Solnodex.v2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import app.cards3.ItemComparator;
import app.cards3.ThumbLoadTask;
import app.cards3.ThumbThreadFactory;
import app.listeners.MyDayTracker;
import app.settings3.PrayerSettings;

import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.TranslationUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CardArt {
    /**
     * Card height per 200 units of width for each aspect ratio: square, 4:5 and 9:16.
     */
    public static final float[] ASPECT_HEIGHTS = {200f, 250f, 200f * 16f / 9f};


    /**
     * Null until loadDesigns runs. After that it is an unmodifiable list in asset order, and it
     * stays empty if the asset could not be read.
     */
    public static List<Design> designs;
    /**
     * Maps a design id to its Design. It is filled together with designs, so it holds exactly the
     * designs in that list.
     */
    public static HashMap designsById;
    /**
     * Font for the type 7 text op. It is set by loadDesigns and falls back to
     * Typeface.DEFAULT_BOLD if the font asset fails to load.
     */
    public static Typeface typeface;

    // Groups shown as reminders share the "reminder" designs.
    public static String normalizeGroup(String groupName) {
        // Six content groups map to "reminder", and every other name passes through unchanged,
        // including null.
        if (!"quran".equals(groupName) && !"hadith".equals(groupName) && !"dua".equals(groupName)
                && !"dawah".equals(groupName) && !"allah".equals(groupName) && !"prophet".equals(groupName)) {
            return groupName;
        }
        return "reminder";
    }

    /**
     * The cache key joins design, width, header type, language and day, so changing any of them
     * forces a fresh render rather than reusing an old bitmap.
     */
    public static void loadThumbnail(ImageView view, String designId, int widthDp, int headerType) {
        int headerCurrentLanguageType = PrayerSettings.languageType;
        boolean headerIsRtl = TranslationUtils.isRtlLanguage();
        int todayStamp = MyDayTracker.getToday();
        String key = designId + '|' + widthDp + '|' + headerType + '|' + headerCurrentLanguageType + '|' + todayStamp;
        // Tags the view with the key of its latest request before the cache is checked, so the tag
        // matches whatever this call asks for.
        view.setTag(R.id.cards_thumb_tag, key);
        Bitmap bitmap = bitmapCache.get(key);
        // A recycled bitmap cannot be drawn, so it is treated as a miss even when it is still in
        // the cache.
        if (bitmap != null && !bitmap.isRecycled()) {
            view.setImageBitmap(bitmap);
        } else {
            // Clears the view while loading so that a reused view does not keep showing its
            // previous card.
            view.setImageDrawable(null);
            // Passes the application context so the queued task does not hold the view's own
            // context.
            Context context = view.getContext().getApplicationContext();
            executor.execute(new ThumbLoadTask(
                    context,
                    designId,
                    todayStamp,
                    widthDp,
                    headerCurrentLanguageType, 
                    headerIsRtl,
                    headerType,
                    key,
                    view
            ));
        }
    }

    /**
     * Capacity is measured in kilobytes through sizeOf, so 4096 allows about 4 MB. For example, a
     * 400x500 ARGB_8888 bitmap is 800000 bytes, about 781 KB, so roughly five of them fit.
     */
    public static final LruCache<String, Bitmap> bitmapCache = new LruCache<String, Bitmap>(4096) {

        @Override
        public final int sizeOf(String key, Bitmap value) {
            return value.getByteCount() / 1024;
        }
    };
    /**
     * A single worker thread, so thumbnail tasks run one at a time in submission order.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor(new ThumbThreadFactory());
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Card height in 200-wide units for header types 0 to 2. drawCard uses it as the span of the
     * gradient, and exportArt uses it for bitmap height.
     */
    public static final float[] heights = new float[] { 200f, 250f, 356f };

    /**
     * A missing design, which only happens when no designs loaded, is drawn as a flat fill. The
     * canvas save and restore leave the caller's clip and matrix unchanged.
     */
    public static void drawCard(Context context, Canvas canvas, int widthPx, int heightPx, String designId, int headerType) {
        Design design = findDesign(context, designId);
        if (design == null) {
            canvas.drawColor(0xff1d4a3d);
            return;
        }
        // Clamps headerType into 0 to 2, so out-of-range values use the nearest background instead
        // of throwing.
        Background bg = design.backgrounds[Math.max(0, Math.min(2, headerType))];
        float scale = widthPx / 200f;
        int saveCount = canvas.save();
        canvas.clipRect(0, 0, widthPx, heightPx);
        canvas.scale(scale, scale); // ops are authored for a card 200 units wide

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float heightPx1 = heights[Math.max(0, Math.min(2, headerType))];
        // The gradient spans the nominal height for the header type and is clamped beyond it. A
        // canvas taller than that nominal height repeats the last stop colour below it.
        paint.setShader(new LinearGradient(0, 0, 0, heightPx1, 
                bg.gradientColors, bg.gradientStops, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, 200f, heightPx / scale, paint);
        if (bg.patternOps != null && bg.patternSize > 0f) {
            // Draws all tiles into one offscreen layer and composites it once at patternOpacity,
            // so overlapping tiles do not stack their transparency. For example, an opacity of 0.3
            // gives alpha 77.
            int layer = canvas.saveLayerAlpha(0, 0, 200f, heightPx / scale, Math.round(bg.patternOpacity * 255));
            // Tiles fill the card from the top-left corner. A patternSize of 40 gives five columns
            // across the 200-unit width, and rows continue until the scaled height is covered.
            for (float y = 0; y < heightPx / scale; y += bg.patternSize) {
                for (float x = 0; x < 200f; x += bg.patternSize) {
                    int save = canvas.save();
                    canvas.translate(x, y);
                    // Clips each tile to its square so that pattern shapes cannot spill into
                    // neighbouring tiles.
                    canvas.clipRect(0, 0, bg.patternSize, bg.patternSize);
                    drawOps(canvas, bg.patternOps);
                    canvas.restoreToCount(save);
                }
            }
            canvas.restoreToCount(layer);
        }
        // Foreground ops are drawn after the pattern, so they always sit on top of it.
        drawOps(canvas, bg.ops);
        canvas.restoreToCount(saveCount);
    }

    /**
     * Keeps only non-pro designs whose group equals the normalized name, in sortDesigns order. For
     * the raw name "allah", designs flagged isAllah therefore come first.
     */
    public static ArrayList getDesignsInGroup(Context context, String groupName) {
        ArrayList out = new ArrayList();
        String group = normalizeGroup(groupName);
        List<Design> all = sortDesigns(context, groupName);
        for (Design d : all) {
            if (d.groupName.equals(group) && !d.isPro) {
                out.add(d);
            }
        }
        return out;
    }

    /**
     * Unknown ids fall back to the first loaded design. The method returns null only when no
     * design loaded at all.
     */
    public static Design findDesign(Context context, String designId) {
        loadDesigns(context);
        Design design = (Design) designsById.get(designId);
        if (design != null) {
            return design;
        }
        if (designs.isEmpty()) {
            return null;
        }
        return designs.get(0);
    }

    /**
     * Ops are drawn in array order, so later ops paint over earlier ones.
     */
    public static void drawOps(Canvas canvas, DrawOp[] ops) {
        for (DrawOp op : ops) {
            if (op.type == 6) { // group
                // A group is rendered into its own layer and composited at the group's opacity.
                // Its children blend with each other at full strength before the fade is applied.
                int save = canvas.saveLayerAlpha(null, Math.round(op.opacity * 255));
                drawOps(canvas, op.children);
                canvas.restoreToCount(save);
                continue;
            }
            int save = -1;
            if (op.rotation != null) {
                save = canvas.save();
                // The rotation array is read as degrees followed by a pivot point, and it needs at
                // least three entries.
                canvas.rotate(op.rotation[0], op.rotation[1], op.rotation[2]);
            }
            float a = op.opacity * 1f;
            if (op.type == 7) { // allah
                Paint textPaint = (Paint) fillPaint.get();
                textPaint.setShader(null);
                textPaint.setColor(op.fillColor == null ? 0xff000000 : op.fillColor);
                // The text keeps the alpha from its colour and scales it by the op's opacity. Fill
                // and stroke instead replace the colour's alpha with 255 times the opacity.
                textPaint.setAlpha(Math.round(textPaint.getAlpha() * a));
                textPaint.setTypeface(typeface);
                textPaint.setFakeBoldText(true);
                textPaint.setTextAlign(Paint.Align.CENTER);
                textPaint.setTextSize(op.params[2]);
                textPaint.setSubpixelText(true);
                Paint.FontMetrics m = textPaint.getFontMetrics();
                // Centres the text vertically on params[1]. With an ascent of -30 and a descent of
                // 10, the baseline is params[1] + 10.
                float baseline = op.params[1] - (m.ascent + m.descent) / 2f;
                canvas.drawText("\u0627\u0644\u0644\u0651\u064e\u0647", op.params[0], baseline, textPaint);
                // Resets the shared per-thread paint, so later fill ops do not inherit the bold
                // style, the font or the centring.
                textPaint.setFakeBoldText(false);
                textPaint.setTypeface(null);
                textPaint.setTextAlign(Paint.Align.LEFT);
            } else {
                // Fill is drawn before stroke so the outline stays visible on top of the filled
                // shape.
                if (op.fillColor != null) {
                    Paint p = (Paint) fillPaint.get();
                    p.setShader(null);
                    p.setColor(op.fillColor);
                    p.setAlpha(Math.round(255 * a));
                    drawShape(canvas, op, p);
                }
                if (op.strokeColor != null && op.strokeWidth > 0) {
                    Paint p = (Paint) strokePaint.get();
                    p.setColor(op.strokeColor);
                    p.setAlpha(Math.round(255 * a));
                    p.setStrokeWidth(op.strokeWidth);
                    drawShape(canvas, op, p);
                }
            }
            if (save >= 0) {
                canvas.restoreToCount(save);
            }
        }
    }
    /**
     * A ThreadLocal gives each thread, such as the main thread and the thumbnail worker, its own
     * mutable Paint. This way concurrent renders do not overwrite each other's colours.
     */
    public static final ThreadLocal fillPaint = new ThreadLocal() {

        @Override
        public final Object initialValue() {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL);
            return paint;
        }
    };
    public static final ThreadLocal strokePaint = new ThreadLocal() {

        @Override
        public final Object initialValue() {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            return paint;
        }
    };
    public static final ThreadLocal rectF = new ThreadLocal() {

        @Override
        public final Object initialValue() {
            return new RectF();
        }
    };

    /**
     * Only types 1 to 5 draw anything here. Group and text ops are handled in drawOps, and unknown
     * types are silently skipped.
     */
    public static void drawShape(Canvas canvas, DrawOp op, Paint p) {
        switch (op.type) {
            case 1: // circle: cx,cy,r
                canvas.drawCircle(op.params[0], op.params[1], op.params[2], p);
                break;
            case 2: // ellipse: cx,cy,rx,ry
                ((RectF) rectF.get()).set(op.params[0] - op.params[2], op.params[1] - op.params[3],
                        op.params[0] + op.params[2], op.params[1] + op.params[3]);
                canvas.drawOval((RectF) rectF.get(), p);
                break;
            case 3: // rect: x,y,w,h,rx
                ((RectF) rectF.get()).set(op.params[0], op.params[1],
                        op.params[0] + op.params[2], op.params[1] + op.params[3]);
                // params[4] is the corner radius and must exist for rect ops. A value of 0 or less
                // draws square corners.
                if (op.params[4] > 0) {
                    canvas.drawRoundRect((RectF) rectF.get(), op.params[4], op.params[4], p);
                } else {
                    canvas.drawRect((RectF) rectF.get(), p);
                }
                break;
            case 4: // path
            case 5: // ring
                // Paths and rings use the Path that parseOps built once, so no geometry is
                // computed at draw time.
                canvas.drawPath(op.path, p);
                break;
        }
    }

    /**
     * This answers for the fallback design when the id is unknown, because findDesign substitutes
     * the first design.
     */
    public static boolean isProDesign(Context context, String designId) {
        Design design = findDesign(context, designId);
        return design != null && design.isPro;
    }

    /**
     * Synchronized lazy loading means concurrent first calls parse the asset only once. Later
     * calls return immediately because designs is non-null.
     */
    public static synchronized void loadDesigns(Context context) {
        if (designs != null) {
            return;
        }
        ArrayList<Design> designsList = new ArrayList<>();
        HashMap design_idMap = new HashMap<>();
        try {
            InputStream in = context.getAssets().open("cards/art_v2.json");
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buf = new byte[16384];
                int n;
                // Reads the whole asset into memory before parsing, because the JSON parser needs
                // the complete string.
                while ((n = in.read(buf)) > 0) {
                    bos.write(buf, 0, n);
                }
                JSONArray array = new JSONObject(new String(bos.toByteArray(), StandardCharsets.UTF_8))
                        .getJSONArray("designs");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject d = array.getJSONObject(i);
                    Design design = new Design(d);
                    // Keys "s", "p" and "t" fill backgrounds 0 to 2, matching the header types
                    // used by drawCard. A design joins the list only after all three parse.
                    design.backgrounds[0] = parseBackground(d.getJSONObject("s"));
                    design.backgrounds[1] = parseBackground(d.getJSONObject("p"));
                    design.backgrounds[2] = parseBackground(d.getJSONObject("t"));
                    designsList.add(design);
                    design_idMap.put(design.designId, design);
                }
            } finally {
                in.close();
            }
        } catch (Throwable t) {
            Log.e("CardArt", "art_v2.json", t);
        }
        try {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/kfgqpc_uthman_taha_naskh.ttf");
        } catch (Throwable t) {
            typeface = Typeface.DEFAULT_BOLD;
        }
        // designs is assigned last, and the early-return check reads it, so both fields are set
        // before the method returns.
        designs = Collections.unmodifiableList(designsList);
        designsById = design_idMap;
    }

    /**
     * Every op starts with stroke width 1 and opacity 1, and the JSON can override both. An
     * unknown "t" value throws, which aborts loadDesigns.
     */
    public static DrawOp[] parseOps(JSONArray array) throws JSONException {
        DrawOp[] ops = new DrawOp[array.length()];
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            DrawOp op = new DrawOp();
            op.strokeWidth = 1f;
            op.opacity = 1f;
            String t = o.getString("t");
            switch (t) {
                case "c":
                    op.type = 1;
                    break;
                case "e":
                    op.type = 2;
                    break;
                case "r":
                    op.type = 3;
                    break;
                case "p":
                    op.type = 4;
                    break;
                case "cr":
                    op.type = 5;
                    break;
                case "g":
                    op.type = 6;
                    break;
                case "allah":
                    op.type = 7;
                    break;
                default:
                    throw new IllegalArgumentException("op " + t);
            }
            // A group reads only its opacity and its child ops. Params, colours and rotation on a
            // group are ignored.
            if (op.type == 6) {
                op.opacity = (float) o.optDouble("o", 1);
                op.children = parseOps(o.getJSONArray("c"));
            } else {
                if (o.has("a")) {
                    JSONArray a = o.getJSONArray("a");
                    op.params = new float[a.length()];
                    for (int k = 0; k < op.params.length; k++) {
                        op.params[k] = (float) a.getDouble(k);
                    }
                }
                if (op.type == 4) {
                    // Builds the path once from SVG-style path data in "d".
                    op.path = androidx.core.graphics.PathParser.createPathFromPathData(o.getString("d"));
                } else if (op.type == 5) {
                    // A ring is the outer circle minus the inner circle, using params 0 to 2 and 3
                    // to 5. It therefore needs six params.
                    Path outer = new Path(), inner = new Path();
                    outer.addCircle(op.params[0], op.params[1], op.params[2], Path.Direction.CW);
                    inner.addCircle(op.params[3], op.params[4], op.params[5], Path.Direction.CW);
                    outer.op(inner, Path.Op.DIFFERENCE);
                    op.path = outer;
                }
                // A missing or null "f" leaves fillColor null, and drawOps then skips the fill.
                if (!o.isNull("f") && o.has("f")) {
                    op.fillColor = Color.parseColor(o.getString("f"));
                }
                if (o.has("s") && !o.isNull("s")) {
                    op.strokeColor = Color.parseColor(o.getString("s"));
                    // Stroke width is read only when a stroke colour is present, and it defaults
                    // to 1.
                    op.strokeWidth = (float) o.optDouble("w", 1);
                }
                op.opacity = (float) o.optDouble("o", 1);
                if (o.has("r")) {
                    JSONArray r = o.getJSONArray("r");
                    op.rotation = new float[r.length()];
                    for (int k = 0; k < op.rotation.length; k++) {
                        op.rotation[k] = (float) r.getDouble(k);
                    }
                }
            }
            ops[i] = op;
        }
        return ops;
    }

    /**
     * Each "grad" entry is a pair of stop position and colour string, stored in two parallel
     * arrays for LinearGradient. "pat" is optional, and without it patternSize stays 0, so
     * drawCard skips tiling.
     */
    public static Background parseBackground(JSONObject o) throws JSONException {
        Background b = new Background();
        JSONArray grad = o.getJSONArray("grad");
        b.gradientStops = new float[grad.length()];
        b.gradientColors = new int[grad.length()];
        for (int i = 0; i < grad.length(); i++) {
            JSONArray entry = grad.getJSONArray(i);
            b.gradientStops[i] = (float) entry.getDouble(0);
            b.gradientColors[i] = Color.parseColor(entry.getString(1));
        }
        JSONObject pat = o.optJSONObject("pat");
        if (pat != null) {
            b.patternSize = (float) pat.getDouble("size");
            b.patternOpacity = (float) pat.optDouble("o", 1);
            b.patternOps = parseOps(pat.getJSONArray("c"));
        }
        b.ops = parseOps(o.getJSONArray("ops"));
        return b;
    }

    /**
     * Renders every design at 400 px wide for all three header types. It writes each as a PNG
     * named id_s, id_p or id_t in the app's files folder. For type 1 the height is round(400 × 250
     * / 200) = 500.
     */
    public static void exportArt(android.content.Context context) {
        java.io.File out = new java.io.File(context.getFilesDir(), "cards_v2_art");
        out.mkdirs();
        loadDesigns(context);
        char[] hNames = new char[] { 's', 'p', 't' };
        for (Design design : designs) {
            for (int h = 0; h < 3; h++) {
                String id2 = design.designId;
                int wPx = 400, hPx = Math.round(wPx * heights[h] / 200f);
                android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(wPx, hPx, android.graphics.Bitmap.Config.ARGB_8888);
                android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
                CardArt.drawCard(context, canvas, wPx, hPx, id2, h);
                try (java.io.FileOutputStream fos = new java.io.FileOutputStream(new java.io.File(out, id2 + "_" + hNames[h] + ".png"))) {
                    bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, fos);
                } catch (Throwable t) {
                    android.util.Log.e("CardArt", "dump " + id2, t);
                }
                // Each bitmap is recycled right after it is written, so only one export bitmap
                // exists at a time.
                bitmap.recycle();
            }
        }
        loadDesigns(context);
        int n = designs.size();
    }

    /**
     * A stable partition: designs in the normalized group come first and all others follow, both
     * kept in asset order. Only the raw name "allah" moves isAllah designs to the front of the
     * group part.
     */
    public static ArrayList sortDesigns(Context context, String groupName) {
        loadDesigns(context);
        String group = normalizeGroup(groupName);
        ArrayList<Design> group1 = new ArrayList<>();
        List<Design> others = new ArrayList<>();
        for (Design design : designs) {
            (design.groupName.equals(group) ? group1 : others).add(design);
        }
        if ("allah".equals(groupName)) {
            // Allah designs first within the group
            ArrayList<Design> allahFirst = new ArrayList<>();
            for (Design d : group1) {
                if (d.isAllah) {
                    allahFirst.add(d);
                }
            }
            group1.removeAll(allahFirst);
            group1.addAll(0, allahFirst);
        }
        ArrayList<Design> ordered = new ArrayList<>(group1);
        ordered.addAll(others);
        return ordered;
    }

    /**
     * An empty group yields the fixed id "E1". When isAllah is set, the first non-light design is
     * preferred, and outside the "allah" group designs flagged isAllah are also skipped. With no
     * match, the first design is used.
     */
    public static String pickDesignId(Context context, String groupName, boolean isAllah) {
        ArrayList<Design> group = CardArt.getDesignsInGroup(context, groupName);
        if (group.isEmpty()) {
            return "E1";
        }
        if (isAllah) {
            boolean allahGroup = "allah".equals(groupName);
            for (Design d : group) {
                if (!d.isLight && (allahGroup || !d.isAllah)) {
                    return d.designId;
                }
            }
        }
        return group.get(0).designId;
    }

    public static String pickText(Context context, String type, int selectedDayEpoch, int selectedYear, int seed) {
        ArrayList<CardMessages.Message2> messages = CardMessages.readMessages(selectedDayEpoch, context, type);
        ArrayList<String> filtered = new ArrayList<>();
        for (CardMessages.Message2 message : messages) {
            if (message.text.length() <= 70) {
                filtered.add(message.text);
            }
        }
        // When fewer than three messages are 70 characters or shorter, the method falls back to
        // every message. It sorts them and keeps at most six.
        if (filtered.size() < 3) {
            filtered.clear();
            for (CardMessages.Message2 message : messages) {
                filtered.add(message.text);
            }
            Collections.sort(filtered, new ItemComparator(0));
            if (filtered.size() > 6) {
                filtered = new ArrayList<>(filtered.subList(0, 6));
            }
        }
        if (filtered.isEmpty()) {
            return "";
        }
        // floorMod keeps the index in range even for a negative seed. For example, year 5, seed 2
        // and four messages give 17 mod 4 = 1.
        return filtered.get(Math.floorMod(selectedYear * 3 + seed, filtered.size()));
    }

    public static final class Design {

        public final String designId;
        public final String designName;
        public final String groupName;
        public final boolean isPro;
        public final boolean isLight;
        /**
         * The first character of "pos", which defaults to 'b' when the key is missing or empty.
         */
        public final char position;

        public final boolean isAllah;
        /**
         * Indexed by header type, and filled by loadDesigns after construction.
         */
        public final Background[] backgrounds = new Background[3];

        /**
         * Every field uses an opt getter, so missing keys give an empty string or false instead of
         * throwing.
         */
        public Design(JSONObject o) {
            designId = o.optString("id");
            designName = o.optString("name");
            groupName = o.optString("group");
            isPro = o.optBoolean("pro");
            isLight = o.optBoolean("light");
            String pos = o.optString("pos", "b");
            position = pos.isEmpty() ? 'b' : pos.charAt(0);
            isAllah = o.optBoolean("allah");
        }
    }

    public static final class Background {

        public int[] gradientColors;
        public float[] gradientStops;
        /**
         * 0 means the background has no pattern.
         */
        public float patternSize;
        public float patternOpacity;
        public DrawOp[] ops, patternOps;
    }

    public static final class DrawOp {

        /**
         * 1 circle, 2 ellipse, 3 rect, 4 path, 5 ring, 6 group, 7 text, as assigned by parseOps.
         */
        public int type;
        /**
         * Numbers whose meaning depends on type, for example cx, cy, r for a circle or x, y, w, h,
         * radius for a rect.
         */
        public float[] params;
        public Path path;
        /**
         * Boxed so that null can mean no fill or no stroke.
         */
        public Integer fillColor, strokeColor;
        public float strokeWidth, opacity;
        public float[] rotation;
        public DrawOp[] children; // type 6
    }
}
