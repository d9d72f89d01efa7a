package business.activity.luckysheep

import kotlinx.serialization.Serializable

/**
 * The lucky-sheep entries shown in the message list (v2/activity_lucky_sheep/message_entry); a
 * missing key decodes as no entries.
 */
@Serializable
data class LuckySheepMessageEntryListReply(
    val entries: List<LuckySheepMessageEntryConfig> = emptyList(),
)
