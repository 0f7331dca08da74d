/*
 * Finds the trusted root for a certificate by invoking a reflectively obtained method on an
 * X509TrustManager and taking the certificate of the TrustAnchor it returns.
 */
package app.tls;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

import trust.TrustRootFinder;

public final class TrustManagerRootFinder implements TrustRootFinder {
    public final Method findMethod;
    public final X509TrustManager trustManager;

    public TrustManagerRootFinder(X509TrustManager trustManager, Method findMethod) {
        this.findMethod = findMethod;
        this.trustManager = trustManager;
    }

    @Override
    public X509Certificate findTrustedCertificate(X509Certificate certificate) {
        X509Certificate trustedCert = null;

        try {
            // A null anchor means no trusted issuer was found, and null is returned.
            TrustAnchor anchor = (TrustAnchor) this.findMethod.invoke(this.trustManager, certificate);
            if (anchor != null) {
                trustedCert = anchor.getTrustedCert();
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError("unable to get issues and signature", e);
        } catch (InvocationTargetException e) {
        }

        // An exception thrown inside the invoked method is caught and ignored, so that case also
        // yields null.
        return trustedCert;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof TrustManagerRootFinder)) {
            return false;
        } else {
            TrustManagerRootFinder finder = (TrustManagerRootFinder) other;
            // Two finders are equal only when they wrap equal trust managers and equal lookup
            // methods.
            return this.trustManager.equals(finder.trustManager) && this.findMethod.equals(finder.findMethod);
        }
    }

    @Override
    public int hashCode() {
        int trustManagerHash = this.trustManager.hashCode();
        int methodHash = this.findMethod.hashCode();
        // Combines both hashes so that equal finders hash alike. For example, method hash 2 and
        // manager hash 5 give 67.
        return methodHash * 31 + trustManagerHash;
    }
}
