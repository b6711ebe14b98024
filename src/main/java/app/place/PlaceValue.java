package app.place;


/**
 * A built place: two places are equal when every field is equal.
 */
public abstract class PlaceValue extends BasePlaceValue {
    public PlaceValue(PlaceBuilderImpl builder) {
        super(builder);
    }
}
