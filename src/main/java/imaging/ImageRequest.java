package imaging;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/** One image to show: a drawable resource, optionally resized, put into an ImageView. */
public final class ImageRequest {

    /** Called once the image is in its view, or when it could not be loaded. */
    public interface Callback {
        void onSuccess();

        void onError(Exception e);
    }

    /** The target size; 0 keeps the image's own size. */
    public static final class RequestBuilder {
        public int targetWidth;
        public int targetHeight;

        public final RequestBuilder resize(int width, int height) {
            this.targetWidth = width;
            this.targetHeight = height;
            return this;
        }
    }

    public final int resourceId;
    public final RequestBuilder requestBuilder = new RequestBuilder();

    public ImageRequest(int resourceId) {
        this.resourceId = resourceId;
    }

    public final void into(ImageView view, Callback callback) {
        try {
            Bitmap bitmap = BitmapFactory.decodeResource(view.getResources(), resourceId);
            if (bitmap != null) {
                if (requestBuilder.targetWidth > 0 && requestBuilder.targetHeight > 0) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, requestBuilder.targetWidth, requestBuilder.targetHeight, true);
                }
                view.setImageBitmap(bitmap);
            } else {
                // Not a bitmap (a vector or shape drawable): shown as it is.
                Drawable drawable = view.getResources().getDrawable(resourceId, view.getContext().getTheme());
                view.setImageDrawable(drawable);
            }
            if (callback != null) callback.onSuccess();
        } catch (RuntimeException e) {
            if (callback != null) callback.onError(e);
        }
    }
}
