/*
 * Configures TLS sockets through the platform SSLSockets and SSLParameters APIs. Session tickets
 * are turned on for sockets the platform supports, and ALPN protocol names are set before the
 * handshake. The negotiated protocol is read back afterwards.
 */
package app.tls;

import android.net.ssl.SSLSockets;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

public final class Android10Platform extends TlsPlatform {
    @Override
    public void configureTlsExtensions(SSLSocket sslSocket, String hostname, List list) throws IOException {
        try {
            if (SSLSockets.isSupportedSocket(sslSocket)) {
                // Enables session tickets.
                AndroidCompat.enableSessionTickets(sslSocket);
            }

            // Enable ALPN.
            SSLParameters sslParams = sslSocket.getSSLParameters();

            // The strings from AlpnProtocols.names become the socket's offered application
            // protocols.
            List names = AlpnProtocols.names(list);
            sslParams.setApplicationProtocols((String[]) names.toArray(new String[0]));
            sslSocket.setSSLParameters(sslParams);
        } catch (IllegalArgumentException e) {
            // A platform IllegalArgumentException surfaces as an IOException, like other socket
            // failures.
            throw new IOException("Android internal error", e);
        }
    }

    @Override
    public String getSelectedProtocol(SSLSocket sslSocket) {
        String applicationProtocol = sslSocket.getApplicationProtocol();
        // Null and an empty string both mean no protocol was negotiated; callers see only null.
        return (applicationProtocol == null || applicationProtocol.isEmpty()) ? null : applicationProtocol;
    }

    public Android10Platform(Class sslParametersClass, Method setUseSessionTickets, Method setHostname, Method getAlpnSelectedProtocol, Method setAlpnProtocols) {
        super(sslParametersClass, setUseSessionTickets, setHostname, getAlpnSelectedProtocol, setAlpnProtocols);
    }
}
