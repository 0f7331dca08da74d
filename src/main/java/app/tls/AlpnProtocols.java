/*
 * Turns a protocol list into ALPN names using each entry's toString and drops "http/1.0".
 */
package app.tls;

import java.util.ArrayList;
import java.util.List;

/** The ALPN names of a protocol list; HTTP/1.0 has none. */
public final class AlpnProtocols {
    private AlpnProtocols() {
    }

    public static List names(List protocols) {
        List<String> names = new ArrayList<>();
        for (Object protocol : protocols) {
            String name = protocol.toString();
            // Order is kept; for example, [http/1.0, http/1.1, h2] gives [http/1.1, h2].
            if (!name.equals("http/1.0")) {
                names.add(name);
            }
        }
        return names;
    }
}
