// Stand-in for the colorpicker library (top.defaults:colorpicker).
package top.defaults.colorpicker;

/** The library's view of the app's resources: the ones the app reads through it. */
public final class R {
    public static final class string {
        public static final int app_name = com.SydaTro.IslamicCalFree.R.string.app_name;
    }
}
