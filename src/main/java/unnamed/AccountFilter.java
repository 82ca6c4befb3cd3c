package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Matches the entries of one account in a list of accounts (same network and id), so they can be
 * removed. Only kind 4 exists.
 */
public final class AccountFilter implements Function1<Object, Boolean> {
    public final Account account;
    public final byte kind;

    public AccountFilter(Account account, byte kind) {
        this.account = account;
        this.kind = kind;
    }

    @Override
    public Boolean invoke(Object entry) {
        Account other = (Account) entry;
        return other.network == account.network && other.id.equals(account.id);
    }
}
