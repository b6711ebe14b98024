package app.ramadan.listeners;

import com.Obritra.RamadanContent;

import app.settings3.HijriAdjustSheet;

/** After the Hijri adjustment changes, the Ramadan screen works out its days again. */
public final class AdjustmentCallback implements HijriAdjustSheet.AdjustCallback {
    public final RamadanContent content;

    public AdjustmentCallback(RamadanContent content) {
        this.content = content;
    }

    @Override
    public void onAdjusted() {
        content.refreshContent();
    }
}
