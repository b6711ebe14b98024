// Stand-in for the Play in-app update library.
package app.update.listener;

import app.update.state.UpdateState;

public interface UpdateStateListener {
    void onStateUpdate(UpdateState state);
}
