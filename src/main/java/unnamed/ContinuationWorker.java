/*
 * Runs one of several blocking jobs chosen by the integer label given at construction: sending a
 * payload to another phone over a socket, fetching SSH keys from GitHub, passphrase and recipient
 * encryption, a paper-backup PDF, inspecting an encrypted file's header, extracting a bundle,
 * creating a keystore-backed key, and app-password vault changes. Up to three inputs sit in
 * firstArg, secondArg and thirdArg, and their slots and types vary by label. invoke has create
 * copy those inputs into a fresh instance bound to the given ValueHolder, then runs invokeSuspend
 * on that copy, which switches on the label. Checked exceptions leave through rethrowUnchecked.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Build;

import com.velnovia.app.R;
import com.velnovia.app.vault.StoredIdentity;
import com.velnovia.app.vault.StoredIdentityType;
import com.velnovia.app.vault.StoredRecipientSource;
import com.velnovia.app.vault.Vault;
import com.velnovia.app.vault.VaultHelperKt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.nio.charset.Charset;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.ECPublicKey;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Every constructor passes 2 as the first argument to PrioritizedItem, and the class implements
 * Function2 through invoke. One class serves every label, so a new job needs its own label, a
 * create branch and an invokeSuspend branch, and the three must agree on which slot holds which
 * type.
 */
public final class ContinuationWorker extends PrioritizedItem implements Function2 {
    /**
     * Selects the job. create passes it on unchanged for 0 to 15 and turns any other value into
     * 16, the value handled by the default branch of invokeSuspend.
     */
    public final int label;
    /**
     * firstArg and secondArg are not final because create stores the scope object in one of them
     * after construction, for labels 5, 6 and 12.
     */
    public Object secondArg;
    public Object firstArg;
    /**
     * The one final input slot; every constructor sets it.
     */
    public final Object thirdArg;

    /**
     * Constructor for label 12, which reads a Uri's bytes. secondArg stays null here and receives
     * the scope object in create.
     */
    public ContinuationWorker(Context context, Uri uri, ValueHolder valueHolder) {
        super(2, valueHolder);
        this.label = 12;
        this.firstArg = context;
        this.thirdArg = uri;
    }

    /**
     * create uses this constructor for labels 5 and 6. Their firstArg is filled afterwards with
     * the scope object passed to create.
     */
    public ContinuationWorker(Object object, Object object2, ValueHolder valueHolder, int n) {
        super(2, valueHolder);
        this.label = n;
        this.secondArg = object;
        this.thirdArg = object2;
    }

    /**
     * General three-input constructor. The label comes from n, so a caller must pass types that
     * match the slots that label's branch casts; otherwise the casts in create or invokeSuspend
     * throw ClassCastException.
     */
    public ContinuationWorker(Object object, Object object2, Object object3, ValueHolder valueHolder, int n) {
        super(2, valueHolder);
        this.label = n;
        this.firstArg = object;
        this.secondArg = object2;
        this.thirdArg = object3;
    }

    /**
     * Puts the String in thirdArg rather than firstArg. This matches labels 8 and 9, where
     * thirdArg holds the text to encrypt or the user name, so slot positions survive the copy in
     * create.
     */
    public ContinuationWorker(String string, Object object, Object object2, ValueHolder valueHolder, int n) {
        super(2, valueHolder);
        this.label = n;
        this.thirdArg = string;
        this.firstArg = object;
        this.secondArg = object2;
    }

    /**
     * Constructor for label 11. The key bytes go in secondArg, the Context in firstArg, and the
     * MutableState holding key material in thirdArg.
     */
    public ContinuationWorker(byte[] byteArray, Context context, MutableState mutableState, ValueHolder valueHolder) {
        super(2, valueHolder);
        this.label = 11;
        this.secondArg = byteArray;
        this.firstArg = context;
        this.thirdArg = mutableState;
    }

    /**
     * Constructor for label 13, which supplies the request, the payload and the Context that
     * sendDirectly reads.
     */
    public ContinuationWorker(TransferRequest request, byte[] payload, Context context, ValueHolder valueHolder) {
        super(2, valueHolder);
        this.label = 13;
        this.secondArg = request;
        this.thirdArg = payload;
        this.firstArg = context;
    }

    /**
     * Tries each host of the request in list order and returns Unit after the first host that
     * accepts the whole payload. Only a failure to connect moves on to the next host. Once a
     * socket is open, any write error, early close or refusal closes that socket and propagates at
     * once, and no further hosts are tried. If no host connects, the message of the last connect
     * error is appended to the unreachable text.
     */
    private final Object sendDirectly(final Object o) throws IOException, NoSuchAlgorithmException, TransferException {
        ResultKt.throwOnFailure(o);
        final TransferRequest request = (TransferRequest) this.secondArg;
        final byte[] payload = (byte[]) this.thirdArg;
        // Build.MODEL can be null, so a fixed fallback keeps the device name in the header
        // non-null.
        String deviceName = Build.MODEL;
        if (deviceName == null) {
            deviceName = "phone";
        }
        final Context context = (Context) this.firstArg;
        final DetailHost connection = new DetailHost(22, context);
        // 16777216 bytes is 16 MiB, the same ceiling label 12 uses when reading a shared file.
        // Larger payloads fail before any network work.
        if (payload.length > 16777216) {
            throw new TransferException("Transfer is too large to send directly.", TransferErrorType.TOO_LARGE);
        }
        // With an empty host list the loop never runs, cause stays null, and the unreachable error
        // carries no suffix.
        final ArrayList hosts = request.hosts;
        final int hostCount = hosts.size();
        Byte b = null;
        int index = 0;
        Throwable cause = null;
        while (index < hostCount) {
            final String host = (String) hosts.get(index);
            index++;
            final Socket socket;
            try {
                socket = (Socket) connection.connect(host, request.port);
            } catch (final Exception ex) {
                // try the next address
                cause = ex;
                continue;
            }
            accepted: {
                try {
                    // A 30-second read timeout limits how long the wait for the receiver's reply
                    // can block after the payload is flushed.
                    socket.setSoTimeout(30000);
                    final BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(socket.getOutputStream());
                    final BufferedInputStream bufferedInputStream = new BufferedInputStream(socket.getInputStream());
                    // Stanzas are sent in this order: type 1 header with the device name and the
                    // formatted request key, type 3 length, type 4 payload chunks, type 5 digest,
                    // and an empty type 7. Then exactly one reply frame is read.
                    AgeCodec.writeStanza(bufferedOutputStream, 1, AgeCodec.buildHeaderBytes(deviceName, ByteArrayUtils.formatBytes(request.keyBytes, new ByteFormat(21))));
                    // payload length as 8 big-endian bytes
                    final long n = payload.length;
                    // Example: a 150000-byte payload gives 00 00 00 00 00 02 49 F0, since 150000
                    // is 0x249F0. Byte i takes the shift 56 minus 8i, so the most significant byte
                    // goes first.
                    final byte[] array = new byte[8];
                    for (int i = 0; i < 8; ++i) {
                        array[i] = (byte) (n >>> 56 - i * 8);
                    }
                    AgeCodec.writeStanza(bufferedOutputStream, 3, array);
                    int end;
                    // Chunks hold at most 65536 bytes, so 150000 bytes go out as 65536, 65536 and
                    // 18928. An empty payload sends no type 4 stanza, only the zero length and the
                    // digest of no data.
                    for (int start = 0; start < payload.length; start = end) {
                        end = Math.min(65536, payload.length - start) + start;
                        AgeCodec.writeStanza(bufferedOutputStream, 4, ByteArrayUtils.copyRange(payload, start, end));
                    }
                    // The SHA-256 digest covers the whole payload rather than each chunk and is
                    // sent after the last chunk.
                    final byte[] digest = MessageDigest.getInstance("SHA-256").digest(payload);
                    AgeCodec.writeStanza(bufferedOutputStream, 5, digest);
                    AgeCodec.writeStanza(bufferedOutputStream, 7, new byte[0]);
                    bufferedOutputStream.flush();
                    // The reply must be a type 6 frame whose first byte is 1. Any other type, an
                    // empty body or another first byte ends in the refused error, and a null frame
                    // means the peer closed the connection.
                    final Pair frame = AgeCodec.readFrame(bufferedInputStream, 16);
                    if (frame == null) {
                        throw new TransferException("The other phone closed the connection.", TransferErrorType.CLOSED);
                    }
                    if (((Number) frame.first).intValue() == 6) {
                        final byte[] reply = (byte[]) frame.second;
                        if (reply.length != 0) {
                            b = reply[0];
                        }
                        if (b != null && b.byteValue() == 1) {
                            break accepted;
                        }
                    }
                    throw new TransferException("The other phone refused the transfer. Start Receive keys again and rescan.", TransferErrorType.REFUSED);
                } catch (final Throwable t) {
                    // Rethrowing inside a try whose finally closes the resource keeps the original
                    // failure as the thrown exception. The same pattern wraps every stream and
                    // response in this class.
                    try {
                        throw t;
                    } finally {
                        FileSelectors.closeSuppressed(socket, t);
                    }
                }
            }
            // Reached only through break accepted, so on success the socket is closed here.
            // Failure paths close it in the catch, with the error passed along.
            socket.close();
            return UnitValue.INSTANCE;
        }
        String message;
        String suffix;
        // Example: if the last connect error has the message timeout, the Wi-Fi advice is followed
        // by " (timeout)". A null cause or null message adds nothing.
        if (cause != null && (message = cause.getMessage()) != null) {
            suffix = StringUtil.concatAll(" (", message, ")");
        } else {
            suffix = "";
        }
        final String text = "Couldn't reach the other phone. Put both on the same Wi-Fi (or one on the other's hotspot)."
                .concat(suffix);
        throw new TransferException(text, TransferErrorType.UNREACHABLE);
    }

    /**
     * Entry point as a two-argument function: o is the coroutine scope and o2 the ValueHolder.
     * Each call builds a new instance through create, so the receiver's own slots are only read,
     * and the same worker can be invoked more than once.
     */
    @Override
    public final Object invoke(final Object o, final Object o2) {
        final UnitValue instance = UnitValue.INSTANCE;
        final CoroutineScope coroutineScope = (CoroutineScope) o;
        final ValueHolder continuation = (ValueHolder) o2;
        // Every label takes the same path of create followed by invokeSuspend with Unit; the
        // branches differ only in what they return.
        switch (this.label) {

            case 0: {
                return ((ContinuationWorker) create(continuation, coroutineScope)).invokeSuspend(instance);
            }
            case 1: {
                return ((ContinuationWorker) create(continuation, coroutineScope)).invokeSuspend(instance);
            }
            case 2: {
                return ((ContinuationWorker) create(continuation, coroutineScope)).invokeSuspend(instance);
            }
            case 3: {
                return ((ContinuationWorker) create(continuation, coroutineScope)).invokeSuspend(instance);
            }
            case 4: {
                return ((ContinuationWorker) create(continuation, coroutineScope)).invokeSuspend(instance);
            }
            case 5: {
                return ((ContinuationWorker) create(continuation, coroutineScope)).invokeSuspend(instance);
            }
            case 6: {
                return ((ContinuationWorker) create(continuation, coroutineScope)).invokeSuspend(instance);
            }
            case 7: {
                return ((ContinuationWorker) create(continuation, coroutineScope)).invokeSuspend(instance);
            }
            case 8: {
                return ((ContinuationWorker) create(continuation, coroutineScope)).invokeSuspend(instance);
            }
            case 9: {
                return ((ContinuationWorker) create(continuation, coroutineScope)).invokeSuspend(instance);
            }
            case 10: {
                return ((ContinuationWorker) create(continuation, coroutineScope)).invokeSuspend(instance);
            }
            case 11: {
                return ((ContinuationWorker) create(continuation, coroutineScope)).invokeSuspend(instance);
            }
            case 12: {
                return ((ContinuationWorker) create(continuation, coroutineScope)).invokeSuspend(instance);
            }
            // Labels 13 and 14 discard the result of invokeSuspend and return Unit. Both of those
            // branches already produce Unit themselves.
            case 13: {
                ((ContinuationWorker) create(continuation, coroutineScope)).invokeSuspend(instance);
                return instance;
            }
            case 14: {
                ((ContinuationWorker) create(continuation, coroutineScope)).invokeSuspend(instance);
                return instance;
            }
            case 15: {
                return ((ContinuationWorker) create(continuation, coroutineScope)).invokeSuspend(instance);
            }
            default: {
                return ((ContinuationWorker) create(continuation, coroutineScope)).invokeSuspend(instance);
            }
        }
    }

    /**
     * Copies this instance's inputs into a new worker with the same label and the given
     * ValueHolder. The o argument, which is the scope when create is called from invoke, is kept
     * only for labels 5, 6 and 12; other labels ignore it. Each branch casts the slots to the
     * types its invokeSuspend branch reads, so a slot holding the wrong non-null type fails here
     * with ClassCastException before any work runs.
     */
    @Override
    public final ValueHolder create(final ValueHolder valueHolder, final Object o) {
        switch (this.label) {
            case 0: {
                return new ContinuationWorker((Context) this.firstArg, (FileOptions) this.secondArg, (String) this.thirdArg, valueHolder, 0);
            }
            case 1: {
                return new ContinuationWorker((Context) this.firstArg, (FileOptions) this.secondArg, (ArrayList) this.thirdArg, valueHolder, 1);
            }
            case 2: {
                return new ContinuationWorker((Context) this.firstArg, (Uri) this.secondArg, (Uri) this.thirdArg, valueHolder, 2);
            }
            case 3: {
                return new ContinuationWorker((MutableState) this.firstArg, (MutableState) this.secondArg, (String) this.thirdArg, valueHolder, 3);
            }
            case 4: {
                return new ContinuationWorker((Context) this.firstArg, (Uri) this.secondArg, (ArrayList) this.thirdArg, valueHolder, 4);
            }
            case 5: {
                final ContinuationWorker copy = new ContinuationWorker((ExportSource) this.secondArg, (ExportOptions) this.thirdArg, valueHolder, 5);
                copy.firstArg = o;
                return copy;
            }
            case 6: {
                final ContinuationWorker copy2 = new ContinuationWorker((StoredIdentity) this.secondArg, (Vault) this.thirdArg, valueHolder, 6);
                copy2.firstArg = o;
                return copy2;
            }
            case 7: {
                return new ContinuationWorker((Context) this.firstArg, (StoredIdentity) this.secondArg, (String) this.thirdArg, valueHolder, 7);
            }
            case 8: {
                // The String constructor puts thirdArg back into thirdArg, firstArg into firstArg
                // and secondArg into secondArg, so nothing shifts between slots.
                return new ContinuationWorker((String) this.thirdArg, (String) this.firstArg, (Vault) this.secondArg, valueHolder, 8);
            }
            case 9: {
                return new ContinuationWorker((String) this.thirdArg, (HttpClientConfig) this.firstArg, (ContextHolder) this.secondArg, valueHolder, 9);
            }
            case 10: {
                return new ContinuationWorker((byte[]) this.firstArg, (List) this.secondArg, (String) this.thirdArg, valueHolder, 10);
            }
            case 11: {
                return new ContinuationWorker((byte[]) this.secondArg, (Context) this.firstArg, (MutableState) this.thirdArg, valueHolder);
            }
            case 12: {
                final ContinuationWorker continuationWorker2 = new ContinuationWorker((Context) this.firstArg, (Uri) this.thirdArg, valueHolder);
                continuationWorker2.secondArg = o;
                return continuationWorker2;
            }
            case 13: {
                return new ContinuationWorker((TransferRequest) this.secondArg, (byte[]) this.thirdArg, (Context) this.firstArg, valueHolder);
            }
            case 14: {
                return new ContinuationWorker((VaultSettingsViewModel) this.firstArg, (char[]) this.secondArg, (String) this.thirdArg, valueHolder, 14);
            }
            case 15: {
                return new ContinuationWorker((VaultSettingsViewModel) this.firstArg, (AppPasswordUnlock) this.secondArg, (char[]) this.thirdArg, valueHolder, 15);
            }
            // Any label outside 0 to 15 is rebuilt as 16, which the default branch of
            // invokeSuspend handles as the password key check.
            default: {
                return new ContinuationWorker((MutableInt) this.firstArg, (VaultSettingsViewModel) this.secondArg, (char[]) this.thirdArg, valueHolder, 16);
            }
        }
    }

    /**
     * Runs the job for this label on the calling thread and returns its result object. The whole
     * switch sits in one try, so any Throwable, checked or not, is rethrown unchanged through
     * rethrowUnchecked.
     */
    @Override
    public final Object invokeSuspend(final Object o) {
        try {
            switch (this.label) {
                // Label 16 and any other unlisted label: copies the vault's current lockout count
                // into the shared MutableInt, then asks AppPasswordKeys to choose an unlock
                // strategy. It passes the password characters in thirdArg, the key-file bytes and
                // the duress-key file bytes. Either blob is null when its file is absent, and the
                // chosen strategy is returned as it is.
                default: {
                    ResultKt.throwOnFailure(o);
                    ((MutableInt) this.firstArg).value = ((VaultSettingsViewModel) this.secondArg).vault.lockout.count();
                    final Vault vault = ((VaultSettingsViewModel) this.secondArg).vault;
                    byte[] kekBlob;
                    if (vault.hasKeyFile()) {
                        kekBlob = BaseContext.readFileBytes(vault.readKeyFile());
                    } else {
                        kekBlob = null;
                    }
                    byte[] first2;
                    if (vault.hasDuressKey()) {
                        // The duress key is read from a fixed file name inside the vault
                        // directory, whereas the main key file comes from readKeyFile.
                        first2 = BaseContext.readFileBytes(new File(vault.directory, "vault.key.duress"));
                    } else {
                        first2 = null;
                    }
                    return AppPasswordKeys.chooseKeyStrategy((char[]) this.thirdArg, kekBlob, first2);
                }
                // Label 14 sets a new app password. 32 fresh random bytes wrap the password
                // characters, and the result becomes the vault's wrapped key. The same bytes are
                // then stored as the salt, the key label is set from thirdArg, and the auth mode
                // becomes OFF.
                case 14: {
                    ResultKt.throwOnFailure(o);
                    final byte[] bytes = new byte[32];
                    AesGcmCipher.RANDOM.nextBytes(bytes);
                    final VaultSettingsViewModel vm = (VaultSettingsViewModel) this.firstArg;
                    vm.vault.setWrappedKey(AppPasswordKeys.wrapAppPassword((char[]) this.secondArg, bytes));
                    final Vault vault2 = vm.vault;
                    vault2.setKeyLabel((String) this.thirdArg);
                    vault2.setAuthMode(AuthMode.OFF);
                    vault2.setSalt(bytes);
                    // The local array is cleared only after setWrappedKey and setSalt have run.
                    // Clearing it earlier would pass the cleared array to those setters.
                    Arrays.fill(bytes, 0, 32, (byte) 0);
                    return UnitValue.INSTANCE;
                }
                // Label 15 applies an unlock result. The unlocked blob becomes the vault's key
                // blob and the lockout counter is reset first, so both changes hold even when a
                // later step returns early.
                case 15: {
                    ResultKt.throwOnFailure(o);
                    final VaultSettingsViewModel vm = (VaultSettingsViewModel) this.firstArg;
                    final Vault vault3 = vm.vault;
                    final AppPasswordUnlock appPasswordUnlock = (AppPasswordUnlock) this.secondArg;
                    final byte[] blob = appPasswordUnlock.blob;
                    vault3.setKeyBlob(blob);
                    final Vault vault4 = vm.vault;
                    vault4.lockout.reset();
                    final char[] array = (char[]) this.thirdArg;
                    // When the unlock requires biometrics, the blob is wrapped again under the
                    // typed password. That new wrap is stored only if unwrapping it with the same
                    // password gives back an AppPasswordUnlock with an equal blob. Any exception
                    // during this counts as not verified.
                    if (appPasswordUnlock.requiresBiometric) {
                        Object rewrapped;
                        try {
                            final byte[] wrapAppPassword = AppPasswordKeys.wrapAppPassword(array, blob);
                            final UnlockStrategy chooseKeyStrategy = AppPasswordKeys.chooseKeyStrategy(array, wrapAppPassword, null);
                            boolean bool;
                            if (chooseKeyStrategy instanceof AppPasswordUnlock && Arrays.equals(((AppPasswordUnlock) chooseKeyStrategy).blob, blob)) {
                                bool = true;
                            } else {
                                bool = false;
                            }
                            // The trial strategy is cleared whether or not it matched, before the
                            // result is acted on.
                            chooseKeyStrategy.clear();
                            if (bool) {
                                vault4.setWrappedKey(wrapAppPassword);
                            }
                            rewrapped = bool;
                        } catch (final Throwable t) {
                            rewrapped = new ResultFailure(t);
                        }
                        final Boolean b = Boolean.FALSE;
                        // If the rewrap was not verified, the method returns here and skips
                        // wipeVault.
                        if (!(Boolean) (rewrapped instanceof ResultFailure ? b : rewrapped)) {
                            return vault4.getAuthMode() == AuthMode.BIOMETRIC_ONLY
                                    && (!vault4.getKeyFile().exists() || VaultKeys.getKeyState() != KeyState.VALID);
                        }
                    }
                    // Reached when no biometric is required or the rewrap was verified. Errors
                    // from wipeVault are swallowed, so the final check still runs.
                    try {
                        vm.wipeVault();
                    } catch (final Throwable t2) {
                        // failures are ignored here
                    }
                    // True only when the vault is in BIOMETRIC_ONLY mode and its key file is
                    // missing or VaultKeys does not report KeyState.VALID. Both exits of this
                    // branch compute the same expression.
                    return vault4.getAuthMode() == AuthMode.BIOMETRIC_ONLY
                            && (!vault4.getKeyFile().exists() || VaultKeys.getKeyState() != KeyState.VALID);
                }
                case 13: {
                    // Label 13 delegates to sendDirectly, whose TransferException and IOException
                    // leave through the outer catch unchanged.
                    return this.sendDirectly(o);
                }
                // Label 12 reads a shared Uri fully into memory. secondArg holds the scope object
                // set by create and is only cast here.
                case 12: {
                    final CoroutineScope scope = (CoroutineScope) this.secondArg;
                    ResultKt.throwOnFailure(o);
                    final Context context = (Context) this.firstArg;
                    final Uri uri = (Uri) this.thirdArg;
                    Object result;
                    try {
                        // Files larger than 16777216 bytes (16 MiB) give null without a stream
                        // being opened. The size is the second element of the pair that
                        // getSizeInfo returns.
                        if (((Number) UriIo.getSizeInfo(context, uri).second).longValue() > 16777216L) {
                            result = null;
                        } else {
                            final InputStream stream = UriIo.openStream(context, uri);
                            try {
                                result = BaseContext.readAllBytes(stream);
                            } catch (final Throwable t) {
                                try {
                                    throw t;
                                } finally {
                                    FileSelectors.closeSuppressed(stream, t);
                                }
                            }
                            stream.close();
                        }
                    } catch (final Throwable t) {
                        // Every failure is caught and turned into null, whether it comes from the
                        // size query, opening, reading or closing. A caller therefore gets the
                        // same null for an error as for a file that is too large.
                        result = new ResultFailure(t);
                    }
                    // The result is the byte array or null; a ResultFailure is never returned from
                    // this branch.
                    return !(result instanceof ResultFailure) ? result : null;
                }
                // Label 11 turns the key bytes, together with the KeyMaterial held in the
                // MutableState, into an HPKE recipient. It builds vault contents for that
                // recipient with a context-based factory and returns them paired with the QR text
                // form of the same bytes.
                case 11: {
                    ResultKt.throwOnFailure(o);
                    final byte[] byteArray = (byte[]) this.secondArg;
                    final HpkeRecipient recipient = SharedOps.toHpkeRecipient(byteArray, (KeyMaterial) ((MutableState) this.thirdArg).getValue());
                    final Context context = (Context) this.firstArg;
                    final VaultContents contents = VaultHelperKt.createVaultContents(recipient, AppContextFactoriesCompanion.create(context));
                    final String text = QrCodes.toText(byteArray);
                    return new Pair(contents, text);
                }
                case 10: {
                    ResultKt.throwOnFailure(o);
                    // Label 10 encrypts firstArg to the recipient list with the passphrase string.
                    // The value 18 sits in the position where label 8 passes the vault's scrypt
                    // work factor.
                    return AgeCodec.encryptToBytes((byte[]) this.firstArg, (List) this.secondArg, (String) this.thirdArg, true, 18);
                }
                // Label 9 fetches a GitHub user's published SSH public keys and turns each usable
                // line into a named Recipient. Every failure surfaces as a KeyFetchException
                // carrying a KeyFetchError type.
                case 9: {
                    final ContextHolder contextHolder = (ContextHolder) this.secondArg;
                    ResultKt.throwOnFailure(o);
                    // The name is trimmed before both the pattern check and the URL, so
                    // surrounding spaces never reach the request.
                    final String name = StringOps.trimText((String) this.thirdArg).toString();
                    final ObjectRef patterns = GitHubRecipients.USERNAME_PATTERN;
                    // Names the pattern rejects fail with INVALID_USERNAME before any network
                    // call.
                    if (!((Pattern) patterns.value).matcher(name).matches()) {
                        final KeyFetchError invalidUsername = KeyFetchError.INVALID_USERNAME;
                        throw new KeyFetchException(invalidUsername, null, 0, null, 14);
                    }
                    final String concatAll = StringUtil.concatAll("https://github.com/", name, ".keys");
                    final HttpClientConfig clientConfig = (HttpClientConfig) this.firstArg;
                    final String body;
                    try {
                        // The HTTP client is built from the supplied HttpClientConfig, and the
                        // request is a plain GET that asks for text/plain.
                        final HttpClient client = ProxyCredentials.INSTANCE.createClient(clientConfig);
                        final CryptoObjectHolder cryptoObjectHolder = new CryptoObjectHolder(10);
                        cryptoObjectHolder.url(concatAll);
                        cryptoObjectHolder.header("Accept", "text/plain");
                        cryptoObjectHolder.method("GET", null);
                        final HttpResponse response = new HttpCall(client, cryptoObjectHolder.build()).execute();
                        try {
                            // Only 2xx responses continue. Any other status code is carried into
                            // the HTTP_ERROR exception.
                            if (response.code < 200 || response.code >= 300) {
                                throw new KeyFetchException(KeyFetchError.HTTP_ERROR, null, response.code, null, 10);
                            }
                            final ResponseBody responseBody = response.body;
                            if (responseBody == null) {
                                throw new KeyFetchException(KeyFetchError.EMPTY_RESPONSE, null, 0, null, 14);
                            }
                            final long contentLength = responseBody.contentLength();
                            // 262144 bytes is 256 KiB. A declared length above it fails before any
                            // byte is read.
                            if (contentLength > 262144L) {
                                throw new KeyFetchException(KeyFetchError.TOO_LARGE, null, 0, null, 14);
                            }
                            final InputStream inputStream = responseBody.source().inputStream();
                            final byte[] input;
                            try {
                                final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                final byte[] array2 = new byte[8192];
                                while (true) {
                                    // Reads in 8 KiB blocks. The size check runs before each
                                    // write, so the buffer never holds more than 262144 bytes.
                                    final int read = inputStream.read(array2);
                                    if (read < 0) {
                                        break;
                                    }
                                    // the declared length may be missing, so the limit is enforced while reading
                                    if (byteArrayOutputStream.size() + read > 262144) {
                                        throw new KeyFetchException(KeyFetchError.TOO_LARGE, null, 0, null, 14);
                                    }
                                    byteArrayOutputStream.write(array2, 0, read);
                                }
                                input = byteArrayOutputStream.toByteArray();
                            } catch (final Throwable t) {
                                try {
                                    throw t;
                                } finally {
                                    FileSelectors.closeSuppressed(inputStream, t);
                                }
                            }
                            inputStream.close();
                            final Charset charset = Charsets.UTF_8;
                            body = new String(input, charset);
                        } catch (final Throwable t) {
                            try {
                                throw t;
                            } finally {
                                FileSelectors.closeSuppressed(response, t);
                            }
                        }
                        response.close();
                    } catch (final KeyFetchException ex2) {
                        // KeyFetchException passes through unchanged, including the status and
                        // size errors thrown above. Any other exception, such as a connection or
                        // read error, becomes a NETWORK error with the original as its cause.
                        throw ex2;
                    } catch (final Exception ex3) {
                        throw new KeyFetchException(KeyFetchError.NETWORK, null, 0, ex3, 6);
                    }
                    final String first = "github.com/".concat(name);
                    // Lines are trimmed and empty ones dropped. The resulting list holds every
                    // non-empty line, which later decides between the two no-key errors.
                    final Iterable<String> t6 = StringOps.splitLines(body);
                    final ArrayList collection = new ArrayList(CollectionUtils.sizeOrDefault(t6, 10));
                    for (final String s : t6) {
                        collection.add(StringOps.trimText(s).toString());
                    }
                    final ArrayList list = new ArrayList();
                    for (final Object next2 : collection) {
                        if (((String) next2).length() > 0) {
                            list.add(next2);
                        }
                    }
                    final ArrayList list2 = new ArrayList();
                    for (final Object next3 : list) {
                        final String s2 = (String) next3;
                        Recipient withName;
                        // Only lines starting with ssh-ed25519 or ssh-rsa, each followed by a
                        // space, are parsed. Other key types and stray text never become
                        // recipients.
                        if (TextOps.startsWith(s2, "ssh-ed25519 ", false) || TextOps.startsWith(s2, "ssh-rsa ", false)) {
                            try {
                                withName = GitHubRecipients.parseRecipient(s2, StoredRecipientSource.GITHUB, first, contextHolder, "from " + first);
                            } catch (final Exception ex) {
                                // lines that fail to parse are skipped
                                withName = null;
                            }
                        } else {
                            withName = null;
                        }
                        if (withName != null) {
                            list2.add(withName);
                        }
                    }
                    // Example: an empty body gives NO_KEYS, while a body whose only line is an
                    // ecdsa key gives NO_USABLE_KEYS. The user name goes into the exception in
                    // both cases.
                    if (list2.isEmpty()) {
                        KeyFetchError type;
                        if (list.isEmpty()) {
                            type = KeyFetchError.NO_KEYS;
                        } else {
                            type = KeyFetchError.NO_USABLE_KEYS;
                        }
                        throw new KeyFetchException(type, name, 0, null, 12);
                    }
                    List listOf;
                    // A single key is named after the user. With several keys, each gets the
                    // string resource filled with the user name and a 1-based index, so three keys
                    // get indices 1, 2 and 3.
                    if (list2.size() == 1) {
                        listOf = CollectionOps.listOf(Recipient.withName((Recipient) list2.get(0), name, null, 55));
                    } else {
                        final ArrayList list3 = new ArrayList(CollectionUtils.sizeOrDefault(list2, 10));
                        int i = 0;
                        for (final Object next4 : list2) {
                            final int n = i + 1;
                            // This guard catches the running int index overflowing into negative
                            // values.
                            if (i < 0) {
                                CollectionOps.throwIndexOverflow();
                                throw null;
                            }
                            final Recipient recipient = (Recipient) next4;
                            final String string2 = contextHolder.context.getString(R.string.identities_default_name_github_key, name, Integer.valueOf(n));
                            list3.add(Recipient.withName(recipient, string2, null, 55));
                            i = n;
                        }
                        listOf = list3;
                    }
                    return listOf;
                }
                case 8: {
                    ResultKt.throwOnFailure(o);
                    // Label 8 encrypts the UTF-8 bytes of thirdArg with an empty recipient list,
                    // the passphrase in firstArg, and the work factor read from the vault at call
                    // time.
                    final byte[] bytes = ((String) this.thirdArg).getBytes(Charsets.UTF_8);
                    final String passphrase = (String) this.firstArg;
                    final int workFactor = ((Vault) this.secondArg).getScryptWorkFactor();
                    return AgeCodec.encryptToBytes(bytes, EmptyList.INSTANCE, passphrase, true, workFactor);
                }
                // Label 7 builds a one-page paper backup PDF for an identity and returns its
                // bytes. Identities that exportIdentity cannot express give a user-facing error.
                // With a passphrase, the QR code and printed text hold an armored,
                // scrypt-encrypted identity file; without one, they hold the bare secret key.
                case 7: {
                    ResultKt.throwOnFailure(o);
                    final Context context = (Context) this.firstArg;
                    final StoredIdentity identity = (StoredIdentity) this.secondArg;
                    final String passphrase = (String) this.thirdArg;
                    final IdentityExport export = VaultHelperKt.exportIdentity(identity);
                    if (export == null) {
                        final String string = context.getString(R.string.identities_paper_error_not_age);
                        throw new UserMessageException(Objects.requireNonNull(string));
                    }
                    final String identityFile = SharedOps.formatIdentityFile(CollectionOps.listOf(export), false);
                    String qrPayload;
                    if (passphrase != null) {
                        // A null passphrase means an unprotected backup, but an empty one is
                        // rejected as an illegal argument rather than being treated as no
                        // passphrase.
                        if (passphrase.length() <= 0) {
                            ArgumentChecks.throwIllegalArgument("passphrase must not be empty");
                            return null;
                        }
                        final byte[] plaintext = identityFile.getBytes(Charsets.UTF_8);
                        // The scrypt recipient gets 18, the same value label 10 passes, rather
                        // than the vault's work factor that label 8 uses.
                        final byte[] ciphertext = HeaderCodec.encrypt(plaintext, CollectionOps.listOf(new ScryptRecipient(passphrase, 18)));
                        final String encoded = Base64.getEncoder().encodeToString(ciphertext);
                        final StringBuilder builder = new StringBuilder("-----BEGIN AGE ENCRYPTED FILE-----\n");
                        int end;
                        // Armor body lines hold 64 Base64 characters each. Example: 150 characters
                        // become lines of 64, 64 and 22, each ending in a newline, between the
                        // BEGIN and END lines.
                        for (int start = 0; start < encoded.length(); start = end) {
                            end = Math.min(start + 64, encoded.length());
                            builder.append(encoded, start, end);
                            builder.append('\n');
                        }
                        qrPayload = builder.append("-----END AGE ENCRYPTED FILE-----\n").toString();
                    } else {
                        // Unprotected backups put the secret key directly into both the QR code
                        // and the printed text.
                        qrPayload = export.secretKey;
                    }
                    final PdfDocument document = new PdfDocument();
                    // 595 by 842 points is A4 at 72 points per inch; the page is numbered 1.
                    final PdfDocument.Page page = document.startPage(new PdfDocument.PageInfo.Builder(595, 842, 1).create());
                    final Canvas canvas = page.getCanvas();
                    final Paint titlePaint = new Paint();
                    titlePaint.setTextSize(20.0F);
                    titlePaint.setTypeface(Typeface.DEFAULT_BOLD);
                    titlePaint.setAntiAlias(true);
                    final Paint bodyPaint = new Paint();
                    bodyPaint.setTextSize(10.0F);
                    bodyPaint.setAntiAlias(true);
                    final Paint monoPaint = new Paint();
                    monoPaint.setTextSize(8.5F);
                    monoPaint.setTypeface(Typeface.MONOSPACE);
                    monoPaint.setAntiAlias(true);
                    // cursor is the vertical position passed to every drawLine call. It starts 56
                    // points from the top, and the code below also moves it directly to leave gaps
                    // between sections.
                    final MutableFloat cursor = new MutableFloat();
                    cursor.value = 56.0F;
                    final String title = context.getString(R.string.identities_paper_pdf_title);
                    PdfLines.drawLine(canvas, cursor, title, titlePaint, 26.0F);
                    final String nameLine = context.getString(R.string.identities_paper_pdf_name, identity.getName());
                    PdfLines.drawLine(canvas, cursor, nameLine, bodyPaint, 14.0F);
                    // The creation line uses today's local date, so two backups of the same
                    // identity made on different days differ.
                    final String createdLine = context.getString(R.string.identities_paper_pdf_created, LocalDate.now().toString());
                    PdfLines.drawLine(canvas, cursor, createdLine, bodyPaint, 14.0F);
                    final String protectionLine = context.getString(passphrase != null ? R.string.identities_paper_pdf_protected
                            : R.string.identities_paper_pdf_unprotected);
                    PdfLines.drawLine(canvas, cursor, protectionLine, bodyPaint, 14.0F);
                    final String publicKeyLabel = context.getString(R.string.identities_paper_pdf_public_key);
                    PdfLines.drawLine(canvas, cursor, publicKeyLabel, bodyPaint, 14.0F);
                    final String publicKey = export.publicKey;
                    // Public keys longer than 88 characters are shortened to their first 40 and
                    // last 24 characters around an ellipsis. A 1000-character key therefore prints
                    // as 40 + 3 + 24 = 67 characters.
                    PdfLines.drawLine(canvas, cursor, publicKey.length() > 88
                            ? StringOps.take(publicKey, 40) + " \u2026 " + StringOps.takeLast(publicKey, 24) : publicKey, monoPaint, 11.0F);
                    cursor.value += 8.0F;
                    // The QR code is rendered at 1200 pixels and drawn scaled into a 300-by-300
                    // box from x 48 to 348. The bitmap is recycled right after drawing.
                    final Bitmap bitmap = QrCodes.renderBitmap(qrPayload, 1200, QrCorrectionLevel.M);
                    if (bitmap != null) {
                        final int top = (int) cursor.value;
                        canvas.drawBitmap(bitmap, null, new Rect(48, top, 348, top + 300), null);
                        bitmap.recycle();
                    }
                    // The 318-point advance applies even when rendering returned null, so the text
                    // below starts at the same height either way. 318 is the 300-point box plus an
                    // 18-point gap.
                    cursor.value += 318.0F;
                    final String keyLabel = context.getString(passphrase != null ? R.string.identities_paper_pdf_backup_text
                            : R.string.identities_paper_pdf_secret_key);
                    PdfLines.drawLine(canvas, cursor, keyLabel, bodyPaint, 14.0F);
                    List lines;
                    if (passphrase != null) {
                        lines = StringOps.splitLines(qrPayload);
                    } else {
                        // the secret key in groups of 4 characters, 12 groups per line
                        final ArrayList groups = StringOps.chunked(qrPayload, 4);
                        SharedOps.checkWindowSize(12, 12);
                        // Example: a 74-character key gives 19 groups of 4, the last holding 2
                        // characters. fullRows is then 1 and partialRow is 1, so the rows hold 12
                        // and 7 groups.
                        final int size = groups.size();
                        final int fullRows = size / 12;
                        final int partialRow = size % 12 == 0 ? 0 : 1;
                        final ArrayList rows = new ArrayList(fullRows + partialRow);
                        // Each pass takes up to 12 groups beginning at start. The start >= 0 test
                        // stops the loop if adding 12 overflows.
                        for (int start = 0; start >= 0 && start < size; start += 12) {
                            int count = size - start;
                            if (12 <= count) {
                                count = 12;
                            }
                            final ArrayList row = new ArrayList(count);
                            for (int k = 0; k < count; k++) {
                                row.add(groups.get(k + start));
                            }
                            rows.add(row);
                        }
                        final ArrayList joined = new ArrayList(CollectionUtils.sizeOrDefault(rows, 10));
                        lines = joined;
                        final int rowCount = rows.size();
                        int rowIndex = 0;
                        while (rowIndex < rowCount) {
                            final Object row = rows.get(rowIndex);
                            rowIndex++;
                            // Groups in a row are joined with single spaces, so a full row prints
                            // as 12 groups and 11 spaces, which is 59 characters.
                            joined.add(ListUtils.joinToString((List) row, " ", null, null, null, 62));
                        }
                    }
                    // With a passphrase, the armored text is printed line by line just as it
                    // appears in the QR code; otherwise the grouped key rows are printed.
                    final Iterator iterator = lines.iterator();
                    while (iterator.hasNext()) {
                        PdfLines.drawLine(canvas, cursor, (String) iterator.next(), monoPaint, 10.5F);
                    }
                    cursor.value += 10.0F;
                    final String restoreLine = context.getString(R.string.identities_paper_pdf_restore);
                    PdfLines.drawLine(canvas, cursor, restoreLine, bodyPaint, 14.0F);
                    // The command-line restore hint is added only for encrypted backups, with the
                    // file name and the command passed into the string resource.
                    if (passphrase != null) {
                        final String restoreCliLine = context.getString(R.string.identities_paper_pdf_restore_cli, "backup.age",
                                "age -d -o key.txt backup.age");
                        PdfLines.drawLine(canvas, cursor, restoreCliLine, bodyPaint, 14.0F);
                    }
                    // The page must be finished before writeTo, and the document is closed only
                    // after writing.
                    document.finishPage(page);
                    final ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    document.writeTo(stream);
                    document.close();
                    return stream.toByteArray();
                }
                // Label 6 returns a Pair: the decapsulator for the chosen identity and a
                // RecipientMatcher for each vault identity whose matcher can be built.
                case 6: {
                    final CoroutineScope coroutineScope = (CoroutineScope) this.firstArg;
                    ResultKt.throwOnFailure(o);
                    final HybridDecapsulator identityRecipient = IdentityCodecKt.createIdentityRecipient((StoredIdentity) this.secondArg);
                    final ArrayList matchers = new ArrayList();
                    // Every identity in the vault's list is tried in order, including the one in
                    // secondArg.
                    final ListIterator iterator = ((Vault) this.thirdArg).identities.listIterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            return new Pair(identityRecipient, matchers);
                        }
                        final StoredIdentity identity = (StoredIdentity) iterator.next();
                        Object created;
                        try {
                            created = IdentityCodecKt.createRecipientMatcher(identity);
                        } catch (final Throwable t) {
                            created = new ResultFailure(t);
                        }
                        // A thrown failure and a null result are treated alike, and neither adds a
                        // matcher.
                        if (created instanceof ResultFailure) {
                            created = null;
                        }
                        final RecipientMatcher matcher = (RecipientMatcher) created;
                        if (matcher != null) {
                            matchers.add(matcher);
                        }
                    }
                }
                // Label 5 launches two StageJob stages for the same source and options in the
                // scope held in firstArg. Stage 1 is launched before stage 2, and the value of the
                // second launch is returned.
                case 5: {
                    ResultKt.throwOnFailure(o);
                    final CoroutineScope coroutineScope2 = (CoroutineScope) this.firstArg;
                    final ExportSource exportSource2 = (ExportSource) this.secondArg;
                    final ExportOptions exportOptions2 = (ExportOptions) this.thirdArg;
                    Arrangement.launchStage(coroutineScope2, null, new StageJob(exportSource2, exportOptions2, null, 1), 1);
                    return Arrangement.launchStage(coroutineScope2, null, new StageJob(exportSource2, exportOptions2, null, 2), 1);
                }
                // Label 4 inspects an encrypted file without decrypting it. It reads the name and
                // size, detects armor, parses only the header, maps each stanza to display
                // strings, checks whether any given matcher accepts a stanza, and returns
                // everything in an InspectResult.
                case 4: {
                    ResultKt.throwOnFailure(o);
                    final Context context2 = (Context) this.firstArg;
                    final Uri uri2 = (Uri) this.secondArg;
                    final ArrayList list4 = (ArrayList) this.thirdArg;
                    final FileOptions fileOptions = UriIo.getFileOptions(context2, uri2);
                    // detectArmor returns the armor flag and the stream to read from next. That
                    // returned stream is the one closed afterwards.
                    final Pair pair = AgeCodec.detectArmor(UriIo.openStream(context2, uri2));
                    final boolean booleanValue = (Boolean) pair.first;
                    final InputStream second = (InputStream) pair.second;
                    final ParsedHeader parsedHeader;
                    try {
                        InputStream inputStream2;
                        if (booleanValue) {
                            inputStream2 = new ArmorInputStream(second);
                        } else {
                            inputStream2 = second;
                        }
                        // If parsing throws, the stream is closed and the error propagates, so no
                        // InspectResult is built for a header that cannot be read.
                        parsedHeader = HeaderResults.toParsedHeader(HeaderCodec.parseHeader(inputStream2));
                    } catch (final Throwable t) {
                        try {
                            throw t;
                        } finally {
                            FileSelectors.closeSuppressed(second, t);
                        }
                    }
                    final ArrayList stanzas = parsedHeader.stanzas;
                    // The stream is closed as soon as the header is parsed, and the payload after
                    // the header is never read.
                    FileSelectors.closeSuppressed(second, null);
                    final ArrayList list5 = new ArrayList(CollectionUtils.sizeOrDefault(stanzas, 10));
                    for (final Object next5 : stanzas) {
                        final HeaderEntry headerEntry = (HeaderEntry) next5;
                        final String type = headerEntry.type;
                        final List args = headerEntry.args;
                        StanzaEntry stanzaEntry;
                        // Tagged recipient types show their first argument through describeKeyTag,
                        // with a missing argument passed as null. Only the two mlkem types pass
                        // true as the third StanzaEntry argument.
                        switch (type) {
                            case "ssh-rsa": {
                                final String string19 = context2.getString(R.string.files_inspect_ssh_rsa);
                                final String string20 = context2.getString(R.string.files_inspect_key_tag);
                                final String tag = ScryptKdf.describeKeyTag(context2, (String) ListUtils.getOrNull(0, args));
                                stanzaEntry = new StanzaEntry(string19, string20, false, tag);
                                break;
                            }
                            case "X25519": {
                                final String string12 = context2.getString(R.string.files_inspect_x25519);
                                final String string13 = context2.getString(R.string.files_inspect_ephemeral_share);
                                final String tag = ScryptKdf.describeKeyTag(context2, (String) ListUtils.getOrNull(0, args));
                                stanzaEntry = new StanzaEntry(string12, string13, false, tag);
                                break;
                            }
                            case "mlkem768p256tag": {
                                final String string6 = context2.getString(R.string.files_inspect_mlkem_p256tag);
                                final String string7 = context2.getString(R.string.files_inspect_key_tag);
                                final String tag = ScryptKdf.describeKeyTag(context2, (String) ListUtils.getOrNull(0, args));
                                stanzaEntry = new StanzaEntry(string6, string7, true, tag);
                                break;
                            }
                            case "ssh-ed25519": {
                                final String string17 = context2.getString(R.string.files_inspect_ssh_ed25519);
                                final String string18 = context2.getString(R.string.files_inspect_key_tag);
                                final String tag = ScryptKdf.describeKeyTag(context2, (String) ListUtils.getOrNull(0, args));
                                stanzaEntry = new StanzaEntry(string17, string18, false, tag);
                                break;
                            }
                            case "scrypt": {
                                // The scrypt work factor is the second argument, and a missing or
                                // non-numeric value gives the unreadable text. Example: 18 gives
                                // (1 << 18) * 1024 = 268435456 bytes, which shifted right by 20 is
                                // 256.
                                final String s3 = (String) ListUtils.getOrNull(1, args);
                                Integer n2;
                                if (s3 != null) {
                                    n2 = TextOps.parseIntOrNull(s3);
                                } else {
                                    n2 = null;
                                }
                                final String string14 = context2.getString(R.string.files_inspect_scrypt);
                                String s4;
                                if (n2 != null) {
                                    // memory use in MiB for work factor n2
                                    s4 = context2.getString(R.string.files_inspect_scrypt_detail, n2,
                                            Long.valueOf((1 << n2.intValue()) * 1024L >> 20));
                                } else {
                                    s4 = context2.getString(R.string.files_inspect_scrypt_unreadable);
                                }
                                stanzaEntry = new StanzaEntry(string14, s4, false, null);
                                break;
                            }
                            case "velnovia.com/sig": {
                                final String string15 = context2.getString(R.string.files_inspect_signature);
                                final String string16 = context2.getString(R.string.files_inspect_signature_detail);
                                stanzaEntry = new StanzaEntry(string15, string16, false, null);
                                break;
                            }
                            case "mlkem768x25519": {
                                final String string8 = context2.getString(R.string.files_inspect_mlkem);
                                final String string9 = context2.getString(R.string.files_inspect_encapsulation);
                                final String tag = ScryptKdf.describeKeyTag(context2, (String) ListUtils.getOrNull(0, args));
                                stanzaEntry = new StanzaEntry(string8, string9, true, tag);
                                break;
                            }
                            case "piv-p256": {
                                final String string21 = context2.getString(R.string.files_inspect_piv);
                                final String string22 = context2.getString(R.string.files_inspect_key_tag);
                                final String tag = ScryptKdf.describeKeyTag(context2, (String) ListUtils.getOrNull(0, args));
                                stanzaEntry = new StanzaEntry(string21, string22, false, tag);
                                break;
                            }
                            case "p256tag": {
                                final String string10 = context2.getString(R.string.files_inspect_p256tag);
                                final String string11 = context2.getString(R.string.files_inspect_key_tag);
                                final String tag = ScryptKdf.describeKeyTag(context2, (String) ListUtils.getOrNull(0, args));
                                stanzaEntry = new StanzaEntry(string10, string11, false, tag);
                                break;
                            }
                            default: {
                                // Unrecognized types show the raw type name and a pluralized count
                                // of their arguments.
                                final String string5 = context2.getString(R.string.files_inspect_unknown, headerEntry.type);
                                final String quantityString = context2.getResources()
                                        .getQuantityString(R.plurals.files_inspect_unknown_detail, args.size(),
                                        Integer.valueOf(args.size()));
                                stanzaEntry = new StanzaEntry(string5, quantityString, false, null);
                                break;
                            }
                        }
                        list5.add(stanzaEntry);
                    }
                    // whether any of the given matchers accepts one of the stanzas
                    boolean b7;
                    matchFound: {
                        // An empty matcher list, or a header without stanzas, leaves the flag
                        // false.
                        if (!list4.isEmpty()) {
                            for (final Object next6 : list4) {
                                final RecipientMatcher recipientMatcher = (RecipientMatcher) next6;
                                if (stanzas.isEmpty()) {
                                    continue;
                                }
                                for (final Object next7 : stanzas) {
                                    final HeaderEntry headerEntry2 = (HeaderEntry) next7;
                                    boolean matched;
                                    // A FilterRecipient answers directly. Other matchers count as
                                    // matching when tryMatch returns non-null without throwing.
                                    // The first match ends both loops.
                                    if (recipientMatcher instanceof FilterRecipient) {
                                        matched = ((FilterRecipient) recipientMatcher).matches(headerEntry2);
                                    } else {
                                        Object o2;
                                        try {
                                            o2 = recipientMatcher.tryMatch(headerEntry2);
                                        } catch (final Throwable t) {
                                            o2 = new ResultFailure(t);
                                        }
                                        if (o2 instanceof ResultFailure) {
                                            o2 = null;
                                        }
                                        matched = o2 != null;
                                    }
                                    if (matched) {
                                        b7 = true;
                                        break matchFound;
                                    }
                                }
                            }
                        }
                        b7 = false;
                    }
                    // This last flag is true only for a header with exactly one stanza, and that
                    // stanza's type is scrypt.
                    final boolean b8 = stanzas.size() == 1 && ObjectsUtil.areEqual(((HeaderEntry) ListUtils.firstOf(stanzas)).type, "scrypt");
                    return new InspectResult(fileOptions.name, fileOptions.size, booleanValue, parsedHeader.headerSize, list5, b7, b8);
                }
                // Label 3 creates an EC key pair inside the Android keystore under a fresh random
                // alias. It returns a new StoredIdentity of type HARDWARE_KEY holding the encoded
                // public key and the alias. The Boolean from the first MutableState goes into the
                // key spec.
                case 3: {
                    ResultKt.throwOnFailure(o);
                    final String string23 = "com.velnovia.app.signing.ec." + UUID.randomUUID();
                    final boolean b9 = (Boolean) ((MutableState) this.firstArg).getValue();
                    // The keystore must be loaded before containsAlias or deleteEntry can be used.
                    final KeyStore instance5 = KeyStore.getInstance("AndroidKeyStore");
                    instance5.load(null);
                    // Any existing entry under the alias is removed before generation, so the new
                    // key pair is the only one stored under it.
                    if (instance5.containsAlias(string23)) {
                        instance5.deleteEntry(string23);
                    }
                    final KeyPairGenerator instance6 = KeyPairGenerator.getInstance("EC", "AndroidKeyStore");
                    boolean b10 = false;
                    firstAttempt: {
                        // On API level 28 or later, the spec is first built with its third
                        // argument true. If that throws, or on older levels, generation runs with
                        // false. A failure on this second attempt propagates.
                        if (Build.VERSION.SDK_INT >= 28) {
                            try {
                                instance6.initialize(KeystoreBridge.buildSpec(string23, b9, true));
                                instance6.generateKeyPair();
                                b10 = true;
                            }
                            catch (final Exception ex5) {
                                // retried below without the extra option
                                b10 = false;
                                break firstAttempt;
                            }
                        }
                        else {
                            b10 = false;
                        }
                    }
                    if (!b10) {
                        instance6.initialize(KeystoreBridge.buildSpec(string23, b9, false));
                        instance6.generateKeyPair();
                    }
                    // The public key is read back from the keystore by alias, encoded by AgeCodec,
                    // and passed through PointCodec before Base64 encoding.
                    final ECPublicKey publicKey2 = KeystoreBridge.loadPublicKey(string23);
                    final byte[] eRaw2 = AgeCodec.encodePublicKey(publicKey2);
                    final byte[] encode2 = PointCodec.encodeRaw(eRaw2);
                    final String string24 = StringOps.trimText((String) ((MutableState) this.secondArg).getValue()).toString();
                    String name3;
                    // A blank or whitespace-only name from the second MutableState falls back to
                    // the default name in thirdArg.
                    if (StringOps.isBlank(string24)) {
                        name3 = (String) this.thirdArg;
                    }
                    else {
                        name3 = string24;
                    }
                    // The identity stores the generated id, the alias and the current time along
                    // with the Base64 public key.
                    return new StoredIdentity(ComposerGroups.generateId(), name3, StoredIdentityType.HARDWARE_KEY, IdentityCodecKt.encodeBase64(encode2), "", null, string23, System.currentTimeMillis(), null, 256, null);
                }
                // Label 2 extracts entries from the bundle at the source Uri into the destination
                // Uri and returns a pluralized message with the count. EntryCollector receives the
                // set, the context, the destination and the counter that is read afterwards.
                case 2: {
                    ResultKt.throwOnFailure(o);
                    final Context context3 = (Context) this.firstArg;
                    final Uri uri3 = (Uri) this.secondArg;
                    final Uri destination = (Uri) this.thirdArg;
                    final LinkedHashSet set2 = new LinkedHashSet();
                    final MutableInt mutableInt3 = new MutableInt();
                    // A null stream from the content resolver becomes a FileNotFoundException at
                    // once, instead of failing later.
                    final InputStream openInputStream = context3.getContentResolver().openInputStream(uri3);
                    if (openInputStream == null) {
                        throw new FileNotFoundException("provider returned no input stream");
                    }
                    final BufferedInputStream input = new BufferedInputStream(openInputStream);
                    try {
                        UriIo.forEachEntry(input, new EntryCollector(set2, context3, destination, mutableInt3, 3));
                    }
                    catch (final Throwable cause2) {
                        try {
                            throw cause2;
                        }
                        finally {
                            FileSelectors.closeSuppressed(input, cause2);
                        }
                    }
                    input.close();
                    // A bundle that leaves the counter at zero is a user-facing error rather than
                    // a zero-count message.
                    if (mutableInt3.value == 0) {
                        final String string25 = context3.getString(R.string.files_decrypt_bundle_empty);
                        throw new UserMessageException(Objects.requireNonNull(string25));
                    }
                    final Resources resources = context3.getResources();
                    final Object[] array3 = new Object[1];
                    final int extracted = mutableInt3.value;
                    array3[0] = extracted;
                    // Example: a count of 3 selects the plural form for 3 and also passes 3 as the
                    // format argument.
                    final String quantityString2 = resources.getQuantityString(R.plurals.files_decrypt_extracted, extracted, array3);
                    return quantityString2;
                }
                case 1: {
                    ResultKt.throwOnFailure(o);
                    // Label 1 passes the file options and the list straight to
                    // FileSelectors.selectFiles.
                    return FileSelectors.selectFiles((Context) this.firstArg, (FileOptions) this.secondArg, (ArrayList) this.thirdArg);
                }
                case 0: {
                    ResultKt.throwOnFailure(o);
                    final Context context4 = (Context) this.firstArg;
                    final FileOptions fileOptions2 = (FileOptions) this.secondArg;
                    final String fileName = (String) this.thirdArg;
                    // Label 0 does the same as label 1, using a one-element list built from the
                    // file name in thirdArg.
                    return FileSelectors.selectFiles(context4, fileOptions2, CollectionOps.listOf(new FileSpec(fileName)));
                }
            }
        }
        catch (final Throwable t9) {
            // rethrowUnchecked never returns; writing throw here keeps the compiler's flow
            // analysis satisfied.
            throw rethrowUnchecked(t9);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable is thrown as it is,
        // whether checked or not.
        throw (T) thrown;
    }
}
