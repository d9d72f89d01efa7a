/*
 * Draws a row of dotCount dots, one Canvas each, giving the dot whose index equals currentPage the
 * active color and a pill shape. Shapes are centred on each Canvas's top-left corner rather than
 * its middle. The spacer after the active dot is doubled.
 */
package library.widget.pager

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * 页面指示器
 * @param modifier 修饰符
 * @param dotSize 点大小
 * @param dotCount 点数
 * @param currentPage 当前页索引
 * @param spacing 点间隔 dp
 * @param activeColor 选中点颜色
 * @param inactiveColor 未选中点颜色
 */
@Composable
fun DotsIndicator(
    modifier: Modifier = Modifier,
    dotCount: Int,
    currentPage: Int,
    activeColor: Color = Color(0xFFF19F15),
    inactiveColor: Color = Color(0x33000000),
    dotSize: Dp = 4.dp,
    spacing: Dp = 4.dp
) {
    Row(modifier = modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        // A currentPage outside 0 until dotCount leaves every dot inactive, and a dotCount of zero
        // or less draws nothing.
        for (index in 0 until dotCount) {
            val isActive = index == currentPage
            Canvas(modifier = Modifier.size(dotSize)) {
                drawContext.canvas
                val shapeColor = if (isActive) activeColor else inactiveColor
                if (isActive) {
                    // Circle at the origin, dotSize square from (0, -dotSize/2) and circle at
                    // (dotSize, 0) join into a pill spanning x from -dotSize/2 to 1.5·dotSize;
                    // default 4dp gives 8dp by 4dp.
                    drawCircle(
                        color = shapeColor,
                        radius = dotSize.toPx() / 2f,
                        center = Offset(0f, 0f)
                    )
                    drawRect(
                        color = shapeColor,
                        topLeft = Offset(0f, -(dotSize.toPx() / 2)),
                        size = Size(dotSize.toPx(), dotSize.toPx())
                    )
                    drawCircle(
                        color = shapeColor,
                        radius = dotSize.toPx() / 2f,
                        center = Offset(dotSize.toPx(), 0f)
                    )
                } else {
                    // Single circle centred at the top-left corner, so three quarters of it lie
                    // outside the Canvas's dotSize box.
                    drawCircle(
                        color = shapeColor,
                        radius = dotSize.toPx() / 2f,
                        center = Offset(0f, 0f)
                    )
                }
            }
            // No spacer follows the last dot; after an active dot it is spacing×2, e.g. 8dp with
            // the default 4dp.
            if (index < dotCount - 1) {
                Spacer(
                    modifier = Modifier.width(
                        spacing * if (isActive) {
                            2
                        } else {
                            1
                        }
                    )
                )
            }
        }
    }
}
