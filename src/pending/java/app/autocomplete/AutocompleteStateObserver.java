/*
 * Turns each yg0 state passed to b into view changes on an AutocompleteImplFragment. Every call
 * first resets nine views to a base visibility. The value of g() then picks one case, which either
 * changes only what differs from that base, fills the text or the list, or passes a final result
 * to the fragment's c0 activity. Any Error or RuntimeException is passed to og0.b and rethrown.
 */
package app.autocomplete;

import app.place.k0_2;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.o0_2;

import com.SydaTro.IslamicCalFree.R;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.u2_2;
import com.google.android.libraries.places.internal.og0;
import com.google.android.libraries.places.internal.xg0;
import com.google.android.libraries.places.internal.yg0;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.internal.autocomplete.ui.AutocompleteImplFragment;

import hd.i0_2;

public final class AutocompleteStateObserver implements o0_2 {
    public final AutocompleteImplFragment fragment;

    public AutocompleteStateObserver(AutocompleteImplFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void b(Object o1) {

        yg0 state = (yg0)o1;
        // The reset runs on every call so that visibility set for an earlier state never carries
        // over into the next one.
        try {
            this.fragment.g0.setVisibility(View.VISIBLE);
            this.fragment.h0.setVisibility(View.VISIBLE);
            this.fragment.i0.setVisibility(View.GONE);
            this.fragment.j0.setVisibility(View.GONE);
            this.fragment.k0.setVisibility(View.VISIBLE);
            this.fragment.l0.setVisibility(View.GONE);
            this.fragment.m0.setVisibility(View.GONE);
            this.fragment.n0.setVisibility(View.GONE);
            this.fragment.o0.setVisibility(View.GONE);
            // g() is read as one-based, so a g() of 1 lands in case 0, 9 in case 8 and 10 in case
            // 9. A g() of 8, or any value outside 1 to 10, goes to default.
            switch(state.g() - 1) {
                case 0:
                    xg0 viewModel = this.fragment.Y;
                    // With no text from viewModel.i(), g0 stays hidden in this state.
                    if (TextUtils.isEmpty(viewModel.i())) {
                        this.fragment.g0.setVisibility(View.GONE);
                    }

                    this.fragment.d0.requestFocus();
                    this.fragment.d0.setText(viewModel.i());
                    // Moving the selection to the text's length puts the cursor after the restored
                    // text.
                    this.fragment.d0.setSelection(this.fragment.d0.getText().length());
                    break;
                case 1:
                    // p0.p receives null here, where case 4 passes the predictions.
                    this.fragment.p0.p(null);
                    this.fragment.g0.setVisibility(View.GONE);
                    this.fragment.d0.getText().clear();
                    break;
                case 2:
                    this.fragment.i0.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    this.fragment.o0.setVisibility(View.GONE);
                    this.fragment.j0.setVisibility(View.VISIBLE);
                    this.fragment.k0.setVisibility(View.GONE);
                    this.fragment.m0.setVisibility(View.VISIBLE);
                    this.fragment.n0.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    // p0.p receives predictions even when they are null or empty, but the count is
                    // announced only for a non-empty list.
                    i0_2 predictions = state.b();
                    this.fragment.p0.p(predictions);
                    this.fragment.l0.setVisibility(View.VISIBLE);
                    if (predictions != null && !predictions.isEmpty()){
                        int i = predictions.size();
                        // The count serves as both the plural quantity and the format argument, so
                        // 3 predictions pick the plural form for 3 and insert 3.
                        String accessibilityQueryResultsCountAnnouncement = this.fragment.m().getQuantityString(R.plurals.places_autocomplete_predictions_available, i, i);
                        this.fragment.e0.announceForAccessibility(accessibilityQueryResultsCountAnnouncement);
                    }
                    break;
                case 5:
                    this.fragment.p0.p(null);
                    this.fragment.k0.setVisibility(View.GONE);
                    this.fragment.m0.setVisibility(View.VISIBLE);
                    this.fragment.o0.setVisibility(View.INVISIBLE);
                    // state.a() is inserted into the no-results string. o0 is INVISIBLE rather
                    // than GONE here, so it still takes up its space.
                    this.fragment.n0.setText(this.fragment.m().getString(R.string.places_autocomplete_no_results_for_query, state.a()));
                    this.fragment.n0.setVisibility(View.VISIBLE);
                    break;
                case 8:
                    ab.h_2 prediction = state.d();
                    // u2_2.k is given the prediction and a message for the null case.
                    u2_2.k(prediction, "Prediction should not be null.");
                    this.fragment.d0.clearFocus();
                    // removeTextChangedListener takes a TextWatcher, so removing q0 before setText
                    // keeps this programmatic change from reaching it, and it is added back
                    // straight after.
                    this.fragment.d0.removeTextChangedListener(this.fragment.q0);
                    // prediction.f is given null here, where the view holders pass a colour span.
                    this.fragment.d0.setText(prediction.f(null));
                    this.fragment.d0.addTextChangedListener(this.fragment.q0);
                    // Falls through to the search error state.
                case 6:
                    this.fragment.p0.p(null);
                    this.fragment.k0.setVisibility(View.GONE);
                    this.fragment.m0.setVisibility(View.VISIBLE);
                    this.fragment.o0.setVisibility(View.VISIBLE);
                    this.fragment.n0.setText(this.fragment.n(R.string.places_search_error));
                    this.fragment.n0.setVisibility(View.VISIBLE);
                    break;
                case 9:
                    AutocompleteActivity activity2 = this.fragment.c0;
                    Status status2 = state.f();
                    // 16 is the canceled status code.
                    activity2.g1(status2.getStatusCode() == 16 ? 0 : 2, null, status2);
                    break;
                default:
                    // Every state not matched above, a g() of 8 among them, passes -1, state.c()
                    // and Status.RESULT_SUCCESS to c0.g1.
                    AutocompleteActivity activity = this.fragment.c0;
                    k0_2 place = state.c();
                    activity.g1(-1, place, Status.RESULT_SUCCESS);
            }
        } catch (Error | RuntimeException e) {
            og0.b(e);
            throw e;
        }

    }
}
