/*
 * Lets TLS sockets negotiate application protocols (ALPN) through Conscrypt, acting only on
 * sockets that Conscrypt reports as its own.
 */
package unnamed;

import java.util.List;

import javax.net.ssl.SSLSocket;

import org.conscrypt.Conscrypt;

public final class ConscryptAlpnProvider implements AlpnProvider {
    public static final ConscryptAdapterFactory FACTORY = new ConscryptAdapterFactory();

    @Override
    public final boolean isConscryptSocket(SSLSocket sSLSocket) {
        return Conscrypt.isConscrypt(sSLSocket);
    }

    @Override
    public final String getSelectedProtocol(SSLSocket sSLSocket) {
        // A socket that is not a Conscrypt socket yields null rather than a protocol name.
        if (isConscryptSocket(sSLSocket)) {
            return Conscrypt.getApplicationProtocol(sSLSocket);
        }
        return null;
    }

    @Override
    public final boolean supportsAlpn() {
        boolean conscryptAvailable;
        conscryptAvailable = ConscryptPlatform.conscryptAvailable;
        // Availability comes from ConscryptPlatform's static flag, not from a check made here.
        return ConscryptPlatform.conscryptAvailable;
    }

    @Override
    public final void configureProtocols(SSLSocket sSLSocket, String str, List list) {
        // A null protocol list throws NullPointerException before the socket is touched, and
        // non-Conscrypt sockets are left unchanged. Session tickets are switched on before the
        // ALPN names from ListUtil.alpnNames are set.
        list.getClass();
        if (isConscryptSocket(sSLSocket)) {
            Conscrypt.setUseSessionTickets(sSLSocket, true);
            UnitHolder unitHolder = UnitHolder.INSTANCE;
            Conscrypt.setApplicationProtocols(sSLSocket, (String[]) ListUtil.alpnNames(list).toArray(new String[0]));
        }
    }
}
