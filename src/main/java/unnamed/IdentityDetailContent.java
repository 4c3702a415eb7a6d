/*
 * Draws the detail view of one stored identity inside a box, as a Compose lambda that takes the
 * box scope, the composer and change flags. A null identity shows only a not-found message.
 * Otherwise nested columns list the name, type and creation date, then the public key, and then a
 * private key section governed by privateKeyVisible and the vault's unlock state. Type-dependent
 * armor and device-bound extras follow, then an activate button or an active note, and finally a
 * delete button. Button actions are remembered objects built around the caller-owned MutableState
 * fields. Every start group call is matched by an end group call in the same branch.
 */
package unnamed;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import com.velnovia.app.R;
import com.velnovia.app.vault.StoredIdentity;
import com.velnovia.app.vault.StoredIdentityType;
import com.velnovia.app.vault.Vault;
import com.velnovia.app.vault.VaultHelperKt;

import java.text.DateFormat;
import java.util.Date;

public final class IdentityDetailContent implements ComposableLambda {
    public final StoredIdentity identity;
    public final String subtitle;
    /**
     * Whether the private key is shown. It drives the toggle and chooses among the three private
     * key layouts.
     */
    public final MutableState privateKeyVisible;
    public final AppContext context;
    public final Vault vault;
    /**
     * Handed to the reveal task together with the context and privateKeyVisible.
     */
    public final Function2 revealCallback;
    /**
     * Selects PIN wording instead of password wording in the reveal hint.
     */
    public final boolean usesPin;
    public final MutableState armorEnabled;
    /**
     * Id of the active identity. It is compared with this identity's id to choose between the
     * activate button and the active note.
     */
    public final MutableState activeIdentityId;
    /**
     * Passed to the delete button's action, which is remembered without keys.
     */
    public final MutableState deleteDialogVisible;

    public IdentityDetailContent(StoredIdentity identity, String subtitle, MutableState privateKeyVisible, AppContext context, Vault vault, Function2 revealCallback, boolean usesPin, MutableState armorEnabled, MutableState activeIdentityId, MutableState deleteDialogVisible) {
        this.identity = identity;
        this.subtitle = subtitle;
        this.privateKeyVisible = privateKeyVisible;
        this.context = context;
        this.vault = vault;
        this.revealCallback = revealCallback;
        this.usesPin = usesPin;
        this.armorEnabled = armorEnabled;
        this.activeIdentityId = activeIdentityId;
        this.deleteDialogVisible = deleteDialogVisible;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Arguments arrive untyped: the box scope, the composer and the caller's change flags.
        BoxScope BoxScope = (BoxScope) obj;
        Composer composer = (Composer) obj2;
        int intValue = ((Integer) obj3).intValue();
        // getClass() serves as a null check and throws NullPointerException for a null scope.
        BoxScope.getClass();
        // When the caller has not set the scope bits (mask 6), they are computed here: 4 if the
        // scope changed, 2 if it did not.
        if ((intValue & 6) == 0) {
            intValue |= composer.changed(BoxScope) ? 4 : 2;
        }
        // The second argument is false only when flags & 19 equals exactly 18. For example, flags
        // 18 give false and flags 2 give true. When shouldExecute returns false, the whole body is
        // skipped through skipToGroupEnd.
        if (composer.shouldExecute(intValue & 1, (intValue & 19) != 18)) {
            // The outer column fills the box and is updated with state remembered by
            // KeyGenSetup.rememberState on this composer.
            Modifier update = KeyGenSetup.update(Paddings.matchParentSize(LayoutDefaults.fillModifier, BoxScope), KeyGenSetup.rememberState(composer));
            MeasurePolicy columnPolicy = Layouts.columnPolicy(Arrangements.Top, AgeCodec.verticalBiasTop, composer, 0);
            int updateChangedFlags = Long.hashCode(composer.compositeKey);
            AttributeMap currentCompositionLocalMap = composer.currentCompositionLocalMap();
            Modifier materialize2 = ModifierChains.materialize(composer, update);
            NodeDefaults.INSTANCE.getClass();
            LocalDefaultProvider localDefaultProvider = DefaultSettings.nodeFactory;
            // Every column below follows the same pattern. It starts a reusable node, creates it
            // on first insertion or reuses the existing one, and then sets the measure policy,
            // locals, hash, node block and modifier. A later endGroup(true) closes the node.
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(localDefaultProvider);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(composer, DefaultSettings.setMeasurePolicy, columnPolicy);
            NodeUpdater.set(composer, DefaultSettings.setLocalMap, currentCompositionLocalMap);
            NodeUpdater.setHash(composer, Integer.valueOf(updateChangedFlags), DefaultSettings.setHash);
            NodeUpdater.runNodeBlock(composer, DefaultSettings.setNodeBlock);
            NodeUpdater.set(composer, DefaultSettings.setModifier, materialize2);
            // Closed in both branches: by the second endGroup in the null branch, and by the last
            // endGroup(false) in the detail branch.
            composer.startReplaceableGroup(769718007);
            StoredIdentity storedIdentity = this.identity;
            ModifierCompanion modifierCompanion = ModifierCompanion.INSTANCE;
            // A missing identity renders only the not-found text, with padding 24 and the body
            // style from LocalTextStyles.
            if (storedIdentity == null) {
                composer.startReplaceableGroup(769551753);
                String stringResource = Checks.stringResource(R.string.identities_not_found, composer);
                TextStyle textStyle = ((TextStyles) composer.consume(LocalTextStyles.key)).body;
                Labels.text(stringResource, Paddings.padding(modifierCompanion, 24.0f), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 48, 0, 131068);
                composer.endGroup(false);
                composer.endGroup(false);
            } else {
                composer.startReplaceableGroup(764974820);
                composer.endGroup(false);
                // Padding of 16 horizontally and 8 vertically around the details column.
                Modifier paddingSymmetric = Paddings.paddingSymmetric(modifierCompanion, 16.0f, 8.0f);
                MeasurePolicy columnPolicy2 = Layouts.columnPolicy(new ClipShape(8.0f, true, new ShapeRadius(0)), AgeCodec.verticalBiasTop, composer, 6);
                int updateChangedFlags2 = Long.hashCode(composer.compositeKey);
                AttributeMap currentCompositionLocalMap2 = composer.currentCompositionLocalMap();
                Modifier materialize3 = ModifierChains.materialize(composer, paddingSymmetric);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(localDefaultProvider);
                } else {
                    composer.useNode();
                }
                NodeUpdater.set(composer, DefaultSettings.setMeasurePolicy, columnPolicy2);
                NodeUpdater.set(composer, DefaultSettings.setLocalMap, currentCompositionLocalMap2);
                // Does in one call the hash and node block steps that the outer column performs
                // separately.
                StringUtil.reapplyHash(updateChangedFlags2, composer, DefaultSettings.setHash, composer, DefaultSettings.setNodeBlock);
                NodeUpdater.set(composer, DefaultSettings.setModifier, materialize3);
                // Inner column holding the name, type and created rows. The endGroup(true) after
                // the created row closes it.
                MeasurePolicy columnPolicy3 = Layouts.columnPolicy(Arrangements.Top, AgeCodec.verticalBiasTop, composer, 0);
                int updateChangedFlags3 = Long.hashCode(composer.compositeKey);
                AttributeMap currentCompositionLocalMap3 = composer.currentCompositionLocalMap();
                Modifier materialize4 = ModifierChains.materialize(composer, modifierCompanion);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(localDefaultProvider);
                } else {
                    composer.useNode();
                }
                NodeUpdater.set(composer, DefaultSettings.setMeasurePolicy, columnPolicy3);
                NodeUpdater.set(composer, DefaultSettings.setLocalMap, currentCompositionLocalMap3);
                StringUtil.reapplyHash(updateChangedFlags3, composer, DefaultSettings.setHash, composer, DefaultSettings.setNodeBlock);
                NodeUpdater.set(composer, DefaultSettings.setModifier, materialize4);
                // Name row followed by a spacer. The same row helper later shows the type label
                // and the creation date.
                Buttons.labeledRow(Checks.stringResource(R.string.identities_row_name, composer), storedIdentity.getName(), null, false, composer, 0, 12);
                Buttons.spacer(null, composer, 0, 1);
                String stringResource2 = Checks.stringResource(R.string.identities_row_type, composer);
                int typeLabel;
                // Each listed type maps to its own label resource. Any other value reaches
                // CoroutineError.unreachable(), and invoke returns null.
                switch (storedIdentity.getType()) {
                    case X25519:
                        typeLabel = R.string.identities_type_x25519;
                        break;
                    case MLKEM768X25519:
                        typeLabel = R.string.identities_type_mlkem;
                        break;
                    case SSH_ED25519:
                        typeLabel = R.string.identities_type_ssh_ed25519;
                        break;
                    case SSH_RSA:
                        typeLabel = R.string.identities_type_ssh_rsa;
                        break;
                    case HARDWARE_KEY:
                        typeLabel = R.string.identities_type_hardware_key;
                        break;
                    case SK_ED25519:
                        typeLabel = R.string.identities_type_sk_ed25519;
                        break;
                    case SK_ECDSA_P256:
                        typeLabel = R.string.identities_type_sk_p256;
                        break;
                    case HARDWARE_TAG:
                        typeLabel = R.string.identities_type_hardware_tag;
                        break;
                    case HARDWARE_TAG_PQ:
                        typeLabel = R.string.identities_type_hardware_tag_pq;
                        break;
                    case YUBIKEY_PIV:
                        typeLabel = R.string.identities_type_yubikey;
                        break;
                    default:
                        CoroutineError.unreachable();
                        return null;
                }
                Buttons.labeledRow(stringResource2, Checks.stringResource(typeLabel, composer), null, false, composer, 0, 12);
                StoredIdentityType type = storedIdentity.getType();
                type.getClass();
                // Only MLKEM768X25519 and HARDWARE_TAG_PQ get a divider with bottom padding 8. The
                // else branch opens and closes an empty group under another key, so the composer
                // can tell the branches apart.
                if (type == StoredIdentityType.MLKEM768X25519 || type == StoredIdentityType.HARDWARE_TAG_PQ) {
                    composer.startReplaceableGroup(2144739116);
                    Dividers.divider(Paddings.paddingEdges(modifierCompanion, 0.0f, 0.0f, 0.0f, 8.0f, 7), composer, 6);
                    composer.endGroup(false);
                } else {
                    composer.startReplaceableGroup(2139379216);
                    composer.endGroup(false);
                }
                Buttons.spacer(null, composer, 0, 1);
                // getCreatedAt is read as milliseconds since the epoch and formatted with the
                // default locale's date style.
                Buttons.labeledRow(Checks.stringResource(R.string.identities_row_created, composer), DateFormat.getDateInstance().format(new Date(storedIdentity.getCreatedAt())), null, false, composer, 0, 12);
                Buttons.spacer(null, composer, 0, 1);
                composer.endGroup(true);
                String stringResource3 = Checks.stringResource(R.string.identities_key_public, composer);
                // The formatted public key is shown as a copyable field labeled with the public
                // key string.
                String formatIdentityPublicKey = IdentityCodecKt.formatIdentityPublicKey(storedIdentity);
                Arrangements.copyableField(formatIdentityPublicKey, null, stringResource3, false, false, composer, 0, 26);
                String stringResource4 = Checks.stringResource(R.string.identities_public_hint, composer);
                TextStyle textStyle2 = ThemeAccess.typography(composer).bodySmall;
                Labels.text(stringResource4, null, ThemeAccess.colors(composer).onSurface, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, textStyle2, composer, 0, 0, 131066);
                // A new false state is created on first composition and whenever subtitle changes,
                // so a different subtitle resets this toggle. An unchanged subtitle keeps the
                // remembered state.
                boolean changed = composer.changed(this.subtitle);
                Object rememberedValue = composer.rememberedValue();
                if (changed || rememberedValue == ComposerEmpty.EMPTY) {
                    rememberedValue = Checks.mutableStateOf(Boolean.FALSE);
                    composer.updateRememberedValue(rememberedValue);
                }
                MutableState mutableState = (MutableState) rememberedValue;
                // The button action is rebuilt only when that state object is replaced, which
                // follows a subtitle change.
                boolean changed2 = composer.changed(mutableState);
                Object rememberedValue2 = composer.rememberedValue();
                if (changed2 || rememberedValue2 == ComposerEmpty.EMPTY) {
                    rememberedValue2 = new DeleteAction(mutableState, 0);
                    composer.updateRememberedValue(rememberedValue2);
                }
                BaseUpdaters.outlinedButton((Action) rememberedValue2, null, false, null, null, null, Dialogs.composableLambda(1485636491, new ScreenLambda(mutableState, 10), composer), composer, 805306368, 510);
                // While the toggle state is true, the public key is shown again as centered text
                // with vertical padding 4. Both branches share the endGroup below.
                if (((Boolean) mutableState.getValue()).booleanValue()) {
                    composer.startReplaceableGroup(116359744);
                    String formatIdentityPublicKey2 = IdentityCodecKt.formatIdentityPublicKey(storedIdentity);
                    AlignedModifier alignedModifier = new AlignedModifier(AgeCodec.verticalBiasCenter);
                    Texts.text(formatIdentityPublicKey2, Paddings.paddingEdges(alignedModifier, 0.0f, 4.0f, 0.0f, 4.0f, 5), 0.0f, false, null, composer, 0, 28);
                } else {
                    composer.startReplaceableGroup(110001210);
                }
                composer.endGroup(false);
                // Types whose private key is shown as a copyable field once revealed
                int copyablePrivateKey;
                // SSH_ED25519, HARDWARE_KEY, the SK types and the HARDWARE_TAG types get 0, so
                // once revealed they use the label-and-text layout instead.
                switch (storedIdentity.getType()) {
                    case X25519:
                    case MLKEM768X25519:
                    case SSH_RSA:
                    case YUBIKEY_PIV:
                        copyablePrivateKey = 1;
                        break;
                    default:
                        copyablePrivateKey = 0;
                        break;
                }
                MutableState mutableState2 = this.privateKeyVisible;
                boolean booleanValue = ((Boolean) mutableState2.getValue()).booleanValue();
                // The toggle callback is rebuilt when the visibility state, the context instance
                // or the vault instance changes.
                boolean changed3 = composer.changed(mutableState2) | composer.changedInstance(this.context);
                Vault vault = this.vault;
                boolean changedInstance = changed3 | composer.changedInstance(vault);
                Object rememberedValue3 = composer.rememberedValue();
                if (changedInstance || rememberedValue3 == ComposerEmpty.EMPTY) {
                    rememberedValue3 = new ToggleCallback(this.context, mutableState2, vault, 5);
                    composer.updateRememberedValue(rememberedValue3);
                }
                Buttons.toggle(booleanValue, (RowLayout) rememberedValue3, composer);
                // There are three cases. Visible and copyable shows a copyable field. Visible
                // otherwise shows a label and plain text. Hidden shows a reveal button and a hint.
                if (((Boolean) mutableState2.getValue()).booleanValue() && copyablePrivateKey != 0) {
                    composer.startReplaceableGroup(117412628);
                    String stringResource5 = Checks.stringResource(R.string.identities_key_private, composer);
                    // The Android Context comes from the LocalContext composition local, not from
                    // the AppContext field.
                    Arrangements.copyableField(IdentityCodecKt.getPrivateKeyDisplay((Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext()), storedIdentity), null, stringResource5, true, true, composer, 27648, 2);
                    composer.endGroup(false);
                } else if (((Boolean) mutableState2.getValue()).booleanValue()) {
                    composer.startReplaceableGroup(117737942);
                    MeasurePolicy columnPolicy4 = Layouts.columnPolicy(Arrangements.Top, AgeCodec.verticalBiasTop, composer, 0);
                    int updateChangedFlags4 = Long.hashCode(composer.compositeKey);
                    AttributeMap currentCompositionLocalMap4 = composer.currentCompositionLocalMap();
                    Modifier materialize5 = ModifierChains.materialize(composer, modifierCompanion);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(localDefaultProvider);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.set(composer, DefaultSettings.setMeasurePolicy, columnPolicy4);
                    NodeUpdater.set(composer, DefaultSettings.setLocalMap, currentCompositionLocalMap4);
                    StringUtil.reapplyHash(updateChangedFlags4, composer, DefaultSettings.setHash, composer, DefaultSettings.setNodeBlock);
                    NodeUpdater.set(composer, DefaultSettings.setModifier, materialize5);
                    String stringResource6 = Checks.stringResource(R.string.identities_key_private, composer);
                    TextStyle textStyle3 = ThemeAccess.typography(composer).label;
                    long j = ThemeAccess.colors(composer).onSurface;
                    Labels.text(stringResource6, Paddings.paddingEdges(modifierCompanion, 0.0f, 0.0f, 0.0f, 4.0f, 7), j, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, textStyle3, composer, 48, 0, 131064);
                    Labels.text(IdentityCodecKt.getPrivateKeyDisplay((Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext()), storedIdentity), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, ThemeAccess.typography(composer).body, composer, 0, 0, 131070);
                    // Closes the plain column node, then the replaceable group opened for this
                    // case.
                    composer.endGroup(true);
                    composer.endGroup(false);
                } else {
                    composer.startReplaceableGroup(118474905);
                    boolean changed4 = composer.changed(this.revealCallback);
                    boolean changedInstance2 = changed4 | composer.changedInstance(this.context) | composer.changed(mutableState2);
                    Object rememberedValue4 = composer.rememberedValue();
                    if (changedInstance2 || rememberedValue4 == ComposerEmpty.EMPTY) {
                        // The reveal task is rebuilt when the callback, the context instance or
                        // the visibility state changes.
                        rememberedValue4 = new VaultActionTask(this.revealCallback, this.context, mutableState2, 6);
                        composer.updateRememberedValue(rememberedValue4);
                    }
                    BaseUpdaters.filledButton((Action) rememberedValue4, LayoutDefaults.plainModifier, false, null, null, null, null, ObjectsUtil.lambdaF, composer, 805306416, 508);
                    boolean hasSecureCredential = vault.hasSecureCredential();
                    // The default hint asks for the PIN or the password. It stays in place when
                    // the vault has a secure credential and is unlocked.
                    int i8 = this.usesPin ? R.string.identities_reveal_needs_pin : R.string.identities_reveal_needs_password;
                    if (!hasSecureCredential || !vault.isUnlocked()) {
                        // Otherwise the first match wins: biometric-only mode without biometrics
                        // enabled, then a biometric check returning 0, then no secure credential.
                        // Example: with usesPin false and a locked vault that has a credential, a
                        // mode that is not biometric-only and a nonzero check keep the password
                        // hint.
                        if (vault.authMode() == AuthMode.BIOMETRIC_ONLY && !vault.isBiometricEnabled()) {
                            i8 = this.usesPin ? R.string.identities_reveal_needs_biometric_only_pin : R.string.identities_reveal_needs_biometric_only_password;
                        } else if (HpkeRecipient.biometricManager(this.context).canAuthenticate(Build.VERSION.SDK_INT >= 30 ? 32783 : 15) == 0) {
                            i8 = R.string.identities_reveal_needs_biometric;
                        } else if (!hasSecureCredential) {
                            // Without a secure credential, the hint depends on
                            // KeyguardManager.isDeviceSecure: screen-lock text when the device is
                            // secured, no-lock text when it is not.
                            Object systemService = this.context.getSystemService("keyguard");
                            // getClass() acts as a null check on the keyguard service.
                            systemService.getClass();
                            i8 = ((KeyguardManager) systemService).isDeviceSecure() ? R.string.identities_reveal_needs_screen_lock : R.string.identities_reveal_no_lock;
                        }
                    }
                    String stringResource7 = Checks.stringResource(i8, composer);
                    TextStyle textStyle4 = ThemeAccess.typography(composer).bodySmall;
                    Labels.text(stringResource7, null, ThemeAccess.colors(composer).onSurface, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, textStyle4, composer, 0, 0, 131066);
                    composer.endGroup(false);
                }
                IdentityIcon identityIcon = VaultHelperKt.defaultIcon;
                // The armor button is offered only for X25519 and MLKEM768X25519 identities, with
                // top padding 8. Its action wraps armorEnabled.
                if (storedIdentity.getType() == StoredIdentityType.X25519 || storedIdentity.getType() == StoredIdentityType.MLKEM768X25519) {
                    composer.startReplaceableGroup(119157804);
                    MutableState mutableState3 = this.armorEnabled;
                    boolean changed5 = composer.changed(mutableState3);
                    Object rememberedValue5 = composer.rememberedValue();
                    if (changed5 || rememberedValue5 == ComposerEmpty.EMPTY) {
                        rememberedValue5 = new DeleteAction(mutableState3, 1);
                        composer.updateRememberedValue(rememberedValue5);
                    }
                    BaseUpdaters.filledButton((Action) rememberedValue5, Paddings.paddingEdges(LayoutDefaults.plainModifier, 0.0f, 8.0f, 0.0f, 0.0f, 13), false, null, null, null, null, ObjectsUtil.lambdaG, composer, 805306416, 508);
                    composer.endGroup(false);
                } else {
                    composer.startReplaceableGroup(110001210);
                    composer.endGroup(false);
                }
                StoredIdentityType type3 = storedIdentity.getType();
                type3.getClass();
                // HARDWARE_KEY, HARDWARE_TAG and HARDWARE_TAG_PQ identities get the device-bound
                // note.
                if (type3 == StoredIdentityType.HARDWARE_KEY || type3 == StoredIdentityType.HARDWARE_TAG || type3 == StoredIdentityType.HARDWARE_TAG_PQ) {
                    composer.startReplaceableGroup(119442291);
                    String stringResource8 = Checks.stringResource(R.string.identities_device_bound_note, composer);
                    TextStyle textStyle5 = ThemeAccess.typography(composer).bodySmall;
                    long j2 = ThemeAccess.colors(composer).onSurface;
                    Labels.text(stringResource8, Paddings.paddingEdges(modifierCompanion, 0.0f, 8.0f, 0.0f, 0.0f, 13), j2, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, textStyle5, composer, 48, 0, 131064);
                    composer.endGroup(false);
                } else {
                    composer.startReplaceableGroup(110001210);
                    composer.endGroup(false);
                }
                Buttons.spacer(Paddings.paddingVertical(modifierCompanion, 0.0f, 8.0f, 1), composer, 6, 0);
                MutableState mutableState4 = this.activeIdentityId;
                // The activate button appears unless this identity's id equals the stored active
                // id. When the ids match, the active note is shown instead.
                if (!ObjectsUtil.areEqual((String) mutableState4.getValue(), storedIdentity.getId())) {
                    composer.startReplaceableGroup(119876756);
                    boolean changedInstance3 = composer.changedInstance(this.vault);
                    boolean changed6 = changedInstance3 | composer.changed(storedIdentity);
                    Object rememberedValue6 = composer.rememberedValue();
                    // The activate task is rebuilt when the vault instance or the identity
                    // changes.
                    if (changed6 || rememberedValue6 == ComposerEmpty.EMPTY) {
                        rememberedValue6 = new VaultActionTask(this.vault, storedIdentity, mutableState4, 7);
                        composer.updateRememberedValue(rememberedValue6);
                    }
                    BaseUpdaters.outlinedButton((Action) rememberedValue6, null, false, null, null, null, ObjectsUtil.lambdaH, composer, 805306368, 510);
                    composer.endGroup(false);
                } else {
                    composer.startReplaceableGroup(120112108);
                    String stringResource9 = Checks.stringResource(R.string.identities_is_active_note, composer);
                    TextStyle textStyle6 = ThemeAccess.typography(composer).bodySmall;
                    Labels.text(stringResource9, null, ThemeAccess.colors(composer).onSurface, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, textStyle6, composer, 0, 0, 131066);
                    composer.endGroup(false);
                }
                String stringResource10 = Checks.stringResource(R.string.identities_delete_button, composer);
                Object rememberedValue7 = composer.rememberedValue();
                // Remembered with no keys, so it is built once with the first deleteDialogVisible
                // and reused on every later recomposition.
                if (rememberedValue7 == ComposerEmpty.EMPTY) {
                    rememberedValue7 = new DeleteAction(this.deleteDialogVisible, 2);
                    composer.updateRememberedValue(rememberedValue7);
                }
                Buttons.actionButton(stringResource10, (Action) rememberedValue7, null, false, true, composer, 24624, 12);
                String stringResource11 = Checks.stringResource(R.string.identities_delete_warning, composer);
                TextStyle textStyle7 = ThemeAccess.typography(composer).bodySmall;
                long j3 = ThemeAccess.colors(composer).onSurface;
                Labels.text(stringResource11, Paddings.paddingEdges(modifierCompanion, 0.0f, 0.0f, 0.0f, 24.0f, 7), j3, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, textStyle7, composer, 48, 0, 131064);
                // Closes the details column node, then the group opened before the null check.
                composer.endGroup(true);
                composer.endGroup(false);
            }
            // Closes the outer column node in both branches.
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        // Returns Unit whether the body ran or was skipped.
        return UnitValue.INSTANCE;
    }
}
