package business.message.voice

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.change_mode
import and.composeapp.generated.resources.me_voice_relay_chorus
import and.composeapp.generated.resources.me_voice_relay_solo_mode
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.im.WelbelioClient
import imlib.model.bean.Notification
import imlib.model.content.notification.VoiceLikeContent
import library.extension.OnFirstLaunch
import library.extension.noIndicationClickable
import library.polymer.Polymee
import library.polymer.Polymer
import library.polymer.RemoteLoadMethod
import library.polymer.rememberPolymerState
import library.request.Result
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource

@Composable
private fun ModeToggleButton(isEnabled: Boolean, isSingleMode: Boolean, onClick: () -> Unit) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .alpha(if (isEnabled) 0.5f else 1f)
            .padding(start = 10.dp, end = 16.dp)
            .height(20.dp)
            .noIndicationClickable(onClick = onClick)
    ) {
        Text(
            text = if (isSingleMode) stringResource(Res.string.me_voice_relay_solo_mode) else stringResource(
                Res.string.me_voice_relay_chorus
            ),
            color = Color.White,
            fontSize = 14.sp
        )
        // Padding applied after size sits inside the 12dp box, leaving 8dp of width for the icon.
        ResImage(
            Res.drawable.change_mode, modifier = Modifier
                .size(12.dp).padding(start = 4.dp)
        )
    }
}

@Composable
private fun VoiceLikeTabContent(
    modifier: Modifier,
    playerUrl: String,
    current: Long,
    onStateChange: (String, Long) -> Unit
) {
    val state = rememberPolymerState()

    // Created once with no keys, as it reads nothing from the parameters. Page 1 reads offset 0
    // and page 2 reads offset 20. A missing client or database gives an empty list instead of an
    // error.
    val remoteLoad: RemoteLoadMethod<Notification> = remember {
        { page, _ ->
            val db = WelbelioClient.getOrCreateClient("runOrNull")
                ?.config?.notificationDB
            val notifications =
                db?.getVoiceLikeNotification(12, 20, (page - 1) * 20) ?: emptyList()
            Result.createListPage(notifications, null, notifications.size >= 19)
        }
    }

    // Keyed on the playback arguments so rows rebuild when the playing URL or position changes.
    val modelBuilder: Polymee.() -> Unit =
        remember(playerUrl, current, onStateChange) {
            {
                // The cast throws unless every notification this query returns carries
                // VoiceLikeContent.
                register(Notification::class) { notification: Notification ->
                    VoiceNotificationItem(
                        notification.content as VoiceLikeContent,
                        playerUrl,
                        current,
                        onStateChange
                    )
                }
            }
        }

    Polymer(
        modifier = modifier,
        state = state,
        remoteLoadMethod = remoteLoad,
        modelBuilder = modelBuilder
    )
    // The first load starts here, once, and is not repeated on recomposition.
    OnFirstLaunch { state.startRefreshing() }
}
