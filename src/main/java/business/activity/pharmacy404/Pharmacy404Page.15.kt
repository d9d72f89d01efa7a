package business.activity.pharmacy404

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

private val TotalAskProgressActive = Color(0xFF50C8FF)
private val TotalAskProgressIdle = Color(0xFFF0ECFF)

@Composable
private fun Pharmacy404TotalRewardTrack(items: List<Pharmacy404TotalRewardUi>, modifier: Modifier = Modifier) {
    // Shared with the nodes, so the top padding of (46 - 10) / 2 = 18dp centres the track on the
    // icon row.
    val iconSize = 46.dp
    val trackHeight = 10.dp
    // A node counts as reached when claimed or highlighted, wherever it sits, and the count is
    // floored at 1. With 5 items and 2 reached, the fraction is (2 - 0.5) / 4 = 0.375. An empty or
    // single-item list gets a divisor of 1, so the fraction is 0.5.
    val activeNodes = items.count { it.claimed || it.highlighted }.coerceAtLeast(1)
    // The filled part reaches half a segment past the last reached node.
    val progressFraction = ((activeNodes - 0.5f) / (items.size - 1).coerceAtLeast(1)).coerceIn(0f, 1f)
    Box(
        modifier = modifier,
    ) {
        // The full-width idle track is drawn first so the active bar paints over it.
        Box(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = (iconSize - trackHeight) / 2)
                .fillMaxWidth()
                .height(trackHeight)
                .background(TotalAskProgressIdle, RoundedCornerShape(trackHeight / 2)),
        )
        // TopStart makes the partial width grow from the left edge.
        Box(
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(top = (iconSize - trackHeight) / 2)
                .fillMaxWidth(progressFraction)
                .height(trackHeight)
                .background(TotalAskProgressActive, RoundedCornerShape(trackHeight / 2)),
        )
        // Drawn last so nodes cover both bars. SpaceBetween pins the first and last nodes to the
        // edges.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            items.forEach { item ->
                Pharmacy404TotalRewardNode(item, iconSize)
            }
        }
    }
}
