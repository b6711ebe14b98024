/*
 * Value holder that pairs a review post with a list of assets, either of which may be null. equals
 * accepts any ReviewPostAndAssets and compares both parts through its getters, and hashCode mixes
 * the same two parts, so equal objects hash alike.
 */
package app.place;

import java.util.List;

public abstract class ReviewPostWithAssets extends ReviewPostAndAssets {
  public final ReviewPost reviewPost;
  public final List assets;

  public ReviewPostWithAssets(
      ReviewPost reviewPost,
      List assets) {
    this.reviewPost = reviewPost;
    this.assets = assets;
  }

  @Override
  public final ReviewPost getReviewPost() {
    return reviewPost;
  }

  @Override
  public final List getAssets() {
    return assets;
  }

  @Override
  public final String toString() {
    return "ReviewPostAndMediaAssets{"
        + "reviewPost=" + reviewPost
        + ", assets=" + assets
        + "}";
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ReviewPostAndAssets) {
      ReviewPostAndAssets that = (ReviewPostAndAssets) o;
      return ((this.reviewPost == null) ? (that.getReviewPost() == null) : this.reviewPost.equals(that.getReviewPost()))
           && ((this.assets == null) ? (that.getAssets() == null) : this.assets.equals(that.getAssets()));
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Uses the same multiply-by-1000003-then-XOR scheme as ReviewPostValue. With both parts null
    // the result is 1000003 squared, wrapped to 32 bits.
    int h = 1;
    h *= 1000003;
    h ^= (reviewPost == null) ? 0 : reviewPost.hashCode();
    h *= 1000003;
    h ^= (assets == null) ? 0 : assets.hashCode();
    return h;
  }

}
