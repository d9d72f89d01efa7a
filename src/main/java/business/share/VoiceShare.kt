/*
 * Builds a share-to-community dialog and the voice card it embeds. The dialog keeps the typed
 * caption in local state and shows a VoiceShare card for the first audio URL. On Publish it runs a
 * permission request, then a location lookup, then the publish call under a progress dialog, and
 * it dismisses itself when that call reports back. VoiceShare draws an avatar, text and a
 * play/pause toggle. The toggle's isPlaying flag is written both by the card's own taps and by a
 * VoiceSharePlayerListener registered on MediaPlayerController.instance(), the same object whose
 * prepare and stop the toggle calls.
 */
package business.share

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.dollMachine_share_to_community
import and.composeapp.generated.resources.ic_act_dialog_close
import and.composeapp.generated.resources.publish
import and.composeapp.generated.resources.share_processing
import and.composeapp.generated.resources.voice_share_to_feed
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import business.community.PublishFeedPageModel
import business.home.takePermission
import library.extension.ColorA
import library.extension.noIndicationClickable
import library.extension.rememberSaveableMutableStateOf
import library.widget.TextFieldWithWordNumber
import library.widget.dialog.showProgressDialog
import library.widget.lightTextColor
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource
import platform.util.showComposeDialog
import and.composeapp.generated.resources.ic_voice_rounded_play
import and.composeapp.generated.resources.music_state_pause
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import library.audioplayer.MediaPlayerController
import library.audioplayer.MediaPlayerListener
import library.extension.BorderStyle
import library.extension.border
import platform.widget.HeadNetImage

/**
 * urls supplies the voice clip, and only its first entry is used. avatar, content and title fill
 * the card, and bizId is passed through unchanged to publishShareToCommunity.
 */
private fun showShareToCommunityDialog(
    urls: List<String>?,
    avatar: String,
    content: String,
    title: String,
    bizId: String
) {
    // dismiss closes this dialog; it is called from the close icon and from the completion
    // callback of the publish call.
    showComposeDialog { dismiss ->
        var sharedText by rememberSaveableMutableStateOf("")
        val keyboardController = LocalSoftwareKeyboardController.current
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Column(
                modifier = Modifier.fillMaxWidth()
                    .background(ColorA(0x2A193B), RoundedCornerShape(8.dp))
                    .padding(16.dp)
                    // Tapping the dialog body closes the soft keyboard
                    .noIndicationClickable {
                        // The controller can be null when none is provided, so hide is only called
                        // when one exists.
                        keyboardController?.hide()
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    stringResource(Res.string.dollMachine_share_to_community),
                    modifier = Modifier.padding(bottom = 10.dp),
                    color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Medium
                )
                TextFieldWithWordNumber(
                    stringResource(Res.string.voice_share_to_feed),
                    Color.White, Color.White,
                    lightTextColor, Color.White,
                    modifier = Modifier.
                    background(ColorA(0x433363), RoundedCornerShape(4.dp)),
                    onResult = { sharedText = it },
                )
                // getOrNull(0) plus orEmpty maps a null or empty list to an empty URL; for urls =
                // [a, b] only a is played. The card's own tap action is a no-op here.
                VoiceShare(urls?.getOrNull(0).orEmpty(), avatar, content, title) {

                }
                // Both strings are resolved during composition because stringResource is
                // composable and cannot be called inside the click lambda below.
                val shareText = stringResource(Res.string.share_processing)
                val publish = stringResource(Res.string.publish)
                // The clickable comes before background and padding, so the whole padded pill, not
                // just the text glyphs, accepts the tap.
                Text(
                    publish,
                    modifier = Modifier.fillMaxWidth()
                        .noIndicationClickable {
                            // A fresh PublishFeedPageModel is built on every tap; its
                            // viewModelScope hosts the permission request, and the same instance
                            // is handed to publishShareToCommunity.
                            val viewModel = PublishFeedPageModel()
                            // The flow does not stop on refusal: the permission result is
                            // forwarded to getLocation as granted, and the progress dialog and
                            // publish run from its callback.
                            takePermission(3, viewModel.viewModelScope) { granted ->
                                viewModel.getLocation(granted) {
                                    // The feed is published under the progress dialog titled shareText.
                                    showProgressDialog(title = shareText) {
                                        // mutableStateOf(sharedText) wraps the caption as it is at
                                        // tap time; edits made after the tap do not reach this
                                        // publish.
                                        publishShareToCommunity(viewModel, bizId, mutableStateOf(sharedText)) {
                                            dismiss()
                                        }
                                    }
                                }
                            }
                        }
                        .background(ColorA(0x7254AE), RoundedCornerShape(6.dp))
                        .padding(vertical = 9.dp),
                    color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center
                )
            }
            // padding comes before size and the click, so the icon is 34dp tall under a 16dp gap
            // and only the 34dp area closes the dialog.
            ResImage(
                Res.drawable.ic_act_dialog_close,
                modifier = Modifier.padding(top = 16.dp)
                    .size(34.dp)
                    .noIndicationClickable { dismiss() },
            )
        }
    }
}

/**
 * Apart from isPlaying the card holds no state: it shows avatar, content and a bordered title tag,
 * with a toggle on the right that starts or stops voiceUrl.
 */
@Composable
fun VoiceShare(
    voiceUrl: String,
    avatar: String,
    content: String,
    title: String,
    onClick: () -> Unit
) {
    // The same state object is handed to the listener below, so a completion callback from the
    // player redraws this card's toggle.
    val isPlaying = rememberSaveableMutableStateOf(value = false)
    // Keeps the play state in sync with the shared media player
    DisposableEffect(Unit) {
        // The listener is registered once per composition entry and removed when VoiceShare leaves
        // composition. It updates isPlaying when the shared player changes state elsewhere.
        val listener = VoiceSharePlayerListener(isPlaying = isPlaying)
        // Keyed on Unit, the effect is not restarted when voiceUrl changes on recomposition; the
        // listener never reads the URL, so the registered instance stays valid.
        MediaPlayerController.instance().addListener(
            mediaListener = listener
        )
        onDispose { MediaPlayerController.instance().removeListener(listener) }
    }
    // The click is applied before the top padding and background, so the 8dp strip above the
    // gradient also triggers onClick.
    Row(
        modifier = Modifier
            .noIndicationClickable(onClick = { onClick() })
            .padding(top = 8.dp)
            .fillMaxWidth()
            .background(
                brush = Brush.horizontalGradient(
                    colors = listOf(
                        ColorA(0xFD81B3),
                        ColorA(0xF4C8AD)
                    )
                ),
                shape = RoundedCornerShape(8.dp)
            )
            .padding(
                horizontal = 8.dp,
                vertical = 16.dp
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        HeadNetImage(
            avatar, modifier = Modifier
                .padding(end = 8.dp)
                .size(40.dp)
                .clip(CircleShape)
        )
        // weight(1f) gives the text column the width left after the 48dp avatar slot (40dp image
        // plus 8dp end padding) and the 24dp toggle.
        Column(
            modifier = Modifier.weight(weight = 1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = content,
                color = Color.White,
                fontSize = 16.sp
            )
            // The border is drawn before the background and inner padding, so outline and tint
            // both enclose the 3dp by 2dp inset around the title.
            Text(
                text = title,
                modifier = Modifier
                    .padding(
                        top = 4.dp
                    )
                    .border(0.5.dp, Color.White, RoundedCornerShape(4.dp))
                    .background(
                        color = Color(0x7AFFFFFF),
                        shape = RoundedCornerShape(4.dp)
                    )
                    .padding(
                        horizontal = 3.dp,
                        vertical = 2.dp
                    ),
                color = Color.White,
                fontSize = 10.sp
            )
        }
        // Pause clears the flag itself before stopping, since the listener only resets it on
        // completion, not on stop.
        if (isPlaying.value) {
            ResImage(
                res = Res.drawable.music_state_pause,
                modifier = Modifier
                    .size(size = 24.dp)
                    .noIndicationClickable(onClick = {
                        isPlaying.value = false
                        MediaPlayerController.instance().stop()
                    })
                    .border(
                        style = BorderStyle(
                            width = 1.dp,
                            color = Color.White
                        ),
                        shape = CircleShape
                    )
                    .background(
                        color = Color(0x1A000000),
                        shape = CircleShape
                    )
                    .padding(
                        all = 4.dp
                    )
            )
        } else {
            // The flag is set before prepare so the icon switches to pause on the same tap; the
            // listener clears it when the audio completes.
            ResImage(
                res = Res.drawable.ic_voice_rounded_play,
                modifier = Modifier
                    .size(size = 24.dp)
                    .noIndicationClickable(onClick = {
                        isPlaying.value = true
                        MediaPlayerController.instance().prepare(voiceUrl)
                    })
            )
        }
    }
}

/**
 * Bridges player callbacks into Compose state; it holds only the MutableState passed in, not the
 * card.
 */
private class VoiceSharePlayerListener(private val isPlaying: MutableState<Boolean>) :
    MediaPlayerListener {
    override fun onStatus(status: Int) {}

    override fun onReady() {}

    override fun onPlayProgress(curPos: Int, totalDuration: Int) {}
    /**
     * This is the only callback that writes state; status, ready, progress and error events leave
     * isPlaying unchanged.
     */
    override fun onAudioCompleted() {
        isPlaying.value = false
    }

    override fun onError() {}
}
