package unnamed;

import android.content.Context;

/** Process-wide state of the certificate checks: the application context and the certificate service. */
public final class CertificateRegistry {
    public static Context appContext;
    public static volatile CertificateSource source;

    private CertificateRegistry() {
    }
}
