package unnamed;

import com.google.android.gms.common.api.Api;

/**
 * Builder of the Play services client behind the authorization API. Building that client needs
 * Play services, which the app can't reach here, so the served default (which refuses) stands.
 */
public final class AuthClientBuilder extends Api.AbstractClientBuilder {
    public final byte kind;

    public AuthClientBuilder(byte kind) {
        this.kind = kind;
    }
}
