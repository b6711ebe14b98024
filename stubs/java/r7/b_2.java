// Stand-in for an internal type of a library.
package r7;

public class b_2 {
}
