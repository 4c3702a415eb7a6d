/*
 * Exception subclass holding only a message; no cause is attached.
 */
package com.velnovia.app.vault

class FileEncryptorException(message: String) : Exception(message)
