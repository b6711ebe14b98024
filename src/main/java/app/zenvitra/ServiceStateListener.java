/*
 * Callback with a single no-argument method for signalling a service change.
 */
package app.zenvitra;

public interface ServiceStateListener {

  void onServiceChanged();
}
