/*
 * Click handler for dialog buttons that does one of two jobs picked by action. With 0 it reads a
 * row of EditText fields as numbers and passes them to an input listener. Any other value deletes
 * saved rows from tblTasbihData, for one title id or for all titles, and then refreshes the
 * history screen. payload and extra hold different types in each branch, so the caller must pair
 * them to match the action.
 */
package app.analytics;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.Lansalor.v2.DhikrDao;
import com.Lansalor.v2.LansalorHistoryV2Activity;
import com.utils.tracker.TrackerChoiceDialog;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object payload;
    public final Dialog dialog;
    public final Object extra;

    public ActionClickListener(int a, Dialog d, Object objectValue, Object t) {
        this.action = a;
        this.payload = objectValue;
        this.dialog = d;
        this.extra = t;
    }

    @Override
    public final void onClick(View v) {
        // Any action other than 0 takes the delete path, so payload must then be the history
        // activity and extra a String or null.
        switch (this.action) {
            case 0: {
                EditText[] editTextArr = (EditText[]) this.payload;
                TrackerChoiceDialog.InputListener inputListener = (TrackerChoiceDialog.InputListener) this.extra;
                int[] values = new int[editTextArr.length];
                for (int index = 0; index < editTextArr.length; index++) {
                    values[index] = TrackerChoiceDialog.parseDigits(editTextArr[index].getText().toString());
                }
                // The dialog is closed before the listener runs; each entry in values lines up
                // with the EditText at the same index.
                this.dialog.dismiss();
                inputListener.onValuesEntered(values);
                return;
            }
            default:
                LansalorHistoryV2Activity lansalorHistoryV2Activity = (LansalorHistoryV2Activity) this.payload;
                String str = (String) this.extra;
                int i = LansalorHistoryV2Activity.defaultFlag;
                lansalorHistoryV2Activity.getClass();
                this.dialog.dismiss();
                SQLiteDatabase database = null;
                try {
                    database = DhikrDao.openDatabase(lansalorHistoryV2Activity, true);
                    // A null id clears every row of the table; a non-null id deletes only the rows
                    // whose tasbihTitleId matches.
                    if (str == null) {
                        database.delete("tblTasbihData", null, null);
                    } else {
                        database.delete("tblTasbihData", "tasbihTitleId = ?", new String[]{str});
                    }
                } catch (Throwable th) {
                    // A failed open or delete is only logged, and the code below still closes and
                    // refreshes; only a failure inside logging closes the database here and
                    // rethrows.
                    try {
                        Log.e("LansalorV2", "could not clear history", th);
                    } catch (Throwable th2) {
                        DhikrDao.closeQuietly(null, database);
                        throw th2;
                    }
                }
                DhikrDao.closeQuietly(null, database);
                lansalorHistoryV2Activity.refreshHistory();
        }
    }
}
