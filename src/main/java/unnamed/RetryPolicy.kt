package unnamed

/** How many times a failed request is tried. */
class RetryPolicy(val maxAttempts: Int)
