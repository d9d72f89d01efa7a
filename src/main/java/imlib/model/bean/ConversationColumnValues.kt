package imlib.model.bean

import kotlin.Pair

/**
 * 会话列值
 */
class ConversationColumnValues(
    val conversationId: String,
    val columnValues: Array<Pair<String, Any?>>
)
