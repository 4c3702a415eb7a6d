package com.velnovia.app.ui.identities

/**
 * The cast the label holder needs: a memoized composable lambda (ComposableLambdaImpl) is every
 * FunctionN at once, but kotlin's `as` to a RowScope content type checks the arity it finds first
 * (2) and throws. A generic cast leaves only the plain checkcast. The RowScope labels are plain
 * composable lambdas: wrapped again by composableLambdaInstance, their invoke hits the same check.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> slotOf(lambda: Any): T = lambda as T
