/*
 * Provides composables that show shared content as cards. VoiceShare draws a gradient row with an
 * avatar, text, a title badge and a play or pause button. Its isPlaying state is written both by
 * the button and by a listener on the single MediaPlayerController instance, so the icon follows
 * playback started or stopped elsewhere. TextShare draws a quoted block: a grey bar, then the main
 * content as markdown or plain text, a shorter reference line and an optional tag chip. Two
 * helpers check an item type for content risk and open a progress dialog for sharing to the
 * community.
 */
package business.share

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_voice_rounded_play
import and.composeapp.generated.resources.music_state_pause
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.community.PublishFeedPageModel
import library.audioplayer.MediaPlayerController
import library.extension.BorderStyle
import library.extension.ColorA
import library.extension.border
import library.extension.noIndicationClickable
import library.extension.rememberSaveableMutableStateOf
import library.widget.dialog.showProgressDialog
import library.widget.image.ResImage
import platform.widget.HeadNetImage

/**
 * The result is exactly what isAudioContent reports for the given item type, so every type that
 * check accepts counts as content risk and every other type does not.
 */
fun shareContentRisk(itemType: Int): Boolean {
    return business.share.isAudioContent(itemType)
}

/**
 * Opens a progress dialog showing text, with ShareToCommunityAction as its action. The type
 * argument Nothing means the dialog can hand no value back. contentRisk is passed as the
 * MutableState holder rather than its current value, so the action works on the same live state
 * the caller observes.
 */
private fun shareToCommunityProgress(
    text: String,
    pageModel: PublishFeedPageModel,
    itemVideoFileToUpload: String,
    contentRisk: MutableState<Boolean>,
    onShareComplete: () -> Unit
) {
    showProgressDialog<Nothing>(text, onAction = ShareToCommunityAction(pageModel, itemVideoFileToUpload, contentRisk, onShareComplete))
}

/**
 * Builds a tappable voice card. A tap on the card calls onClick, while the trailing icon starts or
 * stops playback. The card's own isPlaying flag decides which icon is shown and which click
 * handler it has.
 */
@Composable
fun VoiceShare(
    voiceUrl: String,
    avatar: String,
    content: String,
    title: String,
    onClick: () -> Unit
) {
    // The flag starts false and is saveable, so it outlives recomposition and saved-state restore.
    // The listener and both icon handlers write to this one holder.
    val isPlaying = rememberSaveableMutableStateOf(value = false)
    // Keeps the play state in sync with the shared media player
    DisposableEffect(Unit) {
        // The listener is registered once per composition entry and removed when VoiceShare leaves
        // composition. It updates isPlaying when the shared player changes state elsewhere.
        val listener = VoiceShareListener(isPlaying = isPlaying)
        MediaPlayerController.instance().addListener(
            listener = listener
        )
        onDispose { MediaPlayerController.instance().removeListener(listener) }
    }
    // Modifier order sets the layout. The first padding sits outside the gradient, so it spaces
    // the card from what is above it. The second padding comes after the background, so it insets
    // the content inside the gradient.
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
        // Padding comes before size, so the 8dp end gap lies outside the 40dp image. The clip
        // comes after size, so exactly that 40dp square is cut to a circle.
        HeadNetImage(
            avatar, modifier = Modifier
                .padding(end = 8.dp)
                .size(40.dp)
                .clip(CircleShape)
        )
        // Weight 1f makes the text column take all width the avatar and icon leave over, which
        // keeps the 24dp button pinned to the right end.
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
            // The badge's border and background are both drawn after the 4dp top padding, so they
            // frame only the text. The inner 3dp by 2dp padding sits inside them.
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
        // A pause icon shows while playing. Its click clears the flag at once and then stops the
        // shared player, so the icon switches without waiting for a player callback.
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
            // The play click passes the URL and the state holder itself to onPlayRequested, not a
            // copy of the current value, so that call works on the same flag the listener updates.
            ResImage(
                res = Res.drawable.ic_voice_rounded_play,
                modifier = Modifier
                    .size(size = 24.dp)
                    .noIndicationClickable(onClick = {
                        onPlayRequested(voiceUrl = voiceUrl, isPlaying = isPlaying)
                    })
            )
        }
    }
}

@Composable
fun DarkModeDialog(
    onUseSystemModel: () -> Unit,
    onUseCommonModel: () -> Unit,
    onUseClearModel: () -> Unit
){

}

/**
 * Renders a quoted text block. A 2dp grey bar runs down the left, and a weighted column fills the
 * rest of the width. The optional maxLines caps the markdown content, and from it the reference
 * line's limit is derived.
 */
@Composable
fun TextShare(
    markdown: Boolean,
    refContent: CharSequence,
    content: CharSequence,
    tags: CharSequence?,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE
) {
    // The background is drawn before the padding, so the 6dp rounded fill covers the full row. The
    // content is inset by 8dp horizontally and 6dp vertically.
    Row(
        modifier = modifier
            .background(
                color = ColorA(0xf7f7f7, ALPHA_85),
                shape = RoundedCornerShape(6.dp)
            )
            .padding(horizontal = 8.dp, vertical = 6.dp)
    ) {
        // The 2dp top padding lowers the 16dp bar so it lines up roughly with the first line of
        // 16sp text.
        Box(
            modifier = Modifier
                .padding(top = 2.dp)
                .height(16.dp)
                .width(2.dp)
                .background(Color(0xffd8d8d8))
        )
        Column(
            modifier = Modifier
                .padding(start = 6.dp)
                .weight(1f)
        ) {
            // The content is the Crossfade target, so a new content value fades from the old text
            // to the new one.
            Crossfade(targetState = content) {
                // The markdown path turns the content into a String and passes maxLines and the
                // primary text style on. The other path hands the CharSequence to Text directly.
                if (markdown) {
                    MarkdownText(
                        it.toString(),
                        modifier = Modifier.fillMaxWidth(),
                        maxLines = maxLines,
                        style = TextStyle(
                            appColors.primaryTextColor,
                            fontSize = 16.sp
                        )
                    )
                } else {
                    Text(
                        text = it,
                        modifier = Modifier
                            .fillMaxWidth(),
                        style = TextStyle(
                            appColors.primaryTextColor,
                            fontSize = 16.sp
                        )
                    )
                }
            }
            // The reference text gets half the content's line budget, rounded down by integer
            // division but never below one line. For example, maxLines 5 gives 2 lines, and the
            // default Int.MAX_VALUE gives 1073741823, which is still effectively unlimited.
            Text(
                refContent,
                maxLines = (maxLines / 2).coerceAtLeast(1),
                modifier = Modifier
                    .padding(top = 6.dp)
                    .fillMaxWidth(),
                style = TextStyle(
                    appColors.secondaryTextColor,
                    fontSize = 12.sp
                )
            )
            // The tag chip is drawn only when tags are given; null tags leave it out.
            if (tags != null) Text(
                text = tags.toString(),
                modifier = Modifier
                    .padding(top = 2.dp)
                    .border(0.5.dp, Color(0xeaa6a6a6), RoundedCornerShape(6.dp))
                    .background(
                        color = ColorA(0xfec923, ALPHA_35),
                        shape = RoundedCornerShape(6.dp)
                    )
                    .padding(
                        horizontal = 3.dp,
                        vertical = 2.dp
                    ),
                color = Color(0xff2e2e2e),
                fontSize = 10.sp
            )
        }
    }
}
