/*
 * Renders a fixed placeholder bubble for a message whose content cannot be shown. It is a single
 * column holding one grey, localized line of text, and its background depends only on the message
 * direction.
 */
package business.message.widget.mesagecontentlayout

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_unsupported_content

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import imlib.model.enumerate.MessageDirection

import library.extension.ColorA
import library.extension.color999

import org.jetbrains.compose.resources.stringResource

@Composable
fun UnsupportedContentLayout(direction: MessageDirection) {
    // The background is applied before padding, so the rounded tint covers the 10/7/12/7 dp inset.
    // Sent messages get ColorA(0xfff9e7) and all others white. Because widthIn comes after
    // padding, it caps only the inner content, so the bubble can reach 225 + 22 = 247 dp wide.
    Column(
        modifier = Modifier
            .background(
                color = if (direction == MessageDirection.Send) ColorA(0xfff9e7) else Color.White,
                shape = RoundedCornerShape(5.dp)
            ).padding(start = 10.dp, top = 7.dp, end = 12.dp, bottom = 7.dp)
            .widthIn(max = 225.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The wording comes from a shared string resource, so it follows the app locale and never
        // varies with direction or content.
        Text(
            text = stringResource(Res.string.common_unsupported_content),
            fontSize = 16.sp, color = color999
        )
    }
}
