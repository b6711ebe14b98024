/*
 * Runs one small UI task picked by taskType on a target cast to the type that task expects. The
 * tasks refresh a share preview, re-render day widgets and update Hajj guide progress. They also
 * open zakat choices with a fresh form, reset zakat rounding, show a settings section, close a
 * name pager or toast a failed ad. Any type not handled explicitly reaches the toast branch, so
 * its target must be a NameShareTask.
 */
package app.quran.ui;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.ZalreLia.v2.NamePagerActivity;
import com.SydaTro.IslamicCalFree.R;
import com.Zalbero.HajjGuideView;
import com.Garvalix.QuranShareStudio;
import com.Mirefen.v2.ZakatChoicesActivity;
import com.Mirefen.v2.ZakatHomeActivity;
import com.Mirefen.v2.ZakatState;
import com.Mirefen.v2.ZakatStepsActivity;
import com.utils.widgets.MyDayWidget;

import app.names.ui.NameShareTask;
import app.settings2.SettingsPanel;
import zakat.ui.ZakatPrefs;

public final class TaskRunnable2 implements Runnable
{
    public final Object target;
    public final int taskType;

    @Override
    public final void run()
    {
        switch (taskType) {
            case 0:
                QuranShareStudio quranShareStudio = (QuranShareStudio) target;
                int[] bgIds = QuranShareStudio.BG_NAME_IDS;
                // While the studio is busy the request is dropped, not retried. Otherwise the
                // cached background index is cleared to -1 before the panel and preview are
                // redrawn.
                if (!quranShareStudio.isBusy())
                {
                    quranShareStudio.cachedBg = -1;
                    quranShareStudio.refreshPanel();
                    quranShareStudio.renderPreview();
                }
                return;
            case 2:
                MyDayWidget.renderAll((Context) target);
                return;
            case 3:
                ((HajjGuideView) target).updateProgress();
                return;
            case 4:
                ZakatHomeActivity zakatHomeActivity = (ZakatHomeActivity) target;
                int i = ZakatHomeActivity.defaultValue;
                zakatHomeActivity.getClass();
                // A new ZakatState is built each time, so the choices screen gets a blank form
                // apart from the saved currency. It travels under the extra key zv2_form.
                ZakatState zakatState = new ZakatState();
                zakatState.currency = ZakatPrefs.getSavedCurrency(zakatHomeActivity);
                Intent intent = new Intent(zakatHomeActivity, ZakatChoicesActivity.class);
                intent.putExtra("zv2_form", zakatState);
                zakatHomeActivity.startActivity(intent);
                return;
            case 5:
                ZakatStepsActivity zakatStepsActivity = (ZakatStepsActivity) target;
                // Rounding is set to 0 on the activity's existing form before the current step is
                // rendered again.
                zakatStepsActivity.form.rounding = 0;
                zakatStepsActivity.renderStep();
                return;
            case 7:
                ((SettingsPanel) target).showSection(0);
                return;
            case 10:
                NamePagerActivity namePagerActivity = (NamePagerActivity) target;
                int i2 = NamePagerActivity.startIndex;
                namePagerActivity.finish();
                // Calling overridePendingTransition(0, 0) right after finish() suppresses the
                // closing animation.
                namePagerActivity.overridePendingTransition(0, 0);
                return;
            // Every taskType not listed above lands here, including 1, 6, 8 and 9.
            default:
                NameShareTask nameShareTask = (NameShareTask) target;
                // The toast uses the task's studio as its context.
                Toast.makeText(nameShareTask.studio, R.string.ads_failed_to_show, Toast.LENGTH_SHORT).show();
                return;
        }
    }
    public TaskRunnable2(Object obj, int i) {
        this.taskType = i;
        this.target = obj;
    }
}
