/*
 * Routes a click to one of four behaviors chosen by action, and each branch casts activity and
 * data to the types it needs, so a listener built with the wrong pair fails with
 * ClassCastException only when clicked. Action 0 shows a list entry in the embedded pane or opens
 * the reader. Action 1 runs a MultiTaskRunnable for a Dua in two-pane mode, possibly after an
 * interstitial ad, and otherwise opens the Dua reader. Action 2 starts a location search, and
 * every other value hides a widget link on the names screen.
 */
package app.briviren.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

import app.cards3.CallbackAdapter;

import app.handlers.ActivityNavigator;

import app.listeners.CallbackRouter;

import app.ramadan.listeners.MultiTaskRunnable;

import app.settings3.GeoNamesClient;

import com.ZalreLia.names.NamesHomeActivity;

import com.Selteria.briviren.BrivirenListActivity;
import com.Selteria.briviren.BrivirenReaderActivity;
import com.Selteria.briviren.BrivirenScreen;

import com.Selteria.v2.DuaDatabase;
import com.Selteria.v2.DuaTableActivity;

import com.SydaTro.IslamicCalFree.R;

import com.PriteDex.location.LocationV2Activity;

import com.utils.InterstitialAdManager;

public final class ActionClickListener implements View.OnClickListener {

    public final int action;
    public final Activity activity;

    public final Object data;

    public ActionClickListener(int action, Activity activity, Object data) {
        this.action = action;
        this.activity = activity;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Object data = this.data;
        Activity activity = this.activity;

        switch (action) {
            case 0: {
                BrivirenListActivity listActivity = (BrivirenListActivity) activity;
                String key = (String) data;
                // A non-null paneController means the reader is shown inline, so the entry is
                // loaded there with -1 and the list is redrawn; otherwise a separate reader screen
                // opens with the source tag "list".
                BrivirenScreen screen = listActivity.paneController;
                if (screen != null) {
                    screen.load(-1, key);
                    listActivity.refreshList();
                } else {
                    BrivirenReaderActivity.open(listActivity, key, "list");
                }
                return;
            }
            case 1: {
                DuaTableActivity tableActivity = (DuaTableActivity) activity;
                DuaDatabase.Dua dua = (DuaDatabase.Dua) data;
                if (tableActivity.twoPane) {
                    MultiTaskRunnable openTask = new MultiTaskRunnable(1, tableActivity, dua);
                    // The callback is registered before the ad is tried, so closing a shown ad can
                    // run openTask through the adapter.
                    InterstitialAdManager.pendingCloseCallback = new CallbackAdapter(openTask, 2);
                    boolean didShow = InterstitialAdManager.tryShowInterstitial(tableActivity, tableActivity);
                    // When no ad was shown, the pending callback is cleared and the task runs
                    // right away, so the Dua still opens.
                    if (!didShow) {
                        InterstitialAdManager.pendingCloseCallback = null;
                        openTask.run();
                    }
                } else {
                    String tableName = dua.tableName;
                    int duaId = dua.duaId;
                    ActivityNavigator.openDuaReader(tableActivity, tableName, duaId, true, false);
                }
                return;
            }
            case 2: {
                LocationV2Activity locationActivity = (LocationV2Activity) activity;
                String query = (String) data;
                // The searching status is set before the request starts, and results are handed to
                // a CallbackRouter built with code 3.
                locationActivity.setStatusText(locationActivity.getString(R.string.loc_searching));
                GeoNamesClient.search(locationActivity, query, GeoNamesClient.languageParam(locationActivity.languageCode), new CallbackRouter(locationActivity, 3), false);
                return;
            }
            default: {
                NamesHomeActivity namesActivity = (NamesHomeActivity) activity;
                SharedPreferences preferences = (SharedPreferences) data;
                preferences.edit().putBoolean("widget_link_closed", true).apply();
                namesActivity.refreshList();
            }
        }
    }
}
