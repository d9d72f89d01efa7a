/*
 * Holds prebuilt composable lambdas for the capsule machine page: two no-op content blocks, an
 * empty RowScope block for a title bar, and two tab item renderers. Both renderers take (Int,
 * Boolean, String), ignore the Int, and style the String title by the Boolean selected flag. One
 * draws a text title with an underline bar, and the other draws the title over an image.
 */
package business.game.capsuleMachine

import and.composeapp.generated.resources.capsule_button_tab_selected
import and.composeapp.generated.resources.Res
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.widget.image.ResImage

/**
 * ComposableSingletons for CapsuleMachinePage and related components
 */
internal object ComposableSingletons {
    /**
     * Each val is built once, when the object is first used, so every caller gets the same lambda
     * instance rather than a new one on each recomposition.
     */
    internal object CapsuleMachinePageKt {
        // Empty content lambda
        internal val lambda_1557475373: @Composable () -> Unit = {}

        // Tab item content: title with an indicator bar under the selected tab
        internal val lambda_1493921733: @Composable (Int, Boolean, String) -> Unit =
            { _, isSelected, title ->
                Column(
                    modifier = Modifier
                        .width(140.dp)
                        .padding(horizontal = 5.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Weight and colour switch together on isSelected. The 140dp column minus 5dp
                    // padding on each side leaves 130dp for the title.
                    Text(
                        text = title,
                        fontSize = 16.sp,
                        fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
                        color = if (isSelected) Color(0xFFE6519A) else Color(0xFFD26E9F)
                    )

                    // The bar is composed only for the selected tab, so an unselected tab is just
                    // its text and stands 5dp shorter.
                    if (isSelected) {
                        // Padding comes before size, so the 2dp gap is added outside the 12 by 3dp
                        // bar, and the box is 5dp tall in total. The 1.5dp radius is half the 3dp
                        // height, which fully rounds both ends.
                        Box(
                            modifier = Modifier
                                .padding(top = 2.dp)
                                .size(width = 12.dp, height = 3.dp)
                                .background(
                                    color = Color(0xFFB17FEA),
                                    shape = RoundedCornerShape(1.5.dp)
                                )
                        )
                    }
                }
            }

        // Tab item content: title over a background image when selected
        internal val lambda_655039422: @Composable (Int, Boolean, String) -> Unit =
            { _, isSelected, title ->
                Box(
                    modifier = Modifier
                        .size(width = 160.dp, height = 90.dp)
                        .padding(horizontal = 10.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // The image is placed before the Text, so the title draws on top of it inside
                    // the Box.
                    if (isSelected) {
                        // fillMaxSize fills the area left inside the padding, 160 minus 2 times 10
                        // gives 140dp wide by 90dp high. Fit scales the image to lie wholly within
                        // that area, keeping its aspect ratio.
                        ResImage(
                            res = Res.drawable.capsule_button_tab_selected,
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Fit
                        )
                    }
                    // The Box's center alignment centres the title over the image. The title is
                    // white when selected and uses a second colour otherwise.
                    Text(
                        text = title,
                        fontSize = 16.sp,
                        color = if (isSelected) Color.White else Color(0xFFFD8CC4)
                    )
                }
            }

        // Empty content lambda
        internal val lambda_2000298132: @Composable () -> Unit = {}

        // Empty RowScope content for the title bar
        internal val lambda_1311835383: @Composable RowScope.() -> Unit = {}
    }
}
