/*
 * Abstract source of a raw, untyped list of predictions.
 */
package app.places;

import java.util.List;

public abstract class PredictionList {
   public abstract List getPredictions();
}
