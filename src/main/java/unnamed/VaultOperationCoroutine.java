/*
 * Runs one of eight vault operations as a suspendable task, picked by stateIndex and fed by the
 * payload, input, secondary and tertiary fields. o copies the task for a new continuation, keeping
 * the index and fields, and e calls o and then q, where the work happens. The operations are: hand
 * two jobs to a runner, create a hardware-backed identity, import pasted identity text, assemble
 * two kinds of ContentsSource, export identities as an encrypted tar archive, change the device
 * secret, and set a duress PIN. Each case casts the four object fields to its own types, so they
 * must be supplied in the order that case expects. Any throwable from q leaves it unchanged,
 * checked or not.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.velnovia.app.R;
import com.velnovia.app.vault.StoredIdentity;
import com.velnovia.app.vault.StoredIdentityType;
import com.velnovia.app.vault.TransferMetadata;
import com.velnovia.app.vault.Vault;
import com.velnovia.app.vault.VaultHelperKt;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

public final class VaultOperationCoroutine extends n33 implements ew0 {

    /**
     * Selects the branch in e, o and q. Values 0 through 6 each pick their own case, and any other
     * value takes the default branch.
     */
    public final int stateIndex;
    /**
     * First argument for each case. It is not final because the case 0 copy made in o stores the
     * receiver scope here after construction.
     */
    public Object payload;
    /**
     * Second, third and fourth arguments for each case. For example, case 0 casts them to a
     * PreferenceStore, a VaultRepository and a SessionState, while case 5 reads them as the
     * transfer list, the prompt list and the recipients source.
     */
    public final Object input;
    public final Object secondary;
    public final Object tertiary;

    /**
     * Builds a case 0 task. payload stays unset until o copies the task and stores the receiver
     * scope there.
     */
    public VaultOperationCoroutine(PreferenceStore store, VaultRepository repo, SessionState state,
                                    e60 continuation) {
        super(2, continuation);
        stateIndex = 0;
        input = store;
        secondary = repo;
        tertiary = state;
    }

    /**
     * Builds a task for any case, and the last argument becomes stateIndex. o passes 1 to 7 here,
     * and any value above 6 behaves like the default case.
     */
    public VaultOperationCoroutine(Object payload, Object input, Object secondary, Object tertiary,
                                    e60 continuation, int dummy) {
        super(2, continuation);
        stateIndex = dummy;
        this.payload = payload;
        this.input = input;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    /**
     * Makes a fresh copy through o, bound to the given continuation and scope, then runs it with
     * vf3.a as the resumed result. Cases 1 to 5 return what q returns, such as the new identity or
     * the encrypted archive pair. Case 0, case 6 and the default return vf3.a whatever q gives
     * back.
     */
    @Override
    public final Object e(Object scopeObj, Object continuationObj) {
        int idx = stateIndex;
        vf3 result = vf3.a;
        p70 scope = (p70) scopeObj;
        e60 cont = (e60) continuationObj;
        switch (idx) {
            case 0: {
                ((VaultOperationCoroutine) o(cont, scope)).q(result);
                return result;
            }
            case 1: return ((VaultOperationCoroutine) o(cont, scope)).q(result);
            case 2: return ((VaultOperationCoroutine) o(cont, scope)).q(result);
            case 3: return ((VaultOperationCoroutine) o(cont, scope)).q(result);
            case 4: return ((VaultOperationCoroutine) o(cont, scope)).q(result);
            case 5: return ((VaultOperationCoroutine) o(cont, scope)).q(result);
            case 6: {
                ((VaultOperationCoroutine) o(cont, scope)).q(result);
                return result;
            }
            default: {
                ((VaultOperationCoroutine) o(cont, scope)).q(result);
                return result;
            }
        }
    }

    /**
     * Copies this task for a new continuation. Case 0 rebuilds through the typed constructor and
     * puts the receiver into payload, which q later casts to the scope used to hand off jobs.
     * Other cases carry payload over unchanged and keep their index, and every index above 6
     * becomes 7.
     */
    @Override
    public final e60 o(e60 continuation, Object receiver) {
        int idx = stateIndex;
        Object third = tertiary;
        Object second = secondary;
        Object first = input;
        switch (idx) {
            case 0: {
                VaultOperationCoroutine c = new VaultOperationCoroutine(
                        (PreferenceStore) first, (VaultRepository) second,
                        (SessionState) third, continuation);
                c.payload = receiver;
                return c;
            }
            case 1: return new VaultOperationCoroutine(payload, first, second, third,
                    continuation, 1);
            case 2: return new VaultOperationCoroutine(payload, first, second, third,
                    continuation, 2);
            case 3: return new VaultOperationCoroutine(payload, first, second, third,
                    continuation, 3);
            case 4: return new VaultOperationCoroutine(payload, first, second, third,
                    continuation, 4);
            case 5: return new VaultOperationCoroutine(payload, first, second, third,
                    continuation, 5);
            case 6: return new VaultOperationCoroutine(payload, first, second, third,
                    continuation, 6);
            default: return new VaultOperationCoroutine(payload, first, second, third,
                    continuation, 7);
        }
    }

    /**
     * Runs the selected operation on this copy's fields. Every branch returns a value or throws.
     * The outer catch passes any throwable to rethrowUnchecked, so checked exceptions from key
     * store, file and stream calls leave q without being declared.
     */
    @Override
    public final Object q(Object result) {
        try {
            int idx = stateIndex;
            switch (idx) {
                case 0: {
                    zx0.M(result);
                    p70 scope = (p70) payload;
                    PreferenceStore store = (PreferenceStore) input;
                    VaultRepository repo = (VaultRepository) secondary;
                    // Passes two coroutine objects to CoroutineRunner.p0 with the payload scope.
                    // The first is a refresh coroutine built from the store and the repository.
                    // The second is a LockStepLambda built from the store and the session state.
                    CoroutineRunner.p0(scope, null, new VaultRefreshCoroutine(store, repo, null, 0),
                            1);
                    SessionState state = (SessionState) tertiary;
                    CoroutineRunner.p0(scope, null, new LockStepLambda(store, state, null, 9),
                            1);
                    return vf3.a;
                }
                case 1: {
                    zx0.M(result);
                    // Case 1 creates a hardware-tagged identity under the alias in payload. It
                    // reads the strongBox flag from the secondary state, the pq flag from the
                    // tertiary state and the name from input, and returns the StoredIdentity.
                    String alias = (String) payload;
                    boolean strongBox = (Boolean) ((kt1) secondary).getValue();
                    // Any key already under this alias is deleted first, so the pair generated
                    // below takes its place.
                    VaultKeys.deleteKeyAlias(alias);
                    // VaultKeys.available caches the probe outcome. Once it is set, later runs
                    // skip the probe and reuse the stored answer.
                    Boolean probeResult = VaultKeys.available;
                    boolean shouldLaunch;
                    if (probeResult != null) {
                        shouldLaunch = probeResult.booleanValue();
                    } else {
                        // The random UUID suffix keeps the probe alias apart from real aliases and
                        // from other probes.
                        String probeAlias = "com.velnovia.app.decrypt.p256.probe." + UUID.randomUUID();
                        try {
                            // The probe generates a key pair with the third argument true and runs
                            // key agreement against the encoded default-curve point. It passes
                            // only if a 32-byte secret comes back, and any throwable counts as a
                            // failure.
                            VaultKeys.generateEcKeyPair(probeAlias, false, true);
                            c43 curveHolder = EcKeyProvider.lazyCurve;
                            byte[] peerPubBytes = EcKeyProvider.encode(EcKeyProvider.defaultCurve())
                                    .n().f(false);
                            KeyAgreementAdapter agreementAdapter = new KeyAgreementAdapter(3, probeAlias);
                            byte[] secret = agreementAdapter.agree(peerPubBytes);
                            shouldLaunch = secret.length == 32;
                        } catch (Throwable t) {
                            shouldLaunch = false;
                        } finally {
                            try {
                                VaultKeys.deleteKeyAlias(probeAlias);
                            } catch (Throwable ignored2) {}
                        }
                        VaultKeys.available = shouldLaunch;
                    }
                    KeyMaterial material;
                    // If the probe passed, generation first tries the third argument true. On an
                    // exception the alias is deleted and generation is retried with false. If the
                    // probe failed, false is used directly.
                    if (shouldLaunch) {
                        try {
                            material = VaultKeys.generateEcKeyPair(alias, strongBox, true);
                        } catch (Exception e) {
                            VaultKeys.deleteKeyAlias(alias);
                            material = VaultKeys.generateEcKeyPair(alias, strongBox, false);
                        }
                    } else {
                        material = VaultKeys.generateEcKeyPair(alias, strongBox, false);
                    }
                    boolean pq = (Boolean) ((kt1) tertiary).getValue();
                    String identityName = (String) input;
                    StoredIdentity identity;
                    // The pq branch makes 64 random secret bytes and derives a signer from them.
                    // The public part is the signer's public key followed by the hardware key
                    // bytes, so its length is the sum of both lengths before base64 encoding. The
                    // 64 secret bytes, base64-encoded, fill the secret slot.
                    if (pq) {
                        identityName.getClass();
                        byte[] secretKey = new byte[64];
                        new SecureRandom().nextBytes(secretKey);
                        IdentityKeySigner signer = TimerHolder.signerFor(secretKey);
                        StoredIdentity.Companion companion = StoredIdentity.Companion;
                        String idStr = ComposerGroups.generateId();
                        StoredIdentityType idType = StoredIdentityType.HARDWARE_TAG_PQ;
                        byte[] concat = ByteArrayUtil.concat((byte[]) signer.publicKey,
                                material.keyBytes);
                        String encodedPublic = IdentityCodecKt.encodeBase64(concat);
                        String encodedSecret = IdentityCodecKt.encodeBase64(secretKey);
                        String label = material.label;
                        long now = System.currentTimeMillis();
                        identity = new StoredIdentity(idStr, identityName, idType, encodedPublic,
                                encodedSecret, null, label, now, null, 288, null);
                    } else {
                        identityName.getClass();
                        StoredIdentity.Companion companion = StoredIdentity.Companion;
                        String idStr = ComposerGroups.generateId();
                        StoredIdentityType idType = StoredIdentityType.HARDWARE_TAG;
                        c43 lazy = EcKeyProvider.lazyCurve;
                        byte[] compressed = EcKeyProvider.fromBytes(material.keyBytes).n().f(true);
                        String encodedPublic = IdentityCodecKt.encodeBase64(compressed);
                        String label = material.label;
                        long now = System.currentTimeMillis();
                        identity = new StoredIdentity(idStr, identityName, idType, encodedPublic, "",
                                null, label, now, null, 288, null);
                    }
                    return identity;
                }
                case 2: {
                    // Case 2 imports pasted identity text. A plugin identity line takes the
                    // hardware-token path. Text that f13.S matches against the secret-key prefix
                    // is converted with a pin. Anything else is parsed as an OpenSSH private key.
                    Context context = (Context) input;
                    PromptState passwordState = (kt1) secondary;
                    zx0.M(result);
                    String pastedText = (String) payload;
                    pastedText.getClass();
                    ParsedIdentity.Companion.getClass();
                    // Lines are scanned one at a time and trimmed with y03.u0. Lines that f13.S
                    // matches against # are skipped. The first line whose upper-cased form matches
                    // the plugin prefix ends the scan with a return.
                    LineIterator lines = new LineIterator((CharSequence) pastedText);
                    while (lines.hasNext()) {
                        String normalizedText = y03.u0((String) lines.next()).toString();
                        if (f13.S(normalizedText, "#", false)) {
                            continue;
                        }
                        YubikeySerialInfo.Companion.getClass();
                        String trimmed = y03.u0(normalizedText).toString()
                                .toUpperCase(Locale.ROOT);
                        trimmed.getClass();
                        if (!f13.S(trimmed, "AGE-PLUGIN-YUBIKEY-1", false)) {
                            continue;
                        }
                        String password = (String) passwordState.getValue();
                        YubikeyPlugin plugin = YubikeyPlugin.instance;
                        password.getClass();
                        ParsedIdentity parsed;
                        try {
                            ParsedIdentity.Companion.getClass();
                            // The whole pasted text goes to the parser, not only the matched line.
                            // Any parse exception becomes a PluginException with code MALFORMED.
                            parsed = YubikeyParser.parse(pastedText);
                        } catch (Exception e) {
                            ErrorCode code = ErrorCode.MALFORMED;
                            throw new PluginException(code, "Not a valid AGE-PLUGIN-YUBIKEY-1… identity.");
                        }
                        TouchPolicy policy = parsed.touchPolicy;
                        YubikeySerialInfo serial = parsed.serial;
                        byte[] keyBytes = parsed.keyBytes;
                        s32 pair;
                        // Key bytes found by the parser are used as they are. Without them, the
                        // plugin is asked for a tap for that serial, and the reply supplies the
                        // bytes and the policy. A reply policy of UNKNOWN falls back to the parsed
                        // policy.
                        if (keyBytes != null) {
                            pair = new s32(keyBytes, policy);
                        } else {
                            s32 result1 = (s32) plugin.requestTap(
                                    R.string.core_yubikey_tap_read, serial,
                                    new DispatchTask(8, serial));
                            byte[] b1 = (byte[]) result1.X;
                            TouchPolicy h = (TouchPolicy) result1.Y;
                            TouchPolicy finalPolicy = h != TouchPolicy.UNKNOWN ? h : policy;
                            pair = new s32(b1, finalPolicy);
                        }
                        byte[] pubBytes = (byte[]) pair.X;
                        TouchPolicy finalPolicy = (TouchPolicy) pair.Y;
                        String idStr = ComposerGroups.generateId();
                        // The trimmed value of the secondary state becomes the display name. When
                        // y03.f0 holds for it, a default name built with the serial number is used
                        // instead.
                        String trimmedPassword = y03.u0(password).toString();
                        String displayName = trimmedPassword;
                        if (y03.f0(displayName)) {
                            displayName = context.getString(
                                    R.string.identities_default_name_yubikey,
                                    String.valueOf(serial.serial));
                            displayName.getClass();
                        }
                        StoredIdentityType idType = StoredIdentityType.YUBIKEY_PIV;
                        String encodedPublic = IdentityCodecKt.encodeBase64(pubBytes);
                        // The serial's public key bytes go base64-encoded into the same slot the
                        // pq branch uses for its secret. withTouchPolicy then applies the final
                        // policy to the built identity.
                        byte[] serialPub = serial.publicKeyBytes();
                        String encodedSerial = IdentityCodecKt.encodeBase64(serialPub);
                        long now = System.currentTimeMillis();
                        StoredIdentity base = new StoredIdentity(idStr,
                                displayName, idType, encodedPublic, encodedSerial, null,
                                null, now, null, 352, null);
                        StoredIdentity result2 = MathUtils.withTouchPolicy(base,
                                finalPolicy);
                        return result2;
                    }
                    StoredIdentity resultIdentity;
                    // For text that f13.S matches, with true, against the secret-key prefix, the
                    // secondary state's value is passed as the pin. Otherwise the tertiary state's
                    // value goes to the OpenSSH parser as activeId and the secondary value as the
                    // password. Both calls get a context built from input.
                    if (f13.S(pastedText, "AGE-SECRET-KEY-", true)) {
                        String pin = (String) passwordState.getValue();
                        ParsingOptions.Companion.getClass();
                        resultIdentity = ResultCard.ageKeyToIdentity(pastedText, pin,
                                AppContextFactory.create(context));
                    } else {
                        String activeId = (String) ((kt1) tertiary).getValue();
                        String password = (String) passwordState.getValue();
                        ParsingOptions.Companion.getClass();
                        resultIdentity = ResultCard.parseOpenSshPrivateKey(pastedText,
                                activeId, password, AppContextFactory.create(context));
                    }
                    return resultIdentity;
                }
                // Cases 3 and 4 only assemble a ContentsSource from the payload bytes and the
                // fields. Case 3 passes fm0.X and the input string in the second and third slots.
                // Case 4 passes the input list and null.
                case 3: {
                    zx0.M(result);
                    return ContentsSource.build((byte[]) payload,
                        (List) fm0.X,
                            (String) input,
                            (List) secondary,
                            (List) tertiary);
                }
                case 4: {
                    zx0.M(result);
                    return ContentsSource.build((byte[]) payload,
                            (ArrayList) input,
                            null,
                            (List) secondary,
                            (List) tertiary);
                }
                case 5: {
                    // Case 5 exports identities as a tar archive encrypted to the recipients in
                    // tertiary. It returns an s32 holding the ciphertext and the checksum from
                    // Checksums.sha256Hex.
                    zx0.M(result);
                    JsonCodec defaultIcon = VaultHelperKt.DEFAULT;
                    ArrayList allItems = (ArrayList) payload;
                    List allTransfers = (List) input;
                    List allPrompts = (List) secondary;
                    // payload holds the identities, input the transfers and secondary the prompts.
                    // Both lists go into the metadata unchanged.
                    allTransfers.getClass();
                    allPrompts.getClass();
                    ArrayList filtered = new ArrayList();
                    // Only identities for which VaultHelperKt.isIncluded holds are exported. This
                    // filtered list feeds identities.txt, the SSH entries and the metadata alike.
                    for (Object identity : allItems) {
                        if (VaultHelperKt.isIncluded((StoredIdentity) identity)) {
                            filtered.add(identity);
                        }
                    }
                    ArrayList<IdentityRecord> records = new ArrayList<>();
                    // Identities whose toEntry result is null are left out of identities.txt but
                    // still appear in the metadata records.
                    for (Object item : filtered) {
                        IdentityRecord record = VaultHelperKt.toEntry((StoredIdentity) item);
                        if (record != null) {
                            records.add(record);
                        }
                    }
                    String identitiesText = ErrorFactory.format((List) records, (boolean) true);
                    // Only SSH_RSA identities add private-key entries. Each stored base64 private
                    // key is decoded and read as text with charset iy.a.
                    List<StoredIdentity> sshKeys = new ArrayList<>();
                    for (Object identity : filtered) {
                        if (((StoredIdentity) identity).getType() == StoredIdentityType.SSH_RSA) {
                            sshKeys.add((StoredIdentity) identity);
                        }
                    }
                    int capacity = IdentityCodecKt.hashCapacity(CollectionHelpers.sizeOr(sshKeys, 10));
                    // The initial capacity comes from IdentityCodecKt.hashCapacity and is raised
                    // to 16 if it is lower. LinkedHashMap keeps the keys in identity order for the
                    // archive.
                    Map<String, String> sshPrivateKeys = new LinkedHashMap<>(
                            capacity < 16 ? 16 : capacity);
                    for (Object identity : sshKeys) {
                        String baseKey = ((StoredIdentity) identity).getName();
                        String key = baseKey;
                        int keySuffix = 2;
                        // Example: if keys named work, work-2 and work arrive in that order, the
                        // third tries work and then work-2, and both are taken, so it becomes
                        // work-3.
                        while (sshPrivateKeys.containsKey(key)) {
                            key = baseKey + '-' + keySuffix;
                            keySuffix++;
                        }
                        byte[] decoded = IdentityCodecKt.decodeBase64(
                                ((StoredIdentity) identity).getPrivateKeyB64());
                        Charset charset = iy.a;
                        String value = new String(decoded, charset);
                        // Identities with the same name get a numeric suffix here, so every key
                        // is exported.
                        sshPrivateKeys.put(key, value);
                    }
                    ArrayList<TransferIdentityRecord> metaRecords = new ArrayList<>(
                            CollectionHelpers.sizeOr(filtered, 10));
                    for (Object identity : filtered) {
                        TransferIdentityRecord record = VaultHelperKt.toRecord(
                                (StoredIdentity) identity);
                        metaRecords.add(record);
                    }
                    TransferMetadata metadata = new TransferMetadata(null, null,
                            metaRecords, allTransfers, allPrompts,
                            3, null);
                    JsonCodec json = VaultHelperKt.DEFAULT;
                    // The metadata is encoded into a JSON element tree rather than text, so it can
                    // be edited before output. The encoder hands the resulting element to holder
                    // through the collector.
                    ld1 serializer = (ld1) TransferMetadata.Companion.serializer();
                    json.getClass();
                    serializer.getClass();
                    BiometricResult holder = new BiometricResult();
                    ResultCollector collector = new ResultCollector(1, holder);
                    wc1 encoder = new wc1(json, collector, 1);
                    encoder.f(serializer, metadata);
                    Object holderValue = holder.value;
                    if (holderValue == null) {
                        ma1.W("result");
                        throw null;
                    }
                    bc1 node = (bc1) holderValue;
                    // The encoded metadata must be a JSON object. Any other element type raises
                    // IllegalArgumentException naming its class.
                    qc1 obj1 = node instanceof qc1 ? (qc1) node : null;
                    if (obj1 == null) {
                        String msg = "Element " + ClassNames.nameOf(node.getClass()) + " is not a JsonObject";
                        throw new IllegalArgumentException(msg);
                    }
                    b71 modifiedArray = JsonTypes.ROOT;
                    // If identities is missing or is not an array, fm0.X is iterated instead.
                    Object identitiesJson = obj1.get("identities");
                    Iterable identitiesArray = identitiesJson instanceof rb1
                            ? (rb1) identitiesJson : null;
                    if (identitiesArray == null) {
                        identitiesArray = fm0.X;
                    }
                    ArrayList modifiedIdentities = new ArrayList(
                            CollectionHelpers.sizeOr(identitiesArray, 10));
                    for (Object element : identitiesArray) {
                        // Each identity object whose pinPolicy is a JSON null loses that key, and
                        // other elements pass through unchanged. A copy left with one key becomes
                        // a singleton map, and an empty copy becomes gm0.X.
                        qc1 obj = element instanceof qc1
                                ? (qc1) element : null;
                        if (obj != null) {
                            Object pinPolicy = obj.get("pinPolicy");
                            if (pinPolicy instanceof JsonNullValue) {
                                LinkedHashMap entries = new LinkedHashMap((Map) obj);
                                Map mutableMap = entries;
                                mutableMap.remove("pinPolicy");
                                int mapSize = mutableMap.size();
                                if (mapSize != 0) {
                                    if (mapSize == 1) {
                                        Map.Entry singleEntry =
                                                (Map.Entry) entries.entrySet().iterator().next();
                                        Map singletonMap =
                                                Collections.singletonMap(singleEntry.getKey(),
                                                        singleEntry.getValue());
                                        singletonMap.getClass();
                                        mutableMap = singletonMap;
                                    }
                                } else {
                                    mutableMap = gm0.X;
                                }
                                element = new qc1(mutableMap);
                            } else {
                                element = obj;
                            }
                        }
                        modifiedIdentities.add(element);
                    }
                    rb1 identitiesJsonArray = new rb1(modifiedIdentities);
                    ld1 jsonElementSerializer = (ld1) bc1.Companion.serializer();
                    Map resultMap;
                    // The edited array replaces identities in a LinkedHashMap copy of the
                    // top-level object. Other keys keep their order, and identities keeps its
                    // position if it was already present. An empty object becomes a map holding
                    // identities alone.
                    if (obj1.X.isEmpty()) {
                        resultMap = Collections.singletonMap("identities",
                                        identitiesJsonArray);
                        resultMap.getClass();
                    } else {
                        AbstractMap copy = new LinkedHashMap((Map) obj1);
                        copy.put("identities", identitiesJsonArray);
                        resultMap = copy;
                    }
                    // json.c turns the edited tree into the final JSON text for the last archive
                    // entry.
                    String jsonFinal = json.c(jsonElementSerializer, new qc1(resultMap));
                    ParserSource recipientsSource = (ParserSource) tertiary;
                    byte[] formatLabel = Encryptor.LABEL;
                    ArrayList<TarEntry> tarEntries = new ArrayList<>();
                    Charset utf8 = iy.a;
                    byte[] formatBytes = "vault-export.example/transfer v1\n".getBytes(utf8);
                    formatBytes.getClass();
                    // Entry order is FORMAT, identities.txt, the SSH keys, then velnovia.json.
                    tarEntries.add(new TarEntry("FORMAT", formatBytes));
                    byte[] identitiesBytes = identitiesText.getBytes(utf8);
                    identitiesBytes.getClass();
                    tarEntries.add(new TarEntry("identities.txt", identitiesBytes));
                    // usedSshNames tracks entry names after cleaning, because distinct map keys
                    // can clean to the same name.
                    HashSet<String> usedSshNames = new HashSet<>();
                    for (Map.Entry<String, String> sshEntry : sshPrivateKeys.entrySet()) {
                        String sshName = sshEntry.getKey();
                        String sshPem = sshEntry.getValue();
                        // Every character outside letters, digits, dot, underscore and hyphen
                        // becomes an underscore, and y03.v0 and y03.s0 with 60 then shape the
                        // result. A result that ends up empty is named key.
                        Pattern invalidChars = Pattern.compile("[^A-Za-z0-9._-]");
                        invalidChars.getClass();
                        sshName.getClass();
                        String replaced = invalidChars.matcher(
                                (CharSequence) sshName).replaceAll("_");
                        replaced.getClass();
                        String baseName = y03.s0(y03.v0(replaced, '.', '_'), 60);
                        String safeName = baseName.length() == 0 ? "key" : baseName;
                        String candidateName = safeName;
                        int suffix = 2;
                        // Example: names a b and a/b both clean to a_b. The first entry is
                        // ssh/a_b. For the second, add fails on a_b, so it becomes ssh/a_b-2.
                        while (!usedSshNames.add(candidateName)) {
                            candidateName = safeName + '-' + suffix;
                            suffix++;
                        }
                        String entryName = "ssh/".concat(candidateName);
                        byte[] pemBytes = sshPem.getBytes(iy.a);
                        pemBytes.getClass();
                        tarEntries.add(new TarEntry(entryName, pemBytes));
                    }
                    byte[] jsonBytes = jsonFinal.getBytes(iy.a);
                    jsonBytes.getClass();
                    tarEntries.add(new TarEntry("velnovia.json", jsonBytes));
                    ByteArrayOutputStream tarOutput = new ByteArrayOutputStream();
                    for (TarEntry entry : tarEntries) {
                        String name = entry.name;
                        byte[] data = entry.data;
                        // TarHeader.build makes the header from the entry name and data length,
                        // and it is written directly before the data.
                        byte[] header = TarHeader.build(name, data.length);
                        tarOutput.write(header);
                        tarOutput.write(data);
                        // pad each entry to a 512-byte block
                        long longRemainder = data.length % 512L;
                        int padding = (int) ((512L - longRemainder) % 512L);
                        if (padding > 0) {
                            tarOutput.write(new byte[padding]);
                        }
                    }
                    // Two zero-filled 512-byte blocks close the archive, as the tar format
                    // requires.
                    tarOutput.write(new byte[1024]);
                    byte[] tarBytes = tarOutput.toByteArray();
                    tarBytes.getClass();
                    // The whole archive is encrypted in memory to the recipients that
                    // CollectionOps.toRecipients builds from tertiary. The checksum covers the
                    // ciphertext, not the plain archive.
                    byte[] encrypted = Encryptor.encrypt(tarBytes,
                            CollectionOps.toRecipients(recipientsSource));
                    String checksum = Checksums.sha256Hex(encrypted);
                    return new s32(encrypted, checksum);
                }
                case 6: {
                    // Case 6 sets a new device secret. secondary holds the key bytes to wrap and
                    // compare against, input the new secret's characters, tertiary the secret type
                    // and payload the LockViewModel.
                    byte[] oldKey = (byte[]) secondary;
                    char[] newSecret = (char[]) input;
                    String secretType = (String) tertiary;
                    zx0.M(result);
                    LockViewModel vm = (LockViewModel) payload;
                    Vault vault = vm.vault;
                    Vault v = vm.vault;
                    // When the vault has a duress key, the new secret is first tried against the
                    // duress blob. If the strategy chosen for it is a DeviceKeyUnlock, the change
                    // is refused with the duress message matching the credential kind.
                    if (vault.hasDuressKey()) {
                        byte[] kekLabel = KeyStoreHelper.kekLabel;
                        File duressFile = new File(v.dir, "vault.key.duress");
                        byte[] duressBlob = BaseContext.readBytes(duressFile);
                        UnlockStrategy strategy = KeyStoreHelper.chooseKeyStrategy(newSecret, null,
                                duressBlob);
                        boolean isKeyUnlock = strategy instanceof DeviceKeyUnlock;
                        // Each UnlockStrategy is released as soon as its type or digest has been
                        // read.
                        strategy.release();
                        if (isKeyUnlock) {
                            String blockedMsg = vm.getText(vm.pickByCredential(
                                    R.string.core_differs_from_duress_pin,
                                    R.string.core_differs_from_duress_password));
                            throw new UserMessageException(blockedMsg);
                        }
                    }
                    byte[] kekLabel2 = KeyStoreHelper.kekLabel;
                    // The secondary key bytes are wrapped under the new secret and then unwrapped
                    // again at once. The change goes ahead only if that gives an AppPasswordUnlock
                    // whose digest equals those same bytes.
                    byte[] wrappedKey = KeyStoreHelper.wrapAppPassword(newSecret, (byte[]) secondary);
                    UnlockStrategy verifyStrategy = KeyStoreHelper.chooseKeyStrategy(newSecret,
                            wrappedKey, null);
                    boolean unwrapOk;
                    if (verifyStrategy instanceof AppPasswordUnlock
                            && Arrays.equals(((AppPasswordUnlock) verifyStrategy).digest, oldKey)) {
                        unwrapOk = true;
                    } else {
                        unwrapOk = false;
                    }
                    verifyStrategy.release();
                    if (!unwrapOk) {
                        // The pin message is chosen when ma1.m(secretType, "pin") holds, and the
                        // password message otherwise.
                        int failMsg = ma1.m(secretType, "pin")
                                ? R.string.core_secret_set_device_failed_pin
                                : R.string.core_secret_set_device_failed_password;
                        throw new UserMessageException(vm.getText(failMsg));
                    }
                    // After saving, the stored blob is read back and compared byte for byte. A
                    // blob that differs from the one written is reported as a save failure before
                    // the secret type changes.
                    v.saveDeviceKey(wrappedKey);
                    byte[] readBack = BaseContext.readBytes(v.readDeviceKeyBlob());
                    if (!Arrays.equals(readBack, wrappedKey)) {
                        int failMsg = ma1.m(secretType, "pin")
                                ? R.string.core_secret_save_failed_pin
                                : R.string.core_secret_save_failed_password;
                        throw new UserMessageException(vm.getText(failMsg));
                    }
                    // The secret type is saved only after both checks pass. When the unlock mode
                    // is OFF, vm.wipeVault() runs next.
                    v.setSecretType(secretType);
                    if (v.getUnlockMode() == AuthMode.OFF) {
                        vm.wipeVault();
                    }
                    return vf3.a;
                }
                default: {
                    // The default case sets a duress PIN. tertiary holds the new PIN, payload the
                    // current secret or null, input the LockViewModel and secondary the expected
                    // key bytes.
                    char[] finalPin = (char[]) tertiary;
                    zx0.M(result);
                    char[] currentPin = (char[]) payload;
                    LockViewModel vm = (LockViewModel) input;
                    // If a current secret is given, it is checked against the device key blob
                    // under the attempt limiter. Without one, the change continues only if the
                    // vault already has a device key.
                    if (currentPin != null) {
                        byte[] oldKey2 = (byte[]) secondary;
                        Vault vault2 = vm.vault;
                        AttemptLimiter limiter = vault2.attempts;
                        long waitMs = limiter.remainingMillis();
                        // While the limiter reports remaining wait time, the request is refused
                        // with a message built from that time, and no attempt is recorded.
                        if (waitMs > 0L) {
                            AttemptLimiterCompanion limiterCompanion = AttemptLimiter.Companion;
                            Application app = vm.application;
                            app.getClass();
                            limiterCompanion.getClass();
                            String waitMsg = AttemptLimiterCompanion.format(app, waitMs);
                            throw new UserMessageException(waitMsg);
                        }
                        // The attempt is recorded before the check, so a wrong secret counts
                        // against the limit. Only a match resets the limiter.
                        limiter.recordAttempt();
                        byte[] kekLabel3 = KeyStoreHelper.kekLabel;
                        byte[] blob = BaseContext.readBytes(vault2.readDeviceKeyBlob());
                        UnlockStrategy unlockStrategy = KeyStoreHelper.chooseKeyStrategy(
                                currentPin, blob, null);
                        boolean isReusable;
                        try {
                            boolean matchesExpected;
                            if (unlockStrategy instanceof AppPasswordUnlock
                                    && Arrays.equals(((AppPasswordUnlock) unlockStrategy).digest,
                                    oldKey2)) {
                                matchesExpected = true;
                            } else {
                                matchesExpected = false;
                            }
                            if (!matchesExpected) {
                                String wrongMsg = vm.getText(vm.pickByCredential(
                                        R.string.security_wrong_pin,
                                        R.string.security_wrong_password));
                                throw new UserMessageException(wrongMsg);
                            }
                            limiter.reset();
                            isReusable = ((AppPasswordUnlock) unlockStrategy).reusable;
                        } catch (Throwable t) {
                            unlockStrategy.release();
                            throw t;
                        }
                        // When the unlock reports reusable, the blob is wrapped again under the
                        // current secret, checked by unwrapping, and saved only if the digest
                        // matches. Any error in this step is ignored, so the duress change still
                        // proceeds.
                        if (isReusable) {
                            try {
                                byte[] newWrapped = KeyStoreHelper.wrapAppPassword(
                                        currentPin, oldKey2);
                                UnlockStrategy verifyStrategy = KeyStoreHelper
                                        .chooseKeyStrategy(currentPin, newWrapped, null);
                                boolean verified = verifyStrategy instanceof
                                        AppPasswordUnlock
                                        && Arrays.equals(((AppPasswordUnlock)
                                        verifyStrategy).digest, oldKey2);
                                verifyStrategy.release();
                                if (verified) {
                                    vault2.saveDeviceKey(newWrapped);
                                }
                            } catch (Throwable upgradeError) {}
                        }
                        unlockStrategy.release();
                    } else if (!vm.vault.hasDeviceKey()) {
                        String enterMsg = vm.getText(vm.pickByCredential(
                                R.string.core_enter_current_pin,
                                R.string.core_enter_current_password));
                        throw new UserMessageException(enterMsg);
                    }
                    // The new duress PIN is tried against the device key blob. If the strategy
                    // chosen for it is an AppPasswordUnlock, the PIN is refused with the message
                    // saying the duress secret must differ.
                    byte[] anotherBlob = BaseContext.readBytes(vm.vault.readDeviceKeyBlob());
                    byte[] kekLabel4 = KeyStoreHelper.kekLabel;
                    UnlockStrategy checkStrategy = KeyStoreHelper.chooseKeyStrategy(
                            finalPin, anotherBlob, null);
                    boolean duressConflict = checkStrategy instanceof AppPasswordUnlock;
                    checkStrategy.release();
                    if (duressConflict) {
                        String dupMsg = vm.getText(vm.pickByCredential(
                                R.string.core_duress_differs_pin,
                                R.string.core_duress_differs_password));
                        throw new UserMessageException(dupMsg);
                    }
                    Vault vault3 = vm.vault;
                    DeviceKeyBackend backend = DeviceKeyBackend.DEFAULT;
                    // The duress key blob is encrypted under the new PIN with the default backend
                    // and ByteSize(6). It is then saved as vault.key.duress in the vault
                    // directory, and vm.wipeVault() runs last.
                    byte[] duressEncrypted = KeyStoreHelper.encryptKeyBlob(
                            finalPin, backend, new ByteSize(6));
                    vault3.saveDuressKey(new File(vault3.dir, "vault.key.duress"), duressEncrypted);
                    vm.wipeVault();
                    return vf3.a;
                }
            }
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
