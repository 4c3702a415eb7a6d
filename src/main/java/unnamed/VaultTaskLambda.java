/*
 * Packs thirteen suspendable vault and UI tasks into one class, selected by kind 0 through 12.
 * invoke builds a fresh instance through create, passing it the scope, and resumes that instance
 * with UnitValue. create copies receiver and captured into the new instance, except kinds 2 and 4,
 * which store the scope as receiver. resume then runs the branch for its kind: saving preferences,
 * launching a single job, reading URIs, binding a lifecycle, requesting a permission, unlocking
 * with a password, checking a file header, or creating, wrapping and resealing 32-byte master keys
 * in the Android keystore. Any throwable leaving resume is rethrown as is.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.velnovia.app.vault.Vault;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

public final class VaultTaskLambda extends PrioritizedItem implements BinaryFunction {
    /**
     * Selects the branch in invoke, create and resume. create passes 12 for any kind outside 0 to
     * 11.
     */
    public final int kind;
    /**
     * Not final because kinds 2 and 4 set it after construction to the scope handed to create.
     * Other kinds receive it through the four-argument constructor.
     */
    public Object receiver;
    /**
     * Per-kind input, such as a config item, password chars, a runner or a view model, which
     * resume casts according to kind.
     */
    public final Object captured;

    /**
     * Used by kinds 2 and 4, whose receiver is filled in afterwards by create.
     */
    public VaultTaskLambda(Object obj, ValueHolder continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.captured = obj;
    }

    public VaultTaskLambda(Object receiver, Object obj, ValueHolder continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.receiver = receiver;
        this.captured = obj;
    }

    /**
     * Kinds 2, 3, 6 and 7 return what resume produces: a Boolean, a list, an unlock result and a
     * Boolean. Every other kind discards that value and returns UnitValue. obj must be a TaskScope
     * and obj2 a ValueHolder, or the casts throw ClassCastException.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        UnitValue unitValue = UnitValue.INSTANCE;
        TaskScope coroutineScope = (TaskScope) obj;
        ValueHolder continuation = (ValueHolder) obj2;
        switch (i) {
            case 0:
                ((VaultTaskLambda) create(continuation, coroutineScope)).resume(unitValue);
                return unitValue;
            case 1:
                ((VaultTaskLambda) create(continuation, coroutineScope)).resume(unitValue);
                return unitValue;
            case 2:
                return ((VaultTaskLambda) create(continuation, coroutineScope)).resume(unitValue);
            case 3:
                return ((VaultTaskLambda) create(continuation, coroutineScope)).resume(unitValue);
            case 4:
                ((VaultTaskLambda) create(continuation, coroutineScope)).resume(unitValue);
                return unitValue;
            case 5:
                ((VaultTaskLambda) create(continuation, coroutineScope)).resume(unitValue);
                return unitValue;
            case 6:
                return ((VaultTaskLambda) create(continuation, coroutineScope)).resume(unitValue);
            case 7:
                return ((VaultTaskLambda) create(continuation, coroutineScope)).resume(unitValue);
            case 8:
                ((VaultTaskLambda) create(continuation, coroutineScope)).resume(unitValue);
                return unitValue;
            case 9:
                ((VaultTaskLambda) create(continuation, coroutineScope)).resume(unitValue);
                return unitValue;
            case 10:
                ((VaultTaskLambda) create(continuation, coroutineScope)).resume(unitValue);
                return unitValue;
            case 11:
                ((VaultTaskLambda) create(continuation, coroutineScope)).resume(unitValue);
                return unitValue;
            default:
                ((VaultTaskLambda) create(continuation, coroutineScope)).resume(unitValue);
                return unitValue;
        }
    }

    /**
     * Builds a new instance with the same kind and the given continuation. The scope argument obj
     * is used only by kinds 2 and 4.
     */
    @Override
    public final ValueHolder create(ValueHolder continuation, Object obj) {
        int i = this.kind;
        Object obj2 = this.captured;
        switch (i) {
            case 0:
                return new VaultTaskLambda((Vault) this.receiver, (ConfigItem) obj2, continuation, 0);
            case 1:
                return new VaultTaskLambda((Vault) this.receiver, (IdentityReference) obj2, continuation, 1);
            case 2:
                VaultTaskLambda task = new VaultTaskLambda((SingleJobRunner) obj2, continuation, 2);
                task.receiver = obj;
                return task;
            case 3:
                return new VaultTaskLambda((List) this.receiver, (Context) obj2, continuation, 3);
            case 4:
                VaultTaskLambda task2 = new VaultTaskLambda((LifecycleBinding) obj2, continuation, 4);
                task2.receiver = obj;
                return task2;
            case 5:
                return new VaultTaskLambda((FileSource) this.receiver, (ConfigItem) obj2, continuation, 5);
            case 6:
                return new VaultTaskLambda((Vault) this.receiver, (char[]) obj2, continuation, 6);
            case 7:
                return new VaultTaskLambda((Context) this.receiver, (ShareTarget) obj2, continuation, 7);
            case 8:
                return new VaultTaskLambda((VaultSettingsViewModel) this.receiver, (ConfigItem) obj2, continuation, 8);
            case 9:
                return new VaultTaskLambda((VaultSettingsViewModel) this.receiver, (IdentityReference) obj2, continuation, 9);
            case 10:
                return new VaultTaskLambda((Cipher) this.receiver, (VaultSettingsViewModel) obj2, continuation, 10);
            case 11:
                return new VaultTaskLambda((VaultSettingsViewModel) this.receiver, (DeviceKeyUnlock) obj2, continuation, 11);
            default:
                return new VaultTaskLambda((byte[]) this.receiver, (VaultSettingsViewModel) obj2, continuation, 12);
        }
    }

    /**
     * Each branch first passes the resume value to ErrorState.throwOnFailure, and only then does
     * its work.
     */
    @Override
    public final Object resume(Object obj) {
        try {
            int i = this.kind;
            // The OFF mode is read here for use in kinds 9 and 11.
            AuthMode offMode = AuthMode.OFF;
            UnitValue unitValue = UnitValue.INSTANCE;
            Object obj3 = this.captured;
            switch (i) {
                case 0: {
                    ErrorState.throwOnFailure(obj);
                    Vault vault = (Vault) this.receiver;
                    // Stores the enum constant's name, so renaming a LockReason constant changes
                    // what is saved under lastTab.
                    String tab = ((LockReason) ((ConfigItem) obj3).getValue()).name();
                    vault.prefs.edit().putString("lastTab", tab).apply();
                    return unitValue;
                }
                case 1: {
                    ErrorState.throwOnFailure(obj);
                    Vault vault = (Vault) this.receiver;
                    SharedPreferences prefs = vault.prefs;
                    // The shown flag is set at most once, and only when launchCount is at least 3.
                    // A launchCount of 2 leaves it false and 3 sets it true, and nothing in this
                    // branch increments launchCount.
                    if (!prefs.getBoolean("reviewPromptShown", false) && prefs.getInt("launchCount", 0) >= 3) {
                        prefs.edit().putBoolean("reviewPromptShown", true).apply();
                    }
                    return unitValue;
                }
                case 2: {
                    ErrorState.throwOnFailure(obj);
                    TaskScope scope = (TaskScope) this.receiver;
                    SingleJobRunner runner = (SingleJobRunner) obj3;
                    // Takes the previous job out of the holder so ChainedTask can receive it. The
                    // holder stays null from here until the new job is published.
                    TaskHandle previous = (TaskHandle) runner.currentJob.getAndSet(null);
                    AtomicReference currentJob = runner.currentJob;
                    // The new job is launched before it is published, so it may already be running
                    // when compareAndSet stores it.
                    LaunchedTask launched = TaskLauncher.launch(scope, null, new ChainedTask(previous, runner, null, 10), 3);
                    boolean stored = true;
                    // Only publish the new job if no other job was stored meanwhile
                    while (!currentJob.compareAndSet(null, launched)) {
                        // If compareAndSet fails but get() then reads null, the holder changed and
                        // was cleared again, so the loop retries. A non-null value means another
                        // job is stored, and the result becomes false.
                        if (currentJob.get() != null) {
                            stored = false;
                            break;
                        }
                    }
                    // Autoboxed to Boolean, and invoke returns it to the caller.
                    return stored;
                }
                case 3: {
                    ErrorState.throwOnFailure(obj);
                    List list = (List) this.receiver;
                    Context context = (Context) obj3;
                    // The result keeps the order of the input URIs. A failure inside
                    // ContentReader.read leaves resume through the outer catch.
                    ArrayList arrayList = new ArrayList<>(CollectionUtils.sizeOrDefault(list, 10));
                    for (Uri uri : (Iterable<Uri>) list) {
                        arrayList.add(ContentReader.read(context, uri));
                    }
                    return arrayList;
                }
                case 4: {
                    ErrorState.throwOnFailure(obj);
                    TaskScope scope = (TaskScope) this.receiver;
                    LifecycleBinding binding = (LifecycleBinding) obj3;
                    LifecycleTracker tracker = binding.tracker;
                    // The binding is registered only when the tracker's state is at or past
                    // INITIALIZED in enum order. Otherwise the job found in the scope's context
                    // under AgeCodec.jobKey is cancelled, and if the context has no job, nothing
                    // happens.
                    if (tracker.state.compareTo(LifecycleState.INITIALIZED) >= 0) {
                        tracker.register(binding);
                    } else {
                        TaskHandle job = (TaskHandle) scope.getContext().get(AgeCodec.jobKey);
                        if (job != null) {
                            job.cancel(null);
                        }
                    }
                    return unitValue;
                }
                case 5:
                    ErrorState.throwOnFailure(obj);
                    // Unboxing throws NullPointerException if the config holds null. A false value
                    // requests the camera permission, and true does nothing.
                    if (!(Boolean) ((ConfigItem) obj3).getValue()) {
                        ((FileSource) this.receiver).requestPermission("android.permission.CAMERA");
                    }
                    return unitValue;
                case 6: {
                    ErrorState.throwOnFailure(obj);
                    Vault vault = (Vault) this.receiver;
                    char[] password = (char[]) obj3;
                    // Starts as the failure result, which is returned unchanged when no password
                    // file exists.
                    UnlockResult result = UnlockResults.failure;
                    AttemptLimiter attempts = vault.attempts;
                    long remaining = attempts.remainingLockoutMillis();
                    // An active lockout returns before recordAttempt, so tries made during a
                    // lockout are not counted.
                    if (remaining > 0L) {
                        result = new LockedOutResult(remaining);
                    } else if (vault.hasPasswordFile()) {
                        // The attempt is recorded before verifying, so a wrong password counts
                        // toward the limit, and only a passing check calls reset.
                        attempts.recordAttempt();
                        byte[] header = PasswordCheck.header;
                        CheckResult check = PasswordCheck.verify(password, FileUtils.readBytes(vault.passwordFile()), null);
                        boolean passed = check instanceof CheckPassed;
                        // The check result is wiped right after its type is tested, which is why
                        // passed must be captured first.
                        check.wipe();
                        if (passed) {
                            attempts.reset();
                            result = UnlockResults.success;
                        }
                    }
                    return result;
                }
                case 7: {
                    ErrorState.throwOnFailure(obj);
                    Context context = (Context) this.receiver;
                    Uri uri = (Uri) ListUtils.first(((UriShareTarget) obj3).uris);
                    Objects.requireNonNull(context);
                    Objects.requireNonNull(uri);
                    InputStream stream;
                    try {
                        // Any failure to open the stream, including the provider returning null,
                        // makes the result false.
                        stream = context.getContentResolver().openInputStream(uri);
                        if (stream == null) {
                            throw new FileNotFoundException("provider returned no input stream");
                        }
                    } catch (Exception unused) {
                        return false;
                    }
                    boolean isAgeFile = true;
                    try {
                        // Only the first 128 bytes are needed to recognise the header
                        byte[] bArr = new byte[128];
                        int length;
                        int read;
                        // Loops because read may return fewer bytes than requested. It stops at
                        // 128 bytes or at end of stream, so a 40-byte file ends with length 40.
                        for (length = 0; length < 128; length += read) {
                            read = stream.read(bArr, length, 128 - length);
                            if (read <= 0) {
                                break;
                            }
                        }
                        // Only the bytes actually read are decoded as UTF-8 and trimmed before the
                        // search.
                        String trim = StringUtil.trim(new String(bArr, 0, length, TextCharsets.utf8)).toString();
                        // The file is accepted if either of the two markers appears anywhere in
                        // that prefix.
                        if (!Strings.contains(trim, "age-encryption.org/v1", false)
                                && !Strings.contains(trim, "-----BEGIN AGE ENCRYPTED FILE-----", false)) {
                            isAgeFile = false;
                        }
                    } catch (Throwable readError) {
                        // On a read failure, the stream is closed with the error attached as
                        // suppressed. If the rethrown error is an Exception, it is caught here and
                        // the result is false.
                        try {
                            ourSSLContextParameters.closeSuppressed(stream, readError);
                            throw readError;
                        } catch (Exception failure) {
                            return false;
                        }
                    }
                    try {
                        // A failure to close also yields false, even when the header matched.
                        stream.close();
                    } catch (Exception unused) {
                        return false;
                    }
                    return isAgeFile;
                }
                case 8:
                    ErrorState.throwOnFailure(obj);
                    // Sets the config to TRUE only while a biometric error is present, and a null
                    // error leaves the config untouched.
                    if (((VaultSettingsViewModel) this.receiver).biometricError.getValue() != null) {
                        ((ConfigItem) obj3).setValue(Boolean.TRUE);
                    }
                    return unitValue;
                case 9: {
                    ErrorState.throwOnFailure(obj);
                    VaultSettingsViewModel viewModel = (VaultSettingsViewModel) this.receiver;
                    ObservableState eraseEnabled = viewModel.eraseEnabled;
                    Vault vault = viewModel.vault;
                    // Biometric mode is enabled only when every condition holds: erase enabled, no
                    // password, unlock mode OFF, vault not created, key file present, not busy and
                    // no error message. Unboxing eraseEnabled throws if it holds null.
                    if ((Boolean) eraseEnabled.getValue() && !vault.hasPassword() && viewModel.getUnlockMode() == offMode && !viewModel.isVaultCreated() && vault.keyFile().exists() && !viewModel.isBusy() && viewModel.getErrorMessage() == null) {
                        viewModel.enableBiometricMode((IdentityReference) obj3);
                    }
                    return unitValue;
                }
                case 10: {
                    ErrorState.throwOnFailure(obj);
                    // A fresh random 32-byte key is generated on each run.
                    byte[] key = new byte[32];
                    AesGcmCipher.secureRandom.nextBytes(key);
                    Cipher cipher = (Cipher) this.receiver;
                    // The cipher comes from the caller already initialised. getIV is read after
                    // doFinal, so it gives the IV that sealed this key.
                    byte[] sealed = cipher.doFinal(key);
                    byte[] iv = cipher.getIV();
                    VaultSettingsViewModel viewModel = (VaultSettingsViewModel) obj3;
                    Vault vault = viewModel.vault;
                    // The blob is laid out as the IV followed by the ciphertext, so reading it
                    // back requires knowing the IV length.
                    byte[] blob = ByteArrays.concat(iv, sealed);
                    vault.writeKeyBlob(vault.biometricKeyFile(), blob);
                    Vault vault2 = viewModel.vault;
                    // The mode and master key are set only after the blob is written, so a failed
                    // write leaves both unchanged.
                    vault2.setUnlockMode(AuthMode.BIOMETRIC);
                    vault2.setMasterKey(key);
                    // Zeroes this local array after setMasterKey has been called.
                    Arrays.fill(key, 0, 32, (byte) 0);
                    return unitValue;
                }
                case 11: {
                    ErrorState.throwOnFailure(obj);
                    VaultSettingsViewModel viewModel = (VaultSettingsViewModel) this.receiver;
                    DeviceKeyUnlock deviceKeyUnlock = (DeviceKeyUnlock) obj3;
                    Vault vault = viewModel.vault;
                    // The alias is read before the keystore entries are removed, and it is set
                    // back afterwards.
                    String alias = vault.keyAlias();
                    vault.setWiping(true);
                    // Each deletion has its own try, so if the first one fails the second is still
                    // attempted. Errors from either are swallowed.
                    try {
                        KeyStore instance = KeyStore.getInstance("AndroidKeyStore");
                        instance.load(null);
                        if (instance.containsAlias("com.velnovia.app.vault.master")) {
                            instance.deleteEntry("com.velnovia.app.vault.master");
                        }
                    } catch (Throwable ignored) {
                    }
                    try {
                        KeyStore instance2 = KeyStore.getInstance("AndroidKeyStore");
                        instance2.load(null);
                        if (instance2.containsAlias("com.velnovia.app.vault.master.plain")) {
                            instance2.deleteEntry("com.velnovia.app.vault.master.plain");
                        }
                    } catch (Throwable ignored) {
                    }
                    byte[] key = new byte[32];
                    AesGcmCipher.secureRandom.nextBytes(key);
                    // The finally block zeroes the key even if wrapping or storing throws.
                    try {
                        vault.setKeyAlias(alias);
                        vault.setUnlockMode(offMode);
                        vault.setMasterKey(key);
                        vault.storeEncryptedKey(DeviceKeyUnlock.wrapKey(deviceKeyUnlock, key));
                    } finally {
                        Arrays.fill(key, 0, 32, (byte) 0);
                    }
                    return unitValue;
                }
                default: {
                    // For kind 12, the key to seal arrives in receiver, and the final fill zeroes
                    // that same array in place.
                    byte[] plainKey = (byte[]) this.receiver;
                    ErrorState.throwOnFailure(obj);
                    // The keystore entry is recreated before the lookup, so the lookup below reads
                    // the new key.
                    VaultKeys.recreatePlainKey();
                    Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                    KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                    keyStore.load(null);
                    KeyStore.Entry entry = keyStore.getEntry("com.velnovia.app.vault.master.plain", null);
                    KeyStore.SecretKeyEntry secretKeyEntry = null;
                    if (entry instanceof KeyStore.SecretKeyEntry) {
                        secretKeyEntry = (KeyStore.SecretKeyEntry) entry;
                    }
                    // A missing or non-secret entry ends with an AuthException carrying the alias.
                    if (secretKeyEntry == null) {
                        throw new AuthException("com.velnovia.app.vault.master.plain");
                    }
                    SecretKey secretKey = secretKeyEntry.getSecretKey();
                    Objects.requireNonNull(secretKey);
                    // Mode 1 is Cipher.ENCRYPT_MODE. No IV is supplied, so the provider chooses
                    // one, and getIV reads it back after doFinal.
                    cipher.init(1, secretKey);
                    byte[] sealed = cipher.doFinal(plainKey);
                    Vault vault = ((VaultSettingsViewModel) obj3).vault;
                    byte[] iv = cipher.getIV();
                    byte[] blob = ByteArrays.concat(iv, sealed);
                    // Uses the same IV-then-ciphertext layout as kind 10, but writes to keyFile
                    // instead of biometricKeyFile.
                    vault.writeKeyBlob(vault.keyFile(), blob);
                    Arrays.fill(plainKey, 0, plainKey.length, (byte) 0);
                    return unitValue;
                }
            }
        } catch (Throwable thrown) {
            // Checked keystore and cipher exceptions leave resume without being declared or
            // wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
