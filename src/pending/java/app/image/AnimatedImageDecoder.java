/*
 * Decodes animated WebP, and animated AVIF on Android 12 (S) and later, through the platform
 * ImageDecoder into an AnimatedImageDrawable wrapped as a Resource. The two nested decoders share
 * one AnimatedImageDecoder for its header parsers and array pool. Their handles methods sniff the
 * header type, and their decode methods build an ImageDecoder source from the stream or buffer and
 * call the static decode. AnimatedImageDrawableResource reports a size estimate and stops the
 * animation on recycle.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import app.decode.HeaderDecodedListener;
import app.options.Options;
import app.options.ResourceDecoder;
import app.pool.ArrayPool;
import app.resource.Resource;
import app.util.BitmapUtils;
import app.util.ByteBufferUtils;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class AnimatedImageDecoder {
    public final ArrayPool arrayPool;
    public final ArrayList parsers;

    public AnimatedImageDecoder(ArrayList parserList, ArrayPool pool) {
        this.parsers = parserList;
        this.arrayPool = pool;
    }

    /**
     * HeaderDecodedListener receives the target width, height and options. Any drawable that is
     * not an AnimatedImageDrawable, such as a BitmapDrawable from a still image, is rejected with
     * IOException.
     */
    public static AnimatedImageDrawableResource decode(ImageDecoder.Source source, int width, int height, Options options) throws IOException {
        Drawable drawable = ImageDecoder.decodeDrawable(source, new HeaderDecodedListener(width, height, options));
        if (!(drawable instanceof AnimatedImageDrawable)) {
            throw new IOException("Received unexpected drawable type for animated image, failing: " + drawable);
        }
        return new AnimatedImageDrawableResource((AnimatedImageDrawable) drawable);
    }

    /**
     * Decoder for InputStream data.
     */
    public static final class ByteStreamDecoder implements ResourceDecoder {
        public final AnimatedImageDecoder decoder;

        public ByteStreamDecoder(AnimatedImageDecoder animatedImageDecoder) {
            this.decoder = animatedImageDecoder;
        }

        @Override // app.options.ResourceDecoder
        public final Resource decode(Object data, int width, int height, Options options) throws IOException {
            // The stream is read fully into a ByteBuffer first, because the public
            // ImageDecoder.createSource overloads take no InputStream.
            return AnimatedImageDecoder.decode(ImageDecoder.createSource(ByteBufferUtils.fromStream((InputStream) data)), width, height, options);
        }

        @Override // app.options.ResourceDecoder
        public final boolean handles(Object data, Options options) throws IOException {
            InputStream stream = (InputStream) data;
            AnimatedImageDecoder animated = this.decoder;
            // The type comes from the shared parser list, and the array pool supplies temporary
            // buffers for reading the stream header.
            ImageHeaderParser.ImageType type = ImageHeaderParserUtils.getType(animated.parsers, stream, animated.arrayPool);
            // AVIF is accepted only from API 31 (S); ANIMATED_AVIF on API 30 returns false, as
            // does every other type except ANIMATED_WEBP.
            return type == ImageHeaderParser.ImageType.ANIMATED_WEBP ||
                   Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && type == ImageHeaderParser.ImageType.ANIMATED_AVIF;
        }
    }

    /**
     * Decoder for ByteBuffer data; ImageDecoder reads the buffer directly, so no copy is made.
     */
    public static final class ByteBufferDecoder implements ResourceDecoder {
        public final AnimatedImageDecoder decoder;

        public ByteBufferDecoder(AnimatedImageDecoder animatedImageDecoder) {
            this.decoder = animatedImageDecoder;
        }

        @Override // app.options.ResourceDecoder
        public final Resource decode(Object data, int width, int height, Options options) throws IOException {
            return AnimatedImageDecoder.decode(ImageDecoder.createSource((ByteBuffer) data), width, height, options);
        }

        @Override // app.options.ResourceDecoder
        public final boolean handles(Object data, Options options) throws IOException {
            ByteBuffer buffer = (ByteBuffer) data;
            // Unlike the stream variant, no array pool is passed, since the buffer is already in
            // memory.
            ImageHeaderParser.ImageType type = ImageHeaderParserUtils.getType(this.decoder.parsers, buffer);
            return type == ImageHeaderParser.ImageType.ANIMATED_WEBP
                    || Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && type == ImageHeaderParser.ImageType.ANIMATED_AVIF;
        }
    }

    public static final class AnimatedImageDrawableResource implements Resource {
        public final AnimatedImageDrawable drawable;

        public AnimatedImageDrawableResource(AnimatedImageDrawable animatedDrawable) {
            this.drawable = animatedDrawable;
        }

        @Override // app.resource.Resource
        public final void recycle() {
            // Stopping playback and detaching callbacks keeps the drawable from driving further
            // redraws after release.
            this.drawable.stop();
            this.drawable.clearAnimationCallbacks();
        }

        @Override // app.resource.Resource
        public final int getSize() {
            // Estimates bytes as width × height × ARGB_8888 bytes per pixel × 2. For example,
            // 100×50 gives 5000 × 4 × 2 = 40000.
            int intrinsicWidth = this.drawable.getIntrinsicWidth();
            int area = this.drawable.getIntrinsicHeight() * intrinsicWidth;
            return BitmapUtils.getBytesPerPixel(Bitmap.Config.ARGB_8888) * area * 2;
        }

        @Override // app.resource.Resource
        public final Class<Drawable> getResourceClass() {
            return Drawable.class;
        }

        @Override // app.resource.Resource
        public final Object get() {
            return this.drawable;
        }
    }
}
