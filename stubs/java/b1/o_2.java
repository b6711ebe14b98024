// Stand-in for Android Credential Manager.
package b1;

/** A failed credential call: its type a() and message. */
public class o_2 extends Exception {
    private final String type;

    public o_2(String type, String message) {
        super(message);
        this.type = type;
    }

    public String a() {
        return type;
    }
}
