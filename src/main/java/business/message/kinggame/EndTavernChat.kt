package business.message.kinggame

import kotlin.collections.mapOf
import kotlin.jvm.internal.Ref
import platform.popWithResult
import platform.util.thinkingTrackDataParam

private fun KingGamePageViewModel.endTavernChat(msgCount: Ref.IntRef) {
    // The caller's ref also receives this count.
    msgCount.element = nonSystemMessageCount
    thinkingTrackDataParam(
        "tavern_end_chat",
        mapOf(
            "message_num" to when {
                // Buckets: 10 gives "0_10", 20 gives "11_20", 30 gives "21_30", 31 and above give
                // "30+".
                msgCount.element < 11 -> "0_10"
                msgCount.element < 21 -> "11_20"
                msgCount.element < 31 -> "21_30"
                else -> "30+"
            }
        )
    )
    loading = false
    trackKingGamePageLeave()
    popWithResult("tavernIMPage", msgCount.element)
}
