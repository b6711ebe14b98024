/*
 * Precomputed tables for shading the moon bitmap: a brightness curve built once in a static
 * initializer, per-size sphere tables giving surface height and edge alpha for every pixel of a
 * disc, and a grayscale luminance copy of an ARGB pixel array. sphereCache has four slots for
 * SphereTable instances, with nextSlot as a shared index.
 */
package app.moon;

public final class ShadingTables {

    static {

        // 2049 entries cover t from 0 to 2.5 in steps of 2.5 / 2048, with values min(1, 1.2 *
        // t^0.55). For example, t = 0.244 gives about 0.55, and from about t = 0.72 (index 588)
        // upward every entry is 1.
        final float[] curve = new float[2049];
        for (int i = 0; i <= 2048; i++) {
            final double t = i * 2.5 / 2048.0;
            curve[i] = (float) Math.min(1.0, Math.pow(t, 0.55) * 1.2);
        }
        brightnessCurve = curve;
    }
    public static final float[] brightnessCurve;
    public static final SphereTable[] sphereCache = new SphereTable[4];
    public static int nextSlot = 0;

    // Per-pixel sphere surface height and anti-aliased edge alpha for a disc of the given size.
    public static final class SphereTable {
        /**
         * Holds the side length d passed in, not half of it.
         */
        public final int radius;

        public final float[] shade;

        /**
         * Despite the name, depth holds the edge alpha from 0 to 255.
         */
        public final int[] depth;

        public SphereTable(final int d) {
            radius = d;
            final int n = d * d;
            shade = new float[n];
            depth = new int[n];
            final double mid = d / 2.0;
            for (int py = 0; py < d; py++) {
                // Pixel centres sit at +0.5 and are scaled by mid into [-1, 1]; dy is negated so
                // that up is positive.
                final double dy = -(py + 0.5 - mid) / mid;
                final int row = py * d;
                for (int px = 0; px < d; px++) {
                    final double dx = (px + 0.5 - mid) / mid;
                    double q = dx * dx + dy * dy;
                    final int alpha;
                    if (q < 1.0) {
                        alpha = 255;
                    } else {
                        double eRoot = 1.0 - Math.sqrt(q);
                        alpha = (int)(((eRoot *= mid) + 0.5) <= 0.0 ? 0 : Math.round(255.0 * (eRoot + 0.5)));
                        q = 0.9999;
                    }
                    final int idx = row + px;
                    depth[idx] = alpha;
                    // Height of a unit hemisphere: 1 at the centre, falling to 0 at the rim and
                    // 0.01 outside it.
                    shade[idx] = (float) Math.sqrt(1.0 - q);
                }
            }
        }
    }

        /**
         * Builds luminance in [0, 1] from each ARGB pixel with weights 0.3, 0.59 and 0.11,
         * ignoring alpha, so white gives 1.0. px must hold at least s * s entries.
         */
        public static final class GrayBuffer {
        public final int[] pixels;

        public final int size;

        public final float[] lum;

        public GrayBuffer(final int[] px, final int s) {
            pixels = px;
            size = s;
            final int n = s * s;
            lum = new float[n];
            for (int i = 0; i < n; i++) {
                final int argb = px[i];
                lum[i] = (0.3f * ((argb >> 16) & 0xFF)
                        + 0.59f * ((argb >> 8) & 0xFF)
                        + 0.11f * (argb & 0xFF)) / 255f;
            }
        }
    }
}
