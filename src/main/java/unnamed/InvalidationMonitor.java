package unnamed;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Tracks which tables of a database changed, through the room_table_modification_log table, and
 * tells its observers on refresh (DispatchRunnable kind 8). observers maps each observer key to its
 * InvalidationObserver and is the lock for notifying them.
 */
public final class InvalidationMonitor {
    public final TrackedDatabase database;
    public volatile SupportSQLiteStatement cleanupStatement;
    public final AtomicBoolean pendingRefresh = new AtomicBoolean(false);
    public final LinkedEntryMap observers = new LinkedEntryMap();

    public InvalidationMonitor(TrackedDatabase database) {
        this.database = database;
    }

    /**
     * On first use, opens the writable database, makes the modification log table and compiles
     * the statement that clears its flags. True once that is done.
     */
    public final boolean ensureInitialized() {
        if (this.cleanupStatement == null) {
            SupportSQLiteDatabase db = this.database.openHelper().getWritableDatabase();
            db.execSQL("CREATE TEMP TABLE IF NOT EXISTS room_table_modification_log (table_id INTEGER PRIMARY KEY, invalidated INTEGER NOT NULL DEFAULT 0)");
            this.cleanupStatement = db.compileStatement("UPDATE room_table_modification_log SET invalidated = 0 WHERE invalidated = 1");
        }
        return true;
    }
}
