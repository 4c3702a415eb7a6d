/*
 * Builds the body of two screens from one callable. Kind 0 lays out a file migration in three
 * steps: a setup form, a running progress view and a results list. Kind 1 lays out a single stored
 * note, which is shown as not found, as a passphrase form for unlocking, or as an editor. Both
 * constructors fill the same fields, but the second gives most of them a different meaning, so a
 * field's role depends on kind. c takes padding, a composer and change flags, decides whether any
 * work is needed, then opens nested layout nodes and emits text, fields and buttons read from
 * state holders. Each button or field action is stored in the composer and rebuilt only when the
 * inputs it captures change.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.format.DateUtils;

import com.velnovia.app.R;
import com.velnovia.app.vault.StoredIdentity;
import com.velnovia.app.vault.StoredNote;
import com.velnovia.app.vault.Vault;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class VaultContentLambda2 implements fw0 {
    /**
     * Set to 0 by the first constructor (migration) and 1 by the second (note). c switches on it,
     * and any value other than 0 takes the note branch.
     */
    public final int kind;
    /**
     * For kind 0, an ArrayList whose elements are cast to StoredIdentity; for kind 1, a StoredNote
     * that may be null.
     */
    public final Object payload;
    /**
     * For kind 0, holds a MigrationStep whose ordinal picks the layout; for kind 1, holds the
     * Boolean that chooses whether the passphrase is shown.
     */
    public final kt1 mode;
    /**
     * Passed into the start, save and unlock actions so they can run their work outside this call.
     */
    public final p70 host;
    public final Context context;
    /**
     * For kind 0, the selected identity id as a String (null when none is selected); for kind 1,
     * the NoteMode whose ordinal picks the view or edit layout.
     */
    public final kt1 selectedId;
    /**
     * For kind 0, the List of chosen files; for kind 1, the passphrase input String.
     */
    public final kt1 selectedItems;
    /**
     * For kind 0, the destination Uri (null until chosen); for kind 1, the note error String shown
     * under the fields.
     */
    public final kt1 folderUri;
    /**
     * For kind 0, the passphrase String; for kind 1, the busy flag tested with ma1.e to disable
     * buttons.
     */
    public final kt1 passphrase;
    /**
     * Used by both kinds: kind 0 shows it under the form, and kind 1 passes it to the save, unlock
     * and cancel actions.
     */
    public final kt1 errorMessage;
    /**
     * For kind 0, the List of MigrateItem results; for kind 1, the title draft String.
     */
    public final kt1 draftOrItems;
    /**
     * For kind 0, a Number counting processed files; for kind 1, the title as it was before
     * editing.
     */
    public final kt1 progress;
    /**
     * For kind 0, the launcher used to pick files; for kind 1, the body draft state.
     */
    public final Object callback;
    /**
     * For kind 0, the launcher used to pick the folder; for kind 1, the body as it was before
     * editing.
     */
    public final Object secondary;
    /**
     * For kind 0, the close action bound to the last button of the form; for kind 1, the state
     * that the delete button sets.
     */
    public final Object onDelete;
    public final Vault vault;

    /**
     * Migration constructor: kind becomes 0, and the parameter order differs from the field order,
     * so match arguments by name, not position.
     */
    public VaultContentLambda2(kt1 mode, ArrayList payload, Vault vault, xn1 callback, xn1 secondary, p70 host,
            Context context, ov0 onDelete, kt1 selectedId, kt1 selectedItems, kt1 folderUri, kt1 passphrase,
            kt1 errorMessage, kt1 draftOrItems, kt1 progress) {
        this.kind = 0;
        this.mode = mode;
        this.payload = payload;
        this.vault = vault;
        this.callback = callback;
        this.secondary = secondary;
        this.host = host;
        this.context = context;
        this.onDelete = onDelete;
        this.selectedId = selectedId;
        this.selectedItems = selectedItems;
        this.folderUri = folderUri;
        this.passphrase = passphrase;
        this.errorMessage = errorMessage;
        this.draftOrItems = draftOrItems;
        this.progress = progress;
    }

    /**
     * Note constructor: kind becomes 1, and its state holders are stored in fields named for the
     * migration screen (see each field for its note meaning).
     */
    public VaultContentLambda2(StoredNote payload, kt1 mode, p70 host, Context context, kt1 selectedId,
            kt1 selectedItems, kt1 folderUri, kt1 passphrase, kt1 errorMessage, kt1 draftOrItems, kt1 progress,
            kt1 callback, kt1 secondary, kt1 onDelete, Vault vault) {
        this.kind = 1;
        this.payload = payload;
        this.mode = mode;
        this.host = host;
        this.context = context;
        this.selectedId = selectedId;
        this.selectedItems = selectedItems;
        this.folderUri = folderUri;
        this.passphrase = passphrase;
        this.errorMessage = errorMessage;
        this.draftOrItems = draftOrItems;
        this.progress = progress;
        this.callback = callback;
        this.secondary = secondary;
        this.onDelete = onDelete;
        this.vault = vault;
    }

    /**
     * Casts its three arguments to padding, composer and an int of change flags, emits the layout
     * for kind, and returns vf3.a. An unexpected step or mode ordinal throws instead.
     */
    @Override
    public final Object c(Object paddingArg, Object composerArg, Object flagsArg) {
        int variant = kind;
        vf3 unit = vf3.a;
        // Marker that composer.P() returns when nothing has been stored yet; each cached action is
        // compared against it.
        ai empty = g30.a;
        Object onDelete = this.onDelete;
        Object secondary = this.secondary;
        Object callback = this.callback;
        Object payload = this.payload;
        switch (variant) {
        case 0: {
            ArrayList identities = (ArrayList) payload;
            xn1 filesLauncher = (xn1) callback;
            xn1 folderLauncher = (xn1) secondary;
            ov0 closeAction = (ov0) onDelete;
            g22 padding = (g22) paddingArg;
            o30 composer = (o30) composerArg;
            int changed = (Integer) flagsArg;
            zm horizontal = l5.y0;
            zh arrangement = z8.d;
            // When bits 1–2 of the flags are 0, the padding's change state is still unknown, so
            // composer.f(padding) is asked and 4 or 2 is merged in. For example, flags 0 with a
            // changed padding become 4.
            if ((changed & 6) == 0) {
                changed |= composer.f(padding) ? 4 : 2;
            }
            // Content is emitted only when S returns true; otherwise V runs. Flags 18 (0x12)
            // already carry padding info, and 18 & 0x13 equals 18, so false is passed; flags 4
            // give 4 & 0x13 = 4, so true is passed.
            if (composer.S(changed & 1, (changed & 0x13) != 18)) {
                jp0 fillSize = yw2.b;
                // The outer column fills the available size, inset by the padding received.
                dr1 paddedModifier = ti.D(fillSize, padding);
                a10 columnPolicy = y00.a(arrangement, horizontal, composer, 0);
                int compoundHash = Long.hashCode(composer.T);
                o62 localMap = composer.l();
                dr1 materialized = my1.d0(composer, paddedModifier);
                d40 nodeFactory = c30.b;
                // Node open sequence, repeated for every nested layout below: e0, then either k
                // with the node factory or o0 depending on composer.S, then set policy, locals,
                // hash, reuse check and modifier in this order. Each opened node is closed by a
                // later p(true).
                composer.e0();
                if (composer.S) {
                    composer.k(nodeFactory);
                } else {
                    composer.o0();
                }
                xd setPolicy = c30.f;
                ms0.V(composer, setPolicy, columnPolicy);
                xd setLocals = c30.e;
                ms0.V(composer, setLocals, localMap);
                Integer hashValue = compoundHash;
                xd setHash = c30.g;
                ms0.G(composer, hashValue, setHash);
                e8 reuseCheck = c30.h;
                ms0.R(composer, reuseCheck);
                xd setModifier = c30.d;
                ms0.V(composer, setModifier, materialized);
                kt1 modeState = mode;
                // Ordinal 0 is the setup form, 1 is the running view and 2 is the results view.
                int ordinal = ((MigrationStep) modeState.getValue()).ordinal();
                kt1 selectedId = this.selectedId;
                kt1 selectedItems = this.selectedItems;
                kt1 folderUri = this.folderUri;
                kt1 passphrase = this.passphrase;
                kt1 errorMessage = this.errorMessage;
                kt1 draftOrItems = this.draftOrItems;
                kt1 progress = this.progress;
                if (ordinal != 0) {
                    ar1 modifierBase = ar1.a;
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            // Any ordinal above 2 reaches this throw, built by vo2.d.
                            throw vo2.d(composer, 1733864950, false);
                        }
                        // Migration finished: summary and per-file results
                        composer.a0(1734044275);
                        // Column inset by 24, made scrollable via la1.w0, with 12 between
                        // children.
                        dr1 contentModifier = ti.E(la1.w0(fillSize, la1.j0(composer)), 24.0F);
                        a10 innerPolicy = y00.a(new ci(12.0F, true, new xh(0)), horizontal, composer, 6);
                        int innerHash = Long.hashCode(composer.T);
                        o62 innerLocals = composer.l();
                        dr1 innerMaterialized = my1.d0(composer, contentModifier);
                        composer.e0();
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.o0();
                        }
                        ms0.V(composer, setPolicy, innerPolicy);
                        ms0.V(composer, setLocals, innerLocals);
                        is.u(innerHash, composer, setHash, composer, reuseCheck);
                        ms0.V(composer, setModifier, innerMaterialized);
                        // Results for this run, one MigrateItem per file.
                        List resultList = (List) draftOrItems.getValue();
                        // Counts the files that migrated successfully
                        int succeeded;
                        // An empty list gives 0; otherwise each entry whose success is true adds
                        // one. For example, results [ok, failed, ok] give succeeded = 2.
                        if (resultList != null && resultList.isEmpty()) {
                            succeeded = 0;
                        } else {
                            Iterator iterator = resultList.iterator();
                            succeeded = 0;
                            while (iterator.hasNext()) {
                                if (((MigrateItem) iterator.next()).success && ++succeeded < 0) {
                                    ae3.s0();
                                    throw null;
                                }
                            }
                        }
                        String doneText = gy0.c0(R.string.files_migrate_done, composer);
                        long doneColor;
                        // Full success, meaning succeeded equals the list size, uses color a from
                        // qa3.d; any failure uses color b. Each branch opens its own a0 group,
                        // closed at p(false).
                        if (succeeded == ((List) draftOrItems.getValue()).size()) {
                            composer.a0(683406877);
                            doneColor = ((f03) composer.j(qa3.d)).a;
                        } else {
                            composer.a0(683407837);
                            doneColor = ((f03) composer.j(qa3.d)).b;
                        }
                        composer.p(false);
                        // The headline icon follows the same test as the color: ti.t() when all
                        // succeeded, wt0.D() otherwise.
                        lo1.Q(doneText, null, doneColor,
                                succeeded == ((List) draftOrItems.getValue()).size() ? ti.t() : wt0.D(), null,
                                composer, 48, 16);
                        // The plural form is picked by the total count and formatted with
                        // succeeded and total. For example, 2 of 5 gives quantity 5 with arguments
                        // 2 and 5.
                        String summary = gy0.W(R.plurals.files_migrate_result,
                                ((List) draftOrItems.getValue()).size(),
                                new Object[]{succeeded, ((List) draftOrItems.getValue()).size()}, composer);
                        ia3 bodyStyle = ((me3) composer.j(oe3.a)).k;
                        j93.b(summary, null, ((o00) composer.j(q00.a)).s, 0L, null, null, 0L, null, 0L, 0, false,
                                0, 0, bodyStyle, composer, 0, 0, 131066);
                        lo1.p(null, composer, 0, 1);
                        // Group around the per-item loop, closed by the p(false) after it.
                        composer.a0(683424252);
                        // Each item gets a full-width column holding an icon-and-name row,
                        // followed by its message line.
                        for (MigrateItem item : (List<MigrateItem>) draftOrItems.getValue()) {
                            jp0 fillWidth = yw2.a;
                            a10 itemPolicy = y00.a(arrangement, horizontal, composer, 0);
                            int itemHash = Long.hashCode(composer.T);
                            o62 itemLocals = composer.l();
                            dr1 itemMaterialized = my1.d0(composer, fillWidth);
                            d40 itemFactory = c30.b;
                            composer.e0();
                            if (composer.S) {
                                composer.k(itemFactory);
                            } else {
                                composer.o0();
                            }
                            xd itemSetPolicy = c30.f;
                            ms0.V(composer, itemSetPolicy, itemPolicy);
                            xd itemSetLocals = c30.e;
                            ms0.V(composer, itemSetLocals, itemLocals);
                            Integer itemHashValue = itemHash;
                            xd itemSetHash = c30.g;
                            ms0.G(composer, itemHashValue, itemSetHash);
                            e8 itemReuseCheck = c30.h;
                            ms0.R(composer, itemReuseCheck);
                            xd itemSetModifier = c30.d;
                            ms0.V(composer, itemSetModifier, itemMaterialized);
                            an centerVertical = l5.w0;
                            // Row laid out horizontally with children centered vertically.
                            zi2 rowPolicy = yi2.a(z8.b, centerVertical, composer, 48);
                            int rowHash = Long.hashCode(composer.T);
                            o62 rowLocals = composer.l();
                            dr1 rowMaterialized = my1.d0(composer, modifierBase);
                            composer.e0();
                            if (composer.S) {
                                composer.k(itemFactory);
                            } else {
                                composer.o0();
                            }
                            ms0.V(composer, itemSetPolicy, rowPolicy);
                            ms0.V(composer, itemSetLocals, rowLocals);
                            is.u(rowHash, composer, itemSetHash, composer, itemReuseCheck);
                            ms0.V(composer, itemSetModifier, rowMaterialized);
                            // Success shows ti.t() in color a; failure shows wt0.D() in color c,
                            // distinct from the headline's b.
                            i51 icon = item.success ? ti.t() : wt0.D();
                            long iconColor;
                            if (item.success) {
                                composer.a0(-43648708);
                                iconColor = ((f03) composer.j(qa3.d)).a;
                            } else {
                                composer.a0(-43647748);
                                iconColor = ((f03) composer.j(qa3.d)).c;
                            }
                            composer.p(false);
                            // The icon is sized 16 on modifierBase.
                            v21.a(432, 0, iconColor, composer, icon, yw2.j(modifierBase, 16.0F), null);
                            String itemName = item.name;
                            d03 colorScheme = q00.a;
                            long nameColor = ((o00) composer.j(colorScheme)).q;
                            // The name is started 8 after the icon.
                            lo1.r(itemName, ti.I(modifierBase, 8.0F, 0.0F, 0.0F, 0.0F, 14), false, nameColor, composer,
                                    48, 4);
                            // Closes the row node; the message below goes in the enclosing column.
                            composer.p(true);
                            String itemMessage = item.message;
                            ia3 smallStyle = ((me3) composer.j(oe3.a)).l;
                            j93.b(itemMessage, null, ((o00) composer.j(colorScheme)).s, 0L, null, null, 0L, null, 0L,
                                    0, false, 0, 0, smallStyle, composer, 0, 0, 131066);
                            // Closes the per-item column node.
                            composer.p(true);
                            lo1.p(null, composer, 0, 1);
                        }
                        composer.p(false);
                        String moreText = gy0.c0(R.string.files_migrate_more, composer);
                        // Built only when nothing is stored yet, so it keeps the state holders
                        // seen on the first call. Variant 0 of MigrateActions receives every
                        // migration state.
                        Object moreAction = composer.P();
                        if (moreAction == empty) {
                            moreAction = new MigrateActions(modeState, selectedId, passphrase, selectedItems,
                                    folderUri, draftOrItems, progress, errorMessage, 0);
                            composer.l0(moreAction);
                        }
                        lo1.z(moreText, (ov0) moreAction, null, false, composer, 48);
                        // The first p(true) closes the results column; the following p(false)
                        // closes the a0 group opened for this step.
                        composer.p(true);
                        composer.p(false);
                    } else {
                        // Migration running: spinner and progress count
                        composer.a0(-2079859335);
                        // Column inset by 24 with items centered both ways.
                        dr1 progressModifier = ti.E(fillSize, 24.0F);
                        zm centerHorizontal = l5.z0;
                        a10 progressPolicy = y00.a(z8.e, centerHorizontal, composer, 54);
                        int progressHash = Long.hashCode(composer.T);
                        o62 progressLocals = composer.l();
                        dr1 progressMaterialized = my1.d0(composer, progressModifier);
                        composer.e0();
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.o0();
                        }
                        ms0.V(composer, setPolicy, progressPolicy);
                        ms0.V(composer, setLocals, progressLocals);
                        is.u(progressHash, composer, setHash, composer, reuseCheck);
                        ms0.V(composer, setModifier, progressMaterialized);
                        d03 colorScheme = q00.a;
                        // Uses color a from q00.a; the other arguments take their defaults through
                        // the trailing mask.
                        ic2.a(null, ((o00) composer.j(colorScheme)).a, 0.0F, 0L, 0, 0.0F, composer, 0, 61);
                        // Formats progress against the number of chosen files. For example,
                        // progress 3 with 10 files selected passes 3 and 10.
                        j93.b(gy0.d0(R.string.files_migrate_progress,
                                new Object[]{((Number) progress.getValue()).intValue(),
                                        ((List) selectedItems.getValue()).size()},
                                composer), ti.I(modifierBase, 0.0F, 16.0F, 0.0F, 0.0F, 13),
                                ((o00) composer.j(colorScheme)).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                                composer, 48, 0, 262136);
                        composer.p(true);
                        composer.p(false);
                    }
                } else {
                    // Setup form: identity, files, destination and passphrase
                    composer.a0(1733863502);
                    // Scrollable column inset by 24 with 12 between children.
                    dr1 formModifier = is.i(composer, la0.C(fillSize), 24.0F);
                    a10 formPolicy = y00.a(new ci(12.0F, true, new xh(0)), horizontal, composer, 6);
                    int formHash = Long.hashCode(composer.T);
                    o62 formLocals = composer.l();
                    dr1 formMaterialized = my1.d0(composer, formModifier);
                    composer.e0();
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.o0();
                    }
                    ms0.V(composer, setPolicy, formPolicy);
                    ms0.V(composer, setLocals, formLocals);
                    is.u(formHash, composer, setHash, composer, reuseCheck);
                    ms0.V(composer, setModifier, formMaterialized);
                    String introText = gy0.c0(R.string.files_migrate_intro, composer);
                    d03 typography = oe3.a;
                    ia3 bodyStyle = ((me3) composer.j(typography)).k;
                    d03 colorScheme = q00.a;
                    j93.b(introText, null, ((o00) composer.j(colorScheme)).s, 0L, null, null, 0L, null, 0L, 0, false,
                            0, 0, bodyStyle, composer, 0, 0, 131066);
                    lo1.p(null, composer, 0, 1);
                    lo1.C(gy0.c0(R.string.files_migrate_section_identity, composer), null, composer, 0, 2);
                    // An empty identity list shows a notice in color w instead of choices.
                    if (identities.isEmpty()) {
                        composer.a0(-877320272);
                        String noIdentityText = gy0.c0(R.string.files_migrate_no_identity, composer);
                        ia3 smallStyle = ((me3) composer.j(typography)).l;
                        j93.b(noIdentityText, null, ((o00) composer.j(colorScheme)).w, 0L, null, null, 0L, null, 0L,
                                0, false, 0, 0, smallStyle, composer, 0, 0, 131066);
                        composer.p(false);
                    } else {
                        composer.a0(-877042791);
                        // Iterates by index over the ArrayList and casts each element to
                        // StoredIdentity.
                        int size = identities.size();
                        int index = 0;
                        while (index < size) {
                            Object element = identities.get(index);
                            index++;
                            StoredIdentity identity = (StoredIdentity) element;
                            String name = identity.getName();
                            // The row is marked selected when ma1.m of the selected id and this
                            // identity's id holds.
                            boolean selected = ma1.m((String) selectedId.getValue(), identity.getId());
                            boolean identityChanged = composer.f(identity);
                            Object toggleAction = composer.P();
                            // The toggle is rebuilt whenever composer.f reports a changed
                            // identity, so each row's action stays bound to its own identity and
                            // the shared selectedId state.
                            if (identityChanged || toggleAction == empty) {
                                toggleAction = new IdentityToggleAction(identity, selectedId, 1);
                                composer.l0(toggleAction);
                            }
                            lo1.v(name, selected, (ov0) toggleAction, null, null, false, composer, 0, 56);
                        }
                        composer.p(false);
                    }
                    lo1.p(null, composer, 0, 1);
                    lo1.C(gy0.c0(R.string.files_title, composer), null, composer, 0, 2);
                    boolean noFiles = ((List) selectedItems.getValue()).isEmpty();
                    int noneChosen = R.string.files_migrate_none_chosen;
                    String filesText;
                    // No files uses the none-chosen text through vo2.h; otherwise the plural is
                    // picked by the file count and formatted with it. For example, 4 files pass
                    // quantity 4 and argument 4.
                    if (noFiles) {
                        filesText = vo2.h(composer, -28279952, R.string.files_migrate_none_chosen, composer, false);
                    } else {
                        composer.a0(-28277484);
                        filesText = gy0.W(R.plurals.migrate_files_chosen, ((List) selectedItems.getValue()).size(),
                                new Object[]{((List) selectedItems.getValue()).size()}, composer);
                        composer.p(false);
                    }
                    d03 textStyles = oe3.a;
                    j93.b(filesText, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                            ((me3) composer.j(textStyles)).k, composer, 0, 0, 131070);
                    Vault vault = this.vault;
                    // Both checks run with a non-short-circuit |, so each is evaluated on every
                    // call and the action is rebuilt if either the vault or the files launcher
                    // changed.
                    boolean pickFilesChanged = composer.h(vault) | composer.h(filesLauncher);
                    Object pickFilesAction = composer.P();
                    if (pickFilesChanged || pickFilesAction == empty) {
                        // FolderPickerAction with the files launcher and variant 3; the folder
                        // button below uses the same class with its own launcher and variant 4.
                        pickFilesAction = new FolderPickerAction(vault, filesLauncher, 3);
                        composer.l0(pickFilesAction);
                    }
                    la0.g((ov0) pickFilesAction, null, false, null, null, null, lo1.c_2, composer, 805306368, 510);
                    lo1.C(gy0.c0(R.string.files_migrate_section_destination, composer), null, composer, 0, 2);
                    // A null Uri reuses the none-chosen string stored in noneChosen.
                    j93.b(gy0.c0((Uri) folderUri.getValue() != null ? R.string.files_migrate_folder_chosen : noneChosen,
                            composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                            ((me3) composer.j(textStyles)).k, composer, 0, 0, 131070);
                    boolean pickFolderChanged = composer.h(vault) | composer.h(folderLauncher);
                    Object pickFolderAction = composer.P();
                    if (pickFolderChanged || pickFolderAction == empty) {
                        pickFolderAction = new FolderPickerAction(vault, folderLauncher, 4);
                        composer.l0(pickFolderAction);
                    }
                    la0.g((ov0) pickFolderAction, null, false, null, null, null, lo1.d, composer, 805306368, 510);
                    lo1.p(null, composer, 0, 1);
                    lo1.C(gy0.c0(R.string.files_migrate_section_passphrase, composer), null, composer, 0, 2);
                    // The field shows the passphrase with l52(0) as its transformation, the same
                    // one the note screen uses when its show flag is false.
                    String passphraseText = (String) passphrase.getValue();
                    l52 mask = new l52(0);
                    le1 keyboardOptions = new le1(7, 123);
                    jp0 fillWidth = yw2.a;
                    Object passphraseChange = composer.P();
                    // The setter is built once, since passphrase state is its only input.
                    if (passphraseChange == empty) {
                        passphraseChange = new StateSetterAction(passphrase, 22);
                        composer.l0(passphraseChange);
                    }
                    yy0.h(passphraseText, (qv0) passphraseChange, fillWidth, false, null, lo1.e, null, null, false,
                            mask, keyboardOptions, null, true, 0, 0, null, null, composer, 1573296, 12779520, 8208312);
                    // The error line appears only while errorMessage is non-null; both branches
                    // open a group closed by the p(false) that follows.
                    if ((String) errorMessage.getValue() != null) {
                        composer.a0(-28228048);
                        String error = (String) errorMessage.getValue();
                        lo1.l(error, null, composer, 0);
                    } else {
                        composer.a0(-883435580);
                    }
                    composer.p(false);
                    // Start is enabled only with an identity id, at least one file and a
                    // destination folder; an empty passphrase does not disable it.
                    boolean canStart = (String) selectedId.getValue() != null
                            && !((List) selectedItems.getValue()).isEmpty()
                            && (Uri) folderUri.getValue() != null;
                    // The start action is rebuilt when the vault, scope or context changes, and
                    // gets every migration state so it can move the step forward and record
                    // results.
                    boolean vaultChanged = composer.h(vault);
                    p70 scope = host;
                    boolean scopeChanged = vaultChanged | composer.h(scope);
                    Context context = this.context;
                    boolean startChanged = scopeChanged | composer.h(context);
                    Object startAction = composer.P();
                    if (startChanged || startAction == empty) {
                        startAction = new MigrateStartAction(vault, scope, selectedId, folderUri, errorMessage,
                                draftOrItems, progress, modeState, selectedItems, context, passphrase);
                        composer.l0(startAction);
                    }
                    // The button content comes from ScreenLambda over the chosen files, so it can
                    // reflect the current selection.
                    la0.a((ov0) startAction, fillWidth, canStart, null, null, null, null, null,
                            vd1.J(-1906373650, new ScreenLambda(selectedItems, 13), composer), composer, 805306416,
                            504);
                    // Final button runs the close action passed to the constructor.
                    la0.g(closeAction, null, false, null, null, null, lo1.f, composer, 805306368, 510);
                    composer.p(true);
                    composer.p(false);
                }
                // Closes the outer column opened before the step switch.
                composer.p(true);
            } else {
                // Reached when S returns false; nothing is emitted for this step.
                composer.V();
            }
            return unit;
        }
        default: {
            // Note branch. From here on each field carries its note meaning, and the locals are
            // renamed to match.
            StoredNote note = (StoredNote) payload;
            kt1 bodyDraft = (kt1) callback;
            kt1 bodyOriginal = (kt1) secondary;
            kt1 deleteDialog = (kt1) onDelete;
            g22 padding = (g22) paddingArg;
            o30 composer = (o30) composerArg;
            int changed = (Integer) flagsArg;
            // Same flag handling as kind 0: padding change state is resolved when bits 1–2 are 0,
            // and S decides whether to emit.
            if ((changed & 6) == 0) {
                changed |= composer.f(padding) ? 4 : 2;
            }
            if (composer.S(changed & 1, (changed & 0x13) != 18)) {
                // Scrollable column inside the padding, inset by 16, with 12 between children.
                dr1 contentModifier = is.i(composer, la0.C(ti.D(yw2.b, padding)), 16.0F);
                ci spacing = new ci(12.0F, true, new xh(0));
                zm horizontal = l5.y0;
                a10 columnPolicy = y00.a(spacing, horizontal, composer, 6);
                int compoundHash = Long.hashCode(composer.T);
                o62 localMap = composer.l();
                dr1 materialized = my1.d0(composer, contentModifier);
                d40 nodeFactory = c30.b;
                composer.e0();
                if (composer.S) {
                    composer.k(nodeFactory);
                } else {
                    composer.o0();
                }
                xd setPolicy = c30.f;
                ms0.V(composer, setPolicy, columnPolicy);
                xd setLocals = c30.e;
                ms0.V(composer, setLocals, localMap);
                Integer hashValue = compoundHash;
                xd setHash = c30.g;
                ms0.G(composer, hashValue, setHash);
                e8 reuseCheck = c30.h;
                ms0.R(composer, reuseCheck);
                xd setModifier = c30.d;
                ms0.V(composer, setModifier, materialized);
                // Group closed by the last p(false) of whichever branch runs below.
                composer.a0(-523293119);
                // A null note shows only the not-found text; the two p(false) calls close both
                // this branch's group and the enclosing one.
                if (note == null) {
                    composer.a0(-523492543);
                    j93.b(gy0.c0(R.string.notes_not_found, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                            false, 0, 0, ((me3) composer.j(oe3.a)).j, composer, 0, 0, 131070);
                    composer.p(false);
                    composer.p(false);
                } else {
                    // Empty group opened and closed at once so that this branch also contributes a
                    // group.
                    composer.a0(-536003027);
                    composer.p(false);
                    kt1 noteMode = selectedId;
                    int ordinal = ((NoteMode) noteMode.getValue()).ordinal();
                    p70 scope = host;
                    Context context = this.context;
                    kt1 passphraseInput = selectedItems;
                    kt1 noteError = folderUri;
                    kt1 busy = passphrase;
                    kt1 errorMessage = this.errorMessage;
                    kt1 titleDraft = draftOrItems;
                    kt1 titleOriginal = progress;
                    // Ordinal 0 is view (unlock) mode and 1 is edit mode; any other value throws.
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            throw vo2.d(composer, 1368598106, false);
                        }
                        // Edit mode: title and body fields with save and cancel
                        composer.a0(-520173063);
                        // Edited unless both drafts equal their originals per ma1.m. For example,
                        // changing only the body from "a" to "b" makes edited true.
                        boolean edited;
                        if (ma1.m((String) titleDraft.getValue(), (String) titleOriginal.getValue())
                                && ma1.m((String) bodyDraft.getValue(), (String) bodyOriginal.getValue())) {
                            edited = false;
                        } else {
                            edited = true;
                        }
                        String titleText = (String) titleDraft.getValue();
                        jp0 fillWidth = yw2.a;
                        Object titleChange = composer.P();
                        if (titleChange == empty) {
                            titleChange = new StateSetterAction(titleDraft, 24);
                            composer.l0(titleChange);
                        }
                        // Single-line title field, as the true flag shows; the body field below
                        // passes false with 8, for multiple lines.
                        yy0.h(titleText, (qv0) titleChange, fillWidth, false, null, my1.o, null, null, false, null,
                                null, null, true, 0, 0, null, null, composer, 1573296, 12582912, 8257464);
                        String bodyText = (String) bodyDraft.getValue();
                        Object bodyChange = composer.P();
                        if (bodyChange == empty) {
                            bodyChange = new StateSetterAction(bodyDraft, 25);
                            composer.l0(bodyChange);
                        }
                        yy0.h(bodyText, (qv0) bodyChange, fillWidth, false, null, my1.p, null, null, false, null,
                                null, null, false, 0, 8, null, null, composer, 1573296, 805306368, 7864248);
                        // The note error appears only while non-null, in its own group closed
                        // right after.
                        if ((String) noteError.getValue() != null) {
                            composer.a0(1368713799);
                            String error = (String) noteError.getValue();
                            lo1.l(error, null, composer, 0);
                        } else {
                            composer.a0(-536003027);
                        }
                        composer.p(false);
                        // Column of buttons spaced 8 apart, filling the width.
                        a10 buttonsPolicy = y00.a(new ci(8.0F, true, new xh(0)), horizontal, composer, 6);
                        int buttonsHash = Long.hashCode(composer.T);
                        o62 buttonsLocals = composer.l();
                        dr1 buttonsMaterialized = my1.d0(composer, fillWidth);
                        composer.e0();
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.o0();
                        }
                        ms0.V(composer, setPolicy, buttonsPolicy);
                        ms0.V(composer, setLocals, buttonsLocals);
                        is.u(buttonsHash, composer, setHash, composer, reuseCheck);
                        ms0.V(composer, setModifier, buttonsMaterialized);
                        // Save is enabled only after an edit and while not busy.
                        boolean canSave = edited && !ma1.e(busy);
                        // The save action captures edited, context, scope, note and vault, so it
                        // is rebuilt when any of them changes; the drafts and originals are
                        // reached through their state holders.
                        boolean saveInputsChanged = composer.g(edited) | composer.h(context) | composer.h(scope)
                                | composer.f(note);
                        Vault vault = this.vault;
                        boolean saveChanged = saveInputsChanged | composer.h(vault);
                        Object saveAction = composer.P();
                        if (saveChanged || saveAction == empty) {
                            saveAction = new NoteSaveAction(edited, scope, busy, noteError, titleDraft, context,
                                    bodyDraft, errorMessage, note, vault, titleOriginal, bodyOriginal);
                            composer.l0(saveAction);
                        }
                        // The button content comes from ScreenLambda over busy, so it can change
                        // while saving.
                        la0.a((ov0) saveAction, fillWidth, canSave, null, null, null, null, null,
                                vd1.J(-1588814482, new ScreenLambda(busy, 15), composer), composer, 805306416, 504);
                        boolean notBusy = !ma1.e(busy);
                        Object cancelAction = composer.P();
                        // Variant 1 of MigrateActions gets the drafts, originals, passphrase,
                        // error and mode. It is built once, with no change checks.
                        if (cancelAction == empty) {
                            cancelAction = new MigrateActions(errorMessage, titleDraft, bodyDraft, titleOriginal,
                                    bodyOriginal, passphraseInput, noteError, noteMode, 1);
                            composer.l0(cancelAction);
                        }
                        la0.d((ov0) cancelAction, fillWidth, notBusy, null, null, null, null, my1.q, composer,
                                805306422, 504);
                        composer.p(true);
                        // Unsaved-changes hint in color w, shown only while edited.
                        if (edited) {
                            composer.a0(-516609148);
                            String unsavedText = gy0.c0(R.string.notes_unsaved, composer);
                            ia3 smallStyle = ((me3) composer.j(oe3.a)).l;
                            j93.b(unsavedText, null, ((o00) composer.j(q00.a)).w, 0L, null, null, 0L, null, 0L, 0,
                                    false, 0, 0, smallStyle, composer, 0, 0, 131066);
                        } else {
                            composer.a0(-536003027);
                        }
                        composer.p(false);
                        composer.p(false);
                    } else {
                        // View mode: passphrase form to unlock the note
                        Object[] args = new Object[1];
                        composer.a0(-523208583);
                        // The last-updated time is shown relative to now through Android
                        // DateUtils.
                        args[0] = DateUtils.getRelativeTimeSpanString(note.getUpdatedAt());
                        String editedText = gy0.d0(R.string.notes_edited, args, composer);
                        ia3 smallStyle = ((me3) composer.j(oe3.a)).l;
                        j93.b(editedText, null, ((o00) composer.j(q00.a)).s, 0L, null, null, 0L, null, 0L, 0, false,
                                0, 0, smallStyle, composer, 0, 0, 131066);
                        String passphraseText = (String) passphraseInput.getValue();
                        kt1 showPassphrase = mode;
                        // True shows the passphrase using bu1.L0; false applies a new l52(0).
                        sk3 transformation = ((Boolean) showPassphrase.getValue()).booleanValue() ? bu1.L0
                                : new l52(0);
                        le1 keyboardOptions = new le1(7, 123);
                        jp0 fillWidth = yw2.a;
                        Object passphraseChange = composer.P();
                        // Built once. The change handler receives the passphrase and the note
                        // error states.
                        if (passphraseChange == empty) {
                            passphraseChange = new PassphraseToggleAction(passphraseInput, noteError, 7);
                            composer.l0(passphraseChange);
                        }
                        yy0.h(passphraseText, (qv0) passphraseChange, fillWidth, false, null, my1.n, null, null,
                                false, transformation, keyboardOptions, null, true, 0, 0, null, null, composer,
                                1573296, 12779520, 8208312);
                        String showLabel = gy0.c0(R.string.notes_show_passphrase, composer);
                        // Checkbox state comes from the same Boolean state that chooses the
                        // transformation above.
                        boolean shown = (Boolean) showPassphrase.getValue();
                        boolean showChanged = composer.f(showPassphrase);
                        Object showToggle = composer.P();
                        if (showChanged || showToggle == empty) {
                            showToggle = new StateSetterAction(showPassphrase, 23);
                            composer.l0(showToggle);
                        }
                        lo1.N(showLabel, shown, (qv0) showToggle, null, null, false, composer, 0, 56);
                        if ((String) noteError.getValue() != null) {
                            composer.a0(1368624743);
                            String error = (String) noteError.getValue();
                            lo1.l(error, null, composer, 0);
                        } else {
                            composer.a0(-536003027);
                        }
                        composer.p(false);
                        // Unlock needs a non-empty passphrase and no work in progress. For
                        // example, "" keeps the button disabled even when not busy.
                        boolean canUnlock = ((String) passphraseInput.getValue()).length() > 0 && !ma1.e(busy);
                        // Rebuilt when the note, scope or context changes. The action also gets
                        // the drafts, originals and mode state, so it can fill the editor and
                        // switch to edit mode.
                        boolean unlockChanged = composer.f(note) | composer.h(scope) | composer.h(context);
                        Object unlockAction = composer.P();
                        if (unlockChanged || unlockAction == empty) {
                            unlockAction = new NoteUnlockAction(note, scope, passphraseInput, busy, noteError, context,
                                    errorMessage, titleDraft, titleOriginal, bodyDraft, bodyOriginal, noteMode);
                            composer.l0(unlockAction);
                        }
                        // The button content comes from ScreenLambda over busy.
                        la0.a((ov0) unlockAction, fillWidth, canUnlock, null, null, null, null, null,
                                vd1.J(-906498643, new ScreenLambda(busy, 14), composer), composer, 805306416, 504);
                        String deleteText = gy0.c0(R.string.notes_delete, composer);
                        Object deleteAction = composer.P();
                        // The delete button only sets the deleteDialog state through
                        // StateFlagAction; it is built once.
                        if (deleteAction == empty) {
                            deleteAction = new StateFlagAction(deleteDialog, 12);
                            composer.l0(deleteAction);
                        }
                        lo1.u(deleteText, (ov0) deleteAction, null, false, true, composer, 24624, 12);
                        composer.p(false);
                    }
                    // Closes the group opened before the null check.
                    composer.p(false);
                }
                // Closes the outer column opened for the note content.
                composer.p(true);
            } else {
                // Reached when S returns false; nothing is emitted for the note.
                composer.V();
            }
            // Both branches return vf3.a when they do not throw.
            return unit;
        }
        }
    }
}
