package app.handlers;

import android.view.View;

import app.settings3.RewardedAdHelper;
import com.Selteria.v2.DuaViewHelper;

/**
 * Watch-video row of the dua reader's listen sheet: closes the sheet and shows a rewarded ad; the
 * reward runs onRewarded, as does a skip when rewarded ads are switched off.
 */
public final class WatchVideoClickListener implements View.OnClickListener, RewardedAdHelper.RewardCallback {
    public final DuaViewHelper.SheetBuilder sheet;
    public final Runnable onRewarded;

    public WatchVideoClickListener(int kind, DuaViewHelper.SheetBuilder sheet, Runnable onRewarded) {
        this.sheet = sheet;
        this.onRewarded = onRewarded;
    }

    @Override
    public void onClick(View view) {
        sheet.dismiss();
        RewardedAdHelper.showRewarded(sheet.activity, this);
    }

    @Override
    public void onRewarded() {
        sheet.activity.runOnUiThread(onRewarded);
    }

    @Override
    public void onSkipped() {
        sheet.activity.runOnUiThread(onRewarded);
    }

    @Override
    public void onDismissed() {
    }
}
