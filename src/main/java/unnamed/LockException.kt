package unnamed

/** The view model's name for [UserMessageException]: a refusal whose message is shown as it is. */
typealias LockException = UserMessageException
