// Stand-in for the User Messaging Platform's form error.
package ed;

public final class e_2 {
    /** The error code: 1 internal, 2 internet, 3 invalid operation, 4 time out. */
    public final int a;
    public final String b;

    public e_2(int code, String message) {
        this.a = code;
        this.b = message;
    }
}
