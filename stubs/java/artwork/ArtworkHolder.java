// Stand-in for an image loading library's holder of one image being written to its disk cache.
package artwork;

import cache.DiskCache;

public final class ArtworkHolder {
    public DiskCache.Editor editor;
    public Object data;
}
