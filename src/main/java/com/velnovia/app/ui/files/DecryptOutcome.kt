/*
 * Holds a file's original name with its verdict text, both fixed once constructed.
 */
package com.velnovia.app.ui.files

internal class DecryptOutcome(val originalName: String, val verdict: String)
