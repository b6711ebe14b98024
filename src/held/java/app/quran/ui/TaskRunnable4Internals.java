// Held out: the Places SDK's gRPC runnables (kinds 1 to 3), merged into TaskRunnable4; the program builds only kinds 0 and 4.
package app.quran.ui;

import com.Solnodex.Activityy.CardEditActivity;
import com.google.android.gms.internal.firebase_auth_api.u2_2;
import com.google.android.gms.internal.firebase_auth_api.w9_2;
import com.google.android.libraries.places.internal.av;
import com.google.android.libraries.places.internal.cq;
import com.google.android.libraries.places.internal.dq;
import com.google.android.libraries.places.internal.g40;
import com.google.android.libraries.places.internal.ir;
import com.google.android.libraries.places.internal.nu;
import com.google.android.libraries.places.internal.nz;
import com.google.android.libraries.places.internal.qy;
import com.google.android.libraries.places.internal.qz;
import com.google.android.libraries.places.internal.rx;
import com.google.android.libraries.places.internal.s00;
import com.google.android.libraries.places.internal.st;
import com.google.android.libraries.places.internal.sz;
import com.google.android.libraries.places.internal.t00;
import com.google.android.libraries.places.internal.tu;
import com.google.android.libraries.places.internal.tx;
import com.google.android.libraries.places.internal.xq;
import com.google.android.libraries.places.internal.zs;

/**
 * Only kinds 1, 2 and 3 have cases. Any other kind makes run a no-op.
 */
public final class TaskRunnable4Internals implements Runnable {
    public final int kind;
    public final Object payload;

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                ((tx) this.payload).b.zzd();
                break;
            case 2: {
                qz listener = (qz) this.payload;
                sz subchannel = listener.d;
                // B is cleared on both paths before anything else happens.
                subchannel.B = null;
                // When y already holds a status, the new transport is not assigned anywhere. It is
                // passed that status through b after a check that w is null.
                if (subchannel.y != null) {
                    u2_2.o("Unexpected non-null activeTransport", subchannel.w == null);
                    tu shutdownStatus = subchannel.y;
                    listener.b.b(shutdownStatus);
                } else {
                    nz transport = listener.b;
                    // Only the transport still recorded in v is promoted. If v holds another
                    // transport or null, this run only clears B.
                    if (subchannel.v == transport) {
                        // w takes the transport and v is cleared before h(xq.READY) is called, so
                        // the state change happens with the fields already updated.
                        subchannel.w = transport;
                        subchannel.v = null;
                        subchannel.n.b();
                        subchannel.h(xq.READY);
                        String label = qz.d(subchannel.n.b());
                        dq attributes = subchannel.n.b();
                        cq labelKey = ir.e;
                        String extraLabel = (String) attributes.a.get(labelKey);
                        // A missing value falls back to "", so labels[2] and the u(label,
                        // extraLabel) call never receive null for it.
                        if (extraLabel == null) {
                            extraLabel = "";
                        }
                        // The three labels keep a fixed order: the qy.b value passed through qz.c,
                        // then the qz.d label, then extraLabel.
                        Object[] labels = new Object[3];
                        dq levelAttributes = subchannel.n.b();
                        cq levelKey = qy.b;
                        labels[0] = qz.c((nu) levelAttributes.a.get(levelKey));
                        labels[1] = label;
                        labels[2] = extraLabel;
                        String target = subchannel.A;
                        st recorder = subchannel.z.a;
                        // Two recordings follow. The first passes g40.c through recorder.a. The
                        // second adds 1L to counter g40.e with the target and all three labels.
                        recorder.a(g40.c, hd.i0_2.t(target), hd.i0_2.u(label, extraLabel));
                        zs counter = g40.e;
                        hd.d1_2 targetLabels = hd.i0_2.t(target);
                        w9_2.h(3, labels);
                        recorder.b(counter, 1L, targetLabels, hd.i0_2.p(3, labels));
                    }
                }
                break;
            }
            case 3:
                // The rx is built from the subchannel and the fixed status t00.f0. It is passed to
                // syncContext.c before syncContext.b() is called.
                sz subchannel = ((s00) this.payload).f;
                tu status = t00.f0;
                rx task = new rx(1, subchannel, status);
                av syncContext = subchannel.m;
                syncContext.c(task);
                syncContext.b();
                break;
        }
    }

    /**
     * kind is stored as given. A value with no case leaves run doing nothing.
     */
    public TaskRunnable4Internals(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }
}
