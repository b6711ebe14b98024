package app.layout;

/** The widget that holds the others of a constraint layout and sizes them against itself. */
public class AyaItem extends ConstraintWidget {
}
