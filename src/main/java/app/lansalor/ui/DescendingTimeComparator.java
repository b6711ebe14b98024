/*
 * Orders history entries by timestamp with the arguments swapped in Long.compare. For example,
 * timestamps 200 and 100 give a negative result, so 200 sorts first.
 */
package app.lansalor.ui;

import com.Lansalor.v2.DhikrDao;

import java.util.Comparator;

/**
 * Sorts {@link DhikrDao.DhikrHistoryEntry} records newest-first.
 */
public final class DescendingTimeComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        DhikrDao.DhikrHistoryEntry e1 = (DhikrDao.DhikrHistoryEntry) o1;
        DhikrDao.DhikrHistoryEntry e2 = (DhikrDao.DhikrHistoryEntry) o2;
        return Long.compare(e2.timestamp, e1.timestamp);
    }
}
