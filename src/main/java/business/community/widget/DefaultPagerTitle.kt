/*
 * Draws one pager tab title: a tappable column whose text turns dark and bold when selected, with
 * an optional red dot at the title's top-end corner and a short bar beneath it. The caller holds
 * the selected state and reacts via onClick; nothing is remembered here.
 */
package business.community.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.WidthSpace
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.widget.appButtonColors
import library.widget.darkTextColor
import library.widget.middleTextColor
import library.widget.redDotColor

@Composable
fun DefaultPagerTitle(
        selected: Boolean,
        title: String,
        redDot: Boolean = false,
        fontSize: TextUnit = 18.sp,
        onClick: () -> Unit
) {

    // fillMaxHeight with Arrangement.Bottom pushes the title and bar to the bottom of whatever
    // height the parent gives, so neighbouring tabs line up along their bars.
    Column(
            modifier = Modifier.padding(horizontal = 12.dp).fillMaxHeight().noIndicationClickable {
                onClick.invoke()
            },
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally) {
        // The Box is sized by the text row, so the dot aligned to TopEnd lands on the row's
        // top-end corner.
        Box(contentAlignment = Alignment.Center) {
            Row(verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center) {
                // The 3 dp spaces on both sides widen the row, so the 9 dp dot overlaps just 6 dp
                // of the text's end instead of the full 9 dp.
                3.dp.WidthSpace()
                Text(
                        text = title,
                        color = if (selected) darkTextColor else middleTextColor,
                        fontSize = fontSize,
                        fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal)
                3.dp.WidthSpace()
            }
            if (redDot) {
                Box(
                        modifier =
                                Modifier.align(Alignment.TopEnd)
                                        .background(
                                                redDotColor,
                                                shape = CircleShape
                                        )
                                        .size(9.dp))
            }
        }
        Spacer(modifier = Modifier.height(8.dp))
        // Unselected tabs get an invisible bar of the same 24 by 2 dp, keeping every tab the same
        // height so the text does not jump when selection changes.
        if (selected)
                Box(
                        modifier =
                                Modifier.size(24.dp, 2.dp)
                                        .roundCornerShape(appButtonColors, 2.dp)
                )
        else Box(modifier = Modifier.size(24.dp, 2.dp).background(Color.Transparent))
    }
}
