/*
 * Multiplexes five unrelated callbacks through one Runnable; the kind chosen at construction
 * decides how the two Object operands are cast and used. Kind 0 redraws My Day widgets from a
 * context and manager. Kind 1 hands a Typeface to a font callback. Kind 2 opens the dua screen.
 * Kind 3 keeps or disposes a loaded native ad. Any other kind deletes a backup file and reloads
 * the import/export page. Callers must pair each kind with operands of the matching types, or the
 * casts throw ClassCastException.
 */
package app.widget.tasks;

import app.daily.DailyAdLoader;
import app.daily.DailyNativeAdCallback;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;

import androidx.core.content.res.ResourcesCompat;

import com.Selteria.DuaActivity;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.utils.widgets.MyDayWidget;
import com.utils.widgets.WidgetMinuteTick;

import app.dua.DuaItem;

import app.home.HomeAdapter;

import app.settings2.ImportExportPage;
import app.settings2.MenuArgs;

import app.backup.BackupFiles;

public final class MiscWidgetTask implements Runnable {
    public final Object first;
    public final Object second;
    public final int kind;

    public MiscWidgetTask(int n, Object object, Object object2) {
        this.kind = n;
        this.first = object;
        this.second = object2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                MenuArgs menuArgs = (MenuArgs)this.first;
                BackupFiles.BackupFile dayEntry = (BackupFiles.BackupFile)this.second;
                ImportExportPage importExportPage = menuArgs.owner;
                // A failed delete is only logged and does not stop the reload below.
                if (!dayEntry.file.delete()) {
                    Log.w("ImpExpV2", "delete failed");
                }
                importExportPage.loadEntries();
                importExportPage.builder.reloadPage();
                return;
            }
            case 3: {
                DailyNativeAdCallback callback = (DailyNativeAdCallback)this.first;
                NativeAd nativeAd = (NativeAd)this.second;
                DailyAdLoader loader = callback.adHolder;
                // loading is cleared in both branches, whether the ad is kept or thrown away.
                loader.loading = false;
                // A loader destroyed while the request was in flight does not keep the ad; the ad
                // is destroyed here instead, and any error from destroy is ignored.
                if (loader.destroyed) {
                    if (nativeAd != null) {
                        try {
                            nativeAd.destroy();
                        }
                        catch (Throwable throwable) {
                        }
                    }
                } else {
                    // A null ad is stored as is, replacing any earlier reference.
                    loader.nativeAd = nativeAd;
                }
                return;
            }
            case 2: {
                HomeAdapter.DuaClickHandler handler = (HomeAdapter.DuaClickHandler)this.first;
                DuaItem duaItem = (DuaItem)this.second;
                HomeAdapter adapter = handler.owner;
                Intent intent = new Intent(adapter.context, DuaActivity.class);
                // A null dua item still opens DuaActivity, only without the type and position
                // extras.
                if (duaItem != null) {
                    // Both extras are passed as String values, whatever the field types are.
                    intent.putExtra("type", "" + duaItem.type);
                    intent.putExtra("position", "" + duaItem.id);
                }
                adapter.context.startActivity(intent);
                return;
            }
            case 1: {
                ResourcesCompat.FontCallback d_22 = (ResourcesCompat.FontCallback)this.first;
                Typeface typeface = (Typeface)this.second;
                d_22.onFontRetrieved(typeface);
                return;
            }
            // Kind 0 leaves the switch and runs the My Day redraw after it; every other case
            // returns inside the switch.
            case 0: 
        }
        Context context = (Context)this.first;
        AppWidgetManager appWidgetManager = (AppWidgetManager)this.second;
        MyDayWidget.updateWidgets(context, appWidgetManager, WidgetMinuteTick.getWidgetIds(context, appWidgetManager, MyDayWidget.class));
    }
}
