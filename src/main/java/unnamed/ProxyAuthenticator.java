/*
 * Supplies stored proxy credentials to the JDK networking layer only for a matching proxy request.
 */
package unnamed;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

public final class ProxyAuthenticator extends Authenticator {
   @Override
   public final PasswordAuthentication getPasswordAuthentication() {
      PasswordAuthentication authentication = ProxyCredentials.proxyAuth;
      // Each check below returns null, meaning no credentials, unless credentials exist, the
      // request is a proxy one, and host and port both match the stored proxy.
      if (authentication == null) {
         return null;
      } else if (this.getRequestorType() != RequestorType.PROXY) {
         return null;
      } else {
         String proxyHost = ProxyCredentials.proxyHost;
         if (proxyHost == null) {
            return null;
         } else {
            String requestingHost = this.getRequestingHost();
            if (requestingHost == null) {
               return null;
            } else if (!requestingHost.equalsIgnoreCase(proxyHost)) {
               return null;
            } else if (this.getRequestingPort() != ProxyCredentials.proxyPort) {
               return null;
            } else {
               return authentication;
            }
         }
      }
   }
}
