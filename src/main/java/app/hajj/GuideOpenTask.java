/*
 * Runnable that opens a guide at a step from the hub screen, using the hub's useV2Guide flag to
 * choose the screen.
 */
package app.hajj;

import android.content.Intent;

import com.Zalbero.HajjHubActivity;
import com.Zalbero.HajjListActivity;

import app.share.ShareTextBuilder;

public final class GuideOpenTask implements Runnable {
    public final HajjHubActivity activity;
    public final String guide;
    public final int step;

    public GuideOpenTask(HajjHubActivity hajjHubActivity, String str, int i) {
        super();
        this.activity = hajjHubActivity;
        this.guide = str;
        this.step = i;
    }

    @Override
    public void run() {
        int i = HajjHubActivity.DEFAULT_INDEX;
        final HajjHubActivity hajjHubActivity = this.activity;
        boolean useV2Guide = hajjHubActivity.useV2Guide;
        String str = this.guide;
        int i2 = this.step;
        // With useV2Guide set, HajjListActivity receives the guide and step as "hajj_v2_guide" and
        // "hajj_v2_step" extras; otherwise ShareTextBuilder.openStep opens the same step with the
        // hub as context.
        if (useV2Guide) {
            Intent intent = new Intent(hajjHubActivity, HajjListActivity.class);
            intent.putExtra("hajj_v2_guide", str);
            intent.putExtra("hajj_v2_step", i2);
            hajjHubActivity.startActivity(intent);
        } else {
            ShareTextBuilder.openStep(i2, hajjHubActivity, str);
        }
    }
}
