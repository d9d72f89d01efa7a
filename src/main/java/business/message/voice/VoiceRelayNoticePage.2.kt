package business.message.voice

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.me_voice_relay_follow_my_voice
import and.composeapp.generated.resources.me_voice_relay_follow_voice_notification
import and.composeapp.generated.resources.me_voice_relay_my_followed
import and.composeapp.generated.resources.me_voice_relay_my_message
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import business.common.CommonTitle
import library.audioplayer.MediaPlayerController
import library.extension.HeightSpace
import library.extension.OnFirstLaunch
import library.polymer.lazyPolymerModel
import library.widget.pager.Pager
import org.jetbrains.compose.resources.stringResource

@AddScene(SCENE_VOICE_MESSAGE)
@Composable
fun VoiceRelayNoticePageContent() {
    val scope = rememberCoroutineScope()
    val myMessage = stringResource(Res.string.me_voice_relay_my_message)
    val myVoice = stringResource(Res.string.me_voice_relay_follow_my_voice)
    val myFollowed = stringResource(Res.string.me_voice_relay_my_followed)
    // With no keys, the list keeps the strings read on first composition.
    val tabs = remember { listOf(myMessage, myVoice, myFollowed) }

    val pagerState = rememberPagerState {
        tabs.size
    }

    var isInit by remember { mutableStateOf(true) }

    val playingVoiceModel1 = lazyPolymerModel("SCENE_VOICE_REPLY_OTHER")
    val playingVoiceModel2 = lazyPolymerModel("SCENE_VOICE_REPLY_ME")
    var m by remember { mutableStateOf<Message?>(null) }
    // rememberSaveable keeps the playback position across configuration changes, while m above is
    // plain remember and resets to null.
    var currentPosition by rememberSaveable { mutableStateOf(0L) }

    // The listener reads m and currentPosition through lambdas, so the one remembered instance
    // always sees their latest values without being rebuilt.
    val listener = remember { VoiceRelayNoticeListener({ m }, { currentPosition }) }

    // Registered once only. The DisposableEffect below removes it.
    OnFirstLaunch {
        MediaPlayerController.instance().addListener(listener)
    }
    // Detach the player listener when the page leaves composition
    DisposableEffect(null) {
        onDispose {
            VoiceRelayNoticeDispose(listener)
        }
    }

    Box(
        modifier = Modifier.fillMaxSize().background(createBackgroundBrush()).navigationBarsPadding().imePadding(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // CommonTitle is a later Box child drawn over this column's top. This spacer keeps the
            // tabs below it.
            HeightSpace(82.dp)
            // Switching tabs from the header resets isInit and clears both playing models.
            HeaderSection(tabs, pagerState, scope, isInit) {
                isInit = true
                playingVoiceModel1.removeValue()
                playingVoiceModel2.removeValue()
            }

            Pager(
                state = pagerState,
                modifier = Modifier.fillMaxSize()
            ) { page ->
                when (page) {
                    0 -> MyMessagesTab(isInit, m, currentPosition, playingVoiceModel1, playingVoiceModel2,
                        setInit = {
                            isInit = it
                        },
                        setM = {
                            m = it
                        },
                        setCurrentPosition = {
                            currentPosition = it
                        })

                    1 -> Box(modifier = Modifier.fillMaxSize())
                    2 -> Box(modifier = Modifier.fillMaxSize())
                }
            }
        }
        CommonTitle(
            title = stringResource(Res.string.me_voice_relay_follow_voice_notification),
            titleColor = Color.White,
            backgroundColor = Color.Transparent,
            showDivider = false,
            statusBarPadding = true,
            modifier = Modifier.fillMaxWidth()
        ) {
            // Stop the playing voices whenever another tab is shown
            LaunchedEffect(pagerState.currentPage) {
                playingVoiceModel1.removeValue()
                playingVoiceModel2.removeValue()
            }
        }
    }
}

@Page(SCENE_VOICE_RELAY_NOTICE)
@AddScene(SCENE_VOICE_RELAY_NOTICE)
@Composable
fun VoiceRelayNoticePage() {
    var receiverId by remember { mutableStateOf(0L) }
    val dataPolymerModel = lazyPolymerModel<Message>()
    // Null data leaves receiverId unchanged. Each non-null value replaces it with that message's
    // sender id.
    dataPolymerModel.collectAsStateWithLifecycle { data ->
        data?.let {
            receiverId = data.messageSender.id
        }
    }
    OnFirstLaunch {
        // Seeds receiverId from the current value, falling back to 0L when there is no message
        // yet.
        receiverId = dataPolymerModel.value?.messageSender?.id ?: 0L
    }
    // Keyed on the lifecycle owner, so cleanup also runs if the owner changes, not only when the
    // page leaves composition.
    DisposableEffect(LocalLifecycleOwner.current) {
        onDispose {
            // Uses whichever receiverId was last set. If no player exists for it, nothing is
            // released.
            VoiceRelayMessagePlayerManager.getPlayer(receiverId)?.let {
                it.releasePlayer()
            }
            PolymerCache.removeCacheForScene(SCENE_VOICE_REPLY_OTHER)
            PolymerCache.removeCacheForScene(SCENE_VOICE_REPLY_ME)
        }
    }
    VoiceRelayNoticePageContent()
}
