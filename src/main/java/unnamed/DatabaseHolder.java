package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The open helper is created lazily through CacheSettingsStore. close and WAL changes avoid
 * forcing it into existence.
 */
public final class DatabaseHolder implements DatabaseHandle {
    public final String name;
    public final CacheSettingsStore helper;
    public boolean writeAheadLogging;

    public DatabaseHolder(Context context, String name, DatabaseConfig databaseConfig, boolean z, boolean z2) {
        // Throws NullPointerException at construction for a null config.
        databaseConfig.getClass();
        this.context = context;
        this.name = name;
        this.config = databaseConfig;
        this.inMemory = z;
        this.readOnly = z2;
        HelperFactory helperFactory = new HelperFactory(this, (byte) 0);
        this.helper = new CacheSettingsStore(helperFactory);
    }

    @Override
    public final void close() {
        // Skipped when the helper was never created, so closing an unopened holder does not build
        // a helper just to close it.
        if (this.helper.state != CacheManager.UNINITIALIZED) {
            DatabaseOpenHelper sQLiteOpenHelper = (DatabaseOpenHelper) this.helper.get();
            sQLiteOpenHelper.close();
        }
    }

    @Override
    public final SupportDatabase getWritableDatabase() {
        // The first call here creates the helper.
        DatabaseOpenHelper sQLiteOpenHelper = (DatabaseOpenHelper) this.helper.get();
        return sQLiteOpenHelper.openDatabase(true);
    }

    @Override
    public final void setWriteAheadLoggingEnabled(boolean z) {
        if (this.helper.state != CacheManager.UNINITIALIZED) {
            SQLiteOpenHelper sQLiteOpenHelper = (DatabaseOpenHelper) this.helper.get();
            sQLiteOpenHelper.setWriteAheadLoggingEnabled(z);
        }
        // Recorded whether or not the helper exists yet.
        this.writeAheadLogging = z;
    }

    public final Context context;
    public final DatabaseConfig config;
    public final boolean inMemory;
    public final boolean readOnly;
}
