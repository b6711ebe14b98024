// Stand-in for Material Components' BottomSheetDialog.
package com.google.android.material.bottomsheet;

import android.content.Context;

public class b_2 extends BottomSheetDialog {
    public b_2(Context context) {
        super(context);
    }
}
