/*
 * Builds and shows a translation picker on a dialog host from FontSizeDialogs, with a scrollable
 * list of option rows and two buttons below it. Each row is marked selected by comparing its id
 * with the current choice's translationId. Every row's runnable wraps one shared
 * DialogCloseRunnable built from the dialog and the DeferredAction. The list height is capped only
 * after show(), once the dialog has been laid out. Any failure while building is swallowed, and no
 * dialog appears.
 */
package app.names.ui;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import dramerex.DialogCloseRunnable;

import com.ZalreLia.v2.FontSizeDialogs;
import com.ZalreLia.names.VerseTextLoader;
import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.TranslationUtils;

import app.cards3.MultiActionRunnable;
import app.home.HomeTaskRunnable;
import app.nearby.TaskRunnable;
import app.quran.ui.ClickHandler;
import app.quran.ui.DeferredAction;
import app.quran.ui.DialogDismissListener2;
import app.settings3.PrayerSettings;
import app.widget.StyledTextView;

import java.util.ArrayList;

/**
 * Shows the dialog for picking the translation shown with the names: same as
 * the UI language, the built-in one, or one of the installed translations.
 */
public final class TranslationDialogBuilder implements Runnable {
    public final Activity activity;
    public final VerseTextLoader.TranslationChoice choice;
    public final ArrayList translations;
    public final DeferredAction action;

    public TranslationDialogBuilder(Activity activity, VerseTextLoader.TranslationChoice choice, ArrayList translations, DeferredAction action) {
        this.activity = activity;
        this.choice = choice;
        this.translations = translations;
        this.action = action;
    }

    @Override
    public final void run() {
        VerseTextLoader.TranslationChoice choice = this.choice;
        ArrayList translations = this.translations;
        DeferredAction action = this.action;
        Activity activity = this.activity;
        // Nothing is built for a finishing activity, since showing a dialog on one can throw a
        // window error.
        if (activity.isFinishing()) {
            return;
        }
        try {
            // createDialog returns the dialog at index 0 and its root LinearLayout at index 1.
            Object[] host = FontSizeDialogs.createDialog(activity, 0);
            Dialog dialog = (Dialog) host[0];
            LinearLayout root = (LinearLayout) host[1];
            FontSizeDialogs.addHeader(activity, root, activity.getString(R.string.quran_tab_translations));
            ScrollView scroll = new ScrollView(activity);
            LinearLayout rowBox = new LinearLayout(activity);
            rowBox.setOrientation(LinearLayout.VERTICAL);
            // Rows go into rowBox inside the ScrollView, so a long list scrolls while the header
            // and buttons stay in place.
            scroll.addView(rowBox);
            LinearLayout.LayoutParams scrollLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            scrollLp.topMargin = UiHelper.dp(14.0f, activity);
            root.addView(scroll, scrollLp);
            // An empty id means the same language as the UI, "builtin" means the built-in
            // translation, and any other value is matched against an installed translation's
            // tableId.
            String current = choice.translationId;
            // One close action is shared by all rows, and each row wraps it in its own runnable.
            DialogCloseRunnable rowAction = new DialogCloseRunnable(7, dialog, action);
            FontSizeDialogs.addOptionRow(activity, rowBox, activity.getString(R.string.names_tr_same), null, current.isEmpty(), new TaskRunnable(2, activity, rowAction));
            // Language type 1 gets no built-in translation option.
            if (PrayerSettings.languageType != 1) {
                // Only language types 0 to 9 index translationNames; outside that range the name
                // is empty, and the row falls back to the built-in label with no subtitle.
                String translationName = PrayerSettings.languageType >= 0 && PrayerSettings.languageType < 10 ? VerseTextLoader.translationNames[PrayerSettings.languageType] : "";
                FontSizeDialogs.addOptionRow(activity, rowBox, translationName.isEmpty() ? activity.getString(R.string.names_tr_builtin) : translationName, translationName.isEmpty() ? null : activity.getString(R.string.names_tr_builtin), "builtin".equals(current), new HomeTaskRunnable(3, activity, rowAction));
            }
            int size = translations.size();
            for (int i = 0; i < size; i++) {
                TranslationUtils.TranslationInfo info = (TranslationUtils.TranslationInfo) translations.get(i);
                // Each installed translation shows its translator as the title and its language as
                // the subtitle.
                FontSizeDialogs.addOptionRow(activity, rowBox, info.translator, info.language, info.tableId.equals(current), new MultiActionRunnable(activity, info, rowAction, 3));
            }
            StyledTextView addTranslation = FontSizeDialogs.addSecondaryButton(activity, root, activity.getString(R.string.quran_add_translation));
            addTranslation.setTextColor(-6299466);
            addTranslation.setOnClickListener(new ClickHandler(2, dialog, activity, action));
            FontSizeDialogs.addSecondaryButton(activity, root, activity.getString(R.string.btn_not_now)).setOnClickListener(new DialogDismissListener2(dialog, 2));
            dialog.show();
            // Once laid out, cap the list at 45% of the screen height.
            final ScrollView scrollView = scroll;
            // A 2000 px tall screen gives a cap of 900 px.
            final int maxPx = Math.round(activity.getResources().getDisplayMetrics().heightPixels * 0.45f);
            // Posted so the check runs after the shown dialog's layout pass, when getHeight gives
            // the list's real height.
            scrollView.post(new ScrollHeightLimiter(scrollView, maxPx));
        } catch (Throwable th) {
        }
    }
}
