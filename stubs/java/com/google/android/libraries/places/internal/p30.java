// Stand-in for an internal class of the Places SDK's network channel.
package com.google.android.libraries.places.internal;

public class p30 {
    /** How many times the step ran. */
    public int runs;

    /** Runs the step. */
    public void d() {
        runs++;
    }
}
