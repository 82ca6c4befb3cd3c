package unnamed;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * The database an InvalidationMonitor watches: its open helper, and the lock whose write side a
 * close takes, so readers holding the read side finish first.
 */
public final class TrackedDatabase {
    public final ReentrantReadWriteLock closeLock = new ReentrantReadWriteLock();
    public final DatabaseHandle helper;

    public TrackedDatabase(DatabaseHandle helper) {
        this.helper = helper;
    }

    public final DatabaseHandle openHelper() {
        return this.helper;
    }

    /**
     * Runs the query on the writable database.
     */
    public final Cursor query(SupportSQLiteQuery query) {
        return this.helper.getWritableDatabase().query(query);
    }
}
