package app.place;

/** The attribution of a review's author: the name to show, and the author's page and photo. */
public final class Attribution {
    public final String name;
    public final String uri;
    public final String photoUri;

    public Attribution(String name, String uri, String photoUri) {
        this.name = name;
        this.uri = uri;
        this.photoUri = photoUri;
    }
}
