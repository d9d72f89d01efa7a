package business.message.room.voice

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import business.message.room.voice.model.bean.PartyHostContributionRankItem

// Item content for the contribution list: renders one row per list index.
fun partyHostContributionRankItemContent(
    items: List<PartyHostContributionRankItem>,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val item = items.get(index)
    ContributionListRow(item)
}
