package com.velnovia.app.vault

/** A recipient read from pasted text (or fetched keys) before it is saved: RecipientParser's result. */
typealias RecipientCandidate = unnamed.ParsedRecipient
