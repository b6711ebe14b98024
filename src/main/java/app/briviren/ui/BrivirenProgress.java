package app.briviren.ui;

/** The briviren progress store under the name the reminder, widget and card code use. */
public final class BrivirenProgress extends BrivirenStore {

}
