/*
 * Shows a team system notice as centered grey text with padding. When isTranslucent is true, the
 * text turns darker and sits on a translucent background. The preview renders
 * RedPackTakenContentLayout with a default RedPackTakenContent.
 */
package business.message.widget.mesagecontentlayout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import imlib.model.content.message.RedPackTakenContent
import library.extension.ColorA
import library.extension.color333
import library.extension.color999
import org.jetbrains.compose.ui.tooling.preview.Preview

/**
 * 群系统消息
 */
@Composable
fun TeamSystemContentLayout(summary: String, isTranslucent: Boolean) {
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        // The order of modifiers matters here. The outer 15 dp padding comes before the
        // background, which insets the colored area from the edges. The 12 by 10 dp padding comes
        // after it and sits inside the background.
        Text(
            text = summary,
            modifier = Modifier
                .padding(horizontal = 15.dp)
                .background(if (isTranslucent) ColorA(color = 0x0F, alpha = 0.4f) else Color.Transparent)
                .padding(horizontal = 12.dp, vertical = 10.dp),
            color = if (isTranslucent) color333 else color999,
            fontSize = 13.sp,
            textAlign = TextAlign.Center,
        )
    }
}

@Preview
@Composable
private fun Preview() {
    RedPackTakenContentLayout(content = RedPackTakenContent(), false)
}
