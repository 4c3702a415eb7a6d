/*
 * Declares three constants, HOME, ENCRYPT and DECRYPT, ordered by declaration.
 */
package com.velnovia.app.ui.text

internal enum class TextMode { HOME, ENCRYPT, DECRYPT }
