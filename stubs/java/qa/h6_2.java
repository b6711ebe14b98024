// Stand-in for Firebase Analytics' measurement internals.
package qa;

public class h6_2 {
    public h6_2(long timestamp, Object value, String name, String origin) {
    }
}
