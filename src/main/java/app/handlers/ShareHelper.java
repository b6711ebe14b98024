/*
 * Shares a dua's text. The cleaned text and two extra parts first go to
 * QuranShareStudio.startDailyShare; only when that returns false is a plain text SEND intent built
 * and shown through a chooser. normalizeArabic reduces a string to plain Arabic letters.
 */
package app.handlers;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import app.share.ShareTextBuilder;

import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.QuranShareStudio;

public final class ShareHelper {
    public static void share(Activity activity, String str, String str2, String str3) {
        boolean startDailyShare;
        try {
            // Only str passes through cleanText, while str2 and str3 go as given. Any exception
            // here or below is logged under the tag DuaShare, and nothing is shared.
            startDailyShare = QuranShareStudio.startDailyShare(activity, 4, 1, 1, 1, DuaScreenStyle.cleanText(str), str2, str3, -1);
            if (startDailyShare) {
                return;
            }
            // The fallback joins the non-empty parts with blank lines, then adds a blank line and
            // the footer. For example "A", null, "C" gives A, blank line, C, blank line, footer.
            // When every part is empty the message starts with the blank line.
            StringBuilder sb = new StringBuilder();
            if (str != null && !str.isEmpty()) {
                sb.append(str);
            }
            if (str2 != null && !str2.isEmpty()) {
                sb.append(sb.length() > 0 ? "\n\n" : "");
                sb.append(str2);
            }
            if (str3 != null && !str3.isEmpty()) {
                sb.append(sb.length() > 0 ? "\n\n" : "");
                sb.append(str3);
            }
            sb.append("\n\n");
            sb.append(ShareTextBuilder.getShareFooter(activity));
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.TEXT", sb.toString());
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.dv2_share)));
        } catch (Throwable th) {
            Log.e("DuaShare", "share", th);
        }
    }

    public static String normalizeArabic(String str) {
        // Null gives an empty string, and so does a string holding only spaces and Latin letters.
        if (str == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i6 = 0; i6 < str.length(); i6++) {
            char charAt = str.charAt(i6);
            // Alef wasla becomes a plain alef; only Arabic letters are kept.
            if (charAt == 1649) {
                charAt = 1575;
            }
            if (charAt >= 1569 && charAt <= 1610) {
                sb.append(charAt);
            }
        }
        return sb.toString();
    }
}
