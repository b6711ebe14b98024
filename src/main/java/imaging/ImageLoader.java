package imaging;

/** Loads the app's drawable images into views, scaled to the size the caller asks for. */
public final class ImageLoader {
    public static ImageLoader instance;

    public static synchronized ImageLoader get() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public final ImageRequest load(int resourceId) {
        return new ImageRequest(resourceId);
    }
}
