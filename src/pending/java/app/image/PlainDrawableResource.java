/*
 * DrawableResource with no recycling work, whose getResourceClass reports the drawable's runtime
 * class.
 */
package app.image;

import android.graphics.drawable.Drawable;

public final class PlainDrawableResource extends DrawableResource<Drawable> {
    public PlainDrawableResource(Drawable value) {
        super(value);
    }

    @Override // app.resource.Resource
    public final void recycle() {
    }

    @Override // app.resource.Resource
    public final int getSize() {
        // Estimates 4 bytes per pixel, with a minimum of 1. A 10×20 drawable gives 800, while a
        // width of -1 with a height of 20 gives -80, which is clamped to 1.
        Drawable current = this.drawable;
        int intrinsicWidth = current.getIntrinsicWidth();
        return Math.max(1, current.getIntrinsicHeight() * intrinsicWidth * 4);
    }

    @Override // app.resource.Resource
    public final Class<Drawable> getResourceClass() {
        return (Class<Drawable>) this.drawable.getClass();
    }
}
