package com.velnovia.app.vault

import java.util.Base64

/** Standard Base64 with padding, as the stored keys are written. */
fun b64e(bytes: ByteArray): String = Base64.getEncoder().encodeToString(bytes)
