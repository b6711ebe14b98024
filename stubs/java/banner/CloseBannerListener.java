// Stand-in for gRPC's stream listener (the name the app's code gives it): hears that a call closed,
// with its status. No gRPC server is reached here.
package banner;

import media.AudioHost;

public interface CloseBannerListener {
    void close(AudioHost status, boolean trailersOnly);
}
