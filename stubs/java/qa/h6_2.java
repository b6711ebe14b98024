// Stand-in for Firebase Analytics' measurement internals.
package qa;

public class h6_2 {
    public final long timestamp;
    public final Object value;
    public final String name;
    public final String origin;

    public h6_2(long timestamp, Object value, String name, String origin) {
        this.timestamp = timestamp;
        this.value = value;
        this.name = name;
        this.origin = origin;
    }
}
