/*
 * Room DAO interface that declares no query or write methods.
 */
package com.drasato.mlc.cricket.dao;

import androidx.room.Dao;

@Dao
public interface DlsUndoMarker{

}
