package imlib.model.bean

import imlib.model.enumerate.MessageDirection

/**
 * 消息列值. Room messages carry a null direction.
 */
class MessageColumnValues(
    val messageId: ULong,
    val direction: MessageDirection?,
    val columnValues: Array<Pair<String, Any?>>
)
