// Stand-in for an internal class of the Places SDK's network channel.
package com.google.android.libraries.places.internal;

public class m30 {
    /** Whether the pending values were handed on. */
    public boolean z;
    /** The pending values. */
    public f30 s;
    /** Their receiver. */
    public Receiver u = new Receiver();

    public static class Receiver {
        public void b(Object a, Object b, Object c) {
        }
    }
}
