package com.velnovia.core.recipients

/** An age recipient wraps a file key into a stanza (parseBytes). */
typealias AgeRecipient = unnamed.ParserSource

/** An age identity unwraps a file key from a stanza. */
typealias AgeIdentity = unnamed.Identity
