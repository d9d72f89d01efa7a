/*
 * Sends analytics events for question posts, top clicks, chat starts and gift sends by passing an
 * event name and a property map to thinkingTrackDataParam. The two source constants are values a
 * caller can pass as sourceType.
 */
package business.find

import platform.util.thinkingTrackDataParam

const val SheepStarSourceAnswerPost = "answer_post"
const val SheepStarSourceReceiveAnswer = "receive_answer"

fun trackSheepStarQuestionPost(
    questionId: String,
    content: String,
    isAnonymous: Boolean,
    isFree: Boolean,
    isTop: Boolean,
    topBidPrice: Long = 0L
) {
    // A post with an empty id is dropped, so no event is sent.
    if (questionId.isEmpty()) return
    thinkingTrackDataParam(
        "sheep_star_question_post",
        buildMap {
            put("question_id", questionId)
            // Only the length of the question text is sent, not the text itself.
            put("question_content_length", content.length)
            put("is_anonymous", isAnonymous)
            put("is_free", isFree)
            put("is_top", isTop)
            // The bid is added only for top posts, so other events have no top_bid_price key at
            // all.
            if (isTop) put("top_bid_price", topBidPrice)
        }
    )
}

fun trackSheepStarTopClick() {
    thinkingTrackDataParam("sheep_star_top_click", null)
}

fun trackSheepStarChatInitiate(
    questionId: String,
    targetUserId: String,
    coinCost: Int,
    sourceType: String
) {
    thinkingTrackDataParam(
        "sheep_star_chat_initiate",
        mapOf(
            "question_id" to questionId,
            "target_user_id" to targetUserId,
            "coin_cost" to coinCost,
            "source_type" to sourceType,
        )
    )
}

fun trackMiexingSendGift(costCoins: Int, sourceType: String) {
    thinkingTrackDataParam(
        "miexing_send_gift",
        mapOf(
            "cost_coins" to costCoins,
            "source_type" to sourceType,
        )
    )
}
