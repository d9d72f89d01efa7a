package business.message.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 玩法会话里的一道题：题面、选项（带标签的选项优先展示）、谎言侦探的预置陈述、你画我猜的类别与提示。
 */
@Serializable
data class ChatPlayQuestionSnapshotBean(
    val id: String = "",
    val question: String = "",
    val options: List<String> = emptyList(),
    @SerialName("tagged_options") val taggedOptions: List<ChatPlayTaggedOptionBean> = emptyList(),
    val statements: List<String> = emptyList(),
    /** 你画我猜：题目类别与提示。 */
    val category: String = "",
    val hint: String = "",
)
