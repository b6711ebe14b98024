package com.SydaTro.IslamicCalFree;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
