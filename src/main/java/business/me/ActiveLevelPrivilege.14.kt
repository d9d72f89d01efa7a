package business.me

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import business.me.model.ActiveFriendRankDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.ColorA

private val FriendListCardBg: List<Color> = listOf(ColorA(0x292630), ColorA(0x171824))

@Composable
fun ActiveGrowthFriendRankSection(
    modifier: Modifier = Modifier,
    nameColor: Color = Color.White,
    rankColor: Color = Color.White,
    listCardBg: List<Color> = FriendListCardBg,
    onMyRankReady: ((myRank: Int, myItem: ActiveFriendRankDto?, items: List<ActiveFriendRankDto>) -> Unit)? = null,
) {
    val items = remember { mutableStateOf<List<ActiveFriendRank>>(emptyList()) }

    LaunchedEffect(Unit) {
        // A null result ends the effect, so the list stays empty and onMyRankReady is never
        // called. The effect runs once per entry into composition, not when parameters change.
        val result = withContext(Dispatchers.IO) { friendRankRepo.getGrowthFriendRank() } ?: return@LaunchedEffect
        val rawItems = result.items.orEmpty()
        // Only the first 30 items in received order are kept, before any sort by rank. The
        // callback below still gets the full list.
        items.value = rawItems.map { it.toUi() }.take(30)
        onMyRankReady?.invoke(result.myRank, result.myItem, rawItems)
    }

    val list = items.value
    val top3 = remember(list) { list.filter { it.rank in 1..3 }.sortedBy { it.rank } }
    val listRows = items.value
    val activeListRows = remember(listRows) {
        listRows
            .filter { it.rank in 4..30 }
            .sortedBy { it.rank }
    }
    // One slot per rank from 4 up to the highest rank (at least 8); missing ranks stay null.
    val listRowsDense = remember(activeListRows) {
        val byRank = activeListRows.associateBy { it.rank }
        // Ranks 4, 6 and 12 give slots 4..12: nine rows, with 5 and 7 to 11 null. No rows gives
        // five null slots for 4..8.
        val maxRank = maxOf(8, activeListRows.maxOfOrNull { it.rank } ?: 8)
        (4..maxRank).map { r -> byRank[r] }
    }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ActiveFriendTopThree(top3, nameColor)
        ActiveFriendRankListBox(
            listRowsDense,
            Modifier.padding(top = 12.dp),
            RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp),
            listCardBg,
            nameColor,
            rankColor,
        )
    }
}
