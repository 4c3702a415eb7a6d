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

public final class ProxyCredentials {
   public static volatile String proxyHost;
   public static volatile int proxyPort = -1;
   public static volatile PasswordAuthentication proxyAuth;
   public static final AtomicBoolean authenticatorInstalled;
   public static final ProxyCredentials INSTANCE;
   public static volatile NetClient cachedClient;
   public static volatile String cachedProxyKey;

   /**
    * Returns null when a proxy is set without a nonblank host or with a port outside 1 to 65535.
    */
   public static NetClient createClient(ProxySettings proxy) {
      Proxy proxy0;
      boolean useProxy = false;
      if (proxy.type != ProxyKind.NONE) {
         useProxy = true;
      }
      int port = proxy.port;
      if (proxy.type != ProxyKind.NONE) {
         String host = StringOps.trim(proxy.host).toString();
         if (host.length() <= 0 || 1 > port || port >= 65536) {
            GraphicsUtils.report("Incomplete proxy settings.");
            return null;
         }
         // The mapping depends on ProxyKind's declaration order: ordinal 0 uses no Proxy, 1 HTTP,
         // 2 SOCKS.
         int typeIndex = proxy.type.ordinal();
         if (typeIndex != 0) {
            Proxy.Type proxyType;
            if (typeIndex != 1) {
               if (typeIndex != 2) {
                  CoroutineError.failUnexpectedBranch();
                  return null;
               }
               proxyType = Proxy.Type.SOCKS;
            } else {
               proxyType = Proxy.Type.HTTP;
            }
            // Created unresolved, so no name lookup happens here.
            proxy0 = new Proxy(proxyType, InetSocketAddress.createUnresolved(host, port));
         } else {
            proxy0 = null;
         }
      } else {
         proxy0 = null;
      }
      // SOCKS credentials live in process-wide static fields that every call overwrites or clears;
      // the default Authenticator is installed at most once.
      if (useProxy && proxy.type == ProxyKind.SOCKS && (proxy.username.length() > 0 || proxy.password.length() > 0)) {
         proxyAuth = new PasswordAuthentication(proxy.username, Objects.requireNonNull(proxy.password.toCharArray()));
         proxyHost = StringOps.trim(proxy.host).toString();
         proxyPort = proxy.port;
         if (authenticatorInstalled.compareAndSet(false, true)) {
            Authenticator.setDefault(new ProxyAuthenticator());
         }
      } else {
         proxyAuth = null;
         proxyHost = null;
         proxyPort = -1;
      }
      ClientSettings config = new ClientSettings();
      TimeUnit unit = TimeUnit.MILLISECONDS;
      // Proxied connections get 30-second timeouts, direct ones 15.
      long connectTimeout = (!useProxy) ? (long) 15000 : (long) 30000;
      unit.getClass();
      config.connectTimeout = TimeoutUtil.checkDuration(connectTimeout);
      config.readTimeout = TimeoutUtil.checkDuration((!useProxy) ? (long) 15000 : (long) 30000);
      config.writeTimeout = TimeoutUtil.checkDuration((!useProxy) ? ((long) 15000) : ((long) 30000));
      config.retryOnConnectionFailure = false;
      if (proxy0 != null) {
         proxy0.equals(config.proxy);
         config.proxy = proxy0;
         if (proxy.type == ProxyKind.HTTP && (proxy.username.length() > 0 || proxy.password.length() > 0)) {
            String user = proxy.username;
            String password = proxy.password;
            Charset charset = StandardCharsets.ISO_8859_1;
            charset.getClass();
            user.getClass();
            password.getClass();
            charset.getClass();
            // Basic credentials are user:password in ISO-8859-1, then base64; "u:p" becomes "Basic
            // dTpw".
            String authString = user + ":" + password;
            byte[] authBytes = Objects.requireNonNull(authString.getBytes(charset));
            config.proxyAuthenticator = new HeaderAuthenticator("Basic ".concat(new ByteSequence(authBytes).base64()), 2);
         }
      }
      return new NetClient(config);
   }

   /**
    * Keeps one client for the last cache key, and a different key replaces it. A cached null is
    * rebuilt on the next call.
    */
   public final synchronized NetClient clientFor(ProxySettings proxy) {
      String key = proxy.cacheKey();
      NetClient cached = cachedClient;
      if (cached != null && ObjectsUtil.areEqual(cachedProxyKey, key)) {
         return cached;
      }
      NetClient created = createClient(proxy);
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
