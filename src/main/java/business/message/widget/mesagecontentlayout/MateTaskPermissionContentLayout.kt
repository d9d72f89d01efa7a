/*
 * Renders a permission-request chat bubble: a white rounded bubble with a fixed reminder heading,
 * a divider, then the text from the given content, with the whole bubble forwarding taps to
 * onClick.
 */
package business.message.widget.mesagecontentlayout

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.mate_permission_request_remind
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import imlib.model.content.message.MateTaskPermissionContent
import imlib.model.enumerate.MessageDirection
import library.extension.HeightSpace
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.widget.darkTextColor
import library.widget.dividerColor
import library.widget.middleTextColor
import org.jetbrains.compose.resources.stringResource

@Composable
fun MateTaskPermissionContentLayout(
    content: MateTaskPermissionContent,
    direction: MessageDirection,
    onClick: () -> Unit
) {
    // Modifier order matters here: padding comes after the background, so the white fill covers
    // the padding, while widthIn and the click modifier apply only to the inner area.
    Column(
        modifier = Modifier
            .drawNail(direction, Color.White)
            .roundCornerShape(Color.White, 4.dp)
            .padding(horizontal = 12.dp, vertical = 10.dp)
            .widthIn(max = 231.dp)
            .noIndicationClickable(onClick = remember(onClick) { { onClick() } }),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(Res.string.mate_permission_request_remind),
            fontSize = 15.sp,
            color = darkTextColor
        )

        HeightSpace(8.dp)

        HorizontalDivider(
            thickness = 0.5.dp,
            color = dividerColor
        )

        HeightSpace(8.dp)

        // Only this text varies per message; the heading above is a fixed resource string.
        Text(
            text = content.content(),
            fontSize = 14.sp,
            color = middleTextColor
        )

        // Adds 8dp below the last text, on top of the 10dp bottom padding.
        HeightSpace(8.dp)
    }
}
