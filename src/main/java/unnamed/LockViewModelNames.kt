package unnamed

import androidx.lifecycle.Lifecycle

// Other names the unlock and settings code uses for things that exist under one name.

/** The settings and unlock code's name for the activity the prompts attach to. */
typealias IdentityReference = ActivityContext

/** The lifecycle states ResumedPollTask compares against. */
typealias LifecycleState = Lifecycle.State

/** The activity's lifecycle, as ResumedPollTask reads it. */
val ActivityContext.lifecycleRegistry: Lifecycle get() = lifecycle

/** The vault actions' name for [LockViewModel.errorMessage]'s value. */
var LockViewModel.error: String?
    get() = errorMessage.value
    set(value) = setErrorMessage(value)
