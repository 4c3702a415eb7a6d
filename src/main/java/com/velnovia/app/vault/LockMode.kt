package com.velnovia.app.vault

/** The vault actions' name for the unlock mode. */
typealias LockMode = unnamed.AuthMode
