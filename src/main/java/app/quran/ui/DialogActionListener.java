package app.quran.ui;

import android.app.Activity;

import com.Mirefen.v2.ZakatDatabase;
import com.Mirefen.v2.ZakatResultActivity;

/**
 * A confirmed dialog action chosen by kind; target must be the type that kind casts to.
 */
public final class DialogActionListener implements Runnable {
    public final int kind;
    public final Object target;

    public DialogActionListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Kind 6: the delete of a stored zakat year was confirmed. The record is found by its
        // saved date label, and the result screen closes with RESULT_OK.
        ZakatResultActivity activity = (ZakatResultActivity) target;
        ZakatDatabase.deleteYear(activity, activity.form.label);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
