package com.velnovia.app.ui.identities

/** Chosen key type in the Generate flow. */
internal enum class GenKeyType { X25519, QUANTUM_SAFE, SSH_ED25519, HARDWARE, SECURITY }
