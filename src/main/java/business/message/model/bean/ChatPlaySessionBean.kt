package business.message.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * 玩法会话快照
 */
@Serializable
data class ChatPlaySessionBean(
    val id: String = "",
    @SerialName("account_id") val accountId: String = "",
    @SerialName("friend_id") val friendId: String = "",
    @SerialName("play_type") val playType: Int = 0,
    val status: Int = 0,
    @SerialName("starter_id") val starterId: String = "",
    val questions: List<ChatPlayQuestionSnapshotBean> = emptyList(),
    val answers: Map<String, List<Int>> = emptyMap(),
    @SerialName("drawer_id") val drawerId: String = "",
    @SerialName("guesser_id") val guesserId: String = "",
    val emojis: List<String> = emptyList(),
    @SerialName("guess_text") val guessText: String = "",
    @SerialName("speaker_id") val speakerId: String = "",
    @SerialName("preset_statements") val presetStatements: List<String> = emptyList(),
    @SerialName("submitted_statements") val submittedStatements: List<String> = emptyList(),
    @SerialName("statements_ready") val statementsReady: Boolean = false,
    @SerialName("fake_index") val fakeIndex: Int = -1,
    @SerialName("guess_index") val guessIndex: Int = -1,
    @SerialName("has_guess") val hasGuess: Boolean = false,
    val matched: Boolean = false,
    @SerialName("match_rate") val matchRate: Int = 0,
    @SerialName("fate_gain") val fateGain: Int = 0,
    @SerialName("result_text") val resultText: String = "",
    @SerialName("collect_progress") val collectProgress: Int = 0,
    @SerialName("collect_target") val collectTarget: Int = 0,
    val invited: Boolean = false,
    @SerialName("peer_absent") val peerAbsent: Boolean = false,
    @SerialName("self_answered") val selfAnswered: Boolean = false,
    @SerialName("peer_answered") val peerAnswered: Boolean = false,
    @SerialName("settled_at") val settledAt: Long = 0L,
    /** 本地：由我发出的邀请（finishChatPlayInvite 设置），不来自服务端。 */
    @Transient val isInviter: Boolean = false,
    /** 本地：邀请已发出、等待对方接受。 */
    @Transient val isWaitingAccept: Boolean = false,
)
