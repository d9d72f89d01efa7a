/*
 * Draws one tile of the chat's "+" panel: a 56dp rounded square holding a 32dp icon, with the
 * title below it. Locking only changes the tile background to ColorA(0xFFFFFF, 0.6f). The tap
 * still reaches onClick, so the caller decides what a locked tap does; the member chat shows a
 * toast.
 */
package business.message.conversation.member

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.ColorA
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import org.jetbrains.compose.resources.DrawableResource

/**
 * 单聊底部“更多”面板里的一项：图标和标题；[isLocked] 时图标半透明（由调用方的 [colorFilter] 决定），点击仍交给 [onClick]。
 */
@Composable
fun BottomPanelItem(
    res: DrawableResource,
    title: String,
    titleColor: Color,
    colorFilter: ColorFilter? = null,
    isLocked: Boolean = false,
    onClick: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The click is on this box, not the column, so only the square responds to taps and the
        // title does not.
        Box(
            Modifier
                .size(56.dp)
                .background(if (isLocked) ColorA(0xFFFFFF, 0.6f) else Color.White, RoundedCornerShape(12.dp))
                .noIndicationClickable(onClick = onClick),
            contentAlignment = Alignment.Center,
        ) {
            // colorFilter is passed through unchanged. Its default of null keeps the icon's own
            // colors.
            ResImage(res, modifier = Modifier.size(32.dp), colorFilter = colorFilter)
        }
        Text(title, color = titleColor, fontSize = 12.sp, modifier = Modifier.padding(top = 2.dp))
    }
}
