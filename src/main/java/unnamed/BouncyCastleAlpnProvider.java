/*
 * Adapts Bouncy Castle TLS sockets for protocol negotiation. It reads the negotiated application
 * protocol and, when isAlpnEnabled allows it, writes the offered list into the socket parameters.
 * Every socket passed in is cast to BCSSLSocket, so other socket types fail with
 * ClassCastException.
 */
package unnamed;

import java.util.List;

import javax.net.ssl.SSLSocket;

import org.bouncycastle.jsse.BCSSLParameters;
import org.bouncycastle.jsse.BCSSLSocket;

public final class BouncyCastleAlpnProvider implements TlsSocketAdapter {
    public static final AlpnProviderFactory DEFAULT_PROVIDER = new AlpnProviderFactory();

    @Override
    public final boolean isAlpnEnabled(SSLSocket socket) {
        return false;
    }

    @Override
    public final String getApplicationProtocol2(SSLSocket socket) {
        String applicationProtocol = ((BCSSLSocket) socket).getApplicationProtocol();
        // An absent protocol and an empty one both come back as null, so callers test one case.
        return (applicationProtocol == null || applicationProtocol.equals("")) ? null : applicationProtocol;
    }

    @Override
    public final boolean isSupported() {
        // Reports a shared flag from BouncyCastleSupport.
        return BouncyCastleSupport.available;
    }

    @Override
    public final void setApplicationProtocols(SSLSocket socket, String hostname, List protocols) {
        // The parameters are fetched, changed and set back, because the list takes effect only
        // through setParameters; as isAlpnEnabled is written, this guard is false for every
        // socket.
        if (isAlpnEnabled(socket)) {
            BCSSLSocket bcSocket = (BCSSLSocket) socket;
            BCSSLParameters parameters = bcSocket.getParameters();
            parameters.setApplicationProtocols((String[]) ProtocolNames.alpnNames(protocols).toArray(new String[0]));
            bcSocket.setParameters(parameters);
        }
    }
}
