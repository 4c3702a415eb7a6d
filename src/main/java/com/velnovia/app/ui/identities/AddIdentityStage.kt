package com.velnovia.app.ui.identities

/** Stages of the add-identity flow: [CHOICE], then Generate or Import. */
internal enum class AddIdentityStage { CHOICE, GENERATE, IMPORT }
