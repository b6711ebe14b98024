/*
 * Opens one of two info screens with explicit intents, passing the page key, the title and a
 * "quranview" extra of "No". The title goes under "pageTitle" for MirefenInfoView but "infotitle"
 * for hadithintroduction, so each screen must read its own key.
 */
package app.settings;

import android.content.Context;
import android.content.Intent;

import com.Mirefen.MirefenInfoView;
import com.utils.hadithintroduction;

public final class IntentLauncher {

    public static Boolean isShowinfo = false;

    // Method to open MirefenInfoView using custom intent
    public static void openMirefenInfo(Context context, String infokey, String title) {
        Intent intent = new Intent(context, MirefenInfoView.class);
        intent.putExtra("infopage", infokey);   // key for info page
        intent.putExtra("pageTitle", title);
        intent.putExtra("quranview", "No");
        // No FLAG_ACTIVITY_NEW_TASK is added, so context should be an Activity.
        context.startActivity(intent);
    }
    public static void openHadithIntroduction(Context context, String infopage, String title) {
        Intent intent = new Intent(context, hadithintroduction.class);
        intent.putExtra("infopage", infopage);   // key for info page
        intent.putExtra("infotitle", title);
        intent.putExtra("quranview", "No");
        context.startActivity(intent);
    }
}
