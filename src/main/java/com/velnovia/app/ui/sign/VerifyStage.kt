/*
 * Stages of verification; verifySignature ends each run in RESULT or PICK.
 */
package com.velnovia.app.ui.sign

internal enum class VerifyStage { PICK, WORKING, RESULT }
