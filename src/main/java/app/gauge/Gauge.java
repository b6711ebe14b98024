/*
 * Supplies two float readings, fetched separately by readFirst and readSecond.
 */
package app.gauge;

public interface Gauge {

  float readFirst();

  float readSecond();
}
