package dramerex;

import android.content.DialogInterface;

import com.Zalbero.HajjCounterActivity;

import app.hajj.HajjProgressStore;

/** kind picks the action and target must be the type that case casts to. */
public final class HajjDialogClickListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    public HajjDialogClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 1: {
                // Reset confirmed: the walk count of this mode goes back to zero.
                HajjCounterActivity activity = (HajjCounterActivity) target;
                HajjProgressStore.saveCount(0, activity, activity.mode);
                activity.buildContent();
                break;
            }
            default:
                break;
        }
    }
}
