/*
 * Draws one tappable settings-style list row: a title on the left, then an optional subtitle and
 * arrow on the right, with an optional thin divider underneath. All layout sizes are fixed in dp,
 * and colours come from shared widget colour values unless overridden.
 */
package business.common

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.arrow_right
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.WeightSpace
import library.extension.WidthSpace
import library.extension.noIndicationClickable
import library.widget.darkTextColor
import library.widget.dividerColor
import library.widget.middleTextColor
import library.widget.image.ResImage

/**
 * With the default empty itemSubTitle, the subtitle Text still exists but shows nothing, so only
 * the title and arrow are visible.
 */
@Composable
fun ClickItem(itemTitle: String, itemSubTitle: String = "", textColor: Color = darkTextColor, itemDivider: Boolean = true, dividerItemColor: Color = dividerColor, arrowNext: Boolean = true, clickAction: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .noIndicationClickable {
                // The click handler sits on the whole 52dp column, so tapping the divider area
                // also triggers clickAction.
                clickAction()
            }
            .height(52.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,

        ) {
        // weight(1f) gives the row whatever height the divider leaves: 52 − 0.5 = 51.5dp with a
        // divider, or the full 52dp without one.
        Row(
            modifier = Modifier
                .fillMaxWidth(1.0f)
                .weight(1.0f),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            WidthSpace(15.dp)

            //Item文本Title
            Text(
                text = itemTitle,
                color = textColor,
                fontSize = 15.sp
            )

            // This flexible gap pushes the subtitle and arrow to the right edge, whatever the
            // title length.
            WeightSpace(1.0f)

            //Item文本SubTitle
            Text(
                text = itemSubTitle,
                color = middleTextColor,
                fontSize = 14.sp
            )

            if (arrowNext) {
                //尾部图标
                ResImage(Res.drawable.arrow_right, Modifier.size(16.dp))
            }
            // This matches the 15dp leading space, so the row content has equal margins on both
            // sides.
            WidthSpace(15.dp)

        }
        if (itemDivider) {
            // padding comes before background, so the colour starts 15dp in, lining up with the
            // title's left edge.
            Spacer(
                Modifier
                    .fillMaxWidth(1.0f)
                    .height(0.5.dp)
                    .padding(start = 15.dp)
                    .background(dividerItemColor)
            )
        }

    }


}
