/*
 * Orders RankedItem objects through compareRank and reports 0, meaning equal, when LogUtils flags
 * RankedItemSorter as crashing or when a Throwable occurs.
 */
package sorting;

import java.util.Comparator;

import app.guard.LogUtils;
import ranking.RankedItem;
import runtime.Checks;

public final class RankedItemComparator implements Comparator
{
    @Override
    public final int compare(Object o1, Object o2)
    {
        // The casts sit outside the try, so a non-RankedItem argument throws ClassCastException
        // instead of returning 0.
        RankedItem first = (RankedItem) o1;
        RankedItem second = (RankedItem) o2;
        if (LogUtils.isCrashing(RankedItemSorter.class))
            return 0;
        try
        {
            Checks.checkParameterNotNull(second, "o2");
            return first.compareRank(second);
        }
        catch (Throwable throwable)
        {
            LogUtils.handleThrowable(RankedItemSorter.class, throwable);
            return 0;
        }
    }
}
