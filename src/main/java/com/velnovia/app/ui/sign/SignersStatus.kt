package com.velnovia.app.ui.sign

import androidx.compose.runtime.MutableState

/** Shows [message] as the signers screen's status note. */
internal fun setSignersStatus(status: MutableState<String?>, message: String) {
    // Replaces any earlier note, so only the latest message is shown.
    status.value = message
}
