/*
 * Abstract subclass of BaseCipher that adds no members of its own.
 */
package unnamed;

public abstract class BaseCipherHelper extends BaseCipher {
}
