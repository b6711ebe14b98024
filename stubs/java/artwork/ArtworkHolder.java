// Stand-in for an image loading library's holder of one image being written to its disk cache, as
// the app's code names it: the open cache edit and the image data.
package artwork;

import cache.DiskCache;

public final class ArtworkHolder {
    public DiskCache.Editor editor;
    public Object data;
}
