// Stand-in for Play services' named thread factory under the obfuscated name the app calls; the
// served play-services-basement class does the work.
package n9;

import com.google.android.gms.common.util.concurrent.NamedThreadFactory;

public class a_2 extends NamedThreadFactory {
    public a_2(String name) {
        super(name);
    }
}
