package imlib.model.bean

import imlib.model.enumerate.MessageDirection

/**
 * Private constructor: no instances can be built outside this class.
 */
class MessageColumnValues private constructor(
    val messageId: ULong,
    val direction: MessageDirection,
    val columnValues: Array<Pair<String, Any>>
)
