/*
 * Decodes a JSON element into a RoomOnlineRankMemberContainer via jsonUtil, the same as
 * topListContainerDecoder1.
 */
package business.message.room.voice

import business.model.bean.RoomOnlineRankMemberContainer

import kotlinx.serialization.json.JsonElement

import library.extension.jsonUtil

val topListContainerDecoder2: (JsonElement) -> RoomOnlineRankMemberContainer =
    { jsonUtil.decodeFromJsonElement(RoomOnlineRankMemberContainer.serializer(), it) }
