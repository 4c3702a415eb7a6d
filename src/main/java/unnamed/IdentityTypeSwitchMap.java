/*
 * Builds a lookup from each identity type's ordinal to a case number from 1 to 10, used by switch
 * statements over StoredIdentityType. Any type not listed keeps 0.
 */
package unnamed;

import com.velnovia.app.vault.StoredIdentityType;

public abstract class IdentityTypeSwitchMap {
    // Maps each identity type's ordinal to its switch case number.
    public static final int[] $SwitchMap$com$velnovia$app$vault$StoredIdentityType;

    static {
        // The array is sized from values() when the class loads, so it covers every constant
        // present at runtime.
        int[] ordinals = new int[StoredIdentityType.values().length];
        // Each assignment sits in its own try block. A constant missing from the loaded enum
        // raises NoSuchFieldError and simply leaves its slot at 0 instead of failing class
        // initialization.
        try {
            ordinals[StoredIdentityType.X25519.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[StoredIdentityType.MLKEM768X25519.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[StoredIdentityType.SSH_ED25519.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[StoredIdentityType.SSH_RSA.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[StoredIdentityType.HARDWARE_KEY.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[StoredIdentityType.SK_ED25519.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[StoredIdentityType.SK_ECDSA_P256.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[StoredIdentityType.HARDWARE_TAG.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[StoredIdentityType.HARDWARE_TAG_PQ.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[StoredIdentityType.YUBIKEY_PIV.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$velnovia$app$vault$StoredIdentityType = ordinals;
    }
}
