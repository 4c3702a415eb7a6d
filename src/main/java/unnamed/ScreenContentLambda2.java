/*
 * Draws one of two Compose screen bodies from one three-argument callback, picking by the variant
 * fixed when the object is built. Variant 0 shows a file inspection flow that follows a PickerMode
 * state: an intro with pick buttons, a reading indicator, or a report listing an inspected file's
 * stanzas. Variant 1 shows the details of one stored recipient, with a rename form while a Boolean
 * state is true. Both bodies take the scaffold padding, the composer and change flags, and read or
 * write state only through kt1 holders given to the constructors. Click handlers are kept in
 * composer slots and built again only when their inputs change or the slot is still empty.
 */
package unnamed;

import android.content.Context;
import android.text.format.Formatter;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import com.velnovia.app.R;
import com.velnovia.app.vault.StoredRecipient;
import com.velnovia.app.vault.StoredRecipientType;
import com.velnovia.app.vault.Vault;

import java.util.ArrayList;

/**
 * Holds the inputs for both bodies. The generic Object fields are cast back to their real types
 * inside c, and which cast is used depends on variant, so a field's meaning changes with the
 * constructor used.
 */
public final class ScreenContentLambda2 implements fw0 {
    /**
     * Variant 0 keeps the xn1 file source that is handed to InspectAction. Variant 1 keeps the
     * StoredRecipient to show, which may be null and then leads to a not-found message.
     */
    public final Object target;
    /**
     * Variant 0 keeps the ov0 action run by the second intro button. Variant 1 keeps the String
     * source that is passed to RecipientRenameAction.
     */
    public final Object label;
    /**
     * Variant 0 reads this as a nullable String shown as a message on the intro. Variant 1 reads
     * it as the editable rename text, which also decides whether Save is enabled.
     */
    public final kt1 text;
    /**
     * Variant 0 reads this as the nullable InspectResult behind the report. Variant 1 only hands
     * it to the StateToggle built for the delete button.
     */
    public final kt1 inspectState;
    /**
     * Read only when building InspectAction in variant 0 or RecipientRenameAction in variant 1.
     */
    public final Vault vault;
    /**
     * Set to 0 by the file constructor and 1 by the recipient constructor. Inside c, 0 selects the
     * file body and any other value selects the recipient body.
     */
    public final int variant;
    /**
     * Variant 0 reads this as a PickerMode state whose ordinal picks intro, reading or report.
     * Variant 1 reads it as a Boolean state that is true while the rename form is shown.
     */
    public final kt1 mode;

    /**
     * Builds variant 0. Mode comes first here, while the recipient constructor takes the recipient
     * first, so the two argument orders differ and must be kept apart when calling.
     */
    public ScreenContentLambda2(final kt1 mode, final Vault vault, final xn1 fileSource, final ov0 action, final kt1 text, final kt1 inspectState) {
        this.variant = 0;
        this.mode = mode;
        this.vault = vault;
        this.target = fileSource;
        this.label = action;
        this.text = text;
        this.inspectState = inspectState;
    }

    /**
     * Builds variant 1. A null target is allowed and makes c draw only the not-found text.
     */
    public ScreenContentLambda2(final StoredRecipient target, final kt1 mode, final kt1 text, final Vault vault, final String label, final kt1 inspectState) {
        this.variant = 1;
        this.target = target;
        this.mode = mode;
        this.text = text;
        this.vault = vault;
        this.label = label;
        this.inspectState = inspectState;
    }

    /**
     * Receives padding, composer and change flags in that order. It returns vf3.a on every path
     * except an unmapped recipient type, where t00.p() runs and null is returned without drawing
     * the rest of the details.
     */
    @Override
    public final Object c(final Object scopeArg, final Object composerArg, final Object changedArg) {
        final int variant = this.variant;
        final vf3 instance = vf3.a;
        // Results of composer.P() are compared with this value to tell whether a slot still holds
        // nothing, which is when a handler must be built and stored.
        final ai empty = g30.a;
        final kt1 inspectState = this.inspectState;
        final Object label = this.label;
        final Object target = this.target;
        // Variant 0 goes to case 0 and every other value falls to default, so a third variant
        // would be drawn as a recipient unless it gets its own case.
        switch (variant) {
            case 0: {
                // File picking / inspection content
                final xn1 fileSource = (xn1) target;
                final ov0 action = (ov0) label;
                final g22 padding = (g22) scopeArg;
                final o30 composer = (o30) composerArg;
                // Kept as a local copy because the padding bits are ORed into it before the skip
                // check below.
                int changed = (Integer) changedArg;
                final zm start = l5.y0;
                final zh top = z8.d;
                // Fails with a NullPointerException when the padding argument is null, before any
                // layout node is emitted.
                padding.getClass();
                // The padding is compared only when the caller left bits 2 and 4 clear. When
                // composer.f reports a change, bit 4 is added, otherwise bit 2. For example, flags
                // of 0 with unchanged padding become 2.
                if ((changed & 6) == 0) {
                    changed |= composer.f(padding) ? 4 : 2;
                }
                // The body runs only when composer.S returns true. Its first argument is bit 1 of
                // the flags. Its second is false only when changed & 0x13 equals 18, for example
                // when flags are 18. When S returns false, composer.V() is called instead of
                // drawing.
                if (composer.S(changed & 1, (changed & 0x13) != 18)) {
                    final jp0 fillMaxSize = yw2.b;
                    // The outer column fills the available size and applies the scaffold padding,
                    // so every picker mode is drawn inside it.
                    final dr1 paddedModifier = ti.D(fillMaxSize, padding);
                    final a10 columnPolicy = y00.a(top, start, composer, 0);
                    // The hash of composer.T is stored on the new node through setHash further
                    // down.
                    final int hashCode = Long.hashCode(composer.T);
                    final o62 localMap = composer.l();
                    final dr1 materialized = my1.d0(composer, paddedModifier);
                    d30.i.getClass();
                    final d40 nodeFactory = c30.b;
                    // When composer.S is true, the node is created with nodeFactory; otherwise o0
                    // is called instead. In both cases the setters below are applied afterwards.
                    composer.e0();
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.o0();
                    }
                    // Setters run in a fixed order: measure policy, local map, hash with initNode,
                    // then the materialized modifier. Each nested layout below repeats this order.
                    final xd setMeasurePolicy = c30.f;
                    ms0.V(composer, setMeasurePolicy, columnPolicy);
                    final xd setLocalMap = c30.e;
                    ms0.V(composer, setLocalMap, localMap);
                    final Integer boxedHash = hashCode;
                    final xd setHash = c30.g;
                    ms0.G(composer, boxedHash, setHash);
                    final e8 initNode = c30.h;
                    ms0.R(composer, initNode);
                    final xd setModifier = c30.d;
                    ms0.V(composer, setModifier, materialized);
                    final kt1 mode = this.mode;
                    final kt1 text = this.text;
                    // Content is chosen by the ordinal of the PickerMode state. Ordinals 0, 1 and
                    // 2 are handled, and any other ordinal reaches default, which throws the value
                    // returned by vo2.d.
                    switch (((PickerMode) mode.getValue()).ordinal()) {
                        default: {
                            throw vo2.d(composer, -570799471, false);
                        }
                        case 2: {
                            final ar1 modifierCompanion = ar1.a;
                            // Each mode opens a group with its own key through a0 and closes it
                            // with p(false), so values remembered under one mode stay apart from
                            // the others.
                            composer.a0(-513490523);
                            final InspectResult inspectResult = (InspectResult) inspectState.getValue();
                            // With no result to show, an empty group is opened and closed, and the
                            // mode is set back to PickerMode.PICK so the next composition leaves
                            // the report mode.
                            if (inspectResult == null) {
                                composer.a0(-513595737);
                                composer.p(false);
                                mode.setValue(PickerMode.PICK);
                            } else {
                                final boolean armored = inspectResult.armored;
                                final ArrayList stanzas = inspectResult.stanzas;
                                final long size = inspectResult.size;
                                final int count = inspectResult.count;
                                composer.a0(-513361222);
                                // The report column fills the size and is wrapped by la1.w0 with
                                // la1.j0(composer), then padded by 24. The ci arrangement puts 12
                                // between its children.
                                final dr1 scrollPadding = ti.E(la1.w0(fillMaxSize, la1.j0(composer)), 24.0F);
                                final a10 spacedPolicy = y00.a(new ci(12.0F, true, new xh(0)), start, composer, 6);
                                final int hashCode2 = Long.hashCode(composer.T);
                                final o62 localMap2 = composer.l();
                                final dr1 materialized2 = my1.d0(composer, scrollPadding);
                                composer.e0();
                                if (composer.S) {
                                    composer.k(nodeFactory);
                                } else {
                                    composer.o0();
                                }
                                ms0.V(composer, setMeasurePolicy, spacedPolicy);
                                ms0.V(composer, setLocalMap, localMap2);
                                // is.u does in one call the hash store and initNode steps that the
                                // outer column does with ms0.G and ms0.R.
                                is.u(hashCode2, composer, setHash, composer, initNode);
                                ms0.V(composer, setModifier, materialized2);
                                final String name = inspectResult.name;
                                final d03 localColors = q00.a;
                                // The file name is drawn first, colored with the q value of the
                                // current o00 palette.
                                Buttons.labelText(name, null, false, ((o00) composer.j(localColors)).q, composer, 0, 6);
                                final long zero = 0L;
                                String summary;
                                // The summary has four forms, chosen by whether size is above zero
                                // and whether the file is armored. Size 0 and armored gives
                                // armored_no_size with only the count. Size 2048 and not armored
                                // gives binary with the short formatted size followed by the
                                // count.
                                if (size <= 0L && armored) {
                                    composer.a0(-1894991507);
                                    summary = gy0.d0(R.string.files_inspect_summary_armored_no_size, new Object[]{count}, composer);
                                    composer.p(false);
                                } else if (size <= 0L) {
                                    composer.a0(-1894986356);
                                    summary = gy0.d0(R.string.files_inspect_summary_binary_no_size, new Object[]{count}, composer);
                                    composer.p(false);
                                } else if (armored) {
                                    composer.a0(-1894981260);
                                    // The Context comes from the composition local
                                    // AndroidCompositionLocals_androidKt.b, and getClass makes a
                                    // null Context fail here.
                                    final Context context = (Context) composer.j(AndroidCompositionLocals_androidKt.b);
                                    context.getClass();
                                    final long bytes = size >= 0L ? size : zero;
                                    final Object[] args = new Object[2];
                                    (args[0] = Formatter.formatShortFileSize(context, bytes)).getClass();
                                    args[1] = count;
                                    summary = gy0.d0(R.string.files_inspect_summary_armored, args, composer);
                                    composer.p(false);
                                } else {
                                    composer.a0(-1894975085);
                                    final Context context = (Context) composer.j(AndroidCompositionLocals_androidKt.b);
                                    context.getClass();
                                    final long bytes = size >= 0L ? size : zero;
                                    final Object[] args = new Object[2];
                                    (args[0] = Formatter.formatShortFileSize(context, bytes)).getClass();
                                    args[1] = count;
                                    summary = gy0.d0(R.string.files_inspect_summary_binary, args, composer);
                                    composer.p(false);
                                }
                                // The summary uses the l style of the me3 typography and the s
                                // color of the palette.
                                final ia3 labelSmall = ((me3) composer.j(oe3.a)).l;
                                j93.b(summary, null, ((o00) composer.j(localColors)).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, labelSmall,
                                        composer, 0, 0, 131066);
                                // Exactly one status line is shown, checked in this order: can
                                // decrypt in the success color, else needs passphrase in the s
                                // color, else cannot open in the failure color. canDecrypt wins
                                // even when needsPassphrase is also set.
                                if (inspectResult.canDecrypt) {
                                    composer.a0(-1894961927);
                                    Buttons.statusLine(gy0.c0(R.string.files_inspect_can_decrypt, composer), null,
                                            ((ColorPair) composer.j(ContentColors.current)).success, ti.t(), null, composer, 48, 16);
                                    composer.p(false);
                                } else if (inspectResult.needsPassphrase) {
                                    composer.a0(-1894950327);
                                    Buttons.statusLine(gy0.c0(R.string.files_inspect_needs_passphrase, composer), null,
                                            ((o00) composer.j(localColors)).s, rx0.Q(), null, composer, 48, 16);
                                    composer.p(false);
                                } else {
                                    composer.a0(-1894938635);
                                    Buttons.statusLine(gy0.c0(R.string.files_inspect_cannot_open, composer), null,
                                            ((ColorPair) composer.j(ContentColors.current)).failure, wt0.D(), null, composer, 48, 16);
                                    composer.p(false);
                                }
                                // The plural form and the format argument are both the stanza
                                // count. With zero stanzas this line is still shown and the loop
                                // below draws no rows.
                                Buttons.hintText(gy0.W(R.plurals.files_inspect_encrypted_to, stanzas.size(),
                                        new Object[]{stanzas.size()}, composer), null, composer, 0, 2);
                                composer.a0(-1894919264);
                                // The loop walks stanzas by position, while index counts the rows
                                // drawn. index can go below zero only by overflow, in which case
                                // ae3.t0() runs and null is thrown.
                                final int stanzaTotal = stanzas.size();
                                int index = 0;
                                int position = 0;
                                while (position < stanzaTotal) {
                                    final Object next = stanzas.get(position);
                                    position++;
                                    // number is the 1-based row shown to the user, so the first
                                    // stanza appears as 1 and the third as 3.
                                    final int number = index + 1;
                                    if (index < 0) {
                                        ae3.t0();
                                        throw null;
                                    }
                                    final StanzaEntry stanza = (StanzaEntry) next;
                                    final jp0 fillMaxWidth = yw2.a;
                                    // Each stanza gets its own full-width column that holds a
                                    // title row and a detail line.
                                    final a10 rowColumnPolicy = y00.a(top, start, composer, 0);
                                    final int hashCode3 = Long.hashCode(composer.T);
                                    final o62 localMap3 = composer.l();
                                    final dr1 materialized3 = my1.d0(composer, fillMaxWidth);
                                    d30.i.getClass();
                                    final d40 nodeFactory2 = c30.b;
                                    composer.e0();
                                    if (composer.S) {
                                        composer.k(nodeFactory2);
                                    } else {
                                        composer.o0();
                                    }
                                    final xd setMeasurePolicy2 = c30.f;
                                    ms0.V(composer, setMeasurePolicy2, rowColumnPolicy);
                                    final xd setLocalMap2 = c30.e;
                                    ms0.V(composer, setLocalMap2, localMap3);
                                    final Integer boxedHash3 = hashCode3;
                                    final xd setHash2 = c30.g;
                                    ms0.G(composer, boxedHash3, setHash2);
                                    final e8 initNode2 = c30.h;
                                    ms0.R(composer, initNode2);
                                    final xd setModifier2 = c30.d;
                                    ms0.V(composer, setModifier2, materialized3);
                                    final an centerVertically = l5.w0;
                                    final yh rowStart = z8.b;
                                    // The title row keeps its children vertically centered and
                                    // starts them at the row start.
                                    final zi2 rowPolicy = yi2.a(rowStart, centerVertically, composer, 48);
                                    final int hashCode4 = Long.hashCode(composer.T);
                                    final o62 localMap4 = composer.l();
                                    final dr1 materialized4 = my1.d0(composer, modifierCompanion);
                                    composer.e0();
                                    if (composer.S) {
                                        composer.k(nodeFactory2);
                                    } else {
                                        composer.o0();
                                    }
                                    ms0.V(composer, setMeasurePolicy2, rowPolicy);
                                    ms0.V(composer, setLocalMap2, localMap4);
                                    is.u(hashCode4, composer, setHash2, composer, initNode2);
                                    ms0.V(composer, setModifier2, materialized4);
                                    // The row text formats number and stanza.label with
                                    // files_inspect_stanza_row, and mg1(1.0F, false) is its
                                    // modifier.
                                    final String rowText = gy0.d0(R.string.files_inspect_stanza_row, new Object[]{number, stanza.label},
                                            composer);
                                    final d03 localTypography = oe3.a;
                                    final ia3 bodyStyle = ((me3) composer.j(localTypography)).j;
                                    j93.b(rowText, new mg1(1.0F, false), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0,
                                            0, bodyStyle, composer, 0, 0, 131068);
                                    // Post-quantum stanzas get a badge with 8 as its first padding
                                    // value. Other stanzas open an empty group with a different
                                    // key, so the group count matches in both cases.
                                    if (stanza.postQuantum) {
                                        composer.a0(1105976624);
                                        Badges.pqBadge(ti.I(modifierCompanion, 8.0F, 0.0F, 0.0F, 0.0F, 14), composer, 6);
                                    } else {
                                        composer.a0(1095652880);
                                    }
                                    // p(false) closes the badge group, then p(true) closes the
                                    // title row node.
                                    composer.p(false);
                                    composer.p(true);
                                    // When the stanza has a code, its description and code share
                                    // one row with 8 after the description. Otherwise only the
                                    // description is drawn.
                                    if (stanza.code != null) {
                                        composer.a0(1423635633);
                                        final zi2 detailPolicy = yi2.a(rowStart, centerVertically, composer, 48);
                                        final int hashCode5 = Long.hashCode(composer.T);
                                        final o62 localMap5 = composer.l();
                                        final dr1 materialized5 = my1.d0(composer, modifierCompanion);
                                        composer.e0();
                                        if (composer.S) {
                                            composer.k(nodeFactory2);
                                        } else {
                                            composer.o0();
                                        }
                                        ms0.V(composer, setMeasurePolicy2, detailPolicy);
                                        ms0.V(composer, setLocalMap2, localMap5);
                                        is.u(hashCode5, composer, setHash2, composer, initNode2);
                                        ms0.V(composer, setModifier2, materialized5);
                                        final String description = stanza.description;
                                        final ia3 smallStyle = ((me3) composer.j(localTypography)).k;
                                        final long mutedColor = ((o00) composer.j(q00.a)).s;
                                        j93.b(description, ti.I(modifierCompanion, 0.0F, 0.0F, 8.0F, 0.0F, 11), mutedColor, 0L, null, null, 0L,
                                                null, 0L, 0, false, 0, 0, smallStyle, composer, 48, 0, 131064);
                                        // The code is drawn with labelText and the default color
                                        // value 0L.
                                        Buttons.labelText(stanza.code, null, false, 0L, composer, 0, 14);
                                        // Closes the detail row node first, then the group that
                                        // was opened for the code case.
                                        composer.p(true);
                                        composer.p(false);
                                    } else {
                                        composer.a0(1424262422);
                                        final String description = stanza.description;
                                        final ia3 smallStyle = ((me3) composer.j(localTypography)).k;
                                        j93.b(description, null, ((o00) composer.j(q00.a)).s, 0L, null, null, 0L, null, 0L, 0,
                                                false, 0, 0, smallStyle, composer, 0, 0, 131066);
                                        composer.p(false);
                                    }
                                    // Closes this stanza's column before the spacer that separates
                                    // it from the next stanza.
                                    composer.p(true);
                                    Buttons.spacer(null, composer, 0, 1);
                                    // Moves the row counter forward so the next stanza's number is
                                    // one higher.
                                    index = number;
                                }
                                // Ends the group that wraps the whole stanza loop.
                                composer.p(false);
                                final String footer = gy0.c0(R.string.files_inspect_footer, composer);
                                final ia3 footerStyle = ((me3) composer.j(oe3.a)).l;
                                j93.b(footer, null, ((o00) composer.j(q00.a)).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                                        footerStyle, composer, 0, 0, 131066);
                                Buttons.spacer(null, composer, 0, 1);
                                final String anotherLabel = gy0.c0(R.string.files_inspect_another, composer);
                                // The reset handler has no keys, so the first ResetAction stored
                                // in this slot is reused on every later pass. It receives the
                                // inspect, text and mode holders.
                                Object onAnother = composer.P();
                                if (onAnother == empty) {
                                    onAnother = new ResetAction(inspectState, text, mode, 0);
                                    composer.l0(onAnother);
                                }
                                // The text button labeled files_inspect_another runs the
                                // remembered reset handler.
                                Buttons.textButton(anotherLabel, (ov0) onAnother, null, false, composer, 48);
                                // Closes the report column node, then the report's result group.
                                composer.p(true);
                                composer.p(false);
                            }
                            // Closes the group opened for the report mode.
                            composer.p(false);
                            break;
                        }
                        case 1: {
                            final ar1 modifierCompanion = ar1.a;
                            composer.a0(-514220728);
                            // Reading mode centers its content in a column that fills the size and
                            // is padded by 24. ic2.a is drawn in the a palette color, and the
                            // reading header sits 16 below it.
                            final dr1 paddedFill = ti.E(fillMaxSize, 24.0F);
                            final zm centerHorizontally = l5.z0;
                            final a10 centerPolicy = y00.a(z8.e, centerHorizontally, composer, 54);
                            final int hashCode2 = Long.hashCode(composer.T);
                            final o62 localMap2 = composer.l();
                            final dr1 materialized2 = my1.d0(composer, paddedFill);
                            composer.e0();
                            if (composer.S) {
                                composer.k(nodeFactory);
                            } else {
                                composer.o0();
                            }
                            ms0.V(composer, setMeasurePolicy, centerPolicy);
                            ms0.V(composer, setLocalMap, localMap2);
                            is.u(hashCode2, composer, setHash, composer, initNode);
                            ms0.V(composer, setModifier, materialized2);
                            final d03 localColors = q00.a;
                            ic2.a(null, ((o00) composer.j(localColors)).a, 0.0F, 0L, 0, 0.0F, composer, 0, 61);
                            j93.b(gy0.c0(R.string.files_reading_header, composer), ti.I(modifierCompanion, 0.0F, 16.0F, 0.0F, 0.0F, 13),
                                    ((o00) composer.j(localColors)).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 48,
                                    0, 262136);
                            // Closes the centered column node and then the reading mode group.
                            composer.p(true);
                            composer.p(false);
                            break;
                        }
                        case 0: {
                            composer.a0(-570804119);
                            // Intro mode uses a column that fills the size, is padded by 24 and
                            // puts 16 between its children.
                            final dr1 paddedFill = ti.E(fillMaxSize, 24.0F);
                            final a10 introPolicy = y00.a(new ci(16.0F, true, new xh(0)), start, composer, 6);
                            final int hashCode2 = Long.hashCode(composer.T);
                            final o62 localMap2 = composer.l();
                            final dr1 materialized2 = my1.d0(composer, paddedFill);
                            composer.e0();
                            if (composer.S) {
                                composer.k(nodeFactory);
                            } else {
                                composer.o0();
                            }
                            ms0.V(composer, setMeasurePolicy, introPolicy);
                            ms0.V(composer, setLocalMap, localMap2);
                            is.u(hashCode2, composer, setHash, composer, initNode);
                            ms0.V(composer, setModifier, materialized2);
                            final String intro = gy0.c0(R.string.files_inspect_intro, composer);
                            final ia3 bodySmall = ((me3) composer.j(oe3.a)).k;
                            j93.b(intro, null, ((o00) composer.j(q00.a)).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, bodySmall, composer,
                                    0, 0, 131066);
                            // A non-null text value is shown as a message under the intro. It is
                            // read a second time for display and checked with getClass.
                            if ((String) text.getValue() != null) {
                                composer.a0(1961998942);
                                final String error = (String) text.getValue();
                                error.getClass();
                                Buttons.message(error, null, composer, 0);
                            } else {
                                composer.a0(686585590);
                            }
                            composer.p(false);
                            final Vault vault = this.vault;
                            // The bitwise | makes both composer.h checks run on every pass. The
                            // pick handler is built again when either vault or fileSource reports
                            // a change, or when the slot is still empty.
                            final boolean inputsChanged = composer.h(vault) | composer.h(fileSource);
                            Object onPick = composer.P();
                            if (inputsChanged || onPick == empty) {
                                onPick = new InspectAction(vault, fileSource, text, 1);
                                composer.l0(onPick);
                            }
                            // The first button fills the width and runs the pick handler. The one
                            // after it runs the action field as given.
                            la0.a((ov0) onPick, yw2.a, false, null, null, null, null, null, vd1.e, composer, 805306416, 508);
                            la0.g(action, null, false, null, null, null, vd1.f, composer, 805306368, 510);
                            composer.p(true);
                            composer.p(false);
                            break;
                        }
                    }
                    // Closes the outer padded column node that was opened before the mode switch.
                    composer.p(true);
                } else {
                    // Reached when the skip check fails, so nothing inside the outer column is
                    // drawn on this pass.
                    composer.V();
                }
                return instance;
            }
            default: {
                // Recipient details content
                final StoredRecipient recipient = (StoredRecipient) target;
                // In this body the label field is the String source that is passed to the rename
                // action.
                final String source = (String) label;
                final g22 padding = (g22) scopeArg;
                final o30 composer = (o30) composerArg;
                int changed = (Integer) changedArg;
                // A null padding fails here before any node is emitted, as in the file body.
                padding.getClass();
                // The same flag rule as the file body applies: the padding bits are added only
                // when the caller left bits 2 and 4 clear.
                if ((changed & 6) == 0) {
                    changed |= composer.f(padding) ? 4 : 2;
                }
                if (composer.S(changed & 1, (changed & 0x13) != 18)) {
                    // The column modifier starts with fill size and scaffold padding, then is
                    // wrapped by la0.C and by la1.w0 with la1.j0(composer).
                    final dr1 scrollModifier = la1.w0(la0.C(ti.D(yw2.b, padding)), la1.j0(composer));
                    final zh top = z8.d;
                    final zm start = l5.y0;
                    final a10 columnPolicy = y00.a(top, start, composer, 0);
                    final int hashCode = Long.hashCode(composer.T);
                    final o62 localMap = composer.l();
                    final dr1 materialized = my1.d0(composer, scrollModifier);
                    d30.i.getClass();
                    final d40 nodeFactory = c30.b;
                    composer.e0();
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.o0();
                    }
                    final xd setMeasurePolicy = c30.f;
                    ms0.V(composer, setMeasurePolicy, columnPolicy);
                    final xd setLocalMap = c30.e;
                    ms0.V(composer, setLocalMap, localMap);
                    final Integer boxedHash = hashCode;
                    final xd setHash = c30.g;
                    ms0.G(composer, boxedHash, setHash);
                    final e8 initNode = c30.h;
                    ms0.R(composer, initNode);
                    final xd setModifier = c30.d;
                    ms0.V(composer, setModifier, materialized);
                    // This group surrounds the null check. The not-found branch closes it at once,
                    // and the found branch leaves it open until its content column is finished.
                    composer.a0(450806612);
                    final ar1 modifierCompanion = ar1.a;
                    // A null recipient shows only the not-found text, padded by 24 in the body
                    // style.
                    if (recipient == null) {
                        composer.a0(450723996);
                        final String notFound = gy0.c0(R.string.identities_recipient_not_found, composer);
                        final ia3 bodyStyle = ((me3) composer.j(oe3.a)).j;
                        j93.b(notFound, ti.E(modifierCompanion, 24.0F), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 48, 0,
                                131068);
                        composer.p(false);
                        composer.p(false);
                    } else {
                        composer.a0(442210714);
                        composer.p(false);
                        // The content column is padded by ti.F with 16 and 8, and the ci
                        // arrangement puts 8 between its children.
                        final dr1 contentPadding = ti.F(modifierCompanion, 16.0F, 8.0F);
                        final a10 spacedPolicy = y00.a(new ci(8.0F, true, new xh(0)), start, composer, 6);
                        final int hashCode2 = Long.hashCode(composer.T);
                        final o62 localMap2 = composer.l();
                        final dr1 materialized2 = my1.d0(composer, contentPadding);
                        composer.e0();
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.o0();
                        }
                        ms0.V(composer, setMeasurePolicy, spacedPolicy);
                        ms0.V(composer, setLocalMap, localMap2);
                        is.u(hashCode2, composer, setHash, composer, initNode);
                        ms0.V(composer, setModifier, materialized2);
                        final kt1 mode = this.mode;
                        // The rename form appears only while the Boolean mode state is true.
                        if ((Boolean) mode.getValue()) {
                            composer.a0(611709067);
                            final kt1 text = this.text;
                            final String nameText = (String) text.getValue();
                            final jp0 fillMaxWidth = yw2.a;
                            // StateSetter(text, 2) is built again only when composer.f reports a
                            // change in the text holder or the slot is empty.
                            final boolean textChanged = composer.f(text);
                            Object onValueChange = composer.P();
                            if (textChanged || onValueChange == empty) {
                                onValueChange = new StateSetter(text, 2);
                                composer.l0(onValueChange);
                            }
                            // The text field shows the current text value, fills the width and
                            // passes each edit to the setter.
                            yy0.h(nameText, (qv0) onValueChange, fillMaxWidth, false, null, la1.r, null, null, false, null, null, null,
                                    true, 0, 0, null, null, composer, 1573248, 12582912, 8257464);
                            final an centerVertically = l5.w0;
                            final zi2 rowPolicy = yi2.a(z8.b, centerVertically, composer, 48);
                            final int hashCode3 = Long.hashCode(composer.T);
                            final o62 localMap3 = composer.l();
                            final dr1 materialized3 = my1.d0(composer, modifierCompanion);
                            composer.e0();
                            if (composer.S) {
                                composer.k(nodeFactory);
                            } else {
                                composer.o0();
                            }
                            ms0.V(composer, setMeasurePolicy, rowPolicy);
                            ms0.V(composer, setLocalMap, localMap3);
                            is.u(hashCode3, composer, setHash, composer, initNode);
                            ms0.V(composer, setModifier, materialized3);
                            final boolean modeChanged = composer.f(mode);
                            Object onCancel = composer.P();
                            if (modeChanged || onCancel == empty) {
                                // The cancel handler wraps the mode holder in StateToggle with 7,
                                // and it is rebuilt only when that holder changes.
                                onCancel = new StateToggle(mode, 7);
                                composer.l0(onCancel);
                            }
                            la0.g((ov0) onCancel, null, false, null, null, null, la1.s, composer, 805306368, 510);
                            final Vault vault = this.vault;
                            // The save handler depends on four inputs. The bitwise | runs every
                            // check on each pass, and any reported change builds a new
                            // RecipientRenameAction.
                            final boolean renameChanged = composer.h(vault) | composer.f(source) | composer.f(text) | composer.f(mode);
                            Object onSave = composer.P();
                            if (renameChanged || onSave == empty) {
                                onSave = new RecipientRenameAction(vault, source, text, mode, 1);
                                composer.l0(onSave);
                            }
                            // Save is enabled only when y03.f0 returns false for the current text,
                            // and this is checked again on each recomposition.
                            la0.a((ov0) onSave, null, !y03.f0((CharSequence) text.getValue()), null, null, null, null,
                                    null, la1.t, composer, 805306368, 506);
                            // Closes the row node that holds the cancel and save buttons.
                            composer.p(true);
                        } else {
                            composer.a0(602733668);
                        }
                        // Closes whichever group the rename-form check opened.
                        composer.p(false);
                        // The details column is always drawn after the optional form, and its rows
                        // depend on the recipient's fields.
                        final a10 detailsPolicy = y00.a(top, start, composer, 0);
                        final int hashCode4 = Long.hashCode(composer.T);
                        final o62 localMap4 = composer.l();
                        final dr1 materialized4 = my1.d0(composer, modifierCompanion);
                        composer.e0();
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.o0();
                        }
                        ms0.V(composer, setMeasurePolicy, detailsPolicy);
                        ms0.V(composer, setLocalMap, localMap4);
                        is.u(hashCode4, composer, setHash, composer, initNode);
                        ms0.V(composer, setModifier, materialized4);
                        // The name row and its spacer appear only while the rename form is hidden.
                        if (!(Boolean) mode.getValue()) {
                            composer.a0(364744734);
                            Buttons.labeledRow(gy0.c0(R.string.identities_row_name, composer), recipient.getName(), null, false, composer, 0,
                                    12);
                            Buttons.spacer(null, composer, 0, 1);
                        } else {
                            composer.a0(354737934);
                        }
                        composer.p(false);
                        final String typeLabel = gy0.c0(R.string.identities_row_type, composer);
                        final StoredRecipientType type = recipient.getType();
                        final int typeRes;
                        // The type is mapped through af2's switch table. Table values 1 to 7
                        // select the seven type strings, so a value of 6 gives
                        // identities_type_ssh_ed25519. Any other value runs t00.p() and returns
                        // null.
                        switch (af2.$SwitchMap$unnamed$w4[type.ordinal()]) {
                            default: {
                                t00.p();
                                return null;
                            }
                            case 7: {
                                typeRes = R.string.identities_type_ssh_rsa;
                                break;
                            }
                            case 6: {
                                typeRes = R.string.identities_type_ssh_ed25519;
                                break;
                            }
                            case 5: {
                                typeRes = R.string.identities_rtype_tag_pq;
                                break;
                            }
                            case 4: {
                                typeRes = R.string.identities_rtype_tag;
                                break;
                            }
                            case 3: {
                                typeRes = R.string.identities_rtype_yubikey;
                                break;
                            }
                            case 2: {
                                typeRes = R.string.identities_type_mlkem;
                                break;
                            }
                            case 1: {
                                typeRes = R.string.identities_type_x25519;
                                break;
                            }
                        }
                        Buttons.labeledRow(typeLabel, gy0.c0(typeRes, composer), null, false, composer, 0, 12);
                        final StoredRecipientType type2 = recipient.getType();
                        type2.getClass();
                        // The badge is added only for MLKEM768X25519 and TAG_PQ, with 8 as its
                        // fourth padding value.
                        if (type2 != StoredRecipientType.MLKEM768X25519 && type2 != StoredRecipientType.TAG_PQ) {
                            composer.a0(354737934);
                            composer.p(false);
                        } else {
                            composer.a0(365049898);
                            Badges.pqBadge(ti.I(modifierCompanion, 0.0F, 0.0F, 0.0F, 8.0F, 7), composer, 6);
                            composer.p(false);
                        }
                        Buttons.spacer(null, composer, 0, 1);
                        // The source row's value is a string resource id taken from
                        // FileSelectors.sourceLabel for the recipient's source.
                        Buttons.labeledRow(gy0.c0(R.string.identities_row_source, composer),
                                gy0.c0(FileSelectors.sourceLabel(recipient.getSource()), composer), null, false, composer, 0, 12);
                        final String sourceMetadata = recipient.getSourceMetadata();
                        // The origin row, with a spacer before it, is added only when
                        // sourceMetadata is non-null.
                        if (sourceMetadata == null) {
                            composer.a0(365342041);
                        } else {
                            composer.a0(365342042);
                            Buttons.spacer(null, composer, 0, 1);
                            Buttons.labeledRow(gy0.c0(R.string.identities_row_origin, composer), sourceMetadata, null, false, composer, 0,
                                    12);
                        }
                        composer.p(false);
                        final String sshComment = recipient.getSshComment();
                        // The comment row needs a non-null comment for which y03.f0 returns false.
                        // The comment is read again from the recipient and checked with getClass.
                        if (sshComment != null && !y03.f0(sshComment)) {
                            composer.a0(365548595);
                            Buttons.spacer(null, composer, 0, 1);
                            final String commentLabel = gy0.c0(R.string.identities_row_comment, composer);
                            final String comment = recipient.getSshComment();
                            comment.getClass();
                            Buttons.labeledRow(commentLabel, comment, null, false, composer, 0, 12);
                        } else {
                            composer.a0(354737934);
                        }
                        composer.p(false);
                        // Closes the details column node.
                        composer.p(true);
                        final xf2 checker = KeyChecks.checker;
                        // The formatted key appears only when KeyChecks.isValidKey accepts the
                        // type and base64 key. It is built from the Context, the result of
                        // KeyChecks.displayKey and true, and drawn in the w palette color.
                        if (KeyChecks.isValidKey(recipient.getType(), recipient.getPublicKeyB64())) {
                            composer.a0(613811394);
                            final String formattedKey = FileSelectors.formatKey((Context) composer.j(AndroidCompositionLocals_androidKt.b),
                                    KeyChecks.displayKey(recipient.getType(), recipient.getPublicKeyB64()), true);
                            final ia3 keyStyle = ((me3) composer.j(oe3.a)).l;
                            j93.b(formattedKey, null, ((o00) composer.j(q00.a)).w, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, keyStyle,
                                    composer, 0, 0, 131066);
                        } else {
                            composer.a0(602733668);
                        }
                        composer.p(false);
                        // This spacer gets 8 as the second value given to ti.G.
                        Buttons.spacer(ti.G(modifierCompanion, 0.0F, 8.0F, 1), composer, 6, 0);
                        final String publicKeyLabel = gy0.c0(R.string.identities_public_key, composer);
                        // z8.I shows the text from IdentityCodecKt.formatStoredRecipient under the
                        // public key label.
                        z8.I(IdentityCodecKt.formatStoredRecipient(recipient), null, publicKeyLabel, false, false, composer, 0, 26);
                        final String deleteLabel = gy0.c0(R.string.identities_recipient_delete_button, composer);
                        Object onDelete = composer.P();
                        // The delete handler has no keys, so the StateToggle over the inspectState
                        // holder with 8 is built once and reused.
                        if (onDelete == empty) {
                            onDelete = new StateToggle(inspectState, 8);
                            composer.l0(onDelete);
                        }
                        // The outlined delete button runs the remembered toggle.
                        Buttons.outlinedButton(deleteLabel, (ov0) onDelete, null, false, true, composer, 24624, 12);
                        final String deleteNote = gy0.c0(R.string.identities_recipient_delete_note, composer);
                        final ia3 noteStyle = ((me3) composer.j(oe3.a)).l;
                        final long noteColor = ((o00) composer.j(q00.a)).s;
                        // The delete note is drawn in the l style and s color, with 24 as its
                        // fourth padding value so space is left under it.
                        j93.b(deleteNote, ti.I(modifierCompanion, 0.0F, 0.0F, 0.0F, 24.0F, 7), noteColor, 0L, null, null, 0L, null, 0L, 0, false,
                                0, 0, noteStyle, composer, 48, 0, 131064);
                        // Closes the content column node.
                        composer.p(true);
                        // Closes the group opened before the null check, which the found branch
                        // had left open.
                        composer.p(false);
                    }
                    // Closes the outer column node.
                    composer.p(true);
                } else {
                    // Reached when the skip check fails, so the recipient body is not drawn on
                    // this pass.
                    composer.V();
                }
                // Returned on every recipient path except the unmapped type case.
                return instance;
            }
        }
    }
}
