/*
 * Declares four constants, FORM, PICKING, WORKING and RESULT, ordered by declaration.
 */
package com.velnovia.app.ui.text

internal enum class EncStage { FORM, PICKING, WORKING, RESULT }
