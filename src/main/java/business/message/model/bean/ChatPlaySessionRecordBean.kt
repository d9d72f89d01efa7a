package business.message.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 玩法会话记录
 */
@Serializable
data class ChatPlaySessionRecordBean(
    /** 会话 ID */
    @SerialName("id")
    val id: String = "",

    /** 玩法类型 */
    @SerialName("play_type")
    val playType: Int = 0,

    /** 会话状态 */
    @SerialName("status")
    val status: Int = 0,

    /** 结算时间 */
    @SerialName("settled_at")
    val settledAt: Long = 0,

    /** 题目快照 */
    @SerialName("questions")
    val questions: List<ChatPlayQuestionSnapshotBean> = emptyList(),

    /** 答案映射 (键 -> 答案索引列表) */
    @SerialName("answers")
    val answers: Map<String, List<Int>> = emptyMap(),

    /** 绘制者ID */
    @SerialName("drawer_id")
    val drawerId: String = "",

    /** 猜测者ID */
    @SerialName("guesser_id")
    val guesserId: String = "",

    /** 表情列表 */
    @SerialName("emojis")
    val emojis: List<String> = emptyList(),

    /** 猜测文本 */
    @SerialName("guess_text")
    val guessText: String = "",

    /** 提交陈述 */
    @SerialName("submitted_statements")
    val submittedStatements: List<String> = emptyList(),

    /** 假陈述索引 */
    @SerialName("fake_index")
    val fakeIndex: Int = 0,

    /** 猜测索引 */
    @SerialName("guess_index")
    val guessIndex: Int = -1,

    /** 是否匹配 */
    @SerialName("matched")
    val matched: Boolean = false,

    /** 匹配率 */
    @SerialName("match_rate")
    val matchRate: Int = 0,

    /** 缘分增加值 */
    @SerialName("fate_gain")
    val fateGain: Int = 0,

    /** 结算文案 */
    @SerialName("result_text")
    val resultText: String = "",

    /** 收集进度 */
    @SerialName("collect_progress")
    val collectProgress: Int = 0,

    /** 收集目标 */
    @SerialName("collect_target")
    val collectTarget: Int = 0,

    /** 时间信息 */
    @SerialName("time")
    val time: ChatPlayTimeBean? = null
)
