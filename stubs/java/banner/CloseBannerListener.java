// Stand-in for gRPC's stream listener.
package banner;

import media.AudioHost;

public interface CloseBannerListener {
    void close(AudioHost status, boolean trailersOnly);
}
