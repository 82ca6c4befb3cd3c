package unnamed;

/** Play services' certificate service, asked when a signature is not in the known table. */
public interface CertificateSource {
}
