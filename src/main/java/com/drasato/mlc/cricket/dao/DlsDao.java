package com.drasato.mlc.cricket.dao;

import androidx.sqlite.db.SupportSQLiteQuery;

import com.drasato.mlc.db.entity.DlsResource;

import java.util.List;

public interface DlsDao {
    List<DlsResource> getAll();

    /**
     * Returns the first row with both values, or null.
     */
    DlsResource findByBallsLeftAndWicketsLost(int ballsLeft, int wicketsLost);

    /**
     * Returns the first column of the first row, or 0.
     */
    int count(SupportSQLiteQuery query);

    /** Runs a raw statement (the DLS resource inserts) through count's raw query. */
    default int executeRawQuery(SupportSQLiteQuery query) {
        return count(query);
    }
}
