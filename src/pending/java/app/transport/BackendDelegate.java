/*
 * Declares two steps: decorate an input, and send a BackendRequest to get a BackendResponse.
 */
package app.transport;

public interface BackendDelegate {
   l8.h_2 decorate(l8.h_2 input);

   BackendResponse send(BackendRequest request);
}
