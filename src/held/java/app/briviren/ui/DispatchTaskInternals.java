// Held out: Cronet's redirect step (the location resolved against the request URL, recorded, and
// the request moved on), merged into DispatchTask as kind 1; the program builds no Cronet request.
package app.briviren.ui;

import app.tasks.DispatchCall;
import app.network.RequestCallback;

import java.net.URI;

public final class DispatchTaskInternals implements Runnable {
	public final int kind;
	public final Object arg1, arg2, arg3;

	public DispatchTaskInternals(int kind, Object arg1, Object arg2, Object arg3) {
		this.kind = kind; this.arg1 = arg1; this.arg2 = arg2; this.arg3 = arg3;
	}

	public void run() {
		switch (kind) {
			case 1: {
				org.chromium.net.impl.i_2 request = (org.chromium.net.impl.i_2) arg1;
				String location = (String) arg2;
				RequestCallback callback = (RequestCallback) arg3;
				// resolve the location relative to the request URL and record it
				String resolved = request.p = URI.create(request.m).resolve(location).toString();
				request.e.add(resolved);
				request.g(2, 3, new DispatchCall(5, request, callback));
				break;
			}
		}
	}
}
