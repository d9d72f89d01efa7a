package business.message.widget.mesagecontentlayout

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import imlib.model.content.message.AudioContent
import imlib.model.enumerate.MessageDirection
import library.extension.ColorA
import library.extension.colorMessageSend
import library.widget.redDotColor

/**
 * 语音消息气泡：时长越长气泡越宽（60 秒封顶）；播放中显示“播放中”，对方发来且未读时右上角带红点。
 */
@Composable
fun AudioContentLayout(
    content: AudioContent,
    direction: MessageDirection,
    read: Boolean,
    isPlaying: Boolean,
    bgColor: Color = if (direction == MessageDirection.Send) colorMessageSend else ColorA(0xF7F7F7),
    bgColorNight: Color = bgColor,
) {
    val seconds = (content.duration / 1000).coerceIn(1, 60).toInt()
    val textColor = if (direction == MessageDirection.Send) ColorA(0xFBF9FC) else ColorA(0x111111)
    Box(contentAlignment = Alignment.TopEnd) {
        Row(
            Modifier
                .width((70 + seconds * 2).dp)
                .background(if (isSystemInDarkTheme()) bgColorNight else bgColor, RoundedCornerShape(10.dp))
                .padding(horizontal = 12.dp, vertical = 10.dp),
            horizontalArrangement = if (direction == MessageDirection.Send) Arrangement.End else Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(if (isPlaying) "播放中 ${seconds}\"" else "${seconds}\"", color = textColor, fontSize = 14.sp)
        }
        if (direction != MessageDirection.Send && !read) {
            Box(Modifier.padding(2.dp).size(8.dp).background(redDotColor, CircleShape))
        }
    }
}
