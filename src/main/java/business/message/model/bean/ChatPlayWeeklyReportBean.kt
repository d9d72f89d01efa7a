package business.message.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 聊天玩法周报 DTO。
 *
 * - [weekStart]/[weekEnd]：本周起止时间戳。
 * - [settledCount]：本周结算的事件数。
 * - [playTypeTried]：本周玩过的玩法种类数。
 * - [chatDays]：本周参与聊天玩法的天数。
 * - [playTypeCounts]：{play_type: count}。
 * - [collectibles]：本周获得的收藏列表。
 * - [tip]：服务端返回的提示文案。
 */
@Serializable
data class ChatPlayWeeklyReportBean(
    @SerialName("week_start") val weekStart: Long = 0,
    @SerialName("week_end") val weekEnd: Long = 0,
    @SerialName("settled_count") val settledCount: Long = 0,
    @SerialName("fate_gain") val fateGain: Int = 0,
    @SerialName("play_type_tried") val playTypeTried: Int = 0,
    @SerialName("chat_days") val chatDays: Int = 0,
    @SerialName("play_type_counts") val playTypeCounts: Map<String, Long> = emptyMap(),
    val collectibles: List<ChatPlayCollectibleBean> = emptyList(),
    val tip: String = "",
)
