// Stand-in for gRPC's connectivity state holder.
package mk;

public final class ResultHolder {
    /** One reported state. */
    public static final class ResultWrapper {
    }
}
