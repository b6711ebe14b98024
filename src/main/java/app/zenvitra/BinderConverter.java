package app.zenvitra;

import android.os.IBinder;

/**
 * Converts an {@link IBinder} into a service interface object.
 */
public interface BinderConverter {

  /**
   * Implementations wrap the given binder in the client interface object for that service.
   */
  Object fromBinder(IBinder binder);
}
