// Stand-in for Cloud Firestore: a small store kept on the device, so what the app writes it reads back.
package qf;

/** Write options: c merges into the fields already there. */
public final class s_2 {
    public static final s_2 c = new s_2(true);

    public final boolean a;

    private s_2(boolean merge) {
        this.a = merge;
    }
}
