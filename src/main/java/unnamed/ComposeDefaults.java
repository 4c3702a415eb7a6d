/*
 * Holds one shared default HpkeRecipient built from 1 and a zero byte.
 */
package unnamed;

public abstract class ComposeDefaults {
    public static final HpkeRecipient DEFAULT_CONFIG = new HpkeRecipient(1, (byte) 0);
}
