/*
 * Draws the body of a file decryption screen from shared state holders and picks what to show from
 * the ordinal of the value in stageState. Each constructor fills the same fields with values of
 * different types and records which kind it built in stateKind. For stateKind 0, invoke wraps
 * everything in an outer column inside the scaffold padding. It then builds one inner column for
 * the current stage: file pick, reading, passphrase entry, progress or result. It throws for any
 * higher ordinal. For stateKind 1, invoke only passes its stored arguments to
 * DecryptScreen.content. Click handlers are cached in the composer's remembered slots and act on
 * the same MutableState objects this body reads, so a change made by a handler shows up on the
 * next composition.
 */
package unnamed;

import android.content.Context;
import android.text.format.Formatter;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import com.velnovia.app.R;
import com.velnovia.app.vault.Vault;

import java.util.Locale;

/**
 * Composable body of the decrypt screen. With stateKind 0 it lays out the current decrypt stage;
 * with stateKind 1 it forwards its captured arguments to {@link DecryptScreen#content}.
 */
public final class DecryptScreenContentLambda8 implements ComposableLambda {
    /**
     * Chooses the branch in invoke: 0 builds the staged layout and every other value forwards. The
     * first constructor sets 1 and the second sets 0, so only objects from the first constructor
     * reach the forwarding branch.
     */
    public final int stateKind;
    public final Context context;
    /**
     * Holds the settings view model when stateKind is 1, and the result message state when it is
     * 0. invoke casts it according to stateKind, so a value stored by one constructor must only be
     * read by the matching branch.
     */
    public final Object resultOrSettings;
    public final boolean hideDoneButton;
    public final Vault vault;
    /**
     * For stateKind 0 this is the state holding the optional detail text shown under the result
     * message. For stateKind 1 it is the first content lambda passed on to DecryptScreen.content.
     */
    public final Object detailOrFirstContent;
    public final String fileName;
    /**
     * For stateKind 0 this is the Boolean state that marks the result as a bundle and turns on the
     * bundle text and extract button. For stateKind 1 it is the second content lambda.
     */
    public final Object bundleOrSecondContent;
    /**
     * For stateKind 0 this is the Boolean state that switches the extract button's label and
     * disables the button while true. For stateKind 1 it is the first of eight forwarded strings.
     */
    public final Object extractingOrFirstText;
    /**
     * For stateKind 0 this is the nullable String state shown under the extract button when set.
     * For stateKind 1 it is the second forwarded string.
     */
    public final Object extractStatusOrSecondText;
    /**
     * For stateKind 0 this state holder is not read here; it is only handed to the action behind
     * the "another file" button. For stateKind 1 it is the third forwarded string.
     */
    public final Object selectedFileOrThirdText;
    public final Object savedFileOrFourthText;
    /**
     * For stateKind 0 this is the launcher captured by the pick action on the first stage. For
     * stateKind 1 it is the fifth forwarded string.
     */
    public final Object pickLauncherOrFifthText;
    /**
     * For stateKind 0 this is the launcher captured by the decrypt action. For stateKind 1 it is
     * the sixth forwarded string.
     */
    public final Object saveLauncherOrSixthText;
    public final Action onClose;
    /**
     * Holds a DecryptStatus. Its ordinal, from 0 to 4, is the only input that picks which stage
     * column is built.
     */
    public final MutableState stageState;
    public final MutableState errorState;
    /**
     * For stateKind 0 this is the launcher captured by the extract action. For stateKind 1 it is
     * the seventh forwarded string.
     */
    public final Object extractLauncherOrSeventhText;
    public final MutableState passphraseState;
    public final MutableState progressState;
    /**
     * Holds a Number that is read as a long for the bytes-done text and passed as the holder
     * itself to the progress fraction.
     */
    public final MutableState bytesDoneState;
    /**
     * For stateKind 0 this is the coroutine scope captured by the decrypt action. For stateKind 1
     * it is the eighth forwarded string.
     */
    public final Object scopeOrEighthText;
    public final MutableState failedState;
    /**
     * A null value means no output name is stored, and the result stage derives one from fileName
     * instead.
     */
    public final MutableState outputNameState;
    public final MutableState originalNameState;
    /**
     * Holds a Boolean that decides which wording the original-name note uses, and whether that
     * note appears when the names match.
     */
    public final MutableState nameVerifiedState;

    /**
     * Builds the forwarding form. Settings, both content lambdas and the eight strings go into the
     * dual-purpose fields, so the default branch of invoke can cast them back and pass them to
     * DecryptScreen.content in this same parameter order.
     */
    public DecryptScreenContentLambda8(Context context, VaultSettingsViewModel settings, boolean hideDoneButton,
            Vault vault, Function2 firstContent, String fileName, Function2 secondContent, String firstText,
            String secondText, String thirdText, String fourthText, String fifthText, String sixthText, Action onClose,
            MutableState stageState, MutableState errorState, String seventhText, MutableState passphraseState,
            MutableState progressState, MutableState bytesDoneState, String eighthText, MutableState failedState,
            MutableState outputNameState, MutableState originalNameState, MutableState nameVerifiedState) {
        this.stateKind = 1;
        this.context = context;
        this.resultOrSettings = settings;
        this.hideDoneButton = hideDoneButton;
        this.vault = vault;
        this.detailOrFirstContent = firstContent;
        this.fileName = fileName;
        this.bundleOrSecondContent = secondContent;
        this.extractingOrFirstText = firstText;
        this.extractStatusOrSecondText = secondText;
        this.selectedFileOrThirdText = thirdText;
        this.savedFileOrFourthText = fourthText;
        this.pickLauncherOrFifthText = fifthText;
        this.saveLauncherOrSixthText = sixthText;
        this.onClose = onClose;
        this.stageState = stageState;
        this.errorState = errorState;
        this.extractLauncherOrSeventhText = seventhText;
        this.passphraseState = passphraseState;
        this.progressState = progressState;
        this.bytesDoneState = bytesDoneState;
        this.scopeOrEighthText = eighthText;
        this.failedState = failedState;
        this.outputNameState = outputNameState;
        this.originalNameState = originalNameState;
        this.nameVerifiedState = nameVerifiedState;
    }

    /**
     * Builds the staged form used by branch 0. The three launchers, the coroutine scope and seven
     * more state holders go into the dual-purpose fields. Context is kept only for the decrypt
     * action.
     */
    public DecryptScreenContentLambda8(MutableState stageState, Vault vault, FileSource pickLauncher, Action onClose,
            MutableState errorState, String fileName, Context context, CoroutineScope scope, FileSource saveLauncher,
            MutableState passphraseState, MutableState progressState, MutableState bytesDoneState,
            FileSource extractLauncher, boolean hideDoneButton, MutableState failedState,
            MutableState outputNameState, MutableState originalNameState, MutableState nameVerifiedState,
            MutableState resultState, MutableState detailState, MutableState bundleState,
            MutableState extractingState, MutableState extractStatusState, MutableState selectedFileState,
            MutableState savedFileState) {
        this.stateKind = 0;
        this.stageState = stageState;
        this.vault = vault;
        this.pickLauncherOrFifthText = pickLauncher;
        this.onClose = onClose;
        this.errorState = errorState;
        this.fileName = fileName;
        this.context = context;
        this.scopeOrEighthText = scope;
        this.saveLauncherOrSixthText = saveLauncher;
        this.passphraseState = passphraseState;
        this.progressState = progressState;
        this.bytesDoneState = bytesDoneState;
        this.extractLauncherOrSeventhText = extractLauncher;
        this.hideDoneButton = hideDoneButton;
        this.failedState = failedState;
        this.outputNameState = outputNameState;
        this.originalNameState = originalNameState;
        this.nameVerifiedState = nameVerifiedState;
        this.resultOrSettings = resultState;
        this.detailOrFirstContent = detailState;
        this.bundleOrSecondContent = bundleState;
        this.extractingOrFirstText = extractingState;
        this.extractStatusOrSecondText = extractStatusState;
        this.selectedFileOrThirdText = selectedFileState;
        this.savedFileOrFourthText = savedFileState;
    }

    @Override
    public final Object invoke(Object paddingArg, Object composerArg, Object flagsArg) {
        int kind = stateKind;
        Unit unit = Unit.INSTANCE;
        // The fields are copied out as plain Objects before the switch because the two cases cast
        // the same fields to different types.
        Object scopeOrEighthText = this.scopeOrEighthText;
        Object extractLauncherOrSeventhText = this.extractLauncherOrSeventhText;
        Object saveLauncherOrSixthText = this.saveLauncherOrSixthText;
        Object pickLauncherOrFifthText = this.pickLauncherOrFifthText;
        Object savedFileOrFourthText = this.savedFileOrFourthText;
        Object selectedFileOrThirdText = this.selectedFileOrThirdText;
        Object extractStatusOrSecondText = this.extractStatusOrSecondText;
        Object extractingOrFirstText = this.extractingOrFirstText;
        Object bundleOrSecondContent = this.bundleOrSecondContent;
        Object detailOrFirstContent = this.detailOrFirstContent;
        Object resultOrSettings = this.resultOrSettings;
        switch (kind) {
            case 0:
                {
                    FileSource pickLauncher = (FileSource) pickLauncherOrFifthText;
                    CoroutineScope scope = (CoroutineScope) scopeOrEighthText;
                    FileSource saveLauncher = (FileSource) saveLauncherOrSixthText;
                    FileSource extractLauncher = (FileSource) extractLauncherOrSeventhText;
                    MutableState resultState = (MutableState) resultOrSettings;
                    MutableState detailState = (MutableState) detailOrFirstContent;
                    MutableState bundleState = (MutableState) bundleOrSecondContent;
                    MutableState extractingState = (MutableState) extractingOrFirstText;
                    MutableState extractStatusState = (MutableState) extractStatusOrSecondText;
                    MutableState selectedFileState = (MutableState) selectedFileOrThirdText;
                    MutableState savedFileState = (MutableState) savedFileOrFourthText;
                    // The three invoke arguments arrive untyped and are cast to padding, composer
                    // and flags. A caller passing other types fails here with ClassCastException.
                    ScaffoldPadding padding = (ScaffoldPadding) paddingArg;
                    Composer composer = (Composer) composerArg;
                    int flags = (Integer) flagsArg;
                    SharedObject centerArrangement = ScreenParts.centerArrangement;
                    HorizontalAlignment centerHorizontally = Alignments.centerHorizontally;
                    // When neither bit of mask 6 is set, the composer is asked about padding. Bit
                    // 4 is added if it reports a change and bit 2 otherwise; for example, flags 0
                    // with unchanged padding becomes 2.
                    if ((flags & 6) == 0) {
                        flags |= composer.changed(padding) ? 4 : 2;
                    }
                    // The second argument is false only when flags masked with 0x13 equal 18. For
                    // example, flags 18 gives 18 & 0x13 = 18. When the composer does not execute,
                    // the else branch calls skipToGroupEnd and the earlier output stays.
                    if (composer.shouldExecute(flags & 1, (flags & 0x13) != 18)) {
                        FillModifier fillMaxSize = Fills.fillMaxSize;
                        // The outer column fills the available space and then insets itself by the
                        // scaffold padding. The inner stage columns reuse the same fill modifier
                        // with their own padding.
                        Modifier outerModifier = Paddings.padding(fillMaxSize, padding);
                        VerticalArrangement topArrangement = ScreenParts.topArrangement;
                        HorizontalAlignment start = Alignments.start;
                        ColumnPolicy outerPolicy = ColumnLayouts.policy(topArrangement, start, composer, 0);
                        int outerHash = Long.hashCode(composer.compoundKeyHash);
                        PersistentCompositionLocalMap outerLocals = composer.currentCompositionLocalMap();
                        Modifier outerMaterialized = ModifierChains.materialize(composer, outerModifier);
                        NodeFactory nodeFactory = NodeOps.constructor;
                        // Opens a reusable layout node. A new node is created only while the
                        // composer is inserting; otherwise the node already in this slot is
                        // reused. The node must be closed by the composer.end(true) that follows
                        // the stage code.
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        // After the node exists, these setters run in a fixed order: measure
                        // policy, composition locals, key hash, init, and the materialized
                        // modifier last. Every stage column below repeats the same order.
                        NodeSetter setMeasurePolicy = NodeOps.setMeasurePolicy;
                        NodeUpdater.set(composer, setMeasurePolicy, outerPolicy);
                        NodeSetter setLocalMap = NodeOps.setLocalMap;
                        NodeUpdater.set(composer, setLocalMap, outerLocals);
                        Integer boxedHash = outerHash;
                        NodeSetter setCompositeKeyHash = NodeOps.setCompositeKeyHash;
                        NodeUpdater.setHash(composer, boxedHash, setCompositeKeyHash);
                        NodeInit nodeInit = NodeOps.nodeInit;
                        NodeUpdater.runInit(composer, nodeInit);
                        NodeSetter setModifier = NodeOps.setModifier;
                        NodeUpdater.set(composer, setModifier, outerMaterialized);
                        MutableState stageState = this.stageState;
                        // Ordinal 0 builds the pick stage, 1 the reading stage, 2 passphrase
                        // entry, 3 progress and 4 the result. Each stage opens its own replace
                        // group and node, so a stage change replaces the whole inner column.
                        int ordinal = ((DecryptStatus) stageState.getValue()).ordinal();
                        Vault vault = this.vault;
                        Action onClose = this.onClose;
                        MutableState errorState = this.errorState;
                        // rememberedValue returns this sentinel for a slot never written. Each
                        // cached handler below compares against it to decide whether it must be
                        // built.
                        SharedObject empty = ComposerEmpty.VALUE;
                        if (ordinal != 0) {
                            ModifierCompanion modifier = ModifierCompanion.INSTANCE;
                            if (ordinal != 1) {
                                String fileName = this.fileName;
                                MutableState passphraseState = this.passphraseState;
                                MutableState progressState = this.progressState;
                                if (ordinal != 2) {
                                    MutableState bytesDoneState = this.bytesDoneState;
                                    if (ordinal != 3) {
                                        if (ordinal != 4) {
                                            // An ordinal above 4 has no layout, so the error built
                                            // here is thrown and nothing more is emitted for this
                                            // frame.
                                            throw ComposeErrors.noWhenBranch(composer, -259358509, false);
                                        }
                                        // Result stage: a column that scrolls vertically and has
                                        // 24 units of padding on every side, so the status, names,
                                        // texts and buttons below can go past the screen height.
                                        composer.startReplaceGroup(-259166660);
                                        Modifier resultModifier = Paddings.paddingAll(
                                                Scrolling.verticalScroll(fillMaxSize,
                                                        Scrolling.rememberScrollState(composer)), 24.0F);
                                        ColumnPolicy resultPolicy = ColumnLayouts.policy(topArrangement, start,
                                                composer, 0);
                                        int resultHash = Long.hashCode(composer.compoundKeyHash);
                                        PersistentCompositionLocalMap resultLocals =
                                                composer.currentCompositionLocalMap();
                                        Modifier resultMaterialized = ModifierChains.materialize(composer,
                                                resultModifier);
                                        composer.startReusableNode();
                                        if (composer.inserting) {
                                            composer.createNode(nodeFactory);
                                        } else {
                                            composer.useNode();
                                        }
                                        NodeUpdater.set(composer, setMeasurePolicy, resultPolicy);
                                        NodeUpdater.set(composer, setLocalMap, resultLocals);
                                        LayoutHelpers.setHashAndInit(resultHash, composer, setCompositeKeyHash,
                                                composer, nodeInit);
                                        NodeUpdater.set(composer, setModifier, resultMaterialized);
                                        MutableState failedState = this.failedState;
                                        // The status card at the top of the result is driven only
                                        // by failedState. failedState also gates the bundle-failed
                                        // text further down.
                                        ResultCard.status((Boolean) failedState.getValue(), null, composer, 0);
                                        MutableState outputNameState = this.outputNameState;
                                        String outputName = (String) outputNameState.getValue();
                                        // With no stored output name, one is derived from
                                        // fileName. Each pass drops four characters while the name
                                        // is longer than four and ends in ".age" in any case. So
                                        // "notes.txt.age" becomes "notes.txt", "a.age.age" becomes
                                        // "a", and ".age" stays as it is because its length is not
                                        // above four.
                                        if (outputName == null) {
                                            // Strip trailing ".age" extensions to derive the output name
                                            for (outputName = fileName; outputName.length() > 4;
                                                    outputName = TextOps.dropLast(outputName, 4)) {
                                                // Lower-casing with Locale.ROOT keeps the match
                                                // independent of the device locale, so "DATA.AGE" is
                                                // stripped to "DATA" just like a lower-case name.
                                                String lowerName = outputName.toLowerCase(Locale.ROOT);
                                                if (!StringMatching.endsWith(lowerName, ".age", false)) {
                                                    break;
                                                }
                                            }
                                            // If no suffix was stripped, ".decrypted" is appended
                                            // so the shown name differs from fileName. For
                                            // example, "report.pdf" becomes
                                            // "report.pdf.decrypted", and ".age" becomes
                                            // ".age.decrypted".
                                            if (outputName.equals(fileName)) {
                                                outputName = fileName.concat(".decrypted");
                                            }
                                        }
                                        // Shows the derived name, or the stored one as-is when
                                        // outputNameState is non-null. A stored name is never
                                        // stripped or extended.
                                        Buttons.fileNameText(outputName,
                                                Paddings.paddingDefault(modifier, 0.0F, 8.0F, 0.0F, 8.0F, 5), false,
                                                0L, composer, 48, 12);
                                        MutableState originalNameState = this.originalNameState;
                                        String originalName = (String) originalNameState.getValue();
                                        MutableState nameVerifiedState = this.nameVerifiedState;
                                        // The note appears only when an original name is known and
                                        // it either differs from the stored output name or is not
                                        // verified. For example, original "a.txt", output "a.txt"
                                        // and verified true shows nothing, while the same names
                                        // unverified still show a note. The comparison uses the
                                        // stored value, not the derived name.
                                        if (originalName != null
                                                && (!originalName.equals((String) outputNameState.getValue())
                                                || !(Boolean) nameVerifiedState.getValue())) {
                                            composer.startReplaceGroup(2106097403);
                                            String nameNote;
                                            // A verified original name uses the plain
                                            // original-name wording, and an unverified one uses
                                            // the not-covered wording. Both format originalName as
                                            // their only argument.
                                            if ((Boolean) nameVerifiedState.getValue()) {
                                                composer.startReplaceGroup(2106151932);
                                                nameNote = Strings.formatted(R.string.files_decrypt_original_name,
                                                        new Object[]{originalName}, composer);
                                                composer.end(false);
                                            } else {
                                                composer.startReplaceGroup(2106275033);
                                                nameNote = Strings.formatted(R.string.files_decrypt_name_not_covered,
                                                        new Object[]{originalName}, composer);
                                                composer.end(false);
                                            }
                                            // Text style and colour are read from composition
                                            // locals at this point, so a theme change recomposes
                                            // this text with the new values.
                                            TextStyle noteStyle =
                                                    ((TextStyles) composer.consume(LocalTextStyles.CURRENT)).bodySmall;
                                            long noteColor =
                                                    ((ThemeColors) composer.consume(LocalColors.CURRENT)).mutedText;
                                            TextKit.text(nameNote,
                                                    Paddings.paddingDefault(modifier, 0.0F, 0.0F, 0.0F, 8.0F, 7),
                                                    noteColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, noteStyle,
                                                    composer, 48, 0, 131064);
                                        } else {
                                            // The empty branch still opens a group so every
                                            // if/else pair is matched by the single
                                            // composer.end(false) after it. Without it, the group
                                            // structure would differ between the two paths.
                                            composer.startReplaceGroup(2086981842);
                                        }
                                        composer.end(false);
                                        // A null result message emits only an empty group. A
                                        // non-null one is drawn as a message card.
                                        ResultMessage result = (ResultMessage) resultState.getValue();
                                        if (result == null) {
                                            composer.startReplaceGroup(2106678590);
                                            composer.end(false);
                                        } else {
                                            composer.startReplaceGroup(2106678591);
                                            // The card's bottom padding is 4 when detail text
                                            // follows and 16 otherwise. This keeps the detail
                                            // close to the message, and leaves the usual gap when
                                            // the detail is absent.
                                            ResultCard.message(result,
                                                    Paddings.paddingDefault(modifier, 0.0F, 0.0F, 0.0F,
                                                    (String) detailState.getValue() != null ? 4.0F : 16.0F, 7),
                                                    composer, 0, 0);
                                            composer.end(false);
                                        }
                                        // Detail text is shown only when non-null. It has a bottom
                                        // padding of 16 and uses the small muted style.
                                        String detail = (String) detailState.getValue();
                                        if (detail == null) {
                                            composer.startReplaceGroup(2107046095);
                                            composer.end(false);
                                        } else {
                                            composer.startReplaceGroup(2107046096);
                                            TextStyle detailStyle =
                                                    ((TextStyles) composer.consume(LocalTextStyles.CURRENT)).bodySmall;
                                            long detailColor =
                                                    ((ThemeColors) composer.consume(LocalColors.CURRENT)).mutedText;
                                            TextKit.text(detail,
                                                    Paddings.paddingDefault(modifier, 0.0F, 0.0F, 0.0F, 16.0F, 7),
                                                    detailColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                                                    detailStyle, composer, 48, 0, 131064);
                                            composer.end(false);
                                        }
                                        // A failed bundle shows only the error-coloured
                                        // bundle-failed text, with no extract button. A successful
                                        // bundle falls to the else branch below.
                                        if ((Boolean) bundleState.getValue() && (Boolean) failedState.getValue()) {
                                            composer.startReplaceGroup(2107415864);
                                            String bundleFailed = Strings.resource(R.string.files_decrypt_bundle_failed,
                                                    composer);
                                            TextStyle failedStyle =
                                                    ((TextStyles) composer.consume(LocalTextStyles.CURRENT)).bodySmall;
                                            long errorColor =
                                                    ((ThemeColors) composer.consume(LocalColors.CURRENT)).errorColor;
                                            TextKit.text(bundleFailed,
                                                    Paddings.paddingDefault(modifier, 0.0F, 0.0F, 0.0F, 8.0F, 7),
                                                    errorColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                                                    failedStyle, composer, 48, 0, 131064);
                                            composer.end(false);
                                        } else {
                                            // Reached for a bundle that did not fail. It shows the
                                            // bundle note, the extract button and an optional
                                            // status line. Non-bundle results emit only the empty
                                            // group.
                                            if ((Boolean) bundleState.getValue()) {
                                                composer.startReplaceGroup(2107809688);
                                                String bundleText = Strings.resource(R.string.files_decrypt_bundle,
                                                        composer);
                                                LocalKey stylesKey = LocalTextStyles.CURRENT;
                                                TextStyle bundleStyle = ((TextStyles) composer.consume(stylesKey))
                                                        .bodySmall;
                                                LocalKey colorsKey = LocalColors.CURRENT;
                                                long bundleColor = ((ThemeColors) composer.consume(colorsKey))
                                                        .mutedText;
                                                TextKit.text(bundleText,
                                                        Paddings.paddingDefault(modifier, 0.0F, 0.0F, 0.0F, 8.0F, 7),
                                                        bundleColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                                                        bundleStyle, composer, 48, 0, 131064);
                                                // The label switches to the extracting wording while
                                                // extractingState is true, and extractEnabled below
                                                // disables the button at the same time.
                                                String extractLabel = Strings.resource(
                                                        ((Boolean) extractingState.getValue()).booleanValue()
                                                        ? R.string.files_decrypt_extracting
                                                        : R.string.files_decrypt_extract, composer);
                                                boolean extractEnabled = !(Boolean) extractingState.getValue();
                                                Modifier extractModifier = Paddings.paddingDefault(Fills.fillMaxWidth,
                                                        0.0F, 0.0F, 0.0F, 8.0F, 7);
                                                // The non-short-circuit | makes both changedInstance
                                                // calls run every time, so the composer's slot
                                                // positions stay the same whether or not vault
                                                // changed.
                                                boolean extractChanged = composer.changedInstance(vault)
                                                        | composer.changedInstance(extractLauncher);
                                                Object onExtract = composer.rememberedValue();
                                                // The extract handler is rebuilt only when vault or
                                                // the extract launcher instance changes, or on first
                                                // composition. Otherwise the cached instance is
                                                // handed to the button.
                                                if (extractChanged || onExtract == empty) {
                                                    onExtract = new ExtractAction(vault, extractLauncher, 0);
                                                    composer.updateRememberedValue(onExtract);
                                                }
                                                Buttons.outlined(extractLabel, (Action) onExtract, extractModifier,
                                                        extractEnabled, null, composer, 384, 16);
                                                // Status text from the extract flow is shown under
                                                // the button only while non-null. It uses the medium
                                                // body style.
                                                String extractStatus = (String) extractStatusState.getValue();
                                                if (extractStatus != null) {
                                                    composer.startReplaceGroup(2108753793);
                                                    TextStyle statusStyle = ((TextStyles) composer.consume(stylesKey))
                                                            .bodyMedium;
                                                    long statusColor = ((ThemeColors) composer.consume(colorsKey))
                                                            .mutedText;
                                                    TextKit.text(extractStatus,
                                                            Paddings.paddingDefault(modifier, 0.0F, 0.0F, 0.0F, 8.0F,
                                                            7), statusColor, 0L, null, null, 0L, null, 0L, 0, false, 0,
                                                            0, statusStyle, composer, 48, 0, 131064);
                                                } else {
                                                    // The same empty group is used when no status is
                                                    // set, so the following end(false) always has a
                                                    // group to close.
                                                    composer.startReplaceGroup(2086981842);
                                                }
                                                composer.end(false);
                                            } else {
                                                composer.startReplaceGroup(2086981842);
                                            }
                                            composer.end(false);
                                        }
                                        // A divider separates the result content from the action
                                        // buttons below it.
                                        Buttons.divider(Paddings.paddingDefault(modifier, 0.0F, 8.0F, 0.0F, 0.0F, 13),
                                                composer, 6, 0);
                                        String anotherLabel = Strings.resource(R.string.files_decrypt_another,
                                                composer);
                                        // This handler is built only when the slot is empty, with
                                        // no change check. It captures sixteen state holders,
                                        // including stageState, and is cached for as long as this
                                        // group stays in the composition.
                                        Object onAnother = composer.rememberedValue();
                                        if (onAnother == empty) {
                                            ResetAction reset = new ResetAction(progressState, passphraseState,
                                                    selectedFileState, errorState, outputNameState, originalNameState,
                                                    resultState, failedState, nameVerifiedState, detailState,
                                                    bytesDoneState, bundleState, savedFileState, extractingState,
                                                    extractStatusState, stageState);
                                            composer.updateRememberedValue(reset);
                                            onAnother = reset;
                                        }
                                        Buttons.secondary(anotherLabel, (Action) onAnother, null, false, composer, 48);
                                        // The done button is left out when hideDoneButton is set.
                                        // Its handler is onClose, the same callback the pick and
                                        // passphrase stages use for their close buttons.
                                        if (!hideDoneButton) {
                                            composer.startReplaceGroup(2109375498);
                                            Buttons.primary(Strings.resource(R.string.files_action_done, composer),
                                                    onClose, null, false, false, composer, 0, 28);
                                        } else {
                                            composer.startReplaceGroup(2086981842);
                                        }
                                        // Closing order matters: first the done-button group, then
                                        // the result column node with end(true), then the result
                                        // stage's replace group.
                                        composer.end(false);
                                        composer.end(true);
                                        composer.end(false);
                                    } else {
                                        // Progress stage: a centred column with 24 units of
                                        // padding that shows a bar, a label and, when the size is
                                        // known, a bytes line.
                                        composer.startReplaceGroup(554291046);
                                        Modifier progressModifier = Paddings.paddingAll(fillMaxSize, 24.0F);
                                        ColumnPolicy progressPolicy = ColumnLayouts.policy(centerArrangement,
                                                centerHorizontally, composer, 54);
                                        int progressHash = Long.hashCode(composer.compoundKeyHash);
                                        PersistentCompositionLocalMap progressLocals =
                                                composer.currentCompositionLocalMap();
                                        Modifier progressMaterialized = ModifierChains.materialize(composer,
                                                progressModifier);
                                        composer.startReusableNode();
                                        if (composer.inserting) {
                                            composer.createNode(nodeFactory);
                                        } else {
                                            composer.useNode();
                                        }
                                        NodeUpdater.set(composer, setMeasurePolicy, progressPolicy);
                                        NodeUpdater.set(composer, setLocalMap, progressLocals);
                                        LayoutHelpers.setHashAndInit(progressHash, composer, setCompositeKeyHash,
                                                composer, nodeInit);
                                        NodeUpdater.set(composer, setModifier, progressMaterialized);
                                        // A missing progress value counts as a total of 0, so the
                                        // stage falls back to the indeterminate indicator.
                                        ProgressInfo progress = (ProgressInfo) progressState.getValue();
                                        long zero = 0L;
                                        long total;
                                        if (progress != null) {
                                            total = progress.total;
                                        } else {
                                            total = 0L;
                                        }
                                        // Only a positive total gives a determinate bar. For
                                        // example, total 0 or a null progress shows the
                                        // indeterminate spinner, and total 4096 shows a linear
                                        // bar.
                                        if (total > 0L) {
                                            composer.startReplaceGroup(-585265827);
                                            // The fraction handler is cached per total and rebuilt
                                            // when total changes. It receives bytesDoneState as
                                            // the holder itself, not a snapshot of its current
                                            // value.
                                            boolean totalChanged = composer.changedLong(total);
                                            Object fraction = composer.rememberedValue();
                                            if (totalChanged || fraction == empty) {
                                                fraction = new ProgressFraction(total, bytesDoneState);
                                                composer.updateRememberedValue(fraction);
                                            }
                                            Progress.linear((Action) fraction, Fills.fillMaxWidth,
                                                    ((ThemeColors) composer.consume(LocalColors.CURRENT)).primaryColor,
                                                    0L, 0, 0.0F, null, composer, 48);
                                            composer.end(false);
                                        } else {
                                            composer.startReplaceGroup(-584958617);
                                            Progress.indeterminate(null,
                                                    ((ThemeColors) composer.consume(LocalColors.CURRENT)).primaryColor,
                                                    0.0F, 0L, 0, 0.0F, composer, 0, 61);
                                            composer.end(false);
                                        }
                                        // The decrypting label sits 16 units below the indicator
                                        // in both the determinate and the indeterminate case.
                                        String decryptingLabel = Strings.resource(R.string.files_decrypting, composer);
                                        Modifier labelModifier = Paddings.paddingDefault(modifier, 0.0F, 16.0F, 0.0F,
                                                0.0F, 13);
                                        LocalKey colorsKey = LocalColors.CURRENT;
                                        TextKit.text(decryptingLabel, labelModifier,
                                                ((ThemeColors) composer.consume(colorsKey)).mutedText, 0L, null, null,
                                                0L, null, 0L, 0, false, 0, 0, null, composer, 48, 0, 262136);
                                        // The bytes line is only shown for a positive total.
                                        // Otherwise an empty group keeps the following end(false)
                                        // balanced.
                                        if (total > 0L) {
                                            composer.startReplaceGroup(-584576263);
                                            LocalKey contextKey = AndroidCompositionLocals_androidKt.b;
                                            Context localContext = (Context) composer.consume(contextKey);
                                            // A negative bytes-done value is shown as 0. For
                                            // example, -5 is formatted as the size of 0 bytes.
                                            long bytesDone = ((Number) bytesDoneState.getValue()).longValue();
                                            String doneSize = Formatter.formatShortFileSize(localContext,
                                                    bytesDone < 0L ? 0L : bytesDone);
                                            Context sizeContext = (Context) composer.consume(contextKey);
                                            // Inside this branch total is above zero, so
                                            // totalBytes equals total. The zero fallback never
                                            // applies here.
                                            long totalBytes = total >= 0L ? total : zero;
                                            Object[] sizeArgs = new Object[2];
                                            sizeArgs[0] = doneSize;
                                            sizeArgs[1] = Formatter.formatShortFileSize(sizeContext, totalBytes);
                                            // Both sizes are formatted by
                                            // Formatter.formatShortFileSize with the context read
                                            // from the composition local. They fill the bytes
                                            // template in the order done, then total.
                                            String bytesText = Strings.formatted(R.string.files_progress_bytes,
                                                    sizeArgs, composer);
                                            TextStyle bytesStyle =
                                                    ((TextStyles) composer.consume(LocalTextStyles.CURRENT)).bodySmall;
                                            TextKit.text(bytesText, null,
                                                    ((ThemeColors) composer.consume(colorsKey)).mutedText, 0L, null,
                                                    null, 0L, null, 0L, 0, false, 0, 0, bytesStyle, composer, 0, 0,
                                                    131066);
                                        } else {
                                            composer.startReplaceGroup(-602677101);
                                        }
                                        composer.end(false);
                                        composer.end(true);
                                        composer.end(false);
                                    }
                                } else {
                                    // Passphrase stage: a scrollable, inset-aware column with 24
                                    // units of padding and 12 units between children.
                                    composer.startReplaceGroup(-259317704);
                                    Modifier formModifier = LayoutHelpers.scrollablePadded(composer,
                                            MaterialButtons.withInsets(fillMaxSize), 24.0F);
                                    ColumnPolicy formPolicy = ColumnLayouts.policy(
                                            new SpacedArrangement(12.0F, true, new SpacingAlign(0)), start, composer, 6);
                                    int formHash = Long.hashCode(composer.compoundKeyHash);
                                    PersistentCompositionLocalMap formLocals = composer.currentCompositionLocalMap();
                                    Modifier formMaterialized = ModifierChains.materialize(composer, formModifier);
                                    composer.startReusableNode();
                                    if (composer.inserting) {
                                        composer.createNode(nodeFactory);
                                    } else {
                                        composer.useNode();
                                    }
                                    NodeUpdater.set(composer, setMeasurePolicy, formPolicy);
                                    NodeUpdater.set(composer, setLocalMap, formLocals);
                                    LayoutHelpers.setHashAndInit(formHash, composer, setCompositeKeyHash, composer,
                                            nodeInit);
                                    NodeUpdater.set(composer, setModifier, formMaterialized);
                                    // The passphrase label, the encrypted file's name and a small
                                    // muted note are shown above the input field.
                                    Buttons.label(Strings.resource(R.string.files_passphrase, composer), null,
                                            composer, 0, 2);
                                    Buttons.fileNameText(fileName, null, false, 0L, composer, 0, 14);
                                    String noIdentity = Strings.resource(R.string.files_decrypt_no_identity, composer);
                                    TextStyle noIdentityStyle =
                                            ((TextStyles) composer.consume(LocalTextStyles.CURRENT)).bodySmall;
                                    TextKit.text(noIdentity, null,
                                            ((ThemeColors) composer.consume(LocalColors.CURRENT)).mutedText, 0L, null,
                                            null, 0L, null, 0L, 0, false, 0, 0, noIdentityStyle, composer, 0, 0,
                                            131066);
                                    // The field shows the current passphrase, masked by the
                                    // password transformation and using the given keyboard
                                    // configuration.
                                    String passphrase = (String) passphraseState.getValue();
                                    PasswordMaskTransformation passwordMask = new PasswordMaskTransformation(0);
                                    KeyboardConfig keyboardConfig = new KeyboardConfig(7, 123);
                                    FillModifier fillMaxWidth = Fills.fillMaxWidth;
                                    // The change handler is built once, with no change check. It
                                    // captures the passphrase and error state holders.
                                    Object onPassphraseChange = composer.rememberedValue();
                                    if (onPassphraseChange == empty) {
                                        onPassphraseChange = new PassphraseChange(passphraseState, errorState, 0);
                                        composer.updateRememberedValue(onPassphraseChange);
                                    }
                                    TextFields.outlined(passphrase, (ValueCallback) onPassphraseChange, fillMaxWidth,
                                            false, null, ScreenParts.passphraseFieldLabel, null, null, false,
                                            passwordMask, keyboardConfig, null, true, 0, 0, null, null, composer,
                                            1573296, 12779520, 8208312);
                                    // An error message appears under the field only while
                                    // errorState is non-null, and an empty group is opened
                                    // otherwise.
                                    if ((String) errorState.getValue() != null) {
                                        composer.startReplaceGroup(-1629679296);
                                        String error = (String) errorState.getValue();
                                        Buttons.error(error, null, composer, 0);
                                    } else {
                                        composer.startReplaceGroup(1004598388);
                                    }
                                    composer.end(false);
                                    // The decrypt button is enabled only for a non-empty
                                    // passphrase. passphraseState must hold a non-null String,
                                    // because length() is called on it directly.
                                    boolean hasPassphrase = ((String) passphraseState.getValue()).length() > 0;
                                    Context context = this.context;
                                    // All four changedInstance calls run every time because of |.
                                    // The decrypt handler is rebuilt if context, scope, vault or
                                    // the save launcher changes.
                                    boolean decryptChanged = composer.changedInstance(context)
                                            | composer.changedInstance(scope) | composer.changedInstance(vault)
                                            | composer.changedInstance(saveLauncher);
                                    Object onDecrypt = composer.rememberedValue();
                                    if (decryptChanged || onDecrypt == empty) {
                                        // The decrypt handler captures the progress, passphrase,
                                        // error and stage holders along with the scope and save
                                        // launcher. These are the states that the progress and
                                        // result stages read.
                                        DecryptAction decryptAction = new DecryptAction(context, scope, progressState,
                                                passphraseState, errorState, stageState, vault, saveLauncher);
                                        composer.updateRememberedValue(decryptAction);
                                        onDecrypt = decryptAction;
                                    }
                                    // The filled decrypt button spans the full width and takes
                                    // hasPassphrase as its enabled flag.
                                    MaterialButtons.filled((Action) onDecrypt, fillMaxWidth, hasPassphrase, null,
                                            null, null, null, null, ScreenParts.decryptLabel, composer, 805306416, 504);
                                    MaterialButtons.text(onClose, null, false, null, null, null,
                                            ScreenParts.passphraseCloseLabel, composer, 805306368, 510);
                                    // Closes the passphrase column node first, then the stage's
                                    // replace group.
                                    composer.end(true);
                                    composer.end(false);
                                }
                            } else {
                                // Reading stage: a centred column with 24 units of padding that
                                // shows only an indeterminate indicator and the reading header
                                // text.
                                composer.startReplaceGroup(550416542);
                                Modifier readingModifier = Paddings.paddingAll(fillMaxSize, 24.0F);
                                ColumnPolicy readingPolicy = ColumnLayouts.policy(centerArrangement,
                                        centerHorizontally, composer, 54);
                                int readingHash = Long.hashCode(composer.compoundKeyHash);
                                PersistentCompositionLocalMap readingLocals = composer.currentCompositionLocalMap();
                                Modifier readingMaterialized = ModifierChains.materialize(composer, readingModifier);
                                composer.startReusableNode();
                                if (composer.inserting) {
                                    composer.createNode(nodeFactory);
                                } else {
                                    composer.useNode();
                                }
                                NodeUpdater.set(composer, setMeasurePolicy, readingPolicy);
                                NodeUpdater.set(composer, setLocalMap, readingLocals);
                                LayoutHelpers.setHashAndInit(readingHash, composer, setCompositeKeyHash, composer,
                                        nodeInit);
                                NodeUpdater.set(composer, setModifier, readingMaterialized);
                                LocalKey colorsKey = LocalColors.CURRENT;
                                Progress.indeterminate(null, ((ThemeColors) composer.consume(colorsKey)).primaryColor,
                                        0.0F, 0L, 0, 0.0F, composer, 0, 61);
                                TextKit.text(Strings.resource(R.string.files_reading_header, composer),
                                        Paddings.paddingDefault(modifier, 0.0F, 16.0F, 0.0F, 0.0F, 13),
                                        ((ThemeColors) composer.consume(colorsKey)).mutedText, 0L, null, null, 0L,
                                        null, 0L, 0, false, 0, 0, null, composer, 48, 0, 262136);
                                // Closes the reading column node, then its replace group, matching
                                // the order used by the other stages.
                                composer.end(true);
                                composer.end(false);
                            }
                        } else {
                            // Pick stage: a column with 24 units of padding and 16 units between
                            // the intro, the error, the pick button and the close button.
                            composer.startReplaceGroup(-259366472);
                            Modifier pickModifier = Paddings.paddingAll(fillMaxSize, 24.0F);
                            ColumnPolicy pickPolicy = ColumnLayouts.policy(
                                    new SpacedArrangement(16.0F, true, new SpacingAlign(0)), start, composer, 6);
                            int pickHash = Long.hashCode(composer.compoundKeyHash);
                            PersistentCompositionLocalMap pickLocals = composer.currentCompositionLocalMap();
                            Modifier pickMaterialized = ModifierChains.materialize(composer, pickModifier);
                            composer.startReusableNode();
                            if (composer.inserting) {
                                composer.createNode(nodeFactory);
                            } else {
                                composer.useNode();
                            }
                            NodeUpdater.set(composer, setMeasurePolicy, pickPolicy);
                            NodeUpdater.set(composer, setLocalMap, pickLocals);
                            LayoutHelpers.setHashAndInit(pickHash, composer, setCompositeKeyHash, composer, nodeInit);
                            NodeUpdater.set(composer, setModifier, pickMaterialized);
                            String pickIntro = Strings.resource(R.string.files_decrypt_pick_intro, composer);
                            TextStyle introStyle = ((TextStyles) composer.consume(LocalTextStyles.CURRENT)).bodyMedium;
                            TextKit.text(pickIntro, null,
                                    ((ThemeColors) composer.consume(LocalColors.CURRENT)).mutedText, 0L, null, null,
                                    0L, null, 0L, 0, false, 0, 0, introStyle, composer, 0, 0, 131066);
                            // An error text appears only while errorState is non-null. The pick
                            // handler also captures errorState, so it can set or clear this text.
                            if ((String) errorState.getValue() != null) {
                                composer.startReplaceGroup(-257656504);
                                String error = (String) errorState.getValue();
                                Buttons.error(error, null, composer, 0);
                            } else {
                                composer.startReplaceGroup(589736012);
                            }
                            composer.end(false);
                            // The pick handler is rebuilt when vault or the pick launcher instance
                            // changes, or on first composition.
                            boolean pickChanged = composer.changedInstance(vault)
                                    | composer.changedInstance(pickLauncher);
                            Object onPick = composer.rememberedValue();
                            if (pickChanged || onPick == empty) {
                                onPick = new PickAction(vault, pickLauncher, errorState, 0);
                                composer.updateRememberedValue(onPick);
                            }
                            // The filled pick button spans the full width. The close text button
                            // after it calls onClose.
                            MaterialButtons.filled((Action) onPick, Fills.fillMaxWidth, false, null, null, null, null,
                                    null, ScreenParts.pickFileLabel, composer, 805306416, 508);
                            MaterialButtons.text(onClose, null, false, null, null, null, ScreenParts.pickCloseLabel,
                                    composer, 805306368, 510);
                            // Closes the pick column node, then the pick stage's replace group.
                            composer.end(true);
                            composer.end(false);
                        }
                        // Closes the outer column node opened before the stage switch. Every stage
                        // must leave the composer at this level.
                        composer.end(true);
                    } else {
                        // When execution is skipped, the composer jumps past this group and keeps
                        // the layout it emitted before.
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            default:
                {
                    // Forwarding branch: the dual-purpose fields are cast back to the settings,
                    // content lambdas and strings stored by the first constructor.
                    VaultSettingsViewModel settings = (VaultSettingsViewModel) resultOrSettings;
                    Function2 firstContent = (Function2) detailOrFirstContent;
                    Function2 secondContent = (Function2) bundleOrSecondContent;
                    String firstText = (String) extractingOrFirstText;
                    String secondText = (String) extractStatusOrSecondText;
                    String thirdText = (String) selectedFileOrThirdText;
                    String fourthText = (String) savedFileOrFourthText;
                    String fifthText = (String) pickLauncherOrFifthText;
                    String sixthText = (String) saveLauncherOrSixthText;
                    String seventhText = (String) extractLauncherOrSeventhText;
                    String eighthText = (String) scopeOrEighthText;
                    ScaffoldPadding padding = (ScaffoldPadding) paddingArg;
                    Composer composer = (Composer) composerArg;
                    int flags = (Integer) flagsArg;
                    // Every stored value is passed to DecryptScreen.content in constructor order.
                    // The padding, composer and flags from this call are passed through unchanged.
                    DecryptScreen.content(this.context, settings, hideDoneButton, this.vault, firstContent,
                            this.fileName, secondContent, firstText, secondText, thirdText, fourthText, fifthText,
                            sixthText, this.onClose, this.stageState, this.errorState, seventhText,
                            this.passphraseState, this.progressState, this.bytesDoneState, eighthText,
                            this.failedState, this.outputNameState, this.originalNameState, this.nameVerifiedState,
                            padding, composer, flags);
                    return unit;
                }
        }
    }
}
