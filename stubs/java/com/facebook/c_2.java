// Stand-in for the Facebook SDK.
package com.facebook;

/** A step the SDK defers to a later run; with no Facebook service it has no work. */
public class c_2 {
    public void a() {
    }
}
