package common;

import com.utils.living.SkyUtils;

import java.util.Comparator;

/** Orders sky key indices by their minute, counted from the palette's dawn. */
public final class KeyOrderComparator implements Comparator<Integer> {

    public final SkyUtils.SkyPalette palette;
    public final Object[][] anchors;

    public KeyOrderComparator(SkyUtils.SkyPalette palette, Object[][] anchors) {
        this.palette = palette;
        this.anchors = anchors;
    }

    @Override
    public int compare(Integer a, Integer b) {
        return Float.compare(palette.wrapMinute((int) anchors[a][0]), palette.wrapMinute((int) anchors[b][0]));
    }
}
