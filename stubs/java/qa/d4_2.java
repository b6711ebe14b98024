// Stand-in for Firebase Analytics' measurement internals.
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
