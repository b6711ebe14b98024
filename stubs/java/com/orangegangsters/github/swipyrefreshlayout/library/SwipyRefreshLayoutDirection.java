// Stand-in for the SwipyRefreshLayout library (not served by a Maven registry): the edges a pull
// to refresh may start from.
package com.orangegangsters.github.swipyrefreshlayout.library;

public enum SwipyRefreshLayoutDirection {
    TOP,
    BOTTOM,
    BOTH
}
