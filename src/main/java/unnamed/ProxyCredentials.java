/*
 * Builds OkHttp clients for a direct connection, an HTTP proxy or a SOCKS proxy, and keeps the
 * last one built together with its settings key. SOCKS credentials go into static volatile fields,
 * and a java.net.Authenticator is installed as the process default at most once. HTTP credentials
 * become a Basic authorization header authenticator. Proxied clients get 30-second timeouts,
 * direct ones 15 seconds, and retry on connection failure is off for both.
 */
package unnamed;

import java.net.Authenticator;
import java.net.InetSocketAddress;
import java.net.PasswordAuthentication;
import java.net.Proxy;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.text.StringsKt;
import okhttp3.OkHttpClient;
import okio.ByteString;

public final class ProxyCredentials {
   /**
    * The SOCKS host, port and credentials are set or cleared to null and -1 by each createClient
    * call.
    */
   public static volatile String proxyHost;
   public static volatile int proxyPort = -1;
   public static volatile PasswordAuthentication proxyAuth;
   /**
    * Flipped once by compareAndSet, so only one thread ever calls Authenticator.setDefault.
    */
   public static final AtomicBoolean authenticatorInstalled;
   public static final ProxyCredentials INSTANCE;
   /**
    * The most recent client and the key it was built for. A request with another key replaces
    * both.
    */
   public static volatile OkHttpClient cachedClient;
   public static volatile String cachedProxyKey;

   public static OkHttpClient createClient(ProxySettings proxy) {
      Proxy proxy0;
      boolean useProxy = false;
      if (proxy.type != ProxyKind.NONE) {
         useProxy = true;
      }
      int port = proxy.port;
      if (proxy.type != ProxyKind.NONE) {
         String host = StringsKt.trim((CharSequence) proxy.host).toString();
         // The trimmed host must be non-empty and the port must be between 1 and 65535, or the
         // settings are rejected.
         if (host.length() <= 0 || 1 > port || port >= 65536) {
            throw new IllegalArgumentException("Incomplete proxy settings.");
         }
         // Ordinal 0 leaves proxy0 null, 1 maps to HTTP and 2 to SOCKS. Any other ordinal reaches
         // CoroutineError.unreachable.
         int typeIndex = proxy.type.ordinal();
         if (typeIndex != 0) {
            Proxy.Type proxyType;
            if (typeIndex != 1) {
               if (typeIndex != 2) {
                  CoroutineError.unreachable();
                  return null;
               }
               proxyType = Proxy.Type.SOCKS;
            } else {
               proxyType = Proxy.Type.HTTP;
            }
            // createUnresolved does no DNS lookup here, so the hostname stays as given in the
            // address.
            proxy0 = new Proxy(proxyType, InetSocketAddress.createUnresolved(host, port));
         } else {
            proxy0 = null;
         }
      } else {
         proxy0 = null;
      }
      // Credentials are published only when the type is SOCKS and at least one of username or
      // password is non-empty. Otherwise the shared fields are cleared.
      if (useProxy && proxy.type == ProxyKind.SOCKS && (proxy.username.length() > 0 || proxy.password.length() > 0)) {
         proxyAuth = new PasswordAuthentication(proxy.username, Objects.requireNonNull(proxy.password.toCharArray()));
         proxyHost = StringsKt.trim((CharSequence) proxy.host).toString();
         proxyPort = proxy.port;
         if (authenticatorInstalled.compareAndSet(false, true)) {
            Authenticator.setDefault(new ProxyAuthenticator());
         }
      } else {
         proxyAuth = null;
         proxyHost = null;
         proxyPort = -1;
      }
      OkHttpClient.Builder config = new OkHttpClient.Builder();
      TimeUnit unit = TimeUnit.MILLISECONDS;
      long connectTimeout = (!useProxy) ? (long) 15000 : (long) 30000;
      unit.getClass();
      config.connectTimeout(connectTimeout, unit);
      config.readTimeout((!useProxy) ? (long) 15000 : (long) 30000, unit);
      config.writeTimeout((!useProxy) ? ((long) 15000) : ((long) 30000), unit);
      config.retryOnConnectionFailure(false);
      if (proxy0 != null) {
         config.proxy(proxy0);
         if (proxy.type == ProxyKind.HTTP && (proxy.username.length() > 0 || proxy.password.length() > 0)) {
            String user = proxy.username;
            String password = proxy.password;
            Charset charset = StandardCharsets.ISO_8859_1;
            charset.getClass();
            user.getClass();
            password.getClass();
            charset.getClass();
            String authString = user + ":" + password;
            byte[] authBytes = Objects.requireNonNull(authString.getBytes(charset));
            // "user:password" is encoded as ISO-8859-1 and then base64. For example, "a:b" yields
            // "Basic YTpi".
            config.proxyAuthenticator(new HeaderAuthenticator("Basic ".concat(ByteString.of(authBytes).base64()), 2));
         }
      }
      return config.build();
   }

   public final synchronized OkHttpClient clientFor(ProxySettings proxy) {
      // On a cache hit the client is returned without touching the SOCKS fields, which keep
      // whatever the latest createClient call stored. The method is synchronized on the instance,
      // so calls to it cannot build two clients at once.
      String key = proxy.cacheKey();
      OkHttpClient cached = cachedClient;
      if (cached != null && Objects.equals(cachedProxyKey, key)) {
         return cached;
      }
      OkHttpClient created = createClient(proxy);
      cachedClient = created;
      cachedProxyKey = key;
      return created;
   }

   static {
      ProxyCredentials p = new ProxyCredentials();
      INSTANCE = p;
      authenticatorInstalled = new AtomicBoolean(false);
   }
}
