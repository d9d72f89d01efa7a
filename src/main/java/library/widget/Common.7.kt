package library.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

// Draws a plus sign from two centred, crossed rounded bars.
@Composable
fun AddButton(
    width: Dp,
    height: Dp,
    radius: Dp,
    color: Color,
    modifier: Modifier = Modifier
) {
    // Unless modifier sets a size, this box wraps both bars, making it max(width, height) on each
    // side.
    Box(modifier){
        Box(Modifier.size(width,height).align(Alignment.Center).background(color, RoundedCornerShape(radius)))
        // Swapping width and height turns this bar 90 degrees; equal sizes would draw a single
        // square.
        Box(Modifier.size(height,width).align(Alignment.Center).background(color, RoundedCornerShape(radius)))
    }
}
