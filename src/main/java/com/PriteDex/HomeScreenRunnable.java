package com.PriteDex;

import app.settings3.CityLookup;

/**
 * Mode 0 expects a HomeScreen. Any other mode expects a CityLookup.LookupCallback and always reports
 * NO_PERMISSION.
 */
public final class HomeScreenRunnable implements Runnable {
    public final int mode;
    public final Object target;

    @Override
    public final void run() {
        switch (mode){
            case 0:
                ((HomeScreen)this.target).fixSupportBannerGap();
                break;
            default:
                ((CityLookup.LookupCallback)this.target).onResult(CityLookup.LookupResult.NO_PERMISSION);
            break;
        }

    }

    public HomeScreenRunnable(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }
}
