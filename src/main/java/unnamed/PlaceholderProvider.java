/*
 * Empty final implementation of CryptoParams that declares no members.
 */
package unnamed;

public final class PlaceholderProvider implements CryptoParams {
}
