// Stand-in for Cloud Firestore: a small store kept on the device, so what the app writes it reads back.
package qf;

/** Field values: a (and b()) stand for the time of the write. */
public final class j_2 {
    public static final j_2 a = new j_2();

    private j_2() {}

    public static j_2 b() {
        return a;
    }
}
