/*
 * Extends BouncyCastle's ML-KEM private key parameters, fixed to the ML-KEM-768 set, and passes
 * all six byte arrays to the superclass. It keeps its own copies of the first five arrays, made
 * with Arrays.clone, so later changes to the caller's arrays do not reach these fields.
 */
package unnamed;

import org.bouncycastle.pqc.crypto.mlkem.MLKEMParameters;
import org.bouncycastle.pqc.crypto.mlkem.MLKEMPrivateKeyParameters;
import org.bouncycastle.util.Arrays;

public final class X25519PublicKey extends MLKEMPrivateKeyParameters {
    public final byte[] firstPart;
    public final byte[] secondPart;
    public final byte[] thirdPart;
    public final byte[] fourthPart;
    public final byte[] fifthPart;

    public X25519PublicKey(byte[] first, byte[] second, byte[] third, byte[] fourth, byte[] fifth, byte[] sixth) {
        super(MLKEMParameters.ml_kem_768, first, second, third, fourth, fifth, sixth);
        this.firstPart = Arrays.clone(first);
        this.secondPart = Arrays.clone(second);
        this.thirdPart = Arrays.clone(third);
        this.fourthPart = Arrays.clone(fourth);
        this.fifthPart = Arrays.clone(fifth);
        // The sixth value is copied but not kept.
        Arrays.clone(sixth);
    }
}
