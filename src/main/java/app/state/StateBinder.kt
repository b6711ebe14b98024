package app.state

/** Binds the form fields of a [StateStore]. */
class StateBinder(val store: StateStore)
