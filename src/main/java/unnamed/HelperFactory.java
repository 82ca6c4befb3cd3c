package unnamed;

import android.content.Context;

import java.io.File;

import kotlin.jvm.functions.Function0;

/**
 * Builds DatabaseHolder's open helper on first use (kind 0). A named database goes to the no-backup
 * directory when the holder's first flag (inMemory) is set, as the framework helper's
 * useNoBackupDirectory; the recorded WAL setting is applied.
 */
public final class HelperFactory implements Function0 {
    public final DatabaseHolder holder;
    public final byte kind;

    public HelperFactory(DatabaseHolder holder, byte kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        DatabaseHolder holder = this.holder;
        Context context = holder.context;
        String name = holder.name;
        if (name != null && holder.inMemory) {
            name = new File(context.getNoBackupFilesDir(), name).getAbsolutePath();
        }
        DatabaseOpenHelper helper = new DatabaseOpenHelper(context, name, holder.config);
        helper.setWriteAheadLoggingEnabled(holder.writeAheadLogging);
        return helper;
    }
}
