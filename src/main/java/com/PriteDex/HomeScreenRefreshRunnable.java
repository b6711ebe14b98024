/*
 * Refreshes the HomeScreen reached through a TimeZoneTask, in this order: all cards, then the
 * dates, then the prayer times.
 */
package com.PriteDex;

public final class HomeScreenRefreshRunnable implements Runnable {

    public final HomeScreen.TimeZoneTask owner;

    public HomeScreenRefreshRunnable(HomeScreen.TimeZoneTask taskOwner) {

        this.owner = taskOwner;

    }

    @Override
    public final void run() {

        final HomeScreen parent = owner.screen;

        parent.refreshAllCards();
        parent.updateDates();
        parent.refreshPrayerTimes();

    }

}
