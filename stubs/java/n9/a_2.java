// Stand-in for Play services' named thread factory.
package n9;

import com.google.android.gms.common.util.concurrent.NamedThreadFactory;

public class a_2 extends NamedThreadFactory {
    public a_2(String name) {
        super(name);
    }
}
