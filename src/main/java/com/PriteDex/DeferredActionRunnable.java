/*
 * A single Runnable type that carries several unrelated deferred actions, chosen by an integer
 * kind fixed at construction. run() casts target to the type that kind expects and performs that
 * one action. The actions are refreshing prayer ticks, invoking a callback, rendering widgets,
 * refreshing lists, showing a settings sheet, marking a book view ready, or requesting a layout.
 * Each kind must be paired with a target of the matching type, or run() throws ClassCastException.
 */
package com.PriteDex;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ZalreLia.Allahname.NamesList;
import com.Selteria.v2.DuaReader;
import com.utils.BookViewQuran;
import com.utils.widgets.FastTrackerWidget;
import app.settings2.SettingsPanel;
import ui.Refreshable;

public final class DeferredActionRunnable
        implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * The argument order is target first, then kind; any kind outside 0 to 7 falls to the default
     * branch, which expects a LinearLayout.
     */
    public DeferredActionRunnable(Object target, int kind) {
        this.kind   = kind;
        this.target = target;
    }

    @Override
    public void run() {

        switch (kind) {
           case 0: {
                PrayerRowController owner = (PrayerRowController) target;
                owner.refreshTicks();
                break;
            }
           case 1: {
                com.facebook.c_2 action = (com.facebook.c_2) target;
                action.a();
                break;
            }
            case 2: {
                Context context = (Context) target;
                FastTrackerWidget.renderAll(context);
                break;
            }
            case 3: {
                DuaReader reader = (DuaReader) target;
                RecyclerView.Adapter adapter = reader.adapter;
                // The reader's adapter can be null, so the refresh is skipped rather than failing.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            }
           case 4: {
                Refreshable refreshable = (Refreshable) target;
                refreshable.refresh();
                break;
            }
            case 5: {
                SettingsPanel panel = (SettingsPanel) target;
                panel.showImportExportSheet();
                break;
            }
            case 6: {
                BookViewQuran.PageCallback state = (BookViewQuran.PageCallback) target;
                // This only sets the ready flag on the owner's book view through the callback's
                // owner.
                state.owner.bookView.ready = true;
                break;
            }
            case 7: {
                // Redraws the rows of the names list, so their play icons follow the playback.
                NamesList host = (NamesList) target;
                host.listAdapter.notifyDataSetChanged();
                break;
            }
            default: {
                LinearLayout layout = (LinearLayout) target;
                layout.requestLayout();
                break;
            }
        }
    }
}
