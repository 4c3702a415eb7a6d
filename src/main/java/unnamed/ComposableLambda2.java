/*
 * One Function2 class serves as several composable lambdas and one plain two-argument callback.
 * The constructor chosen sets kind and stores up to four captured objects, and invoke switches on
 * kind to cast them back and run that branch. Kinds 0, 1, 4 and 6 are composable bodies that skip
 * when the composer allows and remember their click action across recompositions. Kinds 2, 3, 5
 * and 7 forward their captures to another composable with a fixed key. Any other kind parses a
 * pasted SSH key line, adds it to the vault as a signer, reports the outcome in a message state
 * and closes the dialog.
 */
package unnamed;

import android.content.Context;

import com.velnovia.app.R;
import com.velnovia.app.vault.StoredSigner;
import com.velnovia.app.vault.StoredSignerSource;
import com.velnovia.app.vault.Vault;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Set;

public final class ComposableLambda2 implements Function2 {
    public final Object firstArg;
    public final Object secondArg;
    public final Object fourthArg;
    /**
     * Selects the branch in invoke. The constructors place their parameters into the four arg
     * fields in different orders, so each branch must read the fields in the layout its
     * constructor wrote.
     */
    public final int kind;
    public final Object thirdArg;

    /**
     * Kind 0: branch 0 reads the four captures back from the same fields they are stored in here.
     */
    public ComposableLambda2(Modifier modifier, MutableState state, DefaultConfig content, ContentSlot slot) {
        this.kind = 0;
        this.firstArg = modifier;
        this.secondArg = state;
        this.thirdArg = content;
        this.fourthArg = slot;
    }

    /**
     * Kind 7; the trailing int is ignored.
     */
    public ComposableLambda2(Vault vault, ShareTarget shareTarget, RowLayout callback, Action action, int unused) {
        this.kind = 7;
        this.firstArg = vault;
        this.secondArg = shareTarget;
        this.thirdArg = callback;
        this.fourthArg = action;
    }

    /**
     * Puts the Modifier in firstArg and the leading argument in secondArg, the layout that
     * branches 2 and 5 read.
     */
    public ComposableLambda2(Object second, Modifier first, Object third, Object fourth, int unused, int type) {
        this.kind = type;
        this.secondArg = second;
        this.firstArg = first;
        this.thirdArg = third;
        this.fourthArg = fourth;
    }

    /**
     * Routes b to thirdArg and the two states to secondArg and fourthArg, the layout that branch 1
     * and the default branch read.
     */
    public ComposableLambda2(Object a, Object b, MutableState c, MutableState d, int type) {
        this.kind = type;
        this.firstArg = a;
        this.thirdArg = b;
        this.secondArg = c;
        this.fourthArg = d;
    }

    /**
     * Routes c to fourthArg and the state d to secondArg, the layout that branches 4 and 6 read.
     */
    public ComposableLambda2(Object a, Object b, Object c, MutableState d, int type) {
        this.kind = type;
        this.firstArg = a;
        this.thirdArg = b;
        this.fourthArg = c;
        this.secondArg = d;
    }

    /**
     * Kind 3: the content goes to thirdArg and the text styles to fourthArg, matching the reads in
     * branch 3.
     */
    public ComposableLambda2(ThemeColors colors, ThemeHolder theme, TextStyles styles, DefaultConfig content, int unused) {
        this.kind = 3;
        this.firstArg = colors;
        this.secondArg = theme;
        this.fourthArg = styles;
        this.thirdArg = content;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        switch (this.kind) {
            case 0: {
                Modifier modifier = (Modifier) this.firstArg;
                MutableState state = (MutableState) this.secondArg;
                DefaultConfig content = (DefaultConfig) this.thirdArg;
                ContentSlot slot = (ContentSlot) this.fourthArg;
                Composer composer = (Composer) a;
                // b carries the change flags. shouldExecute gets bit 0 of them and whether the low
                // two bits differ from 2; for example, changed = 2 passes false as the second
                // argument. When it returns false, the group is skipped.
                int changed = (Integer) b;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    Object remembered = composer.rememberedValue();
                    // ComposerEmpty.SENTINEL marks a slot with nothing remembered yet, so the
                    // setter action is built once and then reused on later recompositions.
                    if (remembered == ComposerEmpty.SENTINEL) {
                        remembered = new StateSetterAction(state, 1);
                        composer.updateRememberedValue(remembered);
                    }
                    Modifier clickable = FileSelectors.withClick(modifier, (RowLayout) remembered);
                    MeasurePolicy2 measurePolicy = LayoutFactory.create(AgeCodec.alignTopStart, true);
                    int keyHash = Long.hashCode(composer.compoundKeyHash);
                    AttributeMap localMap = composer.currentCompositionLocalMap();
                    Modifier materialized = ModifierChains.materialize(composer, clickable);
                    ConfigHolder.DEFAULT.getClass();
                    NodeFactory factory = DefaultSettings.NODE_FACTORY;
                    // The node must be created when the composer is inserting and reused
                    // otherwise, before the DefaultSettings setters write the measure policy,
                    // composition locals, key hash and materialized modifier into it.
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    ComposeHelpers.set(composer, DefaultSettings.LAYOUT, measurePolicy);
                    ComposeHelpers.set(composer, DefaultSettings.STATE, localMap);
                    ComposeHelpers.setInt(composer, keyHash, DefaultSettings.FLAGS);
                    ComposeHelpers.setDefault(composer, DefaultSettings.ALIGNMENT);
                    ComposeHelpers.set(composer, DefaultSettings.MODIFIER, materialized);
                    // The content renders inside the node before the slot. endGroup(true) closes
                    // the node opened by startNode.
                    content.render(composer, 0);
                    Object onClick = composer.rememberedValue();
                    if (onClick == ComposerEmpty.SENTINEL) {
                        onClick = new TabSelector(state, 2);
                        composer.updateRememberedValue(onClick);
                    }
                    slot.render((Action) onClick, composer, 6);
                    composer.endGroup(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            }
            case 1: {
                Vault vault = (Vault) this.firstArg;
                String str = (String) this.thirdArg;
                MutableState state = (MutableState) this.secondArg;
                MutableState otherState = (MutableState) this.fourthArg;
                Composer composer = (Composer) a;
                int changed = (Integer) b;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    // The click action is rebuilt when the vault instance or the string changes,
                    // or when nothing is remembered yet, so it does not keep stale captures.
                    boolean invalid = composer.changedInstance(vault) | composer.changed(str);
                    Object onClick = composer.rememberedValue();
                    if (invalid || onClick == ComposerEmpty.SENTINEL) {
                        RecipientRenameAction action = new RecipientRenameAction(vault, str, state, otherState, 0);
                        composer.updateRememberedValue(action);
                        onClick = action;
                    }
                    Updaters.render((Action) onClick, null, false, null, null, null, ObjectsUtil.DEFAULT_ICON, composer, 805306368, 510);
                } else {
                    composer.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            }
            case 2: {
                Action action = (Action) this.secondArg;
                Modifier modifier = (Modifier) this.firstArg;
                LeadingSlot leadingSlot = (LeadingSlot) this.thirdArg;
                TrailingSlot trailingSlot = (TrailingSlot) this.fourthArg;
                Composer composer = (Composer) a;
                ((Integer) b).getClass();
                StateUtils.render(action, modifier, leadingSlot, trailingSlot, composer, ScryptKdf.sourceKey(1));
                return UnitValue.INSTANCE;
            }
            case 3: {
                ThemeColors colors = (ThemeColors) this.firstArg;
                ThemeHolder theme = (ThemeHolder) this.secondArg;
                TextStyles styles = (TextStyles) this.fourthArg;
                DefaultConfig content = (DefaultConfig) this.thirdArg;
                Composer composer = (Composer) a;
                ((Integer) b).getClass();
                ScreenContent.render(colors, theme, styles, content, composer, ScryptKdf.sourceKey(433));
                return UnitValue.INSTANCE;
            }
            case 4: {
                String str = (String) this.firstArg;
                Vault vault = (Vault) this.thirdArg;
                String otherStr = (String) this.fourthArg;
                MutableState state = (MutableState) this.secondArg;
                Composer composer = (Composer) a;
                int changed = (Integer) b;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    // Any of the three captured inputs changing forces a new SettingsAction;
                    // otherwise the remembered one is reused.
                    boolean invalid = composer.changed(str) | composer.changedInstance(vault) | composer.changed(otherStr);
                    Object onClick = composer.rememberedValue();
                    if (invalid || onClick == ComposerEmpty.SENTINEL) {
                        onClick = new SettingsAction(str, vault, otherStr, state);
                        composer.updateRememberedValue(onClick);
                    }
                    Updaters.render((Action) onClick, null, false, null, null, null, ContentPainter.ICON_STYLE, composer, 805306368, 510);
                } else {
                    composer.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            }
            case 5: {
                Vault vault = (Vault) this.secondArg;
                Modifier modifier = (Modifier) this.firstArg;
                Action action = (Action) this.thirdArg;
                Function2 function2 = (Function2) this.fourthArg;
                Composer composer = (Composer) a;
                ((Integer) b).getClass();
                IdentityCardKt.IdentityCard(vault, modifier, action, function2, composer, ScryptKdf.sourceKey(3457));
                return UnitValue.INSTANCE;
            }
            case 6: {
                Function2 function2 = (Function2) this.firstArg;
                String str = (String) this.thirdArg;
                VaultSettingsViewModel vm = (VaultSettingsViewModel) this.fourthArg;
                MutableState state = (MutableState) this.secondArg;
                Composer composer = (Composer) a;
                int changed = (Integer) b;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    // Same rebuild rule as branch 4, keyed on the function, the string and the
                    // view model instance.
                    boolean invalid = composer.changed(function2) | composer.changed(str) | composer.changedInstance(vm);
                    Object onClick = composer.rememberedValue();
                    if (invalid || onClick == ComposerEmpty.SENTINEL) {
                        onClick = new SettingsAction(function2, str, state, vm);
                        composer.updateRememberedValue(onClick);
                    }
                    Updaters.render((Action) onClick, null, false, null, null, null, IdentityCardKt.ICON, composer, 805306368, 510);
                } else {
                    composer.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            }
            case 7: {
                Vault vault = (Vault) this.firstArg;
                ShareTarget shareTarget = (ShareTarget) this.secondArg;
                RowLayout callback = (RowLayout) this.thirdArg;
                Action action = (Action) this.fourthArg;
                Composer composer = (Composer) a;
                ((Integer) b).getClass();
                VaultCache.render(vault, shareTarget, callback, action, composer, ScryptKdf.sourceKey(1));
                return UnitValue.INSTANCE;
            }
            default: {
                Context context = (Context) this.firstArg;
                Vault vault = (Vault) this.thirdArg;
                MutableState message = (MutableState) this.secondArg;
                MutableState dialogOpen = (MutableState) this.fourthArg;
                // In this branch a and b are the principal and the pasted line, not a composer and
                // flags. Both must be non-null, because getClass throws otherwise.
                String principal = (String) a;
                String line = (String) b;
                principal.getClass();
                line.getClass();
                Set keyTypes = SshKeyTypes.NAMES;
                List principals = ListUtil.listOf(principal);
                // Splits the trimmed line on spaces and drops empty tokens, so runs of spaces
                // collapse: "T  K  c" gives [T, K, c].
                Iterable parts = TextUtil.split(TextUtil.trim(line).toString(), new char[]{' '});
                ArrayList tokens = new ArrayList<>();
                for (Object part : parts) {
                    if (((String) part).length() > 0) {
                        tokens.add(part);
                    }
                }
                int size = tokens.size();
                AllowedSigner keyLine = null;
                // Expects "<key type> <base64 key> [comment...]"; anything else leaves keyLine null.
                parse: {
                    if (size >= 2) {
                        String keyType = (String) tokens.get(0);
                        // The first token must be one of SshKeyTypes.NAMES.
                        if (keyTypes.contains(keyType)) {
                            String keyData = (String) tokens.get(1);
                            try {
                                // The decoded bytes are discarded; decoding only validates the
                                // second token. An IllegalArgumentException leaves the labelled
                                // block with keyLine still null.
                                Base64.getDecoder().decode(keyData);
                            } catch (IllegalArgumentException e) {
                                break parse;
                            }
                            // Tokens after the key are rejoined with single spaces as the comment,
                            // so [T, K, my, laptop] gives "my laptop". With exactly two tokens the
                            // comment is null.
                            String comment = tokens.size() >= 3
                                    ? IterableUtil.joinToString(tokens.subList(2, tokens.size()), " ", null, null, null, 62) : null;
                            keyLine = new AllowedSigner(principals, null, keyType, keyData, comment);
                        }
                    }
                }
                StoredSigner signer;
                if (keyLine != null) {
                    StoredSigner.Companion companion = StoredSigner.Companion;
                    StoredSignerSource source = StoredSignerSource.PASTE_KEY;
                    companion.getClass();
                    signer = StoredSigner.Companion.create(keyLine, source);
                } else {
                    signer = null;
                }
                // Picks one of three messages: not an SSH line when parsing failed, added (with
                // the principal) when vault.add returns true, or already listed when it returns
                // false.
                message.setValue(signer == null ? context.getString(R.string.sign_signers_not_ssh_line)
                        : vault.add(signer) ? context.getString(R.string.sign_signers_added, principal)
                        : context.getString(R.string.sign_signers_already_listed));
                // The dialog closes in every outcome, including a parse failure.
                dialogOpen.setValue(Boolean.FALSE);
                return UnitValue.INSTANCE;
            }
        }
    }
}
