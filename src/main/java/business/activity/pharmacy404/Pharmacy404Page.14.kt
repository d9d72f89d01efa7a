package business.activity.pharmacy404

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_404_total_ask
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.ColorA
import library.widget.image.ResImage

@Composable
private fun Pharmacy404MilestoneRefreshCountdown(
    text: String,
    modifier: Modifier = Modifier,
) {
    // The caller supplies only the time text; the label prefix is added here.
    Text(
        text = "奖励更新时间:$text",
        modifier = modifier
            .background(
                color = ColorA(0x00ffffff, 0.3f),
                shape = RoundedCornerShape(20.dp),
            )
            .padding(horizontal = 10.dp, vertical = 4.dp),
        color = Color.White,
        fontSize = 10.sp,
    )
}

@Composable
private fun Pharmacy404TotalAskPanel(totalAskCount: Int, rewards: List<Pharmacy404TotalRewardUi>, modifier: Modifier = Modifier) {
    // Fixed 80dp height. The row inside is centered vertically.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(80.dp)
            .background(
                color = ColorA(0x005C4A39),
                shape = RoundedCornerShape(16.dp),
            ),
        contentAlignment = Alignment.CenterStart,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 14.dp, end = 11.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The count is drawn centered on top of the badge image. The image is fit into the
                // 39dp square.
                Box(
                    modifier = Modifier.size(39.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    ResImage(
                        Res.drawable.bg_404_total_ask,
                        Modifier.fillMaxSize(),
                        contentScale = ContentScale.Fit,
                    )
                    Text(
                        text = totalAskCount.toString(),
                        color = ColorA(0x00ffffff),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                    )
                }
                Text(
                    text = "累计求教",
                    modifier = Modifier.padding(top = 2.dp),
                    color = ColorA(0x00ffffff),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                )
            }
            Spacer(modifier = Modifier.width(8.dp))
            // weight(1f) gives the track all width left after the 39dp badge column and the 8dp
            // spacer. Items beyond that width scroll horizontally.
            Pharmacy404TotalRewardTrack(
                list = rewards,
                modifier = Modifier.weight(1f),
            )
        }
    }
}

@Composable
private fun Pharmacy404TotalRewardTrack(list: List<Pharmacy404TotalRewardUi>, modifier: Modifier = Modifier) {
    val listState = rememberLazyListState()
    // Reruns only when list changes by equality. It then jumps to the first item with claimed set,
    // so a redraw with an equal list keeps the user's scroll.
    LaunchedEffect(list) {
        // With an empty list there is nothing to scroll to, so the effect does nothing.
        if (list.isNotEmpty()) {
            // indexOfFirst gives -1 when nothing is claimed, which falls back to index 0.
            val firstUnlocked = list.indexOfFirst { it.claimed }
            listState.scrollToItem(if (firstUnlocked >= 0) firstUnlocked else 0)
        }
    }
    LazyRow(
        modifier = modifier,
        state = listState,
        horizontalArrangement = Arrangement.spacedBy(3.dp),
    ) {
        items(list) { item ->
            Column(
                modifier = Modifier.width(64.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Background and border share the 14dp shape so the border follows the rounded
                // corners. Both colors switch on claimed.
                Box(
                    modifier = Modifier
                        .size(64.dp)
                        .background(
                            color = if (item.claimed) ColorA(0x00e39365) else ColorA(0x007b6b5b),
                            shape = RoundedCornerShape(14.dp),
                        )
                        .border(
                            width = 2.dp,
                            color = if (item.claimed) ColorA(0x00ffc45a, 0.9f) else ColorA(0x00332a23),
                            shape = RoundedCornerShape(14.dp),
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    // 56dp inside the 64dp box leaves 4dp on each side, which clears the 2dp
                    // border.
                    ResImage(
                        item.resource,
                        Modifier.size(56.dp),
                    )
                }
                // Width is capped at 64dp by the column, so long threshold labels wrap to two
                // lines and then end with an ellipsis.
                Text(
                    text = "${item.threshold}次",
                    modifier = Modifier.padding(top = 3.dp),
                    color = ColorA(0x00ffffff),
                    fontSize = 11.sp,
                    maxLines = 2,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}
