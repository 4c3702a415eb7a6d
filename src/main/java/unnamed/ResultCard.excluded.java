/*
 * Collects unrelated static helpers: little- and big-endian packing of ints and longs into byte
 * arrays, arithmetic on two floats packed in one long, a two-pass weighted row or column
 * measurement, serialization shape and missing-field checks, bounded system-property parsing,
 * Compose pieces that turn a signature check into text, a banner and a verdict label, TLS session
 * inspection, and Android activity and view lookups. No method here reads or writes state shared
 * between calls; each works on its arguments and on the composer, context or session passed in. A
 * few call each other: the long byte helpers build on the int ones, classifySerialType unwraps map
 * keys with unwrapWrapperType, handshakeInfoFrom parses its protocol with parseTlsVersion, and
 * buildVerificationStatus produces the ResultMessage that VerdictLabel draws.
 */
package unnamed;
// Holds the library members (and the signature-verdict members buildVerificationStatus, DecryptStatusBanner, VerdictLabel, which file decrypt brings in) of ResultCard, kept out of the build.

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.ExtractedText;

import com.velnovia.app.R;
import com.velnovia.app.vault.StoredIdentity;
import com.velnovia.app.vault.StoredIdentityType;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.nio.charset.Charset;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

public abstract class ResultCard {
    public static IconImage cachedIcon;

    /**
     * Writes the low 32 bits first and the high 32 bits at offset + 4, each little-endian, so the
     * eight bytes from offset hold the value least significant byte first; for example
     * 0x0102030405060708 becomes 08 07 06 05 04 03 02 01. Eight bytes must exist from offset.
     */
    public static void writeLongLittleEndian(int offset, long value, byte[] bytes) {
        writeIntLittleEndian(bytes, (int) value, offset);
        writeIntLittleEndian(bytes, (int) (value >>> 32), offset + 4);
    }

    /**
     * Measures a row or column in two passes and returns the policy's result. Children without
     * positive weight are measured first, or reused from placeables if already measured, against
     * the main-axis room still left, and their sizes plus the gaps after them add up in
     * fixedSpace. The room then left is shared among weighted children in proportion to weight.
     * measurables and placeables need at least count entries; placeables is filled in place, so on
     * return every slot below count holds a measured child.
     */
    public static LayoutResult arrangeWeightedChildren(RowColumnPolicy policy, int mainAxisMin, int crossAxisMin, int mainAxisMax, int crossAxisMax, int spacing, MeasureContext measureContext, List measurables, MeasuredChild[] placeables, int count) {
        long spacingLong = spacing;
        int weightedSize = 0;
        int[] childSizes = new int[count];
        float totalWeight = 0.0f;
        int weightedCount = 0;
        int crossAxisSize = 0;
        int fixedSpace = 0;
        int lastSpacing = 0;
        for (int index = 0; index < count; index++) {
            IndexMapper measurable = (IndexMapper) measurables.get(index);
            float weight = WeightLookup.weight(WeightLookup.parentData(measurable));
            if (weight > 0.0f) {
                totalWeight += weight;
                weightedCount++;
            } else {
                // remaining turns negative once fixed children overflow mainAxisMax; it is clamped
                // to 0 for the constraint, while an unbounded max is passed on unbounded.
                int remaining = mainAxisMax - fixedSpace;
                MeasuredChild placeable = placeables[index];
                if (placeable == null) {
                    placeable = measurable.measure(policy.createConstraints(0, mainAxisMax == Integer.MAX_VALUE ? Integer.MAX_VALUE : remaining < 0 ? 0 : remaining, crossAxisMax, false));
                }
                int mainSize = policy.mainAxisSize(placeable);
                int crossSize = policy.crossAxisSize(placeable);
                childSizes[index] = mainSize;
                int left = remaining - mainSize;
                if (left < 0) left = 0;
                // The gap after this child is capped at the room left behind it, so gaps shrink to
                // zero once space runs out; lastSpacing keeps the latest gap so it can be taken
                // back if no weighted child follows.
                lastSpacing = Math.min((int) spacingLong, left);
                fixedSpace += mainSize + lastSpacing;
                crossAxisSize = Math.max(crossAxisSize, crossSize);
                placeables[index] = placeable;
            }
        }
        if (weightedCount == 0) {
            // no weighted children: the trailing spacing is not needed
            weightedSize = -lastSpacing;
        } else {
            // n weighted children are given n − 1 gaps among themselves; the gaps after fixed
            // children are already in fixedSpace.
            long totalSpacing = (weightedCount - 1) * spacingLong;
            // With an unbounded max, the weights share mainAxisMin instead. Example: max 300,
            // fixedSpace 100, two weighted children and spacing 10 give totalSpacing 10 and 190 to
            // divide; weights 1 and 2 then give weightUnit about 63.33.
            long remaining = (mainAxisMax != Integer.MAX_VALUE ? mainAxisMax : mainAxisMin) - fixedSpace - totalSpacing;
            long left = remaining >= 0 ? remaining : 0L;
            float weightUnit = left / totalWeight;
            for (int index = 0; index < count; index++) {
                // Subtracting each child's rounded share leaves the rounding remainder in left;
                // children of weight zero subtract nothing. Three children of weight 1 sharing 100
                // each round to 33, so left ends at 1.
                left -= Math.round(WeightLookup.weight(WeightLookup.parentData((IndexMapper) measurables.get(index))) * weightUnit);
            }
            int weightedTotal = 0;
            for (int index = 0; index < count; index++) {
                if (placeables[index] == null) {
                    IndexMapper measurable = (IndexMapper) measurables.get(index);
                    WeightData weightData = WeightLookup.parentData(measurable);
                    float weight = WeightLookup.weight(weightData);
                    // Pass one filled the slot of every child without positive weight, so an empty
                    // slot here must belong to a weighted child.
                    if (!(weight > 0.0f)) {
                        LayoutChecks.fail("All weights <= 0 should have placeables");
                    }
                    // spreads the rounding remainder one pixel at a time
                    int signum = Long.signum(left);
                    left -= signum;
                    // Continuing the example, the first weighted child gets 33 + 1 = 34 and left
                    // falls to 0, so the others get 33 and the total is exactly 100; a negative
                    // remainder takes pixels away the same way, never below 0.
                    int max = Math.max(0, Math.round(weight * weightUnit) + signum);
                    // Without weight data the child fills, so its min equals its max and it gets
                    // exactly its share; a non-filling child may take anything from 0 to max.
                    boolean fill = weightData != null ? weightData.fill : true;
                    MeasuredChild placeable = measurable.measure(policy.createConstraints((!fill || max == Integer.MAX_VALUE) ? 0 : max, max, crossAxisMax, true));
                    int mainSize = policy.mainAxisSize(placeable);
                    int crossSize = policy.crossAxisSize(placeable);
                    childSizes[index] = mainSize;
                    weightedTotal += mainSize;
                    crossAxisSize = Math.max(crossAxisSize, crossSize);
                    placeables[index] = placeable;
                }
            }
            // Weighted sizes plus their gaps, clamped to at least 0 and at most the room the fixed
            // children left.
            int size = (int) (weightedTotal + totalSpacing);
            int available = mainAxisMax - fixedSpace;
            if (size < 0) size = 0;
            if (size > available) size = available;
            weightedSize = size;
        }
        int total = weightedSize + fixedSpace;
        if (total < 0) total = 0;
        // The main size is at least mainAxisMin, and the cross size at least crossAxisMin and the
        // largest child's cross size; the policy then fills each child's position from childSizes.
        int finalMainSize = Math.max(total, mainAxisMin);
        int finalCrossSize = Math.max(crossAxisSize, Math.max(crossAxisMin, 0));
        int[] positions = new int[count];
        policy.arrangeMainAxis(finalMainSize, measureContext, childSizes, positions);
        return policy.buildResult(placeables, measureContext, positions, finalMainSize, finalCrossSize);
    }

    // Adds a packed int pair to a packed float pair.
    public static final long addPackedFloatPairs(long packedFloats, long packedInts) {
        // The int halves are converted to float and added to the float halves, x in the high 32
        // bits and y in the low; masking y's bits keeps a negative low word from sign-extending
        // over x. Example: floats (1.5, 2.0) plus ints (2, −1) give (3.5, 1.0).
        float x = Float.intBitsToFloat((int) (packedFloats >> 32)) + (int) (packedInts >> 32);
        float y = Float.intBitsToFloat((int) (packedFloats & 0xffffffffL)) + (int) (packedInts & 0xffffffffL);
        return (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 0xffffffffL;
    }

    /**
     * Rounds each packed float with Math.round, ties going up, and packs the two ints back high
     * and low, masking the low word so its sign cannot reach the high half; (1.5, −2.5) becomes
     * (2, −2).
     */
    public static final long roundPackedFloats(long packed) {
        return (((long) Math.round(Float.intBitsToFloat((int) (packed >> 32)))) << 32) | (((long) Math.round(Float.intBitsToFloat((int) (packed & 4294967295L)))) & 4294967295L);
    }

    /**
     * Picks the JSON shape from the descriptor's kind: any polymorphic kind is POLY_OBJ, the list
     * kind LIST, the map kind MAP and anything else OBJ. A map is accepted only when its key
     * descriptor, after inline wrappers are stripped, has a SlotPool16 kind or the enum kind;
     * otherwise the exception from Checks.invalidKeyKind is thrown. The getClass call makes a null
     * descriptor fail at once.
     */
    public static final JsonShape classifySerialType(JsonCodec codec, TypeDescriptor descriptor) {
        descriptor.getClass();
        MathUtils2 kind = descriptor.kind();
        if (kind instanceof PolymorphicKindType) {
            return JsonShape.POLY_OBJ;
        }
        if (Equality.areEqual(kind, StructureKinds.list)) {
            return JsonShape.LIST;
        }
        if (Equality.areEqual(kind, StructureKinds.map)) {
            TypeDescriptor keyDescriptor = unwrapWrapperType(descriptor.elementDescriptor(0), codec.module);
            MathUtils2 keyKind = keyDescriptor.kind();
            if (!(keyKind instanceof SlotPool16) && !Equality.areEqual(keyKind, SerialKinds.enumKind)) {
                throw Checks.invalidKeyKind(keyDescriptor);
            }
            return JsonShape.MAP;
        }
        return JsonShape.OBJ;
    }

    /**
     * An unset property, or one unreadable because of a SecurityException, yields defaultValue as
     * given, with no range check. A set value must parse as base 10 and lie within min..max
     * inclusive, or an IllegalStateException naming the property and value is thrown; "abc" fails
     * the parse, and "0" with min 1 fails the range.
     */
    public static final long getSystemPropertyLong(String name, long defaultValue, long min, long max) {
        String value;
        int marker = SystemPropsHolder.value;
        try {
            value = System.getProperty(name);
        } catch (SecurityException unused) {
            value = null;
        }
        if (value == null) {
            return defaultValue;
        }
        Long parsed = StringSearch.parseLongOrNull(value, 10);
        if (parsed == null) {
            throw new IllegalStateException(("System property '" + name + "' has unrecognized value '" + value + "'").toString());
        }
        long longValue = parsed.longValue();
        if (min <= longValue && longValue <= max) {
            return longValue;
        }
        throw new IllegalStateException(("System property '" + name + "' should be in range " + min + ".." + max + ", but is '" + longValue + "'").toString());
    }

    public static int getSystemPropertyInt(int defaultValue, int mask, String name) {
        // The range is 1 to 2097150, or 1 to Integer.MAX_VALUE when mask bit 8 is set; the
        // argument order differs from getSystemPropertyLong.
        return (int) getSystemPropertyLong(name, defaultValue, 1L, (mask & 8) != 0 ? Integer.MAX_VALUE : 2097150);
    }

    /**
     * Always throws MissingFieldsException. Bits set in required but not in seen mark missing
     * elements, whose names are collected in index order. Example: seen 0b0101 with required
     * 0b0111 leaves 0b0010, so only element 1 is named. Only the first 32 elements can be
     * reported.
     */
    public static final void throwForUnknownFields(int seen, int required, TypeDescriptor descriptor) {
        descriptor.getClass();
        ArrayList names = new ArrayList();
        int missing = ~seen & required;
        for (int index = 0; index < 32; index++) {
            if ((missing & 1) != 0) {
                names.add(descriptor.elementName(index));
            }
            missing >>>= 1;
        }
        throw new MissingFieldsException(names, descriptor.serialName());
    }

    // Converts an unsigned 64-bit value to double.
    public static final double toUnitDouble(long value) {
        // The top 53 bits, shifted down, fit a double exactly and multiplying by 2048 restores
        // them, so only the final addition of the low 11 bits rounds; −1L comes out near
        // 1.8446744073709552E19 instead of −1.0.
        return (value >>> 11) * 2048.0 + (value & 0x7ffL);
    }

    /**
     * Maps ordinals 0 to 5 onto StyleSet's extraSmall, small, medium, large, extraLarge and full,
     * so it depends on StyleVariant's declaration order. The consumed styles value is only
     * null-checked, as the styles are read from static fields. Any other ordinal goes to
     * CoroutineError.throwNoSuchElementUnchecked.
     */
    public static final VariantStyle selectStyleByVariant(StyleVariant variant, ComposerHandle composer) {
        StyleSet styles = (StyleSet) composer.consume(LocalStyles.current);
        switch (variant.ordinal()) {
            case 0:
                styles.getClass();
                VariantStyle extraSmall = StyleSet.extraSmall;
                extraSmall.getClass();
                return extraSmall;
            case 1:
                styles.getClass();
                VariantStyle small = StyleSet.small;
                small.getClass();
                return small;
            case 2:
                styles.getClass();
                VariantStyle medium = StyleSet.medium;
                medium.getClass();
                return medium;
            case 3:
                styles.getClass();
                VariantStyle large = StyleSet.large;
                large.getClass();
                return large;
            case 4:
                styles.getClass();
                VariantStyle extraLarge = StyleSet.extraLarge;
                extraLarge.getClass();
                return extraLarge;
            case 5:
                styles.getClass();
                VariantStyle full = StyleSet.full;
                full.getClass();
                return full;
            default:
                CoroutineError.throwNoSuchElementUnchecked();
                return null;
        }
    }

    /**
     * Chooses status and localized text by outcome ordinal. Outcome 0 is TRUSTED, naming
     * trustedSigner when present. Outcome 1 is NOT_TRUSTED when an untrusted signer is named, with
     * untrustedReason resolved into the text if set, and UNKNOWN_SIGNER when no signer is named.
     * Outcome 2 is FAILED, quoting the failure reason if there is one. Any other ordinal goes to
     * CoroutineError.throwNoSuchElementUnchecked.
     */
    public static final ResultMessage buildVerificationStatus(Context context, SignatureCheck check) {
        String string;
        String text;
        context.getClass();
        switch (check.outcome.ordinal()) {
            case 0:
                String trustedSigner = check.trustedSigner;
                if (trustedSigner != null) {
                    string = context.getString(R.string.files_decrypt_signed_by, trustedSigner);
                } else {
                    string = context.getString(R.string.files_decrypt_signed_by_known);
                    string.getClass();
                }
                return new ResultMessage(ResultStatus.TRUSTED, string);
            case 1:
                String untrustedSigner = check.untrustedSigner;
                if (untrustedSigner != null) {
                    DeferredText reason = check.untrustedReason;
                    if (reason != null) {
                        text = context.getString(R.string.files_decrypt_not_trusted, untrustedSigner, reason.resolve(context));
                    } else {
                        text = context.getString(R.string.files_decrypt_not_trusted_default, untrustedSigner);
                    }
                } else {
                    text = context.getString(R.string.files_decrypt_valid_unknown);
                }
                text.getClass();
                if (untrustedSigner != null) {
                    return new ResultMessage(ResultStatus.NOT_TRUSTED, text);
                }
                return new ResultMessage(ResultStatus.UNKNOWN_SIGNER, text);
            case 2:
                DeferredText failureReason = check.failureReason;
                string = failureReason != null ? context.getString(R.string.files_decrypt_invalid, failureReason.resolve(context)) : context.getString(R.string.files_decrypt_invalid_default);
                string.getClass();
                return new ResultMessage(ResultStatus.FAILED, string);
            default:
                CoroutineError.throwNoSuchElementUnchecked();
                return null;
        }
    }

    /**
     * Draws a success or failure banner by signatureFailed inside a Compose restart group. When
     * changed holds neither value 2 nor 4 for signatureFailed, the composer is asked, 4 meaning
     * changed and 2 the same; the modifier bits are always set to 0x30. The body is skipped only
     * when values 2 and 16 are set and 1 is clear, which comparing flags & 0x13 with 18 tests.
     * When drawn, the banner uses ModifierCompanion.none.
     */
    public static final void DecryptStatusBanner(boolean signatureFailed, UiModifier modifier, ComposerHandle composer, int changed) {
        composer.startRestartGroup(-499109724);
        int flags = ((changed & 6) == 0 ? (composer.changedFlag(signatureFailed) ? 4 : 2) | changed : changed) | 0x30;
        UiModifier resolvedModifier;
        if (composer.shouldExecute(flags & 1, (flags & 0x13) != 18)) {
            resolvedModifier = ModifierCompanion.none;
            if (signatureFailed) {
                composer.startReplaceGroup(199124432);
                String text = Checks.stringResource(R.string.files_decrypt_done_signature_failed, composer);
                Buttons.statusBanner(3072, 0, ((DensityValue) composer.consume(StatusLocals.colors)).negative, composer, AlertIcons.alertIcon(), resolvedModifier, text);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(199366077);
                String text = Checks.stringResource(R.string.files_decrypt_done, composer);
                Buttons.statusBanner(3072, 0, ((DensityValue) composer.consume(StatusLocals.colors)).positive, composer, UiHelpers.successIcon(), resolvedModifier, text);
                composer.endGroup(false);
            }
        } else {
            composer.skipToGroupEnd();
            resolvedModifier = modifier;
        }
        // The restart block lets the runtime redraw the banner later with the same
        // signatureFailed, the modifier chosen here and the original changed flags.
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new DecryptStatusBannerRestart(signatureFailed, resolvedModifier, changed);
        }
    }

    /**
     * Draws a label, the message text, a colour and an icon chosen by status ordinal: 0 trusted
     * with the positive colour and success icon, 1 unknown with the muted theme colour and
     * question icon, 2 untrusted with the caution colour, 3 failed with the negative colour, the
     * last two with the alert icon. Value 2 in defaults means no modifier was passed, so
     * ModifierCompanion.none is used and its bits are set to 0x30; otherwise the composer is asked
     * whether it changed.
     */
    public static final void VerdictLabel(ResultMessage message, UiModifier modifier, ComposerHandle composer, int changed, int defaults) {
        composer.startRestartGroup(2086867750);
        int flags = (composer.changedValue(message) ? 4 : 2) | changed;
        int modifierDefault = defaults & 2;
        if (modifierDefault != 0) {
            flags |= 0x30;
        } else {
            flags |= composer.changedValue(modifier) ? 32 : 16;
        }
        UiModifier resolvedModifier;
        if (composer.shouldExecute(flags & 1, (flags & 0x13) != 18)) {
            if (modifierDefault != 0) {
                resolvedModifier = ModifierCompanion.none;
            } else {
                resolvedModifier = modifier;
            }
            ValueTriple style;
            switch (message.status.ordinal()) {
                case 0:
                    composer.startReplaceGroup(-269813215);
                    style = new ValueTriple(Checks.stringResource(R.string.decrypt_verdict_trusted, composer), new BoxedColor(((DensityValue) composer.consume(StatusLocals.colors)).positive), UiHelpers.successIcon());
                    composer.endGroup(false);
                    break;
                case 1:
                    composer.startReplaceGroup(-269806996);
                    style = new ValueTriple(Checks.stringResource(R.string.decrypt_verdict_unknown, composer), new BoxedColor(((ThemeColors) composer.consume(LocalColors.current)).muted), MiscUi.questionIcon());
                    composer.endGroup(false);
                    break;
                case 2:
                    composer.startReplaceGroup(-269800545);
                    style = new ValueTriple(Checks.stringResource(R.string.decrypt_verdict_untrusted, composer), new BoxedColor(((DensityValue) composer.consume(StatusLocals.colors)).caution), AlertIcons.alertIcon());
                    composer.endGroup(false);
                    break;
                case 3:
                    composer.startReplaceGroup(-269794660);
                    style = new ValueTriple(Checks.stringResource(R.string.decrypt_verdict_failed, composer), new BoxedColor(((DensityValue) composer.consume(StatusLocals.colors)).negative), AlertIcons.alertIcon());
                    composer.endGroup(false);
                    break;
                default:
                    // Any other status ordinal throws the exception built by
                    // AppHelpers.invalidGroup.
                    throw AppHelpers.invalidGroup(composer, -269814277, false);
            }
            String label = (String) style.first;
            long color = ((BoxedColor) style.second).value;
            IconImage icon = (IconImage) style.third;
            // Shifting flags left by 9 and keeping 0xe000 moves the modifier's three change bits
            // from 0x70 up to the position of verdictRow's fifth argument.
            Buttons.verdictRow(label, message.text, color, icon, resolvedModifier, composer, (flags << 9) & 0xe000, 0);
        } else {
            composer.skipToGroupEnd();
            resolvedModifier = modifier;
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new VerdictLabelRestart(message, resolvedModifier, changed, defaults);
        }
    }

    /**
     * Emits a reusable layout node with the default policy: while inserting, a node is created
     * from the factory, otherwise the existing one is reused, and either way policy, locals,
     * attach step, materialized modifier and compound key hash are applied. Every setter must stay
     * between startReusableNode and the closing endGroup(true).
     */
    public static final void rememberLayoutNode(ComposerHandle composer, UiModifier modifier) {
        LayoutPolicies policy = LayoutPolicies.defaultPolicy;
        int hashCode = Long.hashCode(composer.compoundKeyHash);
        UiModifier materialized = ModifierChains.materialize(composer, modifier);
        AttributeMap localMap = composer.currentLocalMap();
        ConfigHolder.Companion.getClass();
        LocalDefaultProvider factory = DefaultSettings.factory;
        composer.startReusableNode();
        if (composer.inserting) {
            composer.createNode(factory);
        } else {
            composer.useNode();
        }
        ComposeHelpers.set(composer, DefaultSettings.setPolicy, policy);
        ComposeHelpers.set(composer, DefaultSettings.setLocals, localMap);
        ComposeHelpers.applyAttach(composer, DefaultSettings.attach);
        ComposeHelpers.set(composer, DefaultSettings.setModifier, materialized);
        ComposeHelpers.setHash(composer, hashCode, DefaultSettings.setKeyHash);
        composer.endGroup(true);
    }

    /**
     * The offset is mapped into the transformed text, the layout's cursor rectangle gives left,
     * top and bottom, and the caret is 2 dp wide rounded to pixels; without a layout
     * RectRequest.ZERO is used. In RTL the rectangle is mirrored across width: width 100, left 10
     * and a 4 px caret give 86..90, against 10..14 in LTR.
     */
    public static final RectRequest computeOffsetRect(PixelDensity density, int offset, MappedText text, TextLayoutData layout, boolean rtl, int width) {
        RectRequest cursor = layout != null ? layout.cursorRect(text.mapping.toTransformed(offset)) : RectRequest.ZERO;
        float left = cursor.left;
        float cursorWidth = density.roundToPx(2.0f);
        return new RectRequest(rtl ? (width - left) - cursorWidth : left, cursor.top, rtl ? width - left : left + cursorWidth, cursor.bottom);
    }

    /**
     * Reports the whole text at once: startOffset 0 and partialStartOffset −1 mark a full-text
     * report rather than a partial change, and flags is 1, ExtractedText.FLAG_SINGLE_LINE, only
     * when the text has no newline.
     */
    public static final ExtractedText toExtractedText(StateUpdate stateUpdate) {
        ExtractedText extractedText = new ExtractedText();
        extractedText.text = stateUpdate.annotated.text;
        extractedText.startOffset = 0;
        extractedText.partialEndOffset = stateUpdate.annotated.text.length();
        extractedText.partialStartOffset = -1;
        extractedText.selectionStart = TextRangeUtil.startOf(stateUpdate.selection);
        extractedText.selectionEnd = TextRangeUtil.endOf(stateUpdate.selection);
        extractedText.flags = !TextHelpers.containsChar(stateUpdate.annotated.text, '\n') ? 1 : 0;
        return extractedText;
    }

    /**
     * Returns at once when no saved-state holder is stored under the tag or it is already
     * attached. After attaching, restore runs immediately when the lifecycle is INITIALIZED or has
     * reached STARTED; any other earlier state defers it to a SavedStateRestoreObserver added to
     * the lifecycle.
     */
    public static final void observeSavedStateRestore(ViewModelBase viewModel, IdentityKeySigner registry, LifecycleTracker lifecycle) {
        registry.getClass();
        lifecycle.getClass();
        SavedStateAttachment attachment = (SavedStateAttachment) viewModel.getTag("androidx.lifecycle.savedstate.vm.tag");
        if (attachment == null) {
            return;
        }
        if (attachment.attached) {
            return;
        }
        attachment.attachTo(registry, lifecycle);
        LifecycleState lifecycleState = lifecycle.state;
        if (lifecycleState != LifecycleState.INITIALIZED && lifecycleState.compareTo(LifecycleState.STARTED) < 0) {
            lifecycle.addObserver(new SavedStateRestoreObserver(registry, lifecycle));
        } else {
            registry.restore();
        }
    }

    /**
     * bytes[offset] is the most significant byte and needs no mask, since shifting by 24 drops its
     * sign-extended bits; the others are masked with 255. Bytes 12 34 56 78 read as 0x12345678.
     */
    public static int readIntBigEndian(int offset, byte[] bytes) {
        return (bytes[offset + 3] & 255) | (bytes[offset] << 24) | ((bytes[offset + 1] & 255) << 16) | ((bytes[offset + 2] & 255) << 8);
    }

    /**
     * Strips inline wrapper descriptors by recursing into element 0 until a non-inline one
     * remains; a contextual descriptor goes to BaseContext.handleContextual and is returned
     * unchanged. module is only null-checked.
     */
    public static final TypeDescriptor unwrapWrapperType(TypeDescriptor descriptor, SerialModule module) {
        descriptor.getClass();
        module.getClass();
        if (Equality.areEqual(descriptor.kind(), SerialKinds.contextual)) {
            BaseContext.handleContextual(descriptor);
            return descriptor;
        }
        return descriptor.isInline() ? unwrapWrapperType(descriptor.elementDescriptor(0), module) : descriptor;
    }

    /**
     * Creates an instance through the public no-argument constructor. A missing constructor, a
     * failed instantiation or blocked access is passed with the class to
     * InstanceErrors.cannotCreate; a non-public constructor throws a RuntimeException. The outer
     * catch sends any throwable, that RuntimeException included, through rethrowUnchecked.
     */
    public static ViewModelBase createInstance(Class cls) {
        try {
            Constructor declaredConstructor;
            try {
                declaredConstructor = cls.getDeclaredConstructor(new Class[0]);
            } catch (NoSuchMethodException e) {
                InstanceErrors.cannotCreate("Cannot create an instance of ", cls, e);
                return null;
            }
            if (!Modifier.isPublic(declaredConstructor.getModifiers())) {
                throw new RuntimeException("Cannot create an instance of " + cls);
            }
            try {
                Object newInstance = declaredConstructor.newInstance(new Object[0]);
                newInstance.getClass();
                return (ViewModelBase) newInstance;
            } catch (InstantiationException e) {
                InstanceErrors.cannotCreate("Cannot create an instance of ", cls, e);
                return null;
            } catch (IllegalAccessException e) {
                InstanceErrors.cannotCreate("Cannot create an instance of ", cls, e);
                return null;
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * The width limit is the constraints' max width when they bound it and bounded is true or mode
     * is 2, 4 or 5, else Integer.MAX_VALUE. If the min width equals that limit it is used as is;
     * otherwise size is rounded up and clamped into min..limit, so 12.3 with min 0 and limit 100
     * gives 13. makeConstraints receives 0, that width, 0 and the incoming max height.
     */
    public static final long computeConstrainedSize(float size, int mode, long constraints, boolean bounded) {
        int maxWidth;
        if ((bounded || mode == 2 || mode == 4 || mode == 5) && ConstraintsHelper.hasBoundedWidth(constraints)) {
            maxWidth = ConstraintsHelper.maxWidth(constraints);
        } else {
            maxWidth = Integer.MAX_VALUE;
        }
        return UiHelpers.makeConstraints(0, ConstraintsHelper.minWidth(constraints) != maxWidth ? Checks.coerceIn(MiscUi.ceilToInt(size), ConstraintsHelper.minWidth(constraints), maxWidth) : maxWidth, 0, ConstraintsHelper.maxHeight(constraints));
    }

    /**
     * Switches on the name's hash code and confirms with equals, so another string sharing a hash
     * still falls through. Any name outside the five listed goes to GraphicsUtils.failWithMessage.
     */
    public static TlsProtocol parseTlsVersion(String name) {
        name.getClass();
        switch (name.hashCode()) {
            case -503070503:
                if (name.equals("TLSv1.1")) {
                    return TlsProtocol.TLS_1_1;
                }
                break;
            case -503070502:
                if (name.equals("TLSv1.2")) {
                    return TlsProtocol.TLS_1_2;
                }
                break;
            case -503070501:
                if (name.equals("TLSv1.3")) {
                    return TlsProtocol.TLS_1_3;
                }
                break;
            case 79201641:
                if (name.equals("SSLv3")) {
                    return TlsProtocol.SSL_3_0;
                }
                break;
            case 79923350:
                if (name.equals("TLSv1")) {
                    return TlsProtocol.TLS_1_0;
                }
                break;
        }
        GraphicsUtils.failWithMessage("Unexpected TLS version: " + name);
        return null;
    }

    /**
     * Rejects, in this order, a null cipher suite, the two NULL_WITH_NULL_NULL suites, a null
     * protocol and the protocol "NONE". Peer certificates fall back to an empty list when the peer
     * is unverified; both certificate arrays are copied before being wrapped as immutable lists,
     * so later changes to the session's arrays do not reach the result.
     */
    public static HandshakeInfo handshakeInfoFrom(SSLSession session) {
        List emptyList = EmptyListHolder.EMPTY;
        List peerList;
        List localList;
        String cipherSuite = session.getCipherSuite();
        if (cipherSuite != null) {
            if (!cipherSuite.equals("TLS_NULL_WITH_NULL_NULL") && !cipherSuite.equals("SSL_NULL_WITH_NULL_NULL")) {
                CipherSuiteInfo suite = CipherSuiteInfo.Companion.forName(cipherSuite);
                String protocol = session.getProtocol();
                if (protocol == null) {
                    GraphicsUtils.failState("tlsVersion == null");
                    return null;
                }
                if (!"NONE".equals(protocol)) {
                    TlsProtocol tlsVersion = parseTlsVersion(protocol);
                    try {
                        Certificate[] peerCertificates = session.getPeerCertificates();
                        peerList = peerCertificates != null ? ListUtils.immutableListOf((Certificate[]) Arrays.copyOf(peerCertificates, peerCertificates.length)) : emptyList;
                    } catch (SSLPeerUnverifiedException unused) {
                        peerList = emptyList;
                    }
                    Certificate[] localCertificates = session.getLocalCertificates();
                    if (localCertificates != null) {
                        localList = ListUtils.immutableListOf((Certificate[]) Arrays.copyOf(localCertificates, localCertificates.length));
                    } else {
                        localList = emptyList;
                    }
                    return new HandshakeInfo(tlsVersion, suite, localList, new SwitchLambda(5, peerList));
                }
                CoroutineError.throwIOException("tlsVersion == NONE");
                return null;
            }
            CoroutineError.throwIOException("cipherSuite == ".concat(cipherSuite));
            return null;
        } else {
            GraphicsUtils.failState("cipherSuite == null");
            return null;
        }
    }

    /**
     * Reads the current ThemeColors from the LocalColors composition local.
     */
    public static ThemeColors currentAppColors(ComposerHandle composer) {
        return (ThemeColors) composer.consume(LocalColors.current);
    }

    /**
     * Returns the manifest's parentActivityName first, then the "android.support.PARENT_ACTIVITY"
     * meta-data value, else null; the flags passed to getActivityInfo differ from API 29 on. A
     * meta-data value starting with '.' is relative and gets the package name prefixed, so
     * ".Settings" in package p.app becomes p.app.Settings. An unknown component becomes an
     * IllegalArgumentException.
     */
    public static String getParentActivityName(Activity activity) {
        try {
            ComponentName componentName = activity.getComponentName();
            int flags = Build.VERSION.SDK_INT >= 29 ? 269222528 : 787072;
            ActivityInfo activityInfo = activity.getPackageManager().getActivityInfo(componentName, flags);
            String parentName = activityInfo.parentActivityName;
            if (parentName != null) {
                return parentName;
            }
            BaseBundle metaData = activityInfo.metaData;
            String parent;
            if (metaData != null && (parent = metaData.getString("android.support.PARENT_ACTIVITY")) != null) {
                if (parent.charAt(0) == '.') {
                    parent = activity.getPackageName() + parent;
                }
                return parent;
            }
            return null;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Falls back to a ViewParent stored under the view_tree_disjoint_parent tag when the view has
     * no real parent; a tag of any other type gives null.
     */
    public static final ViewParent getViewTreeParent(View view) {
        view.getClass();
        ViewParent parent = view.getParent();
        if (parent != null) {
            return parent;
        }
        Object tag = view.getTag(R.id.view_tree_disjoint_parent);
        if (tag instanceof ViewParent) {
            return (ViewParent) tag;
        }
        return null;
    }

    /**
     * Returns the last element of the progression start, start + step, … that does not pass end.
     * Java's % keeps the dividend's sign, so each remainder is lifted into 0..|step| − 1. Example:
     * start 1, end 9, step 3 give remainders 0 and 1, diff (0 − 1) mod 3 = 2, result 7. With step
     * −4, start 10 and end 1 the diff is (2 − 1) mod 4 = 1, result 2. If start is already at or
     * past end, end is returned; a zero step goes to failWithMessage.
     */
    public static final int alignToStep(int start, int end, int step) {
        if (step > 0) {
            if (start >= end) {
                return end;
            }
            int endMod = end % step;
            if (endMod < 0) {
                endMod += step;
            }
            int startMod = start % step;
            if (startMod < 0) {
                startMod += step;
            }
            int diff = (endMod - startMod) % step;
            if (diff < 0) {
                diff += step;
            }
            return end - diff;
        } else if (step < 0) {
            if (start <= end) {
                return end;
            }
            int absStep = -step;
            int startMod = start % absStep;
            if (startMod < 0) {
                startMod += absStep;
            }
            int endMod = end % absStep;
            if (endMod < 0) {
                endMod += absStep;
            }
            int diff = (startMod - endMod) % absStep;
            if (diff < 0) {
                diff += absStep;
            }
            return diff + end;
        } else {
            GraphicsUtils.failWithMessage("Step is zero.");
            return 0;
        }
    }

    /**
     * Reads the current TextStyles from the LocalTextStyles composition local.
     */
    public static TextStyles currentDensityInfo(ComposerHandle composer) {
        return (TextStyles) composer.consume(LocalTextStyles.current);
    }

    /**
     * Each cast keeps the low eight bits of the shifted value, most significant byte first;
     * 0x12345678 becomes 12 34 56 78.
     */
    public static void writeIntBigEndian(byte[] bytes, int value, int offset) {
        bytes[offset] = (byte) (value >>> 24);
        bytes[offset + 1] = (byte) (value >>> 16);
        bytes[offset + 2] = (byte) (value >>> 8);
        bytes[offset + 3] = (byte) value;
    }

    /**
     * Least significant byte first, so 0x12345678 becomes 78 56 34 12; the argument order is
     * bytes, value, offset.
     */
    public static void writeIntLittleEndian(byte[] bytes, int value, int offset) {
        bytes[offset] = (byte) value;
        bytes[offset + 1] = (byte) (value >>> 8);
        bytes[offset + 2] = (byte) (value >>> 16);
        bytes[offset + 3] = (byte) (value >>> 24);
    }

    public static final void disposeRequest(ViewRequestTarget target) {
        RequestViews.requestManager(target).dispose();
    }

    /**
     * Inverse of writeIntLittleEndian; every byte is masked with 255 so a byte with its top bit
     * set cannot sign-extend over the higher bytes.
     */
    public static int readIntLittleEndian(int offset, byte[] bytes) {
        return ((bytes[offset + 3] & 255) << 24) | (bytes[offset] & 255) | ((bytes[offset + 1] & 255) << 8) | ((bytes[offset + 2] & 255) << 16);
    }

    // Reads from the start of the byte array into ints starting at intOffset.
    public static void readIntsLittleEndian(int intOffset, int count, byte[] bytes, int[] ints) {
        // byteOffset starts at 0 whatever intOffset is, so bytes needs 4 × count bytes from its
        // start: count 2 with intOffset 3 fills ints[3] from bytes 0..3 and ints[4] from bytes
        // 4..7.
        int byteOffset = 0;
        for (int index = 0; index < count; index++) {
            ints[intOffset + index] = readIntLittleEndian(byteOffset, bytes);
            byteOffset += 4;
        }
    }

    /**
     * Inverse of writeLongLittleEndian: the word at offset is the low half, and both words are
     * masked to 32 bits so the low word's sign cannot fill the high half.
     */
    public static long readLongLittleEndian(int offset, byte[] bytes) {
        int low = readIntLittleEndian(offset, bytes);
        return (readIntLittleEndian(offset + 4, bytes) & 0xffffffffL) << 32 | low & 0xffffffffL;
    }

    /**
     * The high 32 bits go at offset and the low 32 at offset + 4, both big-endian, so the whole
     * long is written most significant byte first.
     */
    public static void writeLongBigEndian(int offset, long value, byte[] bytes) {
        writeIntBigEndian(bytes, (int) (value >>> 32), offset);
        writeIntBigEndian(bytes, (int) (value & 0xffffffffL), offset + 4);
    }
}
