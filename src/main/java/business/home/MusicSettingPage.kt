/*
 * Builds the sound settings screen: a back button and a centered title above two switches, one
 * that mutes the media player and one for match vibration, each persisted through readBoolean and
 * writeBoolean. It also holds shared pieces that the notification settings page uses too.
 * CheckItem is a stateless title-and-switch row that reports the toggled value to its caller.
 * SwitchComponent is the drawn toggle inside it. mute both stores the mute flag and applies it to
 * the player.
 */
package business.home

import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.home_music_mute
import and.composeapp.generated.resources.home_music_set
import and.composeapp.generated.resources.home_music_vibrate
import and.composeapp.generated.resources.ic_vip1
import and.composeapp.generated.resources.navigate_back
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.audioplayer.MediaPlayerController
import library.extension.noIndicationClickable
import library.util.VibrateHelper
import library.widget.backgroundColor
import library.widget.darkTextColor
import library.widget.darkThemeColor
import library.widget.dividerColor
import library.widget.lightTextColor
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource
import platform.pop
import platform.util.readBoolean
import platform.util.writeBoolean

class MusicSettingPage : RouteScreen() {
    companion object {
        const val ROUTE = "musicSettingPage"
    }

    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        MusicSettingPageContent()
    }
}

@Composable
internal fun MusicSettingPageContent() {
    val scrollState = rememberScrollState()
    Box(
        Modifier
            .background(backgroundColor)
            .fillMaxSize()
    ) {
        Column(modifier = Modifier.verticalScroll(scrollState).background(Color.White)) {
            Box(
                Modifier
                    .statusBarsPadding()
                    .padding(vertical = 10.dp)
                    .background(Color.White)
                    .fillMaxWidth(),
            ) {
                // The back icon and the title share one Box. Because the title fills the width, it
                // centers on the whole bar rather than on the space beside the icon.
                ResImage(
                    res = Res.drawable.navigate_back,
                    modifier = Modifier
                        .padding(start = 15.dp)
                        .size(20.dp)
                        .noIndicationClickable { pop() })
                Text(
                    text = stringResource(Res.string.home_music_set),
                    modifier = Modifier.fillMaxWidth(),
                    color = Color(0xFF333333),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center,
                )
            }
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(12.dp)
                    .background(backgroundColor)
            )
            // Stored values are read only on first composition; after that, the saveable state
            // drives the switches.
            val muteState = rememberSaveable {
                mutableStateOf(readBoolean("KV_MEDIA_PLAYER_MUTE", false))
            }
            val vibrateState = rememberSaveable {
                mutableStateOf(readBoolean("KV_MATCH_VIBRATE", false))
            }
            CheckItem(
                title = stringResource(Res.string.home_music_mute),
                isChecked = muteState.value,
            ) {
                // mute both saves KV_MEDIA_PLAYER_MUTE and applies it to the player, so the key
                // read above stays in step with playback.
                muteState.value = it
                mute(it)
            }
            CheckItem(
                title = stringResource(Res.string.home_music_vibrate),
                isChecked = vibrateState.value
            ) {
                vibrateState.value = it
                writeBoolean("KV_MATCH_VIBRATE", it)
                // This is called on every toggle, on or off, right after the new value is saved.
                VibrateHelper.vibrateWrapper(true)
            }
        }
    }
}

/**
 * Holds no state. The switch shows isChecked as given, and a tap passes the opposite value to
 * callback, so the caller must update its own state or the switch will not move. When enable is
 * false, taps are ignored. topPadding and bottomPadding pad only the row, not the divider.
 */
@Composable
fun CheckItem(
    title: String,
    isChecked: Boolean,
    subtitle: String? = null,
    showDivider: Boolean = true,
    showVipIcon: Boolean = false,
    enable: Boolean = true,
    topPadding: Dp = 0.dp,
    bottomPadding: Dp = 0.dp,
    callback: (Boolean) -> Unit,
) {
    Column {
        Row(
            modifier = Modifier
                .background(Color.White)
                .padding(start = 15.dp, top = topPadding, end = 15.dp, bottom = bottomPadding),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A weight of 1 gives the text all the width the switch does not take, which pushes
            // the switch to the end of the row.
            Column(modifier = Modifier.weight(1f)) {
                Text(title, color = darkTextColor, fontSize = 15.sp)
                if (subtitle != null) {
                    Text(
                        text = subtitle,
                        modifier = Modifier.padding(top = 5.dp),
                        color = lightTextColor,
                        fontSize = 12.sp
                    )
                }
            }
            Box(
                modifier = Modifier.wrapContentSize(),
                contentAlignment = Alignment.Center
            ) {
                SwitchComponent(
                    isChecked = isChecked,
                    enable = enable,
                    onCheckedChange = {
                        callback(it)
                    }
                )
                if (showVipIcon) {
                    // translationX moves only the drawing, 7dp past the top-right corner, without
                    // changing the Box's size or the switch's layout.
                    ResImage(
                        res = Res.drawable.ic_vip1,
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .size(18.dp)
                            .graphicsLayer { translationX = 7.dp.toPx() }
                    )
                }
            }
        }
        if (showDivider) {
            HorizontalDivider(
                modifier = Modifier
                    .padding(start = 15.dp)
                    .fillMaxWidth(),
                color = dividerColor,
                thickness = 0.5.dp
            )
        }
    }
}

/**
 * Writes the flag before telling the player, using the same key the music page reads when it
 * starts.
 */
fun mute(isMute: Boolean) {
    writeBoolean("KV_MEDIA_PLAYER_MUTE", isMute)
    MediaPlayerController.instance().mute(isMute)
}

@Composable
fun SwitchComponent(
    isChecked: Boolean,
    enable: Boolean = true,
    checkColor: Color = darkThemeColor,
    uncheckColor: Color = backgroundColor,
    modifier: Modifier = Modifier,
    onCheckedChange: (isChecked: Boolean) -> Unit,
) {
    // The 10dp vertical padding comes before size, so the component takes 46dp of height while the
    // tap area and the rounded track cover only the inner 44 by 26dp. A tap reports !isChecked and
    // changes nothing by itself.
    Box(
        modifier = modifier
            .padding(vertical = 10.dp)
            .size(44.dp, 26.dp)
            .noIndicationClickable { if (enable) onCheckedChange(!isChecked) }
            .background(
                if (isChecked) checkColor else uncheckColor,
                shape = RoundedCornerShape(15.dp)
            )
    ) {
        // The Canvas has no size of its own, so its origin is the center of the track and the knob
        // is drawn around that point. A 12dp radius on a 26dp track leaves 1dp above and below.
        // The 9dp offset plus the 12dp radius reaches 21dp of the 22dp half-width, which leaves
        // 1dp at the checked or unchecked end. A disabled switch draws the knob grey.
        Canvas(modifier = Modifier.align(Alignment.Center)) {
            val space = 9.dp.toPx()
            drawCircle(
                color = if (enable) Color.White else Color(0xFFCCCCCC),
                radius = (12.dp).toPx(),
                center = Offset(if (isChecked) space else -space, 0f)
            )
        }
    }
}
