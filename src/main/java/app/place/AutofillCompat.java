package app.place;

import android.view.View;

/** Calls of API 26 (Android O) that the account forms make for autofill. */
public final class AutofillCompat {

    private AutofillCompat() {
    }

    /** Lets autofill services fill and save the field. */
    public static void enableAutofill(View view) {
        view.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
    }
}
