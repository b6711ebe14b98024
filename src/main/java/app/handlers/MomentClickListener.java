/*
 * One click listener class with two uses, chosen by kind, that carries an int value fixed at
 * construction. Kind 0 starts a DuaListActivity from a MomentsActivity, and any other kind
 * forwards the value to a SegmentListener.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import com.Selteria.v2.DuaListActivity;
import com.Selteria.v2.MomentsActivity;

import app.settings2.SettingsPanel.SegmentListener;

public final class MomentClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final int value;

    /**
     * The argument order differs from the field order: the second argument is the value and the
     * third is the kind.
     */
    public MomentClickListener(Object obj, int i6, int i7) {
        this.kind = i7;
        this.target = obj;
        this.value = i6;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i6 = this.kind;
        int i7 = this.value;
        Object obj = this.target;
        switch (i6) {
            // Kind 0 opens the dua list for the moment in value. Any other kind hands value to a
            // SegmentListener.
            case 0:
                MomentsActivity momentsActivity = (MomentsActivity) obj;
                momentsActivity.getClass();
                Intent intent = new Intent(momentsActivity, (Class<?>) DuaListActivity.class);
                // The moment number travels in the intent extra keyed "moment".
                intent.putExtra("moment", i7);
                momentsActivity.startActivity(intent);
                return;
            default:
                ((SegmentListener) obj).onSelected(i7);
                return;
        }
    }
}
