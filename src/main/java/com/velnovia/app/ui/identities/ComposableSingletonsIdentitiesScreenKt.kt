/*
 * Holds each fixed piece of text for the identities screens as a composable built once, so callers
 * can pass a stored field instead of creating a new lambda on every recomposition. Fields typed
 * RowScope.() -> Unit match the content slot of Material3 buttons, whose content runs inside a
 * Row. Plain () -> Unit fields match receiver-less slots such as a text field's label. Some fields
 * are wrapped by slotOf, and the others by composableLambdaInstance with a fixed integer key. Each
 * value is created once, when the object is first used, and none of them holds state.
 */
package com.velnovia.app.ui.identities

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp

/**
 * Repeated texts such as "Cancel", "Back" and "Name" sit in separate fields, so changing one of
 * them leaves the others unchanged; to edit a label, find the exact field its caller reads.
 */
object `ComposableSingletons$IdentitiesScreenKt` {

    /**
     * Button content: the RowScope receiver is available but unused, because a single Text needs
     * no row alignment or weight.
     */
    internal val `lambda$2094825755`: @Composable (RowScope.() -> Unit) = /* key 2094825755 */ (@Composable { it: RowScope ->
        Text("Recently deleted")
    }).let { slotOf<@Composable (RowScope.() -> Unit)>(it) }

    internal val `lambda$_606542076`: @Composable (RowScope.() -> Unit) = /* key -606542076 */ (@Composable { it: RowScope ->
        Text("Add")
    }).let { slotOf<@Composable (RowScope.() -> Unit)>(it) }

    /**
     * The false argument is the tracked flag passed to composableLambdaInstance; the body takes no
     * parameters and reads only MaterialTheme values.
     */
    internal val `lambda$1040823473`: @Composable () -> Unit = composableLambdaInstance(1040823473, false) @Composable {
        // The text is drawn in the onPrimary color, so it is readable only if the caller places it
        // on a primary-coloured background; the padding sets the badge's inner margin.
        Text("ACTIVE", modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
            color = MaterialTheme.colorScheme.onPrimary,
            style = MaterialTheme.typography.labelSmall
        )
    } as @Composable () -> Unit

    internal val `lambda$_1899811624`: @Composable (RowScope.() -> Unit) = /* key -1899811624 */ (@Composable { it: RowScope ->
        Text("Generate new identity")
    }).let { slotOf<@Composable (RowScope.() -> Unit)>(it) }

    internal val `lambda$_132622502`: @Composable (RowScope.() -> Unit) = /* key -132622502 */ (@Composable { it: RowScope ->
        Text("Import existing identity")
    }).let { slotOf<@Composable (RowScope.() -> Unit)>(it) }

    internal val `lambda$413940517`: @Composable (RowScope.() -> Unit) = /* key 413940517 */ (@Composable { it: RowScope ->
        Text("Cancel")
    }).let { slotOf<@Composable (RowScope.() -> Unit)>(it) }

    /**
     * These labels name kinds of key as display strings only; the choice a user makes is handled
     * by the button that receives the label, not here.
     */
    internal val `lambda$1188370842`: @Composable (RowScope.() -> Unit) = /* key 1188370842 */ (@Composable { it: RowScope ->
        Text("age X25519 (software)")
    }).let { slotOf<@Composable (RowScope.() -> Unit)>(it) }

    internal val `lambda$648146844`: @Composable (RowScope.() -> Unit) = /* key 648146844 */ (@Composable { it: RowScope ->
        Text("Quantum-safe (ML-KEM-768)")
    }).let { slotOf<@Composable (RowScope.() -> Unit)>(it) }

    internal val `lambda$_782963053`: @Composable (RowScope.() -> Unit) = /* key -782963053 */ (@Composable { it: RowScope ->
        Text("SSH signing key (Ed25519)")
    }).let { slotOf<@Composable (RowScope.() -> Unit)>(it) }

    internal val `lambda$_81028460`: @Composable (RowScope.() -> Unit) = /* key -81028460 */ (@Composable { it: RowScope ->
        Text("Hardware key (this device)")
    }).let { slotOf<@Composable (RowScope.() -> Unit)>(it) }

    internal val `lambda$620906133`: @Composable (RowScope.() -> Unit) = /* key 620906133 */ (@Composable { it: RowScope ->
        Text("Security key (FIDO over NFC)")
    }).let { slotOf<@Composable (RowScope.() -> Unit)>(it) }

    internal val `lambda$_1778023769`: @Composable (RowScope.() -> Unit) = /* key -1778023769 */ (@Composable { it: RowScope ->
        Text("Cancel")
    }).let { slotOf<@Composable (RowScope.() -> Unit)>(it) }

    /**
     * This receiver-less type fits label-style slots, which is why it is wrapped with
     * composableLambdaInstance rather than slotOf.
     */
    internal val `lambda$754803856`: @Composable () -> Unit = composableLambdaInstance(754803856, false) @Composable {
        Text("Name")
    } as @Composable () -> Unit

    internal val `lambda$1536547540`: @Composable (RowScope.() -> Unit) = /* key 1536547540 */ (@Composable { it: RowScope ->
        Text("Back")
    }).let { slotOf<@Composable (RowScope.() -> Unit)>(it) }

    internal val `lambda$_1467012214`: @Composable () -> Unit = composableLambdaInstance(-1467012214, false) @Composable {
        Text("Name")
    } as @Composable () -> Unit

    internal val `lambda$_685268530`: @Composable (RowScope.() -> Unit) = /* key -685268530 */ (@Composable { it: RowScope ->
        Text("Back")
    }).let { slotOf<@Composable (RowScope.() -> Unit)>(it) }

    internal val `lambda$1514589827`: @Composable () -> Unit = composableLambdaInstance(1514589827, false) @Composable {
        Text("Name")
    } as @Composable () -> Unit

    internal val `lambda$_21159745`: @Composable (RowScope.() -> Unit) = /* key -21159745 */ (@Composable { it: RowScope ->
        Text("Back")
    }).let { slotOf<@Composable (RowScope.() -> Unit)>(it) }

    internal val `lambda$95953311`: @Composable () -> Unit = composableLambdaInstance(95953311, false) @Composable {
        Text("Name")
    } as @Composable () -> Unit

    internal val `lambda$1781495442`: @Composable (RowScope.() -> Unit) = /* key 1781495442 */ (@Composable { it: RowScope ->
        Text("Back")
    }).let { slotOf<@Composable (RowScope.() -> Unit)>(it) }

    internal val `lambda$_911413433`: @Composable () -> Unit = composableLambdaInstance(-911413433, false) @Composable {
        Text("Name")
    } as @Composable () -> Unit

    internal val `lambda$_909003486`: @Composable () -> Unit = composableLambdaInstance(-909003486, false) @Composable {
        // This is only the prompt text; nothing in this object reads, stores or checks the PIN.
        Text("Security key PIN")
    } as @Composable () -> Unit

    internal val `lambda$774128698`: @Composable (RowScope.() -> Unit) = /* key 774128698 */ (@Composable { it: RowScope ->
        Text("Back")
    }).let { slotOf<@Composable (RowScope.() -> Unit)>(it) }

    internal val `lambda$960076988`: @Composable () -> Unit = composableLambdaInstance(960076988, false) @Composable {
        Text("Name")
    } as @Composable () -> Unit

    internal val `lambda$2117322405`: @Composable () -> Unit = composableLambdaInstance(2117322405, false) @Composable {
        Text("Key")
    } as @Composable () -> Unit

    internal val `lambda$_1892508988`: @Composable () -> Unit = composableLambdaInstance(-1892508988, false) @Composable {
        // The condition in this label is wording for the user; no code in this object decides
        // whether a key is encrypted or requires the passphrase.
        Text("Passphrase (only if the OpenSSH key is encrypted)")
    } as @Composable () -> Unit

    /**
     * This is the final Cancel button content, and it is a separate instance from the other two
     * Cancel fields.
     */
    internal val `lambda$1741820672`: @Composable (RowScope.() -> Unit) = /* key 1741820672 */ (@Composable { it: RowScope ->
        Text("Cancel")
    }).let { slotOf<@Composable (RowScope.() -> Unit)>(it) }
}
