package business.community

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_pause_white
import and.composeapp.generated.resources.ic_play_white
import and.composeapp.generated.resources.ic_publish_feed_del_img
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.find.formatMillisToTimeV2
import library.extension.ColorA
import library.extension.background
import library.extension.noIndicationClickable
import library.widget.AudioPlayBar
import library.widget.image.ResImage
import library.widget.themeColorPurple

/**
 * Part of the publish feed page: the audio control row shown at the bottom of the
 * feed, with its play item and optional delete button.
 */
@Composable
private fun BoxScope.AudioControlSection(
    isPlaying: Boolean,
    duration: Long,
    isEdit: Boolean,
    onClickPlay: () -> Unit,
    onClickClose: (() -> Unit)? = null,
    canDeleteAudio: Boolean
) {
    // The row is pinned to the bottom centre of the enclosing Box.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier
            .align(Alignment.BottomCenter)
    ) {
        // In edit mode the row gets the two-colour gradient and a purple icon. Otherwise the
        // background list has one colour and the icon uses that same colour, which stays visible
        // on its white circle.
        AudioItem(
            bigStyle = true,
            isPlaying = isPlaying,
            duration = duration,
            bgColor = if (isEdit) listOf(
                Color(0xFF9881F7),
                Color(0xFFE36DE0)
            ) else listOf(ColorA(0x20C6ED)),
            iconColor = if (isEdit) themeColorPurple else ColorA(0x20C6ED)
        ) {
            onClickPlay()
        }
        if (canDeleteAudio) {
            DeleteAudioButton(onClickClose)
        }
    }
}

@Composable
private fun DeleteAudioButton(onClickClose: (() -> Unit)?) {
    ResImage(
        Res.drawable.ic_publish_feed_del_img,
        modifier = Modifier.padding(start = 12.dp).size(20.dp).noIndicationClickable {
            // When onClickClose is null, the button still shows but a tap does nothing.
            onClickClose?.invoke()
        }
    )
}

/**
 * 语音播放的条目
 * @param bigStyle 是否是大样式
 * @param isPlaying 是否正在播放
 * @param duration 音频时长
 * @param onClickPlay 点击播放
 */
@Composable
fun AudioItem(
    bigStyle: Boolean,
    isPlaying: Boolean,
    duration: Long,
    bgColor: List<Color> = listOf(
        Color(0xFF9881F7),
        Color(0xFFE36DE0)
    ),
    iconColor: Color = themeColorPurple,
    onClickPlay: () -> Unit
) {
    // Background comes before padding, so the rounded fill also covers the padded area.
    Row(
        modifier = Modifier.background(
            colors = bgColor,
            shape = RoundedCornerShape(if (bigStyle) 20.dp else 15.dp)
        ).padding(
            horizontal = if (bigStyle) 8.dp else 5.dp,
            vertical = if (bigStyle) 8.dp else 5.dp
        ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Modifier order matters here: the outer end padding stays outside the tap target, the
        // white circle fills the 20dp or 12dp box, and the inner padding shrinks only the icon
        // inside that circle.
        ResImage(
            modifier = Modifier.padding(end = if (bigStyle) 8.dp else 5.dp)
                .size(if (bigStyle) 20.dp else 12.dp)
                .background(Color.White, CircleShape)
                .noIndicationClickable { onClickPlay() }
                .padding(if (bigStyle) 4.dp else 2.5.dp),
            res = if (isPlaying) {
                Res.drawable.ic_pause_white
            } else {
                Res.drawable.ic_play_white
            },
            colorFilter = ColorFilter.tint(iconColor)
        )
        // The end padding keeps a fixed gap between the bar and the duration text.
        val barModifier = Modifier.padding(end = if (bigStyle) 52.dp else 35.dp)
            .size(width = if (bigStyle) 88.dp else 53.dp, height = if (bigStyle) 20.dp else 12.dp)
        // Duration is treated as milliseconds.
        val durationStr = formatMillisToTimeV2(duration)
        val textSize = if (bigStyle) 15.sp else 12.sp
        AudioPlayBar(
            barModifier, isPlaying, if (bigStyle) 2.dp else 1.2.dp, if (bigStyle) 18.dp else 12.dp,
            if (bigStyle) 5.dp else 3.5.dp
        ) {
            // The bar and the icon call the same onClickPlay, so a tap on either toggles playback.
            onClickPlay()
        }
        Text(
            text = durationStr,
            color = Color(0xFFFCFCFC),
            fontSize = textSize
        )
    }
}
