/*
 * Acts as the InvocationHandler of a dynamic proxy used in ALPN negotiation, answering calls by
 * method name and signature. It reports support, records when negotiation is declared unsupported,
 * and hands out its own protocol list. It also chooses or records the selected protocol, and
 * forwards any other call to itself by reflection.
 */
package app.tls;

import common.Constants;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class ProtocolNegotiator implements InvocationHandler {
    public boolean unsupported; // Set when unsupported() is called.
    public String selectedProtocol; // The selected protocol, or null if none was selected.
    public final ArrayList protocols;

    public ProtocolNegotiator(ArrayList protocols) {
        this.protocols = protocols;
    }

    @Override public Object invoke(Object proxy, Method method, Object[] input)
            throws IllegalAccessException, InvocationTargetException {
        String methodName = method.getName();
        Class<?> returnType = method.getReturnType();
        // A call with no arguments arrives with null, and an empty array keeps the length checks
        // below valid.
        if (input == null) {
            input = Constants.EMPTY_ARRAY;
        }
        if (methodName.equals("supports") && boolean.class == returnType) {
            return true;
        } else if (methodName.equals("unsupported") && void.class == returnType) {
            this.unsupported = true;
            return null;
        } else if (methodName.equals("protocols") && input.length == 0) {
            return this.protocols;
        } else if ((methodName.equals("selectProtocol") || methodName.equals("select")) && String.class == returnType
                && input.length == 1 && input[0] instanceof List) {
            // Pick the first offered protocol that is also in our list.
            List<?> list = (List<?>) input[0];
            // Example: offered [h2, http/1.1] with our list [http/1.1] selects http/1.1, the first
            // offered entry we also hold.
            int size = list.size();
            for (int i = 0; i < size; i++) {
                String protocol = (String) list.get(i);
                if (this.protocols.contains(protocol)) {
                    selectedProtocol = protocol;
                    return protocol;
                }
            }

            // On no intersection, fall back to our first protocol.
            selectedProtocol = (String) this.protocols.get(0);
            return selectedProtocol;
        } else if ((methodName.equals("protocolSelected") || methodName.equals("selected"))
                && input.length == 1) {
            this.selectedProtocol = (String) input[0];
            return null;
        } else {
            // Reflection on this handler only reaches methods it declares or inherits, such as
            // those of Object.
            return method.invoke(this, input);
        }
    }
}
