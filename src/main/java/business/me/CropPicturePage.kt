package business.me

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import platform.RouteScreen
import platform.util.getScreenSize

class CropPicturePage(
    private val picturePath: String,
    val width: Float? = null,
    val height: Float? = null,
    val offset: Float? = null,
    val circle: Boolean = false
) : RouteScreen() {

    companion object {
        const val ROUTE = "cropPicturePage"

        // Shrinks the crop size, keeping its aspect ratio, so that it fits the screen area left for it.
        fun calcPerfectSize(
            cropWidth: Dp?,
            cropHeight: Dp?,
            density: Float,
            statusBarHeight: Dp,
            navigationBarHeight: Dp
        ): Pair<Dp, Dp> {
            // The screen size is divided by density to give dp. For example, 1080 px at density 3
            // gives 360 dp.
            val screenWidth = (getScreenSize().width / density).dp
            val screenHeight = (getScreenSize().height / density).dp

            var currentWidth = cropWidth ?: 300.dp
            var currentHeight = cropHeight ?: 480.dp

            val edge = 24.dp
            val button = 72.dp
            val maxContainerWidth = screenWidth - edge * 2
            // The height budget leaves room for two 72 dp button rows, both system bars and,
            // below, a 56 dp text area.
            var maxContainerHeight = screenHeight - button * 2 - statusBarHeight - navigationBarHeight
            val spaceForText = 56.dp
            maxContainerHeight -= spaceForText
            // The ratio is taken before any clamping, so both shrink steps keep the original
            // shape.
            val rate = currentWidth / currentHeight
            if (currentWidth > maxContainerWidth || currentHeight > maxContainerHeight) {
                if (currentWidth > maxContainerWidth) {
                    currentWidth = maxContainerWidth
                    currentHeight = currentWidth / rate
                }
                // This is checked again after the width step, because the scaled height can still
                // be too tall. For example, 400x480 on a 312 dp width becomes 312x374.4. With a
                // 300 dp height limit it then becomes 250x300.
                if (currentHeight > maxContainerHeight) {
                    currentHeight = maxContainerHeight
                    currentWidth = rate * currentHeight
                }
            }
            return Pair(currentWidth, currentHeight)
        }
    }

    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        CropPicture(picturePath, width, height, offset, circle)
    }
}
