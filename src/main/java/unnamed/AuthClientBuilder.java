package unnamed;

import com.google.android.gms.common.api.Api;

/**
 * Builder of the Play services client behind the authorization API. Building that client needs
 * Play services; the library's default, which refuses, is kept.
 */
public final class AuthClientBuilder extends Api.AbstractClientBuilder {
    public final byte kind;

    public AuthClientBuilder(byte kind) {
        this.kind = kind;
    }
}
