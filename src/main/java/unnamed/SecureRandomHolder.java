package unnamed;

import java.security.SecureRandom;

/** Shared source of random bytes for client nonces. */
public final class SecureRandomHolder {
    public static final SecureRandom random = new SecureRandom();

    private SecureRandomHolder() {
    }
}
