// Stand-in for the Play in-app update library (obfuscated names as the app calls them): there is
// no Play Store here, so no update is ever available and no update flow starts.
// The library's install-state listener, under the name the app uses.
package app.update.listener;

import app.update.state.UpdateState;

public interface UpdateStateListener {
    void onStateUpdate(UpdateState state);
}
