/*
 * Composable page that follows the sender id of a Message held in a polymer model, and cleans up
 * voice playback and reply caches when the page is disposed. receiverId starts at 0 and is seeded
 * on first launch. Each non-null collected value then updates it. The dispose handler reads
 * receiverId through its state delegate, so it sees the latest id. The visible UI comes entirely
 * from VoiceRelayNoticePageContent.
 */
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

@Page(SCENE_VOICE_RELAY_NOTICE)
@AddScene(SCENE_VOICE_RELAY_NOTICE)
@Composable
fun VoiceRelayNoticePage() {
    // Stays 0L until the model supplies a sender, so disposal may look up a player for id 0.
    var receiverId by remember { mutableStateOf(0L) }
    val dataPolymerModel = lazyPolymerModel<Message>()
    // Null emissions are skipped, so the last known sender id is kept.
    dataPolymerModel.collectAsStateWithLifecycle { data ->
        data?.let {
            receiverId = data.messageSender.id
        }
    }
    // Seeds receiverId from the model's current value even before any collected emission, and
    // falls back to 0L when the value or its sender is null.
    OnFirstLaunch {
        receiverId = dataPolymerModel.value?.messageSender?.id ?: 0L
    }
    // Keyed on the lifecycle owner, so onDispose runs when the page leaves composition or the
    // owner changes.
    DisposableEffect(LocalLifecycleOwner.current) {
        onDispose {
            VoiceRelayMessagePlayerManager.getPlayer(receiverId)?.let {
                it.releasePlayer()
            }
            // Both reply scenes are cleared on every disposal, whatever receiverId holds.
            PolymerCache.removeCacheForScene(SCENE_VOICE_REPLY_OTHER)
            PolymerCache.removeCacheForScene(SCENE_VOICE_REPLY_ME)
        }
    }
    VoiceRelayNoticePageContent()
}
