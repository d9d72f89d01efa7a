/*
 * Appends the sender's id to a stored JSON list of ids and returns that list, or null when there
 * is no sender id.
 */
package business.notification

import imlib.model.content.notification.MateApplyContent
import library.extension.jsonToStringList
import library.extension.stringListToJson
import platform.util.readString
import platform.util.writeString

//记录chatItem中的红点
suspend fun recordMateApplyRedDot(content: MateApplyContent) =
    content.sender?.id?.let {
        val json = readString("KV_MAT_CHAT_ITEM_RED_DOT")
        // A null stored value or a null parse result starts an empty list.
        val list = json.orEmpty().jsonToStringList().orEmpty().toMutableList()
        list.add(it)
        writeString("KV_MAT_CHAT_ITEM_RED_DOT", list.stringListToJson())
        list
    }
