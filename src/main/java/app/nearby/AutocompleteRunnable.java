/*
 * Builds a Places autocomplete request for one piece of typed text and sends it with the given
 * session token. run first writes the text into the shared captured array and builds a
 * SearchCallbackState. It then gets a client and stops quietly if none is available. Otherwise it
 * bumps the MosqueSearch.reserved counter and sends the request. The success listener and the
 * failure listener share the same state.
 */
package app.nearby;

import dramerex.ErrorLogger;

import android.util.Log;
import android.widget.LinearLayout;

import messaging.TaskRunner;

import app.place.GeneratedId;

import app.places.FindAutocompletePredictionsRequest;
import app.places.AutocompleteRequestBase;
import app.places.AutocompleteRequestBuilder;
import app.places.PlacesClient;

import com.CydeNex.search.SearchTextWatcher;
import com.CydeNex.search.SearchCallbackState;
import com.CydeNex.search.MosqueSearch;
import com.PriteDex.MultiCallbackListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Runs the autocomplete request for the text typed in the search box.
 */
public final class AutocompleteRunnable implements Runnable {

    public final SearchTextWatcher owner;

    /**
     * Array shared with the caller; run writes only slot 0, which holds the text of the most
     * recent request that ran.
     */
    public final String[] captured;

    public final String rawText;
    public final GeneratedId token;
    public final BottomSheetDialog sheet;
    public final LinearLayout listLayout;

    public AutocompleteRunnable(SearchTextWatcher owner, String[] captured, String rawText,
                                GeneratedId token, BottomSheetDialog sheet, LinearLayout listLayout) {
        this.owner = owner;

        this.captured = captured;

        this.rawText = rawText;
        this.token = token;
        this.sheet = sheet;
        this.listLayout = listLayout;
    }

    @Override
    public final void run() {
        captured[0] = rawText; // remember the text this request is for
        SearchCallbackState state = new SearchCallbackState(owner, sheet, listLayout, token);
        PlacesClient client = MosqueSearch.getPlacesClient(owner.activity);
        // With no client, nothing is sent, reserved stays unchanged and no listener runs, but
        // captured[0] already holds the text.
        if (client == null) return;
        try {
            AutocompleteRequestBuilder builder = AutocompleteRequestBase.builder();
            builder.sessionToken = token;
            builder.query = rawText;
            FindAutocompletePredictionsRequest request = builder.build();
            // Incremented before the send, so a send that then throws is still counted in the
            // session total.
            MosqueSearch.reserved++; // this call bills as part of the session
            Log.e("PLACES_COST", "autocomplete #" + MosqueSearch.reserved + " (billed as part of this session)");
            // The success listener gets mode 2 along with the state; the failure listener wraps
            // the same state.
            client.findAutocompletePredictions(request)
                    .addOnSuccessListener(new MultiCallbackListener(state, 2))
                    .addOnFailureListener(new TaskRunner(state));
        } catch (Throwable t) {
            // Errors while building or sending are only logged, and no listener will run for this
            // text.
            ErrorLogger.log("autocomplete threw: ", t, "MosqueSearch");
        }
    }
}
