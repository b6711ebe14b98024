package app.coroutines.symbols

/**
 * A unique marker value, compared by identity: a select's state (registering, completed,
 * cancelled) or "no result yet". [kind] tells the marker families apart.
 */
class Sentinel(@JvmField val symbol: String, @JvmField val kind: Int) {
    override fun toString(): String = "<$symbol>"
}
