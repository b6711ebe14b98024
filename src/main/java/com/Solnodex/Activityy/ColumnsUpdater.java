/*
 * Recomputes the card grid's column count, row height and icon size from the grid's current inner
 * size, then pushes them into the grid and adapter. It runs as a posted task built by
 * LayoutChangeListener and reads the activity and adapter that listener holds. The grid and
 * adapter are changed only when one of the three values differs from the current one, so a layout
 * pass that yields the same values does not refresh again.
 */
package com.Solnodex.Activityy;

import app.adapters.CardListAdapter;

import com.SydaTro.IslamicCalFree.R;

public final class ColumnsUpdater implements Runnable {
    public final LayoutChangeListener listener;

    public ColumnsUpdater(LayoutChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        cardsView activity = listener.activity;
        CardListAdapter adapter = listener.adapter;

        try {
            int availableWidth = activity.cardsGrid.getWidth()
                    - activity.cardsGrid.getPaddingLeft()
                    - activity.cardsGrid.getPaddingRight();
            int availableHeight = activity.cardsGrid.getHeight()
                    - activity.cardsGrid.getPaddingTop()
                    - activity.cardsGrid.getPaddingBottom();
            int itemCount = adapter.images.length;
            // Before the grid is measured its size is zero, so nothing is computed; the next
            // layout change posts another run.
            if (availableWidth <= 0 || availableHeight <= 0 || itemCount <= 0) {
                return;
            }

            float density = activity.getResources().getDisplayMetrics().density;
            boolean landscape = availableWidth > availableHeight;
            int columnCount = landscape ? 4 : 2;
            // Ceiling division: 8 items give 4 rows in 2 columns and 2 rows in 4 columns.
            int rowCount = (itemCount + columnCount - 1) / columnCount;
            int verticalSpacing = activity.cardsGrid.getVerticalSpacing();
            int titleSpace = (int) activity.getResources().getDimension(R.dimen.nd40dp);
            int cellWidth = (availableWidth - (columnCount - 1)
                    * activity.cardsGrid.getHorizontalSpacing()) / columnCount;
            // Splits the height among rows but never below 140 dp; with density 2, height 1000 px,
            // 4 rows and spacing 10 px, (1000 - 30) / 4 = 242 loses to the 280 px floor.
            int cellHeight = Math.max((int) (140 * density),
                    (availableHeight - (rowCount - 1) * verticalSpacing) / rowCount);
            // The icon fits the cell width and the cell height less the title space, clamped
            // between 100 dp and 220 dp.
            int iconBoxSize = Math.max((int) (100 * density),
                    Math.min((int) (220 * density),
                            Math.min(cellWidth, cellHeight - titleSpace)));

            if (columnCount != activity.cardsGrid.getNumColumns()
                    || cellHeight != adapter.rowHeight
                    || iconBoxSize != adapter.iconSize) {
                activity.cardsGrid.setNumColumns(columnCount);
                adapter.rowHeight = cellHeight;
                adapter.iconSize = iconBoxSize;
                adapter.notifyDataSetChanged();
            }
        } catch (Exception ignored) {
        }
    }
}
