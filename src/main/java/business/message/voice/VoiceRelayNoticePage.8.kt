package business.message.voice

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.me_voice_relay_sweep_dialog_label
import and.composeapp.generated.resources.voice_match_chat
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.community.widget.getTimeStr
import business.im.WelbelioClient
import imlib.model.content.notification.VoiceRelayReplyContent
import library.extension.ColorA
import library.extension.noIndicationClickable
import library.extension.orZero
import library.widget.redDotColor
import org.jetbrains.compose.resources.stringResource

@Composable
private fun ReplyActionsSection(content: VoiceRelayReplyContent) {
    // Thin divider above the time / chat row
    Box(
        modifier = Modifier
            .padding(top = 12.dp)
            .fillMaxWidth()
            .height(2.dp)
            .background(ColorA(0xFFFFFF, 0.15f))
    )
    Row(
        modifier = Modifier
            .padding(top = 10.dp, bottom = 10.dp)
            .height(26.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // A missing time is formatted as the zero timestamp instead of leaving the label empty.
        val timeStr = getTimeStr(content.time.orZero())
        Text(
            text = timeStr,
            color = Color(0xA6B0A3CB),
            fontSize = 12.sp,
            fontWeight = FontWeight.W400
        )
        // The weighted spacer takes all leftover width, which pushes the chat button to the row's
        // right end.
        Spacer(Modifier.width(1.dp).weight(1f))
        ChatButton(content)
    }
}

@Composable
private fun ChatButton(content: VoiceRelayReplyContent) {
    Box(
        modifier = Modifier
            .size(64.dp, 26.dp)
            .border(1.dp, Color(0xFFBE80FF), RoundedCornerShape(4.dp))
            .noIndicationClickable {
                WelbelioClient.work {
                    conversation {
                        type = 1
                        // The reply's internal user id becomes the chat target as a string.
                        targetId = content.userInternalId.toString()
                        min = 0
                        max = 0

                        // Uses the targetId assigned above, so that assignment has to stay before
                        // this call.
                        InjectionBase.startP2PChat(targetId)
                    }
                }
            },
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(Res.string.voice_match_chat),
            color = Color(0xFFBE80FF),
            fontSize = 13.sp,
            fontWeight = FontWeight.W400
        )
    }
}

@Composable
private fun BoxScope.ClearAllButton(onClick: () -> Unit) {
    Text(
        text = stringResource(Res.string.me_voice_relay_sweep_dialog_label),
        modifier = Modifier.align(Alignment.CenterEnd).noIndicationClickable {
            onClick()
        },
        color = redDotColor,
        fontSize = 15.sp
    )
}

/**
 * Only the voice reply notifications for the given scene are removed.
 */
private fun clearNotifications(scene: Int) {
    // With no client available, nothing is deleted and the call returns without any signal to the
    // caller.
    val client = WelbelioClient.getOrCreateClient("runOrNull") ?: return
    client.config.notificationDB.deleteVoiceReplyNotification(scene)
}
