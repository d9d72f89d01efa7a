/*
 * Result row for a query returning only the nullable replyMessage column.
 */
package com.welbelio.and.database.im.message

data class GetReplyMessageByReplyMessageId(
    val replyMessage: String?
)
