/*
 * Renders a notice that a red pack was taken as a horizontally centered row holding a small red
 * pack icon and the content's summary text. A single flag switches between a tinted backdrop with
 * darker text and a transparent backdrop with lighter text; nothing else is shared between calls.
 */
package business.message.widget.mesagecontentlayout

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.vector_redpack
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import imlib.model.content.message.RedPackTakenContent
import imlib.model.enumerate.MessageDirection
import library.extension.ColorA
import library.extension.color333
import library.extension.color999
import library.widget.image.ResImage
import org.jetbrains.compose.ui.tooling.preview.Preview

@Composable
fun RedPackTakenContentLayout(content: RedPackTakenContent, isTranslucent: Boolean) {
    Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        // Padding before background leaves a 15dp margin outside the tinted area, while the
        // padding after it insets the text 12dp sideways and 10dp vertically within it.
        Box(
            modifier = Modifier
                .padding(horizontal = 15.dp)
                .background(if (isTranslucent) ColorA(0x0F, 0.4f) else Color.Transparent)
                .padding(horizontal = 12.dp, vertical = 10.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                ResImage(res = Res.drawable.vector_redpack, modifier = Modifier.size(13.dp))
                Text(
                    text = content.summary(MessageDirection.Receive),
                    color = if (isTranslucent) color333 else color999,
                    fontSize = 13.sp
                )
            }
        }
    }
}

@Preview
@Composable
private fun Preview() {
    // Previews the default content with the transparent backdrop.
    RedPackTakenContentLayout(RedPackTakenContent(), false)
}
