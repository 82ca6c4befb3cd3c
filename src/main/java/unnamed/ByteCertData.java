package unnamed;

/** Certificate data read from a package's signature bytes. */
public final class ByteCertData extends CertData {
    public ByteCertData(byte[] bytes) {
        super(bytes);
    }
}
