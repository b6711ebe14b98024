package app.options;

import android.content.Context;

import app.engine.AccountUtils;

/**
 * An interface for transformations that can transform a resource of a particular type.
 *
 * @param <T> The type of resource that this Transformation can transform.
 */
public interface Transformation<T> extends DescriptionOnAdClosedAlt {

  /**
   * Transforms the given resource.
   *
   * @param resource The resource of type {@link T} to transform from
   * @param outWidth The width the resource should be resized to.
   * @param outHeight The height the resource should be resized to.
   */
  AccountUtils<T> transform(
      Context context, AccountUtils<T> resource, int outWidth, int outHeight);
}
