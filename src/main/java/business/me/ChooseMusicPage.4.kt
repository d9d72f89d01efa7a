package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_cancel
import and.composeapp.generated.resources.me_edit_music_cant_play_with_mute_tip
import and.composeapp.generated.resources.me_edit_music_toggle_mute
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.home.MusicSettingPage
import library.audioplayer.MediaPlayerController
import library.extension.noIndicationClickable
import library.widget.darkTextColor
import library.widget.lightTextColor
import library.widget.dialog.showAlertDialog
import org.jetbrains.compose.resources.getString
import platform.navigate
import platform.util.readBoolean

@Composable
private fun PageTabHeaders(
    tabs: List<String>,
    pagerState: PagerState,
    onPageChange: (Int) -> Unit
) {
    Row(
        Modifier
            .padding(start = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        tabs.forEachIndexed { index, title ->
            val isSelected = pagerState.currentPage == index
            val textColor = if (isSelected) darkTextColor else lightTextColor
            val fontSize = 16.sp
            val fontWeight = if (isSelected) FontWeight.Medium else FontWeight.Normal

            Text(
                text = title,
                modifier = Modifier
                    .padding(end = 24.dp)
                    .noIndicationClickable {
                        // The header does not scroll the pager, so the caller must move it for the
                        // highlight to change.
                        onPageChange(index)
                    },
                color = textColor,
                fontSize = fontSize,
                fontWeight = fontWeight
            )
        }
    }
}

/**
 * 格式化时间显示
 */
fun formatDuration(seconds: Int, showHours: Boolean = false): String {
    // Minutes are taken from the remainder after whole hours, so they stay below 60.
    val hours = seconds / 3600
    val minutes = (seconds % 3600) / 60
    val secs = seconds % 60

    return buildString {
        // The hours field appears only when the duration reaches an hour or showHours is set, so
        // 3725 gives "01:02:05" while 125 gives "02:05".
        if (hours > 0 || showHours) {
            if (hours < 10) append("0")
            append(hours)
            append(":")
        }

        if (minutes < 10) append("0")
        append(minutes)
        append(":")

        if (secs < 10) append("0")
        append(secs)
    }
}

// Returns true when playback was started; when muted, offers to open the music settings instead.
suspend fun showDialogIfMute(url: String): Boolean {
    // Only a stored true counts as muted, so a missing value lets playback start.
    if (readBoolean("KV_MEDIA_PLAYER_MUTE", false) == true) {
        showAlertDialog(
            "",
            getString(Res.string.me_edit_music_cant_play_with_mute_tip),
            getString(Res.string.me_edit_music_toggle_mute),
            {
                MusicSettingPage().navigate()
            },
            getString(Res.string.common_cancel)
        )
        return false
    } else {
        MediaPlayerController.instance().prepare(url)
        return true
    }
}
