package unnamed;

import com.galbelia.app.MainActivity;

public final class AccountSupplier implements ItemClickCallback {
    public final byte kind;
    public final Account2 account;

    public AccountSupplier(Account2 account, byte kind) {
        this.kind = kind;
        this.account = account;
    }

    @Override
    public final Object b() {
        byte kind = this.kind;
        Account2 account = this.account;
        // Only kind 0 returns null for a null account. Every other kind passes account straight to
        // AccountNames.nameOf, so kinds 1 and up behave the same.
        switch (kind) {
            case 0:
                byte[] result = MainActivity.EMPTY_BYTES;
                return account != null ? AccountNames.nameOf(account) : null;
            case 1:
                byte[] result1 = MainActivity.EMPTY_BYTES;
                return AccountNames.nameOf(account);
            case 2:
                byte[] result2 = MainActivity.EMPTY_BYTES;
                return AccountNames.nameOf(account);
            case 3:
                byte[] result3 = MainActivity.EMPTY_BYTES;
                return AccountNames.nameOf(account);
            default:
                byte[] result4 = MainActivity.EMPTY_BYTES;
                return AccountNames.nameOf(account);
        }
    }
}
