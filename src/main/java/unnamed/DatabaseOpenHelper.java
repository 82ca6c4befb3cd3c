/*
 * Connects the framework's SQLiteOpenHelper to a SupportSQLiteOpenHelper.Callback. openDatabase
 * asks the framework for the database, and that request drives the open steps. The framework calls
 * onConfigure first, then whichever of onCreate, onUpgrade or onDowngrade applies, then onOpen.
 * Each step is passed on to the callback with the raw database wrapped in a
 * FrameworkSQLiteDatabase.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

/**
 * The framework open helper behind DatabaseHolder: opens the database file and hands each open
 * step to the callback through the support database wrapper.
 */
public final class DatabaseOpenHelper extends SQLiteOpenHelper {
    public final SupportSQLiteOpenHelper.Callback callback;

    public DatabaseOpenHelper(Context context, String name, SupportSQLiteOpenHelper.Callback callback) {
        // The schema version comes from the callback, so the framework compares it with the file's
        // stored version to choose create, upgrade or downgrade; null selects the default cursor
        // factory.
        super(context, name, null, callback.version);
        this.callback = callback;
    }

    /**
     * The writable or the readable database, wrapped as a support database.
     */
    public final SupportSQLiteDatabase openDatabase(boolean writable) {
        SQLiteDatabase database = writable ? getWritableDatabase() : getReadableDatabase();
        // Each call builds a new wrapper around the database the framework helper keeps open.
        return new FrameworkSQLiteDatabase(database);
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        this.callback.onConfigure(new FrameworkSQLiteDatabase(db));
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        this.callback.onCreate(new FrameworkSQLiteDatabase(db));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        this.callback.onUpgrade(new FrameworkSQLiteDatabase(db), oldVersion, newVersion);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        this.callback.onDowngrade(new FrameworkSQLiteDatabase(db), oldVersion, newVersion);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        this.callback.onOpen(new FrameworkSQLiteDatabase(db));
    }
}
