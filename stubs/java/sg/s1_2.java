// Stand-in for a library's scheduler type, by the obfuscated name the app's code uses.
package sg;

public abstract class s1_2 {
}
