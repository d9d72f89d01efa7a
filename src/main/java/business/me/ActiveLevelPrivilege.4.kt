package business.me

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import library.extension.ColorA
import library.extension.background

@Composable
private fun FriendListRowContainer(content: @Composable () -> Unit) {
    Box(
        modifier = Modifier
            .padding(horizontal = 15.dp)
            .fillMaxWidth()
            .background(
                FriendListCardBg,
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        content()
    }
}

@Composable
private fun ActiveFriendTopThree(
    topRanks: List<ActiveFriendRank>,
    nameColor: Color = Color.White,
) {
    // Places are picked by the rank field, not list position, so the order of topRanks does not
    // matter. A missing rank passes null to its slot, and with duplicate ranks the first match
    // wins.
    val top1 = topRanks.firstOrNull { it.rank == 1 }
    val top2 = topRanks.firstOrNull { it.rank == 2 }
    val top3 = topRanks.firstOrNull { it.rank == 3 }
    // Bottom alignment gives the larger middle item and the two side items a shared bottom edge.
    Row(
        modifier = Modifier
            .padding(top = 16.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Bottom,
    ) {
        // Podium order: second place left, first place in the middle (larger), third place right.
        ActiveFriendTopItem(top2, 1, 64.dp, nameColor)
        ActiveFriendTopItem(top1, 0, 84.dp, nameColor)
        ActiveFriendTopItem(top3, 2, 64.dp, nameColor)
    }
}

private val FriendListCardBg = listOf(
    ColorA(0x292630),
    ColorA(0x171824),
)
