/*
 * Ends a tavern chat by calling the leave API, then on the main thread buckets the non-system
 * message count into a tracking event and passes that count to leavePage.
 */
package business.message.kinggame

import business.model.api.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import platform.util.thinkingTrackDataParam

fun KingGamePageViewModel.trackTavernEnd(
    leavePage: (Int) -> Unit
) {
    scope.launch {
        UserApi.tavernChatLeave()
        var msgCount = 0
        withContext(Dispatchers.Main) {
            msgCount = nonSystemMessageCount
            thinkingTrackDataParam(
                "tavern_end_chat",
                mapOf(
                    "message_num" to when {
                        // Counts are bucketed by upper bound: 10 gives 0_10, 11 gives 11_20, and
                        // 31 gives 30+.
                        msgCount < 11 -> "0_10"
                        msgCount < 21 -> "11_20"
                        msgCount < 31 -> "21_30"
                        else -> "30+"
                    }
                )
            )
            leavePage(msgCount)
        }
    }
}
