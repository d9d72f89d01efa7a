/*
 * Holds the serialized home state of a chat play feature, plus helpers over session beans that
 * decide the local user's role, read the user's chosen option, format the shared fate line and
 * build a session bean from a stored record. The role checks fall through id fields in a fixed
 * order, so the first non-empty field decides.
 */
package business.message.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A field missing from the input takes its default here, so price becomes 10.
 */
@Serializable
data class ChatPlayHomeBean(
    val journey: ChatPlayJourneyBean? = null,
    val session: ChatPlaySessionBean? = null,
    @SerialName("remain_count") val remainCount: Int = 0,
    @SerialName("level_name") val levelName: String = "",
    @SerialName("collect_count") val collectCount: Int = 0,
    @SerialName("challenge_count") val challengeCount: Int = 0,
    @SerialName("month_play_count") val monthPlayCount: Int = 0,
    val price: Int = 10,
)

/**
 * Null when myId has no entry or its answer list is empty.
 */
fun ChatPlaySessionBean.selfOptionIndex(myId: String): Int? = answers[myId]?.firstOrNull()

fun ChatPlaySessionBean.isDrawer(myId: String): Boolean = when {
    /**
     * For example, with drawerId empty and starterId "a", only "a" counts as drawer.
     */
    drawerId.isNotEmpty() -> drawerId == myId
    starterId.isNotEmpty() -> starterId == myId
    else -> accountId == myId
}

fun ChatPlaySessionBean.isSpeaker(myId: String): Boolean = when {
    speakerId.isNotEmpty() -> speakerId == myId
    // With only guesserId set, every id other than the guesser counts as speaker.
    guesserId.isNotEmpty() -> guesserId != myId
    starterId.isNotEmpty() -> starterId == myId
    else -> accountId == myId
}

fun ChatPlaySessionBean.fateCollectLine(): String = buildString {
    append("共同+")
    append(fateGain)
    append("缘分值")
    // The progress part appears only for a positive target, e.g. fateGain 5, progress 2, target 3
    // gives "共同+5缘分值 进度2/3".
    if (collectTarget > 0) {
        append(" 进度")
        append(collectProgress)
        append("/")
        append(collectTarget)
    }
}

/**
 * statementsReady is true only for exactly three submitted statements, hasGuess for any
 * non-negative guessIndex, and preset statements are left empty.
 */
fun ChatPlaySessionRecordBean.toSessionBean(accountId: String, friendId: String): ChatPlaySessionBean =
    ChatPlaySessionBean(
        id = id,
        accountId = accountId,
        friendId = friendId,
        playType = playType,
        status = status,
        questions = questions,
        answers = answers,
        drawerId = drawerId,
        guesserId = guesserId,
        emojis = emojis,
        guessText = guessText,
        // The record keeps no starter; the side that is not the guesser is taken as it.
        starterId = if (guesserId.isNotEmpty() && guesserId == accountId) friendId else accountId,
        presetStatements = emptyList(),
        submittedStatements = submittedStatements,
        statementsReady = submittedStatements.size == 3,
        fakeIndex = fakeIndex,
        guessIndex = guessIndex,
        hasGuess = guessIndex >= 0,
        matched = matched,
        matchRate = matchRate,
        fateGain = fateGain,
        resultText = resultText,
        collectProgress = collectProgress,
        collectTarget = collectTarget,
        settledAt = settledAt,
    )
