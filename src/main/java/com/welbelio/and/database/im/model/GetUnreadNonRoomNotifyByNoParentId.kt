/*
 * Result row that pairs an unread count with an optional string-to-string extras map.
 */
package com.welbelio.and.database.im.model

data class GetUnreadNonRoomNotifyByNoParentId(
    val unreadCount: Int,
    val extras: Map<String, String>?
)
