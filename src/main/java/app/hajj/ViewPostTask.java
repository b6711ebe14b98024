/*
 * Runs a posted view update chosen by kind; kind 0 applies the stored LayoutParams to the stored
 * View, which ScaleLayoutListener posts after changing a width.
 */
package app.hajj;

import android.view.View;
import android.view.ViewGroup;

final public class ViewPostTask implements Runnable {
	public final int kind;
	public final Object first;
	public final Object second;
	public ViewPostTask(int type, Object p0, Object p1){
		kind = type;
		first = p0;
		second = p1;
	}
	@Override
	public void run() {
	    switch(kind) {
	    case 0: {
	    	View view = (View) first;
	    	ViewGroup.LayoutParams params = (ViewGroup.LayoutParams) second;
	        view.setLayoutParams(params);
	        break;
	    }
	    }
	}
}
