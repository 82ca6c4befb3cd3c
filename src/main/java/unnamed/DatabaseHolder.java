/*
 * Holds the settings for one SQLite database: context, name, callback, in-memory and read-only
 * flags. The open helper is built only when a database is first requested. The write-ahead-logging
 * choice is kept in a field whether or not the helper exists yet.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The open helper is created lazily through a kotlin Lazy. close and WAL changes avoid
 * forcing it into existence.
 */
public final class DatabaseHolder implements DatabaseHandle {
    public final String name;
    public final Lazy helper;
    public boolean writeAheadLogging;

    public DatabaseHolder(Context context, String name, SupportSQLiteOpenHelper.Callback databaseConfig, boolean z, boolean z2) {
        // Throws NullPointerException on a null callback before any field is assigned.
        databaseConfig.getClass();
        this.context = context;
        this.name = name;
        this.config = databaseConfig;
        this.inMemory = z;
        this.readOnly = z2;
        // All four settings fields are assigned before the factory captures this holder, so the
        // factory sees them already filled in.
        HelperFactory helperFactory = new HelperFactory(this, (byte) 0);
        this.helper = LazyKt.lazy(helperFactory);
    }

    @Override
    public final void close() {
        if (this.helper.isInitialized()) {
            DatabaseOpenHelper sQLiteOpenHelper = (DatabaseOpenHelper) this.helper.getValue();
            sQLiteOpenHelper.close();
        }
    }

    @Override
    public final SupportSQLiteDatabase getWritableDatabase() {
        DatabaseOpenHelper sQLiteOpenHelper = (DatabaseOpenHelper) this.helper.getValue();
        // This is the call that forces the lazy helper to be built the first time. The true
        // argument selects the writable path.
        return sQLiteOpenHelper.openDatabase(true);
    }

    @Override
    public final void setWriteAheadLoggingEnabled(boolean z) {
        if (this.helper.isInitialized()) {
            SQLiteOpenHelper sQLiteOpenHelper = (DatabaseOpenHelper) this.helper.getValue();
            sQLiteOpenHelper.setWriteAheadLoggingEnabled(z);
        }
        // The flag is recorded even when no helper exists yet.
        this.writeAheadLogging = z;
    }

    public final Context context;
    public final SupportSQLiteOpenHelper.Callback config;
    public final boolean inMemory;
    public final boolean readOnly;
}
