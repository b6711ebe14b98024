package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/** The on/off switch of the app's settings rows and dialogs. */
public class AutoScrollSwitch extends Switch {
    public AutoScrollSwitch(Context context) {
        super(context);
    }

    public AutoScrollSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
