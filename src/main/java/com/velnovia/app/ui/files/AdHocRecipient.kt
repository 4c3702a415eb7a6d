package com.velnovia.app.ui.files

import com.velnovia.core.recipients.AgeRecipient

/**
 * Pairs a parsed recipient with its raw text; equality stays by reference, since no equals is
 * defined.
 */
class AdHocRecipient(
    val label: String,
    val recipient: AgeRecipient,
    val raw: String
) {
    /**
     * Identity key built from [label] and the current nano time, so that entries with the
     * same label or [raw] still get distinct keys.
     */
    val key: String = label + System.nanoTime()
}
