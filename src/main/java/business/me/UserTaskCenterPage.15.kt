package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_blind_box_1
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import business.community.PublishFeedPage
import business.find.AskPlanetPage
import business.home.PendingHomeTab
import business.meet.MeetBellPage
import business.message.conversation.tavern.TavernPage
import business.party.launchEnterRandomVoiceChatRoom
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.DrawableResource
import platform.navigate
import platform.util.showComposeDialog
import platform.util.toast

/**
 * Routing checks action first, then missionType, then id, then rewardIsGrowth; every branch
 * returns, so the first match wins and later keys are never read.
 */
fun handleGuideTaskAction(scope: CoroutineScope, item: GuideTaskItem, closeTaskCenter: Boolean = true) {
    fun closeAndGoCommunity() {
        // Pops the root page in the scope when closeTaskCenter is set (nothing happens if rootNav
        // is null); otherwise it only requests home tab 1.
        if (closeTaskCenter) scope.launch { rootNav?.pop() } else PendingHomeTab.request(1)
    }
    when (item.action) {
        "community_home" -> { closeAndGoCommunity(); return }
        "party_room" -> { scope.launchEnterRandomVoiceChatRoom(); return }
        "publish_feed" -> { navigate(PublishFeedPage(ArrayList(), null)); return }
    }
    // Routing by mission type, then by task id
    when (item.missionType) {
        40 -> { navigate(EditProfilePage()); return }
        41 -> { navigate(AskPlanetPage()); return }
        42 -> { navigate(MeetBellPage()); return }
        43 -> { navigate(TavernPage()); return }
        44 -> { navigate(PublishFeedPage(ArrayList(), null)); return }
        45 -> { closeAndGoCommunity(); return }
    }
    when (item.id) {
        "novice_profile" -> { navigate(EditProfilePage()); return }
        "novice_feed" -> { navigate(PublishFeedPage(ArrayList(), null)); return }
        "novice_comment" -> { closeAndGoCommunity(); return }
        "novice_meet_bell" -> { navigate(MeetBellPage()); return }
        "novice_ask_planet" -> { navigate(AskPlanetPage()); return }
        "novice_tavern" -> { navigate(TavernPage()); return }
        "achieve_feed_10", "achieve_feed_50" -> { navigate(PublishFeedPage(ArrayList(), null)); return }
        "achieve_first_feed" -> { navigate(PublishFeedPage(ArrayList(), null)); return }
        "achieve_like_100" -> { closeAndGoCommunity(); return }
        "achieve_comment_200" -> { closeAndGoCommunity(); return }
    }
    if (item.rewardIsGrowth) { navigate(PublishFeedPage(ArrayList(), null)); return }
    // Items no branch matched only show their title.
    toast(item.title)
}

fun showFullAttendanceRewardDialog(
    rewardName: String? = null,
    rewardIconUrl: String? = null,
    rewardIconRes: DrawableResource = Res.drawable.ic_blind_box_1,
    onDismiss: () -> Unit = {},
) {
    showComposeDialog {
        // Keyed on both callbacks so the wrapper is rebuilt if either changes; it closes the
        // dialog before calling the caller's onDismiss.
        val compactDismiss = remember(onDismiss, it) {
            { it(); onDismiss() }
        }
        FullAttendanceRewardDialogContent(
            rewardName,
            rewardIconUrl,
            rewardIconRes,
            compactDismiss,
        )
    }
}

// 全勤奖池弹窗
fun showFullAttendancePoolDialog() {
    showComposeDialog {
        // The dialog is taller when isPhoneWidth holds (452 instead of 540), with the same
        // horizontal size.
        ComposeDialogImpl(
            showCloseBtn = true,
            onDismiss = it,
            centerHorizontal = 330,
            centerVertical = if (isPhoneWidth) 452 else 540,
        ) { paddingValues ->
            Box(Modifier.padding(paddingValues)) {
                FullAttendancePoolContent()
            }
        }
    }
}
