/*
 * Configures TLS extensions on an SSLSocket by invoking reflected Method objects passed to the
 * constructor, so the code works with whichever socket class supplies those methods.
 * configureTlsExtensions enables session tickets and SNI when a host name is given, then sends the
 * ALPN list in wire form. getSelectedProtocol reads the negotiated protocol back as a String.
 * Reflection failures become an IOException while configuring and an AssertionError while reading.
 */
package app.tls;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.net.ssl.SSLSocket;

/**
 * TLS extensions through the platform socket's own methods, found by reflection: session tickets,
 * the host name for SNI, and the ALPN protocols offered and selected.
 */
public class TlsPlatform {
    public final Class sslParametersClass;
    public final Method setUseSessionTickets;
    public final Method setHostname;
    public final Method getAlpnSelectedProtocol;
    public final Method setAlpnProtocols;

    public TlsPlatform(Class sslParametersClass, Method setUseSessionTickets, Method setHostname,
                       Method getAlpnSelectedProtocol, Method setAlpnProtocols) {
        this.sslParametersClass = sslParametersClass;
        this.setUseSessionTickets = setUseSessionTickets;
        this.setHostname = setHostname;
        this.getAlpnSelectedProtocol = getAlpnSelectedProtocol;
        this.setAlpnProtocols = setAlpnProtocols;
    }

    public void configureTlsExtensions(SSLSocket sslSocket, String hostname, List protocols) throws IOException {
        try {
            // Session tickets and the host name are set only for a non-null hostname, while ALPN
            // is set either way.
            if (hostname != null) {
                setUseSessionTickets.invoke(sslSocket, true);
                setHostname.invoke(sslSocket, hostname);
            }
            StringBuilder wire = new StringBuilder();
            for (Object name : AlpnProtocols.names(protocols)) {
                // In ALPN wire form each name is preceded by its length in one byte. Example: [h2,
                // http/1.1] gives 0x02 "h2" 0x08 "http/1.1", which is 12 bytes.
                wire.append((char) name.toString().length()).append(name);
            }
            // ISO-8859-1 maps every char below 256 to exactly one byte, so the length prefixes
            // survive encoding. The (Object) cast passes the array as one argument instead of
            // spreading it as varargs.
            setAlpnProtocols.invoke(sslSocket, (Object) wire.toString().getBytes(StandardCharsets.ISO_8859_1));
        } catch (IllegalAccessException | InvocationTargetException e) {
            // Failures of the reflected calls surface as IOException, so callers handle them like
            // other socket errors.
            throw new IOException(e);
        }
    }

    public String getSelectedProtocol(SSLSocket sslSocket) {
        try {
            byte[] protocol = (byte[]) getAlpnSelectedProtocol.invoke(sslSocket);
            // A null result, meaning nothing was selected, stays null.
            return protocol != null ? new String(protocol, StandardCharsets.UTF_8) : null;
        } catch (IllegalAccessException | InvocationTargetException e) {
            // Reflection failures here are treated as impossible and thrown as an AssertionError,
            // which a catch of Exception does not intercept.
            throw new AssertionError(e);
        }
    }
}
