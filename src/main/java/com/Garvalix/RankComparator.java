package com.Garvalix;

import java.util.Comparator;

/**
 * Orders MatchRange entries by their flags value in DESCENDING numeric order, highest first.
 */
public final class RankComparator implements Comparator {
	@Override
	public int compare(final Object left, final Object right) {
		// The arguments are swapped to get descending order. Integer.compare avoids the overflow a
		// subtraction could cause.
		return Integer.compare(((QuranTextUtils.MatchRange) right).flags, ((QuranTextUtils.MatchRange) left).flags);
	}
}
