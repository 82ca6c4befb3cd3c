package unnamed;

import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * An open helper of a SQLite database: the writable database, WAL mode, and closing.
 */
public interface DatabaseHandle {
    void close();

    SupportSQLiteDatabase getWritableDatabase();

    void setWriteAheadLoggingEnabled(boolean enabled);
}
