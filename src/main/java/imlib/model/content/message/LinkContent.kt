/*
 * Holds the serializable fields of a shared-item message. The numeric share type, and for type 8
 * the biz_id, choose the fallback description, the summary prefix and the default title. The
 * summary is the description as read through its getter, so an empty description still yields
 * fallback text.
 */
package imlib.model.content.message

import imlib.model.content.MessageContent
import imlib.model.enumerate.MessageDirection
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class LinkContent : MessageContent() {

    /**
     * 分享类型
     * 0：链接
     * 1：帖子
     * 2：故事
     * 3：测试
     * 4：心动好声音
     * 5：国王游戏
     * 6：搭子邀请
     * 7：派对房
     * 8：按 biz_id 区分的分享
     */
    @SerialName("share_type")
    var shareType = 0

    /**
     * Read only when shareType is 8. Three known ids map to fixed texts, and any other id starting
     * with "http" in any case counts as a web page.
     */
    @SerialName("biz_id")
    var bizId = ""

    var memberId = ""

    var avatar = ""

    var nickname = ""

    var duration = 0L

    var urls: List<String>? = null

    /**
     * 分享标题
     */
    var title = ""

    /**
     * 分享描述，为空时按分享类型给出默认文案
     */
    var content = ""
        get() {
            // Type 7 returns the stored empty value, so a party-room share with no description
            // keeps an empty summary.
            if (field.isEmpty()) {
                return when (shareType) {
                    7 -> field
                    8 -> when (bizId) {
                        "cpti_share" -> "一起参加cpti测试吧"
                        "qixi_help_202608" -> "邀请你来拜访我的奇遇闯关地图，助力合成"
                        "damie_invite_streamer" -> "语音直播，火热报名中"
                        else -> if (bizId.startsWith("http", true)) "来看看这个页面" else "TA的分享"
                    }
                    else -> "TA的分享"
                }
            }
            return field
        }

    var image: String? = null

    /**
     * 链接
     */
    var url: String? = null

    /**
     * Unknown share types, and type 8 with an unrecognised non-http bizId, give an empty prefix.
     */
    override val summaryPrefix: String
        get() {
            return when (shareType) {
                0 -> "[链接]"
                1 -> "[帖子]"
                2 -> "[故事]"
                3 -> "[测试]"
                4 -> "[心动好声音]"
                5 -> "[国王游戏]"
                6 -> "[搭子邀请]"
                7 -> "[派对房消息]"
                8 -> when (bizId) {
                    "cpti_share" -> "[CPTI测试]"
                    "qixi_help_202608" -> "[奇遇闯关助力]"
                    "damie_invite_streamer" -> "[主播认证邀请]"
                    else -> if (bizId.startsWith("http", true)) "[链接]" else ""
                }
                else -> ""
            }
        }

    val defaultTitle: String
        get() = when (shareType) {
            // Type 0 has no entry here, so it falls to "TA的分享" like unknown types.
            1 -> "达咩帖子"
            2 -> "达咩故事"
            3 -> "TA的测试"
            4 -> "心动好声音"
            5 -> "国王游戏"
            6 -> "搭子邀请"
            7 -> "我正在派对等你，快来参加吧！"
            8 -> when (bizId) {
                "cpti_share" -> "CPTI测试"
                "qixi_help_202608" -> "奇遇闯关助力"
                "damie_invite_streamer" -> "主播认证邀请"
                else -> if (bizId.startsWith("http", true)) "页面分享" else "TA的分享"
            }
            else -> "TA的分享"
        }

    /**
     * The direction is ignored.
     */
    override fun summary(direction: MessageDirection): String {
        return content
    }
}
