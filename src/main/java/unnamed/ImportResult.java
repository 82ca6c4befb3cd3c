package unnamed;

/** The outcome of a settings import: how many accounts it restored and the backup's updatedAt (0 when missing). */
public final class ImportResult {
    public final int accountsImported;
    public final long updatedAt;

    public ImportResult(int accountsImported, long updatedAt) {
        this.accountsImported = accountsImported;
        this.updatedAt = updatedAt;
    }
}
