/*
 * Puts three freshly loaded name records into the home screen's cards and refreshes its list. This
 * happens only if no other request has started since this one and the screen is still usable.
 */
package com.PriteDex;

import app.names.NameRecord;

public final class HomeRefreshTask implements Runnable {
    public final HomeScreen home;
    public final int expectedId;
    public final NameRecord slotA;
    public final NameRecord slotB;
    public final NameRecord slotC;

    public HomeRefreshTask(HomeScreen home, int expectedId, NameRecord slotA, NameRecord slotB, NameRecord slotC) {
        this.home = home;
        this.expectedId = expectedId;
        this.slotA = slotA;
        this.slotB = slotB;
        this.slotC = slotC;
    }
    public void run() {
        HomeScreen home = this.home;
        // expectedId is captured when the task is created. Any mismatch, for example id 3 against
        // counter 4, discards this result.
        if (expectedId != home.requestCounter.get()) return;
        if (home.isFinishing() || home.isDestroyed() || home.cardItems == null) return;
        home.replaceItem("4", slotA);
        home.replaceItem("102", slotB);
        home.replaceItem("103", slotC);
        if (home.adLoader != null) home.adLoader.notifyDataSetChanged();
    }
}
