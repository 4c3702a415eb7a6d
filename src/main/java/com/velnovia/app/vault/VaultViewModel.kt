package com.velnovia.app.vault

/** The vault actions' name for the app's one view model. */
typealias VaultViewModel = unnamed.LockViewModel
