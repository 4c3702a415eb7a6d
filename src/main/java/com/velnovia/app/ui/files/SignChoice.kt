package com.velnovia.app.ui.files

import com.velnovia.app.signing.FileSigner
import com.velnovia.app.vault.StoredIdentity

/** An identity paired with its [FileSigner]. */
internal class SignChoice(val identity: StoredIdentity, val fileSigner: FileSigner)
