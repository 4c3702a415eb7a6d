/*
 * Holds one shared DefaultConfig built once at class load.
 */
package unnamed;

public abstract class DefaultOptions {
   public static final DefaultConfig DEFAULT;

   static {
      DEFAULT = new DefaultConfig(-1131826196, CryptoConstants.INSTANCE, false);
   }
}
