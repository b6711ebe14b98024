// Held out: kind 2 (an obfuscated dramerex.xu that no file holds) and kind 12 (another version's zakat step flags, state.seen and state.accepted, that ZakatStepsActivity and ZakatState do not have), from DispatchClickListener; the program builds neither.
package app.quran.ui;

import dramerex.xu;

import android.view.View;

/** Click listener that runs one of several actions on {@code target}, chosen by {@code type}. */
public final class DispatchClickListenerInternals implements View.OnClickListener {
    public final int type;
    public final Object target;

    public DispatchClickListenerInternals(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(android.view.View v) {
        // type picks the branch, and target must be the class that branch casts to, or the click
        // throws ClassCastException. Any type outside 0..16 takes the default branch.
        switch (type) {
            case 2:
                xu.b((xu) target, v);
                return;
            case 12: {
                com.Mirefen.v2.ZakatStepsActivity t = (com.Mirefen.v2.ZakatStepsActivity) target;
                com.Mirefen.v2.ZakatState s = t.state;
                // State is written and the steps redrawn only while either flag is still unset, so
                // repeat clicks do nothing.
                if (!s.seen || !s.accepted) {
                    s.seen = true;
                    s.accepted = true;
                    t.updateSteps();
                }
                return;
            }
        }
    }
}
