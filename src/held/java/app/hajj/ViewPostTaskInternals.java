// Held out: the Facebook SDK's app-event hand-off (a keyed event added to its queue behind its
// crash shield), merged into ViewPostTask as its default kind; the program posts none.
package app.hajj;

final public class ViewPostTaskInternals implements Runnable {
	public final int kind;
	public final Object first;
	public final Object second;
	public ViewPostTaskInternals(int type, Object p0, Object p1){
		kind = type;
		first = p0;
		second = p1;
	}
	@Override
	public void run() {
	    switch(kind) {
	    default: {
			String key = (String) first;
			e7.d_2 event = (e7.d_2) second;
			if(!a8.a_2.b(l7.a_2.class)){
				try {l7.a_2.a.d(key, event);}catch (Throwable t){a8.a_2.a(l7.a_2.class, t);}
			}
	    }
	    }
	}
}
