// Stand-in for kotlinx.coroutines' internal segment type (obfuscated name as the app calls it;
// the library keeps it internal, so the served coroutines can't be named for it).
package zm;

public abstract class t_2 {
}
