/*
 * Chat-journey state for one account pair, decoded from snake_case JSON; every field defaults to
 * empty or zero when its key is absent.
 */
package business.message.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 好友间聊天缘分值、等级与连续聊天天数等信息。
 */
@Serializable
data class ChatPlayJourneyBean(
    @SerialName("pair_key")
    val pairKey: String = "",
    @SerialName("account_id")
    val accountId: String = "",
    @SerialName("friend_id")
    val friendId: String = "",
    @SerialName("fate_value")
    val fateValue: Int = 0,
    val level: Int = 0,
    @SerialName("companion_status")
    val companionStatus: Int = 0,
    @SerialName("streak_days")
    val streakDays: Int = 0,
    @SerialName("last_chat_date")
    val lastChatDate: String = "",
    @SerialName("freeze_before_status")
    val freezeBeforeStatus: Int = 0,
    @SerialName("opened_at")
    val openedAt: Long = 0L,
) {
    /**
     * True when either a pair key or a positive open time is present, so an all-default bean reads
     * as not opened.
     */
    val isOpenedRemotely: Boolean
        get() = pairKey.isNotEmpty() || openedAt > 0L

    /**
     * Returns the other side relative to myId; if myId matches neither, falls back to friendId, or
     * accountId when friendId is empty.
     */
    fun peerId(myId: String): String = when {
        friendId == myId -> accountId
        accountId == myId -> friendId
        else -> friendId.ifEmpty { accountId }
    }
}
