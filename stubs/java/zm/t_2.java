// Stand-in for kotlinx.coroutines' internal segment type.
package zm;

public abstract class t_2 {
}
