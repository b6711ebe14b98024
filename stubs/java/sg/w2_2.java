// Stand-in for a library's default scheduler, by the obfuscated name the app's code uses; e is the
// scheduler in use, null until one is set.
package sg;

public class w2_2 extends s1_2 {
    public static volatile s1_2 e;
}
