/*
 * Custom tab navigation callback that sends the owner's host back when a tab navigation ends.
 * Events the code prints as finished, failed or aborted each call host.onBackPressed(); the closed
 * event only prints, and all other event codes are ignored.
 */
package com.PriteDex;

import android.os.Bundle;

import customtabs.TabCallback;

public final class CustomTabCallback extends TabCallback {
    public final WebOwner webOwner;

    public CustomTabCallback(WebOwner webOwner) {
        this.webOwner = webOwner;
    }

    @Override
    public final void onNavigationEvent(int event, Bundle extras) {
        switch (event) {
            case 2:
                System.out.println("Navigation Finished");
                this.webOwner.host.onBackPressed();
                break;
            case 3:
                System.out.println("Navigation Failed");
                this.webOwner.host.onBackPressed();
                break;
            case 4:
                System.out.println("Navigation Aborted");
                this.webOwner.host.onBackPressed();
                break;
            case 6:
                this.webOwner.host.getClass();
                System.out.println("Custom Tab Closed");
        }

    }
}
