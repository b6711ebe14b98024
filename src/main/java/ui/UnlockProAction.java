package ui;

import android.content.Intent;

import com.EllaVik.UpgradeInAppActivity;
import com.Garvalix.QuranOptionsSheet;

/**
 * The "Pro" button of a locked reader layout: opens the upgrade screen. The source code tells
 * which offer led there.
 */
public final class UnlockProAction implements Runnable {
    public final QuranOptionsSheet sheet;
    public final int source;

    public UnlockProAction(QuranOptionsSheet sheet, int source) {
        this.sheet = sheet;
        this.source = source;
    }

    @Override
    public final void run() {
        if (sheet.activity.isFinishing()) return;
        sheet.activity.startActivity(new Intent(sheet.activity, UpgradeInAppActivity.class));
    }
}
