package com.velnovia.app.ui.identities

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.velnovia.app.vault.RecipientCandidate
import java.util.UUID

/** Editable state for a recipient candidate: user name + include toggle + unique key. */
internal class EditableCandidate(val candidate: RecipientCandidate) {
    /**
     * A fresh random key per instance keeps list item identity distinct even when two candidates
     * carry equal data.
     */
    val key: String = UUID.randomUUID().toString()
    var name: String by mutableStateOf("")
    /**
     * Candidates start included, so the user opts out.
     */
    var include: Boolean by mutableStateOf(true)
}
