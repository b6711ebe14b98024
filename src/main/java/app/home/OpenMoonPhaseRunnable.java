/*
 * Runnable that starts the MoonPhase activity using the adapter context reached through its
 * MoonPhaseClickListener. It holds no other state.
 */
package app.home;

import android.content.Intent;

import com.PriteDex.MoonPhase;

public final class OpenMoonPhaseRunnable implements Runnable {
    public final MoonPhaseClickListener listener;

    public OpenMoonPhaseRunnable(MoonPhaseClickListener clickListener) {
        this.listener = clickListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MoonPhaseClickListener clickListener = this.listener;
        clickListener.adapter.context.startActivity(new Intent(clickListener.adapter.context, MoonPhase.class));
    }
}
