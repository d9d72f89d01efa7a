package business.community

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_arrow_drawdown_black
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.WidthSpace
import library.extension.color333
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.widget.image.ResImage
import library.widget.redDotColor
import library.widget.themeColorPurple

/**
 * Draws one tab title. The selected tab gets a larger, semibold title and a purple underline. It
 * can also show a red dot and a dropdown arrow.
 */
@Composable
fun CommunityPageTitle(
    selected: Boolean,
    title: String,
    redDot: Boolean = false,
    showDropdownArrow: Boolean = false,
    dropdownArrowModifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // The padding comes before the click modifier, so the 12 dp side margins do not respond to
    // taps.
    Column(
        modifier = Modifier
            .padding(horizontal = 12.dp, vertical = 0.dp)
            .noIndicationClickable(onClick = onClick),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            WidthSpace(3.dp)
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The fixed 22 dp height keeps the row height steady when the title grows from 16
                // to 18 sp. The red dot sits at this box's top-end corner, over the title.
                Box(
                    modifier = Modifier.height(22.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = title,
                        color = color333,
                        fontSize = if (selected) 18.sp else 16.sp,
                        fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal
                    )
                    if (redDot) {
                        Box(
                            modifier = Modifier
                                .align(Alignment.TopEnd)
                                .background(redDotColor, CircleShape)
                                .size(9.dp),
                        )
                    }
                }

                Spacer(modifier = Modifier.height(1.dp))
                if (selected) {
                    Box(
                        modifier = Modifier
                            .size(22.dp, 4.dp)
                            .roundCornerShape(themeColorPurple, 2.dp)
                    )
                } else {
                    // This transparent bar has the same 22x4 dp size as the underline, so toggling
                    // selection never changes the tab's height.
                    Box(
                        modifier = Modifier
                            .size(22.dp, 4.dp)
                            .background(color = Color.Transparent)
                    )
                }
            }

            // The arrow shows only when the tab is also selected. The caller's modifier applies
            // inside the 2 dp start padding.
            if (showDropdownArrow && selected) {
                Box(
                    modifier = Modifier
                        .height(22.dp)
                        .padding(start = 2.dp)
                        .then(dropdownArrowModifier),
                    contentAlignment = Alignment.Center
                ) {
                    // The arrow is turned a quarter turn counterclockwise.
                    ResImage(
                        Res.drawable.ic_arrow_drawdown_black,
                        modifier = Modifier.size(14.dp).rotate(-90f),
                        colorFilter = ColorFilter.tint(color333)
                    )
                }
            }
            WidthSpace(3.dp)
        }
    }
}
