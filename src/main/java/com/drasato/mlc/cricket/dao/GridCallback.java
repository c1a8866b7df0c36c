/*
 * Callbacks for a grid of BallStats cells: index lookup, cell creation, and notice of added or
 * removed cells and deleted rows.
 */
package com.drasato.mlc.cricket.dao;

import com.drasato.mlc.db.entity.BallStats;

public interface GridCallback {

    int indexOfCell(int row, int column, int column_count);
    BallStats createCell(int row, int action, int base);
    void onCellRemoved(BallStats cell);
    void onCellAdded(BallStats cell);
    void onRowDeleted(int rowPosition);
}
