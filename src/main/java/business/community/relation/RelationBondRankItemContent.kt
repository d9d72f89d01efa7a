/*
 * Draws one bond-ranking row as a translucent white card whose corner rounding depends on where
 * the row sits. Tapping the avatar opens that user's home page. Tapping the capsule enters a party
 * room, launched on the view model's scope. Tapping the activity opens the bond space for the
 * row's item.
 */
package business.community.relation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope

import business.community.relation.model.BondRankItem

internal class RelationBondRankItemContent(
    private val items: List<BondRankItem>,
    private val rest: List<BondRankItem>,
    private val model: RelationBondRankViewModel,
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // 首尾两行分别只圆上角和下角，单行时四角全圆
        val shape = if (rest.size == 1) {
            RoundedCornerShape(12.dp)
        } else if (index == 0) {
            RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
        } else if (index == rest.lastIndex) {
            RoundedCornerShape(bottomStart = 12.dp, bottomEnd = 12.dp)
        } else {
            RoundedCornerShape(0.dp)
        }
        // Padding comes before background, so the card is drawn inset 14dp from each side.
        BondRankListRow(
            item = item,
            onAvatarClick = ::openBondRankUserHome,
            onCapsuleClick = { acc -> model.viewModelScope.enterPartyRoom(acc) },
            onActivityClick = { openBondRankSpace(item) },
            modifier = Modifier
                .padding(horizontal = 14.dp)
                .background(
                    Color.White.copy(alpha = 0.6f),
                    shape,
                ),
        )
    }
}
