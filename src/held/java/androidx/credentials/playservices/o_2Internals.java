// Held out: the library branches merged into androidx.credentials.playservices.o_2 (datatransport's
// upload step over s8/l8, and Cronet's proxy close over vn.j0_2); nothing in the app creates them,
// and no registry serves those internals.
package androidx.credentials.playservices;

import java.io.IOException;

import org.chromium.net.impl.j_2;

import vn.j0_2;

public final class o_2Internals implements u8.b_2.a_2, j_2.a_2 {

	public final Object target;

	@Override
	public Object d() {
		s8.q_2 host = (s8.q_2) target;
		for (l8.s_2 r : host.b.F()) {
			// Always returns null after visiting every item.
			host.c.a(r, 1);
		}
		return null;
	}

	@Override
	public void run() throws IOException {
		j0_2 prx = (j0_2) target;
		prx.close();
	}

	public o_2Internals(Object obj) {
		this.target = obj;
	}
}
