/*
 * Pairs a minVersion to maxVersion range with a predicate over Resources.
 */
package app.backpress

import android.content.res.Resources

class PriorityCallback(
    val minVersion: Int,
    val maxVersion: Int,
    val predicate: (Resources) -> Boolean,
) 
{
    class Builder
}
