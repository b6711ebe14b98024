package app.place;

/** The date of the visit that a review post tells of. */
public abstract class VisitDate {
}
