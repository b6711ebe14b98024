package dramerex

/** Provides a [p10] built around the back button gmsg handler. */
class oo0(
    @JvmField val a: cm2
) : am0 {
    /**
     * Builds a new p10 on each call. a.get() must return an a1_2, or the cast throws.
     */
    override fun `get`(): Any =
        p10(
            a.`get`() as a1_2
        )
}
