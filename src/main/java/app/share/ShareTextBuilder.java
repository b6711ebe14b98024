package app.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.SydaTro.IslamicCalFree.R;
import com.Zalbero.HajjCounterActivity;
import com.Zalbero.HajjStepActivity;

import app.names.ui.UiHelper;

/**
 * Shared text for the share sheets (the text, then the app's footer line and store link) and the
 * hajj / umrah guide's keys and ways into its step and counter screens. The guides are "hajj" and
 * "umrah"; Sa'i is step 10 of hajj and 8 of umrah, and the Tawaf before it the step just before.
 */
public final class ShareTextBuilder {

    private ShareTextBuilder() {
    }

    // Share text.

    public static String appLink(Context context) {
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }

    public static String getShareFooter(Context context) {
        return context.getString(R.string.share_footer_line) + "\n" + appLink(context);
    }

    public static String build(Context context, String text) {
        return build(text) + "\n\n" + getShareFooter(context);
    }

    public static String build(String text) {
        return text == null ? "" : text.trim();
    }

    public static String buildShareText(Context context, String message) {
        return build(message) + "\n" + appLink(context);
    }


    // Hajj and umrah guide.

    /** "umrah" stays "umrah"; anything else is the hajj guide. */
    public static String normalizeGuide(String guide) {
        return "umrah".equals(guide) ? "umrah" : "hajj";
    }

    public static int tawafStepIndex(String guide) {
        return "hajj".equals(normalizeGuide(guide)) ? 9 : 7;
    }

    /** "3. Title", the number in the reader's digits. */
    public static String stepLabel(int number, String title) {
        return UiHelper.toLocalDigits(number) + ". " + title;
    }

    /** Opens one step of the guide. */
    public static void openStep(int step, Activity activity, String guide) {
        Intent intent = new Intent(activity, HajjStepActivity.class);
        intent.putExtra("hajj_v2_guide", normalizeGuide(guide));
        intent.putExtra("hajj_v2_step", step);
        activity.startActivity(intent);
    }

    /** Opens the Tawaf ("tawaf") or Sa'i ("sai") counter of the guide. */
    public static void openStep(Activity activity, String guide, String mode) {
        Intent intent = new Intent(activity, HajjCounterActivity.class);
        intent.putExtra("hajj_v2_guide", normalizeGuide(guide));
        intent.putExtra("hajj_v2_mode", mode);
        activity.startActivity(intent);
    }
}
