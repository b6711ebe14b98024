/*
 * Abstract activity base that only forwards creation to the platform and, by making onDestroy
 * final, stops subclasses from overriding destruction.
 */
package app.upgrade.billing;

import android.app.Activity;
import android.os.Bundle;

public abstract class BaseActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
