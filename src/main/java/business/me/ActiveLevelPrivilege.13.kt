package business.me

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import library.extension.ColorA
import library.extension.background as extensionBackground

private val FriendListBoxVPad = 8.dp

// Room for five rows plus the top and bottom padding
private val FriendListBoxHeight = FriendListRowHeight * 5 + FriendListBoxVPad * 2

private val FriendListCardBg: List<Color> = listOf(
    ColorA(0x292630),
    ColorA(0x171824),
)

@Composable
private fun ActiveFriendRankListBox(
    listSlots: List<ActiveFriendRank?>,
    modifier: Modifier = Modifier,
    shape: RoundedCornerShape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp),
    listCardBg: List<Color> = FriendListCardBg,
    nameColor: Color = Color.White,
    rankColor: Color = Color.White,
) {
    // Height is fixed at five rows, so longer lists scroll inside the box. The background comes
    // before verticalScroll so it stays in place while the rows move.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(FriendListBoxHeight)
            .extensionBackground(listCardBg, shape)
            .verticalScroll(rememberScrollState()),
    ) {
        // This spacer and the closing one are the padding counted twice in FriendListBoxHeight;
        // change them together or five rows no longer fit exactly.
        Spacer(Modifier.height(FriendListBoxVPad))
        // Null entries still take a row, so slot positions are kept.
        listSlots.forEachIndexed { index, rank ->
            if (rank != null) {
                ActiveFriendListRow(rank, nameColor, rankColor)
            } else {
                // Empty slots are drawn as placeholders numbered from index + 4
                ActiveFriendListPlaceholder(index + 4)
            }
        }
        Spacer(Modifier.height(FriendListBoxVPad))
    }
}
