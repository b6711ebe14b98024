// Stand-in for Firebase Analytics' measurement internals (obfuscated names as the app calls them):
// there is no measurement service here and measurement is never enabled. This one is the measurement
// API client that holds the service.
package qa;

public class d4_2 {
    public final t2_2 a = new t2_2();

    /** Checks the client is on its worker: nothing to check here. */
    public void i() {
    }

    /** Checks the service is set up: it always is. */
    public void j() {
    }
}
