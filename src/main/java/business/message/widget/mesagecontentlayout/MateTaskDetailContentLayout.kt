/*
 * Renders a chat-message card for a mate recruitment task: a header with the task type label and
 * icon, a divider, the task text, and the publish time. The single composable reads every value
 * from the MateTaskDetailContent and sends taps to onClick. The direction parameter is used only
 * by drawNail on the card's outer edge.
 */
package business.message.widget.mesagecontentlayout

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_mate
import and.composeapp.generated.resources.ic_mate_type_msg_game
import and.composeapp.generated.resources.ic_mate_type_msg_study
import and.composeapp.generated.resources.mate_task_content_text
import and.composeapp.generated.resources.mate_task_remind_text
import and.composeapp.generated.resources.mate_type_game
import and.composeapp.generated.resources.mate_type_study
import and.composeapp.generated.resources.publish_time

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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import imlib.model.content.message.MateTaskDetailContent
import imlib.model.enumerate.MessageDirection

import library.extension.HeightSpace
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.widget.darkTextColor
import library.widget.dividerColor
import library.widget.lightTextColor
import library.widget.middleTextColor
import library.widget.image.ResImage

import org.jetbrains.compose.resources.stringResource

import platform.util.time2Date

@Composable
fun MateTaskDetailContentLayout(
    content: MateTaskDetailContent,
    direction: MessageDirection,
    onClick: () -> Unit
) {
    // drawNail and roundCornerShape come before padding, so they act on bounds that include the
    // 12dp by 10dp inset. The clickable comes after widthIn, which caps the card at 231dp.
    Column(
        modifier = Modifier
            .drawNail(direction, Color.White)
            .roundCornerShape(Color.White, 4.dp)
            .padding(horizontal = 12.dp, vertical = 10.dp)
            .widthIn(max = 231.dp)
            .noIndicationClickable(onClick = onClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        Row(verticalAlignment = Alignment.CenterVertically) {

            // recuitType 1 gives the game label and 2 gives the study label. Any other value gives
            // an empty prefix, so the header shows only the remind text.
            val typeText = when (content.recuitType) {
                1 -> stringResource(Res.string.mate_type_game)
                2 -> stringResource(Res.string.mate_type_study)
                else -> ""
            }

            Text(
                text = typeText + stringResource(Res.string.mate_task_remind_text),
                color = darkTextColor,
                fontSize = 15.sp
            )

            // The weighted spacer takes the row's leftover width, which pushes the icon to the
            // right edge.
            Box(Modifier.width(1.dp).weight(1f))

            // The icon appears only for types 1 and 2. For example, recuitType 3 shows neither a
            // prefix nor an icon.
            if (content.recuitType == 1 || content.recuitType == 2) {
                ResImage(
                    res = when (content.recuitType) {
                        1 -> Res.drawable.ic_mate_type_msg_game
                        2 -> Res.drawable.ic_mate_type_msg_study
                        else -> Res.drawable.ic_mate
                    }, modifier = Modifier.size(16.dp)
                )
            }
        }

        HeightSpace(8.dp)

        HorizontalDivider(
            thickness = 0.5.dp,
            color = dividerColor
        )
        HeightSpace(8.dp)
        // content.content is inserted into the formatted string resource. Text longer than two
        // lines is cut off with an ellipsis.
        Text(
            text = stringResource(Res.string.mate_task_content_text, content.content),
            color = middleTextColor,
            fontSize = 14.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )

        HeightSpace(8.dp)

        // publishTime is passed as milliseconds and shown as a four-digit year, month and day
        // separated by dots, then a 24-hour time with seconds.
        Text(
            text = stringResource(
                Res.string.publish_time,
                time2Date(timeInMillis = content.publishTime, pattern = "yyyy.MM.dd HH:mm:ss")
            ),
            color = lightTextColor,
            fontSize = 10.sp
        )
    }
}
