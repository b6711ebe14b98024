// Stand-in for a library's scheduler type.
package sg;

public abstract class s1_2 {
}
