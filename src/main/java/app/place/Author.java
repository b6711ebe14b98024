package app.place;

/** The author of a review post: a name, a profile address and a photo address. */
public abstract class Author {
    public abstract String getName();

    public abstract String getUri();

    public abstract String getPhotoUri();
}
