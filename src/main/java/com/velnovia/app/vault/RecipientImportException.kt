package com.velnovia.app.vault

/** Raised when a recipient cannot be imported. */
class RecipientImportException(message: String) : Exception(message)
