// Held out: androidx.profileinstaller's deferred result report (mode 1 of DeferredTextUpdate: the
// result code and data handed on to the receiver's callback); the program installs no profile.
package com.PriteDex;

import androidx.profileinstaller.ProfileInstallReceiver;

public final class DeferredTextUpdateInternals implements Runnable {
    public final Object target;
    public final Object view;
    public final int index;

    /**
     * Argument order differs from DeferredTextUpdate's constructor, but the fields end up in the
     * same roles.
     */
    public DeferredTextUpdateInternals(ProfileInstallReceiver.a_2 token, int token2, Object token3) {
        this.target = token;
        this.index = token2;
        this.view = token3;
    }

    @Override
    public final void run() {
        ((ProfileInstallReceiver.a_2) this.target).a(this.index, this.view);
    }
}
