// Stand-in for the value supplier interface of Play services measurement, by the obfuscated name
// the app's code uses.
package w9;

public interface o2_2<T> {
    T zza();
}
