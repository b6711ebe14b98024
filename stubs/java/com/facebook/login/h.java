// Stand-in for the Facebook SDK (the few names the app calls): no Facebook service; features that
// the server would turn on are reported off; nothing is sent.
package com.facebook.login;

/** The SDK's login progress dialog; no login ever starts here, so closing it (j) has nothing to close. */
public class h {
    public void j() {
    }
}
