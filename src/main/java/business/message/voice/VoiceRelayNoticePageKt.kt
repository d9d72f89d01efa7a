package business.message.voice

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_cancel
import and.composeapp.generated.resources.common_ok
import and.composeapp.generated.resources.me_voice_relay_sweep_dialog_content
import and.composeapp.generated.resources.me_voice_relay_sweep_dialog_title
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import business.im.WelbelioClient
import imlib.model.bean.Notification
import kotlinx.coroutines.CoroutineScope
import library.audioplayer.MediaPlayerController
import library.extension.ColorA
import library.polymer.LazyPolymerModel
import library.widget.dialog.showAlertDialog
import library.widget.pager.TabView

private fun readSingleMode(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun writeSingleMode(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readPlayingUrl(state: MutableState<String?>): String? {
    return state.value
}

private fun readPlayingId(state: MutableState<Long>): Long {
    return state.value
}

internal fun writePlayingId(state: MutableState<Long>, value: Long) {
    state.value = value
}

// Flips the list mode on the reply pages and reloads the visible one.
private fun toggleSingleMode(
    pagerState: PagerState,
    polymerModel: LazyPolymerModel,
    contributorPolymerModel: LazyPolymerModel,
    singleModeState: MutableState<Boolean>
) {
    // The like tab (page 0) has no list mode, so only pages 1 and up flip it. Only the visible
    // page's model is refreshed: page 1 uses polymerModel and any later page uses
    // contributorPolymerModel.
    if (pagerState.currentPage != 0) {
        writeSingleMode(singleModeState, !readSingleMode(singleModeState))
        if (pagerState.currentPage == 1) {
            polymerModel.startRefreshing()
        } else {
            contributorPolymerModel.startRefreshing()
        }
    }
}

@Composable
private fun VoiceRelayNoticePagerPage(
    scope: ColumnScope,
    playingUrlState: MutableState<String?>,
    playingIdState: MutableState<Long>,
    polymerModel: LazyPolymerModel,
    contributorPolymerModel: LazyPolymerModel,
    singleModeState: MutableState<Boolean>,
    pagerIndex: Int
) {
    if (pagerIndex == 0) {
        // weight is only available inside ColumnScope, which is why the modifier is built within
        // the passed scope.
        val modifier = with(scope) { Modifier.fillMaxWidth().weight(1f) }
        VoiceLikeTabContent(
            modifier,
            readPlayingUrl(playingUrlState),
            readPlayingId(playingIdState),
            { audioUrl: String?, id: Long ->
                if (audioUrl == readPlayingUrl(playingUrlState)) {
                    MediaPlayerController.instance().stop()
                    writePlayingUrl(playingUrlState, null)
                } else {
                    // A null url is passed to prepare as an empty string, while the state still
                    // stores null.
                    MediaPlayerController.instance().prepare(audioUrl ?: "")
                    writePlayingId(playingIdState, id)
                    writePlayingUrl(playingUrlState, audioUrl)
                }
            }
        )
    } else {
        val modifier = with(scope) { Modifier.fillMaxWidth().weight(1f) }
        // Page 1 maps to polymerModel and every page after it maps to contributorPolymerModel. The
        // scene chosen below follows the same split.
        val pageModel = if (pagerIndex == 1) polymerModel else contributorPolymerModel
        val polymerState = if (pagerIndex == 1) polymerModel.polymerState else contributorPolymerModel.polymerState
        // Notification scene of the reply page: 10 for the first, 11 for the other.
        val scene = if (pagerIndex == 1) 10 else 11
        VoiceReplyTabContent(
            modifier,
            pageModel,
            polymerState,
            scene,
            readSingleMode(singleModeState),
            readPlayingUrl(playingUrlState),
            readPlayingId(playingIdState),
            { audioUrl: String?, id: Long ->
                if (audioUrl == readPlayingUrl(playingUrlState)) {
                    MediaPlayerController.instance().stop()
                    writePlayingUrl(playingUrlState, null)
                } else {
                    MediaPlayerController.instance().prepare(audioUrl ?: "")
                    writePlayingUrl(playingUrlState, audioUrl)
                    writePlayingId(playingIdState, id)
                }
            },
            { notification: Notification ->
                WelbelioClient.getOrCreateClient("runOrNull")?.let { client ->
                    client.config.notificationDB.delete(notification)
                }
                if (pagerIndex == 1) {
                    polymerModel.polymerItems.remove(notification)
                } else {
                    contributorPolymerModel.polymerItems.remove(notification)
                }
            }
        )
    }
}

@Composable
private fun VoiceRelayClearAllAction(
    scope: BoxScope,
    pagerState: PagerState,
    polymerModel: LazyPolymerModel,
    contributorPolymerModel: LazyPolymerModel
) {
    ClearAllButton(scope) {
        // Clearing applies only to the reply pages, so the like tab ignores the button.
        if (pagerState.currentPage != 0) {
            showAlertDialog(
                Res.string.me_voice_relay_sweep_dialog_title,
                Res.string.me_voice_relay_sweep_dialog_content,
                Res.string.common_ok,
                {
                    // currentPage is read again when OK is tapped. The scene matches the page
                    // shown at that moment, and 10 or 11 mirrors the reply page mapping.
                    clearNotifications(if (pagerState.currentPage == 1) 10 else 11)
                    if (pagerState.currentPage == 1) {
                        polymerModel.polymerItems.clear()
                    } else {
                        contributorPolymerModel.polymerItems.clear()
                    }
                },
                Res.string.common_cancel
            )
        }
    }
}

private fun createBackgroundBrush(): Brush {
    return Brush.verticalGradient(
        listOf(
            Color(0xFF2D1739),
            Color(0xFF212455)
        )
    )
}

@Composable
private fun HeaderSection(
    tabs: List<String>,
    pagerState: PagerState,
    scope: CoroutineScope,
    isSingleMode: Boolean,
    onModeUpdate: () -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        TabView(
            tabs,
            pagerState,
            scope,
            Modifier.weight(1f),
            Modifier.padding(horizontal = 16.dp, vertical = 14.dp),
            selectedTextColor = Color.White,
            unselectedTextColor = ColorA(0xFFFFFF, 0.5f)
        )
        // The first argument is true on the like tab, where the mode toggle does not apply.
        ModeToggleButton(pagerState.currentPage == 0, isSingleMode, onModeUpdate)
    }
}
