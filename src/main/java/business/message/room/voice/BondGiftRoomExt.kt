/*
 * Defines the bond JSON carried in a gift's ext, a parameter-style parser for it, and a check for
 * gifts aimed at the room host by someone else.
 */
package business.message.room.voice

import library.extension.jsonUtil

import imlib.model.content.message.GiftContent

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys fall back to an empty id and zero, which the parsers reject.
 */
@Serializable
data class BondGiftRoomExt(
    @SerialName("bond_id") val bondId: String = "",
    @SerialName("intimacy_added") val intimacyAdded: Long = 0L,
)

/**
 * 礼物消息 ext 里的羁绊信息；ext 为空、解析失败、没有 bond_id 或亲密度没有增加时为 null。
 */
fun parseBondGiftRoomExt(giftContent: GiftContent): BondGiftRoomExt? {
    val ext = giftContent.ext?.takeIf { it.isNotBlank() } ?: return null
    val parsed = try {
        jsonUtil.decodeFromString(BondGiftRoomExt.serializer(), ext)
    } catch (e: Exception) {
        // Any decode exception is dropped silently, with nothing printed.
        return null
    }
    return parsed.takeIf { it.bondId.isNotEmpty() && it.intimacyAdded > 0L }
}

/** 送给房主的礼物：收礼人里有房主，且不是房主自己送的。 */
fun isGiftToRoomHost(giftContent: GiftContent, hostId: String, senderId: String): Boolean =
    hostId.isNotEmpty() && senderId != hostId && giftContent.targets.any { it.id == hostId }
