package com.PriteDex;

import android.util.Log;

/**
 * Logs the form error passed to the callback, if there is one.
 */
public final class FormErrorLogger implements ed.b_2.a_2 {
    @Override
    public final void a(ed.e_2 error) {
        // A null error is ignored; only a non-null error is logged under the formError tag.
        if (error != null) {
            Log.e("formError", "===?" + error);
        }
    }
}
