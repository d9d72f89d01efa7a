/*
 * A serializable chat message extends TextContent with game event fields, and summary turns
 * eventType into preview text. Most events get a fixed string, invite and settle can show the
 * inherited content, and answer, companion and unknown codes give an empty string.
 */
package imlib.model.content.message

import imlib.model.enumerate.MessageDirection
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 做游戏消息
 * 基于TextContent扩展，核心字段为event_type（事件类型），适配1v1对话中游戏交互场景
 * 覆盖邀请、开启、结算、取消等游戏流程
 */
@Serializable
class ChatPlayContent : TextContent() {
    @SerialName("event_type")
    var eventType: Int = 0                  // 事件类型（EVENT_*）
    @SerialName("session_id")
    var sessionId: String = ""              // 场次ID
    @SerialName("play_type")
    var playType: Int = 0                   // 玩法类型
    @SerialName("match_rate")
    var matchRate: Int = 0                  // 匹配度
    @SerialName("companion_status")
    var companionStatus: Int = 0            // 陪玩状态
    @SerialName("streak_days")
    var streakDays: Int = 0                 // 连续天数

    companion object {
        const val EVENT_START = 1          // 开启
        const val EVENT_ANSWER = 2         // 回答
        const val EVENT_SETTLE = 3         // 结算
        const val EVENT_CANCEL = 4         // 关闭
        const val EVENT_INVITE = 5         // 邀请
        const val EVENT_COMPANION = 6      // 陪玩状态变化
        const val EVENT_WEEKLY = 7         // 周总结
        const val EVENT_PEER_ABSENT = 8    // 对方不在
    }

    /**
     * For a settle event, content such as "  {\"score\":3}" starts with a brace after trimming and
     * so falls back to the default text, while plain text is shown as it is.
     */
    override fun summary(direction: MessageDirection): String = when (eventType) {
        EVENT_START -> "已开启玩法"
        EVENT_ANSWER -> ""
        // 结算内容为空或为JSON时使用默认文案
        EVENT_SETTLE -> content?.takeUnless { it.isBlank() || it.trimStart().startsWith("{") } ?: "玩法已结束"
        EVENT_CANCEL -> "已关闭玩法"
        // Null or blank content both give the same default invite text.
        EVENT_INVITE -> content?.ifBlank { "邀请你来玩" } ?: "邀请你来玩"
        EVENT_COMPANION -> ""
        EVENT_WEEKLY -> "本周旅程总结"
        EVENT_PEER_ABSENT -> "对方不在哦"
        else -> ""
    }
}
