package app.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.Melletix.v2.DailyAllDaysActivity;
import com.Mirefen.v2.ZakatHomeActivity;
import com.Mirefen.v2.ZakatV2Activity;
import com.Selteria.briviren.BrivirenScreen;

import app.messaging.ActionRunner;
import app.settings2.SettingsPanel;

/**
 * One click handler for several screens; kind decides what the target is and what the click
 * does, and a mismatched target throws ClassCastException.
 */
public final class ListClickListener implements View.OnClickListener {

    public final Object target;
    public final int kind;

    public ListClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ((Dialog) target).dismiss();
                return;
            case 3:
                // Done on the briviren screen hands back to the hosting screen.
                ((BrivirenScreen) target).listener.onDone();
                return;
            case 6: {
                // "All days" on a daily card: the list of the card's kind.
                Context context = view.getContext();
                Intent intent = new Intent(context, DailyAllDaysActivity.class);
                if (context instanceof Activity) {
                    intent.putExtra("daily_kind", ((Activity) context).getIntent().getIntExtra("daily_kind", 1));
                }
                context.startActivity(intent);
                return;
            }
            case 8:
                ((ZakatHomeActivity) target).showDrawer(ZakatV2Activity.DRAWER_ZAKAT_REMINDER_SET);
                return;
            case 10:
                // The language section of the settings.
                ((SettingsPanel) target).selectSection(7);
                return;
            default:
                ((ActionRunner) target).run();
        }
    }
}
