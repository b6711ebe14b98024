/*
 * Receives navigation events from a Custom Tab session and closes the hosting screen, via
 * onBackPressed on the connection's activity, once a page load finishes, fails or is aborted; a
 * hidden tab is only logged.
 */
package com.PriteDex;

import android.os.Bundle;

import androidx.browser.customtabs.CustomTabsCallback;

public final class NavigationCallback extends CustomTabsCallback {
		// navigation event codes
		private static final int NAVIGATION_FINISHED = 2;
		private static final int NAVIGATION_FAILED = 3;
		private static final int NAVIGATION_ABORTED = 4;
		private static final int TAB_HIDDEN = 6;

		public final CustomTabsConnection connection;
        public NavigationCallback(CustomTabsConnection connection) {
            this.connection = connection;
        }

    @Override
    public final void onNavigationEvent(int navigationEvent, Bundle extras) {
        // The codes match the CustomTabsCallback constants of the same names; any other event,
        // such as a started navigation, matches no case and is ignored.
        switch (navigationEvent) {
					case TAB_HIDDEN:
						System.out.println("Custom Tab Closed");
						break;
					case NAVIGATION_ABORTED:
                System.out.println("Navigation Aborted");
                connection.activity.onBackPressed();
                break;
            case NAVIGATION_FINISHED:
                System.out.println("Navigation Finished");
                connection.activity.onBackPressed();
                break;
            case NAVIGATION_FAILED:
                System.out.println("Navigation Failed");
                connection.activity.onBackPressed();
                break;
        }
    }
}
