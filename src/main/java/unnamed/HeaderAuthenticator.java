package unnamed;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * The HTTP proxy's Basic authenticator (ProxyCredentials): answers the proxy's challenge by
 * repeating the request with the Proxy-Authorization header, and gives up when the refused request
 * already carried it.
 */
public final class HeaderAuthenticator implements Authenticator {
    public final String credential;
    public final int kind;

    public HeaderAuthenticator(String credential, int kind) {
        this.credential = credential;
        this.kind = kind;
    }

    @Override
    public Request authenticate(Route route, Response response) {
        // Sending the same credential again would only be refused again. Null makes OkHttp stop
        // retrying and hand back the refused response.
        if (credential.equals(response.request().header("Proxy-Authorization"))) {
            return null;
        }
        return response.request().newBuilder().header("Proxy-Authorization", credential).build();
    }
}
