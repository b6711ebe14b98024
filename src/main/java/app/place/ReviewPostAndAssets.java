package app.place;

import java.util.List;

/** A review post together with the media assets attached to it. */
public abstract class ReviewPostAndAssets {
    public abstract ReviewPost getReviewPost();

    public abstract List getAssets();
}
