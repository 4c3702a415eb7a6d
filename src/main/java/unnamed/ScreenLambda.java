/*
 * Renders many small Compose fragments through one ComposableLambda. invoke switches on the kind
 * fixed at construction and draws the matching body, reading the shared MutableState to choose a
 * label, a spinner or the selected tab. Most kinds draw a single Text whose string resource flips
 * with the state. Kinds 0 and 1 lay out scrolling columns of action buttons, and kind 2 fills a
 * row with tabs. Every body keeps the same composer protocol: check the changed flags, then either
 * emit content or call skipToGroupEnd, with remembered values read in a fixed call order. Checked
 * exceptions from vector parsing leave invoke unchecked through sneakyThrow.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.util.TypedValue;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import com.velnovia.app.R;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/**
 * One class backs many call sites. The pair of kind and state, together with the arguments passed
 * to invoke, decides what gets emitted. Nothing is cached per instance apart from what the
 * composer remembers in its own slots.
 */
public final class ScreenLambda implements ComposableLambda {
    /**
     * Picks the body in invoke. Values 0 to 22 have their own cases. Any other value, negative
     * ones included, falls to the default file-option label instead of failing.
     */
    public final int kind;
    /**
     * The value's type depends on kind: Boolean for most label kinds, ProcessingState for 20,
     * DecryptStep for 21, Uri for 22, List for 13 and TabType for 2. Kinds 0 and 1 only hand it to
     * remembered actions. A value of the wrong type for the kind fails at the cast inside that
     * body with ClassCastException, and a null Boolean fails when it is unboxed.
     */
    public final MutableState state;

    /**
     * Only stores the two arguments. The state is read each time invoke runs, so the label always
     * reflects the value current at that composition, not the value at construction.
     */
    public ScreenLambda(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    /**
     * Body for kind 17: the opening text while the Boolean state is true, otherwise the
     * open-backup text. obj is ignored. obj2 must be the ComposerImpl and obj3 the boxed
     * changed-flags int.
     */
    private final Object paperOpenLabel(Object obj, Object obj2, Object obj3) {
        ComposerImpl composer = (ComposerImpl) obj2;
        int intValue = (Integer) obj3;
        // The low bit and the 0x11 bits of the flags decide whether the body runs. Flags 16 give
        // the arguments 0 and false, and flags 17 give 1 and true. When shouldExecute returns
        // false, skipToGroupEnd moves past this group and the Text emitted earlier stays in place.
        if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
            TextKt.Text(StringResources.stringResource(((Boolean) state.getValue()).booleanValue()
                    ? R.string.identities_paper_opening
                    : R.string.identities_paper_open_backup, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                    false, 0, 0, null, composer, 0, 0, 262142);
        } else {
            composer.skipToGroupEnd();
        }
        return UnitResult.INSTANCE;
    }

    /**
     * Body for kind 18: the preparing text while the Boolean state is true, otherwise the
     * create-PDF text. It uses the same flag check and skip path as the other single-label bodies.
     */
    private final Object paperPdfLabel(Object obj, Object obj2, Object obj3) {
        ComposerImpl composer = (ComposerImpl) obj2;
        int intValue = (Integer) obj3;
        if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
            TextKt.Text(StringResources.stringResource(((Boolean) state.getValue()).booleanValue()
                    ? R.string.identities_paper_preparing
                    : R.string.identities_paper_create_pdf, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                    false, 0, 0, null, composer, 0, 0, 262142);
        } else {
            composer.skipToGroupEnd();
        }
        return UnitResult.INSTANCE;
    }

    /**
     * Body for kind 19: a small spinner while the Boolean state is true, otherwise the fetch
     * label. Each branch sits in its own replaceable group with a distinct key. When the state
     * flips, the composer can drop one group and insert the other rather than match a spinner's
     * slots against a Text's.
     */
    private final Object fetchContent(Object obj, Object obj2, Object obj3) {
        ComposerImpl composer = (ComposerImpl) obj2;
        int intValue = (Integer) obj3;
        if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
            if ((Boolean) state.getValue()) {
                // The key differs from the one in the else branch; sharing a key would let the two
                // different contents be treated as the same group.
                composer.startReplaceableGroup(90359356);
                // The spinner is sized 16 on both axes with stroke width 2.0, small enough to sit
                // where the label text would be.
                ProgressIndicators.CircularProgressIndicator(SizeKt.size(EmptyModifier.INSTANCE, 16.0F), 0L, 2.0F, 0L,
                        0, 0.0F, composer, 390, 58);
                // false closes a plain group, not a layout node. Every startReplaceableGroup must
                // be matched by exactly one end before the branch returns.
                composer.end(false);
            } else {
                composer.startReplaceableGroup(90489339);
                TextKt.Text(StringResources.stringResource(R.string.identities_fetch, composer), null, 0L, 0L, null,
                        null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                composer.end(false);
            }
        } else {
            composer.skipToGroupEnd();
        }
        return UnitResult.INSTANCE;
    }

    /**
     * Body for kind 20. Only ProcessingState.WORKING shows the encrypting text. Every other value,
     * and null (the comparison is by reference), shows the encrypt action label.
     */
    private final Object encryptLabel(Object obj, Object obj2, Object obj3) {
        ComposerImpl composer = (ComposerImpl) obj2;
        int intValue = (Integer) obj3;
        if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
            TextKt.Text(StringResources.stringResource((ProcessingState) state.getValue() == ProcessingState.WORKING
                    ? R.string.files_encrypting
                    : R.string.text_encrypt_action, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                    null, composer, 0, 0, 262142);
        } else {
            composer.skipToGroupEnd();
        }
        return UnitResult.INSTANCE;
    }

    /**
     * Body for kind 21, mirroring kind 20 with DecryptStep. WORKING shows the decrypting text; any
     * other step, or null, shows the decrypt action label.
     */
    private final Object decryptLabel(Object obj, Object obj2, Object obj3) {
        ComposerImpl composer = (ComposerImpl) obj2;
        int intValue = (Integer) obj3;
        if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
            TextKt.Text(StringResources.stringResource((DecryptStep) state.getValue() == DecryptStep.WORKING
                    ? R.string.files_decrypting
                    : R.string.files_decrypt_action, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0,
                    0, null, composer, 0, 0, 262142);
        } else {
            composer.skipToGroupEnd();
        }
        return UnitResult.INSTANCE;
    }

    /**
     * Body for kind 22. A null Uri means nothing has been saved yet, so the label offers to save
     * the file. Any non-null Uri switches it to the save-again text.
     */
    private final Object saveFileLabel(Object obj, Object obj2, Object obj3) {
        ComposerImpl composer = (ComposerImpl) obj2;
        int intValue = (Integer) obj3;
        if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
            TextKt.Text(StringResources.stringResource((Uri) state.getValue() == null
                    ? R.string.identities_transfer_save_file
                    : R.string.identities_transfer_save_again, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                    false, 0, 0, null, composer, 0, 0, 262142);
        } else {
            composer.skipToGroupEnd();
        }
        return UnitResult.INSTANCE;
    }

    /**
     * Entry point called by Compose. obj is the scope or parameter (PaddingValues for kinds 0 and
     * 1, RowScope for kind 2, unused otherwise), obj2 the ComposerImpl, and obj3 the changed-flags
     * int. Every path that does not throw returns UnitResult.INSTANCE.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Covers every case, so a checked parser exception thrown while loading the lock icon in
        // kind 0 reaches the catch and is rethrown unchanged.
        try {
            // A sentinel compared by identity with rememberedValue. A match means the slot holds
            // nothing yet, as on first composition, and the remembered object must be built and
            // stored.
            EmptyValue empty = ComposerConstants.EMPTY;
            UnitResult unit = UnitResult.INSTANCE;
            // Each kind renders a different composable body for the same state.
            switch (kind) {
                // Files screen: a scrolling outer column holding an inner padded column of two
                // large buttons. After it come a signatures section with three text buttons and a
                // tools section with two, each section with a header and a footer.
                case 0:
                    {
                        PaddingValues padding = (PaddingValues) obj;
                        ComposerImpl composer = (ComposerImpl) obj2;
                        int intValue = (Integer) obj3;
                        // Bits 1 and 2 hold the padding parameter's change state. When both are
                        // zero the caller did not say, so composer.changed compares against the
                        // last padding and records 4 for changed or 2 for same.
                        if ((intValue & 6) == 0) {
                            intValue |= composer.changed(padding) ? 4 : 2;
                        }
                        // Traced: flags 16 with the same padding become 18, and 18 & 0x13 equals
                        // 18, so the second argument is false. Flags 16 with new padding become
                        // 20, and 20 & 0x13 is 16, so it is true. Flags 0 become 2, which is also
                        // true.
                        if (composer.shouldExecute(intValue & 1, (intValue & 0x13) != 18)) {
                            // Modifier order matters: fill the whole size first, then inset by the
                            // scaffold padding, then scroll. The scroll state is remembered, so
                            // the scroll position survives recomposition.
                            Modifier scrollModifier = ScrollKt.verticalScroll(
                                    PaddingKt.padding(SizeKt.FILL_MAX_SIZE, padding),
                                    ScrollKt.rememberScrollState(composer));
                            VerticalArrangement top = Arrangement.TOP;
                            HorizontalAlignment start = Alignment.START;
                            // The outer column stacks its children from the top, aligned to the
                            // start edge, with no spacing between them.
                            ColumnMeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(top, start, composer, 0);
                            // The compound key hash and the local map are captured before the node
                            // starts, so they describe this position in the tree and are written
                            // into the node by the setters below.
                            int hashCode = Long.hashCode(composer.compoundKeyHash);
                            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                            Modifier materialized = ComposedModifierKt.materializeModifier(composer, scrollModifier);
                            NodeFactory constructor = ComposeUiNodeCompanion.CONSTRUCTOR;
                            // Layout node protocol: startReusableNode, then createNode when the
                            // composer is inserting new content or useNode to reuse the existing
                            // node. The setters that follow push the measure policy, locals, key
                            // hash, attach callback and modifier into that node before any child
                            // is emitted.
                            composer.startReusableNode();
                            if (composer.inserting) {
                                composer.createNode(constructor);
                            } else {
                                composer.useNode();
                            }
                            NodeUpdater setMeasurePolicy = ComposeUiNodeCompanion.SET_MEASURE_POLICY;
                            UpdaterKt.set(composer, setMeasurePolicy, columnPolicy);
                            NodeUpdater setLocalMap = ComposeUiNodeCompanion.SET_COMPOSITION_LOCAL_MAP;
                            UpdaterKt.set(composer, setLocalMap, localMap);
                            Integer keyHash = hashCode;
                            NodeUpdater setKeyHash = ComposeUiNodeCompanion.SET_COMPOSITE_KEY_HASH;
                            UpdaterKt.updateCompositeKeyHash(composer, keyHash, setKeyHash);
                            NodeCallback onAttach = ComposeUiNodeCompanion.APPLY_ON_DEFERRED_ATTACH;
                            UpdaterKt.applyOnAttach(composer, onAttach);
                            NodeUpdater setModifier = ComposeUiNodeCompanion.SET_MODIFIER;
                            UpdaterKt.set(composer, setModifier, materialized);
                            EmptyModifier base = EmptyModifier.INSTANCE;
                            // The inner column is inset by 16 on both axes and puts 12 units of
                            // space between its two buttons.
                            Modifier buttonsPadding = PaddingKt.paddingSymmetric(base, 16.0F, 16.0F);
                            ColumnMeasurePolicy buttonsPolicy = ColumnKt.columnMeasurePolicy(
                                    new SpacedArrangement(12.0F, true, new ArrangementAlignment(0)), start, composer,
                                    6);
                            int buttonsHash = Long.hashCode(composer.compoundKeyHash);
                            CompositionLocalMap buttonsLocalMap = composer.getCurrentCompositionLocalMap();
                            Modifier buttonsMaterialized = ComposedModifierKt.materializeModifier(composer,
                                    buttonsPadding);
                            // Opens a second node nested inside the outer column. It stays open
                            // through the decrypt button and is closed by the end(true) after it.
                            composer.startReusableNode();
                            if (composer.inserting) {
                                composer.createNode(constructor);
                            } else {
                                composer.useNode();
                            }
                            UpdaterKt.set(composer, setMeasurePolicy, buttonsPolicy);
                            UpdaterKt.set(composer, setLocalMap, buttonsLocalMap);
                            // Performs the same key-hash update and attach-callback steps that the
                            // outer node ran one by one.
                            ComposeNodeHelper.updateKeyHashAndAttach(buttonsHash, composer, setKeyHash, composer,
                                    onAttach);
                            UpdaterKt.set(composer, setModifier, buttonsMaterialized);
                            String encryptText = StringResources.stringResource(R.string.files_encrypt, composer);
                            // Remember pattern used for every action here: rebuild the action when
                            // the state instance differs from last time or the slot is new. Slots
                            // are read by position, so each rememberedValue and
                            // updateRememberedValue pair must keep its place in the call order, or
                            // later reads would get another button's action.
                            boolean encryptChanged = composer.changed(state);
                            Object encryptAction = composer.rememberedValue();
                            if (encryptChanged || encryptAction == empty) {
                                // Kind 14 of StateActionLambda over the same state; each button
                                // below uses a different kind of that class.
                                encryptAction = new StateActionLambda(state, 14);
                                composer.updateRememberedValue(encryptAction);
                            }
                            Action onEncrypt = (Action) encryptAction;
                            FillModifier fillWidth = SizeKt.FILL_MAX_WIDTH;
                            // heightIn with a minimum of 56 and NaN as the maximum keeps the
                            // button at least 56 tall with no upper bound. FILL_MAX_WIDTH
                            // stretches it across the inner column.
                            Buttons.Button(encryptText, onEncrypt, SizeKt.heightIn(fillWidth, 56.0F, Float.NaN), false,
                                    LockIcon.filled(), composer, 384, 8);
                            String decryptText = StringResources.stringResource(R.string.files_decrypt, composer);
                            boolean decryptChanged = composer.changed(state);
                            Object decryptAction = composer.rememberedValue();
                            if (decryptChanged || decryptAction == empty) {
                                decryptAction = new StateActionLambda(state, 15);
                                composer.updateRememberedValue(decryptAction);
                            }
                            Action onDecrypt = (Action) decryptAction;
                            Modifier decryptModifier = SizeKt.heightIn(fillWidth, 56.0F, Float.NaN);
                            // The two consumed locals are cast to Context and Resources. The theme
                            // and configuration taken from them become keys for the lock-open icon
                            // remembered below.
                            Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.b);
                            Resources resources = (Resources) composer.consume(AndroidCompositionLocals_androidKt.c);
                            Resources.Theme theme = context.getTheme();
                            Configuration configuration = resources.getConfiguration();
                            // The plain | operator, not ||, makes sure every changed call runs on
                            // every pass. Each call takes a slot, so short-circuiting would skip
                            // slots and shift every later remembered value.
                            boolean resourcesChanged = composer.changed(R.drawable.ic_lock_open)
                                    | composer.changed(resources) | composer.changed(theme);
                            // The icon is reloaded when the drawable id, the Resources, the theme
                            // or the configuration differs from the last composition, or when the
                            // slot is still empty.
                            boolean iconChanged = composer.changed(configuration) | resourcesChanged;
                            Object lockOpenIcon = composer.rememberedValue();
                            if (iconChanged || lockOpenIcon == empty) {
                                // getValue with resolveRefs true fills changingConfigurations.
                                // That value is passed to the vector loader together with the
                                // parser.
                                TypedValue value = new TypedValue();
                                resources.getValue(R.drawable.ic_lock_open, value, true);
                                XmlResourceParser xml = resources.getXml(R.drawable.ic_lock_open);
                                int next;
                                // Advance to the first start tag (2) or the end of the document (1)
                                for (next = xml.next(); next != 2 && next != 1; next = xml.next()) {}
                                // The loop stops at either the first start tag or the end of the
                                // document. Reaching the end means the drawable has no root
                                // element, so this throws. The outer catch rethrows it unchecked.
                                if (next != 2) {
                                    throw new XmlPullParserException("No start tag found");
                                }
                                // Only the imageVector of the loaded result is kept and
                                // remembered, so later compositions with unchanged keys reuse it
                                // without parsing again.
                                lockOpenIcon = VectorResources.loadVectorResource(theme, resources, xml,
                                        value.changingConfigurations).imageVector;
                                composer.updateRememberedValue(lockOpenIcon);
                            }
                            Buttons.ButtonWithIcon(decryptText, onDecrypt, decryptModifier, false,
                                    (ImageVector) lockOpenIcon, composer, 384, 8);
                            // true closes the inner node opened above. The section header and
                            // everything after it become children of the outer scrolling column.
                            composer.end(true);
                            // The signatures section starts here. Its header, three text buttons
                            // and footer sit directly in the outer column, which adds no spacing
                            // of its own.
                            Buttons.SectionHeader(StringResources.stringResource(R.string.files_section_signatures,
                                    composer), PaddingKt.paddingEach(base, 16.0F, 16.0F, 16.0F, 8.0F), composer, 0, 0);
                            String signText = StringResources.stringResource(R.string.files_sign, composer);
                            boolean signChanged = composer.changed(state);
                            Object signAction = composer.rememberedValue();
                            if (signChanged || signAction == empty) {
                                signAction = new StateActionLambda(state, 16);
                                composer.updateRememberedValue(signAction);
                            }
                            // The text buttons below pass null for the modifier and false for the
                            // boolean argument, plus an icon, unlike the two large buttons in the
                            // inner column.
                            Buttons.TextButton(signText, (Action) signAction, null, false, ObjectsUtil.signIcon(),
                                    composer, 0, 28);
                            // The same Spacer is emitted between each pair of adjacent text
                            // buttons in both sections, keeping the rows visually apart.
                            Buttons.Spacer(PaddingKt.paddingWithDefaults(base, 16.0F, 0.0F, 0.0F, 0.0F, 14), composer,
                                    6, 0);
                            String verifyText = StringResources.stringResource(R.string.files_verify, composer);
                            boolean verifyChanged = composer.changed(state);
                            Object verifyAction = composer.rememberedValue();
                            if (verifyChanged || verifyAction == empty) {
                                verifyAction = new StateActionLambda(state, 17);
                                composer.updateRememberedValue(verifyAction);
                            }
                            Buttons.TextButton(verifyText, (Action) verifyAction, null, false,
                                    PaddingKt.verifiedIcon(), composer, 0, 28);
                            Buttons.Spacer(PaddingKt.paddingWithDefaults(base, 16.0F, 0.0F, 0.0F, 0.0F, 14), composer,
                                    6, 0);
                            // Kind 18 of StateActionLambda backs the signers button; its slot
                            // follows the verify action's slot in call order.
                            String signersText = StringResources.stringResource(R.string.files_signers, composer);
                            boolean signersChanged = composer.changed(state);
                            Object signersAction = composer.rememberedValue();
                            if (signersChanged || signersAction == empty) {
                                signersAction = new StateActionLambda(state, 18);
                                composer.updateRememberedValue(signersAction);
                            }
                            Buttons.TextButton(signersText, (Action) signersAction, null, false,
                                    IdentityCodec.getPersonIcon(), composer, 0, 28);
                            // The footer closes the signatures section before the tools header
                            // begins.
                            Buttons.SectionFooter(StringResources.stringResource(R.string.files_signatures_footer,
                                    composer), PaddingKt.paddingSymmetric(base, 16.0F, 8.0F), composer, 48, 0);
                            Buttons.SectionHeader(StringResources.stringResource(R.string.files_section_tools,
                                    composer), PaddingKt.paddingEach(base, 16.0F, 16.0F, 16.0F, 8.0F), composer, 0, 0);
                            // The tools section holds the inspect and migrate buttons, which use
                            // actions 19 and 12 of StateActionLambda.
                            String inspectText = StringResources.stringResource(R.string.files_inspect, composer);
                            boolean inspectChanged = composer.changed(state);
                            Object inspectAction = composer.rememberedValue();
                            if (inspectChanged || inspectAction == empty) {
                                inspectAction = new StateActionLambda(state, 19);
                                composer.updateRememberedValue(inspectAction);
                            }
                            Action onInspect = (Action) inspectAction;
                            // Process-wide cache: the search icon is built on first use and then
                            // reused by every instance and kind. Reading this static field takes
                            // no composer slot, so whether the cache is filled has no effect on
                            // the slot order.
                            ImageVector searchIcon = SearchIconHolder.cachedSearchIcon;
                            if (searchIcon == null) {
                                // A 24 by 24 vector with a 24 by 24 viewport, filled with solid
                                // black.
                                ImageVectorBuilder builder = new ImageVectorBuilder("Filled.Search", 24.0F, 24.0F,
                                        24.0F, 24.0F, 0L, 0, false, 96);
                                int fillType = VectorKt.DEFAULT_FILL_TYPE;
                                SolidColor fill = new SolidColor(Colors.BLACK);
                                PathBuilder pathBuilder = new PathBuilder(1);
                                // The path is two subpaths, each ended by close. The second moveTo
                                // starts the inner shape that is cut from the first.
                                pathBuilder.moveTo(15.5F, 14.0F);
                                pathBuilder.horizontalLineToRelative(-0.79F);
                                pathBuilder.lineToRelative(-0.28F, -0.27F);
                                pathBuilder.curveTo(15.41F, 12.59F, 16.0F, 11.11F, 16.0F, 9.5F);
                                pathBuilder.curveTo(16.0F, 5.91F, 13.09F, 3.0F, 9.5F, 3.0F);
                                pathBuilder.reflectiveCurveTo(3.0F, 5.91F, 3.0F, 9.5F);
                                pathBuilder.reflectiveCurveTo(5.91F, 16.0F, 9.5F, 16.0F);
                                pathBuilder.curveToRelative(1.61F, 0.0F, 3.09F, -0.59F, 4.23F, -1.57F);
                                pathBuilder.lineToRelative(0.27F, 0.28F);
                                pathBuilder.verticalLineToRelative(0.79F);
                                pathBuilder.lineToRelative(5.0F, 4.99F);
                                pathBuilder.lineTo(20.49F, 19.0F);
                                pathBuilder.lineToRelative(-4.99F, -5.0F);
                                pathBuilder.close();
                                pathBuilder.moveTo(9.5F, 14.0F);
                                pathBuilder.curveTo(7.01F, 14.0F, 5.0F, 11.99F, 5.0F, 9.5F);
                                pathBuilder.reflectiveCurveTo(7.01F, 5.0F, 9.5F, 5.0F);
                                pathBuilder.reflectiveCurveTo(14.0F, 7.01F, 14.0F, 9.5F);
                                pathBuilder.reflectiveCurveTo(11.99F, 14.0F, 9.5F, 14.0F);
                                pathBuilder.close();
                                // The finished node list becomes one path of the builder, and
                                // build produces the ImageVector that is cached below.
                                ImageVectorBuilder.addPath(builder, pathBuilder.nodes, fill);
                                searchIcon = builder.build();
                                SearchIconHolder.cachedSearchIcon = searchIcon;
                            }
                            Buttons.TextButton(inspectText, onInspect, null, false, searchIcon, composer, 0, 28);
                            Buttons.Spacer(PaddingKt.paddingWithDefaults(base, 16.0F, 0.0F, 0.0F, 0.0F, 14), composer,
                                    6, 0);
                            String migrateText = StringResources.stringResource(R.string.files_migrate, composer);
                            boolean migrateChanged = composer.changed(state);
                            Object migrateAction = composer.rememberedValue();
                            if (migrateChanged || migrateAction == empty) {
                                migrateAction = new StateActionLambda(state, 12);
                                composer.updateRememberedValue(migrateAction);
                            }
                            Action onMigrate = (Action) migrateAction;
                            // Same lazy static cache as the search icon, here for the refresh icon
                            // used by the migrate button.
                            ImageVector refreshIcon = RefreshIconHolder.cachedRefreshIcon;
                            if (refreshIcon == null) {
                                ImageVectorBuilder builder = new ImageVectorBuilder("Filled.Refresh", 24.0F, 24.0F,
                                        24.0F, 24.0F, 0L, 0, false, 96);
                                int fillType = VectorKt.DEFAULT_FILL_TYPE;
                                SolidColor fill = new SolidColor(Colors.BLACK);
                                PathBuilder pathBuilder = new PathBuilder(1);
                                pathBuilder.moveTo(17.65F, 6.35F);
                                pathBuilder.curveTo(16.2F, 4.9F, 14.21F, 4.0F, 12.0F, 4.0F);
                                pathBuilder.curveToRelative(-4.42F, 0.0F, -7.99F, 3.58F, -7.99F, 8.0F);
                                pathBuilder.reflectiveCurveToRelative(3.57F, 8.0F, 7.99F, 8.0F);
                                pathBuilder.curveToRelative(3.73F, 0.0F, 6.84F, -2.55F, 7.73F, -6.0F);
                                pathBuilder.horizontalLineToRelative(-2.08F);
                                pathBuilder.curveToRelative(-0.82F, 2.33F, -3.04F, 4.0F, -5.65F, 4.0F);
                                pathBuilder.curveToRelative(-3.31F, 0.0F, -6.0F, -2.69F, -6.0F, -6.0F);
                                pathBuilder.reflectiveCurveToRelative(2.69F, -6.0F, 6.0F, -6.0F);
                                pathBuilder.curveToRelative(1.66F, 0.0F, 3.14F, 0.69F, 4.22F, 1.78F);
                                pathBuilder.lineTo(13.0F, 11.0F);
                                pathBuilder.horizontalLineToRelative(7.0F);
                                // The vertical-line node is added straight to the builder's own
                                // node list. Because nodes is that same list, the lineToRelative
                                // and close calls that follow append after it, and addPath
                                // receives the whole path.
                                VerticalToNode verticalTo = new VerticalToNode(4.0F);
                                ArrayList nodes = pathBuilder.nodes;
                                nodes.add(verticalTo);
                                pathBuilder.lineToRelative(-2.35F, 2.35F);
                                pathBuilder.close();
                                ImageVectorBuilder.addPath(builder, nodes, fill);
                                refreshIcon = builder.build();
                                RefreshIconHolder.cachedRefreshIcon = refreshIcon;
                            }
                            Buttons.TextButton(migrateText, onMigrate, null, false, refreshIcon, composer, 0, 28);
                            // The tools footer has a larger bottom padding of 24, giving the
                            // scrolling content space below its last item.
                            Buttons.SectionFooter(StringResources.stringResource(R.string.files_tools_footer,
                                    composer), PaddingKt.paddingEach(base, 16.0F, 8.0F, 16.0F, 24.0F), composer, 0, 0);
                            // Closes the outer column node opened at the start of this case; every
                            // startReusableNode in the case is now matched.
                            composer.end(true);
                        } else {
                            // Skipping leaves both nodes and every remembered action in place, as
                            // they were after the last composition.
                            composer.skipToGroupEnd();
                        }
                        return unit;
                    }
                // Text screen: a scrolling column with an intro paragraph followed by encrypt and
                // decrypt text buttons. It has only one layout node and no nested column.
                case 1:
                    {
                        PaddingValues padding = (PaddingValues) obj;
                        ComposerImpl composer = (ComposerImpl) obj2;
                        int intValue = (Integer) obj3;
                        // The same parameter check as kind 0: when the caller left the padding
                        // bits unset, the composer compares the padding itself and records 4 or 2.
                        if ((intValue & 6) == 0) {
                            intValue |= composer.changed(padding) ? 4 : 2;
                        }
                        if (composer.shouldExecute(intValue & 1, (intValue & 0x13) != 18)) {
                            Modifier scrollModifier = ScrollKt.verticalScroll(
                                    PaddingKt.padding(SizeKt.FILL_MAX_SIZE, padding),
                                    ScrollKt.rememberScrollState(composer));
                            ColumnMeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.TOP,
                                    Alignment.START, composer, 0);
                            int hashCode = Long.hashCode(composer.compoundKeyHash);
                            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                            Modifier materialized = ComposedModifierKt.materializeModifier(composer, scrollModifier);
                            NodeFactory constructor = ComposeUiNodeCompanion.CONSTRUCTOR;
                            composer.startReusableNode();
                            if (composer.inserting) {
                                composer.createNode(constructor);
                            } else {
                                composer.useNode();
                            }
                            UpdaterKt.set(composer, ComposeUiNodeCompanion.SET_MEASURE_POLICY, columnPolicy);
                            UpdaterKt.set(composer, ComposeUiNodeCompanion.SET_COMPOSITION_LOCAL_MAP, localMap);
                            UpdaterKt.updateCompositeKeyHash(composer, hashCode,
                                    ComposeUiNodeCompanion.SET_COMPOSITE_KEY_HASH);
                            UpdaterKt.applyOnAttach(composer, ComposeUiNodeCompanion.APPLY_ON_DEFERRED_ATTACH);
                            UpdaterKt.set(composer, ComposeUiNodeCompanion.SET_MODIFIER, materialized);
                            String introText = StringResources.stringResource(R.string.text_intro, composer);
                            // The body text style and the secondary text colour come from
                            // composition locals, so the intro follows the surrounding theme.
                            TextStyle bodyStyle = ((TextStyles) composer.consume(LocalTextStyles.CURRENT)).body;
                            long introColor = ((ThemeColors) composer.consume(LocalColors.CURRENT)).secondaryText;
                            EmptyModifier base = EmptyModifier.INSTANCE;
                            // The intro is inset by 16 horizontally and 8 vertically to line up
                            // with the buttons below.
                            TextKt.Text(introText, PaddingKt.paddingSymmetric(base, 16.0F, 8.0F), introColor, 0L, null,
                                    null, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 48, 0, 131064);
                            String encryptText = StringResources.stringResource(R.string.text_encrypt, composer);
                            boolean encryptChanged = composer.changed(state);
                            Object encryptAction = composer.rememberedValue();
                            if (encryptChanged || encryptAction == empty) {
                                // Kinds 19 and 20 of TextActionLambda back the two buttons. Each
                                // is rebuilt only when the state instance changes or its slot is
                                // new.
                                encryptAction = new TextActionLambda(state, 19);
                                composer.updateRememberedValue(encryptAction);
                            }
                            Buttons.TextButton(encryptText, (Action) encryptAction, null, false, null, composer, 0,
                                    60);
                            Buttons.Spacer(PaddingKt.paddingWithDefaults(base, 16.0F, 0.0F, 0.0F, 0.0F, 14), composer,
                                    6, 0);
                            String decryptText = StringResources.stringResource(R.string.text_decrypt, composer);
                            boolean decryptChanged = composer.changed(state);
                            Object decryptAction = composer.rememberedValue();
                            if (decryptChanged || decryptAction == empty) {
                                decryptAction = new TextActionLambda(state, 20);
                                composer.updateRememberedValue(decryptAction);
                            }
                            Buttons.TextButton(decryptText, (Action) decryptAction, null, false, null, composer, 0,
                                    60);
                            // Closes the column node. No other node was opened in this case, so
                            // one end(true) balances it.
                            composer.end(true);
                        } else {
                            composer.skipToGroupEnd();
                        }
                        return unit;
                    }
                // Tab row content: one Tab per TabType entry, and the entry equal to the state's
                // current value is shown as selected.
                case 2:
                    {
                        RowScope row = (RowScope) obj;
                        ComposerImpl composer = (ComposerImpl) obj2;
                        int intValue = (Integer) obj3;
                        if ((intValue & 6) == 0) {
                            // The row scope is the tracked parameter here. Its bits are computed
                            // the same way as the padding bits in kinds 0 and 1.
                            intValue |= composer.changed(row) ? 4 : 2;
                        }
                        if (composer.shouldExecute(intValue & 1, (intValue & 0x13) != 18)) {
                            // Entries are emitted in declaration order. Each iteration uses the
                            // next slots in sequence, so the entry order must stay stable between
                            // compositions.
                            for (TabType tabType : (Iterable<TabType>) TabType.ENTRIES) {
                                // Compared by reference, so at most one tab is selected. A null
                                // state selects none.
                                boolean selected = (TabType) state.getValue() == tabType;
                                // The select action is keyed on the state instance and the tab's
                                // ordinal, so each tab keeps its own action across recompositions.
                                boolean tabChanged = composer.changed(state) | composer.changed(tabType.ordinal());
                                Object onSelect = composer.rememberedValue();
                                if (tabChanged || onSelect == empty) {
                                    onSelect = new SelectTabLambda(tabType, 0, state);
                                    composer.updateRememberedValue(onSelect);
                                }
                                // The two content lambdas are remembered under fixed keys and
                                // differ only in the variant number passed to TabContentLambda.
                                // The flags forward the row's bits (& 0xe) combined with a
                                // constant.
                                TabKt.Tab(row, selected, (Action) onSelect,
                                        ComposableLambdaKt.rememberComposableLambda(-727433641,
                                                new TabContentLambda(tabType, 0), composer), null, false,
                                        ComposableLambdaKt.rememberComposableLambda(663650868,
                                                new TabContentLambda(tabType, 1), composer), false, null, composer,
                                        intValue & 0xe | 0x180c00);
                            }
                        } else {
                            composer.skipToGroupEnd();
                        }
                        return unit;
                    }
                // Kinds 3, 5 and 7 have identical bodies: the generating text while the Boolean
                // state is true, otherwise generate.
                case 3:
                    {
                        ComposerImpl composer = (ComposerImpl) obj2;
                        int intValue = (Integer) obj3;
                        if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                            TextKt.Text(StringResources.stringResource(((Boolean) state.getValue()).booleanValue()
                                    ? R.string.identities_generating
                                    : R.string.identities_generate, composer), null, 0L, 0L, null, null, 0L, null, 0L,
                                    0, false, 0, 0, null, composer, 0, 0, 262142);
                        } else {
                            composer.skipToGroupEnd();
                        }
                        return unit;
                    }
                // Kind 4: the busy enrolment text while the Boolean state is true, otherwise the
                // enrol label.
                case 4:
                    {
                        ComposerImpl composer = (ComposerImpl) obj2;
                        int intValue = (Integer) obj3;
                        if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                            TextKt.Text(StringResources.stringResource(((Boolean) state.getValue()).booleanValue()
                                    ? R.string.identities_enroll_busy
                                    : R.string.identities_enroll, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                                    false, 0, 0, null, composer, 0, 0, 262142);
                        } else {
                            composer.skipToGroupEnd();
                        }
                        return unit;
                    }
                case 5:
                    {
                        ComposerImpl composer = (ComposerImpl) obj2;
                        int intValue = (Integer) obj3;
                        if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                            TextKt.Text(StringResources.stringResource(((Boolean) state.getValue()).booleanValue()
                                    ? R.string.identities_generating
                                    : R.string.identities_generate, composer), null, 0L, 0L, null, null, 0L, null, 0L,
                                    0, false, 0, 0, null, composer, 0, 0, 262142);
                        } else {
                            composer.skipToGroupEnd();
                        }
                        return unit;
                    }
                // Kinds 6 and 8 have identical bodies: the creating text while the Boolean state
                // is true, otherwise create.
                case 6:
                    {
                        ComposerImpl composer = (ComposerImpl) obj2;
                        int intValue = (Integer) obj3;
                        if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                            TextKt.Text(StringResources.stringResource(((Boolean) state.getValue()).booleanValue()
                                    ? R.string.identities_creating
                                    : R.string.identities_create, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                                    false, 0, 0, null, composer, 0, 0, 262142);
                        } else {
                            composer.skipToGroupEnd();
                        }
                        return unit;
                    }
                case 7:
                    {
                        ComposerImpl composer = (ComposerImpl) obj2;
                        int intValue = (Integer) obj3;
                        if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                            TextKt.Text(StringResources.stringResource(((Boolean) state.getValue()).booleanValue()
                                    ? R.string.identities_generating
                                    : R.string.identities_generate, composer), null, 0L, 0L, null, null, 0L, null, 0L,
                                    0, false, 0, 0, null, composer, 0, 0, 262142);
                        } else {
                            composer.skipToGroupEnd();
                        }
                        return unit;
                    }
                case 8:
                    {
                        ComposerImpl composer = (ComposerImpl) obj2;
                        int intValue = (Integer) obj3;
                        if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                            TextKt.Text(StringResources.stringResource(((Boolean) state.getValue()).booleanValue()
                                    ? R.string.identities_creating
                                    : R.string.identities_create, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                                    false, 0, 0, null, composer, 0, 0, 262142);
                        } else {
                            composer.skipToGroupEnd();
                        }
                        return unit;
                    }
                // Kind 9: the importing text while the Boolean state is true, otherwise import.
                case 9:
                    {
                        ComposerImpl composer = (ComposerImpl) obj2;
                        int intValue = (Integer) obj3;
                        if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                            TextKt.Text(StringResources.stringResource(((Boolean) state.getValue()).booleanValue()
                                    ? R.string.identities_importing
                                    : R.string.identities_import, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                                    false, 0, 0, null, composer, 0, 0, 262142);
                        } else {
                            composer.skipToGroupEnd();
                        }
                        return unit;
                    }
                // Kind 10 toggles between hiding and showing the QR code label according to the
                // Boolean state.
                case 10:
                    {
                        ComposerImpl composer = (ComposerImpl) obj2;
                        int intValue = (Integer) obj3;
                        if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                            TextKt.Text(StringResources.stringResource(((Boolean) state.getValue()).booleanValue()
                                    ? R.string.identities_hide_qr
                                    : R.string.identities_show_qr, composer), null, 0L, 0L, null, null, 0L, null, 0L,
                                    0, false, 0, 0, null, composer, 0, 0, 262142);
                        } else {
                            composer.skipToGroupEnd();
                        }
                        return unit;
                    }
                // Kind 11 shows the copied text while the Boolean state is true, otherwise the
                // copy action.
                case 11:
                    {
                        ComposerImpl composer = (ComposerImpl) obj2;
                        int intValue = (Integer) obj3;
                        if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                            TextKt.Text(StringResources.stringResource(((Boolean) state.getValue()).booleanValue()
                                    ? R.string.action_copied
                                    : R.string.action_copy, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false,
                                    0, 0, null, composer, 0, 0, 262142);
                        } else {
                            composer.skipToGroupEnd();
                        }
                        return unit;
                    }
                // Kind 12 toggles between the hide and reveal labels according to the Boolean
                // state.
                case 12:
                    {
                        ComposerImpl composer = (ComposerImpl) obj2;
                        int intValue = (Integer) obj3;
                        if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                            TextKt.Text(StringResources.stringResource(((Boolean) state.getValue()).booleanValue()
                                    ? R.string.action_hide
                                    : R.string.action_reveal, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                                    false, 0, 0, null, composer, 0, 0, 262142);
                        } else {
                            composer.skipToGroupEnd();
                        }
                        return unit;
                    }
                // Kind 13: the state holds a List. The label depends on whether it is empty and,
                // if not, on its size.
                case 13:
                    {
                        ComposerImpl composer = (ComposerImpl) obj2;
                        int intValue = (Integer) obj3;
                        if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                            String label;
                            // Each branch sits in its own group with a distinct key, so switching
                            // between an empty and a non-empty list replaces the group instead of
                            // reusing mismatched slots.
                            if (((List) state.getValue()).isEmpty()) {
                                label = ComposeHelpers.groupedStringResource(composer, 1925960284,
                                        R.string.files_migrate_upgrade, composer, false);
                            } else {
                                composer.startReplaceableGroup(1925962757);
                                // The size is both the plural quantity and the format argument.
                                // For three items the quantity is 3 and the text is formatted with
                                // 3; a single item selects the singular form.
                                label = StringResources.pluralStringResource(R.plurals.migrate_upgrade_files,
                                        ((List) state.getValue()).size(),
                                        new Object[]{((List) state.getValue()).size()}, composer);
                                // Closes the replaceable group opened in this branch. The other
                                // branch's helper receives false as its last argument.
                                composer.end(false);
                            }
                            TextKt.Text(label, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                                    0, 0, 262142);
                        } else {
                            composer.skipToGroupEnd();
                        }
                        return unit;
                    }
                // Kind 14: the decrypting text when ObjectsUtil.isSet reports true for the state,
                // otherwise the unlock label.
                case 14:
                    {
                        ComposerImpl composer = (ComposerImpl) obj2;
                        int intValue = (Integer) obj3;
                        if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                            TextKt.Text(StringResources.stringResource(ObjectsUtil.isSet(state)
                                    ? R.string.notes_decrypting
                                    : R.string.app_unlock, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false,
                                    0, 0, null, composer, 0, 0, 262142);
                        } else {
                            composer.skipToGroupEnd();
                        }
                        return unit;
                    }
                // Kind 15 uses the same isSet test, choosing between the encrypting text and the
                // save label.
                case 15:
                    {
                        ComposerImpl composer = (ComposerImpl) obj2;
                        int intValue = (Integer) obj3;
                        if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                            TextKt.Text(StringResources.stringResource(ObjectsUtil.isSet(state)
                                    ? R.string.notes_encrypting
                                    : R.string.notes_save, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false,
                                    0, 0, null, composer, 0, 0, 262142);
                        } else {
                            composer.skipToGroupEnd();
                        }
                        return unit;
                    }
                // Kind 16 reads a Boolean state directly and chooses between the encrypting text
                // and the create label.
                case 16:
                    {
                        ComposerImpl composer = (ComposerImpl) obj2;
                        int intValue = (Integer) obj3;
                        if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                            TextKt.Text(StringResources.stringResource(((Boolean) state.getValue()).booleanValue()
                                    ? R.string.notes_encrypting
                                    : R.string.notes_create, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                                    false, 0, 0, null, composer, 0, 0, 262142);
                        } else {
                            composer.skipToGroupEnd();
                        }
                        return unit;
                    }
                // Kinds 17 to 22 delegate to the private helpers above with all three arguments
                // unchanged, so they share the same flag check and skip behaviour.
                case 17:
                    return paperOpenLabel(obj, obj2, obj3);
                case 18:
                    return paperPdfLabel(obj, obj2, obj3);
                case 19:
                    return fetchContent(obj, obj2, obj3);
                case 20:
                    return encryptLabel(obj, obj2, obj3);
                case 21:
                    return decryptLabel(obj, obj2, obj3);
                case 22:
                    return saveFileLabel(obj, obj2, obj3);
                // Any kind outside 0 to 22 lands here: the hide-file-option text while the Boolean
                // state is true, otherwise the show-file-option text.
                default:
                    {
                        ComposerImpl composer = (ComposerImpl) obj2;
                        int intValue = (Integer) obj3;
                        if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                            TextKt.Text(StringResources.stringResource(((Boolean) state.getValue()).booleanValue()
                                    ? R.string.identities_transfer_hide_file_option
                                    : R.string.identities_transfer_show_file_option, composer), null, 0L, 0L, null,
                                    null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                        } else {
                            composer.skipToGroupEnd();
                        }
                        return unit;
                    }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally. The throw keyword only satisfies the compiler;
            // the original Throwable is what actually propagates.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (from parsing the vector resource) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable passes through unchanged
        // whether it is checked or not. The declared RuntimeException return type only exists so
        // that invoke can write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
