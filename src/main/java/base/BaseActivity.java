package base;

import app.host.AppContext;

/**
 * The app's common activity base: the screens extend it to share AppCompat's action bar, theme
 * and fragment support.
 */
public class BaseActivity extends AppContext {
}
