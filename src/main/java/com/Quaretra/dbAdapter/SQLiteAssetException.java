/*
 * An SQLiteException subtype, with or without a message, that callers can catch apart from other
 * SQLite errors.
 */
package com.Quaretra.dbAdapter;

import android.database.sqlite.SQLiteException;

public class SQLiteAssetException extends SQLiteException
{
    public SQLiteAssetException() {}

    public SQLiteAssetException(String error)
    {
        super(error);
    }
}
