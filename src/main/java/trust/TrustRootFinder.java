/*
 * Looks up the trusted certificate that issued a given one; null means none is known.
 */
package trust;

import java.security.cert.X509Certificate;

/** Finds the trusted certificate that signed a certificate, or null. */
public interface TrustRootFinder {
    X509Certificate findTrustedCertificate(X509Certificate certificate);
}
