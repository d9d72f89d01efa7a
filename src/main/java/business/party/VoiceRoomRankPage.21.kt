package business.party

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.color333
import library.extension.noIndicationClickable

// Two tab-strip composables for the voice room rank page:
// a segmented strip with vertical dividers, and an outlined strip with a pill-shaped
// highlight. Each takes the tab labels, the selected index and a selection callback.

/**
 * 礼物排行榜列表相关的「项目选择」样式
 */
@Composable
fun GiftStarSegmentedTabs(
    tabNames: List<String>,
    selectedIndex: Int,
    onSelected: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.height(30.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {

        tabNames.forEachIndexed { index, tabName ->
            if (index > 0) {
                Box(
                    modifier = Modifier
                        .padding(horizontal = 10.dp)
                        .width(1.dp)
                        .height(12.dp)
                        .background(color333.copy(alpha = 0.25f))
                )
            }
            Text(
                text = tabName,
                modifier = Modifier.noIndicationClickable { onSelected(index) },
                color = if (index == selectedIndex) color333 else color333.copy(alpha = 0.4f),
                fontSize = 13.sp,
                fontWeight = if (index == selectedIndex) FontWeight.SemiBold else FontWeight.Normal,
                textAlign = TextAlign.Center
            )
        }
    }
}

@Composable
fun GiftStarOutlinedTabs(
    tabNames: List<String>,
    selectedIndex: Int,
    onSelected: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // Despite its name, this is only ever a corner radius, never a width. At 36dp it exceeds half
    // of the 28dp height, so Compose clamps the corners and the track and highlight both become
    // full pills.
    val itemMinWidth = 36.dp
    Row(
        modifier = modifier
            .height(28.dp)
            .background(
                color = Color.White.copy(alpha = 0.35f),
                shape = RoundedCornerShape(itemMinWidth)
            )
            .padding(2.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        tabNames.forEachIndexed { index, tabName ->
            val selected = index == selectedIndex

            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .background(
                        color = if (selected) Color.White else Color.Transparent,
                        shape = RoundedCornerShape(itemMinWidth)
                    )
                    .noIndicationClickable { onSelected(index) }
                    .padding(horizontal = 12.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = tabName,
                    color = if (selected) color333 else color333.copy(alpha = 0.45f),
                    fontSize = 12.sp,
                    fontWeight = if (selected) FontWeight.Medium else FontWeight.Normal,
                    textAlign = TextAlign.Center,
                    maxLines = 1
                )
            }
        }
    }
}
