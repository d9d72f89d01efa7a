/*
 * Result row pairing an unread message's ULong id with its content.
 */
package com.welbelio.and.database.im.message

data class GetUnreadIdAndContentByConversationUidAndContentTypeAfter(
    val id: ULong,
    val content: String
)
