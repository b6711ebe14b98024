// Stand-in for an internal class of the Places SDK's network channel that the app's code reaches by
// its obfuscated name (a retry step). There is no Places server here, so no channel is ever opened.
package com.google.android.libraries.places.internal;

public class p30 {
    /** How many times the step ran. */
    public int runs;

    /** Runs the step. */
    public void d() {
        runs++;
    }
}
