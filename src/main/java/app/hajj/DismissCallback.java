package app.hajj;

import android.content.DialogInterface;

import com.Zalbero.HajjGuideView;

// OnDismissListener:
//   case 0 — shows the guide's pending step again, if one is set, and clears it.
//   other kinds — run the given Runnable, if any.
public final class DismissCallback implements DialogInterface.OnDismissListener {
   public final int kind;
   public final Object target;
   public DismissCallback(Object target, int type){
	   kind = type;
	   this.target = target;
   }
   @Override
   public void onDismiss(DialogInterface dialog)
   {
	   switch(kind) {
	   case 0: {
		   // For kind 0 the target must be a HajjGuideView, or this cast throws
		   // ClassCastException.
		   HajjGuideView view = (HajjGuideView) target;
		   if (view.currentIndex >= 0) {
			   // The pending step is cleared to -1 before showStep, so a later dismiss does not
			   // show it again.
			   int n = view.currentIndex;
			   view.currentIndex = -1;
			   view.showStep(n);
		   }
		   break;
	   }
	   default: {
		   Runnable r = (Runnable) target;
		   if (r != null) {
			   r.run();
		   }
	   }
	   }
   }
}
