// Stand-in for a library's request callback type, by the obfuscated name the app's code uses; the
// app's code only keeps a reference to one.
package r2;

public interface b_2 {
}
