/*
 * Wraps an already-decoded Drawable as a PlainDrawableResource. handles returns true for every
 * input, and decode returns null for null data.
 */
package app.image;

import android.graphics.drawable.Drawable;

import app.options.Options;
import app.options.ResourceDecoder;
import app.resource.Resource;

public final class DrawableResourceDecoder implements ResourceDecoder {
    @Override // app.options.ResourceDecoder
    public final Resource decode(Object data, int width, int height, Options options) {
        Drawable drawable = (Drawable) data;
        if (drawable != null) {
            return new PlainDrawableResource(drawable);
        }
        return null;
    }

    @Override // app.options.ResourceDecoder
    public final boolean handles(Object data, Options options) {
        Drawable drawable = (Drawable) data;
        return true;
    }
}
