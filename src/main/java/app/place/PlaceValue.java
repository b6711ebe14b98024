package app.place;

/** A built place, as Place.PlaceBuilder.build returns it. */
public abstract class PlaceValue extends BasePlaceValue {
    public PlaceValue(PlaceBuilderImpl builder) {
        super(builder);
    }
}
