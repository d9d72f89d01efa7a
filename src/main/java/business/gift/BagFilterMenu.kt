/*
 * Renders a small two-row filter popup whose selection state is owned by the caller. A tapped row
 * only invokes its callback, so the highlight moves only after the caller recomposes this menu
 * with a new selectedMode. Any selectedMode other than 0 or 1 leaves both labels white and at
 * normal weight.
 */
package business.gift

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.noIndicationClickable

// Bag filter menu: the "all" and "token" options stacked in a column, separated by a divider.
// selectedMode 0 highlights the "all" option, 1 highlights the "token" option.
@Composable
internal fun BagFilterMenu(
    allLabel: String,
    tokenLabel: String,
    selectedMode: Int,
    selectedColor: Color,
    onSelectAll: () -> Unit,
    onSelectToken: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The clip comes before the background so the translucent dark fill follows the rounded
    // corners.
    Column(
        modifier = modifier
            .width(66.dp)
            .height(73.dp)
            .clip(RoundedCornerShape(6.dp))
            .background(Color(0xE6323236)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Both rows use weight(1f), so they split the height left after the divider evenly: (73 -
        // 0.5) / 2 gives each row about 36.25 dp of tappable area.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .noIndicationClickable { onSelectAll() },
            contentAlignment = Alignment.Center
        ) {
            // maxLines = 1 keeps a long label on a single line in the 66 dp width instead of
            // growing the fixed-height row.
            Text(
                text = allLabel,
                color = if (selectedMode == 0) selectedColor else Color.White,
                fontSize = 12.sp,
                fontWeight = if (selectedMode == 0) FontWeight.SemiBold else FontWeight.Normal,
                maxLines = 1
            )
        }
        // The horizontal padding insets the divider 8 dp on each side, so it spans 50 of the 66 dp
        // width.
        HorizontalDivider(
            modifier = Modifier.padding(horizontal = 8.dp),
            thickness = 0.5.dp,
            color = Color.White.copy(alpha = 0.2f)
        )
        // This row mirrors the first one, and tapping anywhere in it calls onSelectToken.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .noIndicationClickable { onSelectToken() },
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = tokenLabel,
                color = if (selectedMode == 1) selectedColor else Color.White,
                fontSize = 12.sp,
                fontWeight = if (selectedMode == 1) FontWeight.SemiBold else FontWeight.Normal,
                maxLines = 1
            )
        }
    }
}
