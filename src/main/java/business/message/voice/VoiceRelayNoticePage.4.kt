package business.message.voice

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.music_icon
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.community.widget.getTimeStr
import business.find.bean.VoiceHotSong
import business.find.formatMillisToTime
import imlib.model.content.notification.VoiceLikeContent
import library.extension.ColorA
import library.extension.orZero
import library.widget.AudioPlayBar
import library.widget.image.ResImage

/**
 * Play pill for one voice note. It shows as playing only while the caller's playerUrl matches this
 * voice's url, so a single playerUrl drives every pill on the page.
 */
@Composable
private fun VoicePlaySection(
    content: VoiceLikeContent,
    playerUrl: String?,
    current: Long,
    onStateChange: (String?, Long) -> Unit
) {
    Row(
        Modifier
            .padding(top = 15.dp)
            .size(160.dp, 40.dp)
            .background(
                Brush.horizontalGradient(listOf(Color(0xFF49349D), Color(0xFF7B3EA4))),
                RoundedCornerShape(8.dp)
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        val url = content.voice?.voice_url
        // A missing voice or duration falls back to 0, which shows as zero time rather than
        // failing.
        val duration = content.voice?.voice_duration.orZero()
        // The callback passes this voice's url and full duration, not the player's state, so the
        // caller decides whether to start, switch or stop.
        AudioPlayBar(
            Modifier.padding(start = 16.dp, end = 16.dp).size(72.dp, 21.dp),
            playerUrl == url,
            2.dp, 18.dp, 5.dp, onPlayStateChanged = { onStateChange.invoke(url, duration) }
        )

        // Show the live position only for the voice that is currently playing
        val time = if (url == playerUrl) current else duration
        // Integer division drops the milliseconds, e.g. 65999 ms gives 65.
        Text(
            formatMillisToTime(time / 1000),
            Modifier.padding(end = 6.dp),
            color = Color(0xFFFCFCFC),
            fontSize = 15.sp,
        )
    }
}

@Composable
private fun MusicInfoSection(song: VoiceHotSong?) {
    Row(
        Modifier
            .padding(top = 10.dp)
            .height(25.dp)
            .background(
                ColorA(0x000000, 0.2f),
                RoundedCornerShape(4.dp)
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        ResImage(
            Res.drawable.music_icon,
            Modifier
                .padding(start = 8.dp)
                .size(size = 15.dp)
        )
        // A missing name or author becomes empty, so a null song still shows a lone "-".
        Text(
            (song?.name ?: "") + "-" + (song?.author ?: ""),
            Modifier.padding(start = 6.dp, end = 8.dp),
            color = ColorA(0xb0a3cb, 0.65f),
            fontSize = 12.sp,
            fontWeight = FontWeight.W400
        )
    }
}

@Composable
private fun TimeInfoSection(time: Long) {
    // The divider and the text are emitted without their own container, so the caller's layout
    // stacks them.
    HorizontalDivider(
        Modifier
            .padding(top = 13.dp, bottom = 15.dp)
            .fillMaxWidth(),
        thickness = 0.5.dp,
        color = Color(0x21FFFFFF)
    )

    Text(
        time.getTimeStr(),
        Modifier.padding(bottom = 16.dp),
        color = Color(0xA6B0A3CB),
        fontSize = 12.sp,
        fontWeight = FontWeight.W400
    )
}
