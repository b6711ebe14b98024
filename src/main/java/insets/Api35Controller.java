package insets;

import android.view.Window;

/** API 35 and above: as API 30, through the window's insets controller. */
public class Api35Controller extends Api30Controller {

    public Api35Controller(Window window, ViewWindowHelper helper) {
        super(window, helper);
    }
}
