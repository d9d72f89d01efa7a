/*
 * Renders a mate task chat message as a white rounded card, with a nail drawn according to the
 * message direction, holding two lines of text beside a mate icon. The content and direction
 * arguments flow straight into the layout and no state is kept, so each recomposition redraws the
 * card from its arguments.
 */
package business.message.widget.mesagecontentlayout

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_mate
import and.composeapp.generated.resources.mate_task_left_count
import and.composeapp.generated.resources.mate_task_not_done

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

import imlib.model.content.message.MateTaskContent
import imlib.model.enumerate.MessageDirection

import library.extension.roundCornerShape
import library.widget.darkTextColor
import library.widget.image.ResImage
import library.widget.lightTextColor

import org.jetbrains.compose.resources.stringResource

@Composable
fun MateTaskContentLayout(
    content: MateTaskContent,
    direction: MessageDirection,
) {
    // Padding and the width cap come after the shaping modifiers, so the 225.dp limit applies to
    // the content inside the 12.dp by 10.dp padding.
    Column(
        modifier = Modifier
            .drawNail(direction, Color.White)
            .roundCornerShape(Color.White, 4.dp)
            .padding(horizontal = 12.dp, vertical = 10.dp)
            .widthIn(max = 225.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(Res.string.mate_task_not_done),
                    color = darkTextColor,
                    fontSize = 16.sp
                )
                // taskNumber is turned into a string and passed as the format argument of
                // mate_task_left_count, so a taskNumber of 3 is inserted as "3".
                Text(
                    text = stringResource(Res.string.mate_task_left_count, content.taskNumber.toString()),
                    modifier = Modifier.padding(top = 3.dp),
                    color = lightTextColor,
                    fontSize = 12.sp
                )
            }
            // Because the icon comes after the text column in the Row, it sits at the end, 10.dp
            // from the text, as a fixed 50.dp square centered vertically against both lines.
            ResImage(
                res = Res.drawable.ic_mate,
                modifier = Modifier
                    .padding(start = 10.dp)
                    .size(50.dp)
            )
        }
    }
}
