/*
 * Applies each yg0 state delivered to b to the views of one BaseAutocompleteImplFragment. The
 * value of g() minus one selects the branch. A branch may fill or clear the text field d0, pass a
 * list or null to l0.p, and switch g0, i0, j0 and k0. For finished or failed states it reports a
 * place, prediction or Status to whichever of b0 and c0 is set. An index without a branch gets
 * only the reset done at the top.
 */
package app.autocomplete;

import ab.h_2;
import app.place.i_2;
import app.place.k0_2;

import android.text.TextUtils;
import android.widget.TextView;
import android.view.View;

import androidx.lifecycle.o0_2;

import com.SydaTro.IslamicCalFree.R;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.u2_2;
import com.google.android.libraries.places.internal.og0;
import com.google.android.libraries.places.internal.xg0;
import com.google.android.libraries.places.internal.yg0;
import com.google.android.libraries.places.internal.zg0;
import com.google.android.libraries.places.widget.internal.autocomplete.ui.BaseAutocompleteImplFragment;

import hd.i0_2;

public final class PredictionStateObserver implements o0_2 {
    public final BaseAutocompleteImplFragment fragment;

    public PredictionStateObserver(BaseAutocompleteImplFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void b(Object value) {
        BaseAutocompleteImplFragment fragment = this.fragment;
        yg0 state = (yg0) value;
        try {
            // Every state first shows g0 and hides j0, and the branches below then change them as
            // needed.
            fragment.g0.setVisibility(View.VISIBLE);
            fragment.j0.setVisibility(View.GONE);
            int stateIndex = state.g() - 1;
            if (stateIndex == 0) {
                xg0 options = fragment.Y;
                // An empty i() from Y hides g0 and i0, but the field is still focused and filled
                // with that text, with the cursor placed after the last character.
                if (TextUtils.isEmpty(options.i())) {
                    fragment.g0.setVisibility(View.GONE);
                    fragment.i0.setVisibility(View.GONE);
                }
                fragment.d0.requestFocus();
                fragment.d0.setText(options.i());
                fragment.d0.setSelection(fragment.d0.getText().length());
                return;
            }
            if (stateIndex == 1) {
                // Index 1 clears both the submitted list and the typed text.
                fragment.l0.p(null);
                fragment.g0.setVisibility(View.GONE);
                fragment.d0.getText().clear();
                fragment.i0.setVisibility(View.GONE);
                return;
            }
            switch (stateIndex) {
                case 4:
                    i0_2 predictions = state.b();
                    fragment.l0.p(predictions);
                    fragment.i0.setVisibility(View.VISIBLE);
                    // A null or empty list still shows i0 but skips the spoken announcement.
                    if (predictions == null || predictions.isEmpty()) {
                        return;
                    }
                    // For example, with 3 predictions the plural form for 3 is chosen, filled with
                    // 3 and announced on e0.
                    String quantityString = fragment.m().getQuantityString(R.plurals.places_autocomplete_predictions_available, predictions.size(), Integer.valueOf(predictions.size()));
                    fragment.e0.announceForAccessibility(quantityString);
                    return;
                case 5:
                    fragment.l0.p(null);
                    TextView textView = fragment.k0;
                    // This branch shows the fragment's Z text in k0, not the error string used by
                    // indexes 6, 8 and 9.
                    textView.setText(fragment.Z);
                    fragment.j0.setVisibility(View.VISIBLE);
                    fragment.i0.setVisibility(View.VISIBLE);
                    return;
                case 8:
                    h_2 prediction = state.d();
                    u2_2.k(prediction, "Prediction should not be null.");
                    fragment.d0.clearFocus();
                    // m0 is detached while the chosen prediction's text is written, so that write
                    // does not reach m0, and it is reattached right afterwards.
                    fragment.d0.removeTextChangedListener(fragment.m0);
                    fragment.d0.setText(prediction.f(null));
                    fragment.d0.addTextChangedListener(fragment.m0);
                    // Falls through to case 6.
                case 6:
                    // Index 8 also arrives here after filling the field, so it too reports f() and
                    // shows the error message.
                    fragment.l0.p(null);
                    // getClass() throws NullPointerException when f() is null, so while b0 or c0
                    // is set this state needs a non-null status.
                    if (fragment.b0 != null) {
                        Status status = state.f();
                        status.getClass();
                        fragment.b0.j1(status);
                    }
                    if (fragment.c0 != null) {
                        Status status = state.f();
                        status.getClass();
                        fragment.c0.j1(status);
                    }
                    fragment.k0.setText(zg0.b(fragment.Q(), R.string.autocomplete_error_loading_results_message));
                    fragment.j0.setVisibility(View.VISIBLE);
                    fragment.i0.setVisibility(View.GONE);
                    return;
                case 7:
                    // Index 7 reports success with -1 and Status.RESULT_SUCCESS: b0 gets the place
                    // from c(), and c0 gets the prediction d() and the details e(); the views keep
                    // the reset from the top.
                    if (fragment.b0 != null) {
                        k0_2 place = state.c();
                        place.getClass();
                        fragment.b0.g1(-1, place, Status.RESULT_SUCCESS);
                    }
                    if (fragment.c0 != null) {
                        h_2 selectedPrediction = state.d();
                        selectedPrediction.getClass();
                        i_2 details = state.e();
                        details.getClass();
                        fragment.c0.h1(-1, selectedPrediction, details, Status.RESULT_SUCCESS);
                        return;
                    }
                    return;
                case 9:
                    if (fragment.b0 != null) {
                        Status status = state.f();
                        status.getClass();
                        fragment.b0.j1(status);
                    }
                    if (fragment.c0 != null) {
                        Status status = state.f();
                        status.getClass();
                        fragment.c0.j1(status);
                    }
                    // The status is checked only after both listeners have received it, so with b0
                    // or c0 set a null status has already thrown at getClass().
                    Status loadStatus = state.f();
                    // A null status or Status.RESULT_CANCELED shows no error message, but i0 is still hidden.
                    if (loadStatus != null && !loadStatus.equals(Status.RESULT_CANCELED)) {
                        fragment.k0.setText(zg0.b(fragment.Q(), R.string.autocomplete_error_loading_results_message));
                        fragment.j0.setVisibility(View.VISIBLE);
                    }
                    fragment.i0.setVisibility(View.GONE);
                    return;
                // Other indexes, such as 2 and 3, change nothing beyond the reset at the top.
                default:
                    return;
            }
        } catch (Error | RuntimeException e) {
            og0.b(e);
            throw e;
        }
    }
}
