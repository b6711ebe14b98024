// Stand-in for a library's default scheduler.
package sg;

public class w2_2 extends s1_2 {
    public static volatile s1_2 e;
}
