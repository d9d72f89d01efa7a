/*
 * Builds two small rows for the lovers' nest page: a right-aligned score followed by an icon, and
 * a full-width tappable subtitle. ScoreSection extends RowScope so that it can use weight, so it
 * can only be called inside a Row. SubTitle stands alone and shares no state with it.
 */
package business.message

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_arrow_right_gray
import and.composeapp.generated.resources.ic_cp_gift_score
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.WidthSpace
import library.extension.color333
import library.extension.color666
import library.extension.noIndicationClickable
import library.widget.image.ResImage

// The score display row and the subtitle row of the lovers' nest page, the latter
// with an optional trailing arrow or value.
@Composable
private fun RowScope.ScoreSection(score: Int) {
    // The weight is measured against the sibling weights. With one sibling weighted 0.6, this row
    // gets 40% of the space those two share, and End arrangement pushes the score to its right
    // edge.
    Row(
        modifier = Modifier.weight(0.4f),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ){
        // The score is shown as a raw integer, so a negative value keeps its minus sign. The icon
        // follows with no gap.
        Text(score.toString(), color = color666, fontSize = 12.sp)
        ResImage(Res.drawable.ic_cp_gift_score, Modifier.size(14.dp))
    }
}

/**
 * The whole 52 dp row is the tap target, and it shows no press indication.
 */
@Composable
fun SubTitle(text: String, info: String = "", onClick: (() -> Unit)? = null) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(52.dp)
            .padding(start = 10.dp)
            .noIndicationClickable {
                // When onClick is null, a tap is still taken but does nothing.
                onClick?.invoke()
            },
        contentAlignment = Alignment.CenterStart
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A 4 by 12 dp bar with rounded corners, drawn before the title as a marker.
            Spacer(
                modifier = Modifier.size(4.dp, 12.dp).background(Color(0xFFFF627D), RoundedCornerShape(2.dp)),
            )
            WidthSpace(6.dp)
            Text(text, color = color333, fontSize = 16.sp)
            WidthSpace(6.dp)
            // The default empty info shows the arrow, so the row always ends in either the arrow
            // or the info text, never neither.
            if (info.isEmpty()){
                ResImage(Res.drawable.ic_arrow_right_gray)
            }else {
                Text(info, color = color666, fontSize = 12.sp)
            }
        }
    }
}
