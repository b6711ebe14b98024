/*
 * Orders int arrays by their second element, largest first, when sorting rows.
 */
package app.settings2;

import java.util.Comparator;

public final class DescendingSecondColumnComparator implements Comparator {@Override public final int compare(Object a, Object b) {return Integer.compare(((int[])b)[1],((int[])a)[1]);}}
