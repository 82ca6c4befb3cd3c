/*
 * Wraps an Account as a no-argument function whose invoke result is the account's name from
 * AccountNames.nameOf, with kind choosing the branch taken.
 */
package unnamed;

import com.galbelia.app.MainActivity;
import kotlin.jvm.functions.Function0;

public final class AccountSupplier implements Function0 {
    public final byte kind;
    public final Account account;

    public AccountSupplier(Account account, byte kind) {
        this.kind = kind;
        this.account = account;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        Account account = this.account;
        // Only kind 0 checks for a null account and returns null for it; kinds 1, 2, 3 and any
        // other value pass the account straight to AccountNames.nameOf.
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
