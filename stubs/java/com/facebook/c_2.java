// Stand-in for the Facebook SDK (the few names the app calls): no Facebook service; features that
// the server would turn on are reported off; nothing is sent.
package com.facebook;

/** A step the SDK defers to a later run; with no Facebook service it has no work. */
public class c_2 {
    public void a() {
    }
}
