/*
 * Describes a ranking notification for likes on the home page. The rank and bizType values select
 * wording from fixed tables, and getHtml composes the full message with a link carrying productId.
 * The summary reads content, which is built once, when the object is constructed, from the rank
 * and bizType values it holds at that moment.
 */
package imlib.model.content.notification

import imlib.model.content.NotificationContent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ThumbupRankContent : NotificationContent() {
    var rank: Int = 0 // 排名 1 2 3
    @SerialName("product_id") var productId: String? = null
    @SerialName("biz_type") var bizType: Int = 0 // 业务分类 1-主页获赞
    // 构建一个提示消息
    val content: String = "恭喜你${getRankTitle()}${getRank_2()}"

    /**
     * Maps rank 1 to 3 to an ordinal text; any other rank, including the default 0, gives an empty
     * string.
     */
    fun getRank_2(): String {
        return when (rank) {
            1 -> "第一"
            2 -> "第二"
            3 -> "第三"
            else -> ""
        }
    }

    // 点赞排行标题文案
    fun getRankTitle(): String {
        return when (bizType) {
            1 -> "今日主页获赞数量排名"
            else -> ""
        }
    }

    // 根据排行获取排行名称
    fun getRankName(): String {
        return when (bizType) {
            1 -> {
                when (rank) {
                    1 -> "【点赞冠军】头像框（1日）"
                    2 -> "【点赞亚军】头像框（1日）"
                    3 -> "【点赞季军】头像框（1日）"
                    else -> ""
                }
            }

            else -> ""
        }
    }

    // 根据业务类型生成html文案
    fun getHtml(): String {
        // For bizType 1 and rank 2, this joins the title, the rank-2 text, the rank-2 frame name
        // and a link whose id is productId. Any other bizType yields a fixed placeholder.
        return when (bizType) {
            1 -> {
                "恭喜你${getRankTitle()}${getRank_2()}，现已将${getRankName()}发送至你的背包，再接再厉哦~ <a href=\"wear_avatar_frame?id=${productId}\">立即佩戴</a>"
            }

            else -> "***"
        }
    }

    override val name: String
        get() {
            return "系统通知"
        }

    override val thumbnail: String?
        get() {
            return null
        }

    override val summary: String
        get() {
            return content
        }

    override val hash: String
        get() {
            // For example, productId null, bizType 1 and rank 3 give "null-1-3".
            return "$productId-$bizType-$rank"
        }

    override val scene: Int
        get() {
            return 0
        }
}
