/*
 * Handles two kinds of click with one listener class, picked by kind. Kind 0 is a design tap in
 * the card studio list: first is the CardListAdapter and second is the tapped design. Any other
 * kind is a home hero action: first is the action holder and second is the activity to open from.
 */
package app.cards3;

import android.app.Activity;
import android.view.View;

import app.home.HomeAdapter;
import app.home3.HomeHeroBinder;
import app.quran.ui.OpenActivityTask;

import com.Solnodex.v2.CardArt;
import com.Solnodex.v2.CardListAdapter;
import com.Solnodex.v2.CardStudioActivity;

public final class ClickDispatchListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public ClickDispatchListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                // first and second must match the kind, or the casts throw ClassCastException on
                // click.
                CardListAdapter listAdapter = (CardListAdapter) this.first;
                CardArt.Design design = (CardArt.Design) this.second;
                CardStudioActivity activity = listAdapter.activity;
                String designId = design.designId;
                int initialTab = CardStudioActivity.INITIAL_TAB;
                activity.getClass();

                // Locked pro designs are previewed only and open the upgrade dialog.
                if (CardArt.isProDesign(activity, designId) && !activity.isProUnlocked()) {
                    // A locked design is shown through designOverride while design keeps the last
                    // usable choice. The panel is rebuilt before the upgrade dialog opens.
                    activity.designOverride = designId;
                    activity.refresh();
                    activity.buildPanel();
                    activity.showProDialog(designId);
                } else {
                    // An allowed design becomes the real choice, and any earlier preview override
                    // is cleared so it no longer masks the selection.
                    activity.design = designId;
                    activity.designOverride = null;
                    activity.refresh();
                    activity.buildPanel();
                }
                return;
            }
            default: {
                // The holder is also cast to HomeAdapter.ClickAction, so it must implement both
                // types.
                HomeHeroBinder.HeroActions heroActions = (HomeHeroBinder.HeroActions) this.first;
                Activity activity = (Activity) this.second;
                // The task is handed to runAction rather than run directly, so the holder decides
                // when it runs.
                OpenActivityTask task = new OpenActivityTask(activity, 1);
                ((HomeAdapter.ClickAction) heroActions).runAction(task);
                return;
            }
        }
    }
}
