package com.Solnodex.v2;

import app.messaging.MultiTask;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

public final class CardExporter {

    /**
     * Debug export hook. On a debuggable build only, reads the {@code debug.cards.v2} system
     * property and, when it is set to a non-empty value other than "-", starts a background
     * export task with it. Otherwise does nothing.
     */
    public static void startDebugExport(Activity activity) {
        // p stays empty on non-debuggable builds or when reflection fails, and the check below
        // then returns.
        String p = "";
        try {
            // Only debuggable builds read the property.
            boolean dbg = (activity.getApplicationInfo().flags
                    & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            if (dbg) {
                // SystemProperties is a hidden API reached by reflection; any failure lands in the
                // catch.
                @SuppressLint("PrivateApi") String v = (String) Class.forName("android.os.SystemProperties")
                        .getMethod("get", String.class, String.class).invoke(null, "debug.cards.v2", "");
                // Null becomes empty and whitespace is trimmed, so " - " counts as "-".
                p = v != null ? v.trim() : "";
            }
        } catch (Throwable ignored) {
        }
        if (p.isEmpty() || "-".equals(p)) {
            return; // property unset or "-": nothing to export
        }
        Context app = activity.getApplicationContext();
        // The task runs on a new thread and gets the application context rather than the activity.
        new Thread(new MultiTask(1, p, app)).start();
    }

    /**
     * Renders a fixed set of sample cards to PNG files in the app's files dir under
     * cards_v2_cards.
     */
    public static void exportAllCards(Context ctx) {
        // The mkdirs result is ignored; if the directory is missing, each write fails and
        // writeCardPng logs it.
        File outDir = new File(ctx.getFilesDir(), "cards_v2_cards");
        //noinspection ResultOfMethodCallIgnored
        outDir.mkdirs();

        // 1) Arabic samples, right-to-left; the C card is rendered without the watermark.
        String[][] ar = {
                {"R3", "رمضان كريم"},
                {"R4", "شهر البركات والخيرات"},
                {"E2", "عيد مبارك عليك وعلى العائلة !"},
                {"A2", "تقبل الله منا ومنكم"},
                {"J3", "جمعة مباركة"},
                {"C1",  "\u0625\u0650\u0646\u064e\u0651\u0627 \u0644\u0650\u0644\u064e\u0651\u0670\u0647\u0650 \u0648\u064e\u0625\u0650\u0646\u064e\u0651\u0627 \u0625\u0650\u0644\u064e\u064a\u0652\u0647\u0650 \u0631\u064e\u0627\u062c\u0650\u0639\u064f\u0648\u0646\u064e"},
        };
        for (String[] t : ar) {
            CardRenderer.CardOptions o = new CardRenderer.CardOptions();
            // The watermark is off only for ids starting with "C", which here is C1.
            o.cardId = t[0]; o.title = t[1]; o.styleId = 1; o.rightToLeft = true; o.showWatermark = !t[0].startsWith("C");
            writeCardPng(ctx, outDir, "ar_" + t[0], o);
        }

        // 2) Long Russian wish in all three aspect ratios.
        CardRenderer.CardOptions ru = new CardRenderer.CardOptions();
        ru.cardId = "E1"; ru.styleId = 7; ru.title = "О те, которые уверовали! Вам предписан пост, подобно тому, как он был предписан вашим предшественникам, - быть может, вы устрашитесь. [Коран - 2:183] Благословенного месяца Рамадан вам и вашей семье, достопочтенные родственники!"; ru.subtitle = "- от Марата";
        // One options object is reused and only aspectRatio changes; "spt".charAt(a) gives the
        // suffixes ru_E1_s, ru_E1_p and ru_E1_t.
        for (int a = 0; a < 3; a++) { ru.aspectRatio = a; writeCardPng(ctx, outDir, "ru_E1_" + "spt".charAt(a), ru); }

        // 3) English M13 card with a custom text offset.
        CardRenderer.CardOptions eng = new CardRenderer.CardOptions();
        eng.cardId = "M13"; eng.title = "And speak good to people. [Quran, 2:83]"; eng.offsetY = 0.10f; eng.offsetX = 0.50f;
        writeCardPng(ctx, outDir, "en_M13_dragged_up", eng);
        // 4) The same text as an M14 card with the offsets unset.
        eng.cardId = "M14"; eng.offsetX = Float.NaN; eng.offsetY = Float.NaN;
        writeCardPng(ctx, outDir, "en_M14", eng);

        // 5) Eid greetings: Arabic, Urdu and Persian in the handwritten font variant,
        //    English and Russian in bold.
        String[][] eid = {
                {"ar", "عيد مبارك عليك وعلى العائلة !"},
                {"ur", "\u0639\u06cc\u062f \u0645\u0628\u0627\u0631\u06a9 \u06c1\u0648\u060c \u0627\u0644\u0644\u06c1 \u0622\u067e \u06a9\u0648 \u062e\u0648\u0634 \u0631\u06a9\u06be\u06d2 \u06f1\u06f4\u06f4\u06f8"},
                {"fa", "\u0639\u06cc\u062f \u0634\u0645\u0627 \u0645\u0628\u0627\u0631\u06a9\u060c \u06af\u0644\u200c\u0647\u0627\u06cc \u0632\u0646\u062f\u06af\u06cc \u06f1\u06f4\u06f0\u06f5"},
        };
        // Styles are matched to eid rows by index, so both arrays need the same length.
        int[] eidStyle = {1, 8, 9};
        for (int i = 0; i < eid.length; i++) {
            CardRenderer.CardOptions e1 = new CardRenderer.CardOptions();
            e1.cardId = "E2"; e1.title = eid[i][1]; e1.styleId = eidStyle[i]; e1.rightToLeft = true;
            e1.fontVariant = 2; // handwritten
            writeCardPng(ctx, outDir, "" + eid[i][0] + "_E2_handwritten", e1);
        }
        String[][] eid2 = {{"en", "Eid Mubarak to you and your family!"},
                {"ru", "Ид мубарак вам и вашей семье!"}};
        int[] eid2Style = {0, 7};
        for (int i = 0; i < eid2.length; i++) {
            CardRenderer.CardOptions e2 = new CardRenderer.CardOptions();
            e2.cardId = "E2"; e2.title = eid2[i][1]; e2.styleId = eid2Style[i];
            e2.fontVariant = 3; // bold
            writeCardPng(ctx, outDir, "" + eid2[i][0] + "_E2_bold", e2);
        }
    }

    private static final String TAG = "CardsDebug";

    public static void writeCardPng(Context ctx, File outDir, String tag, CardRenderer.CardOptions options) {
        // Only the width is fixed; the height comes from the renderer.
        final int canvasW = 800;
        Bitmap bmp = CardRenderer.renderCard(ctx, canvasW, options);
        // Solves the text layout for the rendered bitmap size.
        CardRenderer.layoutCard(ctx, bmp.getWidth(), bmp.getHeight(), options);
        // A write failure is logged and not thrown, so the remaining cards are still exported.
        try (FileOutputStream fos = new FileOutputStream(new File(outDir, tag + ".png"))) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Throwable e) {
            Log.e(TAG, "write " + tag, e);
        }
        // Runs whether or not the write succeeded; bmp is not used after this.
        bmp.recycle();
    }

}
