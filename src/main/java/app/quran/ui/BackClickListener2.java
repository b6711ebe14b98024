/*
 * Runs one of several screen actions for a click, chosen by the integer kind fixed at
 * construction. The target is cast to the type that kind expects, so a mismatched pair fails with
 * ClassCastException only when clicked, not when built. Kinds 3 and 4 open another activity from
 * the target activity, 5 moves a guide view forward one step, 6 shares a topic, and every other
 * kind switches the counter's feedback mode.
 */
package app.quran.ui;

import android.content.Intent;
import android.view.View;

import app.settings3.LansalorPrefs;
import app.share.ShareTextBuilder;

import com.LansalorCounter;
import com.Mirefen.v2.ZakatInfoActivity;
import com.Mirefen.v2.ZakatInfoLoader;
import com.Selteria.DuaSearchActivity;
import com.Selteria.v2.DuaHomeActivity;
import com.SydaTro.IslamicCalFree.R;
import com.Zalbero.HajjGuideView;
import com.Zalbero.HajjHubActivity;
import com.Zalbero.HajjPackingActivity;

/**
 * A click action chosen by kind; target must be the type that kind casts to.
 */
public final class BackClickListener2 implements View.OnClickListener {
    /**
     * Picks the switch branch; any value other than 3 to 6 falls to the default branch.
     */
    public final int kind;
    public final Object target;

    /**
     * Arguments come as target then kind, the reverse of the field order.
     */
    public BackClickListener2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 3: {
                DuaHomeActivity activity = (DuaHomeActivity) target;
                activity.startActivity(new Intent(activity, DuaSearchActivity.class));
                break;
            }
            case 4: {
                HajjHubActivity activity = (HajjHubActivity) target;
                activity.startActivity(new Intent(activity, HajjPackingActivity.class));
                break;
            }
            case 5: {
                HajjGuideView guide = (HajjGuideView) target;
                // Asks for the step after the one now showing; no bound check is done here.
                guide.showStep(guide.currentIndex + 1);
                break;
            }
            case 6: {
                // Shares the open topic's title and text, with the app link.
                ZakatInfoActivity activity = (ZakatInfoActivity) target;
                ZakatInfoLoader.Topic topic = activity.topic;
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_SUBJECT, topic.title);
                // The subject carries the title alone, while the text extra joins title and
                // description with a blank line and passes them through ShareTextBuilder.
                send.putExtra(Intent.EXTRA_TEXT, ShareTextBuilder.buildShareText(activity, topic.title + "\n\n" + topic.description));
                activity.startActivity(Intent.createChooser(send, activity.getString(R.string.zv2_share)));
                break;
            }
            default: {
                // Cycles the feedback mode 1 (sound), 2 (vibrate), 3 (silent) and back to 1.
                LansalorCounter counter = (LansalorCounter) target;
                int mode = LansalorPrefs.volumeMode;
                // Mode 2 maps to 3, and any value other than 1 or 2, such as 0 or 3, maps to 1.
                int newMode = mode == 1 ? 2 : (mode == 2 ? 3 : 1);
                // The mode is stored as a string and the static field is updated as well, so later
                // reads of volumeMode see it without reloading preferences.
                LansalorPrefs.setString("volumemode", String.valueOf(newMode));
                LansalorPrefs.volumeMode = newMode;
                counter.updateVolumeIcon(newMode);
                break;
            }
        }
    }
}
