// Stand-in for the value supplier interface of Play services measurement.
package w9;

public interface o2_2<T> {
    T zza();
}
