package unnamed;

import android.widget.Toast;

import com.galbelia.app.MainActivity;

import java.security.GeneralSecurityException;

/**
 * Main-thread report of a failed backup file job (VaultFileTask): kind 1 the export, kind 0 the
 * import. A key that does not fit the file reads "Could not decrypt backup"; other failures show
 * their own message.
 */
public final class ErrorTask implements Runnable {
    public final MainActivity activity;
    public final Throwable error;
    public final byte kind;

    public ErrorTask(MainActivity activity, Throwable error, byte kind) {
        this.activity = activity;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Throwable error = this.error;
        String reason = error instanceof GeneralSecurityException ? "Could not decrypt backup" : error.getMessage();
        if (reason == null) {
            reason = error.getClass().getSimpleName();
        }
        String text = (this.kind == 1 ? "Export failed: " : "Import failed: ") + reason;
        Toast.makeText(this.activity, text, Toast.LENGTH_LONG).show();
    }
}
