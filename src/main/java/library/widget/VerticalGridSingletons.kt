/*
 * Holds one shared composable lambda that draws a grid cell: the item's index in white 20sp text
 * on a red circle that fills the cell's width.
 */
package library.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

object VerticalGridSingletons {
    /**
     * aspectRatio(1f) after fillMaxWidth makes the height equal to the width, and wrapContentSize
     * comes last so the text is centred in that square instead of filling it.
     */
    val lambda: @Composable (Int) -> Unit = { index ->
        Text(
            text = index.toString(),
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .background(Color.Red, CircleShape)
                .wrapContentSize(),
            color = Color.White,
            fontSize = 20.sp
        )
    }
}
