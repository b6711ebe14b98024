/*
 * Dismisses the Dialog it was built with whenever the view it is set on is clicked; the kind
 * passed in is stored but leads to the same call.
 */
package app.hajj;

import android.app.Dialog;
import android.view.View;

// OnClickListener that dismisses its dialog; every kind behaves the same.
public final class DialogDismissClickListener implements View.OnClickListener {
   public final int kind;
   public final Dialog dialog;
   public DialogDismissClickListener(Dialog dialog, int type){
	   kind = type;
	   this.dialog = dialog;
   }
   @Override
   public void onClick(View v)
   {
	   switch(kind) {
	   case 0:
		   dialog.dismiss();
		   break;
	   default:
		   dialog.dismiss();
		   break;
	   }
   }
}
