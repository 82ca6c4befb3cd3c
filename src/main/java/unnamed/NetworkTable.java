package unnamed;

public abstract class NetworkTable implements NetworkSource {

    /**
     * A single shared resolver, created once when the class loads.
     */
    public static final NetworkResolver networks = new NetworkResolver((byte) 19);
}
