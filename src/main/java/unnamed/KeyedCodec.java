/*
 * Applies one byte-array key to a single input, with kind choosing the operation. Most kinds pass
 * a string to StringCodec.encode, kind 2 passes bytes to AesGcmCipher.encrypt, and kind 4 hands
 * back the key.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class KeyedCodec implements Function1
{

    public final int kind;
    /**
     * The same array is stored and, for kind 4, returned, so any change to it is shared with the
     * caller.
     */
    public final byte[] key;

    public KeyedCodec(final int kind, final byte[] key) {
        this.kind = kind;
        this.key = key;
    }

    @Override
    public final Object invoke(final Object o) {
        final int kind = this.kind;
        final byte[] key = this.key;
        // kind 2 works on raw bytes, kind 4 ignores the input and returns the key itself
        switch (kind) {
            // Kinds 0, 1 and 3 and the default make the same call; the numbered cases first reject
            // a null input with NullPointerException.
            default: {
                return StringCodec.encode((String)o, key);
            }
            case 4: {
                ((String)o).getClass();
                return key;
            }
            case 2: {
                ((byte[])o).getClass();
                return AesGcmCipher.encrypt((byte[])o, key);
            }
            case 0: {
                ((String)o).getClass();
                return StringCodec.encode((String)o, key);
            }
            case 1: {
                ((String)o).getClass();
                return StringCodec.encode((String)o, key);
            }
            case 3: {
                ((String)o).getClass();
                return StringCodec.encode((String)o, key);
            }
        }
    }
}
