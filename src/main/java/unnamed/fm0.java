package unnamed;

/** Post-connection step of a service client, posted once its service broker is set. */
public final class fm0 {
    public final GmsClientBase client;
    public final int statusCode;

    public fm0(GmsClientBase client, int statusCode) {
        this.client = client;
        this.statusCode = statusCode;
    }
}
