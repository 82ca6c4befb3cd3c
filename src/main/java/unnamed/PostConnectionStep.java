package unnamed;

/** Post-connection step of a service client, posted once its service broker is set. */
public final class PostConnectionStep {
    public final GmsClientBase client;
    public final int statusCode;

    public PostConnectionStep(GmsClientBase client, int statusCode) {
        this.client = client;
        this.statusCode = statusCode;
    }
}
