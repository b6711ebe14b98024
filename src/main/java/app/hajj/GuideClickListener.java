/*
 * Click handler for a guide entry on the hub screen. It does not open the guide itself; it hands a
 * GuideOpenTask for the stored guide and step to the hub's runWhenConsented.
 */
package app.hajj;

import android.view.View;

import com.Zalbero.HajjHubActivity;

public final class GuideClickListener implements View.OnClickListener {
    public final HajjHubActivity activity;
    public final String guide;
    public final int step;

    public GuideClickListener(HajjHubActivity hajjHubActivity, String str, int i) {
        super();
        this.activity = hajjHubActivity;
        this.guide = str;
        this.step = i;
    }

    @Override
    public void onClick(View v) {
        int i = HajjHubActivity.DEFAULT_INDEX;
        HajjHubActivity hajjHubActivity = this.activity;
        String str = this.guide;
        int stepard = this.step;
        hajjHubActivity.runWhenConsented(new GuideOpenTask(hajjHubActivity, str, stepard));
    }
}
