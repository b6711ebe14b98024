// Held out: kind 2 (a reminder permission flow through ReminderPermissions, ActivityAction and KhatamDialogs.showPermissionDialog, which no file holds), from TaggedClickListener; JourneyV2Activity's khatam row, its one caller, runs the khatam flow itself.
package app.quran.ui;

import android.content.Intent;
import android.view.View;

import com.Garvalix.KhatamDialogs;
import com.utils.myday.JourneyV2Activity;

/**
 * One click listener shared by many screens. The kind value picks the action, and target must be
 * the type that branch casts to, or onClick throws ClassCastException.
 */
public final class TaggedClickListener2Internals implements View.OnClickListener {
    public final int kind;
    public final Object target;

    /**
     * The argument order is target then kind, which is the reverse of the field order.
     */
    public TaggedClickListener2Internals(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 2:
                {
                    JourneyV2Activity activity = (JourneyV2Activity) target;
                    // The permission dialog comes first, then the explanation dialog when one is
                    // due, and only then the settings intent. Both dialogs get the same follow-up
                    // action.
                    if (!ReminderPermissions.hasPermission(activity)) {
                        KhatamDialogs.showPermissionDialog(activity, new ActivityAction(activity, 1));
                    } else if (ReminderPermissions.shouldExplain(activity)) {
                        KhatamDialogs.showExplanationDialog(activity, new ActivityAction(activity, 1));
                    } else {
                        // A null intent leaves the click with no effect.
                        Intent intent = ReminderPermissions.settingsIntent(activity);
                        if (intent != null) {
                            activity.startActivity(intent);
                        }
                    }
                    return;
                }
        }
    }
}
