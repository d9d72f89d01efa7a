/*
 * Sends chat play analytics events by turning game and UI actions into named events with property
 * maps, all passed to thinkingTrackDataParam through track. Integer play types are mapped to
 * string keys by playTypeKey before sending. Category strings are normalized by filterDimension or
 * collectDimension, depending on the event. The object keeps no state, so its calls can be made in
 * any order.
 */
package business.message

import platform.util.thinkingTrackDataParam

object ChatPlayTrack {

    /**
     * Only types 1 to 4 have keys; any other value yields an empty string, and the event is still
     * sent with that empty play_type.
     */
    fun playTypeKey(playType: Int): String {
        return when (playType) {
            1 -> "matching"
            2 -> "emoji_guess"
            3 -> "personality"
            4 -> "lie_detect"
            else -> ""
        }
    }

    /**
     * Statuses 0 to 6 map to their own keys; any other status falls back to "init", which makes it
     * look the same as status 0.
     */
    fun companionStateKey(status: Int): String {
        return when (status) {
            0 -> "init"
            1 -> "warm"
            2 -> "hot"
            3 -> "blazing"
            4 -> "soul"
            5 -> "frozen"
            6 -> "long_frozen"
            else -> "init"
        }
    }

    /**
     * An empty category and "all" both become "all"; any other category except "bond" passes
     * through unchanged.
     */
    fun filterDimension(category: String): String {
        return when (category) {
            "", "all" -> "all"
            // "bond" is reported under the "link" dimension
            "bond" -> "link"
            else -> category
        }
    }

    /**
     * Unlike filterDimension, this narrows every input to three values; an empty string or "foo"
     * both become "play".
     */
    fun collectDimension(category: String): String {
        return when (category) {
            "bond", "link" -> "link"
            "time" -> "time"
            else -> "play"
        }
    }

    /**
     * Play types 1 and 3 never report "lose", so an unmatched round there is a "draw"; for
     * example, matched=false with playType=2 gives "lose".
     */
    fun completeResult(matched: Boolean, playType: Int): String {
        if (playType == 1 || playType == 3) {
            return if (matched) "win" else "draw"
        }
        return if (matched) "win" else "lose"
    }

    /**
     * Every event helper routes through here; params stays null for events that carry no
     * properties.
     */
    fun track(
        event: String,
        params: Map<Any, Any?>? = null
    ) {
        thinkingTrackDataParam(event, params)
    }

    fun halfPanelOpen() = track("chat_play_half_panel_open")

    fun fullPageOpen() = track("chat_play_full_page_open")

    fun collectWallView(dimension: String) {
        track("chat_play_collect_wall_view", mapOf("filter_dimension" to filterDimension(dimension)))
    }

    fun timelineView() = track("chat_play_timeline_view")

    fun recordsView() = track("chat_play_records_view")

    fun start(playType: Int, isFree: Boolean, remainingFree: Int) {
        track(
            "chat_play_start",
            mapOf(
                "play_type" to playTypeKey(playType),
                "is_free" to isFree,
                "remaining_free" to remainingFree
            )
        )
    }

    fun answer(playType: Int, costType: String, isCorrect: Boolean? = null) {
        val params = mutableMapOf<Any, Any?>(
            "play_type" to playTypeKey(playType),
            "cost_type" to costType
        )
        // The is_correct key is added only when the answer is known, so it is left out rather than
        // sent as null.
        if (isCorrect != null) {
            params["is_correct"] = isCorrect
        }
        track("chat_play_answer", params)
    }

    fun complete(playType: Int, result: String, score: Int) {
        track(
            "chat_play_complete",
            mapOf(
                "play_type" to playTypeKey(playType),
                "result" to result,
                "score" to score
            )
        )
    }

    fun again(playType: Int, isPaid: Boolean) {
        track(
            "chat_play_again",
            mapOf(
                "play_type" to playTypeKey(playType),
                "is_paid" to isPaid
            )
        )
    }

    fun switch(fromType: Int) {
        track("chat_play_switch", mapOf("from_type" to playTypeKey(fromType)))
    }

    fun close(playType: Int) {
        track("chat_play_close", mapOf("play_type" to playTypeKey(playType)))
    }

    fun emojiHintClick(questionType: String) {
        track("chat_play_emoji_hint_click", mapOf("question_type" to questionType))
    }

    fun lieFill(fillTimes: Int) {
        // The count is clamped before sending: 0 or a negative value is reported as 1, and 5 is
        // reported as 3.
        track("chat_play_lie_fill", mapOf("fill_times" to fillTimes.coerceIn(1, 3)))
    }

    fun paySuccess(entryPosition: String, costCoins: Int) {
        track(
            "chat_play_pay_success",
            mapOf(
                "entry_position" to entryPosition,
                "cost_coins" to costCoins
            )
        )
    }

    /**
     * Uses collectDimension, not filterDimension, so "foo" is sent as "play" here but as "foo" by
     * collectWallView.
     */
    fun collectUnlock(dimension: String) {
        track("chat_play_collect_unlock", mapOf("dimension" to collectDimension(dimension)))
    }

    fun levelUp(fromLevel: Int, toLevel: Int, destinyValue: Int) {
        track(
            "chat_play_level_up",
            mapOf(
                "from_level" to fromLevel,
                "to_level" to toLevel,
                "destiny_value" to destinyValue
            )
        )
    }

    /**
     * Both state strings are sent as given, with no mapping.
     */
    fun streakChange(fromState: String, toState: String) {
        track(
            "chat_play_streak_change",
            mapOf(
                "from_state" to fromState,
                "to_state" to toState
            )
        )
    }

    fun weeklyReportShow(weeklyPlayCount: Int) {
        track(
            "chat_play_weekly_report_show",
            mapOf("weekly_play_count" to weeklyPlayCount)
        )
    }
}
