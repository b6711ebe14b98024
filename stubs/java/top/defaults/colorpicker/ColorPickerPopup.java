// Stand-in for the colorpicker library (top.defaults:colorpicker).
package top.defaults.colorpicker;

/** The colour picker popup; the app hands it an observer of the colour picked. */
public class ColorPickerPopup {
    /** Hears the colour picked. */
    public abstract static class ColorPickerObserver {
        public abstract void onColorPicked(int color);
    }
}
