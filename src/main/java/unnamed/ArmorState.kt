package unnamed

/** Where an age armor decoder stands: before BEGIN, in the body, after a short last line, after END. */
enum class ArmorState { BEFORE_BEGIN, BODY, NEED_END, AFTER_END }
