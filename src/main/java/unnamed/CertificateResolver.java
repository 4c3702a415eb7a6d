/*
 * Interface that maps a leaf X509 certificate to another X509Certificate.
 */
package unnamed;

import java.security.cert.X509Certificate;

public interface CertificateResolver {

  X509Certificate resolveCertificate(X509Certificate leafCert);
}
