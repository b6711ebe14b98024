// Held out: kind 1 (an obfuscated dramerex.rr1 that no file holds) and kind 6 (DuaReader.o(), a member of another version that DuaReader does not have), from TaggedClickListener; the program builds neither.
package app.quran.ui;

import dramerex.rr1;

import android.view.View;

import com.Selteria.v2.DuaReaderActivity;

/**
 * One click listener shared by many screens. The kind value picks the action, and target must be
 * the type that branch casts to, or onClick throws ClassCastException.
 */
public final class TaggedClickListenerInternals implements View.OnClickListener {
    public final int kind;
    public final Object target;

    /**
     * The argument order is target then kind, which is the reverse of the field order.
     */
    public TaggedClickListenerInternals(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 1:
                rr1.a((rr1) target, view);
                return;
            case 6:
                ((DuaReaderActivity) target).pager.o();
                return;
        }
    }
}
