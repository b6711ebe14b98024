// Stand-in for Firebase Analytics' measurement internals.
package qa;

public class t2_2 {
    public final r1_2 i = new r1_2();
    public final l6_2 l = new l6_2();
    private final Service service = new Service();

    /** Whether measurement is enabled: never. */
    public boolean g() {
        return false;
    }

    /** Checks the log is set up. */
    public static void k(r1_2 log) {
        if (log == null) throw new IllegalStateException("Component not created");
    }

    /** Checks the store is set up. */
    public static void i(l6_2 store) {
        if (store == null) throw new IllegalStateException("Component not created");
    }

    public Service s() {
        return service;
    }

    /** Queues conditional user properties: with no service, they are dropped. */
    public static final class Service {
        public void n(c_2 property) {
        }
    }
}
