/*
 * Draws a 40 dp circular progress indicator on a white, shadowed circular badge. The progress
 * value decides whether it is indeterminate or determinate. Both branches share the size, the 10
 * dp inset, the stroke width and the transparent track. Only the colour expression and the
 * presence of a progress lambda differ.
 */
@file:JvmName("IndicatorKt")

package library.databox

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import library.extension.ColorA

/**
 * 加载指示器, progress 小于 0 时显示不确定进度
 */
@Composable
fun Indicator(progress: Float) {
    when {
        // Any negative value, such as -1f, selects the indeterminate spinner. NaN fails this
        // comparison and takes the determinate branch.
        progress < 0 -> {
            CircularProgressIndicator(
                modifier = Modifier
                    .size(40.dp) // 控制进度圆环的大小
                    .shadow(
                        elevation = 16.dp,
                        shape = CircleShape,
                        ambientColor = Color(0x1A000000),
                    )
                    .background(Color.White, CircleShape)
                    .padding(10.dp),
                color = ColorA(0xF19F15),
                strokeWidth = 2.5.dp,
                trackColor = Color.Transparent
            )
        }

        else -> {
            // Zero and positive values reach the progress lambda as given.
            CircularProgressIndicator(
                modifier = Modifier
                    .size(40.dp) // 控制进度圆环的大小
                    .shadow(
                        elevation = 16.dp,
                        shape = CircleShape,
                        ambientColor = Color(0x1A000000),
                    )
                    .background(Color.White, CircleShape)
                    .padding(10.dp),
                color = Color(0xFFF19F15),
                strokeWidth = 2.5.dp,
                trackColor = Color.Transparent,
                progress = { progress }
            )
        }

    }
}
