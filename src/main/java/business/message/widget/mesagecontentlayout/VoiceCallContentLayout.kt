/*
 * Draws a voice-call record as a chat bubble: a nailed, rounded background around one row that
 * pairs the call's summary text with a call icon. The icon is picked from the content's state.
 * Direction sets the default background colour and decides which side the icon sits on, so sent
 * and received bubbles mirror each other.
 */
package business.message.widget.mesagecontentlayout

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_call_abnormal
import and.composeapp.generated.resources.ic_call_normal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import imlib.model.content.message.VoiceCallMessageContent
import imlib.model.enumerate.MessageDirection

import library.extension.ColorA
import library.extension.colorMessageSend
import library.extension.roundCornerShape
import library.widget.darkTextColor
import library.widget.image.ResImage

/**
 * The default colour is worked out from direction at call time, and callers may override it.
 * Whichever colour is used goes to both drawNail and roundCornerShape.
 */
@Composable
fun VoiceCallContentLayout(content: VoiceCallMessageContent,direction: MessageDirection,backgroundColor: Color = if (direction== MessageDirection.Send)colorMessageSend else ColorA(0xf7f7f7)){
    Column(
        modifier = Modifier
            .drawNail(direction, backgroundColor)
            .roundCornerShape(backgroundColor, 4.dp).padding(horizontal = 12.dp, vertical = 10.dp)
            .widthIn(max = 225.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Only state 0 picks the normal icon; every other value, negatives included, picks the
        // abnormal one.
        var voiceThemeImageRes = if (content.state == 0) Res.drawable.ic_call_normal
        else Res.drawable.ic_call_abnormal

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Sent bubbles show the text first and then the icon, with a 3 dp gap on the icon's
            // start side. Received bubbles swap the order and move the gap to the icon's end side.
            if (direction == MessageDirection.Send) {
                Text(
                    text = content.summary(direction),
                    fontSize = 16.sp, color = darkTextColor
                )
                ResImage(
                    voiceThemeImageRes,
                    modifier = Modifier.padding(start = 3.dp).size(24.dp)
                )
            } else {
                ResImage(
                    voiceThemeImageRes,
                    modifier = Modifier.padding(end = 3.dp).size(24.dp)
                )
                Text(
                    text = content.summary(direction),
                    fontSize = 16.sp, color = darkTextColor
                )
            }
        }
    }
}
