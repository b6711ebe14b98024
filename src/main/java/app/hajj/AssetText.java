/*
 * Holds static lookup data in public fields (a raw cache map, two key arrays and a regex) and
 * reads whole text files from the app's assets. readAsset opens the asset, copies it into memory
 * through an 8 KB buffer and decodes it as UTF-8. It turns every failure into an empty string, so
 * callers never receive null or an exception.
 */
package app.hajj;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.regex.Pattern;

public final class AssetText {
    public static final HashMap cache = new HashMap();
    /**
     * Eleven entries with a null at index 5; keys repeat, such as "ihram" at 4 and 6, so a key
     * does not identify a single index.
     */
    public static final String[] ITEM_KEYS_SHORT = {
        "kaaba", "kaaba-day", "items", "meeqat", "ihram", null, "ihram", "tawaf", "sai", "hair", "kaaba-day"
    };
    /**
     * Sixteen entries with a null at index 7; keys repeat here too, such as "items" at 2 and 3.
     */
    public static final String[] ITEM_KEYS = {
        "kaaba", "kaaba-day", "items", "items", "kaaba-day", "meeqat", "ihram", null, "ihram", "tawaf", "sai",
        "mina", "arafah", "muzdalifah", "jamarat", "kaaba-day"
    };
    // Matches a single digit inside a system-ui text element, split into prefix, digit and closing tag.
    public static final Pattern SIZE_TAG_PATTERN =
        Pattern.compile("(font-family=\"system-ui,sans-serif\">)(\\d)(</text>)");

    public static String readAsset(Context context, String fileName) {
        InputStream in = null;
        String result = null;
        try {
            in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            // read blocks until it gets data or reaches the end of the stream, where it returns
            // -1, so with this non-empty buffer the loop ends only at the end.
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            result = out.toString("UTF-8");
        } catch (Throwable ignored) {
        } finally {
            try {
                if (in != null) in.close();
            } catch (Exception ignored) {
            }
        }
        return result == null ? "" : result;
    }
}
