/*
 * Cleans a peer certificate chain by calling a reflectively found method on a target object. It
 * passes the certificates as an array, the key type "RSA" and the host name, and returns the list
 * that method produces.
 */
package app.tls;

import chain.CertificateChainCleaner;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class ReflectiveCertificateCleaner extends CertificateChainCleaner {
    public final Object target;
    public final Method cleanMethod;

    public ReflectiveCertificateCleaner(Method cleanMethod, Object target) {
        this.target = target;
        this.cleanMethod = cleanMethod;
    }

    @Override
    public List cleanCertificateChain(String hostname, List peerCertificates) {
        try {
            try {
                X509Certificate[] x509Certs = new X509Certificate[peerCertificates.size()];
                x509Certs = (X509Certificate[]) peerCertificates.toArray(x509Certs);
                return (List) cleanMethod.invoke(target, x509Certs, "RSA", hostname);
            } catch (InvocationTargetException e) {
                // A failure inside the invoked method becomes an SSLPeerUnverifiedException with
                // the original exception as its cause.
                SSLPeerUnverifiedException exception = new SSLPeerUnverifiedException(e.getMessage());
                exception.initCause(e);
                throw exception;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        } catch (Throwable thrown) {
            // rethrow lets that checked exception escape even though cleanCertificateChain
            // declares none.
            throw rethrow(thrown);
        }
    }

    @Override
    public boolean equals(Object o) {
        // Every instance equals every other regardless of method or target, so the constant hash
        // code stays consistent with equals.
        return o instanceof ReflectiveCertificateCleaner;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
