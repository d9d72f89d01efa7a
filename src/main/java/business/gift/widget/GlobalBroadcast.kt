/*
 * Shows up to two global broadcast banners stacked at the top of the full screen. One
 * BroadcastReceiveModel takes gift, bound-product, voice-room gift and lottery messages. A second,
 * separately keyed model takes only rich-upgrade messages. Each model's playingBroadcast decides
 * whether its banner is composed, and that banner's onFinish calls nextGiftBroadcast on the same
 * model. Both banners share one alpha animation that depends on whether the current route is in
 * the allowed list.
 */
package business.gift.widget

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import business.message.room.voice.UpgradeFloating
import business.message.room.voice.model.singleton.VoiceRoomManager

import imlib.model.content.BroadcastMessageType
import imlib.model.content.message.BindProductContent
import imlib.model.content.message.GiftContent
import imlib.model.content.message.LotteryContent
import imlib.model.content.message.VoiceRoomGiftContent
import imlib.model.content.message.VoiceRoomRichUpgradeContent

import platform.RouteScreen

@Composable
fun GlobalBroadcast(
    routeScreen: RouteScreen
) {
    // The filter turns a message into its typed content, or into null when the type is not one of
    // the four accepted types or the content fails its cast.
    val viewModel = viewModel<BroadcastReceiveModel>(
        initializer = {
            BroadcastReceiveModel(
                filter = {
                    when (it.contentType) {
                        BroadcastMessageType.GIFT -> it.content as? GiftContent
                        BroadcastMessageType.BIND_PRODUCT -> it.content as? BindProductContent
                        BroadcastMessageType.VOICE_ROOM_GIFT -> it.content as? VoiceRoomGiftContent
                        // Rich-upgrade messages are left out here so that only the second model
                        // handles them.
                        BroadcastMessageType.RICH_UPGRADE -> null
                        BroadcastMessageType.LOTTERY -> it.content as? LotteryContent
                        else -> null
                    }
                }
            )
        }
    )

    // The distinct key is required because viewModel without a key returns the same instance for
    // the same class in the same owner. Without it this call would return the first model, and its
    // initializer would never run.
    val richGiftViewModel = viewModel<BroadcastReceiveModel>(
        key = "GlobalRichUpgrade",
        initializer = {
            BroadcastReceiveModel(
                filter = {
                    if (it.contentType == BroadcastMessageType.RICH_UPGRADE) {
                        it.content as? VoiceRoomRichUpgradeContent
                    } else {
                        null
                    }
                }
            )
        }
    )

    // The visibility flag drives a 0-to-1 fade over 500 ms. When the route is hidden, the banners
    // stay composed and become fully transparent instead of being removed.
    val visibleState = remember { derivedStateOf { isScreenVisible(routeScreen) } }
    val animateBroadcast by animateFloatAsState(
        if (visibleState.value) 1f else 0f,
        animationSpec = tween(500)
    )

    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        val voiceMessage = viewModel.playingBroadcast
        if (voiceMessage != null) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .statusBarsPadding()
                    .padding(top = VoiceRoomBroadcastTopOffset),
                contentAlignment = Alignment.TopCenter,
            ) {
                // isVoiceRoom is true only for VoiceRoomGiftContent. The room id is taken from the
                // current voice chat room, if one exists.
                BroadcastMarquee(
                    modifier = Modifier.alpha(animateBroadcast),
                    content = voiceMessage,
                    playbackKey = viewModel.playbackKey,
                    isVoiceRoom = voiceMessage is VoiceRoomGiftContent,
                    roomId = VoiceRoomManager.chatRoom?.id.orEmpty(),
                    onFinish = { viewModel.nextGiftBroadcast() },
                )
            }
        }

        val voiceRichMessage = richGiftViewModel.playingBroadcast
        if (voiceRichMessage != null) {
            // The top padding is the marquee's offset plus the banner height plus the gap, which
            // places this 52 dp strip just below the first banner's slot. Alpha is applied to this
            // container, not to UpgradeFloating itself.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .statusBarsPadding()
                    .padding(
                        top = VoiceRoomBroadcastTopOffset +
                                VoiceRoomBroadcastBannerHeight +
                                VoiceRoomBroadcastBannerGap
                    )
                    .height(52.dp)
                    .alpha(animateBroadcast),
                contentAlignment = Alignment.TopCenter,
            ) {
                UpgradeFloating(
                    modifier = Modifier,
                    content = voiceRichMessage,
                    onFinish = { richGiftViewModel.nextGiftBroadcast() },
                )
            }
        }
    }
}

// Routes on which the global broadcast is shown.
private fun isScreenVisible(routeScreen: RouteScreen): Boolean {
    // Routes are matched as exact strings, and any route not listed hides both banners.
    return when (routeScreen.route) {
        "tavernIMPage" -> true
        "bigPicturePage" -> true
        "dollMachinePage" -> true
        "teamIMPageContent" -> true
        "meetPage" -> true
        "homePage" -> true
        "feedBigPicPage" -> true
        "feedDetailPage" -> true
        "feedVideosPage" -> true
        "soulMatchPage" -> true
        else -> false
    }
}
