package com.velnovia.app.ui.identities

/** Two sections: your private identities vs recipients you encrypt to. */
internal enum class IdSegment(val label: String) { IDENTITIES("My Identities"), RECIPIENTS("Recipients") }
