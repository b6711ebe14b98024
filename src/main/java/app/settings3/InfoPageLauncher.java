/*
 * Static helpers that start one of two information activities, passing a page key or URL and a
 * title as extras, with "quranview" set to "No".
 */
package app.settings3;

import android.content.Context;
import android.content.Intent;

import com.Mirefen.MirefenInfoView;
import com.utils.hadithintroduction;

public final class InfoPageLauncher {
    public static Boolean enabled = false;



    public static void openMirefenInfo(Context c, String pageKey, String title) {
        Intent intent = new Intent(c, MirefenInfoView.class);
        intent.putExtra("infopage", pageKey);
        intent.putExtra("pageTitle", title);
        intent.putExtra("quranview", "No");
        c.startActivity(intent);
    }

    public static void openHadithIntroduction(Context c, String url, String title) {
        // The URL travels under the same "infopage" key, but the title uses "infotitle" here
        // instead of "pageTitle".
        Intent i = new Intent(c, hadithintroduction.class);
        i.putExtra("infopage", url);
        i.putExtra("infotitle", title);
        i.putExtra("quranview", "No");
        c.startActivity(i);
    }
}
