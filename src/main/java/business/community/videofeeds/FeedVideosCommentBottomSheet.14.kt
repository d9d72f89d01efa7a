package business.community.videofeeds

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_arrow_up_black
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.WidthSpace
import library.extension.color666
import library.extension.noIndicationClickable
import library.widget.image.ResImage

// 文字操作（带箭头）
@Composable
fun TextAction(
    text: String,
    arrowDown: Boolean,
    onClick: () -> Unit
) {
    // The whole row, text and arrow together, is the tap target. wrapContentWidth keeps it no
    // wider than its content.
    Row(
        modifier = Modifier
            .wrapContentWidth()
            .noIndicationClickable { onClick() },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start  // 左对齐
    ) {
        Text(
            text = text,
            color = color666,
            fontSize = 13.sp,
        )
        WidthSpace(2.dp)
        // 图标：紧贴文字，箭头向下时沿 X 轴翻转
        ResImage(
            Res.drawable.ic_arrow_up_black,
            Modifier.graphicsLayer {
                // Rotating 180° about the X axis flips the up-arrow drawable vertically, so one
                // resource serves both states. It changes only drawing, not the measured size, so
                // the row does not shift when toggled.
                rotationX = if (arrowDown) 180f else 0f
            },
        )
    }
}
