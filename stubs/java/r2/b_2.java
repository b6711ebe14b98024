// Stand-in for a library's request callback type.
package r2;

public interface b_2 {
}
