/*
 * An abstract hook: given a host name and the peer certificates, subclasses return the cleaned
 * chain as a list.
 */
package chain;

import java.util.List;

/** Cleans a server's certificate chain down to the one that leads to a trusted root. */
public abstract class CertificateChainCleaner {
    public abstract List cleanCertificateChain(String hostname, List peerCertificates);
}
