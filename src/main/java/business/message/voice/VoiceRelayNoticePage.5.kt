package business.message.voice

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import business.im.WelbelioClient
import imlib.model.bean.Notification
import imlib.model.content.notification.VoiceRelayReplyContent
import library.polymer.LazyPolymerModel
import library.polymer.Polymer
import library.polymer.PolymerState
import library.request.Result

@Composable
private fun VoiceReplyTabContent(
    modifier: Modifier,
    model: LazyPolymerModel,
    state: PolymerState,
    scene: Int,
    isSingleMode: Boolean,
    playerUrl: String,
    current: Long,
    onStateChange: (url: String, current: Long) -> Unit,
    onDelete: (Notification) -> Unit
) {
    Polymer(
        model.polymerItems,
        modifier = modifier,
        state = state,
        loadToLast = remember(scene) {
            { page, _ ->
                // Pages hold 20 notifications, counted from 1
                val notices = WelbelioClient.getOrCreateClient("runOrNull")
                    ?.let { it.config.notificationDB.getVoiceReplyNotification(scene, 20, (page - 1) * 20) }
                    .orEmpty()
                val hasMore = notices.size >= 19
                // With no client the list is empty, so hasMore is false and loading stops.
                Result.createListPage(notices, null, hasMore)
            }
        }
    ) {
        // Every Notification in this list must carry VoiceRelayReplyContent, or the cast throws.
        register(Notification::class) { notice ->
            val con = notice.content as VoiceRelayReplyContent
            VoiceRelayNoticeItem(
                playerUrl,
                con,
                current,
                if (isSingleMode) 0 else 1,
                { url, position -> onStateChange(url, position) }
            ) {
                // Passes the whole notice, not just its content, so the caller can remove it.
                onDelete.invoke(notice)
            }
        }
    }
}

@Composable
private fun VoiceRelayNoticeItem(
    playerUrl: String,
    content: VoiceRelayReplyContent,
    current: Long,
    type: Int,
    playCallback: (url: String, current: Long) -> Unit,
    deleteCallback: () -> Unit
) {
    // Padding comes before background, so the 15/6 dp acts as outer margin around the rounded
    // card.
    Box(
        modifier = Modifier
            .padding(horizontal = 15.dp, vertical = 6.dp)
            .fillMaxWidth()
            .wrapContentHeight()
            .background(Color(0x99352C61), RoundedCornerShape(8.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Sections stack in this order from top to bottom.
            ReplySenderInfoSection(content, deleteCallback)
            ReplyVoicePlaySection(playerUrl, content, current, type, playCallback)
            MusicInfoSection(song = content.music)
            ReplyActionsSection(content)
        }
    }
}
