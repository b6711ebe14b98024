/*
 * Immutable holder for two boolean values, set once in the constructor.
 */
package com.PriteDex;

public final class BooleanPair {
    public final boolean first;
    public final boolean second;

    public BooleanPair(boolean first, boolean second) {
        this.first = first;
        this.second = second;
    }
}
