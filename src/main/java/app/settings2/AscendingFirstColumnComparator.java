/*
 * Orders int arrays by their first element, smallest first, when sorting rows.
 */
package app.settings2;

import java.util.Comparator;

public final class AscendingFirstColumnComparator implements Comparator {@Override public final int compare(Object a, Object b) {return Integer.compare(((int[])a)[0],((int[])b)[0]);}}
