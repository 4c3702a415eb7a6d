/*
 * Stateless class with a single shared instance in INSTANCE.
 */
package unnamed;

public final class VaultHolder {
    public static final VaultHolder INSTANCE = new VaultHolder();
}
