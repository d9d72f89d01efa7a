/*
 * Draws a chat bubble for a completed task message: a white rounded column holding a header row, a
 * thin divider and a short body text. The bubble depends on the message direction and calls
 * onClick when tapped, with no press indication. The header shows a title and, only for recuitType
 * 1 or 2, a tinted 16 dp type icon at its far end. The body inserts content.content into a string
 * resource.
 */
package business.message.widget.mesagecontentlayout

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_mate
import and.composeapp.generated.resources.ic_mate_item_type_monitor_cp
import and.composeapp.generated.resources.ic_mate_type_msg_game
import and.composeapp.generated.resources.ic_mate_type_msg_study
import and.composeapp.generated.resources.mate_task_content_text
import and.composeapp.generated.resources.mate_task_finish

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import imlib.model.content.message.MateTaskCompleteContent
import imlib.model.enumerate.MessageDirection

import library.extension.color333
import library.extension.HeightSpace
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.widget.darkTextColor
import library.widget.dividerColor
import library.widget.middleTextColor
import library.widget.image.ResImage

import org.jetbrains.compose.resources.stringResource

@Composable
fun MateTaskCompleteContentLayout(
    content: MateTaskCompleteContent,
    direction: MessageDirection,
    onClick: () -> Unit
) {
    // The same color is passed to both drawNail and roundCornerShape so that the two match.
    val bubbleColor = Color.White

    // Modifiers apply from the outside in. The background is set first, then 12 dp of horizontal
    // padding, and only then widthIn. So the 231 dp cap limits the inner content, and the whole
    // bubble can be up to 231 + 2 × 12 = 255 dp wide.
    Column(
        modifier = Modifier
            .drawNail(direction, bubbleColor)
            .roundCornerShape(bubbleColor, size = 4.dp)
            .padding(horizontal = 12.dp, vertical = 10.dp)
            .widthIn(max = 231.dp)
            .noIndicationClickable { onClick() },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(Res.string.mate_task_finish),
                color = darkTextColor,
                fontSize = 15.sp
            )
            // The weighted Box takes all width left in the row after the title, which pushes the
            // icon against the end edge.
            Box(modifier = Modifier.width(1.dp).weight(1f))
            // Any other recuitType value leaves the header with the title only.
            if (content.recuitType == 1 || content.recuitType == 2) {
                // This maps 1 to the game drawable and 2 to the study drawable.
                val typeRes = when (content.recuitType) {
                    1 -> Res.drawable.ic_mate_type_msg_game
                    2 -> Res.drawable.ic_mate_type_msg_study
                    3 -> Res.drawable.ic_mate_item_type_monitor_cp
                    else -> Res.drawable.ic_mate
                }
                ResImage(
                    res = typeRes,
                    modifier = Modifier.size(16.dp),
                    colorFilter = ColorFilter.tint(color333)
                )
            }
        }
        // Equal 8 dp gaps above and below the 0.5 dp divider keep it centred between the header
        // and the body.
        HeightSpace(height = 8.dp)
        HorizontalDivider(
            color = dividerColor,
            thickness = 0.5.dp
        )
        HeightSpace(height = 8.dp)
        // A long body is cut off after two lines and ends with an ellipsis.
        Text(
            text = stringResource(Res.string.mate_task_content_text, content.content),
            color = middleTextColor,
            maxLines = 2,
            fontSize = 14.sp,
            overflow = TextOverflow.Ellipsis
        )
    }
}
