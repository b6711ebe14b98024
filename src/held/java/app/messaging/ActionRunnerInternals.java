// Held out: Cronet's step that hands a finished job's result to the request's listener (kind 8),
// merged into ActionRunner; the program builds no Cronet request.
// Held out too: the default branch (a names audio session refresh); no caller creates an
// ActionRunner of a kind outside 0 to 8; written against NamesAudioSession.running and
// updatePlaybackState(), which no file holds.
package app.messaging;

public final class ActionRunnerInternals implements Runnable {
    public final Object target;
    public final int kind;

    public ActionRunnerInternals(Object self, int discriminator) {
        this.kind = discriminator;
        this.target = self;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 8: {
                org.chromium.net.impl.i_2.b_2 job = (org.chromium.net.impl.i_2.b_2) target;
                try {
                    // Only RuntimeException is swallowed; errors still propagate.
                    job.this$0.u.d(job.this$0.t, job.a());
                } catch (RuntimeException e) {
                    // swallow
                }
                break;
            }
            default: {
                com.ZalreLia.v2.NamesAudioSession svc = (com.ZalreLia.v2.NamesAudioSession) target;
                boolean unused = com.ZalreLia.v2.NamesAudioSession.running;
                svc.updatePlaybackState();
                break;
            }
        }
    }
}
