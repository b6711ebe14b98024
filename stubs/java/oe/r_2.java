// Stand-in for Firebase Authentication.
package oe;

/** The answer of an action-code check: a is the code's data. */
public class r_2 {
    public final String a;

    public r_2(String data) {
        this.a = data;
    }
}
