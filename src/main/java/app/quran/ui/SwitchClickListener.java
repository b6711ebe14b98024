/*
 * A single click handler used in three places, where the int kind decides how the untyped payload
 * is cast and what the value means.
 */
package app.quran.ui;

import android.view.View;

import app.settings2.SettingsPanel;
import com.Garvalix.QuranShareStudio;
import com.utils.tracker.TrackerV2Activity;

public final class SwitchClickListener implements View.OnClickListener {
    // payload/value meaning depends on kind:
    //  0: share studio and its tab
    //  1: tracker segment listener and the segment
    //  other: settings panel and the row
    public final Object payload;
    /**
     * A tab index, a segment or a row position, depending on kind.
     */
    public final int value;
    public final int kind;

    public SwitchClickListener(Object payload, int value, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.value = value;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            // The payload must be the type this kind expects. A mismatch throws ClassCastException
            // when the click happens.
            case 0 -> {
                QuranShareStudio studio = (QuranShareStudio) payload;
                // The tab is stored before refreshPanel so that the redraw reflects the newly
                // chosen tab.
                studio.tab = value;
                studio.refreshPanel();
            }
            case 1 -> {
                TrackerV2Activity.SegmentListener activity = (TrackerV2Activity.SegmentListener) payload;
                activity.onSegmentSelected(value);
            }
            default -> {
                SettingsPanel panel = (SettingsPanel) payload;
                panel.performRowClick(value);
                // Refreshing after performRowClick lets the panel show whatever the row's action
                // changed.
                panel.refreshOnResume();
            }
        }
    }
}
