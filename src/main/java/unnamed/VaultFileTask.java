/*
 * Writes an encrypted settings backup to a Uri, or reads one back and decrypts it, then reports
 * the outcome on the activity's main handler. The constructor's argument order picks the job:
 * (String, Uri) exports as kind 0, (Uri, String) imports as kind 1. Each job folds its work into
 * one value, a success value or a Result.Failure holding whatever was thrown. It then posts
 * ActionTask or ActivityTask on success and ErrorTask otherwise.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;

import com.galbelia.app.MainActivity;

import java.io.InputStream;
import java.io.OutputStream;

import kotlin.Result;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

public final class VaultFileTask implements Runnable {
    /**
     * 0 for export, 1 for import, fixed by which constructor ran.
     */
    public final byte kind;
    public final MainActivity activity;
    public final Uri uri;
    public final String passphrase;

    /**
     * Import: uri is the file to read, and str becomes the second entry of the list given to
     * decryptWithAny.
     */
    public VaultFileTask(MainActivity mainActivity, Uri uri, String str) {
        this.kind = 1;
        this.activity = mainActivity;
        this.uri = uri;
        this.passphrase = str;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Handler handler = this.activity.mainHandler;
                OutputStream openOutputStream;
                Object obj;
                try {
                    byte[] bArr = SettingsBackup.magicV1;
                    // The signed-in Google account's key, which import tries too; with no
                    // account vaultKeyFor gives the portable key.
                    byte[] encryptVaultPortable = SettingsBackup.encryptBackup(this.passphrase, CloudSyncManager.vaultKeyFor(this.activity.googleSyncManager.loadGoogleAccount()));
                    // A null stream is turned into an IllegalStateException so it reaches the
                    // failure branch like any other error.
                    openOutputStream = this.activity.getContentResolver().openOutputStream(this.uri);
                    if (openOutputStream != null) {
                        try {
                            openOutputStream.write(encryptVaultPortable);
                        } catch (Throwable th) {
                            // Rethrowing in a nested try lets closeAndSuppress close the stream
                            // with the write error as primary before that error reaches the outer
                            // catch.
                            try {
                                throw th;
                            } catch (Throwable th2) {
                                IoUtils.closeAndSuppress(openOutputStream, th2);
                                throw th2;
                            }
                        }
                        openOutputStream.close();
                        // The shared sentinel marks success. Any Throwable from encryption,
                        // opening, writing or closing becomes a Result.Failure instead.
                        obj = Unit.INSTANCE;
                    } else {
                        throw new IllegalStateException("Cannot open destination file");
                    }
                } catch (Throwable th4) {
                    obj = new Result.Failure(th4);
                }
                // Exactly one of the two posts happens: the success task when obj is not an
                // Result.Failure, otherwise the error task.
                if (!(obj instanceof Result.Failure)) {
                    Unit entityTypeRegistry = (Unit) obj;
                    handler.post(new ActionTask(this.activity, (byte) 12));
                }
                Throwable exceptionOrNull = Failures.exceptionOrNull(obj);
                if (exceptionOrNull != null) {
                    // Export failures post ErrorTask with byte 1, import failures with byte 0.
                    handler.post(new ErrorTask(this.activity, exceptionOrNull, (byte) 1));
                }
                break;
            default:
                Handler handler2 = this.activity.mainHandler;
                InputStream openInputStream;
                byte[] readAll;
                Object objDecryptWithAnyKey;
                try {
                    openInputStream = this.activity.getContentResolver().openInputStream(this.uri);
                    if (openInputStream != null) {
                        try {
                            // The whole file is read into memory, and the stream is closed before
                            // decryption starts.
                            readAll = RegexUtil.readAll(openInputStream);
                        } catch (Throwable w) {
                            try {
                                throw w;
                            } catch (Throwable w2) {
                                IoUtils.closeAndSuppress(openInputStream, w2);
                                throw w2;
                            }
                        }
                        openInputStream.close();
                        byte[] bArr2 = SettingsBackup.magicV1;
                        // Both keys are passed in this order: the fixed string first, then the
                        // Google account's key that ResultHandler hands in.
                        objDecryptWithAnyKey = SettingsBackup.decryptWithAny(readAll, CollectionsKt.listOf(new String[]{"galbelia-portable-vault-v1", this.passphrase}));
                    } else {
                        throw new IllegalStateException("Cannot read backup file");
                    }
                } catch (Throwable th32) {
                    // Any Throwable from opening, reading, closing or decrypting becomes the
                    // failure value here.
                    objDecryptWithAnyKey = new Result.Failure(th32);
                }
                if (!(objDecryptWithAnyKey instanceof Result.Failure)) {
                    // A non-failure result must be a String; it goes to ActivityTask on the main
                    // handler.
                    String str = (String) objDecryptWithAnyKey;
                    handler2.post(new ActivityTask(this.activity, str, (byte) 2));
                }
                Throwable exceptionOrNull2 = Failures.exceptionOrNull(objDecryptWithAnyKey);
                if (exceptionOrNull2 != null) {
                    handler2.post(new ErrorTask(this.activity, exceptionOrNull2, (byte) 0));
                }
                break;
        }
    }

    /**
     * Export: str is the first argument to encryptBackup and uri is the destination opened for
     * writing.
     */
    public VaultFileTask(MainActivity mainActivity, String str, Uri uri) {
        this.kind = 0;
        this.activity = mainActivity;
        this.passphrase = str;
        this.uri = uri;
    }
}
