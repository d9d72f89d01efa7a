/*
 * Handles a meet bell match: it dismisses and supersedes any open dialog via a version counter,
 * sends tracking events, ignores notifications not newer than the stored last handled id, and
 * otherwise queues MeetBellSyncWork with flags taken from the current page route.
 */
package business.home

import business.im.WelbelioClient
import business.model.bean.AccountDetail
import imlib.model.bean.Notification
import imlib.model.content.notification.MeetBellContent
import platform.util.baseEventParams
import platform.util.currentTrackedPageRoute
import platform.util.log
import platform.util.onEvent
import platform.util.readString
import platform.util.thinkingTrackDataParam
import platform.util.writeString

/**
 * Closes any open meet bell dialog, tracks the match and, unless the notification
 * was already handled, hands the follow-up work to the IM client.
 */
suspend fun HomePageModel.onMeetBellMatchSuccess(
    content: MeetBellContent,
    item: Notification,
    target: AccountDetail,
) {
    meetBellDialogDismiss?.invoke()
    meetBellDialogDismiss = null
    meetBellDialogVersion += 1
    // Captured after the increment and passed to the work, so each call's work carries its own
    // version.
    val myVersion = meetBellDialogVersion

    onEvent("meet_bell_match_succeeded", "遇见铃匹配成功", baseEventParams())
    thinkingTrackDataParam("meet_bell_match_succee", mapOf("is_use_card" to if (content.isFree) "否" else "是"))

    // Notification ids are handled at most once, in increasing order.
    val lastHandledId = readString("KV_LAST_HANDLED_MEET_BELL_NOTIFICATION_ID")?.toULongOrNull() ?: 0uL
    // A missing or non-numeric stored value counts as 0; with stored 42, id 42 is skipped and 43
    // proceeds.
    if (item.id <= lastHandledId) {
        log(
            "MeetBellTrace",
            "consumer_skipped notificationId=${item.id} lastHandledId=$lastHandledId targetId=${target.id}"
        )
        return
    }

    // Stored before the work is queued, so the id stays marked even if that work fails.
    writeString("KV_LAST_HANDLED_MEET_BELL_NOTIFICATION_ID", item.id.toString())

    val currentRoute = currentTrackedPageRoute
    val keepExistingConversations = currentRoute.startsWith("meetBellPage")
    val skipRecommendSideEffects = HomePageModel.shouldSkipRecommendTickerRequest(currentRoute)

    WelbelioClient.work(
        MeetBellSyncWork(
            target = target,
            pageModel = this,
            item = item,
            keepExistingConversations = keepExistingConversations,
            skipRecommendSideEffects = skipRecommendSideEffects,
            content = content,
            dialogVersion = myVersion,
        )
    )
}
