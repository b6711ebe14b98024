package actions;

import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.widget.EditText;

import androidx.credentials.playservices.a_2;

import app.handlers.DuaListOpener;
import app.names.ui.FavoriteStore;

import com.DortaZa.DVerseLocalisationWidget;
import com.ZalreLia.names.NamesCounterView;

/**
 * Kind 0 redraws the given translated daily verse widgets. Kind 3 confirms the names counter's own
 * count dialog: the typed number is saved as the custom count and becomes the counter's target.
 */
public final class ConfirmAction implements Runnable {
    public final int kind;
    public final int[] widgetIds;
    public final Context context;
    public final AppWidgetManager appWidgetManager;
    public final EditText editText;
    public final Dialog dialog;
    public final a_2 callback;

    public ConfirmAction(int kind, int[] widgetIds, Context context, AppWidgetManager appWidgetManager) {
        this.kind = kind;
        this.widgetIds = widgetIds;
        this.context = context;
        this.appWidgetManager = appWidgetManager;
        this.editText = null;
        this.dialog = null;
        this.callback = null;
    }

    public ConfirmAction(int kind, EditText editText, Dialog dialog, a_2 callback) {
        this.kind = kind;
        this.widgetIds = null;
        this.context = null;
        this.appWidgetManager = null;
        this.editText = editText;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (kind == 0 && widgetIds != null) {
            for (int id : widgetIds) {
                DVerseLocalisationWidget.updateWidget(context, appWidgetManager, id);
            }
        } else if (kind == 3) {
            int count;
            try {
                count = Integer.parseInt(editText.getText().toString().trim());
            } catch (NumberFormatException e) {
                return;
            }
            // An empty field or a zero keeps the dialog open.
            if (count <= 0) return;
            NamesCounterView view = (NamesCounterView) callback.target;
            FavoriteStore.getPrefs(view.host).edit().putInt("lansalor_custom", count).apply();
            // Applied like a preset chip: new target, count reset, chips rebuilt.
            new DuaListOpener(view, count, 1).run();
            dialog.dismiss();
        }
    }
}
